package lorlaren.Controllers.Main;

import lorlaren.Controllers.DaltonCalc.DaltonCalcController;
import lorlaren.GML.Feature;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * This is a listener class for responding to the main frame's menu Translate
 * selection. Upon receipt of such event, it translates the selected gene or ORF
 * into protein and opens it in the molecular weight calculator.
 *
 */

public class TranslateListener implements ActionListener {

    /** Codon order of the code below: the first, second and third bases each run T, C, A, G. */
    private static final String BASES = "TCAG";
    /** The standard genetic code in one-letter residues, '*' for a stop codon. */
    private static final String CODE = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
    private static final String ONE_LETTER = "ACDEFGHIKLMNPQRSTVWY";
    /** Three-letter names in the order of ONE_LETTER, as AminoacidTable's triplet table has them. */
    private static final String[] THREE_LETTER = {"Ala", "Cys", "Asp", "Glu", "Phe", "Gly", "His", "Ile", "Lys", "Leu",
                                                  "Met", "Asn", "Pro", "Gln", "Arg", "Ser", "Thr", "Val", "Trp", "Tyr"};

    MainWindowCode mwcMain;             //This is a reference to the main frame.

    public TranslateListener(MainWindowCode main) {
        mwcMain = main;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection end minus 1 gives the inclusive last position, as MenuDropdownListener
        // looks the feature up when it enables this item.
        Feature ftSelected = mwcMain.getGml().getFeature(TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionStart(), mwcMain.jepCode), TextProcessor.getRealPosition(mwcMain.jepCode.getSelectionEnd(), mwcMain.jepCode) - 1);
        String strSequence = mwcMain.getGml().getSequence();
        String strBases;
        // Begin and end are 1-based and inclusive; a begin past the end wraps over the origin.
        if (ftSelected.getBegin() <= ftSelected.getEnd()) {
            strBases = strSequence.substring((int) ftSelected.getBegin() - 1, (int) ftSelected.getEnd());
        }
        else {
            strBases = strSequence.substring((int) ftSelected.getBegin() - 1) + strSequence.substring(0, (int) ftSelected.getEnd());
        }
        if (!ftSelected.getDirection()) {
            strBases = StaticTools.getInvertedDNASequence(strBases);
        }

        DaltonCalcController dccProtein = new DaltonCalcController(mwcMain, Translate(strBases));
        dccProtein.setVisible(true);
        dccProtein = null;
    }

    /**
     * Translates codon by codon up to the first stop codon, which is left out; bases left over
     * after the last whole codon are ignored. A codon with any other letter gives "Xaa", which
     * the calculator reports as unknown.
     */
    private static String Translate(String bases) {
        StringBuilder sbProtein = new StringBuilder();
        for (int i = 0; i + 3 <= bases.length(); i += 3) {
            char chResidue = 'X';
            if (BASES.indexOf(bases.charAt(i)) != -1 && BASES.indexOf(bases.charAt(i + 1)) != -1 && BASES.indexOf(bases.charAt(i + 2)) != -1) {
                chResidue = CODE.charAt(BASES.indexOf(bases.charAt(i)) * 16 + BASES.indexOf(bases.charAt(i + 1)) * 4 + BASES.indexOf(bases.charAt(i + 2)));
            }
            if (chResidue == '*') {
                break;
            }
            sbProtein.append(chResidue == 'X' ? "Xaa" : THREE_LETTER[ONE_LETTER.indexOf(chResidue)]);
        }
        return sbProtein.toString();
    }
}
