/*
 * Builds the candidate primer lists when the wizard finishes. It cuts the chosen region out of the
 * map sequence, widened by any allowed flank, and wraps around the origin on circular maps. It
 * takes a forward window from the region's start and a reverse window from its end, then scores
 * every primer-length substring of each window with StaticTools.CalculateTm. The substrings inside
 * the enabled melting-temperature limits go to a new PrimerReadyController, which is shown after
 * the wizard is closed.
 */
package lorlaren.Controllers.PrimerWizzard;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

public class FinishListener implements ActionListener {
  PrimerWizzardController pwcHost;

  public FinishListener(PrimerWizzardController host) {
    pwcHost = host;
  }

  public void actionPerformed(ActionEvent e) {
    if (pwcHost.txtUpLimit.isEnabled() && pwcHost.txtLowLimit.isEnabled()) {
      if (Integer.parseInt(pwcHost.txtUpLimit.getText()) <
          Integer.parseInt(pwcHost.txtLowLimit.getText())) {

        ReportError("Lower melting temperature limit can not be higher then high temperature limit!");
        return;
      }
    }

    StringBuilder sbSequence = new StringBuilder();
    int intLeftAnneal = 0;
    int intRightAnneal = 0;

    int intAllowedFlanks = 0;

    if (pwcHost.txtAllowedFlank.isEnabled()) {
      intAllowedFlanks = Integer.parseInt(pwcHost.txtAllowedFlank.getText());
    }

    // intFrom becomes a 0-based inclusive start and intTo stays an exclusive end, so the 1-based
    // From..To range maps straight onto substring.
    int intFrom = Integer.parseInt(pwcHost.txtFrom.getText()) - 1;

    int intTo = Integer.parseInt(pwcHost.txtTo.getText());
    // intLeftAnneal and intRightAnneal track how far the primer windows reach into the flanks. The
    // right one is negative here and is offset once the region length is added below.
    if (pwcHost.rdOutside.isSelected() || pwcHost.rdOutIn.isSelected()) {
      intFrom -= intAllowedFlanks;
      intLeftAnneal += intAllowedFlanks;
    }
    if (pwcHost.rdOutside.isSelected() || pwcHost.rdInOut.isSelected()) {
      intTo += intAllowedFlanks;
      intRightAnneal -= intAllowedFlanks;
    }

    if (pwcHost.mwcMain.getGml().isLinear()) {
      // Flanks are clipped at the ends of a linear map, and the window shrinks by the overshoot.
      // From 3 with flank 5 gives intFrom -3, so intLeftAnneal drops to 2 and intFrom becomes 0.
      if (intFrom < 0) {
        intLeftAnneal += intFrom;
        intFrom = 0;
      }

      if (intTo > pwcHost.mwcMain.getGml().getSequence().length()) {
        intRightAnneal += (intTo - pwcHost.mwcMain.getGml().getSequence().
                           length());
        intTo = pwcHost.mwcMain.getGml().getSequence().length();
      }

      sbSequence.append(pwcHost.mwcMain.getGml().getSequence().substring(
          intFrom, intTo));
    }
    else {
      StringBuilder sbVirtualSeq = new StringBuilder(pwcHost.mwcMain.getGml().
          getSequence());

      // A start past the end means the region crosses the origin. On a map of 100, From 95 and To
      // 10 give 94 and 110.
      if (intFrom > intTo) {
        intTo += pwcHost.mwcMain.getGml().getSequence().length();
      }

      while (intFrom < 0) {
        intFrom += pwcHost.mwcMain.getGml().getSequence().length();
        intTo += pwcHost.mwcMain.getGml().getSequence().length();
      }

      // The builder is extended by appending it to itself until it covers intTo, so the substring
      // can read across the origin.
      while (sbVirtualSeq.length() < intTo) {
        sbVirtualSeq.append(sbVirtualSeq);
      }

      sbSequence.append(sbVirtualSeq.substring(intFrom, intTo));
    }

    // Example: a linear map with From 11, To 50, an outside flank of 5 and both lengths 20 gives a
    // 50-character region. strForward is its first 25 characters and strReverse its last 25, and
    // each yields six 20-mer windows.
    intLeftAnneal += Integer.parseInt(pwcHost.txtFwdLength.getText());
    intRightAnneal += sbSequence.length() -
        Integer.parseInt(pwcHost.txtRevLength.getText());

    String strForward = (sbSequence.substring(0, intLeftAnneal));
    String strReverse = (sbSequence.substring(intRightAnneal,
                                              sbSequence.length()));
    sbSequence = null;
    // Keys are primer sequences, so a window repeated within one side is kept once, with its Tm.
    HashMap<String, Integer> hshForwad = new HashMap<String, Integer> ();
    HashMap<String, Integer> hshReverse = new HashMap<String, Integer> ();
    int intTm;
    for (int i = Integer.parseInt(pwcHost.txtFwdLength.getText());
         i <= strForward.length(); i++) {
      intTm = StaticTools.CalculateTm(strForward.substring(i -
          Integer.parseInt(pwcHost.txtFwdLength.getText()), i));
      if (pwcHost.txtLowLimit.isEnabled()) {
        if (intTm < Integer.parseInt(pwcHost.txtLowLimit.getText())) {
          continue;
        }
      }
      if (pwcHost.txtUpLimit.isEnabled()) {
        if (intTm > Integer.parseInt(pwcHost.txtUpLimit.getText())) {
          continue;
        }
      }
      hshForwad.put(strForward.substring(i -
                                         Integer.parseInt(pwcHost.txtFwdLength.
          getText()), i), new Integer(intTm));
    }

    for (int i = Integer.parseInt(pwcHost.txtRevLength.getText());
         i <= strReverse.length(); i++) {

      intTm = StaticTools.CalculateTm(strReverse.substring(i -
          Integer.parseInt(pwcHost.txtRevLength.getText()), i));
      if (pwcHost.txtLowLimit.isEnabled()) {
        if (intTm < Integer.parseInt(pwcHost.txtLowLimit.getText())) {
          continue;
        }
      }
      if (pwcHost.txtUpLimit.isEnabled()) {
        if (intTm > Integer.parseInt(pwcHost.txtUpLimit.getText())) {
          continue;
        }
      }

      hshReverse.put(strReverse.substring(i -
                                          Integer.parseInt(pwcHost.
          txtRevLength.getText()), i), new Integer(intTm));
    }

    PrimerReadyController prcPrimers = null;
    // A disabled difference limit is passed as 100.
    if (pwcHost.txtdifferenceLimit.isEnabled()) {
      prcPrimers = new PrimerReadyController(pwcHost.mwcMain, hshForwad, hshReverse,
                                        Integer.parseInt(pwcHost.txtdifferenceLimit.getText()));
    }
    else {
      prcPrimers = new PrimerReadyController(pwcHost.mwcMain, hshForwad, hshReverse,
                                        100);
    }
    pwcHost.dispose();
    prcPrimers.setVisible(true);
    prcPrimers = null;
  }
  public void ReportError(String strError) {
    ErrorMessage erm = new ErrorMessage(pwcHost,
                                        "<html>" + strError + "</html>");
    erm.setVisible(true);
    erm = null;
  }

}
