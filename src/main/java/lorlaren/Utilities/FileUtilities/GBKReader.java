/*
 * Parses a GenBank flat file into a GML object with a line-driven state machine: the LOCUS line
 * gives name and topology, lines from DEFINITION up to ACCESSION form the description, the
 * FEATURES table yields gene and promoter features, and lines after ORIGIN form the sequence,
 * until a line starting with //. Keyword checks run first on each line and may rewrite s before
 * the collecting code sees it.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description Reads the GBK file.
 */
public class GBKReader implements Reader
	{
		private File fleGBK;
		public final static int REGIM_DEFINITION = 1;
		public final static int REGIM_FEATURES = 2;
		public final static int REGIM_SEQUENCE = 3;
		public final static int FEATURE_GENE = 1;
		public final static int FEATURE_CDS = 2;
		public final static int FEATURE_UNDEFINED = 3;
		public final static int FEATURE_PROMOTER = 4;
		
		/**
		 * @description Constructor.
		 * @param gbkfile - File instance to read
		 */
		public GBKReader(File gbkfile)
			{
				fleGBK = gbkfile;
			}

		/**
		 * @description Parses file.
		 * @return Parsed GML object.
		 */
		public GML AnaliseFile()
			{
				GML gmlGBK = null;
				InputStreamReader isrGBKReader = null;
				BufferedReader brGBKReader = null;
				StringBuffer sbReader;
				
				try (FileInputStream fisGBKReader = new FileInputStream(fleGBK))
					{
						isrGBKReader = new InputStreamReader(fisGBKReader);
						brGBKReader = new BufferedReader(isrGBKReader);												
						String s = brGBKReader.readLine();						
						sbReader = new StringBuffer();
						// 0 collects nothing; the REGIM_ values decide whether a line feeds the
						// description, the feature parser or the sequence.
						int intRegimSwitch = 0;
						int intFeatureType = 0;
						gmlGBK = new GML();
						Feature ftTemp = new Feature();
					
						while (s != null)
							{					
								if (!(s.startsWith("LOCUS") == false))
									{					
										// Topology is linear unless circular appears anywhere on
										// the line; the name is the first token after the keyword,
										// e.g. LOCUS pUC19 2686 bp gives pUC19.
										gmlGBK.setLinear(s.lastIndexOf("circular") == -1);										
										gmlGBK.setName(s.substring(s.lastIndexOf("LOCUS")+"LOCUS".length()).trim().split(" ")[0]);																			
									}
								
								if (!(s.startsWith("DEFINITION") == false))	
									{
										// The text after the keyword, with double quotes turned
										// into spaces, replaces s, so it alone starts the
										// description buffer below.
										s = s.replace('\"',' ').trim().substring(s.replace('\"',' ').trim().lastIndexOf("DEFINITION")+"DEFINITION".length()).trim();
										intRegimSwitch = REGIM_DEFINITION;																
									}
								
								if (!(s.startsWith("ACCESSION") == false))
									{
										// ACCESSION ends the definition: collection stops, and s
										// is blanked so the ACCESSION line is not appended below.
										intRegimSwitch = 0;
										s = "";										
									}
									
								if (!(s.startsWith("FEATURES") == false))
									{						
										// The buffer is emptied after the definition is handed
										// over, so it can collect the sequence later.
										gmlGBK.setDescription(sbReader);
										sbReader.delete(0, sbReader.length());
										intRegimSwitch = REGIM_FEATURES;
									}					
																		
								if (!(s.startsWith("ORIGIN") == false))
									{									
										// The pending feature is added only if it was named and
										// its begin differs from its end, so a location that
										// failed to parse, with both set to 0, is dropped.
										if (!(ftTemp.getName().equals("unknown")))
											{		
												if (ftTemp.getBegin() != ftTemp.getEnd())
													{
														gmlGBK.addFeature(ftTemp);
													}
												ftTemp = null;
											}
										
										s = "";
										intRegimSwitch = REGIM_SEQUENCE;											
									}
								
								if (!(s.startsWith("//") == false))
									{
										break;
									}							
							
								
								if ((intRegimSwitch == REGIM_DEFINITION) || (intRegimSwitch == REGIM_SEQUENCE))
									{
										// Definition continuation lines are trimmed and joined by
										// one space; sequence lines go in as they are, position
										// numbers and spaces included, for StaticTools.StringToDNA
										// to convert.
										if ((sbReader.length() > 0) && (intRegimSwitch == REGIM_DEFINITION))
											{
												sbReader.append(' ');
												s = s.trim();
											}
										sbReader.append(s);
									}
																
								if (intRegimSwitch == REGIM_FEATURES)
									{							
										if (!(s.trim().startsWith("gene") == false))
											{
												intFeatureType = FEATURE_GENE;
												// A feature still named unknown is not added but
												// reused, and this line overwrites its location.
												if (!(ftTemp.getName().equals("unknown")))
													{
														gmlGBK.addFeature(ftTemp);																			
														ftTemp = new Feature();
													}
												TryGetNumbers(s, ftTemp);
											}
										else
											{
												if (!(s.trim().startsWith("CDS") == false))
													{	
														// CDS starts no feature; it only sets the current
														// feature's direction, overriding the one read from
														// the gene line.
														intFeatureType = FEATURE_CDS;																										
														if (!(s.lastIndexOf("complement") == -1))
															{
																ftTemp.setDirection(false);
															}
														else
															{
																ftTemp.setDirection(true);
															}														
													}
												else
													{														
														if (!(s.trim().startsWith("promoter") == false))
															{																								
																intFeatureType = FEATURE_PROMOTER;																
																if (!(ftTemp.getName().equals("unknown")))
																	{
																		gmlGBK.addFeature(ftTemp);																			
																		ftTemp = new Feature();
																	}
																TryGetNumbers(s, ftTemp);
															}
														else
															{
																// Other key lines, such as misc_feature, switch to
																// undefined so their qualifiers leave the current
																// feature alone; qualifier lines starting with /
																// keep the previous type.
																if (s.trim().startsWith("/") == false) 
																{
																	intFeatureType = FEATURE_UNDEFINED;																							
																}
															}
													}
											}
										
										if ((intFeatureType == FEATURE_GENE) && (!(s.lastIndexOf("/gene=") == -1))) 
											{
												// The name is the text after the last =, with quotes
												// turned to spaces and trimmed, e.g. /gene="lacZ"
												// gives lacZ.
												ftTemp.setName(s.substring(s.lastIndexOf('=') + 1).replace('\"', ' ').trim());
											}																		
										
										if ((intFeatureType == FEATURE_PROMOTER) && (!(s.lastIndexOf("/note=") == -1)))
											{
												ftTemp.setName(s.substring(s.lastIndexOf('=') + 1).replace('\"', ' ').trim());
											}																		
										
										if (intFeatureType == FEATURE_GENE) 
											{
												ftTemp.setColor(Color.ORANGE);
												ftTemp.setType(Feature.TYPE_GENE);
											}
										else
											{
												if (intFeatureType == FEATURE_PROMOTER)
													{
														ftTemp.setColor(Color.CYAN);
														ftTemp.setType(Feature.TYPE_CUSTOM);
													}
											}
																			
									}							
								s = brGBKReader.readLine();
							}
						
						// Without an ORIGIN section no sequence is set.
						if (intRegimSwitch == REGIM_SEQUENCE)
							{
								gmlGBK.setSequence(StaticTools.StringToDNA(sbReader.toString()));
							}	
						return(gmlGBK);
					} 
				catch (IOException e) 
					{						
						// If the file cannot be opened, gmlGBK is still null, so null is returned;
						// a later error returns the object parsed so far, as the Throwable branch
						// does for runtime errors.
						return(gmlGBK);
					} 
				catch (Throwable e) 
					{						
						return(gmlGBK);
					} 
				finally 
					{
						sbReader = null;
						isrGBKReader = null;
						brGBKReader = null;
					}
			}
		
		/**
		 * @description Strips the string containing numbers.
		 * @param string - the string to strip.
		 * @return Stripped number string.
		 */
		public String StripNumberString(String string)
			{
				StringBuilder sbNumbers = new StringBuilder();
				
				for (int i = 0; i < string.length(); i++ )
					{					
						// Only dots and digits are kept, so complement(12..345) becomes 12..345.
						if (((byte)string.charAt(i) == '.') || (((byte)string.charAt(i) >= '0') && ((byte)string.charAt(i) <= '9')))
							{
								sbNumbers.append(string.charAt(i));
							}
					}
				return(sbNumbers.toString());
			}
		
		/**
		 * @description Reads the feature location range and direction from the line.
		 * @param s - feature line.
		 * @param ftTemp - feature to fill in.
		 */
		public void TryGetNumbers(String s, Feature ftTemp)
			{
				// Partial-end markers become the digit 0, which keeps each number's value, e.g.
				// <1..345 gives 01..345 and begin 1.
				s = s.replace('<','0');										
				s = s.replace('>','0');
				
				if (!(s.lastIndexOf("complement") == -1))
					{
						ftTemp.setDirection(false);
					}			
				if (s.lastIndexOf("join") == -1)
					{
						s = StripNumberString(s);
						
						if (!(s.lastIndexOf("..") == -1))
							{
								try
									{
										// For 12..345 the last dot is at index 3, so begin is the
										// text before index 2, which is 12, and end is the text
										// after index 3, which is 345; a location without ..
										// leaves begin and end unchanged.
										ftTemp.setBegin(new Long(s.substring(0, s.lastIndexOf('.') - 1)));								
										ftTemp.setEnd(new Long(s.substring(s.lastIndexOf('.') + 1)));
									}
								catch(NumberFormatException ex)
									{
										ftTemp.setBegin(0);
										ftTemp.setEnd(0);
									}
							}
					}
				else
					{
						// Only a join of exactly two ranges is read, taking the first range's
						// begin and the second's end, e.g. join(1..100,200..300) gives 1 to 300;
						// other joins leave the location unchanged.
						String[] strParts = s.split(",");
						
						if (strParts.length == 2)
							{
								strParts[0] = StripNumberString(strParts[0]);
								strParts[1] = StripNumberString(strParts[1]);
								
								try
									{
										ftTemp.setBegin(new Long(strParts[0].substring(0, strParts[0].lastIndexOf('.') - 1)));								
										ftTemp.setEnd(new Long(strParts[1].substring(strParts[1].lastIndexOf('.') + 1)));
									}
								catch(NumberFormatException ex)
									{
										ftTemp.setBegin(0);
										ftTemp.setEnd(0);
									}
							}
					}									
			}
	}
