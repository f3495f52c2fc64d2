/*
 * Declares the stored accessors of a language row: getters for time stamp, check, recent, language
 * and name, and setters for all but the time stamp.
 */
package unnamed;

public interface LanguageRealmProxyInterface {

    long realmGet$createAtTimeStamp();

    boolean realmGet$isCheck();

    boolean realmGet$isRecent();

    String realmGet$language();

    String realmGet$name();

    void realmSet$isCheck(boolean isCheck);

    void realmSet$isRecent(boolean isRecent);

    void realmSet$language(String language);

    void realmSet$name(String name);

}
