/*
 * Builds an AQOracleQueueTable from a directory entry when JNDI resolves a reference whose class
 * name is oracle.AQ.AQOracleQueueTable. getObjectInstance reads only the named entry and takes its
 * owner and name attributes. It then parses each value of the multi-valued orclDBAQGeneric
 * attribute into queue table settings and copies them into an AQQueueTableProperty. The parsed
 * values pass through instance fields, so the method is synchronized and resets those fields
 * before each parse. Naming failures are traced and turned into AQException code 205.
 */
package oracle.AQ;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.ObjectFactory;

/**
 * This is the factory class that will be used for creating AQOracleQueueTable
 * object from the properties stored in an LDAP directory.
 *
 *
 */

public class AQOracleQueueTableFactory implements ObjectFactory
{

    /**
     * Owner and name from the most recent lookup; each call overwrites them.
     */
    private String owner;
    private String qtname;
    /**
     * Holds the properties built by the latest successful call; each such call replaces it with a
     * new object.
     */
    AQQueueTableProperty property = null;

    /**
     * Lowercase key prefixes matched against each orclDBAQGeneric value; the value text starts one
     * character after the key.
     */
    static final String PLTYP_ATTR = "payloadtype";
    static final String MUCSM_ATTR = "multiconsumers";
    static final String MSGRP_ATTR = "messagegrouping";
    static final String COMMT_ATTR = "comment";
    static final String COMPT_ATTR = "compatible";
    static final String PRMIS_ATTR = "primaryinstance";
    static final String SCNIS_ATTR = "secondinstance";

    private String payload_type=null;
    private boolean multi_consumer=false;
    private int mess_grouping=0;
    private String comment=null;
    private String compatible=null;
    private int primary_inst=0;
    private int secondary_inst=0;


    /**
     * Synchronized because the parse results live in instance fields shared by every caller of
     * this factory, so two lookups at once would mix their values.
     */
    public synchronized Object getObjectInstance(Object obj, Name nm, Context ctx,
                                    Hashtable env) throws AQException
    {

      Reference ref    = (Reference)obj;

      AQOracleDebug.trace(4,
      "AQOracleQueueTableFactory.getObjectInstance", "entry");

      // A null reference, or one naming another class, yields null rather than an exception.
      if (ref == null)
      {
        AQOracleDebug.trace(3,
        "AQOracleQueueTableFactory.getObjectInstance",
        "Reference object is null");
        return null;
      }

      if (!ref.getClassName().equals("oracle.AQ.AQOracleQueueTable"))
      {
         AQOracleDebug.trace(3,
         "AQOracleQueueTableFactory.getObjectInstance",
         "unable to manufacture object of class: " + ref.getClassName());
         return null;
      }

      try {
        // get the attributes of queue table name provided
        SearchControls ctrls = new SearchControls();
        // OBJECT_SCOPE limits the search to the entry named by nm itself, so the
        // match-any-objectclass filter returns just that entry's attributes.
        ctrls.setSearchScope(SearchControls.OBJECT_SCOPE);

        DirContext dir = (DirContext) ctx;
        NamingEnumeration answer = dir.search(nm, "(objectclass=*)", ctrls);
        if (answer == null) 
        {
          AQOracleDebug.trace(3,
                "AQOracleQueueTableFactory.getObjectInstance",
                "failed to search attributes of queue table" + nm.get(0));
          return null;
        }
        // Only the first result is read; with object scope there is at most one.
        SearchResult   sr  = (SearchResult)answer.next();
        answer.close();
        Attributes     qatt = sr.getAttributes();

        // set the owner & qtname of the queue table
        owner = (String)qatt.get("orclDBAQObjOwner").get();
        qtname = (String)qatt.get("orclDBAQObjName").get();

        Attribute qprop = qatt.get("orclDBAQGeneric");
        // Resets every setting because the fields still hold the previous lookup's values; without
        // this, an entry lacking a comment would inherit the last table's comment.
        payload_type = null; multi_consumer = false; mess_grouping = 0; comment = null;
        compatible = null; primary_inst = 0; secondary_inst = 0;
        // Keys are matched by prefix regardless of case, but the value keeps its original case;
        // entries matching no key are skipped.
        for (int i=0;i<qprop.size();i++) 
        {
          String entry = (String)qprop.get(i);

          // For an entry made of payloadtype, one separator character and RAW, substring(12)
          // returns RAW.
          if (entry.toLowerCase().startsWith(PLTYP_ATTR))
            payload_type = entry.substring(PLTYP_ATTR.length()+1);
          else if (entry.toLowerCase().startsWith(MUCSM_ATTR))
          {
            String val = entry.substring(MUCSM_ATTR.length()+1);
            // Only true, in any case, turns multiple consumers on; any other value leaves false.
            if (val.toLowerCase().equals("true"))
              multi_consumer = true;
          }
          else if (entry.toLowerCase().startsWith(MSGRP_ATTR))
          {
            String val = entry.substring(MSGRP_ATTR.length()+1);
            // Only transactional maps to grouping code 1; any other value leaves 0.
            if (val.toLowerCase().equals("transactional"))
              mess_grouping = 1;
          }
          else if (entry.toLowerCase().startsWith(COMMT_ATTR))
          {
            comment = entry.substring(COMMT_ATTR.length()+1);
          }
          else if (entry.toLowerCase().startsWith(COMPT_ATTR))
          {
            compatible = entry.substring(COMPT_ATTR.length()+1);
          }
          else if (entry.toLowerCase().startsWith(PRMIS_ATTR))
          {
            String val = entry.substring(PRMIS_ATTR.length()+1);
            // Parsed as a decimal integer, so text 2 gives instance 2; non-numeric text throws
            // NumberFormatException, which the NamingException handler below does not catch.
            primary_inst = Integer.valueOf(val).intValue();
          }
          else if (entry.toLowerCase().startsWith(SCNIS_ATTR))
          {
            String val = entry.substring(SCNIS_ATTR.length()+1);
            secondary_inst = Integer.valueOf(val).intValue();
          }
        }
        // A property missing from this entry keeps its default.
        property = new AQQueueTableProperty(payload_type);
        property.setMultiConsumer(multi_consumer);
        property.setMessageGrouping(mess_grouping);
        property.setComment(comment);
        property.setCompatible(compatible);
        property.setPrimaryInstance(primary_inst);
        property.setSecondaryInstance(secondary_inst);

        // create and return queue table object
        AQOracleQueueTable qt = new AQOracleQueueTable(null, owner, qtname, property);
        AQOracleDebug.trace(4,
          "AQOracleQueueTableFactory.getObjectInstance", "exit");
        return qt;
      }
      catch ( NamingException e )
      {
         AQOracleDebug.traceEx(3,
           "AQOracleQueueTableFactory.getObjectInstance", e );
         // Converts the naming failure into AQException code 205; the return null after it runs
         // only if throwAQEx returns normally.
         AQUtil.throwAQEx( 205, e );
         return null;
      }
    }
}
