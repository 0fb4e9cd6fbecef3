// Stand-in for the database server's JDBC side: opens a PostgreSQL connection (see stubs/aqdb.sql)
// and wraps it so that prepareCall runs a block "begin X; end;" as "call X", and createStruct and
// createArrayOf build OracleStruct and OracleArray values. The settings aq.db.url, aq.db.user and
// aq.db.password (system properties) default to the database that stubs/start-db.sh makes on this
// machine.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleArray;
import oracle.jdbc.OracleData;
import oracle.jdbc.OracleStruct;

public class StandInConnection
{
    private static final Pattern BLOCK = Pattern.compile("(?is)\\s*begin\\s+(.*?);?\\s*end\\s*;?\\s*");

    public static Connection open() throws SQLException
    {
        return wrap(DriverManager.getConnection(
            System.getProperty("aq.db.url", "jdbc:postgresql://localhost:5432/aq"),
            System.getProperty("aq.db.user", "aq"),
            System.getProperty("aq.db.password", "aq")));
    }

    public static Connection wrap(Connection real)
    {
        Connection[] self = new Connection[1];
        self[0] = (Connection) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(),
            new Class<?>[] { Connection.class }, (proxy, method, args) -> {
                switch (method.getName())
                {
                    case "prepareCall":
                        args[0] = toCall((String) args[0]);
                        return invoke(method, real, args);
                    case "createStruct":
                        return new OracleStruct((String) args[0], toJDBC(self[0], (Object[]) args[1]));
                    case "createArrayOf":
                        Object[] elements = toJDBC(self[0], (Object[]) args[1]);
                        int baseType = elements.length > 0 && elements[0] instanceof Struct ? Types.STRUCT : Types.OTHER;
                        return new OracleArray((String) args[0], baseType, elements);
                    default:
                        return invoke(method, real, args);
                }
            });
        return self[0];
    }

    /** "begin X; end;" becomes "call X"; other SQL stays as it is. */
    static String toCall(String sql)
    {
        Matcher m = BLOCK.matcher(sql);
        return m.matches() ? "call " + m.group(1) : sql;
    }

    private static Object[] toJDBC(Connection conn, Object[] values) throws SQLException
    {
        Object[] out = new Object[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = values[i] instanceof OracleData ? ((OracleData) values[i]).toJDBCObject(conn) : values[i];
        return out;
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable
    {
        try {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException ex) {
            throw ex.getCause();
        }
    }
}
