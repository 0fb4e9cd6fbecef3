package oracle.AQ;

/**
 * The exception of the AQ client: a message and the AQ error code.
 */
public class AQException extends Exception
{
    private int error_code;

    public AQException(int error_code, String message)
    {
        super(message);
        this.error_code = error_code;
    }

    public int getErrorCode()
    {
        return error_code;
    }
}
