/*
 * Plugs a JDBC-backed implementation into the AQ driver registry. Loading the class registers one
 * instance. The registry can then ask acceptsObject whether an object is a java.sql.Connection,
 * and call createAQSession to wrap that connection in a session. A failed registration is only
 * traced, so the class still loads.
 */
package oracle.AQ;

import java.sql.Connection;

public class AQOracleDriver implements AQDriver
{
    /* register Driver */
    static
    {
        try {
            AQDriverManager.registerDriver(new AQOracleDriver());
        }
        catch(Exception ex) {
            AQOracleDebug.traceEx(3, "Error during driver registration",
                    ex);
        }
    }

    /* creates a AQOracleSession */
    public AQSession createAQSession(Object obj)
        throws AQException
    {
        AQOracleSession session = null;
        Class connClass = null;

        try {
            connClass = Class.forName("java.sql.Connection");
        }
        catch(Exception ex) {
            AQUtil.throwAQEx(109);
        }

        if (obj == null)
            AQUtil.throwAQEx(111);
        else if (connClass.isInstance(obj))
            session = new AQOracleSession((Connection) obj);
        else
            AQUtil.throwAQEx(112);

        return session;
    }

    public boolean acceptsObject(Object obj)
        throws AQException
    {
        boolean accepts = false;
        Class connClass = null;

        // A null object gets false rather than an exception, unlike createAQSession, which raises
        // AQ error 111 for null.
        if (obj == null)
            return accepts;

        try {
            connClass = Class.forName("java.sql.Connection");
        }
        catch(Exception ex) {
            AQUtil.throwAQEx(109);
        }

        if (connClass.isInstance(obj))
            accepts = true;

        return accepts;
    }

    public String toString() {
        return "AQ Oracle RDBMS driver 8.1.4";
    }

}
