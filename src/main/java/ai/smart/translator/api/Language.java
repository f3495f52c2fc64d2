/*
 * Language entry holding a code and a display name, which Gson maps from the JSON keys "language"
 * and "name". It also keeps local checked and recent flags and a creation timestamp. Every public
 * getter and setter goes through the matching realmGet$ or realmSet$ accessor instead of touching
 * the field directly, and in this class those accessors just read or write the field. Both
 * constructors first call injectObjectContext when the instance is a RealmProxyObject, and then
 * set the language and name through the accessors.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.RealmModel;
import unnamed.LanguageRealmProxyInterface;
import unnamed.RealmProxyObject;

public class Language implements RealmModel, LanguageRealmProxyInterface {
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Reads through the accessor rather than the field, so a subclass that overrides
     * realmGet$isCheck decides the value returned.
     */
    public boolean isCheck() {
        return realmGet$isCheck();
    }

    public void setCheck(boolean check) {
        realmSet$isCheck(check);
    }

    /**
     * Local state with no Gson names. These fields keep their Java defaults (false, false, 0)
     * until set.
     */
    private boolean isCheck;
    private boolean isRecent;
    private long createAtTimeStamp;

    public Language(String language,String name) {
        // Runs only when this instance is also a RealmProxyObject, and before any field is set.
        if(this instanceof RealmProxyObject) {
            ((RealmProxyObject) this).injectObjectContext();
        }
        realmSet$language(language);
        realmSet$name(name);
    }

    /**
     * No-argument constructor. The name and code start as empty strings, not null.
     */
    public Language() {
        if(this instanceof RealmProxyObject) {
            ((RealmProxyObject) this).injectObjectContext();
        }
        realmSet$language("");
        realmSet$name("");
    }


    public String getLanguage() {
        return realmGet$language();
    }

    public void setLanguage(String language) {
        this.realmSet$language(language);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public boolean isRecent() {
        return realmGet$isRecent();
    }

    public void setRecent(boolean recent) {
        realmSet$isRecent(recent);
    }

    public long getCreateAtTimeStamp() {
        return realmGet$createAtTimeStamp();
    }

    public void setCreateAtTimeStamp(long createAtTimeStamp) {
        realmSet$createAtTimeStamp(createAtTimeStamp);
    }

    @Override
    public long realmGet$createAtTimeStamp() {
        return createAtTimeStamp;
    }

    @Override
    public boolean realmGet$isCheck() {
        return isCheck;
    }

    @Override
    public boolean realmGet$isRecent() {
        return isRecent;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$createAtTimeStamp(long createAtTimeStamp) {
        this.createAtTimeStamp = createAtTimeStamp;
    }

    @Override
    public void realmSet$isCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public void realmSet$isRecent(boolean isRecent) {
        this.isRecent = isRecent;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
