// Stand-in for the database driver's runtime holder of an object type's attributes; the real
// driver is not used here.
package oracle.jpub.runtime;

import java.sql.SQLException;

import oracle.jdbc.OracleData;
import oracle.jdbc.OracleDataFactory;
import oracle.jdbc.OracleStruct;

public class OracleDataMutableStruct
{
    private final Object[] attributes;
    private final int[] sqlTypes;
    private final OracleDataFactory[] factories;

    public OracleDataMutableStruct(Object[] attributes, int[] sqlTypes, OracleDataFactory[] factories)
    {
        this.attributes = attributes;
        this.sqlTypes = sqlTypes;
        this.factories = factories;
    }

    public OracleDataMutableStruct(OracleStruct struct, int[] sqlTypes, OracleDataFactory[] factories)
        throws SQLException
    {
        this(struct.getAttributes(), sqlTypes, factories);
    }

    /** A raw value with a factory for its index is turned into its OracleData and kept as that. */
    public Object getAttribute(int index) throws SQLException
    {
        Object value = attributes[index];
        if (value != null && !(value instanceof OracleData) && factories[index] != null)
        {
            value = factories[index].create(value, sqlTypes[index]);
            attributes[index] = value;
        }
        return value;
    }

    public void setAttribute(int index, Object value)
    {
        attributes[index] = value;
    }
}
