/*
 * Represents one queue table in the database and runs its administration as SQL calls on the
 * session's JDBC connection. It reads the table's properties from the all_queue_tables view,
 * alters and drops the table through dbms_aqadm, and creates or drops the queues inside it. Owner
 * and name are joined as owner.name for the database, and the bare name is used when the owner is
 * empty. Four callable statements are cached across calls; each is closed and set to null when it
 * fails, so the next call prepares it again. The cached property is replaced by getProperty and
 * updated by alter, and createQueue reads its payload type and secure flag.
 */
package oracle.AQ;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.Reference;
import javax.naming.Referenceable;

public class AQOracleQueueTable implements AQQueueTable, Referenceable
{
    /**
     * Null or empty means unqualified: database calls then use the bare table name.
     */
    private String      owner;
    private String      name;
    /**
     * Last known table properties. getProperty replaces this object with a new one, and alter
     * updates it in place.
     */
    AQQueueTableProperty property;
    /**
     * Taken from the property at construction; reloading the property through getProperty does not
     * change it.
     */
    boolean multi_consumer;
    private AQOracleSession aq_sess;
    /**
     * Cached auto-commit create_queue call. The non-auto-commit variant is prepared per call and
     * closed instead.
     */
    private CallableStatement crtq_stmt;
    /**
     * Cached alter_queue_table call, shared by both alter overloads.
     */
    private CallableStatement alqt_stmt;
    /**
     * Cached lookup by table name alone, used when no owner is set.
     */
    private CallableStatement allqt_stmt;
    /**
     * Cached lookup by owner and table name.
     */
    private CallableStatement allqto_stmt;

    /**
     * Rejects a null or dotted name, because the owner is kept apart and joined with a dot later.
     * The owner itself is not checked. property must not be null, since its multiconsumer flag is
     * read here.
     */
    AQOracleQueueTable (AQOracleSession aq_sess, String owner, String name,
        AQQueueTableProperty property) throws AQException
    {
        this.owner = owner;

        if (name == null || name.indexOf(".") != -1)
            AQUtil.throwAQEx(179, name);

        this.name = name;
        this.property = property;
        this.aq_sess =  aq_sess;
        this.multi_consumer = property.isMulticonsumerEnabled();
    }

    public String getOwner() throws AQException
    {
        return owner;
    }

    void setOwner(String owner) throws AQException
    {
        this.owner = owner;
    }

    public String getName() throws AQException
    {
        return name;
    }

    void setName(String name) throws AQException
    {
        // Unlike the constructor, this also rejects an empty name, reporting it with an empty
        // string.
        if (name == null || name.equals(""))
            AQUtil.throwAQEx(179, "");

        if (name.indexOf(".") != -1)
            AQUtil.throwAQEx(179, name);
        this.name = name;
    }

    public AQSession getAQSession()
    {
        return aq_sess;
    }

    private void setAQSession(AQOracleSession aq_sess) throws AQException
    {
        if (aq_sess != null )
            this.aq_sess = aq_sess;
        else AQUtil.throwAQEx(194);
    }

  /*
   * Get the properties of the corresponding queue table in database.
   * @exception AQException if queue table does not exist in database.
   */
    public AQQueueTableProperty getProperty()
         throws AQException
    {
        Connection conn = null;
        ResultSet rset = null;
        String owner = null;

        try{
            try{
                    conn = aq_sess.getDBConnection();
            }
            catch ( Exception ex1){
                    AQUtil.throwAQEx(188);
            }
            // An empty owner counts as missing, so the lookup then matches on the table name
            // alone.
            if ( this.owner != null && !this.owner.equals("") )
                owner = this.owner;
            if( owner != null)  {
                 try{
                     // Prepared on the first call, then reused with cleared parameters.
                     if (allqto_stmt ==null){
                          // The 9.2-compatible query adds the secure column as column 12, which is
                          // read further down under the same check.
                          if (aq_sess.is92compatible()) {
                              allqto_stmt = conn.prepareCall("select queue_table, type, object_type, sort_order, "+
                                                               "recipients, message_grouping, user_comment, compatible, " +
                                                               "primary_instance, secondary_instance, owner, secure from all_queue_tables " +
                                                               "where owner = ? and queue_table = ?");
                          } else {
                              allqto_stmt = conn.prepareCall("select queue_table, type, object_type, sort_order, "+
                                                               "recipients, message_grouping, user_comment, compatible, " +
                                                               "primary_instance, secondary_instance, owner from all_queue_tables " +
                                                               "where owner = ? and queue_table = ?");
                          }
                     }
                     else
                          allqto_stmt.clearParameters();
                     // Both values are upper-cased before binding. For example, owner scott and
                     // name msgs_qt are looked up as SCOTT and MSGS_QT, so only a row stored in
                     // upper case matches.
                     allqto_stmt.setString(1, owner.toUpperCase());
                     allqto_stmt.setString(2, this.name.toUpperCase());
                     rset = allqto_stmt.executeQuery();
                 }
                 catch(SQLException ex){
                     // The cached statement is closed and cleared so the next call prepares a
                     // fresh one. The SQLException then reaches the outer handler, which wraps it
                     // in AQOracleSQLException.
                     AQOracleDebug.traceEx(3, "AQOracleQueueTable.getProperty-1",
                        ex);
                     try{
                          allqto_stmt.close();
                     }
                     catch(Exception ex1){}
                     allqto_stmt = null;
                     throw ex;
                 }
            }
            else {
                 try{
                       if ( owner == null) {
                             if (allqt_stmt != null)
                                 allqt_stmt.clearParameters();
                             else if (aq_sess.is92compatible()) {
                                 allqt_stmt  = conn.prepareCall("select queue_table, type, object_type, sort_order, "+
                                                       "recipients, message_grouping, user_comment, compatible, " +
                                                       "primary_instance, secondary_instance, owner, secure from all_queue_tables " +
                                                       "where queue_table = ?");
                             } else {
                                 allqt_stmt  = conn.prepareCall("select queue_table, type, object_type, sort_order, "+
                                                       "recipients, message_grouping, user_comment, compatible, " +
                                                       "primary_instance, secondary_instance, owner from all_queue_tables " +
                                                       "where queue_table = ?");
                             }

                             allqt_stmt.setString(1, this.name.toUpperCase());
                             rset = allqt_stmt.executeQuery();
                       }

                 }
                 catch(SQLException ex){
                     // Same recovery as the owner branch: drop the cached statement so it is
                     // prepared again next time.
                     try{
                          allqt_stmt.close();
                     }
                     catch(Exception ex1){}
                     allqt_stmt = null;
                     AQOracleDebug.traceEx(3, "AQOracleQueueTable.getProperty-2",
                         ex);
                     throw ex;
                 }
            }

            // The first row builds a brand-new property object. Column 2 picks between a RAW
            // payload and the object type named in column 3.
            if ( rset != null && rset.next()) {
                      if ( rset.getString(2).equals("RAW") )
                           this.property = new AQQueueTableProperty("RAW");
                      else {
                          String oType = rset.getString(3);
                          this.property = new AQQueueTableProperty(oType);
                      }
                      this.property.setSortOrder(rset.getString(4));
                      // Any recipients value other than SINGLE enables multiconsumer.
                      if ( rset.getString(5).equals("SINGLE"))
                           this.property.setMultiConsumer(false);
                      else
                           this.property.setMultiConsumer(true);

                      // Only TRANSACTIONAL sets grouping to 1; any other value leaves the new
                      // property's default.
                      if ( rset.getString(6).equals("TRANSACTIONAL"))
                           this.property.setMessageGrouping(1);

                      if ( rset.getString(7) != null )
                           this.property.setComment(rset.getString(7));
                      this.property.setCompatible(rset.getString(8));
                      this.property.setPrimaryInstance( rset.getInt(9));
                      this.property.setSecondaryInstance( rset.getInt(10));

                      // check if the queue table was created
                      // using security feature. This feature found only in 9.2 compatible DB
                      if ( aq_sess.is92compatible() == true ) {
                          // Column 12 exists only in the 9.2-compatible query, which is why it is
                          // read under the same check used when preparing it.
                          String secure_str = rset.getString(12);
                          AQOracleDebug.trace(5, "AQOracleQueueTable.getProperty", "Secure queue table: " + secure_str);
                          if ( secure_str.equalsIgnoreCase("YES")) {
                              this.property.setSecure(true);
                          }
                      }

            }
            else {
                 // No matching row means no such table is visible. The error names owner.name when
                 // an owner is known, else the bare name.
                 try { if ( rset != null )  rset.close(); } catch (Exception e) {}
                 if (owner!=null)
                      AQUtil.throwAQEx(173,owner+"."+this.name);
                 else AQUtil.throwAQEx(173, this.name);
            }

            // A second row means more than one table matched. Without an owner, the same table
            // name can exist in several schemas, hence the hint to specify the owner.
            if ( rset.next()) {
                try { rset.close(); } catch (Exception e) {}
                if (owner!=null)
                      AQUtil.throwAQEx(172, "");
                 else AQUtil.throwAQEx(172, "(must specify owner)");
            }

       // release resources
            try { if ( rset != null )  rset.close(); } catch (Exception e) {}
        }
        catch ( SQLException ex ) {
            // Any SQLException, including those rethrown from the inner blocks, closes the result
            // set and surfaces as AQOracleSQLException.
            try { if ( rset != null )  rset.close(); } catch (Exception e) {}
            AQOracleDebug.traceEx(3, "AQOracleQeueueTable.getProperty-3",
                ex);
            throw new AQOracleSQLException( ex );
        }

        return this.property;
    }

 /*
  * Get queue property
  * Return cached property if @param cachedFlag is true.
  */
    public AQQueueTableProperty getProperty(boolean cachedFlag)
         throws AQException
    {
        // With true, no database access happens. The result may still be the property passed at
        // construction if getProperty has never run.
        if ( cachedFlag ) {
            AQOracleDebug.trace(5, "AQOracleQueueTable.getProperty", "return cached prop");
            return this.property;
        }
        else {
            AQOracleDebug.trace(5, "AQOracleQueueTable.getProperty", "get prop from db");
            return getProperty();
       }
    }

 /*
  * Set the property of a queue table in application context
  */
    void setProperty(AQQueueTableProperty property) throws AQException
    {
        this.property = property;
    }

 /**
  * Alter a queue table's properties in the database.
  * @params user_comment comment for the queue table.
  * @exception AQException.
  */
    public void alter(String user_comment, int primaryInstance, int secondaryInstance)
         throws AQException
    {
        Connection conn = null;
        String queueTableName = "";

        // For example, owner HR and name ORDERS_QT give HR.ORDERS_QT; an empty owner gives
        // ORDERS_QT.
        if (owner == null || owner.equals(""))
            queueTableName = this.name;
        else
            queueTableName = this.owner + "." + this.name;

        try {
            try{
                conn = aq_sess.getDBConnection();
            }
            catch ( Exception ex1) {
                AQUtil.throwAQEx(188);
            }

            // The cached statement is reused with cleared parameters, or prepared on the first
            // call or after a failure cleared it.
            if (alqt_stmt != null )
                alqt_stmt.clearParameters();
            else
                alqt_stmt = conn.prepareCall ("begin dbms_aqadm.alter_queue_table"+
                    "(queue_table => ?, comment => ?, primary_instance => ?, secondary_instance => ?); end;");

            alqt_stmt.setString(1, queueTableName);
            alqt_stmt.setString(2, user_comment);
            alqt_stmt.setInt(3, primaryInstance);
            alqt_stmt.setInt(4, secondaryInstance);
            alqt_stmt.execute();

            // The cached property changes only after execute succeeds. The comment is overwritten
            // every time, even with null. Instance numbers of 0 are treated as not given and leave
            // the cached values alone.
            this.property.setComment(user_comment);
            if ( primaryInstance != 0)
                this.property.setPrimaryInstance(primaryInstance);
            if ( secondaryInstance != 0)
                this.property.setSecondaryInstance(secondaryInstance);
	}
        catch(SQLException ex){
            // The cached statement is closed and cleared so the next alter prepares it again.
            try{
                alqt_stmt.close();
            }
            catch(Exception ex1){
            }
            alqt_stmt = null;
            AQOracleDebug.traceEx(3, "AQOracleQueueTable.alter",
                ex);
            throw new AQOracleSQLException(ex);
	}
    }

    public void alter(String user_comment)
        throws AQException
    {
        // Passing 0 for both instances leaves the cached primary and secondary instance values
        // unchanged.
        alter(user_comment, 0, 0);
    }


 /**
  * Drop a queue table in the database.
  * @exception AQException.
  */
    public void drop(boolean force)
         throws AQException
    {
        CallableStatement dqt_stmt = null;
        Connection conn = null;
        // Fixed at 1 here, so the generated call carries auto_commit => true.
        int autocommit=1;
        String force_str = "false";
        String auto_commit_str = "true";
        String queueTableName = null;

        if (name == null || name.equals(""))
            AQUtil.throwAQEx(188);

        if (owner == null || owner.equals(""))
            queueTableName = this.name;
        else
            queueTableName = this.owner + "." + this.name;

        try {
            conn = aq_sess.getDBConnection();
        }
        catch (Exception ex1) {
            AQUtil.throwAQEx(188);
        }

        try{
            // force and auto_commit are spliced into the PL/SQL text as boolean literals rather
            // than bound. The statement is therefore prepared for each call and closed afterwards,
            // not cached.
            if ( force )
                 force_str = "true";
            if ( autocommit == 0 )
                 auto_commit_str = "false";
            dqt_stmt = conn.prepareCall ("begin dbms_aqadm.drop_queue_table"+
                   "(queue_table => ?, force => "+force_str+", auto_commit => "+auto_commit_str+"); end;");
            dqt_stmt.setString(1, queueTableName);
            dqt_stmt.execute();
            try{
                dqt_stmt.close();
            }
            catch(Exception ex1){
            }
            dqt_stmt = null;
        }
        catch(SQLException ex){
            AQOracleDebug.traceEx(3, "AQOracleQueueTable.drop",
                ex);
            try{
                dqt_stmt.close();
            }
            catch(Exception ex1){
            }
            dqt_stmt = null;
            throw new AQOracleSQLException(ex);
        }
        // After a successful drop the session is detached. The cached statements stay open until
        // close runs.
        aq_sess = null;
    }


 /**
  * Create a queue inside a queue table in the database.
  * @params queue_name The queue name must be unique in a database schema.
  * @params property the property of queue to be created.
  * @exception AQException
  */
    public AQQueue createQueue(String queue_name, AQQueueProperty property)
         throws AQException
    {
        CallableStatement cq_stmt = null;
        Connection conn = null;
        int autocommit = 1;

        // Validation runs before any database access: a name is required, a property is required,
        // and the name must be bare.
        if (queue_name == null || queue_name.equals(""))
            AQUtil.throwAQEx(134);

        if (property == null )
            AQUtil.throwAQEx(185);

        // The queue name must not contain a dot; only the queue table name is qualified with the
        // owner.
        if ( queue_name.indexOf(".") != -1)
               AQUtil.throwAQEx(178, queue_name);

        String qtName = null;
        if (owner == null || owner.equals(""))
            qtName = name;
        else
            qtName = owner+"."+name;

        try{
            try{
                conn = aq_sess.getDBConnection();
            }
            catch ( Exception ex1) {
                AQUtil.throwAQEx(188);
            }

            // With auto-commit off, a one-off statement is prepared and closed after execute. The
            // auto-commit form is cached in crtq_stmt and reused.
            if ( !property.isAutoCommitEnabled() ) {
                autocommit = 0;
                cq_stmt = conn.prepareCall ("begin dbms_aqadm.create_queue"+
                   "(queue_name => ?, "+
                   "queue_table => ?, "+
                   "queue_type => ?, "+
                   "max_retries => ?, "+
                   "retry_delay => ?, "+
                   "retention_time => ?, "+
                   "comment => ?, "+
                   "auto_commit => false" +
                   "); end;");
            }
            else {
                if (crtq_stmt != null )
                    crtq_stmt.clearParameters();
                else
                    crtq_stmt = conn.prepareCall ("begin dbms_aqadm.create_queue"+
                   "(queue_name => ?, "+
                   "queue_table => ?, "+
                   "queue_type => ?, "+
                   "max_retries => ?, "+
                   "retry_delay => ?, "+
                   "retention_time => ?, "+
                   "comment => ?, "+
                   "auto_commit => true" +
                   "); end;");

                cq_stmt = crtq_stmt;
            }
            cq_stmt.setString(1, queue_name);
            cq_stmt.setString(2, qtName);
            cq_stmt.setInt(3, property.getQueueType());

            // max_retries is read straight from the field so that null can be bound as SQL NULL
            // instead of a number.
            if ( property.max_retries != null)
                cq_stmt.setObject(4, property.max_retries, Types.INTEGER);
            else
                cq_stmt.setNull(4, Types.INTEGER);
            // Retry interval and retention time are bound as doubles, in the order the call text
            // lists them.
            cq_stmt.setDouble(5, property.getRetryInterval());
            cq_stmt.setDouble(6, property.getRetentionTime());
            cq_stmt.setString(7, property.getComment());
            cq_stmt.execute();
            if ( autocommit == 0 )
                cq_stmt.close();
        }
        catch(SQLException ex){
            // On failure the statement used is closed; when it was the cached create statement it
            // is set to null, so the next auto-commit call prepares it again.
            try{
                cq_stmt.close();
            }
            catch(Exception ex1){}
            if ( cq_stmt == crtq_stmt )
                crtq_stmt = null;
            AQOracleDebug.traceEx(3, "AQOracleQueueTable.createQueue",
                ex);
            throw new AQOracleSQLException(ex);
        }

        AQOracleQueue queue = null;
        // The payload kind comes from this table's cached property, not from the queue property.
        // For example, a table whose type is RAW yields a RAW_TYPE_PAYLOAD queue, and any other
        // type name yields an object-payload queue.
        if ( this.property.getPayloadType().equalsIgnoreCase("RAW")) {
            queue = new AQOracleQueue(aq_sess,
                owner, queue_name, qtName, property, AQConstants.RAW_TYPE_PAYLOAD,
                this.property.getPayloadType(), this.property.isSecure());
        } else {
            queue = new AQOracleQueue(aq_sess,
                owner, queue_name, qtName, property, AQConstants.OBJECT_TYPE_PAYLOAD,
                this.property.getPayloadType(), this.property.isSecure());
        }

        return queue;
    }


 /*
  * Drop a queue inside a queue table
  * @param queue_name name of a queue to be dropped.
  * @exception AQException
  */
  public void dropQueue(String queue_name) throws AQException
  {
      CallableStatement dq_stmt = null;
      Connection conn = null;
      int autocommit=1;
      String auto_commit_str = "true";
      String qName = null;

      // Here the owner prefixes the queue name: owner HR and queue Q1 give HR.Q1.
      if (owner == null || owner.equals(""))
          qName = queue_name;
      else
          qName = owner+"."+queue_name;

      // queue_name must not be null; it is dereferenced here without a prior check.
      if ( queue_name.indexOf(".") != -1 )
          AQUtil.throwAQEx(178, queue_name);

      try{
          try{
                  conn = aq_sess.getDBConnection();
              }
          catch ( Exception ex1) {
                  AQUtil.throwAQEx(188);
              }

          conn = aq_sess.getDBConnection();
          if ( autocommit == 0 )
              auto_commit_str = "false";
          // As in drop, the auto_commit literal is part of the text, so this statement is prepared
          // per call and closed rather than cached.
          dq_stmt = conn.prepareCall ("begin dbms_aqadm.drop_queue"+
              "(queue_name => ?, auto_commit =>" +auto_commit_str+"); end;");
          dq_stmt.setString(1, qName);
          dq_stmt.execute();
          try{
             dq_stmt.close();
          }
          catch(Exception ex1){
          }
          dq_stmt = null;
      }
      catch(SQLException ex){
          AQOracleDebug.traceEx(3, "AQOracleQueue.dropQueue",
                   ex);
          try{
              dq_stmt.close();
          }
          catch(Exception ex1){
          }
          dq_stmt = null;
          throw new AQOracleSQLException(ex);
      }
 }

 /**
  * Check if this queue table is created with multiconsumer
  */
    public boolean isMulticonsumerEnabled() throws AQException
    {
        return multi_consumer;
    }

    public boolean isSecure()
    {
        // Reads the cached property, so it is only as current as the last getProperty call or the
        // construction value.
        return property.isSecure();
    }

   /**
    * Display this instance of queue table with all its attributes
    */
    public String toString()
    {
        // Property and session are printed only when present, so a dropped or closed table still
        // prints its owner and name.
        StringBuffer buf = new StringBuffer();
        buf.append("[AQQueueTable]");
        buf.append("\n  owner            : " + owner);
        buf.append("\n  name             : " + name);
        if (property != null)
            buf.append("\n" + property.toString());
        if (aq_sess != null)
            buf.append("\n" + aq_sess.toString());
        buf.append("\n");
        return buf.toString();
    }

    /**
     * Get a reference of a queueTable.
     * It is used for registering a queueTable in JNDI Naming service.
     * The implementation of JNDI Naming is responsible for
     * constructing a queueTable from this Reference.
     */
    public Reference getReference()
    {
        /* Reference(String className,String factory, String factoryLocation)
        **    className
        **        The class name of the object to which this reference refers.
        **    factory
        **        The class name of the object factory for the class.
        **    factoryLocation
        **        The location of the factory class (may be null)
        */
        return new Reference("oracle.AQ.AQOracleQueueTable",
            "oracle.AQ.AQOracleQueueTableFactory", null);
    }



    /**
     * Closes the cached statements and clears the session reference. Exceptions while closing are
     * ignored.
     */
    public void close()
    {
        try{
            if (crtq_stmt != null) crtq_stmt.close();
            if (alqt_stmt != null) alqt_stmt.close();
            if (allqt_stmt != null) allqt_stmt.close();
            if (allqto_stmt != null) allqto_stmt.close();
        }catch(Exception ex){
        }
        aq_sess = null;
    }

    /**
     * Lets garbage collection run close when the caller has not; any exception is swallowed.
     */
    public void finalize()
    {
        try{
            close();
        }catch(Exception ex){
        }
    }


}
