package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Show restriction sites, from the graphics popup or the Properties menu. Hiding them removes the
 * sites from the GML; showing them lets LoadGML map them again.
 */
public class ShowRestrictionListener implements ActionListener {

    MainWindowCode mwcMain;

    public ShowRestrictionListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        mwcMain.jpmGraphics.setVisible(false);
        if (mwcMain.getGml() == null) {
            return;
        }
        boolean blnShow = ((JCheckBoxMenuItem) e.getSource()).isSelected();
        mwcMain.chkRestriction.setSelected(blnShow);
        mwcMain.mhkRestriction.setSelected(blnShow);
        mwcMain.getGml().setRestrictionSitesShown(blnShow);
        if (!blnShow) {
            mwcMain.getGml().removeRestrictionSites();
        }
        mwcMain.LoadGML();
    }
}
