/*
 * Resizes the graphics panel to follow its scroll pane whenever the main window is resized, keeps
 * the text pane at a fixed width, and redraws the molecule map; the other component events are
 * ignored.
 */
package lorlaren.Controllers.Main;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Component listener for the main window
 */
public class MainWindowListener
		implements ComponentListener {
	
	///Parent element
	MainWindowCode mwcMain;
	
	public static final int DEFAULT_TEXT_WIDTH = 595;

	public MainWindowListener(MainWindowCode holder) {
		this.mwcMain = holder;
	}

	public void componentResized(ComponentEvent e) {
		// The panel is kept 10 pixels smaller than the scroll pane in each direction. The text
		// pane keeps its height, but its width is forced back to DEFAULT_TEXT_WIDTH.
		this.mwcMain.jpnGraphics.setSize(this.mwcMain.jspGraphics.getWidth() - 10, this.mwcMain.jspGraphics.getHeight() - 10);
		this.mwcMain.jepCode.setSize(DEFAULT_TEXT_WIDTH, this.mwcMain.jepCode.getHeight());
		this.mwcMain.jepCode.setPreferredSize(new Dimension(DEFAULT_TEXT_WIDTH, this.mwcMain.jepCode.getHeight()));

		this.mwcMain.RescaleGraphics(); 
		// The map is repainted only when both the graphics and its map exist.
		if (this.mwcMain.ggrGraph != null &&
			this.mwcMain.ggrGraph.gmmMolMap != null) {
			this.mwcMain.ggrGraph.gmmMolMap.PaintMap();
		}
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}
}
