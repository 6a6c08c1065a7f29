/*
 * On click, replaces the text of the host's sequence field with its inversion from StaticTools. An
 * empty field is silently ignored, and text with an invalid base raises an error dialog and is
 * left unchanged.
 */
package lorlaren.Controllers.Inverter;

import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InvertListener implements ActionListener {
    InverterController invHost;

    public InvertListener(InverterController host)
    {
        invHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (invHost.txtSequence.getText().isEmpty())
        {
            return;
        }
        // Validating first means the inversion only ever receives text made of accepted bases.
        if (StaticTools.ContainsInvalidBase(invHost.txtSequence.getText()))
        {
            ErrorMessage erm = new ErrorMessage(invHost, "<html>String contains invalid character(s)!</html>");
            erm.setVisible(true);
            erm = null;
            return;
        }
        invHost.txtSequence.setText(StaticTools.getInvertedDNASequence(invHost.txtSequence.getText()));
    }

}
