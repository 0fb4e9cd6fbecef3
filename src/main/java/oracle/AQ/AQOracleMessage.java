package oracle.AQ;

/**
 * A message carries either a raw or an object payload, chosen by pload_type. The payload of the
 * other kind is kept null by every constructor.
 */
public class AQOracleMessage implements AQMessage
{
      private byte[] msg_id;
      private int pload_type;
      private AQOracleRawPayload r_payload;
      private AQOracleObjectPayload o_payload;
      private AQMessageProperty m_property;

      AQOracleMessage (int pload_type, AQOracleRawPayload r_payload,
                      AQMessageProperty m_property)
          throws AQException
      {
              // The type passed in must match the payload constructor used, or error 122 is raised
              // before any field is set.
              if (pload_type != AQConstants.RAW_TYPE_PAYLOAD)
                  AQUtil.throwAQEx(122, "Payload type must be AQConstants.RAW_TYPE_PAYLOAD");

              this.pload_type = pload_type;
              this.r_payload = r_payload;
              this.o_payload = null;
              this.m_property = m_property;
              msg_id = null;
      }

      AQOracleMessage (int pload_type, AQOracleObjectPayload o_payload,
                      AQMessageProperty m_property)
          throws AQException
      {
              if (pload_type != AQConstants.OBJECT_TYPE_PAYLOAD)
                  AQUtil.throwAQEx(122,"Payload type must be AQConstants.OBJECT_TYPE_PAYLOAD");

              this.pload_type = pload_type;
              this.o_payload = o_payload;
              this.r_payload = null;
              this.m_property = m_property;
              msg_id = null;
      }

      /**
       * Only the type is fixed here; the payload, properties and id stay null until set. Any type
       * other than the raw or object constant gives error 129.
       */
      AQOracleMessage(int pload_type)
                      throws AQException
      {
            if (pload_type != AQConstants.OBJECT_TYPE_PAYLOAD && pload_type != AQConstants.RAW_TYPE_PAYLOAD)
                AQUtil.throwAQEx(129);

            this.pload_type = pload_type;
            this.o_payload = null;
            this.r_payload = null;
            this.m_property = null;
            this.msg_id = null;
      }

      /**
       * Null until setMessageId is called. The stored array itself is returned, so changes made by
       * the caller show in this message.
       */
      public byte[] getMessageId()
                              throws AQException
      {
          return msg_id;
      }

      void setMessageId(byte[] msg_id) throws AQException
      {
          this.msg_id = msg_id;
      }

      public AQRawPayload getRawPayload()
                               throws AQException
      {
          return r_payload;
      }
	/*
	 * This method sets raw payload to a message.
	 * It throws AQException if message payload type is not
	 * raw or input payload is not an AQOracleRawPayload.
	 * @params payload a raw payload.
	 */

      public void setRawPayload(AQRawPayload payload)
                            throws AQException
      {
            Class payloadClass = null;

            // The type check comes before the null check, so even clearing the payload with null
            // fails with error 171 on an object-type message.
            if (pload_type != AQConstants.RAW_TYPE_PAYLOAD)
                  AQUtil.throwAQEx(171, "RAW");

            // Null clears the payload. A non-null payload must be an AQOracleRawPayload, or error
            // 129 is raised.
            if (payload != null)
            {
                  try {
                      payloadClass = Class.forName("oracle.AQ.AQOracleRawPayload");
                  }
                  catch (Exception ex) {
                      AQUtil.throwAQEx(109);
                  }
                  if (payloadClass.isInstance(payload))
                      r_payload = (AQOracleRawPayload) payload;
                  else
                      AQUtil.throwAQEx(129);
            }
            else
                  r_payload = null;

      }
	/*
	 * This method returns object payload of a message
	 */

      public AQObjectPayload getObjectPayload()
                                    throws  AQException
      {
          return o_payload;
      }
	/*
	 * This method sets a payload to a message.
	 * The payload type of the a message must be a object payload.
	 * The input AQObjectPayload must be a AQOracleObjectPayload.
	 * @params payload  Object representing object payload
	 * @exception AQException
	 *            if payload parameter is not a ORACLE-specific class
	 */
      public void setObjectPayload(AQObjectPayload payload)
                                    throws  AQException
      {
            Class payloadClass = null;


            // As with the raw setter, the type check comes first, so null is rejected with error
            // 171 on a raw-type message.
            if (pload_type != AQConstants.OBJECT_TYPE_PAYLOAD)
                  AQUtil.throwAQEx(171, "OBJECT");

            // Null clears the payload. A non-null payload must be an AQOracleObjectPayload, or
            // error 129 is raised.
            if (payload != null)
            {
                  try {
                      payloadClass = Class.forName("oracle.AQ.AQOracleObjectPayload");
                  }
                  catch (Exception ex) {
                      AQUtil.throwAQEx(109);
                  }
                  if (payloadClass.isInstance(payload))
                      o_payload = (AQOracleObjectPayload) payload;
                  else
                      AQUtil.throwAQEx(129);
            }
            else
                  o_payload = null;

      }


	/**
	 * This method get  a message properties.
	 */
      public AQMessageProperty getMessageProperty()
                                    throws  AQException
      {
          return m_property;
      }
      /*
	 * This method sets  message properties to a message.
	 */
      public void setMessageProperty
                    (AQMessageProperty m_property)
                        throws  AQException
      {
          this.m_property = m_property;
      }
}
