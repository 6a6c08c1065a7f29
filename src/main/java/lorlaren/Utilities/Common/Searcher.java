package lorlaren.Utilities.Common;

import java.util.Vector;

/**
 * @description Provides upper layer for searching the target pattern in the source
 * sequence.
 */
public class Searcher 
	{
		/**
		 * @description Searches pattern in the source sequence.
		 * @param strMolecule - Source sequence to search pattern in.
		 * @param strPattern - Pattern to search in the source sequence.
		 * @param blnMoleculeType - Molecule type flag; it is not taken into account
		 * by the search.
		 * @return Positions of the pattern found in the source sequence stored in the
		 * vector class.
		 */
		public static Vector<Integer> SearchSequence(String strMolecule, String strPattern, boolean blnMoleculeType)
		{
			Vector<Integer> vctFound = new Vector<Integer>();
			
			// Searching again from k + 1 rather than k + pattern length reports overlapping hits,
			// e.g. "AA" in "AAAA" gives 0, 1 and 2.
			for (int k = strMolecule.indexOf(strPattern) ;k != -1; k = strMolecule.indexOf(strPattern, k + 1))
			{
				vctFound.add(new Integer(k));
			}
			
			return(vctFound);
		}
	}
