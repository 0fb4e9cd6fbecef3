// Stand-in for the database driver's BLOB type; the real driver is not used here.
package oracle.jdbc;

import java.sql.Blob;

public interface OracleBlob extends Blob
{
}
