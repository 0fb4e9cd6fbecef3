package oracle.AQ;

/**
 * Structured data of a message.
 */
public interface AQStructData
{
}
