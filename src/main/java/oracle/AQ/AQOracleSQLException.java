package oracle.AQ;

import java.sql.SQLException;

/**
 * An AQException raised by a failed SQL call; it carries the SQL error's code and message and has
 * the SQLException as its cause.
 */
public class AQOracleSQLException extends AQException
{
    public AQOracleSQLException(SQLException ex)
    {
        super(ex.getErrorCode(), ex.getMessage());
        initCause(ex);
    }
}
