package oracle.AQ;

/**
 * The properties of a message.
 */
public class AQMessageProperty
{
}
