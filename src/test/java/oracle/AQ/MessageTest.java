/*
 * Checks that a message made through a queue takes only the payload kind of its queue table, and
 * how AQOracleRawPayload stores and copies bytes. Each test gets an emptied connection and a
 * session from TestDb, so qt_msg can be created again.
 */
package oracle.AQ;

import static oracle.AQ.TestDb.assertCode;
import static org.junit.Assert.*;

import org.junit.Test;

/** Messages made by a queue, and raw payload bytes. */
public class MessageTest extends TestDb
{
    private AQMessage messageOf(String payloadType) throws Exception
    {
        TestDb.createQueueTable(conn, "qt_msg", payloadType);
        // The table's payload type decides the message kind: RAW gives a RAW message, aq.msg_t one
        // that takes object payloads.
        return session.getQueueTable("aq", "qt_msg").createQueue("q_msg", new AQQueueProperty()).createMessage();
    }

    @Test
    public void rawQueueMessageKeepsRawPayload() throws Exception
    {
        AQMessage message = messageOf("RAW");
        AQOracleRawPayload payload = new AQOracleRawPayload(new byte[] { 1, 2 }, 2);
        AQMessageProperty property = new AQMessageProperty();
        message.setRawPayload(payload);
        message.setMessageProperty(property);

        assertSame(payload, message.getRawPayload());
        assertSame(property, message.getMessageProperty());
        assertNull(message.getMessageId());
        // A RAW message refuses object payloads with 171 even for null, and refuses a raw payload
        // of another class with 129; setting a null raw payload clears it.
        assertCode(171, () -> message.setObjectPayload(new AQOracleObjectPayload()));
        assertCode(171, () -> message.setObjectPayload(null));
        assertCode(129, () -> message.setRawPayload(new AQRawPayload() {
            public int getStream(byte[] data, int length) { return 0; }
            public byte[] getBytes() { return null; }
            public void setStream(byte[] data, int length) {}
            public int getLength() { return 0; }
        }));
        message.setRawPayload(null);
        assertNull(message.getRawPayload());
    }

    @Test
    public void objectQueueMessageKeepsObjectPayload() throws Exception
    {
        AQMessage message = messageOf("aq.msg_t");
        AQOracleObjectPayload payload = new AQOracleObjectPayload();
        message.setObjectPayload(payload);

        assertSame(payload, message.getObjectPayload());
        assertCode(171, () -> message.setRawPayload(new AQOracleRawPayload()));
        assertCode(171, () -> message.setRawPayload(null));
        assertCode(129, () -> message.setObjectPayload(new AQObjectPayload() {}));
    }

    @Test
    public void messageConstructorsCheckPayloadType()
    {
        // An unknown type code gives 129, and a payload of the wrong kind for the code gives 122.
        assertCode(129, () -> new AQOracleMessage(99));
        assertCode(122, () -> new AQOracleMessage(AQConstants.OBJECT_TYPE_PAYLOAD, new AQOracleRawPayload(), null));
        assertCode(122, () -> new AQOracleMessage(AQConstants.RAW_TYPE_PAYLOAD, new AQOracleObjectPayload(), null));
    }

    @Test
    public void rawPayloadHoldsItsBytes() throws Exception
    {
        AQOracleRawPayload payload = new AQOracleRawPayload(new byte[] { 1, -1, 16, 9 }, 3);
        byte[] buffer = new byte[5];

        assertEquals(3, payload.getLength());
        assertArrayEquals(new byte[] { 1, -1, 16 }, payload.getBytes());
        // getStream copies at most the payload's own length: asking for 5 into a 5-byte buffer
        // copies 3 bytes and returns 3, with the last two staying 0, while asking for 2 returns 2.
        assertEquals(3, payload.getStream(buffer, 5));
        assertArrayEquals(new byte[] { 1, -1, 16, 0, 0 }, buffer);
        assertEquals(2, payload.getStream(buffer, 2));
        // Each byte prints as two lower-case hex digits, so 1, -1 and 16 give 01ff10; an empty
        // payload prints a note instead of length and data.
        assertEquals("Length:  3Data  :  01ff10", payload.toString());
        assertCode(189, () -> payload.getStream(new byte[2], 3));

        // setStream replaces the content whole, whether it grows from 3 to 6 bytes or shrinks to
        // 1.
        payload.setStream(new byte[] { 5, 6, 7, 8, 9, 10 }, 6);
        assertArrayEquals(new byte[] { 5, 6, 7, 8, 9, 10 }, payload.getBytes());
        payload.setStream(new byte[] { 4 }, 1);
        assertArrayEquals(new byte[] { 4 }, payload.getBytes());
        assertEquals("Data  :  <Empty byte array!>", new AQOracleRawPayload(new byte[0], 0).toString());
    }
}
