package oracle.AQ;

/**
 * The payload of a message of an object type.
 */
public interface AQObjectPayload
{
}
