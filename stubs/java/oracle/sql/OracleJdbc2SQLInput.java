// Stand-in for the database driver's SQLInput: reads a struct's attribute values in order. Only
// readString, readInt and wasNull are served. The real driver is not used here.
package oracle.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;

/**
 * Takes the struct's attributes once, when built, and hands them out one per read call through a
 * cursor that only moves forward, so reads must follow the attribute order.
 */
public class OracleJdbc2SQLInput implements SQLInput
{
    private final Object[] attributes;
    private int next;
    private boolean wasNull;

    public OracleJdbc2SQLInput(Struct struct) throws SQLException
    {
        this.attributes = struct.getAttributes();
    }

    private Object read() throws SQLException
    {
        if (next >= attributes.length)
            throw new SQLException("no attribute left to read");
        Object value = attributes[next++];
        wasNull = value == null;
        return value;
    }

    public String readString() throws SQLException
    {
        Object value = read();
        return value == null ? null : value.toString();
    }

    public int readInt() throws SQLException
    {
        Object value = read();
        // A non-numeric attribute gives a ClassCastException here, while the driver reports a
        // value it cannot convert as an SQLException.
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean wasNull() { return wasNull; }

    private static SQLException unsupported() { return new SQLFeatureNotSupportedException(); }

    public boolean readBoolean() throws SQLException { throw unsupported(); }
    public byte readByte() throws SQLException { throw unsupported(); }
    public short readShort() throws SQLException { throw unsupported(); }
    public long readLong() throws SQLException { throw unsupported(); }
    public float readFloat() throws SQLException { throw unsupported(); }
    public double readDouble() throws SQLException { throw unsupported(); }
    public BigDecimal readBigDecimal() throws SQLException { throw unsupported(); }
    public byte[] readBytes() throws SQLException { throw unsupported(); }
    public Date readDate() throws SQLException { throw unsupported(); }
    public Time readTime() throws SQLException { throw unsupported(); }
    public Timestamp readTimestamp() throws SQLException { throw unsupported(); }
    public Reader readCharacterStream() throws SQLException { throw unsupported(); }
    public InputStream readAsciiStream() throws SQLException { throw unsupported(); }
    public InputStream readBinaryStream() throws SQLException { throw unsupported(); }
    public Object readObject() throws SQLException { throw unsupported(); }
    public Ref readRef() throws SQLException { throw unsupported(); }
    public Blob readBlob() throws SQLException { throw unsupported(); }
    public Clob readClob() throws SQLException { throw unsupported(); }
    public Array readArray() throws SQLException { throw unsupported(); }
    public URL readURL() throws SQLException { throw unsupported(); }
    public NClob readNClob() throws SQLException { throw unsupported(); }
    public String readNString() throws SQLException { throw unsupported(); }
    public SQLXML readSQLXML() throws SQLException { throw unsupported(); }
    public RowId readRowId() throws SQLException { throw unsupported(); }
}
