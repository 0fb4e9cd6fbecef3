/*
 * Exercises the driver, the session and AQOracleQueueTable on the connection from TestDb, which
 * starts each test with no queue tables or queues. Most tests create a queue table through the
 * dbms_aqadm call in TestDb and open it with session.getQueueTable. They then check what the table
 * reads back, how alter, drop, createQueue and dropQueue change the database, and which error code
 * each bad argument raises.
 */
package oracle.AQ;

import static oracle.AQ.TestDb.assertCode;
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The driver and session, queue tables and their queues, against the database stand-in. */
public class QueueTableTest extends TestDb
{
    @Test
    public void driverMakesSessionsOnConnectionsOnly() throws Exception
    {
        // The session TestDb made through AQDriverManager hands back the very connection it was
        // made from.
        assertSame(conn, session.getDBConnection());
        AQOracleDriver driver = new AQOracleDriver();
        assertTrue(driver.acceptsObject(conn));
        // Only Connection objects are accepted; the driver's own createAQSession gives 111 for
        // null and 112 for a String, and the manager gives 112 when no driver accepts.
        assertFalse(driver.acceptsObject("conn"));
        assertFalse(driver.acceptsObject(null));
        assertCode(111, () -> driver.createAQSession(null));
        assertCode(112, () -> driver.createAQSession("conn"));
        assertCode(112, () -> AQDriverManager.createAQSession("conn"));
    }

    @Test
    public void queueTableCarriesItsRow() throws Exception
    {
        // The arguments show up in the printed property. The payload type comes back upper-cased
        // as AQ.MSG_T, and sort_order and compatible, never passed, read as ENQ_TIME and 10.0.
        TestDb.createQueueTable(conn, "qt_props", "aq.msg_t", true, 1, "hello", 2, 3, true);
        AQQueueTable qt = session.getQueueTable("aq", "qt_props");

        assertTrue(qt.isMulticonsumerEnabled());
        assertTrue(qt.isSecure());
        assertEquals("[AQQueueTableProperty]\n  payload_type     : AQ.MSG_T\n  sort_order       : ENQ_TIME"
            + "\n  multi_consumer   : true\n  message_grouping : 1\n  comment          : hello"
            + "\n  compatible       : 10.0\n  primary_instance : 2\n  secondary_instance : 3"
            + "\n  secure           : true\n", qt.getProperty().toString());
        AQQueueTableProperty read = qt.getProperty();
        // With the flag set, getProperty returns the object the last read produced instead of
        // reading again; after close, reading without the flag gives 188.
        assertSame(read, qt.getProperty(true));
        assertTrue(qt.toString().contains("owner            : aq\n  name             : qt_props\n[AQQueueTableProperty]"));

        qt.close();
        assertCode(188, () -> qt.getProperty());
    }

    @Test
    public void repeatedPropertyReadsLeaveNoStatementOpen() throws Exception
    {
        TestDb.createQueueTable(conn, "qt_reads", "RAW");
        List<Statement> made = new ArrayList<>();
        // The proxy forwards every call to conn and records each Statement it hands out. Because
        // it implements Connection the driver accepts it, and the loop below checks that all those
        // statements are closed after two reads and close.
        Connection tracked = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { Connection.class }, (proxy, method, args) -> {
                Object result = method.invoke(conn, args);
                if (result instanceof Statement)
                    made.add((Statement) result);
                return result;
            });
        AQQueueTable qt = AQDriverManager.createAQSession(tracked).getQueueTable(null, "qt_reads");
        qt.getProperty();
        qt.getProperty();
        qt.close();
        for (Statement st : made)
            assertTrue(st.isClosed());
    }

    @Test
    public void queueTableMustMatchOneRow() throws Exception
    {
        // No table yet gives 173. Once qt_dup exists under aq and under other, a null owner
        // matches both rows and gives 172, while naming the owner picks one.
        assertCode(173, () -> session.getQueueTable("aq", "qt_dup"));
        TestDb.createQueueTable(conn, "qt_dup", "RAW");
        TestDb.createQueueTable(conn, "other.qt_dup", "RAW");
        assertCode(172, () -> session.getQueueTable(null, "qt_dup"));
        assertEquals("other", session.getQueueTable("other", "qt_dup").getOwner());
    }

    @Test
    public void alterChangesDatabaseAndCache() throws Exception
    {
        TestDb.createQueueTable(conn, "qt_alter", "RAW", false, 0, null, 2, 3, false);
        AQQueueTable qt = session.getQueueTable("aq", "qt_alter");

        // alter with only a comment keeps instances 2 and 3. Reading the table again through the
        // session gives the same text, so alter updates both the database and the cached property.
        qt.alter("first");
        assertTrue(qt.getProperty(true).toString().contains("comment          : first\n  compatible       : 10.0\n  primary_instance : 2\n  secondary_instance : 3"));
        assertEquals(qt.getProperty(true).toString(), session.getQueueTable("aq", "qt_alter").getProperty(true).toString());

        qt.alter("second", 4, 5);
        assertTrue(qt.getProperty(true).toString().contains("comment          : second\n  compatible       : 10.0\n  primary_instance : 4\n  secondary_instance : 5"));
        assertEquals(qt.getProperty(true).toString(), session.getQueueTable("aq", "qt_alter").getProperty(true).toString());
    }

    @Test
    public void dropNeedsForceWhileQueuesRemain() throws Exception
    {
        TestDb.createQueueTable(conn, "qt_drop", "RAW");
        AQQueueTable qt = session.getQueueTable("aq", "qt_drop");
        qt.createQueue("q_left", new AQQueueProperty());

        // With q_left still there, drop(false) fails with an SQL error and leaves the table, as
        // the next lookup succeeds; drop(true) then removes it.
        assertThrows(AQOracleSQLException.class, () -> qt.drop(false));
        session.getQueueTable("aq", "qt_drop");
        qt.drop(true);
        assertCode(173, () -> session.getQueueTable("aq", "qt_drop"));
    }

    @Test
    public void createAndDropQueue() throws Exception
    {
        TestDb.createQueueTable(conn, "qt_queues", "RAW");
        AQQueueTable qt = session.getQueueTable(null, "qt_queues");
        AQQueueProperty property = new AQQueueProperty();
        property.setMaxRetries(3);
        property.setComment("work");

        assertNotNull(qt.createQueue("q_work", property));
        // Creating q_work twice, dropping it once it is gone, and dropping the table while it
        // holds q_work all surface as AQOracleSQLException.
        assertThrows(AQOracleSQLException.class, () -> qt.createQueue("q_work", property));
        assertThrows(AQOracleSQLException.class, () -> qt.drop(false));

        qt.dropQueue("q_work");
        assertThrows(AQOracleSQLException.class, () -> qt.dropQueue("q_work"));
        qt.drop(false);
    }

    @Test
    public void createAndDropQueueCheckTheirArguments() throws Exception
    {
        TestDb.createQueueTable(conn, "qt_args", "RAW");
        AQQueueTable qt = session.getQueueTable("aq", "qt_args");
        AQQueueProperty property = new AQQueueProperty();
        // Null or empty names give 134, a null property 185, and a name with an owner prefix 178
        // in both createQueue and dropQueue.
        assertCode(134, () -> qt.createQueue(null, property));
        assertCode(134, () -> qt.createQueue("", property));
        assertCode(185, () -> qt.createQueue("q", null));
        assertCode(178, () -> qt.createQueue("aq.q", property));
        assertCode(178, () -> qt.dropQueue("aq.q"));
    }

    @Test
    public void queuePropertyKeepsDefaultsAndKnownTypes() throws Exception
    {
        AQQueueProperty property = new AQQueueProperty();
        assertEquals(AQQueueProperty.NORMAL_QUEUE, property.getQueueType());
        assertEquals(0, property.getMaxRetries());
        assertEquals(0.0, property.getRetryInterval(), 0.0);
        assertEquals(0.0, property.getRetentionTime(), 0.0);

        // Type code 2 is refused with error code 0 and leaves the type unchanged.
        assertCode(0, () -> property.setQueueType(2));
        assertEquals(AQQueueProperty.NORMAL_QUEUE, property.getQueueType());
        property.setQueueType(AQQueueProperty.EXCEPTION_QUEUE);
        property.setRetryInterval(1.5);
        // Unset max_retries and retention_time print as null although their getters give 0, and
        // auto_commit starts true.
        assertEquals("[AQQueueProperty]\n  type             : EXCEPTION\n  max_retries      : null"
            + "\n  retry_interval   : 1.5\n  retention_time   : null\n  dep_tracking     : false"
            + "\n  comment          : null\n  auto_commit      : true\n", property.toString());
    }
}
