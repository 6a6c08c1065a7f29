package lorlaren.Controllers.Main;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Redraws the map when the graphics viewport scrolls, as GraphicsScroll.paint does.
 */
public class GraphicsViewportListener implements ChangeListener {

    MainWindowCode mwcMain;

    public GraphicsViewportListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void stateChanged(ChangeEvent e) {
        if (mwcMain.ggrGraph != null && mwcMain.ggrGraph.gmmMolMap != null) {
            mwcMain.ggrGraph.gmmMolMap.RenderMap();
        }
    }
}
