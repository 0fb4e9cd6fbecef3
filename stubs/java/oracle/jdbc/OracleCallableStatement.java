// Stand-in for the database driver's callable statement type; the real driver is not used here.
package oracle.jdbc;

import java.sql.CallableStatement;

public interface OracleCallableStatement extends CallableStatement
{
}
