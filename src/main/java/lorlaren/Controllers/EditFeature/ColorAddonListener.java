/*
 * Lets the user pick any colour with a JColorChooser and adds it to the colour combo box as a hex
 * string. The new entry is then selected, so AddFeatureLIstener accepts it through its hex-decode
 * path.
 */
package lorlaren.Controllers.EditFeature;

import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class ColorAddonListener implements ActionListener
{
    JComboBox jcbSelectColor;
    JFrame mwcMain;
    public ColorAddonListener(JComboBox color, JFrame main)
    {
        jcbSelectColor = color;
        mwcMain = main;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Opens with yellow preselected; null means the chooser was cancelled, and the list stays
        // unchanged.
        Color clNew = JColorChooser.showDialog(mwcMain, "Select feature color", Color.yellow);
        if(clNew != null)
        {
            DefaultComboBoxModel dcmColors = (DefaultComboBoxModel)jcbSelectColor.getModel();
            // Appended at the end without checking for an equal entry, so picking the same colour
            // twice lists it twice.
            dcmColors.insertElementAt(StaticTools.ColorToHexString(clNew), dcmColors.getSize());
            dcmColors.setSelectedItem(StaticTools.ColorToHexString(clNew));
        }
    }
}
