/*
 * Reads an XML restrictase file with the StAX stream reader and turns each RESTRICTASE start
 * element into a Restrictase built from its NAME, SEQUENCE, DIRECTCUT and REVERSECUT attributes. A
 * reader is built around one file, and each read() call parses that file again from the start. On
 * any exception the stack trace is printed and the entries collected up to that point are
 * returned, so the result is never null but may be empty or partial.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.Utilities.Nucleotide.Restrictase;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class RestrictaseReader {

    File fleRML;

    public RestrictaseReader(File RML)
    {
        this.fleRML = RML;

    }

    public Vector<Restrictase> read()
    {
        // The list is returned even when parsing fails, so it must exist before the try block
        // opens the file.
        Vector<Restrictase> vctRestrictases = new Vector();
        XMLInputFactory xifXML;
        XMLStreamReader rdXML;
        try (FileInputStream fisXML = new FileInputStream(this.fleRML))
        {
            xifXML = XMLInputFactory.newInstance();
            //External entities are never resolved
            xifXML.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            rdXML = xifXML.createXMLStreamReader(fisXML);
            StringBuffer sbName = new StringBuffer();
            StringBuffer sbSeq = new StringBuffer();
            // -1 stays in place when the element lacks the cut attribute, so such a Restrictase
            // gets -1 as its cut position.
            int intDirect = -1;
            int intReverse = -1;
            while(rdXML.hasNext())
            {
                // The buffers and cut values are reset on every parser event, so no value carries
                // over from one RESTRICTASE element to the next; an element without NAME gets an
                // empty name, not the previous one.
                sbName.delete(0, sbName.length());
                sbSeq.delete(0, sbSeq.length());
                intDirect = -1;
                intReverse = -1;
                //Checking for restrictase node
                if(rdXML.isStartElement() && rdXML.getName().toString().equals("RESTRICTASE"))
                {
                    //Setting values
                    for(int i = 0; i < rdXML.getAttributeCount(); i++)
                    {
                        //Setting name
                        if(rdXML.getAttributeName(i).toString().equals("NAME"))
                        {
                            sbName.append(rdXML.getAttributeValue(i));
                        }
                        //Setting sequence
                        if(rdXML.getAttributeName(i).toString().equals("SEQUENCE"))
                        {
                            sbSeq.append(rdXML.getAttributeValue(i));
                        }
                        //Setting DirectCut
                        if(rdXML.getAttributeName(i).toString().equals("DIRECTCUT"))
                        {
                            // Integer.parseInt throws NumberFormatException on non-numeric text;
                            // the outer catch then ends the whole read, keeping only earlier
                            // entries.
                            intDirect = Integer.parseInt(rdXML.getAttributeValue(i));
                        }
                        //Setting ReverseCut
                        if(rdXML.getAttributeName(i).toString().equals("REVERSECUT"))
                        {
                            intReverse = Integer.parseInt(rdXML.getAttributeValue(i));
                        }
                    }
                    //Creating restrictase
                    vctRestrictases.add(new Restrictase(sbName.toString(), sbSeq.toString(), intDirect, intReverse));
                }
                // The cursor starts on the document-start event, so the element test runs before
                // advancing and each event is examined exactly once.
                rdXML.next();
            }
            sbName = null;
            sbSeq = null;
            intDirect = 0;
            intReverse = 0;

            rdXML.close();
            xifXML = null;
            rdXML = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            xifXML = null;
            rdXML = null;
        }
        return vctRestrictases;
    }
}
