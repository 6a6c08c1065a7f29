/*
 * Hides the popup and mirrors the clicked item's check state on the ORF check box and menu item.
 * It then sets the GML's ORF flag and reloads the map so the change is drawn.
 */
package lorlaren.Controllers.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Show ORFs, from the graphics popup or the Properties menu.
 */
public class ShowORFListener implements ActionListener {

    MainWindowCode mwcMain;

    public ShowORFListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        mwcMain.jpmGraphics.setVisible(false);
        if (mwcMain.getGml() == null) {
            return;
        }
        boolean blnShow = ((JCheckBoxMenuItem) e.getSource()).isSelected();
        mwcMain.chkORF.setSelected(blnShow);
        mwcMain.mhkORFs.setSelected(blnShow);
        mwcMain.getGml().setShowORF(blnShow);
        mwcMain.LoadGML();
    }
}
