package oracle.AQ;

import java.sql.Connection;

/**
 * An AQ session on a database connection.
 */
public interface AQSession
{
    public Connection getDBConnection() throws AQException;

    public AQQueueTable getQueueTable(String owner, String name) throws AQException;
}
