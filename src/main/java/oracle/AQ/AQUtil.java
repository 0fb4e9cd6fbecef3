package oracle.AQ;

/**
 * Raises AQExceptions by error code. The message names the code and the argument, if any.
 */
class AQUtil
{
    static void throwAQEx(int code) throws AQException
    {
        throw new AQException(code, "AQ error " + code);
    }

    static void throwAQEx(int code, String arg) throws AQException
    {
        throw new AQException(code, "AQ error " + code + ": " + arg);
    }

    static void throwAQEx(int code, Exception ex) throws AQException
    {
        AQException aq_ex = new AQException(code, "AQ error " + code + ": " + ex);
        aq_ex.initCause(ex);
        throw aq_ex;
    }
}
