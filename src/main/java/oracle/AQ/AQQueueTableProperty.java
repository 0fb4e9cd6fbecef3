/*
 * Holds the settings of one queue table as plain fields. Only payload_type comes through the
 * constructor; the other fields start at null, false or 0 and change through setters. toString
 * prints all nine fields in a fixed layout that the tests compare character for character.
 */
package oracle.AQ;

import java.io.Serializable;

/**
  AQQueueTableProperty is a value class that stores the properties of a
  queue table.
 */
public class AQQueueTableProperty implements Serializable
{
    /**
     * No default and no check; a null payload type is kept and prints as null.
     */
    private String payload_type;
    private String sort_order			= null;
    private boolean multi_consumer		= false;
    /**
     * Stored as given; DirectoryTest expects the directory value transactional to show up here as
     * 1.
     */
    private int message_grouping		= 0;
    private String comment			= null;
    private String compatible			= null;
    private int primary_instance		= 0;
    private int secondary_instance		= 0;
    private boolean secure			= false;

    /**
     * "RAW" or the name of the object type of the payload.
     */
    public AQQueueTableProperty( String payload_type )
    {
	this.payload_type = payload_type;
    }

    public String getPayloadType()
    {
	return payload_type;
    }

    public void setSortOrder( String sort_order )
    {
	this.sort_order = sort_order;
    }

    public boolean isMulticonsumerEnabled()
    {
	return multi_consumer;
    }

    public void setMultiConsumer( boolean multi_consumer )
    {
	this.multi_consumer = multi_consumer;
    }

    /** 0 for none, 1 for transactional */
    public void setMessageGrouping( int message_grouping )
    {
	this.message_grouping = message_grouping;
    }

    public void setComment( String comment )
    {
	this.comment = comment;
    }

    public void setCompatible( String compatible )
    {
	this.compatible = compatible;
    }

    public void setPrimaryInstance( int primary_instance )
    {
	this.primary_instance = primary_instance;
    }

    public void setSecondaryInstance( int secondary_instance )
    {
	this.secondary_instance = secondary_instance;
    }

    public boolean isSecure()
    {
	return secure;
    }

    public void setSecure( boolean secure )
    {
	this.secure = secure;
    }

    /**
      Returns the values of the AQQueueTableProperty fields as a string
    */
    public String toString()
    {
	StringBuffer s = new StringBuffer();

	s.append( "[AQQueueTableProperty]");
	s.append ( "\n  payload_type     : " + payload_type);
	// Null fields print as the word null through string concatenation, so an unset sort_order
	// gives "sort_order       : null".
	s.append ( "\n  sort_order       : " + sort_order);
	s.append ( "\n  multi_consumer   : " + multi_consumer);
	s.append ( "\n  message_grouping : " + message_grouping);
	s.append ( "\n  comment          : " + comment);
	s.append ( "\n  compatible       : " + compatible);
	s.append ( "\n  primary_instance : " + primary_instance);
	// This label is longer than the others, so its value does not line up with theirs; the tests
	// expect exactly this text.
	s.append ( "\n  secondary_instance : " + secondary_instance);
	s.append ( "\n  secure           : " + secure);
	s.append ( "\n");

	return s.toString();
    }
}
