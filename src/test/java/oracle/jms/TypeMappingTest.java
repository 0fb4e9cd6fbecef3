/*
 * Checks the SQL type mappings by calling their entry points directly. It builds OracleStruct and
 * OracleArray values, hands them to the factories or to readSQL, and inspects what toJDBCObject
 * and writeSQL give back. The connection opened before each test is used only to turn mapped
 * objects back into Struct and Array values.
 */
package oracle.jms;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.Struct;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import oracle.AQ.AQOracleAgent;
import oracle.jdbc.OracleArray;
import oracle.jdbc.OracleBlob;
import oracle.jdbc.OracleStruct;
import oracle.sql.OracleJdbc2SQLInput;
import oracle.sql.OracleSQLOutput;
import standin.StandInConnection;

/** The SQL type mappings; the test does the driver's part. */
public class TypeMappingTest
{
    private Connection conn;
    /**
     * A proxy whose only role is its identity: the tests check that this very object comes out
     * where it went in.
     */
    private final OracleBlob lob = (OracleBlob) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { OracleBlob.class }, (proxy, method, args) -> null);

    @Before
    public void open() throws Exception
    {
        conn = StandInConnection.open();
    }

    @After
    public void close() throws Exception
    {
        conn.close();
    }

    private OracleStruct message(Object length, byte[] raw)
    {
        // Attributes go in the order header, length, raw bytes, lob; the header's two attributes
        // must come back unchanged from toJDBCObject.
        OracleStruct header = new OracleStruct("SYS.AQ$_JMS_HEADER", new Object[] { "type", "user" });
        return new OracleStruct(AQjmsBytesMessage_C._SQL_NAME, new Object[] { header, length, raw, lob });
    }

    @Test
    public void agentMapsNameAddressProtocol() throws Exception
    {
        AQOracleAgent agent = new AQOracleAgent();
        // readSQL reads name, address and protocol in that order; the protocol arrives as
        // BigDecimal 2 and is kept as int 2.
        agent.readSQL(new OracleJdbc2SQLInput(
            new OracleStruct("SYS.AQ$_AGENT", new Object[] { "sub", "aq.q@db", new BigDecimal(2) })), "SYS.AQ$_AGENT");
        assertEquals("sub", agent.name);
        assertEquals("aq.q@db", agent.address);
        assertEquals(2, agent.protocol);

        OracleSQLOutput out = new OracleSQLOutput();
        // writeSQL writes the same three values in the same order.
        new AQOracleAgent("pub", "aq.r", 3).writeSQL(out);
        assertArrayEquals(new Object[] { "pub", "aq.r", 3 }, out.getValues());
    }

    @Test
    public void bytesMessageMapsItsStruct() throws Exception
    {
        AQjmsBytesMessage_C message = (AQjmsBytesMessage_C) AQjmsBytesMessage_C.getFactory()
            .create(message(new BigDecimal(3), new byte[] { 1, 2, 3 }), AQjmsBytesMessage_C._SQL_TYPECODE);

        // The BigDecimal length 3 comes back as Integer 3, and the lob is the same proxy object.
        assertEquals(Integer.valueOf(3), message.getBytesLen());
        assertArrayEquals(new byte[] { 1, 2, 3 }, message.getBytesRaw());
        assertSame(lob, message.getBytesLob());
        assertNotNull(message.getHeader());

        // After the setters, toJDBCObject must rebuild the struct with length 2 and bytes 8, 9
        // while the header and lob pass through.
        message.setBytesLen(2);
        message.setBytesRaw(new byte[] { 8, 9 });
        Struct back = (Struct) message.toJDBCObject(conn);
        Object[] attributes = back.getAttributes();
        assertEquals("SYS.AQ$_JMS_BYTES_MESSAGE", back.getSQLTypeName());
        assertEquals("SYS.AQ$_JMS_HEADER", ((Struct) attributes[0]).getSQLTypeName());
        assertArrayEquals(new Object[] { "type", "user" }, ((Struct) attributes[0]).getAttributes());
        assertEquals(2, attributes[1]);
        assertArrayEquals(new byte[] { 8, 9 }, (byte[]) attributes[2]);
        assertSame(lob, attributes[3]);

        assertNull(AQjmsBytesMessage_C.getFactory().create(null, AQjmsBytesMessage_C._SQL_TYPECODE));
        assertNull(AQjmsMessageHeaderExt.getFactory().create(null, AQjmsBytesMessage_C._SQL_TYPECODE));
    }

    @Test
    public void bytesMessagesMapTheirCollection() throws Exception
    {
        OracleArray array = new OracleArray(AQjmsBytesMessage_C._SQL_NAME, Types.STRUCT,
            new Object[] { message(1, new byte[] { 1 }), message(2, new byte[] { 2, 2 }) });
        AQjmsBytesMessages_C messages = (AQjmsBytesMessages_C) AQjmsBytesMessages_C.getOracleDataFactory()
            .create(array, AQjmsBytesMessages_C._SQL_TYPECODE);

        // Indexes start at 1: getElement(1) is the first message, and getArray(2, 5) asks for five
        // from the second but gets one, since only two exist.
        assertEquals(2, messages.length());
        assertEquals(Integer.valueOf(2), messages.getArray()[1].getBytesLen());
        assertEquals(1, messages.getArray(2, 5).length);
        assertArrayEquals(new byte[] { 2, 2 }, messages.getArray(2, 5)[0].getBytesRaw());
        assertArrayEquals(new byte[] { 1 }, messages.getElement(1).getBytesRaw());

        AQjmsBytesMessage_C third = (AQjmsBytesMessage_C) AQjmsBytesMessage_C.getFactory()
            .create(message(3, new byte[] { 3 }), AQjmsBytesMessage_C._SQL_TYPECODE);
        // Setting index 3 grows the collection from two elements to three, as the written-back
        // array shows.
        messages.setElement(third, 3);
        assertSame(third, messages.getElement(3));
        Array back = (Array) messages.toJDBCObject(conn);
        Object[] elements = (Object[]) back.getArray();
        assertEquals(3, elements.length);
        assertEquals(3, ((Struct) elements[2]).getAttributes()[1]);

        AQjmsBytesMessages_C made = new AQjmsBytesMessages_C(new AQjmsBytesMessage_C[] { third });
        assertEquals(1, made.length());
        // setArray replaces the single element with the three held by messages.
        made.setArray(messages.getArray());
        assertEquals(3, made.length());
        assertNull(AQjmsBytesMessages_C.getOracleDataFactory().create(null, AQjmsBytesMessages_C._SQL_TYPECODE));
    }
}
