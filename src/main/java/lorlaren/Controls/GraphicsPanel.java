package lorlaren.Controls;

import lorlaren.Controllers.Main.MainWindowCode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Helper widget used to display biMap
 */
public class GraphicsPanel extends JPanel{
    MainWindowCode mwcHolder;
    BufferedImage biMap=null;

    public GraphicsPanel(JFrame holder){
        mwcHolder=(MainWindowCode) holder;
    }

    public void setImage(BufferedImage map){
        biMap=map;
        // Draws straight onto the visible panel at once; later repaints come from paintComponent,
        // which uses the stored biMap. A panel not yet displayable has no graphics and is drawn
        // from biMap when it is first painted.
        Graphics g=getGraphics();
        if(g==null)
            return;
        if(biMap!=null)
            g.drawImage(biMap,0,0,this);
        else
        {
            g.clearRect(0,0,this.getWidth(), this.getHeight());
            g.drawRect(0,0,this.getWidth(), this.getHeight());
        }
        g.dispose();
    }

    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        // With no image, only the cleared background remains.
        if(biMap!=null)
            g.drawImage(biMap,0,0,this);
    }

    private void Render(){
        if(mwcHolder!=null && mwcHolder.ggrGraph!=null && mwcHolder.ggrGraph.gmmMolMap!=null){
            mwcHolder.ggrGraph.gmmMolMap.RenderMap();
        }
    }
}
