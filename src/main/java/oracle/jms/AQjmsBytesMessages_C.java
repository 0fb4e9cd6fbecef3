/*
 * Maps the SQL collection type SYS.AQ$_JMS_BYTES_MESSAGES to an array of AQjmsBytesMessage_C. Its
 * elements are kept in an OracleDataMutableArray that uses the element factory to convert each
 * struct. A shared instance acts as the factory that wraps arrays read from JDBC, and the
 * accessors pass straight through to the mutable array.
 */
package oracle.jms;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleArray;
import oracle.jdbc.OracleData;
import oracle.jdbc.OracleDataFactory;
import oracle.jpub.runtime.OracleDataMutableArray;

public class AQjmsBytesMessages_C implements OracleData, OracleDataFactory 
{
  public static final String _SQL_NAME = "SYS.AQ$_JMS_BYTES_MESSAGES";
  public static final int _SQL_TYPECODE = Types.ARRAY;

  OracleDataMutableArray _array;

  private static final AQjmsBytesMessages_C _AQjmsBytesMessages_CFactory = new AQjmsBytesMessages_C();

  public static OracleDataFactory getOracleDataFactory()
  { return _AQjmsBytesMessages_CFactory; }

  public Object toJDBCObject(Connection conn) throws SQLException
  {
    return _array.toJDBCObject(conn, _SQL_NAME);
  }

  public OracleData create(Object jdbcValue, int sqlType) throws SQLException
  {
    if (jdbcValue == null) return null;

    AQjmsBytesMessages_C a = new AQjmsBytesMessages_C();

    // Declares the elements as STRUCT and builds each one through AQjmsBytesMessage_C's factory; a
    // non-null value must be an OracleArray, or the cast fails.
    a._array = new OracleDataMutableArray(AQjmsBytesMessage_C._SQL_TYPECODE, (OracleArray)jdbcValue, AQjmsBytesMessage_C.getFactory());
    return a;
  }

  /* constructors */
  public AQjmsBytesMessages_C()
  {
    // The cast selects the array constructor overload, starting from a null element array.
    this((AQjmsBytesMessage_C[])null);
  }

  public AQjmsBytesMessages_C(AQjmsBytesMessage_C[] a)
  {
    _array = new OracleDataMutableArray(AQjmsBytesMessage_C._SQL_TYPECODE, a, AQjmsBytesMessage_C.getFactory());
  }

  public int length() throws SQLException
  { return _array.length(); }

  public int getBaseType() throws SQLException
  { return _array.getBaseType(); }

  public String getBaseTypeName() throws SQLException
  { return _array.getBaseTypeName(); }

  /**
   * Allocates a typed array of the current length so the result comes back as
   * AQjmsBytesMessage_C[] rather than Object[].
   */
  public AQjmsBytesMessage_C[] getArray() throws SQLException
  { return (AQjmsBytesMessage_C[])_array.getObjectArray(new AQjmsBytesMessage_C[_array.length()]);
  }

  public void setArray(AQjmsBytesMessage_C[] a) throws SQLException
  { _array.setObjectArray(a); }

  /**
   * Sizes the typed array with sliceLength(index, count) so it matches the slice the mutable array
   * fills.
   */
  public AQjmsBytesMessage_C[] getArray(long index, int count) throws SQLException
  { return (AQjmsBytesMessage_C[]) _array.getObjectArray(index, new AQjmsBytesMessage_C[_array.sliceLength(index, count)]); }

  public void setArray(AQjmsBytesMessage_C[] a, long index) throws SQLException
  { _array.setObjectArray(a, index); }

  public AQjmsBytesMessage_C getElement(long index) throws SQLException
  { return (AQjmsBytesMessage_C) _array.getObjectElement(index); }

  public void setElement(AQjmsBytesMessage_C a, long index) throws SQLException
  { _array.setObjectElement(a, index); }

}
