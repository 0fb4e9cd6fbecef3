// Stand-in for the database driver's custom type mapping interface; the real driver is not used here.
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface OracleData
{
    /** Turns this object into the JDBC value (a Struct, an Array, ...) that the server stores. */
    Object toJDBCObject(Connection conn) throws SQLException;
}
