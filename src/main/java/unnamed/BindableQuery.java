/*
 * Holds SQL text with an optional array of positional arguments and binds them to a SqlStatement.
 * Each argument's runtime type decides which bind method is used.
 */
package unnamed;

public final class BindableQuery implements Bindable {
    private final String sql;
    /**
     * May be null, meaning the query takes no arguments; the array is stored as given.
     */
    private final Object[] bindArgs;

    public BindableQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public BindableQuery(String sql) {
        this(sql, null);
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bind(SqlStatement sqlStatement) {
        bindArgs(sqlStatement, this.bindArgs);
    }

    /**
     * SQL parameters are 1-based, so args[0] binds to index 1 and args[2] binds to index 3. A null
     * array binds nothing.
     */
    public static void bindArgs(SqlStatement sqlStatement, Object[] args) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                bindValue(sqlStatement, i + 1, args[i]);
            }
        }
    }

    /**
     * Booleans are stored as 1L or 0L through bindLong. Any type not listed, such as a Character,
     * throws IllegalArgumentException naming the value and index.
     */
    private static void bindValue(SqlStatement sqlStatement, int i, Object value) {
        if (value == null) {
            sqlStatement.bindNull(i);
        } else if (value instanceof byte[]) {
            sqlStatement.bindBlob(i, (byte[]) value);
        } else if (value instanceof Float) {
            sqlStatement.bindFloat(i, (Float) value);
        } else if (value instanceof Double) {
            sqlStatement.bindDouble(i, (Double) value);
        } else if (value instanceof Long) {
            sqlStatement.bindLong(i, (Long) value);
        } else if (value instanceof Integer) {
            sqlStatement.bindInt(i, (Integer) value);
        } else if (value instanceof Short) {
            sqlStatement.bindShort(i, (Short) value);
        } else if (value instanceof Byte) {
            sqlStatement.bindByte(i, (Byte) value);
        } else if (value instanceof String) {
            sqlStatement.bindString(i, (String) value);
        } else if (value instanceof Boolean) {
            sqlStatement.bindLong(i, (Boolean) value ? 1L : 0L);
        } else {
            throw new IllegalArgumentException("Cannot bind " + value + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }
}
