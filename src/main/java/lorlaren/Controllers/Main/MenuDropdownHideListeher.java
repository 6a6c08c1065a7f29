/*
 * When a watched menu closes, this listener clears the map's repaint block and renders the map
 * again; selection events, or a missing map, are ignored.
 */
package lorlaren.Controllers.Main;

import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MenuDropdownHideListeher
		implements ChangeListener {

	MainWindowCode mwcMain; //parent object 
	
	public MenuDropdownHideListeher(MainWindowCode main) {
		this.mwcMain = main;
	}

	public void stateChanged(ChangeEvent e) {
		//menu closed: re-enable and render the map
		if (!((JMenu) e.getSource()).isSelected() &&
			this.mwcMain.ggrGraph != null &&
			this.mwcMain.ggrGraph.gmmMolMap != null) {
			this.mwcMain.ggrGraph.gmmMolMap.setDisableRepaint(false);
			this.mwcMain.ggrGraph.gmmMolMap.RenderMap();
		}
	}
}
