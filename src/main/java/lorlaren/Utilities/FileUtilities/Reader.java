package lorlaren.Utilities.FileUtilities;

import lorlaren.GML.GML;

/**
 * @description Interface for readers implementation.
 */
public interface Reader 
	{
		/**
		 * @description Parses input file by specific implementation of class.
		 * @return Parsed file stored in standard gml data format.
		 */
		public GML AnaliseFile();	
	}
