/*
 * Implements the AQStructData accessor interface, whose methods read and write struct fields by
 * name for decimals, ints, byte arrays, doubles, floats, strings, timestamps and nested structs.
 */
package oracle.AQ;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

class AQOracleStructData implements AQStructData
{
  /**
   * Integer codes 1 to 8, one for each value kind named by the constants.
   */
  static final int DATE=1;
  static final int BIGDECIMAL=2;
  static final int DOUBLE=3;
  static final int FLOAT=4;
  static final int INTEGER=5;
  static final int STRING=6;
  static final int BYTE_ARRAY=7;
  static final int STRUCTDATA=8;

  Hashtable nv_pairs;

  public BigDecimal getBigDecimal( String name ) throws AQException
  {
    return null;
  }

  public int getInt( String name ) throws AQException
  {
	return 0;
  }

	public byte[] getBytes( String name ) throws AQException
  {
    return null;
	}

	public double getDouble( String name ) throws AQException
  {
		return 0;
	}

  public float getFloat( String name ) throws AQException
  {
    return 0;
  }

	public String getString( String name ) throws AQException
  {
    return null;
	}

  public Date getTimestamp(String name) throws AQException
  {
    return null;
  }

  public AQStructData getStruct(String name, Class structClass) throws AQException
  {
    return null;
  }

	public void setBigDecimal( String name, BigDecimal value ) throws AQException
  {
	}

	public void setInt( String name, int value ) throws AQException
  {
	}

	public void setBytes(String name, byte[] value) throws AQException
  {
	}

	public void setDouble(String key, double value) throws AQException
  {
	}

	public void setFloat( String name, float value ) throws AQException
  {
	}

	public void setString( String name, String value ) throws AQException
  {
	}

  public void setTimestamp(String name, Date value) throws AQException
  {
  }

  public void setStruct(String name, AQStructData value) throws AQException
  {
  }

}
