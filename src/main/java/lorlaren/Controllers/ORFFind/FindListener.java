package lorlaren.Controllers.ORFFind;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.Feature;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the Find click: scans the map sequence and its inverted copy for each checked start
 * codon, adds any ORF not already present as a feature, then reloads the map and closes the
 * dialog.
 */
public class FindListener implements ActionListener {
  public final static String STOP_AMBER = "TAG";
  public final static String STOP_OCHRE = "TAA";
  public final static String STOP_OPAL = "TGA";

  ORFFindController ofcHost;
  MainWindowCode mwcMain;

  public FindListener(ORFFindController host, MainWindowCode main) {
    ofcHost = host;
    mwcMain = main;
  }

  public void actionPerformed(ActionEvent e) {
    String strSequence = mwcMain.getGml().getSequence();

    if (ofcHost.chkATG.isSelected()) {
      findORFs("ATG", strSequence, true);
      // The inverted copy is scanned with direct set to false, so its hits are mirrored back into
      // map coordinates.
      findORFs("ATG", StaticTools.getInvertedDNASequence(strSequence), false);
    }

    if (ofcHost.chkGTG.isSelected()) {
      findORFs("GTG", strSequence, true);
      findORFs("GTG", StaticTools.getInvertedDNASequence(strSequence), false);
    }
    mwcMain.LoadGML();
    ofcHost.dispose();
  }

  private void findORFs(String strStart, String strSequence, boolean direct) {
    int intStop;
    if (!mwcMain.getGml().isLinear()) {
      // On a circular map the last two bases are put in front, so a start codon that crosses the
      // origin is still found.
      strSequence = strSequence.substring(strSequence.length() - 2,
                                          strSequence.length()) +
          strSequence;
    }
    // A start that ends at the same stop as the last recorded hit is skipped, so later in-frame
    // starts add nothing new.
    int intOldEnd = -1;
    int i = strSequence.indexOf(strStart);
    while (i > -1) {
      if (mwcMain.getGml().isLinear()) {
        intStop = findEnd(strSequence, i);
        if (intStop != -1 && intOldEnd != intStop) {
          intOldEnd = intStop;
          if (direct) {
            // The feature runs from i + 1 to intStop. For ATG at index 0 and TAA at index 6, the
            // stop is 9 and the feature is 1..9.
            if (mwcMain.getGml().getFeature(i + 1, intStop) == null) {
              mwcMain.getGml().addFeature(new Feature(Feature.TYPE_ORF, "000000", "ORF", i + 1,
                  intStop, direct));
            }
          }
          else {
            // Positions are mirrored back with length minus position. With length 100, i 0 and
            // stop 9, the feature is 92..100.
            if (mwcMain.getGml().getFeature(strSequence.length() - intStop + 1,
                                            strSequence.length() - i) == null) {
              mwcMain.getGml().addFeature(new Feature(Feature.TYPE_ORF, "000000", "ORF",
                  strSequence.length() - intStop + 1,
                  strSequence.length() - i, direct));
            }
          }
        }

      }
      else {
        // The bases after the two-base prefix, up to the start, are added on the end so the codon
        // walk can wrap past the origin.
        intStop = findEnd(strSequence + strSequence.substring(2, Math.max(i, 2)), i); //2 extra to soldve open reading frame 2.for simplicity we programmed as the orf end at shift 1 but in fact that there is 2 char more
        if (intStop > strSequence.length()) {
          intStop = intStop - mwcMain.getGml().getSequence().length();
        }
        if (intStop != -1 && intOldEnd != intStop) {

          intOldEnd = intStop;
          if (direct) {
            // Index i in the padded string is i - 2 in the map, so i - 1 is its 1-based position.
            // A result of 0 or less wraps to the end of the map.
            int intStart = i - 1;
            if (intStart <= 0) {
              intStart = intStart + mwcMain.getGml().getSequence().length();
            }
            //2 extra to soldve open reading frame 2.for simplicity we programmed as the orf end at shift 1 but in fact that there is 2 char more
            if (mwcMain.getGml().getFeature(intStart, intStop - 2) == null) {
              mwcMain.getGml().addFeature(new Feature(Feature.TYPE_ORF, "000000", "ORF",
                  intStart, intStop - 2, direct));
            }
          }
          else {

            if (mwcMain.getGml().getFeature(strSequence.length() - intStop + 1,
                                            (strSequence.length() - i - 1) % mwcMain.getGml().getSequence().length() + 1) == null) {

              mwcMain.getGml().addFeature(new Feature(Feature.TYPE_ORF, "000000", "ORF",
                  strSequence.length() - intStop + 1,
                  (strSequence.length() - i - 1) % mwcMain.getGml().getSequence().length() + 1, direct));
            }
          }
        }

      }

      // The search goes on from the next character, so starts in all three frames and overlapping
      // starts are tried.
      i = strSequence.indexOf(strStart, i + 1);
    }
  }

  /**
   * Walks codons in frame from start, and the first stop codon decides. It returns the index after
   * the stop when the distance from start to stop is within the min and max fields, and -1
   * otherwise or when no stop is found. On a linear molecule a stop ending the string is matched;
   * on a circular one more than three characters must remain, so a stop ending the wrapped string
   * is not.
   */
  private int findEnd(String strSequence, int start) {
    for (int i = start; i < strSequence.length(); i += 3) {
      if (strSequence.substring(i).length() > (mwcMain.getGml().isLinear() ? 2 : 3)) {
        if (strSequence.substring(i).startsWith(STOP_AMBER) ||
            strSequence.substring(i).startsWith(STOP_OCHRE) ||
            strSequence.substring(i).startsWith(STOP_OPAL)) {
          if (i - start <= Integer.parseInt(ofcHost.txtMax.getText()) &&
              i - start >= Integer.parseInt(ofcHost.txtMin.getText())) {
            return i + 3;
          }
          else {
            return -1;
          }

        }
      }
    }
    return -1;
  }
}
