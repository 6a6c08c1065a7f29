/*
 * Loads a GML file, the XML form written by GMLWriter, into a GML object through a StAX stream
 * reader. A single pass over the events handles three start elements: MOLECULE sets the molecule's
 * name, display flags, grouping order, topology and description; each FEATURE adds one Feature
 * built from its attributes; and SEQUENCE supplies the sequence text. Elements are recognised by
 * exact, case-sensitive name wherever they appear, whatever their parent.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.Feature;
import lorlaren.GML.GML;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * @description Reads the GML file.
 */
public class GMLReader implements Reader
	{
		private File fleGML;
		
		/**
		 * @description Constructor.
		 * @param gmlfile - File instance to read
		 */
		public GMLReader(File gmlfile)
			{
				fleGML = gmlfile;
			}
		
		/**
		 * @description Parses file.
		 * @return Parsed file data stored in the GML object.
		 */
		public GML AnaliseFile()
			{
				GML gmlInput = new GML();
				XMLInputFactory xifXML;
				XMLStreamReader rdXML;
	            
				try (FileInputStream fisXML = new FileInputStream(fleGML))
					{
						xifXML = XMLInputFactory.newInstance();
						// With DTDs and external entities switched off, the parser reads only the
						// file's own content and loads no outside resources.
						xifXML.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
						xifXML.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
						rdXML = xifXML.createXMLStreamReader(fisXML);
			        
						// The current event is inspected before next is called, so the first event
						// is checked too; events other than the three start elements pass through
						// untouched.
						while (rdXML.hasNext())
							{
								// Attributes not named below are ignored, and a number that fails
								// to parse ends the loop through the catch, keeping what was read
								// so far.
								if (rdXML.isStartElement() && (rdXML.getName().toString().equals("FEATURE")))
									{
										Feature ftTemp = new Feature();
					                    
										for (int i = 0; i < rdXML.getAttributeCount() ;i++ )
											{
												if (rdXML.getAttributeName(i).toString().equals("TYPE"))
													{
														ftTemp.setType(Integer.parseInt(rdXML.getAttributeValue(i)));
													}
												if (rdXML.getAttributeName(i).toString().equals("ID"))
													{
														ftTemp.setID(Integer.parseInt(rdXML.getAttributeValue(i)));
													}
												if (rdXML.getAttributeName(i).toString().equals("COLOR"))
													{
														ftTemp.setColor(rdXML.getAttributeValue(i));
													}
												if (rdXML.getAttributeName(i).toString().equals("NAME"))
													{
														ftTemp.setName(rdXML.getAttributeValue(i));
													}
												if (rdXML.getAttributeName(i).toString().equals("FROM"))
													{
														// FROM and TO are parsed as int, so a position
														// beyond the int range fails like any other bad
														// number.
														ftTemp.setBegin(Integer.parseInt(rdXML.getAttributeValue(i)));
													}
												if (rdXML.getAttributeName(i).toString().equals("TO"))
													{
														ftTemp.setEnd(Integer.parseInt(rdXML.getAttributeValue(i)));
													}
												if (rdXML.getAttributeName(i).toString().equals("DIRECTION"))
													{
														ftTemp.setDirection(Boolean.parseBoolean(rdXML.getAttributeValue(i)));
													}
			                    			}
				                    
										gmlInput.addFeature(ftTemp);
			                		}
			                
								if (rdXML.isStartElement() && (rdXML.getName().toString().equals("MOLECULE")))
									{			                    		
					                	for (int i = 0; i < rdXML.getAttributeCount() ;i++ )
					                		{
					                			if (rdXML.getAttributeName(i).toString().equals("NAME"))
					                				{					                				
					                					gmlInput.setName(rdXML.getAttributeValue(i));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("SHOWORF"))
					                				{
					                					// A flag is true only for the exact text true; any
					                					// other value, True included, gives false.
					                					gmlInput.setShowORF(rdXML.getAttributeValue(i).equals("true"));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("SHOWFEATURES"))
					                				{
					                					gmlInput.setShowFeatures(rdXML.getAttributeValue(i).equals("true"));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("GROUPBY"))
					                				{
					                					gmlInput.setGroupByOrder(Integer.parseInt(rdXML.getAttributeValue(i)));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("SHOWRESTRICTION"))
					                				{
					                					gmlInput.setRestrictionSitesShown(rdXML.getAttributeValue(i).equals("true"));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("LINEAR"))
					                				{					                				
					                					gmlInput.setLinear(rdXML.getAttributeValue(i).equals("true"));
					                				}
					                			if (rdXML.getAttributeName(i).toString().equals("DESCRIPTION"))
			                						{
			                							gmlInput.setDescription(new StringBuffer(rdXML.getAttributeValue(i)));
			                						}
			                				}	

					                }
			                
								if (rdXML.isStartElement() && (rdXML.getName().toString().equals("SEQUENCE")))
									{
										// getElementText reads the SEQUENCE text and leaves the
										// cursor on its end element, which the following next call
										// steps past.
										gmlInput.setSequence(rdXML.getElementText());
									}
			                		
								rdXML.next();
							}
						rdXML.close();
						// Only a file read to its end counts as unmodified.
						gmlInput.resetModifyed();
					} 
				catch (Exception e)
					{				
						// Any failure, a missing file or a malformed number included, is printed,
						// and the object is returned as far as it was filled.
						e.printStackTrace();
					}
				finally
					{
						xifXML = null;
						rdXML = null;   
					}
				// After a parse error the partly read object stays modified, so it is not saved over
				// the file unasked.
				return(gmlInput);	        	         			
			}
	}
