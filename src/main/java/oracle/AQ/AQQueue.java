package oracle.AQ;

/**
 * A queue in a queue table.
 */
public interface AQQueue
{
    public AQMessage createMessage() throws AQException;
}
