// Stand-in for the database driver's runtime holder of a collection's elements; the real driver
// is not used here. Indexes count as in java.sql.Array: the first element is 1.
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.jdbc.OracleArray;
import oracle.jdbc.OracleData;
import oracle.jdbc.OracleDataFactory;

public class OracleDataMutableArray
{
    private final int sqlType;
    private final OracleDataFactory factory;
    private String baseTypeName;
    private Object[] elements;

    public OracleDataMutableArray(int sqlType, OracleArray array, OracleDataFactory factory)
        throws SQLException
    {
        this(sqlType, (Object[]) array.getArray(), factory);
        this.baseTypeName = array.getBaseTypeName();
    }

    public OracleDataMutableArray(int sqlType, Object[] elements, OracleDataFactory factory)
    {
        this.sqlType = sqlType;
        this.factory = factory;
        this.elements = elements == null ? null : elements.clone();
    }

    public int length()
    {
        return elements == null ? 0 : elements.length;
    }

    public int getBaseType() { return sqlType; }

    public String getBaseTypeName() { return baseTypeName; }

    public Object getObjectElement(long index) throws SQLException
    {
        int i = (int) index - 1;
        Object value = elements[i];
        if (value != null && !(value instanceof OracleData) && factory != null)
        {
            value = factory.create(value, sqlType);
            elements[i] = value;
        }
        return value;
    }

    public void setObjectElement(Object value, long index)
    {
        int i = (int) index - 1;
        if (elements == null)
            elements = new Object[i + 1];
        else if (i >= elements.length)
            elements = Arrays.copyOf(elements, i + 1);
        elements[i] = value;
    }

    public Object[] getObjectArray(Object[] target) throws SQLException
    {
        return getObjectArray(1, target);
    }

    /** Fills target with the elements from index on, as many as target holds. */
    public Object[] getObjectArray(long index, Object[] target) throws SQLException
    {
        for (int i = 0; i < target.length; i++)
            target[i] = getObjectElement(index + i);
        return target;
    }

    /** How many of count elements there are from index on. */
    public int sliceLength(long index, int count)
    {
        return (int) Math.max(0, Math.min(count, length() - index + 1));
    }

    public void setObjectArray(Object[] values)
    {
        elements = values == null ? null : values.clone();
    }

    /** Writes values from index on, growing the collection where they pass its end. */
    public void setObjectArray(Object[] values, long index)
    {
        for (int i = values.length - 1; i >= 0; i--)
            setObjectElement(values[i], index + i);
    }

    public Object toJDBCObject(Connection conn, String sqlName) throws SQLException
    {
        return elements == null ? null : conn.createArrayOf(sqlName, elements);
    }
}
