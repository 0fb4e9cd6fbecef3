/*
 * Walks once through the library's main calls. An anonymous dbms_aqadm block creates a RAW queue
 * table, and AQDriverManager supplies a session that reads the table back and prints its property.
 * A queue and a message are then made, a payload is set and printed, and both queue and table are
 * dropped again.
 */
import java.sql.CallableStatement;
import java.sql.Connection;

import oracle.AQ.AQDriverManager;
import oracle.AQ.AQMessage;
import oracle.AQ.AQOracleRawPayload;
import oracle.AQ.AQQueue;
import oracle.AQ.AQQueueProperty;
import oracle.AQ.AQQueueTable;
import oracle.AQ.AQSession;
import standin.StandInConnection;

/**
 * The library's start: a session on a connection, a queue table, a queue in it and a message.
 * Runs against the database stand-in of stubs/ (see the README).
 */
public class AQExample
{
    public static void main(String[] args) throws Exception
    {
        // The driver class is loaded before createAQSession, which hands the connection only to
        // drivers AQDriverManager already holds.
        Class.forName("oracle.AQ.AQOracleDriver");
        try (Connection conn = StandInConnection.open())
        {
            try (CallableStatement cs = conn.prepareCall(
                "begin dbms_aqadm.create_queue_table(queue_table => ?, queue_payload_type => ?); end;"))
            {
                cs.setString(1, "example_qt");
                cs.setString(2, "RAW");
                cs.execute();
            }

            AQSession session = AQDriverManager.createAQSession(conn);
            AQQueueTable qt = session.getQueueTable(null, "example_qt");
            System.out.println(qt.getProperty());

            AQQueue queue = qt.createQueue("example_q", new AQQueueProperty());
            AQMessage message = queue.createMessage();
            byte[] text = "hello queue".getBytes("UTF-8");
            message.setRawPayload(new AQOracleRawPayload(text, text.length));
            System.out.println(message.getRawPayload());
            System.out.println(new String(message.getRawPayload().getBytes(), "UTF-8"));

            // The queue goes first: QueueTableTest expects drop(false) to fail with an SQL error
            // on a table that still holds a queue.
            qt.dropQueue("example_q");
            qt.drop(false);
            System.out.println("queue and queue table dropped");
        }
    }
}
