package lorlaren.Controllers.FileExplorer;

import lorlaren.Controllers.ContigBuilder.ContigBuilderController;
import lorlaren.Controllers.Main.MainWindowCode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Assembles the chosen contigs against the reference (null when none is readable), closes the
 * explorer and shows the result.
 */
public class NextListener implements ActionListener {

    MainWindowCode mwcMain;
    FileExplorerController fecHost;

    public NextListener(MainWindowCode main, FileExplorerController host) {
        mwcMain = main;
        fecHost = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The assembly runs in the constructor. On an error it has already been reported and the
        // builder disposed, so it is not shown.
        ContigBuilderController cbcBuilder = new ContigBuilderController(mwcMain, fecHost.getReference(), fecHost.getContigs());
        fecHost.dispose();
        if (cbcBuilder.isDisplayable()) {
            cbcBuilder.setVisible(true);
        }
        cbcBuilder = null;
    }
}
