/*
 * Holds one translation: source and target language code and name, source and translated text, a
 * creation time in milliseconds and two flags. Each constructor first lets a proxy subclass join
 * its object context, and the full constructor writes through the setters, so on a proxy the
 * values go to its row rather than to these fields.
 */
package unnamed;

/**
 * One translation in the history. Accessors go through the HistoryInterface methods, which a
 * proxy overrides to reach its row.
 */
public class History implements RealmModel, HistoryInterface {

    /**
     * Milliseconds since the epoch, from System.currentTimeMillis in the full constructor.
     */
    private long createAtTimeStamp;
    private String fromLangCode;
    private String fromLangText;
    private String toLangCode;
    private String toLangText;
    private String fromText;
    private String toText;
    /**
     * Drawn by HistoryAdapter as a full or white heart icon.
     */
    private boolean isFavories;
    private boolean mIsBackVisible;

    /**
     * Leaves every field null, zero or false.
     */
    public History() {
        if (this instanceof RealmProxyObject) {
            ((RealmProxyObject) this).injectObjectContext();
        }
    }

    /**
     * Keyed by the current time.
     */
    public History(String fromLangCode, String fromLangText, String fromText, String toLangCode,
                   String toLangText, String toText) {
        if (this instanceof RealmProxyObject) {
            ((RealmProxyObject) this).injectObjectContext();
        }
        // Set through the setters, not the fields, so a proxy's overrides store them; both flags
        // stay false.
        setCreateAtTimeStamp(System.currentTimeMillis());
        setFromLangCode(fromLangCode);
        setFromLangText(fromLangText);
        setFromText(fromText);
        setToLangCode(toLangCode);
        setToLangText(toLangText);
        setToText(toText);
    }

    @Override
    public long getCreateAtTimeStamp() {
        return createAtTimeStamp;
    }

    public void setCreateAtTimeStamp(long createAtTimeStamp) {
        this.createAtTimeStamp = createAtTimeStamp;
    }

    @Override
    public String getFromLangCode() {
        return fromLangCode;
    }

    @Override
    public void setFromLangCode(String fromLangCode) {
        this.fromLangCode = fromLangCode;
    }

    @Override
    public String getFromLangText() {
        return fromLangText;
    }

    @Override
    public void setFromLangText(String fromLangText) {
        this.fromLangText = fromLangText;
    }

    @Override
    public String getToLangCode() {
        return toLangCode;
    }

    @Override
    public void setToLangCode(String toLangCode) {
        this.toLangCode = toLangCode;
    }

    @Override
    public String getToLangText() {
        return toLangText;
    }

    @Override
    public void setToLangText(String toLangText) {
        this.toLangText = toLangText;
    }

    @Override
    public String getFromText() {
        return fromText;
    }

    @Override
    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    @Override
    public String getToText() {
        return toText;
    }

    @Override
    public void setToText(String toText) {
        this.toText = toText;
    }

    @Override
    public boolean getIsFavories() {
        return isFavories;
    }

    @Override
    public void setIsFavories(boolean isFavories) {
        this.isFavories = isFavories;
    }

    @Override
    public boolean getMIsBackVisible() {
        return mIsBackVisible;
    }

    @Override
    public void setMIsBackVisible(boolean mIsBackVisible) {
        this.mIsBackVisible = mIsBackVisible;
    }

}
