/*
 * Writes a list of Restrictase objects as an RML XML document into the user restrictase file,
 * using the same element and attribute names that RestrictaseReader parses. The target file is
 * resolved once in the constructor through RestrictionMapper.RestoreUserRestrictases. write()
 * returns true after the whole document is written and flushed, or false after printing the stack
 * trace of any exception.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.Utilities.Nucleotide.Restrictase;
import lorlaren.Utilities.Nucleotide.RestrictionMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

public class RestrictaseWriter {

    Vector<Restrictase> vctRestrictases;
    File fleUserRestrictases;
    /**
     * Holds the same file name as RestrictionMapper.USER_RESTRICTASES.
     */
    public static final String USER_FILE_NAME = "UserRestrictases.xml";

    public RestrictaseWriter(Vector<Restrictase> restrictases)
    {
        this.vctRestrictases = restrictases;
        // If RestoreUserRestrictases returns null, opening the stream in write() throws
        // NullPointerException, which the catch turns into a false result.
        this.fleUserRestrictases = RestrictionMapper.RestoreUserRestrictases();
    }

    public boolean write()
    {
        //Creating XMLOutputFactory
        XMLOutputFactory XMLout = XMLOutputFactory.newInstance();
        //Creating a file
        XMLStreamWriter XMLwriter;
        // Closing the XML writer leaves the file open, so the file is closed on leaving the try.
        try (FileOutputStream fosXML = new FileOutputStream(this.fleUserRestrictases))
        {
                XMLwriter = XMLout.createXMLStreamWriter(fosXML);
                XMLwriter.writeStartDocument();
                XMLwriter.writeStartElement("RML");
                XMLwriter.writeAttribute("version", "1");
                // Each restrictase becomes one empty RESTRICTASE element inside the RML root, in
                // the list's iteration order.
                Iterator<Restrictase> i = vctRestrictases.iterator();
                while(i.hasNext())
                {
                    Restrictase resTemp = i.next();
                    XMLwriter.writeStartElement("RESTRICTASE");
                    XMLwriter.writeAttribute("NAME",resTemp.getName());
                    XMLwriter.writeAttribute("SEQUENCE",resTemp.getSequence());
                    // Cut positions are written as decimal text so RestrictaseReader's
                    // Integer.parseInt can read them back.
                    XMLwriter.writeAttribute("DIRECTCUT", Integer.toString(resTemp.getDirectCutPosition()));
                    XMLwriter.writeAttribute("REVERSECUT", Integer.toString(resTemp.getReverseCutPosition()));
                    XMLwriter.writeEndElement();
                    resTemp = null;
                }
                // Closes the RML root element; writeEndDocument then closes any elements still
                // open.
                XMLwriter.writeEndElement();
                XMLwriter.writeEndDocument();
                XMLwriter.flush();
                XMLwriter.close();
                XMLwriter = null;
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            XMLwriter = null;
            XMLout = null;
        }
    }
}
