/*
 * Panel that, on every paint, moves the component given to setEndComponent so its right edge meets
 * the panel's right edge, keeping its current y.
 */
package lorlaren.Controls;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *MyToolbar keeps its end component aligned to the right edge
 */

public class MyToolbar extends JPanel {
    private JComponent cmpEnd=null;
    public void setEndComponent(JComponent component){
        cmpEnd=component;
    }

    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        if(cmpEnd!=null){
            cmpEnd.setLocation(this.getWidth()-cmpEnd.getWidth(), cmpEnd.getY());
        }
    }
}
