// Stand-in for the database driver's SQLOutput: collects the written values in order and hands
// them back. Only writeString and writeInt are served. The real driver is not used here.
package oracle.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends each written value to a single list in call order, and the list is never cleared, so one
 * instance collects the attributes of just one struct.
 */
public class OracleSQLOutput implements SQLOutput
{
    private final List<Object> values = new ArrayList<>();

    /** The values written so far, in order: the attributes of the struct being written. */
    public Object[] getValues() { return values.toArray(); }

    public void writeString(String x) { values.add(x); }

    public void writeInt(int x) { values.add(x); }

    private static SQLException unsupported() { return new SQLFeatureNotSupportedException(); }

    public void writeBoolean(boolean x) throws SQLException { throw unsupported(); }
    public void writeByte(byte x) throws SQLException { throw unsupported(); }
    public void writeShort(short x) throws SQLException { throw unsupported(); }
    public void writeLong(long x) throws SQLException { throw unsupported(); }
    public void writeFloat(float x) throws SQLException { throw unsupported(); }
    public void writeDouble(double x) throws SQLException { throw unsupported(); }
    public void writeBigDecimal(BigDecimal x) throws SQLException { throw unsupported(); }
    public void writeBytes(byte[] x) throws SQLException { throw unsupported(); }
    public void writeDate(Date x) throws SQLException { throw unsupported(); }
    public void writeTime(Time x) throws SQLException { throw unsupported(); }
    public void writeTimestamp(Timestamp x) throws SQLException { throw unsupported(); }
    public void writeCharacterStream(Reader x) throws SQLException { throw unsupported(); }
    public void writeAsciiStream(InputStream x) throws SQLException { throw unsupported(); }
    public void writeBinaryStream(InputStream x) throws SQLException { throw unsupported(); }
    public void writeObject(SQLData x) throws SQLException { throw unsupported(); }
    public void writeRef(Ref x) throws SQLException { throw unsupported(); }
    public void writeBlob(Blob x) throws SQLException { throw unsupported(); }
    public void writeClob(Clob x) throws SQLException { throw unsupported(); }
    public void writeStruct(Struct x) throws SQLException { throw unsupported(); }
    public void writeArray(Array x) throws SQLException { throw unsupported(); }
    public void writeURL(URL x) throws SQLException { throw unsupported(); }
    public void writeNString(String x) throws SQLException { throw unsupported(); }
    public void writeNClob(NClob x) throws SQLException { throw unsupported(); }
    public void writeRowId(RowId x) throws SQLException { throw unsupported(); }
    public void writeSQLXML(SQLXML x) throws SQLException { throw unsupported(); }
}
