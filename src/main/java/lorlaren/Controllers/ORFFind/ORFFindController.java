package lorlaren.Controllers.ORFFind;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.ORFFinder.ORFFinder;

/**
 * Sets up the ORF finder dialog: Search runs FindListener on the main window's molecule, Reset
 * puts the defaults back.
 */
public class ORFFindController extends ORFFinder {
  public ORFFindController(MainWindowCode main) {
    super(main);
    btnSearch.addActionListener(new FindListener(this, main));
    btnReset.addActionListener(new ResetListener(this));
    PopulateDefaults();
  }

  /**
   * The length limits are in bases from the start codon to the stop codon, as FindListener.findEnd
   * compares them.
   */
  public void PopulateDefaults() {
    txtMin.setText("75");
    txtMax.setText("10000");
    chkATG.setSelected(true);
    chkGTG.setSelected(false);
  }
}
