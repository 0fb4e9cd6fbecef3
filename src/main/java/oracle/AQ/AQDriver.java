package oracle.AQ;

/**
 * A driver that makes AQ sessions from the objects it accepts.
 */
public interface AQDriver
{
    public AQSession createAQSession(Object obj) throws AQException;

    public boolean acceptsObject(Object obj) throws AQException;
}
