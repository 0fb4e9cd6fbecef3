package oracle.AQ;

import java.io.Serializable;

/**
  AQQueueProperty is a value class that stores various persistent and
  non-persistent properties of a queue.
 */

public class AQQueueProperty implements Serializable
{
    /** Normal Queue */
    public static final int NORMAL_QUEUE = 0;
    /** Exception Queue */
    public static final int EXCEPTION_QUEUE = 1;

    static final int DEFAULT_QUEUE_TYPE				= NORMAL_QUEUE;
    static final int DEFAULT_MAX_RETRIES    			= 0;
    static final int DEFAULT_RETRY_INTERVAL 			= 0;
    static final int DEFAULT_RETENTION_TIME 			= 0;
    static final boolean DEFAULT_DEP_TRACKING			= false;
    static final boolean DEFAULT_AUTO_COMMIT			= true;

    /** retries set to infinite. */
    public static final int INFINITE    			= -1;

    // Common to both queues and exception queues.
    protected int type					= DEFAULT_QUEUE_TYPE;

    /**
     * Null means not set; the getters then return the DEFAULT_ constants, and toString prints
     * null.
     */
    Integer max_retries				= null;
    Double retry_interval			= null;
    Double retention_time			= null;

    private boolean dep_tracking		= DEFAULT_DEP_TRACKING;
    private String comment			= null;
    private boolean auto_commit		= DEFAULT_AUTO_COMMIT;
    private boolean sharded;


  public int getQueueType()
  {
    return type;
  }


  /**
   * Only NORMAL_QUEUE and EXCEPTION_QUEUE are accepted; any other value throws and keeps the
   * previous type.
   */
  public void setQueueType( int type ) throws AQException
    {
	if( type == NORMAL_QUEUE || type == EXCEPTION_QUEUE )
	    this.type = type;
	else 
	    throw new AQException( 0, 
					       "Invalid queue type");
    }

    
    /**
     Returns the maximum number of retries for a message.
     @return int returns <b>AQQueueProperty.DEFAULT_MAX_RETRIES</b> if not set
     */
    public int getMaxRetries()
    {
	if ( max_retries == null )
	    return DEFAULT_MAX_RETRIES;
	else
	    return max_retries.intValue();
    }

    /**
     Sets the maximum number of retries for a message.
     */
    public void setMaxRetries( int max_retries )
    {
	this.max_retries = new Integer( max_retries );
    }


    /**
     Sets the maximum number of retries for a message.
     This method provides more control than setMaxRetries(int) to the user
     to set the value to null.
    */
    public void setMaxRetries(Integer max_retries)
    { 
	this.max_retries = max_retries;
    }


    /**
     Returns the retry interval for a message.
     @return double returns <b>AQQueueProperty.DEFAULT_RETRY_INTERVAL</b> if not set
     */
    public double getRetryInterval()
    {
	if ( retry_interval == null )
	    return DEFAULT_RETRY_INTERVAL;
	else
	    return retry_interval.doubleValue();
    }

    
    /**
     Sets the retry interval for a message.
     */
    public void setRetryInterval( double interval )
    {
	this.retry_interval = new Double(interval);
    }

    /**
     Sets the retry interval for a message.
     This method provides more control than setRetryInterval(double) 
     to the user to set the value to null.
    */
    public void setRetryInterval(Double retry_interval)
    { 
	this.retry_interval = retry_interval;
    }

    
    /**
     Returns the retention time for a message.
     @return double returns <b>AQQueueProperty.DEFAULT_RETENTION_TIME</b> if not set
     */
    public double getRetentionTime()
    {
	if ( retention_time == null )
	    return DEFAULT_RETENTION_TIME;
	else
	    return retention_time.doubleValue();
    }

    
    /**
     Sets the retention time for a message.
     */
    public void setRetentionTime( double time )
    {
	this.retention_time = new Double(time);
    }

    
    /**
     Sets the retention time for a message.
     This method provides more control than setRetentionTime(double) 
     to the user to set the value to null.
    */
    public void setRetentionTime(Double retention_time)
    { 
	this.retention_time = retention_time;
    }

    
    /**
     Specifies whether dependency tracking is enabled for the queue. 
     <BR>
     This feature is not supported. 
     */
    boolean isDepTrackingEnabled()
    {
	return dep_tracking;
    }

    
        /**
     Sets the dependency tracking property for a queue.
     The value of dependency tracking for a queue cannot be true.
     */
    void setDepTracking( boolean dep_tracking ) throws AQException
    {
	if(!dep_tracking)
	    this.dep_tracking = dep_tracking;
	else
	    throw new AQException( 0 , 
				   "Dependency tracking cannot be TRUE");
    }

    /**
     Gets the queue comment. 
     */
    public String getComment()
    {
	return comment;
    }

    
    /**
     Sets an optional comment that can be associated with a queue.
     */
    public void setComment( String comment )
    {
	this.comment = comment;
    }

    public boolean isSharded()
    {
      return this.sharded;
    }

    public void setSharded(boolean sharded) 
    {
      this.sharded = sharded;
    }

    /**
      The method <b>isAutoCommitEnabled</b> Specifies whether
      valid acknowledgement has auto commit.

      @return boolean It is to specify if the current transaction should be
      committed automatically during acknowledgemen of valid messages.

    */
 
    boolean isAutoCommitEnabled() throws AQException
    {
         return auto_commit;
    }

    /**
      The method <b>setAutoCommit</b> Sets the auto commit property.

      @param b the auto commit value

      @exception AQException.

    */


     void setAutoCommit(boolean b) throws AQException
    {
         auto_commit = b;
    }

    /**
      The method <b>toString</b> Returns the values of the
      AQQueueProperty fields as a string

      @return String
    */
    public String toString()
    {
	StringBuffer s = new StringBuffer();

	s.append( "[AQQueueProperty]");
	// Any type other than NORMAL_QUEUE prints as EXCEPTION.
	if( type == NORMAL_QUEUE )
	    s.append ( "\n  type             : NORMAL");
	else 
	    s.append ( "\n  type             : EXCEPTION");

	s.append ( "\n  max_retries      : " + max_retries);
	s.append ( "\n  retry_interval   : " + retry_interval);
	s.append ( "\n  retention_time   : " + retention_time);
	s.append ( "\n  dep_tracking     : " + dep_tracking);
	s.append ( "\n  comment          : " + comment);
	// The sharded flag is not included in this output.
	s.append ( "\n  auto_commit      : " + auto_commit);
	s.append ( "\n");

	return s.toString();
    }
    
    
}
