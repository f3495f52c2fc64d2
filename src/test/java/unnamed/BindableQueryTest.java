/*
 * Checks BindableQuery, which keeps SQL text with its arguments and binds each argument to a
 * SqlStatement by the argument's Java type. RecordingStatement logs every bind call, so a test can
 * compare the whole sequence as one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BindableQueryTest {

    /** Records each bind call as "method index value", as a SQLite statement would receive it. */
    static class RecordingStatement implements SqlStatement {
        final List<String> calls = new ArrayList<>();

        public void bindNull(int index) { calls.add("null " + index); }
        /**
         * Only the length of a blob is logged, because array contents would not print usefully.
         */
        public void bindBlob(int index, byte[] value) { calls.add("blob " + index + " " + value.length); }
        public void bindFloat(int index, float value) { calls.add("float " + index + " " + value); }
        public void bindDouble(int index, double value) { calls.add("double " + index + " " + value); }
        public void bindLong(int index, long value) { calls.add("long " + index + " " + value); }
        public void bindInt(int index, int value) { calls.add("int " + index + " " + value); }
        public void bindShort(int index, short value) { calls.add("short " + index + " " + value); }
        public void bindByte(int index, byte value) { calls.add("byte " + index + " " + value); }
        public void bindString(int index, String value) { calls.add("string " + index + " " + value); }
    }

    @Test
    public void bindsEachSupportedTypeAtOneBasedIndexes() {
        // One argument of every supported type, plus both booleans, fills indexes 1 to 11.
        BindableQuery query = new BindableQuery("SELECT ?", new Object[]{null, new byte[2], 1.5f, 2.5d, 7L, 8,
                (short) 9, (byte) 10, "a", true, false});
        RecordingStatement statement = new RecordingStatement();
        query.bind(statement);
        assertEquals("SELECT ?", query.getSql());
        // Indexes start at 1, as SQLite numbers its parameters; true and false are bound as long 1
        // and long 0.
        assertEquals("[null 1, blob 2 2, float 3 1.5, double 4 2.5, long 5 7, int 6 8, short 7 9, byte 8 10, "
                + "string 9 a, long 10 1, long 11 0]", statement.calls.toString());
    }

    @Test
    public void noArgumentsLeaveTheStatementUnchanged() {
        RecordingStatement statement = new RecordingStatement();
        new BindableQuery("SELECT 1").bind(statement);
        // A query with no arguments binds nothing at all.
        assertEquals(0, statement.calls.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnsupportedType() {
        // A char argument is not a supported type, so bind throws IllegalArgumentException.
        new BindableQuery("SELECT ?", new Object[]{'c'}).bind(new RecordingStatement());
    }
}
