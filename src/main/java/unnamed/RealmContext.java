/*
 * Serves as the base of a Database. It records the creating thread and rejects use from any other,
 * and it keeps one RealmContextHolder per thread, through which a proxy's constructor picks up its
 * Database, row, column info and options.
 */
package unnamed;

import java.util.List;

/**
 * The base of a Database: the thread it belongs to, its file, and the thread-local context from
 * which a proxy under construction takes its row.
 */
public abstract class RealmContext {

    /**
     * initialValue gives each thread its own holder on first get, so threads never see each
     * other's context.
     */
    static final ThreadLocal<RealmContextHolder> objectContext = new ThreadLocal<RealmContextHolder>() {
        @Override
        protected RealmContextHolder initialValue() {
            return new RealmContextHolder();
        }
    };

    /**
     * Captured when the object is made, so the constructing thread owns it.
     */
    final long threadId = Thread.currentThread().getId();

    abstract String getPath();

    /**
     * A Database is used only on the thread that opened it.
     */
    void checkIfValid() {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Database access from incorrect thread.");
        }
    }

    static final class RealmContextHolder {
        private RealmContext realm;
        private RealmRow row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        void set(RealmContext realm, RealmRow row, ColumnInfo columnInfo, boolean acceptDefaultValue,
                 List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        /**
         * Resets every value, so the next construction on this thread starts with nothing left
         * over.
         */
        void clear() {
            set(null, null, null, false, null);
        }

        RealmContext getRealm() {
            return realm;
        }

        RealmRow getRow() {
            return row;
        }

        ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        List<String> getExcludeFields() {
            return excludeFields;
        }
    }

}
