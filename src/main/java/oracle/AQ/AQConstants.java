package oracle.AQ;

/**
 * Constants of the AQ client.
 */
public class AQConstants
{
    /** payload of type RAW */
    public static final int RAW_TYPE_PAYLOAD = 1;
    /** payload of an object type */
    public static final int OBJECT_TYPE_PAYLOAD = 2;
}
