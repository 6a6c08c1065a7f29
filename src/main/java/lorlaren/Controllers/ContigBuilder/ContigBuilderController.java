/*
 * Assembles DNA contigs into one consensus sequence and, when a reference is given, aligns that
 * consensus to it and shows matches, gaps and mismatches in colour. The constructor does the work:
 * it scores contig pairs with BuildDotMatrix and AnalyzeDiagonals, choosing each contig's
 * orientation against the reference or, without one, by trying orientation combinations, and fills
 * the dblScores and intOffsets matrices. CleanScoreMatrix then picks the best-scoring order of
 * contigs. EstimatePositions pads each contig in hshContigs with leading spaces so all share one
 * column numbering, and the consensus is cut from overlapping contigs at the middle of their
 * longest shared run. SearchIndels extends a seed alignment with gaps recorded in two insertion
 * maps, and several methods return a score through the shared dblScore field, which callers must
 * read right after each call.
 */
package lorlaren.Controllers.ContigBuilder;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Controls.PopupCopyPasteListener;
import lorlaren.Interfaces.Contig.ContigBuilder;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/** Gene Studio Contig Assembler Module */
public class ContigBuilderController extends ContigBuilder {
	/**
	 * Monospaced font keeps each base in one column, so the consensus lines up with the reference
	 * and contig text.
	 */
	public static final String FONT_OPEN_TAG = "<font face=\"Monospaced\" size=\"3\">";
	/**
	 * Length in matching bases of a run after a candidate gap that counts as enough in
	 * SearchIndels; such a candidate outranks any candidate without one, whatever the scores.
	 */
	public static final int ENOUGH_HOMOLOGY = 20;
	/**
	 * Cost of opening a gap in SearchIndels; each base past the first adds GAP_EXTENSION, so a
	 * 2-base gap scores -11 before its matches are added.
	 */
	public static final double GAP_PENALTY = -10;
	public static final double GAP_EXTENSION = -1;
	/**
	 * Subtracted for each mismatching cell on a scored diagonal, while CORRECT_BASE is added for
	 * each match; with these values a diagonal scores above zero once more than about 37% of its
	 * cells match.
	 */
	public static final double INCORRECT_BASE_PENALTY = 1;
	public static final double CORRECT_BASE = 1.7;
	/**
	 * Fewest matching bases right after a candidate gap for SearchIndels to consider that gap at
	 * all.
	 */
	public static final double SEQUENCE_BEFORE_INDEL = 4;
	public static final String ERROR_M = "Gene Studio can not properly align these contigs.";
	public static final String REPEATS_AMBIGUITY = "Possible reasons are repeats in sequence or ambiguity in contigs.<br>Try to exclude some contigs which can be ambigyouse.";
	public static final String DISCONTINUOUS = "Possible reason is inability to interprete contigs as one sequence there are gap(s) between two or more contigs.";
	/**
	 * Each of these closes the current font and opens a coloured one (END reopens plain), so a run
	 * of bases can be wrapped by splicing two tags into the consensus text.
	 */
	public static final String DEL = "</font><font color=\"blue\" face=\"Monospaced\" size=\"3\">";
	public static final String INS = "</font><font color=\"yellow\" face=\"Monospaced\" size=\"3\">";
	public static final String MIS = "</font><font color=\"red\" face=\"Monospaced\" size=\"3\">";
	public static final String END = "</font><font face=\"Monospaced\" size=\"3\">";
	MainWindowCode mwcMain;

	/**
	 * Upper-cased copy of the reference, or null when none was given.
	 */
	String strReference;
	/**
	 * Contig name to sequence; values are replaced as contigs are oriented, upper-cased and padded
	 * with leading spaces to their column in the assembly.
	 */
	HashMap<String, String> hshContigs;
	String[] strContigs;
	/**
	 * Row and column i both mean contig strContigs[i]; the matrix is symmetric, and zero means the
	 * pair has no diagonal scoring above zero.
	 */
	double[][] dblScores; // Stores contigs scores
	/**
	 * intOffsets[a][b] is the AnalyzeDiagonals result with a as rows and b as columns: a value of
	 * -n means b starts n bases into a, and intOffsets[b][a] holds the negation.
	 */
	int[][] intOffsets; // Stores contigs offsets
	int[] intUsedIndexes;
	/**
	 * AnalyzeDiagonals and CleanScoreMatrix leave their score here as a second result, so each
	 * caller reads it before the next such call overwrites it.
	 */
	double dblScore; // A temporary object for method score evaluation
	/**
	 * Column shift of the consensus against the reference: positive means the consensus starts
	 * that many columns to the right.
	 */
	int intGlobalOffset;
	/**
	 * Holds indexes into strContigs; CleanScoreMatrix appends a contig that starts to the right of
	 * its predecessor and puts others at the front.
	 */
	LinkedList<Integer> llContigs; //Order in which contigs will be assembled
	/**
	 * Key is a reference position, value the number of dashes to insert right after it.
	 */
	HashMap<Integer, Integer> hshRefInsertions; //Refference alignment insertions
	/**
	 * Key is a consensus position, value the number of dashes to insert right after it.
	 */
	HashMap<Integer, Integer> hshConsensusInsertions; //Consensus alignment insertions

	/** Creates a new instance of ContigBuilderController
	 * @param main - Main Window Object
	 * @param reference - Refference sequence
	 * @param contigs - Contigs to assemble */
	public ContigBuilderController(MainWindowCode main, String reference,
			HashMap<String, String> contigs) {
		super(main);
		SaveContigListener sclSave = new SaveContigListener(this);
		// One listener is shared by the three text views, so each opens the same copy menu.
		CopyMouseListener cpListener = new CopyMouseListener(mnuCopy);
		txtReference.addMouseListener(cpListener);
		txtContigs.addMouseListener(cpListener);
		jepResult.addMouseListener(cpListener);
		mnuCopy.addPopupMenuListener(new PopupCopyPasteListener(
				(CopyMenuItem) miCopy, null));
		btnSave.addActionListener(sclSave);
		mwcMain = main;
		// Null selects the path below where orientation is chosen by comparing contigs with each
		// other instead of with a reference.
		strReference = (reference == null) ? null : reference.toUpperCase();
		hshContigs = contigs;//Initialize hashtable of contigs
		dblScore = 0;
		// Every matrix below is indexed by this key order. The caller's map itself is stored, so
		// orientation, upper case and padding written later change it too.
		strContigs = hshContigs.keySet().toArray(new String[0]); //Build an index
		int intEntryPoint = -1; //Index of contig which has minimum offset
		int intMinOffset = 0;
		boolean[] blnDirectContig = new boolean[strContigs.length];
		dblScores = new double[strContigs.length][strContigs.length];
		intOffsets = new int[strContigs.length][strContigs.length];
		if (strReference != null) { //Calculate reference homology based vector
			for (int i = 0; i < strContigs.length; i++) { //First handle reference alignment
				String ctTemp = hshContigs.get(strContigs[i]);
				//Calculate direct contig reference homology offset and score
				int intFOffset = AnalyzeDiagonals(BuildDotMatrix(ctTemp
						.toUpperCase(), strReference.toUpperCase()));
				// Saved because the next AnalyzeDiagonals call overwrites dblScore with the
				// inverted contig's score.
				double dblDirectScore = dblScore;
				//Calculate reverse contig reference homology offset and score
				int intROffset = AnalyzeDiagonals(BuildDotMatrix(
						StaticTools.getInvertedDNASequence(ctTemp)
								.toUpperCase(), strReference.toUpperCase()));

				// dblScore now holds the inverted contig's score. The map entry is replaced by the
				// better orientation so the pairwise comparisons below use it; ties keep the
				// direct one, stored upper-cased.
				if (dblScore > dblDirectScore) {
					//If reverse is better select it as down vector
					if (intROffset < intMinOffset) {
						intMinOffset = intROffset;
						intEntryPoint = i;
					}
							//Replace contig with reverse
					hshContigs.put(strContigs[i], StaticTools
							.getInvertedDNASequence(ctTemp));
					blnDirectContig[i] = false;
				} else {
					//If direct is better select it as down vector
					if (intFOffset < intMinOffset) {
						intMinOffset = intFOffset;
						intEntryPoint = i;
					}
					hshContigs.put(strContigs[i], ctTemp.toUpperCase());
					blnDirectContig[i] = true;
				}
			}
			for (int i = 0; i < strContigs.length; i++) {
				// The loop ends as soon as j reaches i, so only pairs with j below i are computed,
				// and each is mirrored into the other half.
				for (int j = 0; j < strContigs.length && j != i; j++) {
					//Build matrix for every contig and save offsets and scores
					intOffsets[i][j] = AnalyzeDiagonals(BuildDotMatrix(
							hshContigs.get(strContigs[i]),
							hshContigs.get(strContigs[j])));
					intOffsets[j][i] = -intOffsets[i][j];
					dblScores[i][j] = dblScore;
					dblScores[j][i] = dblScore;
				}
			}
		}

		if (strReference == null) {
			//Expanding caontigs array to use reverse complements too
			String[] strSeqWithReverses = new String[strContigs.length * 2];
			for (int i = 0; i < strContigs.length; i++) {
				// Upper-cased in the map so the direct slot, its inverse and the final sequences
				// all compare in one case.
				hshContigs.put(strContigs[i], hshContigs.get(strContigs[i]).toUpperCase());
				strSeqWithReverses[i] = hshContigs.get(strContigs[i]);
				strSeqWithReverses[i + strContigs.length] = StaticTools
						.getInvertedDNASequence(hshContigs.get(strContigs[i]));

			}

			int[][] intFullOffsets = new int[strSeqWithReverses.length][strSeqWithReverses.length];
			double[][] dblFullScores = new double[strSeqWithReverses.length][strSeqWithReverses.length];

			for (int i = 0; i < intFullOffsets.length; i++) {
				for (int j = 0; j < intFullOffsets[0].length; j++) {
					// Breaking at the diagonal means each row fills only columns j < i; the mirror
					// assignments complete the rest, including each contig against its own
					// inverse.
					if (i == j) {
						intFullOffsets[i][j] = 0;
						dblFullScores[i][j] = 0;
						break;
					}
					intFullOffsets[i][j] = AnalyzeDiagonals(BuildDotMatrix(
							strSeqWithReverses[i], strSeqWithReverses[j]));
					intFullOffsets[j][i] = -intFullOffsets[i][j];
					dblFullScores[i][j] = dblScore;
					dblFullScores[j][i] = dblScore;
				}
			}
			// Each vector picks one slot per contig, k or k+n; mirror-image choices are already
			// merged in getContigsIndexVector.
			ArrayList<int[]> alVector = getContigsIndexVector();
			int[] intBestVector = null;
			double dblBestScore = 0;
			for (Iterator<int[]> it = alVector.iterator(); it.hasNext();) {
				int[] intVec = it.next();
				double dblTempScore = 0;
				// Sums over ordered pairs, so each pair counts twice; this doubles every total
				// equally and leaves the ranking unchanged.
				for (int i = 0; i < intVec.length; i++) {
					for (int j = 0; j < intVec.length; j++) {
						if (i != j)
							dblTempScore += dblFullScores[intVec[i]][intVec[j]];
					}
				}
				// Strictly greater than a start of 0, so a combination must share some positive
				// score; when every total is zero no vector is chosen and the error below is
				// shown.
				if (dblTempScore > dblBestScore) {
					intBestVector = alVector.get(alVector.indexOf(intVec));
					dblBestScore = dblTempScore;
				}
			}
			if (intBestVector == null) {
				ReportError(ERROR_M + "<br>" + DISCONTINUOUS);
				return;
			}

			// Reindexes the chosen orientations into the n-by-n matrices, so row i now refers to
			// whichever slot was chosen for contig i.
			for (int i = 0; i < dblScores.length; i++) {
				for (int j = 0; j < dblScores[0].length; j++) {
					dblScores[i][j] = dblFullScores[intBestVector[i]][intBestVector[j]];
					intOffsets[i][j] = intFullOffsets[intBestVector[i]][intBestVector[j]];
				}
			}
			// Entries from the upper half are inverted contigs; the map is updated so later steps
			// read sequences in the orientation the scores describe.
			for (int i = 0; i < intBestVector.length; i++) {
				blnDirectContig[i] = (intBestVector[i] < strContigs.length);
				if (!blnDirectContig[i])
					hshContigs.put(strContigs[i], StaticTools
							.getInvertedDNASequence(hshContigs
									.get(strContigs[i])));
			}
		}
		dblScore = 0;
		double dblOldScore = dblScore;
		// Tries every contig as the start of a route and keeps the highest-scoring one. The extra
		// test keeps the first route even at score 0 so llContigs is never left null, and the else
		// branch leaves dblScore at the best score found.
		for (int i = 0; i < strContigs.length; i++) { //Calculate routes
			dblScore = 0;
			LinkedList llTemp = CleanScoreMatrix(-1, i, 0, null);
			if (dblScore > dblOldScore || (llContigs == null && dblOldScore == 0)) { //Save the route with highest score
				llContigs = llTemp;
				dblOldScore = dblScore;
			} else
				dblScore = dblOldScore;
		}
		// Drops leading route entries whose successor does not start to their right (offset zero
		// or positive) or does not align at all. Example: route [a,b,c] with intOffsets[a][b] = 3
		// loses a, and the test repeats on b and c.
		while (llContigs.size() > 1
				&& (intOffsets[llContigs.get(0)][llContigs.get(1)] >= 0 || dblScores[llContigs.get(0)][llContigs.get(1)] == 0))
			llContigs.removeFirst(); //Delete the first elemet list when it lies before offset > 0

		/*
		 * This part tries to determine if contig still can be regarded useful
		 * during the consensus calculations if it has won't be included into
		 * contig candidates list
		 */
		for (int i = 0; i < llContigs.size(); i++) {
			// A break in the route: the contig at i either fails to align with the next one or the
			// next one does not start to its right.
			if (i + 1 < llContigs.size()
					&& (dblScores[llContigs.get(i)][llContigs.get(i + 1)] == 0 || intOffsets[llContigs
							.get(i)][llContigs.get(i + 1)] >= 0)) { //It is near the border between alignable non alignable contigs
				double dblXStepBack = dblScore;
				double dblXStepsForward = dblScore;
				int intFwDel = 0;
				int intBackDel = 0;
				// Counts how many entries, from i back toward the start, would have to be removed
				// before an earlier contig aligns with the contig at i+1 and precedes it.
				for (int x = i; x > 0; x--) { // Go backward and help direct align with reverse like Delete+direct
					intBackDel++;
					if (dblScores[llContigs.get(x - 1)][llContigs.get(i + 1)] > 0
							&& intOffsets[llContigs.get(x - 1)][llContigs
									.get(i + 1)] < 0)
						break;
					dblXStepBack -= dblScores[llContigs.get(x)][llContigs
							.get(i + 1)];
					if (x >= 1) {
						dblXStepBack -= dblScores[llContigs.get(x - 1)][llContigs
								.get(x)];
						dblXStepBack += dblScores[llContigs.get(x - 1)][llContigs
								.get(i + 1)];
					}

				}

				// Counts how many entries after i would have to be removed before a later contig
				// aligns with the contig at i and starts to its right.
				for (int x = i; x < llContigs.size() - 2; x++) { // Go forward delete and help align reverse like Delete+direct
					intFwDel++;
					if (dblScores[llContigs.get(i)][llContigs.get(x + 2)] > 0
							&& intOffsets[llContigs.get(i)][llContigs.get(x + 2)] < 0)
						break;
					dblXStepsForward -= dblScores[llContigs.get(x)][llContigs
							.get(x + 1)];
					if (llContigs.size() > x + 2) {
						dblXStepsForward -= dblScores[llContigs.get(x + 1)][llContigs
								.get(x + 2)];
						dblXStepsForward += dblScores[llContigs.get(i)][llContigs
								.get(x + 2)];
					}

				}
				// The side needing fewer deletions is removed; ties remove backward. Example:
				// route [a,b,c,d] with a break at b (i=1), where a aligns before c and b before d,
				// gives one deletion each way, so b is removed and i moves back so the next pass
				// checks c, now sitting where b was.
				if (intFwDel < intBackDel)
					for (int del = 0; del < intFwDel; del++)
						llContigs.remove(i + 1);
				else
					for (int del = 0; del < intBackDel; del++) {
						llContigs.remove(i);
						i--;
					}
			}
		}

		//Update positions of contigs to match possible gap at the beignning
		EstimatePositions();

		// Route contigs now share one column numbering from EstimatePositions, so a cut column
		// found in one contig is valid in the next.
		StringBuilder sbConsensus = new StringBuilder();
		// Column where the next piece of consensus starts, which is also the cut taken from the
		// previous contig.
		int intSeqBegin = 0;
		int intPrev = -1;

		// With two or more contigs but a route of one, neither branch runs and the consensus stays
		// empty.
		if (strContigs.length == 1)
			sbConsensus.append(hshContigs.get(strContigs[0])); //Case when only one contig
		else if (llContigs.size() > 1) {//Cse when we 2 or more contigs which are related
			for (Iterator<Integer> i = llContigs.iterator(); i.hasNext();) {
				int intHomBeg = -1;

				int intHomLength = -1;

				int intTempBeg = -1;
				int intTempLen = -1;
				// The first pass takes two entries and later passes one, so each pass handles one
				// adjacent pair (intPrev, intNext).
				if (intPrev == -1)
					intPrev = i.next().intValue();
				int intNext = i.next().intValue();
				// A contig ending within the previous one adds no bases, so it is passed over.
				if (hshContigs.get(strContigs[intNext]).length() <= hshContigs.get(strContigs[intPrev]).length())
					continue;
				// Scans the overlap, from the column of next's first base (one past its last
				// leading space) to the end of the shorter sequence, for the longest run of
				// identical columns.
				for (int l = hshContigs.get(strContigs[intNext]).lastIndexOf(
						(char) 32) + 1; l < hshContigs.get(
						strContigs[intPrev]).length()
						&& l < hshContigs.get(strContigs[intNext]).length(); l++) {
					//This code searches for homology beginning and ending between two contigs to decide where to cut
					if (hshContigs.get(strContigs[intNext]).charAt(l) == hshContigs
							.get(strContigs[intPrev]).charAt(l)) {
						// intTempLen starts at -1, so it holds the run length minus one;
						// intHomLength carries the same offset, which only affects the halving
						// below.
						if (intTempBeg == -1)
							intTempBeg = l;
						++intTempLen;
						// A run reaching prev's last column has no mismatch to close it, so it is
						// recorded here.
						if (l == hshContigs.get(strContigs[intPrev]).length() - 1
								&& intTempLen > intHomLength) {

							intHomBeg = intTempBeg;
							intHomLength = intTempLen;
						}
					} else {
						if (intTempLen > intHomLength) {
							intHomBeg = intTempBeg;
							intHomLength = intTempLen;
						}
						intTempLen = -1;
						intTempBeg = -1;
					}

				}
				// Cuts at the middle of the longest shared run. Example: prev spans columns 0..99
				// and next starts at column 80 and matches through 99, so intHomBeg = 80,
				// intHomLength = 19, and prev contributes columns 0..88; trim drops padding
				// spaces.
				sbConsensus.append(hshContigs.get(strContigs[intPrev])
						.substring(intSeqBegin, intHomBeg + intHomLength / 2).trim());
				// The next contig continues from the same column, which its padding makes
				// comparable.
				intSeqBegin = intHomBeg + intHomLength / 2;
				intPrev = intNext;
			}
			// The last route contig supplies everything from the final cut to its end.
			sbConsensus.append(hshContigs
					.get(strContigs[intPrev])
					.substring(intSeqBegin).trim());
		}

		if (strReference == null) { //This is the case when no refference has been specified
			// Widens the pane to the pixel width of the text so the nobr line is not squeezed.
			jepResult.setSize(jepResult.getFontMetrics(jepResult.getFont())
					.stringWidth(sbConsensus.toString() + " "), jepResult
					.getHeight());
			jepResult.setContentType("text/html");
			jepResult.setText(FONT_OPEN_TAG + "<nobr>" + sbConsensus.toString()
					+ "</nobr></font>");

		} else { //This is the case when refference has been specified
			// Consensus runs along rows and reference along columns; AnalyzeDiagonals then sets
			// dblScore, which is tested right below.
			boolean[][] blnGlobalMatrix = BuildDotMatrix(sbConsensus
					.toString(), strReference);

			intGlobalOffset = AnalyzeDiagonals(blnGlobalMatrix);

			// No diagonal scoring above zero between consensus and reference ends the assembly
			// with an error.
			if (dblScore == 0) {
				ReportError("There is no homology between reference sequence and consensus sequence!");
				return;
			}
			int l, k;
			// First cell of the best diagonal: a positive offset starts at reference column
			// offset, a negative one at consensus row -offset.
			if (intGlobalOffset >= 0) {
				k = 0;
				l = intGlobalOffset;
			} else {
				k = -intGlobalOffset;
				l = 0;
			}
			int intSeedBeginI = -1;
			int intSeedBeginJ = -1;
			int intSeedLength = 0;
			int intTempBeginI = -1;
			int intTempBeginJ = -1;
			int intTempLength = 0;
			// Walks only the chosen diagonal, and a run is recorded when a mismatch or the edge ends it.
			for (; k < blnGlobalMatrix.length && l < blnGlobalMatrix[0].length; k++, l++) { //Find the longest contiguous homology
				if (blnGlobalMatrix[k][l]) {
					if (intTempBeginI == -1) {
						intTempBeginI = k;
						intTempBeginJ = l;
					}
					intTempLength++;
				} else {
					if (intTempLength > intSeedLength) {
						intSeedBeginI = intTempBeginI;
						intSeedBeginJ = intTempBeginJ;
						intSeedLength = intTempLength;
					}
					intTempLength = 0;
					intTempBeginI = -1;
					intTempBeginJ = -1;
				}
			}
			// A run lasting to the matrix edge is still open after the loop and is recorded here.
			if (intTempLength > intSeedLength) {
				intSeedBeginI = intTempBeginI;
				intSeedBeginJ = intTempBeginJ;
				intSeedLength = intTempLength;
			}
			// Fresh maps for SearchIndels, which then extends forward from the seed's last cell
			// and backward from its first cell.
			hshRefInsertions = new HashMap<Integer, Integer>();
			hshConsensusInsertions = new HashMap<Integer, Integer>();
			//Find indels above and below longest contiguous homology
			SearchIndels(blnGlobalMatrix, intSeedBeginI + intSeedLength - 1,
					intSeedBeginJ + intSeedLength - 1, false);
			SearchIndels(blnGlobalMatrix, intSeedBeginI, intSeedBeginJ, true);
			int intConsensusOffset = 0;
			// Positions come largest first, so inserting dashes at a higher position never shifts
			// a lower one still to be processed. Example: keys 50 and 10 insert after 50 first,
			// and position 10 is unchanged.
			int[] intDashSequence = sortDescending(hshRefInsertions);
			StringBuilder sbReference = new StringBuilder(strReference);
			for (int i = 0; i < intDashSequence.length; i++) { // Insert reference indels
				// A gap at or before the seed start also pushes the seed right in the reference,
				// so its length counts toward the consensus offset. Gaps after the seed leave the
				// start alone. Every gap goes in one position after its key.
				if (intDashSequence[i] <= intSeedBeginJ) {
					for (int n = 0; n < hshRefInsertions.get(new Integer(
							intDashSequence[i])); n++)
						sbReference.insert(intDashSequence[i] + 1, '-');
					intConsensusOffset += hshRefInsertions.get(new Integer(
							intDashSequence[i]));
				} else
					for (int n = 0; n < hshRefInsertions.get(new Integer(
							intDashSequence[i])); n++)
						sbReference.insert(intDashSequence[i] + 1, '-');
			}
			intDashSequence = null;
			intDashSequence = sortDescending(hshConsensusInsertions);
			for (int i = 0; i < intDashSequence.length; i++) { //Insert consensus indels
				// Mirror of the reference case: gaps at or before the seed's consensus start push
				// the consensus right, so their length is taken off the offset.
				if (intDashSequence[i] <= intSeedBeginI) {
					for (int n = 0; n < hshConsensusInsertions.get(new Integer(
							intDashSequence[i])); n++)
						sbConsensus.insert(intDashSequence[i] + 1, '-');
					intConsensusOffset -= hshConsensusInsertions.get(new Integer(
							intDashSequence[i]));
				} else
					for (int n = 0; n < hshConsensusInsertions.get(new Integer(
							intDashSequence[i])); n++)
						sbConsensus.insert(intDashSequence[i] + 1, '-');
			}
			// Example: an offset of 5 with 2 reference dashes and 1 consensus dash before the seed
			// becomes 6.
			intGlobalOffset += intConsensusOffset;
			// A positive offset pads the consensus and every route contig so the contig view lines
			// up with it; otherwise the reference is padded by -offset spaces.
			if (intGlobalOffset > 0) { //Update positions taking indels into consideration
				for (int i = 0; i < intGlobalOffset; i++)
					sbConsensus.insert(0, ' ');
				for (int i = 0; i < strContigs.length; i++)
					if (llContigs.contains(new Integer(i))) {
						StringBuilder sbTemp = new StringBuilder(hshContigs
								.get(strContigs[i]));
						for (int n = 0; n < intGlobalOffset; n++)

							sbTemp.insert(0, ' ');
						hshContigs.put(strContigs[i], sbTemp.toString());
					}
			} else {
				for (int j = 0; j > intGlobalOffset; j--)
					sbReference.insert(0, ' ');
			}
			blnGlobalMatrix = null;
			int i = 0;
			// i walks the reference and intConsCounter the consensus, which grows as tags are
			// spliced in; each insert is followed by skipping the tag's length so the counter
			// returns to the same base.
			for (int intConsCounter = 0; i < sbConsensus.length()
					&& i < sbReference.length()
					&& intConsCounter < sbConsensus.length(); intConsCounter++, i++) { //Cut string into chunks
				// A dash in the consensus marks a reference base the consensus lacks; the whole
				// dash run is wrapped in blue.
				if (sbConsensus.charAt(intConsCounter) == '-') { //Insert code for delete blue
					sbConsensus.insert(intConsCounter, DEL);
					intConsCounter += DEL.length();
					do {
						intConsCounter++;
						i++;
					} while (i < sbReference.length()
							&& intConsCounter < sbConsensus.length()
							&& sbConsensus.charAt(intConsCounter) == '-');
					sbConsensus.insert(intConsCounter, END);
					intConsCounter += END.length();
				} else if (sbReference.charAt(i) == '-') { //Insert code for insert yellow
					sbConsensus.insert(intConsCounter, INS);
					intConsCounter += INS.length();
					do {
						intConsCounter++;
						i++;
					} while (i < sbReference.length()
							&& intConsCounter < sbConsensus.length()
							&& sbReference.charAt(i) == '-');
					sbConsensus.insert(intConsCounter, END);
					intConsCounter += END.length();
				} else if (sbConsensus.charAt(intConsCounter) != sbReference
						.charAt(i)
						&& sbConsensus.charAt(intConsCounter) != ' '
						&& sbReference.charAt(i) != ' ') { //Insert code for mismatch red
					// A run of differing bases, ended by a match, a dash or a padding space, is
					// wrapped in red; padding spaces never count as mismatches.
					sbConsensus.insert(intConsCounter, MIS);
					intConsCounter += MIS.length();
					do {
						intConsCounter++;
						i++;
					} while (i < sbReference.length()
							&& intConsCounter < sbConsensus.length()
							&& sbConsensus.charAt(intConsCounter) != sbReference
									.charAt(i)
							&& sbConsensus.charAt(intConsCounter) != '-'
							&& sbReference.charAt(i) != '-'
							&& sbConsensus.charAt(intConsCounter) != ' '
							&& sbReference.charAt(i) != ' ');

					sbConsensus.insert(intConsCounter, END);
					intConsCounter += END.length();
				}

			}
			// The reference is shown with its dashes and padding, so it lines up column by column
			// with the coloured consensus.
			txtReference.setText(sbReference.toString());

			jepResult.setContentType("text/html");
			// HTML collapses runs of spaces, so leading spaces become &nbsp; to keep columns
			// aligned. The step is "&nbsp;".length(), 6, so the next test lands just past the
			// entity.
			for (int i1 = 0; i1 < sbConsensus.length()
					&& sbConsensus.charAt(i1) == ' '; i1 += "&nbsp;".length() - 1, i1++) { //Fill out begining with non-breaking spaces to make distances eqal
				sbConsensus.delete(i1, i1 + 1);
				sbConsensus.insert(i1, "&nbsp;");
			}
			//Prepare consensus to serve as a parameter for saving event handler 
			sclSave.setConsensusString(sbConsensus);
			jepResult.setText(FONT_OPEN_TAG + "<nobr>" + sbConsensus.toString()
					+ "</nobr></font>");

		}
		//Set up contig display
		StringBuilder sbContigRepresentation = new StringBuilder();
		// Lists route contigs in route order, each with its orientation and padded sequence, so
		// bases line up across lines.
		for (Iterator<Integer> i = llContigs.iterator(); i.hasNext();) {
			int i1 = i.next().intValue();
			sbContigRepresentation.append(strContigs[i1]);
			if (blnDirectContig[i1]) //Show direct
				sbContigRepresentation.append(" [direct]>>>>");
			else {                      //Show reverse
				sbContigRepresentation.append(" [inverted]<<<<");
			}
			sbContigRepresentation.append("\n");
			sbContigRepresentation.append(hshContigs.get(strContigs[i1]));
			sbContigRepresentation.append("\n");
		}
		//Handle contigs which has been found unrelated to contigs constituting the route
		if (llContigs.size() < strContigs.length)
			for (int i1 = 0; i1 < strContigs.length; i1++)
				if (!llContigs.contains(new Integer(i1))) {
					// The partner is the contig with the highest positive score in this row;
					// maxAlign stays -1 when there is none.
					int maxAlign = -1;
					double dblMaxScore = 0;
					for (int i = 0; i < dblScores[i1].length; i++) {
						if (dblScores[i1][i] > dblMaxScore) {
							dblMaxScore = dblScores[i1][i];
							maxAlign = i;
						}
					}
					if (maxAlign != -1) { //Put the contig into the proper place and call this contig abundant
						// Places the contig relative to its partner: the partner's last leading
						// space plus one is its first base column, and subtracting the offset
						// moves to where this contig starts. Example: partner padded by 10 spaces
						// and intOffsets[partner][this] = -4 give 9 + 4 + 1 = 14 spaces.
						AddSpaces(
								strContigs[i1],
								hshContigs.get(strContigs[maxAlign])
										.lastIndexOf(" ")
										- intOffsets[maxAlign][i1] + 1);
						sbContigRepresentation.append(strContigs[i1]);
						if (blnDirectContig[i1]) //Show direct
							sbContigRepresentation.append(" [direct]>>>>");
						else {                      //Show reverse
							sbContigRepresentation.append(" [inverted]<<<<");
						}
						sbContigRepresentation
								.append(" This abundant contig was not considered in consensus.");
						sbContigRepresentation.append("\n");
						sbContigRepresentation.append(hshContigs
								.get(strContigs[i1]));
						sbContigRepresentation.append("\n");
					} else {
						sbContigRepresentation.append(strContigs[i1]);
						sbContigRepresentation
								.append(" The program was unble to find homology for this contig.");
						sbContigRepresentation.append("\n");
					}

				}
		txtContigs.setText(sbContigRepresentation.toString());

	}

	/** Dot matrix builder
	 * @param vertical - A vertiacal string which will determine i
	 * @param horizontal - A horizonta string which will determine j size
	 * @return boolena dot matrix with matches */
	private boolean[][] BuildDotMatrix(String vertical, String horizontal) {
		boolean[][] blnMatrix;
		blnMatrix = new boolean[vertical.length()][horizontal.length()];
		String strATGC = "ATGC";
		for (int i = 0; i < vertical.length(); i++) {
			for (int j = 0; j < horizontal.length(); j++) {
				// True only when both bases are equal and one of A, T, G or C, so N, dashes and
				// spaces never match; rows follow vertical, columns horizontal.
				blnMatrix[i][j] = (vertical.charAt(i) == horizontal.charAt(j))
						&& (strATGC.lastIndexOf(vertical.charAt(i)) != -1);
			}
		}
		strATGC = null;
		return blnMatrix;
	}

	/**
	 * Scores every full diagonal, adding CORRECT_BASE per match and subtracting
	 * INCORRECT_BASE_PENALTY per mismatch, leaves the best score in dblScore and returns column
	 * minus row of that diagonal's first cell. Only scores above zero are kept, so with none it
	 * returns 0 and dblScore is 0. Example: rows ACGTAC, columns GTAC: the diagonal from (2,0)
	 * matches 4 times, scores 6.8, and -2 is returned, meaning the column string starts 2 bases
	 * into the row string.
	 */
	private int AnalyzeDiagonals(boolean[][] matrix) {
		int intBestI = 0, intBestJ = 0;
		double dblNewScore;
		dblScore = 0;

		// First pass: diagonals starting at column 0, row i, visited from the last row up; the
		// strict comparison keeps the first of equal scores.
		for (int i = matrix.length - 1; i >= 0; i--) {

			int l = 0;
			dblNewScore = 0;
			int intMatchCounter = 0;
			for (int k = i; k < matrix.length && l < matrix[0].length; k++, l++) {
				if (matrix[k][l]) {
					dblNewScore += CORRECT_BASE;
					intMatchCounter++;
				} else {
					dblNewScore -= INCORRECT_BASE_PENALTY;
					intMatchCounter = 0;
				}
			}
			if (dblNewScore > dblScore) {
				intBestI = i;
				intBestJ = 0;
				dblScore = dblNewScore;
			}

		}
		// Second pass: diagonals starting at row 0, column i of 1 or more; the length test avoids
		// reading matrix[0] when there are no rows.
		for (int i = 1; matrix.length > 0 && i < matrix[0].length; i++) {
			int l = i;
			dblNewScore = 0;
			int intMatchCounter = 0;
			for (int k = 0; k < matrix.length && l < matrix[0].length; k++, l++) {
				if (matrix[k][l]) {
					dblNewScore += CORRECT_BASE;
					intMatchCounter++;
				} else {
					dblNewScore -= INCORRECT_BASE_PENALTY;
					intMatchCounter = 0;
				}
			}
			if (dblNewScore > dblScore) {
				intBestI = 0;
				intBestJ = i;
				dblScore = dblNewScore;
			}

		}
		return intBestJ - intBestI;
	}

	/**
	 * Shows the message as HTML in a dialog and closes this window; callers return right after.
	 */
	private void ReportError(String message) {
		ErrorMessage erm = new ErrorMessage(this, "<html>" + message
				+ "</html>");
		erm.setVisible(true);
		erm = null;
		this.dispose();
	}

	/**
	 * Prefixes the stored sequence of strName with offset spaces; zero or negative offsets leave
	 * it unchanged.
	 */
	private void AddSpaces(String strName, int offset) {
		StringBuilder sbTempContig = new StringBuilder(hshContigs.get(strName));
		for (int k = 0; k < offset; k++)
			sbTempContig.insert(0, ' ');
		hshContigs.put(strName, sbTempContig.toString());
	}

	/**
	 * Walks adjacent route pairs, summing the negated offsets into a start column and padding each
	 * contig after the first by it. Example: offsets -5 then -3 pad the second contig by 5 and the
	 * third by 8.
	 */
	private void EstimatePositions() {
		int intPrev = -1;
		int intBeginPos = 0;
		if (llContigs.size() <= 1)
			return;
		for (Iterator<Integer> i = llContigs.iterator(); i.hasNext();) {
			if (intPrev == -1)
				intPrev = i.next().intValue();
			int intNext = i.next().intValue();
			intBeginPos -= intOffsets[intPrev][intNext];
			intPrev = intNext;
			AddSpaces(strContigs[intNext], intBeginPos);
		}
	}

	/**
	 * Returns the contig number, not its position, with the highest score to
	 * contigSequence[testcontig] among later positions; ties go to the later position, and at
	 * least one position must follow testcontig.
	 */
	private int getClosestNeighbour(int testcontig, int[] contigSequence) {
		double dblMaxScore = -1;
		int intNearestNeighbour = -1;
		for (int k = testcontig + 1; k < contigSequence.length; k++) {

			if (dblMaxScore <= dblScores[contigSequence[testcontig]][contigSequence[k]]) {
				dblMaxScore = dblScores[contigSequence[testcontig]][contigSequence[k]];
				intNearestNeighbour = k;
			}
		}
		return contigSequence[intNearestNeighbour];
	}

	/**
	 * Extends the alignment from a seed by trying gaps. With blnBegin true it walks backward from
	 * the seed start, otherwise forward from the seed end. Each candidate skips rows (reference
	 * dashes) or columns (consensus dashes). It costs GAP_PENALTY plus GAP_EXTENSION for each
	 * extra base, so a 3-base gap starts at -10 - 2 = -12. The candidate must then show at least
	 * SEQUENCE_BEFORE_INDEL matches before its first mismatch or the edge, or it is dropped. A run of
	 * ENOUGH_HOMOLOGY or more marks it as enough, which outranks a higher score. Accepted gaps are
	 * written into the two insertion maps, keyed by position, with their length as the value.
	 */
	private void SearchIndels(boolean[][] blnMatrix, int SeedI, int SeedJ,
			boolean blnBegin) {
		boolean blnEndInsReached = false, blnEndDelReached = false;
		double dblNewInsScore = 0.0, dblNewDelScore = 0.0;
		double dblOldDelScore = 0.0, dblOldInsScore = 0.0;
		double dblScoreWOindel = 0.0;
		int newSeedIDel = SeedI, newSeedJDel = SeedJ;
		int SeedIDel = SeedI, SeedJDel = SeedJ, newSeedIIns = SeedI, newSeedJIns = SeedJ, SeedIIns = SeedI, SeedJIns = SeedJ;
		boolean blnRun = true;
		int intHomLen = 0;
		// Each pass tries gaps at the current seed; an accepted gap moves the seed and another
		// pass runs.
		while (blnRun) {
			blnRun = false;
			dblScoreWOindel = 0.0;

			boolean blnDelEnough = false, blnOldDelEnough = false, blnInsEnough = false, blnOldInsEnough = false;
			if (blnBegin) {
				// Score of the seed diagonal continued toward the matrix start without a gap;
				// candidates must beat it.
				for (int x = SeedI - 1, y = SeedJ - 1; x >= 0 && y >= 0; x--, y--)
					if (blnMatrix[x][y])
						dblScoreWOindel += CORRECT_BASE;
					else
						dblScoreWOindel -= INCORRECT_BASE_PENALTY;
				dblOldDelScore = dblScoreWOindel;
				dblOldInsScore = dblScoreWOindel;
				intHomLen = 0;
				// Insertion candidates resume the diagonal at row i and column SeedJ-1, skipping
				// rows i+1..SeedI-1, which become SeedI-i-1 dashes in the reference. Example:
				// SeedI 50 and i 47 skip rows 48 and 49, scored -10 - 1 = -11.
				for (int i = SeedI - 2; i >= 0; i--) {
					dblNewInsScore = GAP_PENALTY + (SeedI - 2 - i)
							* GAP_EXTENSION;
					int k = i, l = SeedJ - 1;
					int intNewHomLen = 0;
					// Once row or column 0 is reached the run counts as ending at the edge rather
					// than at a mismatch.
					blnEndInsReached = (k <= 0 || l <= 0);
					while (true) {

						if (!blnEndInsReached && blnMatrix[k][l]) {
							dblNewInsScore += CORRECT_BASE;
							intNewHomLen++;
							blnEndInsReached = (k <= 0 || l <= 0);
							k--;
							l--;

						} else if (intNewHomLen < SEQUENCE_BEFORE_INDEL) {
							// Fewer than SEQUENCE_BEFORE_INDEL matches right after the gap drops
							// the candidate.
							dblNewInsScore = 0;
							intNewHomLen = 0;
							break;
						} else {
							// The rest of the diagonal is scored in full; the start of the longest
							// match run seen in this pass becomes the new seed if the candidate is
							// accepted.
							blnInsEnough = (intNewHomLen >= ENOUGH_HOMOLOGY);
							int newK = k, newL = l;
							for (; newK > 0 && newL > 0; newK--, newL--) {
								if (blnMatrix[newK][newL]) {
									dblNewInsScore += CORRECT_BASE;
									intNewHomLen++;
								} else {
									if (intNewHomLen >= intHomLen) {
										intHomLen = intNewHomLen;
										newSeedIIns = newK + 1;
										newSeedJIns = newL + 1;
									}
									dblNewInsScore -= INCORRECT_BASE_PENALTY;
									intNewHomLen = 0;
								}
							}
							if (blnEndInsReached && intNewHomLen >= intHomLen) {
								intHomLen = intNewHomLen;
								newSeedIIns = k + 1;
								newSeedJIns = l + 1;
							}
							// Accepted when it first reaches ENOUGH_HOMOLOGY, or shares the best
							// candidate's flag and scores higher. All candidates in a pass share
							// the key SeedJ-1, so a later accepted one overwrites the earlier
							// length.
							if ((blnInsEnough && !blnOldInsEnough)
									|| (!(blnInsEnough ^ blnOldInsEnough) && dblNewInsScore > dblOldInsScore)) {
								hshRefInsertions.put(new Integer(SeedJ - 1),
										new Integer(SeedI - i - 1));
								blnRun = true;
								dblOldInsScore = dblNewInsScore;
								blnOldInsEnough = blnInsEnough;
								SeedIIns = newSeedIIns;
								SeedJIns = newSeedJIns;
							}
							break;
						}
					}
					blnInsEnough = false;
				}
				intHomLen = 0;
				// Deletion candidates resume at row SeedI-1 and column j, skipping columns
				// j+1..SeedJ-1, which become SeedJ-j-1 dashes in the consensus after position
				// SeedI-1.
				for (int j = SeedJ - 2; j >= 0; j--) {
					dblNewDelScore = GAP_PENALTY + (SeedJ - 2 - j)
							* GAP_EXTENSION;
					int k = SeedI - 1, l = j;
					blnEndDelReached = (k <= 0 || l <= 0);
					int intNewHomLen = 0;

					while (true) {

						if (!blnEndDelReached && blnMatrix[k][l]) {
							dblNewDelScore += CORRECT_BASE;
							intNewHomLen++;
							blnEndDelReached = (k <= 0 || l <= 0);
							k--;
							l--;

						} else if (intNewHomLen < SEQUENCE_BEFORE_INDEL) {
							dblNewDelScore = 0;
							intNewHomLen = 0;
							break;
						} else {
							blnDelEnough = (intNewHomLen >= ENOUGH_HOMOLOGY);
							int newK = k, newL = l;

							for (; newK >= 0 && newL >= 0; newK--, newL--) {
								if (blnMatrix[newK][newL]) {
									dblNewDelScore += CORRECT_BASE;
									intNewHomLen++;
								} else {
									dblNewDelScore -= INCORRECT_BASE_PENALTY;
									if (intNewHomLen >= intHomLen) {
										intHomLen = intNewHomLen;
										newSeedIDel = newK + 1;
										newSeedJDel = newL + 1;
									}
									intNewHomLen = 0;
								}

							}
							if (blnEndDelReached && intNewHomLen >= intHomLen) {
								intHomLen = intNewHomLen;
								newSeedIDel = k + 1;
								newSeedJDel = l + 1;
							}
							if ((blnDelEnough && !blnOldDelEnough)
									|| (!(blnDelEnough ^ blnOldDelEnough) && dblNewDelScore > dblOldDelScore)) {
								hshConsensusInsertions.put(
										new Integer(SeedI - 1), new Integer(
												SeedJ - j - 1));
								dblOldDelScore = dblNewDelScore;
								blnOldDelEnough = blnDelEnough;
								SeedIDel = newSeedIDel;
								SeedJDel = newSeedJDel;
								blnRun = true;
							}
							break;
						}
					}
					blnInsEnough = false;
				}
			} else {

				// Forward direction: the same scheme from the seed's last cell toward the matrix
				// end, with gaps keyed at the seed position itself.
				for (int x = SeedI + 1, y = SeedJ + 1; x < blnMatrix.length
						&& y < blnMatrix[0].length; x++, y++)
					if (blnMatrix[x][y])
						dblScoreWOindel += CORRECT_BASE;
					else
						dblScoreWOindel -= INCORRECT_BASE_PENALTY;
				dblOldDelScore = dblScoreWOindel;
				dblOldInsScore = dblScoreWOindel;
				intHomLen = 0;
				// An insertion candidate at row i skips rows SeedI+1..i-1, giving i-SeedI-1 dashes
				// in the reference after SeedJ.
				for (int i = SeedI + 2; i < blnMatrix.length; i++) {
					blnInsEnough = false;
					dblNewInsScore = GAP_PENALTY + (i - (SeedI + 2))
							* GAP_EXTENSION;
					int k = i, l = SeedJ + 1;
					int intNewHomLen = 0;
					blnEndInsReached = (k >= blnMatrix.length - 1 || l >= blnMatrix[0].length - 1);
					while (true) {

						if (!blnEndInsReached && blnMatrix[k][l]) {
							dblNewInsScore += CORRECT_BASE;
							intNewHomLen++;
							blnEndInsReached = (k == blnMatrix.length - 1 || l == blnMatrix[0].length - 1);
							k++;
							l++;

						} else if (intNewHomLen < SEQUENCE_BEFORE_INDEL) {
							dblNewInsScore = 0;
							intNewHomLen = 0;
							break;
						} else {
							blnInsEnough = (intNewHomLen >= ENOUGH_HOMOLOGY);
							int newK = k, newL = l;
							for (; newK < blnMatrix.length
									&& newL < blnMatrix[0].length; newK++, newL++) {
								if (blnMatrix[newK][newL]) {
									dblNewInsScore += CORRECT_BASE;
									intNewHomLen++;
								} else {
									// Going forward, the last cell of the longest run becomes the
									// new seed, so the next pass continues from its end.
									if (intNewHomLen >= intHomLen) {
										intHomLen = intNewHomLen;
										newSeedIIns = newK - 1;
										newSeedJIns = newL - 1;
									}
									dblNewInsScore -= INCORRECT_BASE_PENALTY;
									intNewHomLen = 0;
								}
							}
							if (blnEndInsReached && intNewHomLen >= intHomLen) {
								intHomLen = intNewHomLen;
								newSeedIIns = k - 1;
								newSeedJIns = l - 1;
							}
							// Unlike the backward case, any candidate reaching ENOUGH_HOMOLOGY is
							// accepted, so among several such candidates the last one checked
							// wins.
							if ((blnInsEnough || (!(blnInsEnough ^ blnOldInsEnough) && dblNewInsScore > dblOldInsScore))) {
								hshRefInsertions
										.put(new Integer(SeedJ), new Integer(i
												- SeedI - 1));
								blnRun = true;
								dblOldInsScore = dblNewInsScore;
								blnOldInsEnough = blnInsEnough;
								SeedIIns = newSeedIIns;
								SeedJIns = newSeedJIns;
							}
							break;
						}
					}
					blnInsEnough = false;
				}
				intHomLen = 0;
				// A deletion candidate at column j skips columns SeedJ+1..j-1, giving j-SeedJ-1
				// dashes in the consensus after SeedI.
				for (int j = SeedJ + 2; j < blnMatrix[0].length; j++) {
					dblNewDelScore = GAP_PENALTY + (j - (SeedJ + 2))
							* GAP_EXTENSION;
					int k = SeedI + 1, l = j;
					blnEndDelReached = (k >= blnMatrix.length
							|| l >= blnMatrix[0].length);
					int intNewHomLen = 0;
					while (true) {

						if (!blnEndDelReached && blnMatrix[k][l]) {
							dblNewDelScore += CORRECT_BASE;
							intNewHomLen++;
							blnEndDelReached = (k == blnMatrix.length - 1 || l == blnMatrix[0].length - 1);
							k++;
							l++;

						} else if (intNewHomLen < SEQUENCE_BEFORE_INDEL) {
							dblNewDelScore = 0;
							intNewHomLen = 0;
							break;
						} else {
							blnDelEnough = (intNewHomLen >= ENOUGH_HOMOLOGY);
							int newK = k, newL = l;
							for (; newK < blnMatrix.length
									&& newL < blnMatrix[0].length; newK++, newL++) {
								if (blnMatrix[newK][newL]) {
									dblNewDelScore += CORRECT_BASE;
									intNewHomLen++;
								} else {
									dblNewDelScore -= INCORRECT_BASE_PENALTY;
									if (intNewHomLen >= intHomLen) {
										intHomLen = intNewHomLen;
										newSeedIDel = newK - 1;
										newSeedJDel = newL - 1;
									}
									intNewHomLen = 0;
								}
							}
							if (blnEndDelReached && intNewHomLen >= intHomLen) {
								intHomLen = intNewHomLen;
								newSeedIDel = k - 1;
								newSeedJDel = l - 1;
							}
							if (blnDelEnough || (!(blnOldDelEnough ^ blnDelEnough) && dblNewDelScore > dblOldDelScore)) {
								hshConsensusInsertions.put(
										new Integer(SeedI), new Integer(j
												- SeedJ - 1));
								dblOldDelScore = dblNewDelScore;
								blnOldDelEnough = blnDelEnough;
								SeedIDel = newSeedIDel;
								SeedJDel = newSeedJDel;
								blnRun = true;
							}
							break;
						}
					}
					blnDelEnough = false;
				}
			}
			// Stops when the gapless continuation scores at least as well as either accepted gap
			// and neither reached ENOUGH_HOMOLOGY; a pass with no accepted gap always ends here.
			if (dblScoreWOindel >= Math.max(dblOldInsScore, dblOldDelScore)
					&& !blnOldDelEnough && !blnOldInsEnough)
				break;
			// Deletion wins over insertion when only it is enough, or when both have the same
			// enough flag and it scores higher. The competing entry, if any, is dropped under the
			// key it was recorded under (one before the seed when walking backward), and the search
			// restarts from the winner's new seed.
			if ((blnOldDelEnough && !blnOldInsEnough)
					|| (!(blnOldDelEnough ^ blnOldInsEnough) && dblOldDelScore > dblOldInsScore)) {
				if (hshRefInsertions.containsKey(new Integer(blnBegin ? SeedJ - 1 : SeedJ)))
					hshRefInsertions.remove(new Integer(blnBegin ? SeedJ - 1 : SeedJ));
				dblScoreWOindel = dblOldDelScore;
				SeedI = SeedIDel;
				SeedJ = SeedJDel;
			} else {
				if (hshConsensusInsertions.containsKey(new Integer(blnBegin ? SeedI - 1 : SeedI)))
					hshConsensusInsertions.remove(new Integer(blnBegin ? SeedI - 1 : SeedI));
				dblScoreWOindel = dblOldInsScore;
				SeedI = SeedIIns;
				SeedJ = SeedJIns;
			}
		}

	}

	/**
	 * Returns the map's keys largest first by inserting each into an array kept in descending
	 * order, with -1 marking empty slots; a larger key swaps into place and the displaced value
	 * moves on down. Example: keys 3, 7, 5 give [3], then [7,3], then [7,5,3]. Keys must be 0 or
	 * more to be told apart from empty slots.
	 */
	private int[] sortDescending(HashMap<Integer, Integer> hshArray) {
		int[] array = new int[hshArray.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = -1;
		for (Iterator<Integer> i = hshArray.keySet().iterator(); i.hasNext();) {
			int intNew = i.next().intValue();
			for (int z = 0; z < array.length; z++)
				if (intNew > array[z]) {
					if (array[z] == -1) {
						array[z] = intNew;
						break;
					}
					int temp = array[z];
					array[z] = intNew;
					intNew = temp;
				}
		}
		return array;
	}

	/**
	 * Depth-first search for the best route from beginPos. It copies sequence, adds beginPos at
	 * the end when its offset from PreviousePos is negative or at the front otherwise, and adds
	 * that pair's score to the running total. It recurses into every contig scoring above zero
	 * with beginPos and not yet in the route, returns the extension with the highest total, or its
	 * own route when none exists, and leaves that total in dblScore. Every such path is tried, so
	 * cost grows quickly with contig count.
	 */
	private LinkedList<Integer> CleanScoreMatrix(int PreviousePos, int beginPos,
			double begScore, LinkedList<Integer> sequence) {
		double dblColumelScore = begScore;
		double dblBestRecursionScore = 0;
		LinkedList<Integer> llBestRecursion = null;
		LinkedList<Integer> llSequence = new LinkedList<Integer>();
		if (sequence != null)
			for (Iterator<Integer> it = sequence.iterator(); it.hasNext();)
				llSequence.addLast(it.next());
		if (PreviousePos == -1)
			llSequence.add(new Integer(beginPos));
		else {
			if (intOffsets[PreviousePos][beginPos] < 0)
				llSequence.addLast(new Integer(beginPos));
			else
				llSequence.addFirst(new Integer(beginPos));
			dblColumelScore += dblScores[PreviousePos][beginPos];
		}
		for (int j = 0; j < strContigs.length; j++) {
			if (dblScores[beginPos][j] > 0
					&& !llSequence.contains(new Integer(j))) {

				// A route holding every contig cannot grow further.
				if (llSequence.size() >= strContigs.length)
					break;
				LinkedList<Integer> llTemp = CleanScoreMatrix(beginPos, j,
						dblColumelScore, llSequence);

				// dblScore here is the total the recursive call just left.
				if (dblScore > dblBestRecursionScore) {
					llBestRecursion = llTemp;
					dblBestRecursionScore = dblScore;
				}
			}
		}
		if (llBestRecursion == null) {
			// Return this sequence
			dblScore = dblColumelScore;
			return llSequence;
		} else {
			dblScore = dblBestRecursionScore;
			return llBestRecursion;
		}
	}

	/**
	 * Lists orientation choices for the reference-free path as vectors whose entry k is k (direct)
	 * or k+n (inverted). Masks 0 to 2^n-1 give every choice; a mask and its complement describe
	 * the same layout flipped, so one is kept, the one with at most half inverted (the earlier on
	 * a tie). Example n=2: 00 gives [0,1] and 01 gives [0,3]; 10 and 11 are complements of these,
	 * so the list stays [0,1],[0,3].
	 */
	private ArrayList<int[]> getContigsIndexVector() {
		ArrayList<int[]> alCombination = new ArrayList<int[]>();
		StringBuilder sbBin;
		for (int i = 0; i < (Math.pow(2, strContigs.length)); i++) {
			int[] intArray = new int[strContigs.length];
			int[] intOppositeArray = new int[strContigs.length];
			// Binary digits padded with leading zeros to n, so digit k decides contig k.
			sbBin = new StringBuilder(Integer.toBinaryString(i));
			while (sbBin.length() < strContigs.length)
				sbBin.insert(0, '0');
			for (int k = 0; k < strContigs.length; k++) {
				if (sbBin.charAt(k) == '0') {
					intArray[k] = k; //Direct order is a binary 0
					intOppositeArray[k] = k + strContigs.length;
				} else {
					intArray[k] = k + strContigs.length; //Reverse order is a binary 1
					intOppositeArray[k] = k;
				}
			}

			boolean blnMatch = false;
			int intMatchIndex = -1;
			int z = 0;
			// Looks for an earlier vector equal to this mask's complement.
			for (int l = 0; l < alCombination.size(); l++) {

				int[] intTemp = alCombination.get(l);
				int k = 0;
				for (; k < intTemp.length && intTemp[k] == intOppositeArray[k]; k++) {
					if (k == intTemp.length - 1) {
						blnMatch = true;
						intMatchIndex = l;
					}

				}
				if (blnMatch)
					break;
			}
			if (!blnMatch)
				alCombination.add(intArray);
			else { //Since there is a match take one combination either direct or reverse which ever is more abundant in a set
				int RevCount = 0;
				for (z = 0; z < intOppositeArray.length; z++) {
					if (intOppositeArray[z] >= strContigs.length) {
						RevCount++;
					}
				}
				if (RevCount * 2 > strContigs.length) {
					alCombination.remove(intMatchIndex);
					alCombination.add(intArray);
				}
			}
			intArray = null;
			intOppositeArray = null;

		}
		return alCombination;
	}

	/**
	 * Prints a route's contig names and its score to standard output, for debugging.
	 */
	private void PrintList(LinkedList<Integer> list, double score) {
		for (Iterator<Integer> it = list.iterator(); it.hasNext();)
			System.out.println(strContigs[it.next().intValue()]);
		System.out.println(score);
		System.out.println("------------");
	}

	/**
	 * Prints the score matrix and then the offset matrix, one row per contig, to standard output.
	 */
	private void printDebug() {
		for (int i = 0; i < dblScores.length; i++) {
			System.out.print(strContigs[i] + "\t");
			for (int j = 0; j < dblScores[0].length; j++) {
				System.out.print(dblScores[i][j]);
				if (j != dblScores[0].length - 1)
					System.out.print(", ");
			}
			System.out.println();
		}
		System.out.println("Offsets:");
		for (int i = 0; i < dblScores.length; i++) {
			System.out.print(strContigs[i] + "\t");
			for (int j = 0; j < dblScores[0].length; j++) {
				System.out.print(intOffsets[i][j]);
				if (j != intOffsets[0].length - 1)
					System.out.print(", ");
			}
			System.out.println();
		}
	}
	
	/**
	 * Hides the copy popup menu before the window is released.
	 */
	@Override
	public void dispose() {
		mnuCopy.setVisible(false);
		super.dispose();
	}

}
