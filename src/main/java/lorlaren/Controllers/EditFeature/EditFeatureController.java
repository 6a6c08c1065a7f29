/*
 * Controller for the dialog that creates or edits a feature. The constructor attaches the colour
 * chooser, the two key validators, and the OK and Cancel listeners. setFeature either loads an
 * existing feature into the form or, when called by those listeners, records the result. The
 * caller reads getFeature after the dialog closes; a null result means nothing was confirmed.
 */
package lorlaren.Controllers.EditFeature;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.Feature;
import lorlaren.Interfaces.Feature.EditFeature;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;

public class EditFeatureController extends EditFeature 
{
    /**
     * Stays null unless OK stores a new feature or the caller loads one through setFeature.
     */
    private Feature ftReturn;
    MainWindowCode mwcMain;
    public EditFeatureController(MainWindowCode main)
    {
        super(main, true);
        mwcMain = main;
        btnChange.addActionListener(new ColorAddonListener(jcbColor, main));
        // The name field uses FillValidator while begin and end use one shared NumberValidator;
        // each key press re-decides whether OK is enabled.
        FillValidator fv = new FillValidator(btnOK);
        txtName.addKeyListener(fv);
        NumberValidator nv = new NumberValidator(btnOK, this);
        txtBegin.addKeyListener(nv);
        txtEnd.addKeyListener(nv);
        btnOK.addActionListener(new AddFeatureLIstener(this));
        // The type combo is filled from Feature.TYPES, so a selected index maps directly to a
        // feature type.
        DefaultComboBoxModel dcmTypes = new DefaultComboBoxModel(Feature.TYPES);
        jcbType.setModel(dcmTypes);
        ftReturn = null;
        btnCancel.addActionListener(new CancelListener(this));
    }

    public Feature getFeature() {
        return ftReturn;
    }

    public void setFeature(Feature feature)
    {
        this.ftReturn = feature;
        if(feature != null)
        {
            txtBegin.setText(Long.toString(feature.getBegin()));
            txtEnd.setText(Long.toString(feature.getEnd()));
            txtName.setText(feature.getName());
            jcbType.setSelectedIndex(feature.getType());
            String strColor = null;
            // Colours equal to a standard AWT constant are shown by name; any other colour falls
            // back to its hex string.
            if(feature.getColor().equals(Color.RED))
                strColor = "Red";
            else if(feature.getColor().equals(Color.YELLOW))
                strColor = "Yellow";
            else if(feature.getColor().equals(Color.MAGENTA))
                strColor = "Magenta";
            else if(feature.getColor().equals(Color.ORANGE))
                strColor = "Orange";
            else if(feature.getColor().equals(Color.BLUE))
                strColor = "Blue";
            else if(feature.getColor().equals(Color.CYAN))
                strColor = "Cyan";
            else if(feature.getColor().equals(Color.GREEN))
                strColor = "Green";
        else if(feature.getColor().equals(Color.GRAY))
                strColor = "Gray";
            else
            {
                strColor = feature.getHexColor();
            }
            // Only a hex fallback is appended before selection, so a custom colour becomes
            // selectable; named colours are selected as they stand.
            if(strColor.equals(feature.getHexColor()))
                jcbColor.addItem(strColor);
            jcbColor.setSelectedItem(strColor);

            chkDirekt.setSelected(feature.getDirection());
            // OK is enabled directly because the validators only react to key presses, and loaded
            // values have not been typed.
            btnOK.setEnabled(true);
        }
    }
}
