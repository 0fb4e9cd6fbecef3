// Stand-in for the database driver's structured value: a named SQL object type with its attribute
// values in order. The real driver is not used here.
package oracle.jdbc;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class OracleStruct implements Struct
{
    private final String typeName;
    private final Object[] attributes;

    public OracleStruct(String typeName, Object[] attributes)
    {
        this.typeName = typeName;
        this.attributes = attributes;
    }

    public String getSQLTypeName() { return typeName; }

    public Object[] getAttributes() { return attributes.clone(); }

    public Object[] getAttributes(Map<String, Class<?>> map) { return getAttributes(); }
}
