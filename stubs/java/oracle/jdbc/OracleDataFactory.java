// Stand-in for the database driver's custom type factory interface; the real driver is not used here.
package oracle.jdbc;

import java.sql.SQLException;

public interface OracleDataFactory
{
    /** Wraps a JDBC value of the given java.sql.Types code; null gives null. */
    OracleData create(Object jdbcValue, int sqlType) throws SQLException;
}
