/*
 * Loads a FASTA file into a GML object: each line starting with > is taken as the description,
 * every other line is appended to one sequence string, and that string is converted by
 * StaticTools.StringToDNA. Lines of several records are joined into one sequence, and only the
 * last header line is kept. An IOException while opening or reading gives an empty GML object.
 */
package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.GML;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description Reads the Fasta file.
 */
public class FastaReader implements Reader 
	{
		private File fleFASTA;

		/**
		 * @description Constructor.
		 * @param fastafile - File instance to read
		 */
		public FastaReader(File fastafile)
			{
				fleFASTA = fastafile;
			}
	
		/**
		 * @description Parses file.
		 * @return Parsed GML object.
		 */
		public GML AnaliseFile() 
			{
				InputStreamReader isrFastaReader = null;
				BufferedReader brFastaReader = null;
				
				try (FileInputStream fisFastaReader = new FileInputStream(fleFASTA))
					{
						isrFastaReader = new InputStreamReader(fisFastaReader);
						brFastaReader = new BufferedReader(isrFastaReader);												
						StringBuilder sbReader = new StringBuilder();
						
						String strDescription = "";
						String s = brFastaReader.readLine();
						
						while (s != null)
							{
								if (s.startsWith(">") == false)											
									{
										sbReader.append(s);
									}
								else
									{
										strDescription = s;
									}								
								
								s = brFastaReader.readLine();
							}
				
						// substring(1) drops the leading > from the header, e.g. >pUC19 vector
						// becomes pUC19 vector.
						return(new GML(strDescription.substring(1), "", StaticTools.StringToDNA(sbReader.toString())));
				} 
				catch (IOException e) 
					{		
						return(new GML());
					} 
				finally
					{
						isrFastaReader = null;
						brFastaReader = null;
					}
			}
	}
