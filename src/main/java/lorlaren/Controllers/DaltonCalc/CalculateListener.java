/*
 * Forwards each press of the button it is registered on to the controller's Calculate, which
 * recomputes the weight from the current form state.
 */
package lorlaren.Controllers.DaltonCalc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CalculateListener implements ActionListener
{
    DaltonCalcController dccCaller;

    public CalculateListener(DaltonCalcController caller)
    {
        dccCaller = caller;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dccCaller.Calculate();        
    }

}
