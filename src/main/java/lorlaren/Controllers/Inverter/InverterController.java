/*
 * Controller for the inverter window that hooks the invert button and a copy and paste popup menu
 * onto the sequence field.
 */
package lorlaren.Controllers.Inverter;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Controls.PasteMenuItem;
import lorlaren.Controls.PopupCopyPasteListener;
import lorlaren.Interfaces.Inverter.Inverter;

public class InverterController extends Inverter {

    MainWindowCode mwcMain;
    public InverterController(MainWindowCode main) {
        super(main, false);
        btnInvert.addActionListener(new InvertListener(this));
        // The casts need miCopy and miPaste to be CopyMenuItem and PasteMenuItem instances.
        mnuCopy.addPopupMenuListener(new PopupCopyPasteListener((CopyMenuItem)miCopy, (PasteMenuItem)miPaste));
        txtSequence.addMouseListener(new CopyMouseListener(mnuCopy));
        mwcMain = main;
    }

    @Override
    public void dispose()
    {
        // Hides the popup first so that it is not left showing once the window is gone.
        mnuCopy.setVisible(false);
        super.dispose();
    }

}
