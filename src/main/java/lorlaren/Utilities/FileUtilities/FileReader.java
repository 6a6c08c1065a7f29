package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.GML;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description Reads the file.
 */
public class FileReader 
	{
		public final static int INCORRECT_FORMAT = 0;
		public final static int GML = 1;
		public final static int GENE_BANK = 2;
		public final static int FASTA = 3;
		
		private File fleInputGeneSequence;
		private int intFileFormat;
		
		/**
		 * @description Constructor.
		 * @param file - file to read.
		 */
		public FileReader(File file)
			{
				fleInputGeneSequence = file;
				FileInputStream fisReader = null;
				InputStreamReader isrReader = null;
				BufferedReader brReader = null;
				
				// If the file cannot be opened or read, intFileFormat keeps the field default 0,
				// which equals INCORRECT_FORMAT.
				try 
					{
						fisReader = new FileInputStream(fleInputGeneSequence);
						isrReader = new InputStreamReader(fisReader);
						brReader = new BufferedReader(isrReader);
												
						String strSignature = brReader.readLine();
						// Only the first line is inspected, so the format depends on that line's
						// prefix alone.
						intFileFormat = DefineFileFormat(strSignature);		
											
						fisReader.close();
						isrReader.close();
						brReader.close();
					} 					
				catch (IOException exFile) 
					{
					}
				finally
				{
					fisReader = null;
					isrReader = null;
					brReader = null;
				}
			}

		/**
		 * @description Defines file format and corresponding reader to read.
		 * @param strSign - signature at the beginning of the file
		 */
		private int DefineFileFormat(String strSign)
			{
				// Empty file has no signature line
				if (strSign == null)
					{
						return(INCORRECT_FORMAT);
					}
				
				// Prefix tests are case-sensitive. A GML file written by GMLWriter starts with the
				// XML declaration that the second test expects.
				if (strSign.startsWith("LOCUS"))
					{
						return(GENE_BANK);
					}
				else
					{
						if (strSign.startsWith("<?xml version="))
							{
								return(GML);
							}
						else
							{
								if (strSign.startsWith(">"))
									{
										return(FASTA);
									}
								else
									{
										return(INCORRECT_FORMAT);
									}
							}
					}							
			}
		
		/**
		 * @description Reads file by  specific format.
		 */
		public GML ReadFile()
			{
				if (intFileFormat == GML)
					{
						return(new GMLReader(fleInputGeneSequence).AnaliseFile());
					}
				else
					{
						if (intFileFormat == GENE_BANK)
							{
								return(new GBKReader(fleInputGeneSequence).AnaliseFile());
							}
						else
							{
								if (intFileFormat == FASTA)
									{
										return(new FastaReader(fleInputGeneSequence).AnaliseFile());																			
									}
							}
					}	
				
				// INCORRECT_FORMAT ends up here, so callers get null rather than an empty GML.
				return(null);
			}
		
		/**
		 * @description Returns current file format.
		 * @return Current file format.
		 */
		public int getFileFormat()
			{
				return(intFileFormat);
			}
	}
