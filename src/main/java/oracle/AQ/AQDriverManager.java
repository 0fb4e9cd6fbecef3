package oracle.AQ;

import java.util.Vector;

/**
 * Keeps the registered AQ drivers and hands an object to the first one that accepts it.
 */
public class AQDriverManager
{
    private static Vector drivers = new Vector();

    public static void registerDriver(AQDriver driver)
    {
        drivers.addElement(driver);
    }

    /**
     * Error 112 when no registered driver accepts the object.
     */
    public static AQSession createAQSession(Object obj) throws AQException
    {
        for (int i = 0; i < drivers.size(); i++)
        {
            AQDriver driver = (AQDriver) drivers.elementAt(i);
            if (driver.acceptsObject(obj))
                return driver.createAQSession(obj);
        }
        AQUtil.throwAQEx(112, "no AQ driver accepts " + obj);
        return null;
    }
}
