/*
 * Serialises a GML object as XML in the layout GMLReader reads: a GML root with version 1, a
 * MOLECULE element carrying the molecule's properties as attributes, one empty FEATURE element per
 * feature, and a SEQUENCE element with the sequence text. All the writing happens in the
 * constructor, so creating an instance writes the file and replaces any existing content.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.Feature;
import lorlaren.GML.GML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * @description Writes GML object to the GML file.
 */
public class GMLWriter 
{
	/**
	 * @description Constructor.
	 * @param gml - GML object to store.
	 * @param file - target file used to store the gml object.
	 */
	public GMLWriter(GML gml, File file) throws IOException, XMLStreamException
		{
			XMLOutputFactory XMLout = XMLOutputFactory.newInstance();
			XMLStreamWriter XMLwriter = null; 
	        
			try (FileOutputStream fosXML = new FileOutputStream(file))
				{
			        XMLwriter = XMLout.createXMLStreamWriter(fosXML);			        
					XMLwriter.writeStartDocument();
					XMLwriter.writeStartElement("GML");
					XMLwriter.writeAttribute("version","1");
					XMLwriter.writeStartElement("MOLECULE");
					// Attributes must be written right after their start element and before any
					// child, so the molecule properties come before the features.
					XMLwriter.writeAttribute("NAME",gml.getName());
					XMLwriter.writeAttribute("SHOWORF",Boolean.toString(gml.isORFShown()));
					XMLwriter.writeAttribute("SHOWFEATURES",Boolean.toString(gml.isFeaturesShown()));
					XMLwriter.writeAttribute("GROUPBY",Integer.toString(gml.getGroupByOrder()));
					XMLwriter.writeAttribute("SHOWRESTRICTION",Boolean.toString(gml.isRestrictionSitesShown()));	
					XMLwriter.writeAttribute("LINEAR",Boolean.toString(gml.isLinear()));
					XMLwriter.writeAttribute("DESCRIPTION", gml.getDescription());
					
					for (Iterator itCurrent = gml.getFeatures(false).iterator(); itCurrent.hasNext();)
						{
							Feature ftCurrent = (Feature) (itCurrent.next());
							// writeEmptyElement opens a childless FEATURE inside MOLECULE, and the
							// attributes that follow attach to it.
							XMLwriter.writeEmptyElement("FEATURE");					
							XMLwriter.writeAttribute("TYPE", Integer.toString(ftCurrent.getType()));
							XMLwriter.writeAttribute("ID", Integer.toString(ftCurrent.getID()));
							XMLwriter.writeAttribute("COLOR", ftCurrent.getHexColor());
							XMLwriter.writeAttribute("NAME", ftCurrent.getName());
							// Positions are written as long values, and colours in the hex form
							// from getHexColor that GMLReader passes back to setColor.
							XMLwriter.writeAttribute("FROM", Long.toString(ftCurrent.getBegin()));
							XMLwriter.writeAttribute("TO",Long.toString(ftCurrent.getEnd()));
							XMLwriter.writeAttribute("DIRECTION",Boolean.toString(ftCurrent.getDirection()));
							ftCurrent = null;
						}
					XMLwriter.writeStartElement("SEQUENCE");
					XMLwriter.writeCharacters(gml.getSequence());		
					// These three calls close SEQUENCE, MOLECULE and GML in that order; the
					// FEATURE elements need no end call.
					XMLwriter.writeEndElement();	
					XMLwriter.writeEndElement();
					XMLwriter.writeEndElement();
					XMLwriter.writeEndDocument();
					XMLwriter.flush();
					XMLwriter.close();
				}			
			catch(Exception e)
				{
					// The caller is told, as the file may be left partly written.
					e.printStackTrace();
					throw e;
				}
			finally
				{
					XMLwriter = null; 
					XMLout = null;
				}
		}
}
