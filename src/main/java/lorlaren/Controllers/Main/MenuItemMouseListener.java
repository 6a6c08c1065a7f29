package lorlaren.Controllers.Main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Keeps a click on a popup item from taking the focus, and so the selection, from the sequence
 * text.
 */
public class MenuItemMouseListener extends MouseAdapter {

    @Override
    public void mouseEntered(MouseEvent e) {
        e.getComponent().setFocusable(false);
    }
}
