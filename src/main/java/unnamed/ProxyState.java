/*
 * Holds per-proxy state: the model, its Database and row, and the default-value and excluded-field
 * options, with an under-construction flag that stays true until setConstructionFinished is
 * called.
 */
package unnamed;

import java.util.List;

/**
 * What a proxy needs to reach its row: the Database, the row and the construction options.
 */
public class ProxyState<E> {

    private final E model;
    private RealmContext realm;
    private RealmRow row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    /**
     * True from creation until setConstructionFinished; nothing here sets it back.
     */
    private boolean underConstruction = true;

    public ProxyState(E model) {
        this.model = model;
    }

    public void setConstructionFinished() {
        underConstruction = false;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public RealmContext getRealm$realm() {
        return realm;
    }

    public void setRealm$realm(RealmContext realm) {
        this.realm = realm;
    }

    /**
     * Null until setRow$realm is called; ItemList and ItemResults read it for the row index and
     * table.
     */
    public RealmRow getRow$realm() {
        return row;
    }

    public void setRow$realm(RealmRow row) {
        this.row = row;
    }

    public boolean getAcceptDefaultValue$realm() {
        return acceptDefaultValue;
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

}
