/*
 * Scroll pane that, after its usual painting, asks the host window's molecule map to render itself
 * whenever one exists.
 */
package lorlaren.Controllers.Main;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class GraphicsScroll extends JScrollPane {
    MainWindowCode mwcHost;
    
    public GraphicsScroll(JFrame host){
	// Only an exact MainWindowCode is kept; any other host leaves mwcHost null.
	if (host.getClass().equals(MainWindowCode.class)) {
	    mwcHost = (MainWindowCode)host;
	}
    }
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (mwcHost.ggrGraph != null && mwcHost.ggrGraph.gmmMolMap != null) {
            mwcHost.ggrGraph.gmmMolMap.RenderMap();
	}
    }
}
