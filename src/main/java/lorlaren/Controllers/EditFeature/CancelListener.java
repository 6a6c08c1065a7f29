/*
 * Closes the feature dialog with a null result, so getFeature tells the caller nothing was added.
 */
package lorlaren.Controllers.EditFeature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelListener implements ActionListener
{
    EditFeatureController efcHost;
    public CancelListener(EditFeatureController host)
    {
        efcHost = host;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
        efcHost.setFeature(null);
        efcHost.dispose();
    }

}
