// Stand-in for the database driver's collection value: its elements and the type of its elements.
// The real driver is not used here.
package oracle.jdbc;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.Map;

/**
 * Keeps the elements in memory, unlike the driver's array: every getResultSet variant throws
 * SQLFeatureNotSupportedException, type map arguments are ignored and free does nothing.
 */
public class OracleArray implements Array
{
    private final String baseTypeName;
    private final int baseType;
    private final Object[] elements;

    public OracleArray(String baseTypeName, int baseType, Object[] elements)
    {
        this.baseTypeName = baseTypeName;
        this.baseType = baseType;
        this.elements = elements;
    }

    public String getBaseTypeName() { return baseTypeName; }

    public int getBaseType() { return baseType; }

    public Object getArray() { return elements.clone(); }

    public Object getArray(Map<String, Class<?>> map) { return getArray(); }

    /** The first element has index 1, as in java.sql.Array. */
    public Object getArray(long index, int count)
    {
        int from = (int) index - 1;
        return Arrays.copyOfRange(elements, from, Math.min(elements.length, from + count));
    }

    public Object getArray(long index, int count, Map<String, Class<?>> map) { return getArray(index, count); }

    public ResultSet getResultSet() throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public ResultSet getResultSet(long index, int count) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }

    public void free() {}
}
