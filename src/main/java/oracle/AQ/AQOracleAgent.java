/*
 * Maps the database object type SYS.AQ$_AGENT to a Java object through the JDBC SQLData contract,
 * so an agent's name, address and protocol travel as one structured value. The driver calls
 * readSQL and writeSQL, which handle the attributes in the same fixed order: name, address, then
 * protocol.
 */
package oracle.AQ;

import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

import oracle.sql.OracleJdbc2SQLInput;
import oracle.sql.OracleSQLOutput;

public class AQOracleAgent implements SQLData
{
    String sql_name;
    public String name;
    public String address;
    public int protocol;
    public AQOracleAgent()
    {

    }
    public AQOracleAgent(String name, String address, int protocol)
    {

        this.name = name;
        this.address = address;
        this.protocol = protocol;
    }

    public String getSQLTypeName()
                            throws SQLException
    {
          return "SYS.AQ$_AGENT";
    }

    public void readSQL(SQLInput stream, String typeName)
                                                 throws SQLException
    {

          this.sql_name = typeName;
          // The cast accepts only the driver's own input stream, and any other SQLInput
          // implementation fails with ClassCastException. The output stream cast in writeSQL works
          // the same way.
          OracleJdbc2SQLInput sin = (OracleJdbc2SQLInput) stream;
          name = sin.readString();
          address = sin.readString();
          protocol = sin.readInt();

    }

    public void writeSQL(SQLOutput stream)
                            throws SQLException
    {
          OracleSQLOutput sout = (OracleSQLOutput) stream;
          sout.writeString(name);
          sout.writeString(address);
          sout.writeInt(protocol);

    }
}
