/*
 * Sets the loaded GML's grouping from the menu item or radio item that fired, then reloads the
 * window so it uses that grouping.
 */
package lorlaren.Controllers.Main;

import lorlaren.GML.GML;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GroupByListener implements ActionListener {
    
    MainWindowCode mwcMain;
    
    public GroupByListener(MainWindowCode main) {
        mwcMain = main;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The code popup is hidden even when no GML is loaded.
        mwcMain.jpmCode.setVisible(false);
        if (mwcMain.getGml() == null) {
            return;
        }
        
        // Any source besides these two selects grouping by three.
        if (e.getSource().equals(mwcMain.pmiGroupBy10)
        || e.getSource().equals(mwcMain.rbm10)) {
            mwcMain.getGml().setGroupByOrder(GML.GROUP_BY_TEN);
        } else {
            mwcMain.getGml().setGroupByOrder(GML.GROUP_BY_THREE);
        }
        
        mwcMain.LoadGML();
    }
}
