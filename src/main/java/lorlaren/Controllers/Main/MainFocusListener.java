/*
 * Hides both popup menus when the main window loses focus, so they do not stay open over other
 * windows; gaining focus does nothing.
 */
package lorlaren.Controllers.Main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

public class MainFocusListener implements WindowFocusListener {

    MainWindowCode mwcMain;

    public MainFocusListener(MainWindowCode holder) {
        mwcMain = holder;
    }

    public void windowGainedFocus(WindowEvent e) {
    }

    public void windowLostFocus(WindowEvent e) {
        mwcMain.jpmCode.setVisible(false);
        mwcMain.jpmGraphics.setVisible(false);
    }
}
