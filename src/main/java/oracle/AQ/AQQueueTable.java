/*
 * Declares what callers may do with one queue table: read its owner, name, session and property,
 * alter its comment and instances, create and drop queues in it, drop it, and close it.
 * QueueTableTest expects getProperty(true) to return the very object the last getProperty() read.
 */
package oracle.AQ;

/**
 * A queue table in the database.
 */
public interface AQQueueTable
{
    public String getOwner() throws AQException;

    public String getName() throws AQException;

    public AQSession getAQSession();

    public AQQueueTableProperty getProperty() throws AQException;

    public AQQueueTableProperty getProperty(boolean cachedFlag) throws AQException;

    public void alter(String user_comment, int primaryInstance, int secondaryInstance)
        throws AQException;

    public void alter(String user_comment) throws AQException;

    public void drop(boolean force) throws AQException;

    public AQQueue createQueue(String queue_name, AQQueueProperty property) throws AQException;

    public void dropQueue(String queue_name) throws AQException;

    public boolean isMulticonsumerEnabled() throws AQException;

    public boolean isSecure();

    public void close();
}
