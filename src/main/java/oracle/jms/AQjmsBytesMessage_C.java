/*
 * Maps the SQL object type SYS.AQ$_JMS_BYTES_MESSAGE to Java through the JDBC OracleData
 * interfaces. Its four attributes, header, byte length, raw bytes and BLOB bytes, live in an
 * OracleDataMutableStruct at indices 0 to 3. A shared instance serves as the factory that wraps
 * structs read from the database. toJDBCObject rebuilds a database struct from the same four
 * attributes in the same order.
 */
package oracle.jms;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleBlob;
import oracle.jdbc.OracleData;
import oracle.jdbc.OracleDataFactory;
import oracle.jdbc.OracleStruct;
import oracle.jdbc.internal.ObjectData;
import oracle.jpub.runtime.OracleDataMutableStruct;

/**
 * AQjmsBytesMessage_C maps SYS.AQ$_JMS_BYTES_MESSAGE, which stores messages
 * containing a stream of uninterpreted bytes.
 *
 * Besides the AQjmsMessageHeaderExt header it has these members
 *
 * - int BYTES_LENGTH  : number of bytes present in the contents.
 * - raw BYTES_RAW  : bytes stored as raw.
 * - blob BYTES_LOB   : bytes stored as a lob.
 *
 */
public class AQjmsBytesMessage_C implements OracleData, OracleDataFactory, ObjectData 
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_BYTES_MESSAGE";
  public static final int _SQL_TYPECODE = Types.STRUCT;

  OracleDataMutableStruct _struct;

  /**
   * SQL types line up with attribute indices 0 to 3; only slot 0, the header, gets a factory, and
   * the other three slots stay null because array elements start null.
   */
  static int[] _sqlType =  { Types.STRUCT, Types.INTEGER, Types.BINARY, Types.BLOB }; 
  static OracleDataFactory[] _factory = new OracleDataFactory[4];
  static final AQjmsBytesMessage_C _AQjmsBytesMessage_CFactory;
  
  /**
   * Fills the header factory slot before creating the shared factory instance, whose constructor
   * passes _factory to its struct.
   */
  static
  {
    _factory[0] = AQjmsMessageHeaderExt.getFactory();
    _AQjmsBytesMessage_CFactory = new AQjmsBytesMessage_C();
  }
  public static oracle.jdbc.OracleDataFactory getFactory()
  {
    return _AQjmsBytesMessage_CFactory;
  }
  /* constructor */
  public AQjmsBytesMessage_C()
  {
    _struct = new OracleDataMutableStruct(new Object[4], _sqlType, _factory);
  }
  public Object toJDBCObject(Connection conn) throws SQLException
  {
    Object[] attrs = new Object[4];
    attrs[0] = getHeader();
    attrs[1] = getBytesLen();
    attrs[2] = getBytesRaw();
    attrs[3] = getBytesLob();
    // Builds a fresh struct from the current attribute values in index order 0 to 3, matching
    // _sqlType.
    return conn.createStruct(_SQL_NAME, attrs);
  }
  public OracleData create(Object jdbcValue, int sqlType) throws SQLException
  {
    // A null JDBC value maps to null; any other value that is not already a wrapper must be an
    // OracleStruct, or the cast fails.
    if (jdbcValue == null) return null;
    AQjmsBytesMessage_C o = new AQjmsBytesMessage_C();
    // An existing wrapper shares its struct rather than copying it, so later setAttribute calls on
    // either object show in both.
    if (jdbcValue instanceof AQjmsBytesMessage_C)
        o.shallowCopy((AQjmsBytesMessage_C)jdbcValue);
    else
        o._struct = new OracleDataMutableStruct((OracleStruct)jdbcValue, _sqlType, _factory);
    return o;
  }
  void shallowCopy(AQjmsBytesMessage_C o) throws SQLException
  {
    _struct = o._struct;
  }
  public  AQjmsMessageHeaderExt getHeader() throws SQLException
  {
    return (AQjmsMessageHeaderExt)_struct.getAttribute(0);
  }
  public  void setHeader(AQjmsMessageHeaderExt value) throws SQLException
  {
    _struct.setAttribute(0, value);
  }
  public  Integer getBytesLen() throws SQLException
  {
    Object o = _struct.getAttribute(1);
    Integer i;
    // The length may arrive as BigDecimal or Integer; a BigDecimal is cut to its int part by
    // intValue, so 1024 stays 1024 and 7.9 becomes 7.
    if(o instanceof BigDecimal) i = ((BigDecimal)o).intValue();
    else i = (Integer)o;
    
    return i;
  }
  public  void setBytesLen(Integer value) throws SQLException
  {
    _struct.setAttribute(1, value);
  }
  public  byte[] getBytesRaw() throws SQLException
  {
    return (byte[])_struct.getAttribute(2);
  }
  public  void setBytesRaw(byte[] value) throws SQLException
  {
    _struct.setAttribute(2, value);
  }
  public  OracleBlob getBytesLob() throws SQLException
  {
    return (OracleBlob)_struct.getAttribute(3);
  }
  public  void setBytesLob(OracleBlob value) throws SQLException
  {
    _struct.setAttribute(3, value);
  }
}
