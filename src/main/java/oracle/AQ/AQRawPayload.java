package oracle.AQ;

/**
 * The payload of a RAW message: a sequence of bytes.
 */
public interface AQRawPayload
{
    public int getStream(byte[] data, int length) throws AQException;

    public byte[] getBytes() throws AQException;

    public void setStream(byte[] data, int length) throws AQException;

    public int getLength();
}
