/*
 * Binds values to numbered statement parameters, one method per Java type, with bindNull for a
 * missing value; each call names the parameter by its index.
 */
package unnamed;

public interface SqlStatement {

    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindFloat(int index, float value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindInt(int index, int value);

    void bindShort(int index, short value);

    void bindByte(int index, byte value);

    void bindString(int index, String value);

}
