package oracle.AQ;

/**
 * The object payload of a message.
 */
public class AQOracleObjectPayload implements AQObjectPayload
{
}
