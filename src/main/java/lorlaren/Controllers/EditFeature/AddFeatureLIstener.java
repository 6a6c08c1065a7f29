/*
 * Handles the OK button of the feature dialog: it checks the form fields one by one, stopping at
 * the first failure with an error dialog, then builds a new Feature from them. The colour entry is
 * resolved either as a hex string or as one of the named colours. The feature is handed to the
 * host with setFeature and the dialog is disposed, so the caller can read it through getFeature.
 */
package lorlaren.Controllers.EditFeature;

import lorlaren.GML.Feature;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class AddFeatureLIstener implements ActionListener
{
    EditFeatureController efcHost;
    public AddFeatureLIstener(EditFeatureController host)
    {
        efcHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Index -1 means nothing is selected in the combo box.
        if(efcHost.jcbColor.getSelectedIndex() == -1)
        {
            ReportError("The \"Color\" field should not be empty!");
            return;
        }
        if(efcHost.jcbType.getSelectedIndex() == -1)
        {
            ReportError("The \"Type\" field should not be empty!");
            return;
        }
        int intBegin;
        int intEnd;
        try
        {
            // Empty or non-numeric text in either field throws here and is reported as a single
            // message.
            intBegin = Integer.parseInt(efcHost.txtBegin.getText());
            intEnd = Integer.parseInt(efcHost.txtEnd.getText());
        }
        catch(NumberFormatException ex)
        {
            ReportError("The feature begin and end should be numbers!");
            return;
        }
        // Positions are 1-based, so valid values run from 1 to the sequence length.
        if(intBegin < 1 || intEnd < 1)
        {
            ReportError("The feature end and begin should be greater ot equal to 1!");
            return;
        }
        if(intBegin > efcHost.mwcMain.getGml().getSequence().length() || intEnd > efcHost.mwcMain.getGml().getSequence().length())
        {
            ReportError("The feature end and begin should not be greater then sequence length!");
            return;
        }
        // Begin greater than end is refused only on a linear sequence; on other sequences such a
        // range is accepted.
        if(intBegin > intEnd && efcHost.mwcMain.getGml().isLinear())
        {
            ReportError("The feature begin should not be greater then its end on linear sequence!");
            return;
        }
        Feature ftNew =new Feature();
        ftNew.setName(efcHost.txtName.getText());
        ftNew.setBegin(intBegin);
        ftNew.setEnd(intEnd);
        // The type is stored as its index into the Feature.TYPES model that the host loads into
        // jcbType.
        ftNew.setType(efcHost.jcbType.getSelectedIndex());
        String strColor = null;
        try
        {
            // The decode only tests whether the item is hex: "FF8800" parses and is kept as is,
            // while "Red" becomes "0xRed", throws, and is mapped in the catch block.
            Integer.decode("0x" + efcHost.jcbColor.getSelectedItem());
            strColor = (String)efcHost.jcbColor.getSelectedItem();
        }
        catch(NumberFormatException ex)
        {
            // Named entries are converted to hex with StaticTools; a name outside this list leaves
            // strColor null.
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Red"))
                strColor = StaticTools.ColorToHexString(Color.RED);
            else if(((String)efcHost.jcbColor.getSelectedItem()).equals("Yellow"))
                strColor = StaticTools.ColorToHexString(Color.YELLOW);
            else 
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Magenta"))
                strColor = StaticTools.ColorToHexString(Color.MAGENTA);
            else 
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Orange"))
                strColor = StaticTools.ColorToHexString(Color.ORANGE);
            else if(((String)efcHost.jcbColor.getSelectedItem()).equals("Blue"))
                strColor = StaticTools.ColorToHexString(Color.BLUE);
            else
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Cyan"))
                strColor = StaticTools.ColorToHexString(Color.CYAN);
            else
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Green"))
                strColor = StaticTools.ColorToHexString(Color.GREEN);
            else
            if(((String)efcHost.jcbColor.getSelectedItem()).equals("Gray"))
                strColor = StaticTools.ColorToHexString(Color.GRAY);
        }
        ftNew.setColor(strColor);
        ftNew.setDirection(efcHost.chkDirekt.isSelected());
        // setFeature must come before dispose so the result is stored by the time the caller reads
        // getFeature.
        efcHost.setFeature(ftNew);
        efcHost.dispose();        
    }
    /**
     * The dialog's owner is cast to JFrame and used as the parent of the error message.
     */
    private void ReportError(String error)
    {
        ErrorMessage msg = new ErrorMessage((JFrame)efcHost.getOwner(), "<html>" + error + "</html>");
        msg.setVisible(true);
        msg = null;
    }
}
