package oracle.AQ;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * An AQ session on a JDBC connection.
 */
public class AQOracleSession implements AQSession
{
    private Connection conn;

    AQOracleSession(Connection conn)
    {
        this.conn = conn;
    }

    public Connection getDBConnection() throws AQException
    {
        return conn;
    }

    /* true when the server is of version 9.2 or later */
    boolean is92compatible() throws SQLException
    {
        DatabaseMetaData meta = conn.getMetaData();
        int major = meta.getDatabaseMajorVersion();
        return major > 9 || (major == 9 && meta.getDatabaseMinorVersion() >= 2);
    }

    /**
     * Reads the queue table's property from the database and returns the queue table built with
     * it. No row gives error 173, two rows 172.
     */
    public AQQueueTable getQueueTable(String owner, String name) throws AQException
    {
        AQOracleQueueTable probe = new AQOracleQueueTable(this, owner, name,
            new AQQueueTableProperty("RAW"));
        try {
            return new AQOracleQueueTable(this, owner, name, probe.getProperty());
        }
        finally {
            probe.close();
        }
    }

    public String toString()
    {
        return "[AQOracleSession]\n  connection       : " + conn + "\n";
    }
}
