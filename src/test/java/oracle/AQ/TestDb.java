/*
 * Gives each test that extends it a connection whose queue and queue table rows are all deleted,
 * plus a session got through AQDriverManager the way callers get one. The connection is closed
 * after each test. The static helpers also serve tests that do not extend this class.
 */
package oracle.AQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;

import standin.StandInConnection;

/**
 * Test helpers: a stand-in connection on emptied queue tables, queue tables made in it, and for
 * the tests that extend this class, a session on that connection got as a caller gets it.
 */
public class TestDb
{
    protected Connection conn;
    protected AQSession session;

    @Before
    public void openSession() throws Exception
    {
        conn = open();
        // The driver class is loaded before createAQSession, since the manager offers the
        // connection only to drivers it holds.
        Class.forName("oracle.AQ.AQOracleDriver");
        session = AQDriverManager.createAQSession(conn);
    }

    @After
    public void closeSession() throws Exception
    {
        conn.close();
    }

    public static Connection open() throws SQLException
    {
        Connection conn = StandInConnection.open();
        try (Statement st = conn.createStatement())
        {
            // Clearing both tables keeps rows from an earlier test out of this one, so a name like
            // qt_dup can be created again.
            st.execute("delete from all_queues; delete from all_queue_tables");
        }
        return conn;
    }

    public static void createQueueTable(Connection conn, String name, String payloadType) throws SQLException
    {
        // Defaults: single consumer, grouping 0, no comment, instances 0 and 0, not secure.
        createQueueTable(conn, name, payloadType, false, 0, null, 0, 0, false);
    }

    public static void createQueueTable(Connection conn, String name, String payloadType, boolean multi,
        int grouping, String comment, int primary, int secondary, boolean secure) throws SQLException
    {
        try (CallableStatement cs = conn.prepareCall("begin dbms_aqadm.create_queue_table(queue_table => ?, "
            + "queue_payload_type => ?, multiple_consumers => ?, message_grouping => ?, comment => ?, "
            + "primary_instance => ?, secondary_instance => ?, secure => ?); end;"))
        {
            cs.setString(1, name);
            cs.setString(2, payloadType);
            cs.setBoolean(3, multi);
            cs.setInt(4, grouping);
            cs.setString(5, comment);
            cs.setInt(6, primary);
            cs.setInt(7, secondary);
            cs.setBoolean(8, secure);
            cs.execute();
        }
    }

    /**
     * Passes only if call throws an AQException, or a subclass such as AQOracleSQLException, with
     * exactly this error code.
     */
    public static void assertCode(int code, ThrowingRunnable call)
    {
        assertEquals(code, assertThrows(AQException.class, call).getErrorCode());
    }
}
