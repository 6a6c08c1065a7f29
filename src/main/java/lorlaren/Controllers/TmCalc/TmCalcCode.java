package lorlaren.Controllers.TmCalc;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Controls.PasteMenuItem;
import lorlaren.Controls.PopupCopyPasteListener;
import lorlaren.Interfaces.TmCalc.TmCalc;

/**
 * Controller for Tm Calculator
 * 
 * 
 */
public class TmCalcCode extends TmCalc {

  MainWindowCode mwcHost;

  /**
   * Recreates Tm Calculator window
   * @param host
   */
  public TmCalcCode(MainWindowCode host) {
    super(host);
    mwcHost = host;
    btnCalculate.addActionListener(new CalculateListener(this));

    // Add copy/paste popup menu
    mnuCopy.addPopupMenuListener(new PopupCopyPasteListener((CopyMenuItem)miCopy, (PasteMenuItem)miPaste));

    // Add copy/paste menu listeners to sequence fields
    CopyMouseListener cmlPrimers = new CopyMouseListener(mnuCopy);
    // One listener serves both fields, since it takes the target field from each event's source.
    txtPrimer1.addMouseListener(cmlPrimers);
    txtPrimer2.addMouseListener(cmlPrimers);
  }
  
  @Override
   public void dispose(){
      // The popup is hidden first so it does not stay open after the window is gone.
      mnuCopy.setVisible(false);
      super.dispose();      
  }
}
