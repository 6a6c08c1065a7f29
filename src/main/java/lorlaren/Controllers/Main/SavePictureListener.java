/*
 * Saves the current map as a PNG file that the user picks. Without a loaded map it does nothing.
 * It shows a save dialog and adds the .png extension when the name lacks it. It then renders the
 * map so that its image exists and writes the image with ImageIO. Any failure on the way shows one
 * error box.
 */
package lorlaren.Controllers.Main;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.FileUtilities.NewFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * Saves the map as a PNG picture, from the Picture button or Edit > Make picture.
 */
public class SavePictureListener implements ActionListener {

    MainWindowCode mwcMain;

    public SavePictureListener(MainWindowCode main) {
        mwcMain = main;
    }

    public void actionPerformed(ActionEvent e) {
        // With no graph or no map there is no image to write, so the action ends before a dialog
        // opens.
        if (mwcMain.ggrGraph == null || mwcMain.ggrGraph.gmmMolMap == null) {
            return;
        }
        NewFileFilter filter = new NewFileFilter("PNG picture");
        filter.setExtension("png");
        JFileChooser fcPicture = new JFileChooser();
        fcPicture.addChoosableFileFilter(filter);
        // Cancel, or an error in the dialog, ends the action without writing anything.
        if (fcPicture.showSaveDialog(mwcMain) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File flePicture = fcPicture.getSelectedFile();
        // The test ignores case, so "map.PNG" stays as it is, while "map" becomes "map.png".
        if (!flePicture.getName().toLowerCase().endsWith(".png")) {
            flePicture = new File(flePicture.getAbsolutePath() + ".png");
        }
        try {
            // The map image is built on its first render.
            mwcMain.ggrGraph.gmmMolMap.RenderMap();
            // ImageIO.write returns false when no writer takes the image, and that case is turned
            // into an exception so it gets the same message.
            if (!ImageIO.write(mwcMain.ggrGraph.gmmMolMap.getMapImage(), "png", flePicture)) {
                throw new IOException();
            }
        } catch (Exception ex) {
            new ErrorMessage(mwcMain, "<html>Unable to save the picture!</html>").setVisible(true);
        }
    }
}
