/*
 * Wraps the Struct it is created from without reading its attributes. toJDBCObject asks the given
 * connection for a new struct with the same SQL type name and attributes. One shared instance
 * serves as the factory.
 */
package oracle.jms;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;

import oracle.jdbc.OracleData;
import oracle.jdbc.OracleDataFactory;

/**
 * AQjmsMessageHeaderExt maps the header struct of a JMS message; it keeps the struct as it came.
 */
public class AQjmsMessageHeaderExt implements OracleData, OracleDataFactory
{
  static final AQjmsMessageHeaderExt _AQjmsMessageHeaderExtFactory = new AQjmsMessageHeaderExt();

  Struct _struct;

  public static OracleDataFactory getFactory()
  {
    return _AQjmsMessageHeaderExtFactory;
  }
  public Object toJDBCObject(Connection conn) throws SQLException
  {
    return conn.createStruct(_struct.getSQLTypeName(), _struct.getAttributes());
  }
  public OracleData create(Object jdbcValue, int sqlType) throws SQLException
  {
    // A null value maps to null, not to a wrapper around null.
    if (jdbcValue == null) return null;
    AQjmsMessageHeaderExt o = new AQjmsMessageHeaderExt();
    o._struct = (Struct)jdbcValue;
    return o;
  }
}
