/*
 * Holds a raw message payload as a byte buffer plus a logical length; the buffer may be longer
 * than the length, and only the first length bytes count. setStream copies bytes in and grows the
 * buffer only when needed. getStream and getBytes copy bytes out, and toString renders them as
 * hex.
 */
package oracle.AQ;

/**
 * These are the internal classes that implements Raw message properties
 *
 *
 */

public class AQOracleRawPayload implements AQRawPayload
{
    private byte [] data;
    private int     length;

    public AQOracleRawPayload( byte[] data,  int length )
    {
        // Keeps the caller's array itself, not a copy, so later changes to it show through.
        this.data    = data;
        this.length  = length;
    }

    public AQOracleRawPayload()
    {
        data     = new byte[100]; // default
        length   = 100;
    }

    public int getStream( byte [] data, int length ) throws AQException
    {
        int bytes_read = 0;

        // The caller's buffer must hold the requested length, or AQException 189 is raised.
        if (data.length < length)
        {
            // Throw Exception : buffer is not long enough
            AQUtil.throwAQEx( 189 );
        }

        // populate AQ buffer from internal buffer.
        if( length <= this.length)
            bytes_read = length;
        else
            bytes_read = this.length;

        // Copies the smaller of requested and stored counts: asking for 50 when 30 are stored
        // copies 30 and returns 30.
        for( int i=0; i<bytes_read; i++ )
        {
            data[i] = this.data[i];
        }
        return bytes_read;
    }

    public byte [] getBytes() throws AQException
    {
        // Returns a new array of exactly length bytes, so the caller never sees bytes past the
        // logical end.
        byte [] temp = new byte[this.length];

        for( int i=0; i<this.length; i++ )
        {
            temp[i] = this.data[i];
        }

        return temp;
    }

    public void setStream ( byte [] data, int length )throws AQException
    {

        // Reuses the buffer when it is big enough, so setting 20 bytes into a 100-byte buffer
        // leaves bytes 20 to 99 in place but beyond length.
        if(length > (this.data).length)
        {
            this.data = new byte[length];
        }

        for( int i=0; i < length; i++ )
        {
            this.data[i] = data[i];
        }

        this.length = length;
    }

    public int getLength()
    {
        return this.length;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        if(data != null && length != 0)
        {
            sb.append("Length:  " + length);
            sb.append("Data  :  ");

            for(int i = 0; i < length; i++)
            {
                // Masks each byte to 0..255 and pads to two hex digits: byte -1 prints ff and byte
                // 10 prints 0a.
                int k = data[i]& 0x00ff;

                if( k < 16 )
                    sb.append("0"+Integer.toHexString(k));
                else
                    sb.append(Integer.toHexString(k));
            }
        }
        else
            sb.append("Data  :  <Empty byte array!>");

        return sb.toString();
    }
}
