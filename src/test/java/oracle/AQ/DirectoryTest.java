/*
 * Starts an in-memory LDAP server before each test and reaches it through a JNDI DirContext, then
 * shuts both down afterwards, so each test sees a tree holding only dc=aq. One test binds a queue
 * table read from the database, together with directory attributes, and checks that lookup
 * rebuilds it from them. The other test calls the queue table factory on references it should
 * refuse.
 */
package oracle.AQ;

import static oracle.AQ.TestDb.assertCode;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;

/** A queue table bound in an LDAP directory and looked up through JNDI. */
public class DirectoryTest
{
    private InMemoryDirectoryServer server;
    private DirContext directory;

    @Before
    public void start() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=aq");
        // A null schema turns off schema checking, so entries with the orclDBAQ attributes can be
        // stored without a schema that defines them.
        config.setSchema(null);
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=aq", "objectClass: domain", "dc: aq");
        server.startListening();
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        // The URL uses the port the server actually listens on and makes dc=aq the root, so names
        // such as cn=qt_dir are relative to it.
        env.put(Context.PROVIDER_URL, "ldap://localhost:" + server.getListenPort() + "/dc=aq");
        directory = new InitialDirContext(env);
    }

    @After
    public void stop() throws Exception
    {
        directory.close();
        server.shutDown(true);
    }

    @Test
    public void lookupRebuildsBoundQueueTable() throws Exception
    {
        AQQueueTable bound;
        try (Connection conn = TestDb.open())
        {
            Class.forName("oracle.AQ.AQOracleDriver");
            TestDb.createQueueTable(conn, "qt_dir", "RAW");
            bound = AQDriverManager.createAQSession(conn).getQueueTable("aq", "qt_dir");
        }
        BasicAttributes attributes = new BasicAttributes(true);
        // The attributes differ from the database row: the owner was given as aq and
        // multi-consumer was off, yet lookup returns AQ and true, so the rebuilt object takes
        // these values from the attributes.
        attributes.put("orclDBAQObjOwner", "AQ");
        attributes.put("orclDBAQObjName", "QT_DIR");
        BasicAttribute generic = new BasicAttribute("orclDBAQGeneric");
        for (String value : new String[] { "payloadtype:RAW", "multiconsumers:true", "messagegrouping:transactional",
            "comment:in the directory", "compatible:10.0", "primaryinstance:1", "secondinstance:2" })
            generic.add(value);
        attributes.put(generic);
        directory.bind("cn=qt_dir", bound, attributes);

        AQOracleQueueTable qt = (AQOracleQueueTable) directory.lookup("cn=qt_dir");
        assertEquals("AQ", qt.getOwner());
        assertEquals("QT_DIR", qt.getName());
        assertTrue(qt.isMulticonsumerEnabled());
        // Values the attributes leave out keep their defaults, sort_order null and secure false,
        // while messagegrouping:transactional reads back as 1.
        assertEquals("[AQQueueTableProperty]\n  payload_type     : RAW\n  sort_order       : null"
            + "\n  multi_consumer   : true\n  message_grouping : 1\n  comment          : in the directory"
            + "\n  compatible       : 10.0\n  primary_instance : 1\n  secondary_instance : 2"
            + "\n  secure           : false\n", qt.getProperty(true).toString());
    }

    @Test
    public void factoryRefusesOtherReferencesAndMissingEntries() throws Exception
    {
        AQOracleQueueTableFactory factory = new AQOracleQueueTableFactory();
        // Null comes back for a null reference or for one naming another class, which lets JNDI
        // try other factories; a matching reference to an entry that does not exist gives error
        // 205.
        assertNull(factory.getObjectInstance(null, new CompositeName("cn=x"), directory, null));
        assertNull(factory.getObjectInstance(new Reference("java.lang.String"), new CompositeName("cn=x"), directory, null));
        Reference ref = new Reference("oracle.AQ.AQOracleQueueTable", "oracle.AQ.AQOracleQueueTableFactory", null);
        assertCode(205, () -> factory.getObjectInstance(ref, new CompositeName("cn=missing"), directory, null));
    }
}
