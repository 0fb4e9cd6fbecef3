package oracle.AQ;

/**
 * A queue in a queue table; its messages carry payloads of the queue table's kind.
 */
public class AQOracleQueue implements AQQueue
{
    private AQOracleSession aq_sess;
    private String owner;
    private String name;
    private String queue_table;
    private AQQueueProperty property;
    private int payload_type;
    private String payload_type_name;
    private boolean secure;

    AQOracleQueue(AQOracleSession aq_sess, String owner, String name, String queue_table,
        AQQueueProperty property, int payload_type, String payload_type_name, boolean secure)
    {
        this.aq_sess = aq_sess;
        this.owner = owner;
        this.name = name;
        this.queue_table = queue_table;
        this.property = property;
        this.payload_type = payload_type;
        this.payload_type_name = payload_type_name;
        this.secure = secure;
    }

    /* a new message with the payload type of this queue */
    public AQMessage createMessage() throws AQException
    {
        return new AQOracleMessage(payload_type);
    }
}
