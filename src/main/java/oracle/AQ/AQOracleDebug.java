package oracle.AQ;

/**
 * Prints trace lines to System.err when their level is at most trace_level, which is 0 (off) by
 * default.
 */
class AQOracleDebug
{
    static int trace_level = 0;

    static void trace(int level, String where, String text)
    {
        if (level <= trace_level)
            System.err.println("AQ: " + where + ": " + text);
    }

    static void traceEx(int level, String where, Throwable ex)
    {
        if (level <= trace_level)
            System.err.println("AQ: " + where + ": " + ex);
    }
}
