/*
 * Declares a message's accessors: a getter and a setter each for a RAW payload, an object payload
 * and the message property, plus a getter for the message id.
 */
package oracle.AQ;

/**
 * A message with a raw or an object payload.
 */
public interface AQMessage
{
    public byte[] getMessageId() throws AQException;

    public AQRawPayload getRawPayload() throws AQException;

    public void setRawPayload(AQRawPayload payload) throws AQException;

    public AQObjectPayload getObjectPayload() throws AQException;

    public void setObjectPayload(AQObjectPayload payload) throws AQException;

    public AQMessageProperty getMessageProperty() throws AQException;

    public void setMessageProperty(AQMessageProperty m_property) throws AQException;
}
