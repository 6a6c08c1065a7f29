/*
 * Hides the graphics popup and copies the clicked item's check state to both the panel check box
 * and the menu item, so they agree. It then stores the state in the GML and reloads the map.
 */
package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Show features, from the graphics popup or the Properties menu.
 */
public class ShowFeaturesListener implements ActionListener {

    MainWindowCode mwcMain;

    public ShowFeaturesListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        mwcMain.jpmGraphics.setVisible(false);
        if (mwcMain.getGml() == null) {
            return;
        }
        boolean blnShow = ((JCheckBoxMenuItem) e.getSource()).isSelected();
        mwcMain.chkFeatures.setSelected(blnShow);
        mwcMain.mhkFeatures.setSelected(blnShow);
        mwcMain.getGml().setShowFeatures(blnShow);
        mwcMain.LoadGML();
    }
}
