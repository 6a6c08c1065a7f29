/*
 * Exercises the primer wizard reached from the Analysis menu on a 30-base molecule. Each test
 * selects a region and steps the wizard through its pages with 4-base primers and optional limits.
 * It then reads the resulting table of pairs, or copies rows through the table's popup, or saves
 * them as CSV. Helpers open the wizard, fill and finish it, and turn the table into sorted
 * strings. Dialogs are answered through TestSupport, and tearDown closes the windows.
 */
package lorlaren.Primer;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controllers.PrimerWizzard.PrimerReadyController;
import lorlaren.Controllers.PrimerWizzard.PrimerWizzardController;
import lorlaren.TestSupport;
import lorlaren.TestSupport.Answerer;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static lorlaren.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Analysis > Make primers: the wizard, the table of pairs, copying rows and the CSV. */
public class PrimerTest
{
    // Bases 9-14 hold the forward candidates, bases 17-22 the reverse ones.
    private static final String SEQ = "TTTTTTTT" + "AAAAGG" + "TT" + "CCCCTT" + "TTTTTTTT";
    /**
     * Every cell of the saved file is quoted, and the text ends without a newline; the header
     * names the four table columns.
     */
    private static final String CSV = "\"Forward primer\",\"Forward Tm\",\"Reverse primer\",\"Reverse Tm\"\n"
            + "\"AAAA\",\"8\",\"AAGG\",\"12\"";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainWindowCode main;

    @Before
    public void setUp()
    {
        main = TestSupport.openMain();
        // Each test starts with SEQ loaded as a linear molecule named primers.
        TestSupport.load(main, "primers", SEQ, true);
    }

    @After
    public void tearDown()
    {
        TestSupport.closeAll();
    }

    @Test
    public void makesPrimersCopiesAndSavesThem() throws Exception
    {
        // The wizard takes the selected bases 9-22 as its region.
        PrimerWizzardController wiz = openWizard(9, 22);
        assertEquals("9-22", wiz.txtFrom.getText() + "-" + wiz.txtTo.getText());
        // Inside the region the only 4-base candidates are the first four bases, AAAA, and the
        // last four, CCTT. The values shown fit 2 per A or T and 4 per G or C: AAAA gives 8 and
        // AAGG gives 4 + 8 = 12.
        PrimerReadyController prc = finish(wiz, false, null, null, null);
        // The reverse candidate CCTT is shown as its reverse complement.
        assertEquals(Arrays.asList("AAAA,8,AAGG,12"), rows(prc));

        onEdt(() -> {
            prc.tblPrimers.selectAll();
            // A right click with popupTrigger true at 5,5 over the selected rows shows the copy
            // popup.
            prc.tblPrimers.dispatchEvent(new MouseEvent(prc.tblPrimers, MouseEvent.MOUSE_CLICKED, 0, 0,
                    5, 5, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        assertTrue(prc.mnuCopy.isVisible() && prc.pmiCopy.isEnabled());
        onEdt(prc.pmiCopy::doClick);
        // Copy puts each selected row on the clipboard as comma-separated values.
        assertEquals("AAAA,8,AAGG,12",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        File csv = new File(tmp.getRoot(), "pairs");
        // The chosen name pairs gets .csv added.
        Answerer a = TestSupport.answer(csv);
        onEdt(prc.btnSave::doClick);
        a.await();
        assertEquals(CSV, read(new File(tmp.getRoot(), "pairs.csv")));
    }

    @Test
    public void existingCsvIsReplacedOnlyOnYes() throws Exception
    {
        PrimerReadyController prc = finish(openWizard(9, 22), false, null, null, null);
        File csv = tmp.newFile("pairs.csv");
        Files.write(csv.toPath(), "old".getBytes());

        // The file chooser is answered with the existing file and the replace question with No;
        // the single text returned is that question, and the old content stays.
        Answerer a = TestSupport.answer(csv, "No");
        onEdt(prc.btnSave::doClick);
        assertEquals(Arrays.asList("<html>The file already exists would you like to replace it?</html>"),
                a.await());
        assertEquals("old", read(csv));

        a = TestSupport.answer(csv, "Yes");
        onEdt(prc.btnSave::doClick);
        a.await();
        assertEquals(CSV, read(csv));
    }

    @Test
    public void tmLimitsChooseThePairs()
    {
        // A flank of 2 outside bases 11-20 gives forward AAAA 8, AAAG 10, AAGG 12 and reverse
        // CCCC 16, CCCT 14, CCTT 12; the limits are inclusive.
        assertEquals(Arrays.asList("AAAG,10,AAGG,12", "AAGG,12,AAGG,12", "AAGG,12,AGGG,14"),
                rows(finish(openWizard(11, 20), true, null, null, "2")));
        // Limits of 10 to 14 keep forward AAAG and AAGG and reverse AAGG and AGGG, and all four
        // pairings of them.
        assertEquals(Arrays.asList("AAAG,10,AAGG,12", "AAAG,10,AGGG,14", "AAGG,12,AAGG,12", "AAGG,12,AGGG,14"),
                rows(finish(openWizard(11, 20), true, "10", "14", null)));
        // AAAA 8 and CCTT 12 inside bases 9-22 differ by more than 3, which leaves the table empty.
        assertEquals(Collections.emptyList(), rows(finish(openWizard(9, 22), false, null, null, "3")));
    }

    @Test
    public void wizardReportsBadFields()
    {
        // The region is bases 11-20.
        PrimerWizzardController wiz = openWizard(11, 20);
        assertEquals("<html>Begin of amplifying sequence can not be greater then end!</html>",
                error(() -> {
                    // From 21 lies past To 20, so Next is refused.
                    wiz.txtFrom.setText("21");
                    wiz.btnNext.doClick();
                }));
        assertEquals("<html>The primers should not be longer then sequence!</html>", error(() -> {
            // From 11 passes the first page, but the second Next fails on the primer lengths as
            // they stand, so the wizard stays on step 2.
            wiz.txtFrom.setText("11");
            wiz.btnNext.doClick();
            wiz.btnNext.doClick();
        }));
        assertEquals(2, wiz.getStep());
        assertEquals("<html>Lower melting temperature limit can not be higher then high temperature limit!</html>",
                error(() -> {
                    // With 4-base primers the lengths pass; after both limits are enabled and the
                    // upper one is set to 20, Finish is refused because the lower one is then
                    // higher, and the wizard stays open.
                    wiz.txtFwdLength.setText("4");
                    wiz.txtRevLength.setText("4");
                    wiz.btnNext.doClick();
                    wiz.chkLowLimit.doClick();
                    wiz.chkUpLimit.doClick();
                    wiz.txtUpLimit.setText("20");
                    wiz.btnFinish.doClick();
                }));
        assertTrue(wiz.isShowing());

        // On a circular map, too, the region must hold the primers.
        onEdt(wiz::dispose);
        // Loaded circular; bases 9-11 are only three, too few for 4-base primers.
        TestSupport.load(main, "circle", SEQ, false);
        PrimerWizzardController round = openWizard(9, 11);
        assertEquals("<html>The primers should not be longer then sequence!</html>", error(() -> {
            round.btnNext.doClick();
            round.txtFwdLength.setText("4");
            round.txtRevLength.setText("4");
            round.btnNext.doClick();
        }));
    }

    /** Selects bases first..last (1-based) and opens Analysis > Make primers. */
    private PrimerWizzardController openWizard(int first, int last)
    {
        onEdt(() -> {
            // The selection runs from just after base first-1 to just after base last, so both end
            // bases are included.
            main.jepCode.select(offset(first - 1), offset(last));
            // Opening the Analysis menu enables its items.
            main.mnuAnalisis.setSelected(true);
            main.mnuAnalisis.setSelected(false);
        });
        // invokeLater returns at once, so this thread goes on to TestSupport.window while the
        // click is handled, and that call returns the wizard window.
        SwingUtilities.invokeLater(main.miPrimers::doClick);
        return TestSupport.window(PrimerWizzardController.class);
    }

    /** Runs the wizard with 4-base primers (flank 2 outside the region if asked); null leaves a limit off. */
    private PrimerReadyController finish(PrimerWizzardController wiz, boolean outside, String low, String up,
            String difference)
    {
        // All steps run in one event-thread task: the first Next leaves the region page, and the
        // second follows the lengths set to 4.
        onEdt(() -> {
            if (outside)
            {
                // Outside mode with a flank of 2 lets primers start up to two bases beyond the
                // region, as the rows expected in tmLimitsChooseThePairs show.
                wiz.rdOutside.doClick();
                wiz.txtAllowedFlank.setText("2");
            }
            wiz.btnNext.doClick();
            wiz.txtFwdLength.setText("4");
            wiz.txtRevLength.setText("4");
            wiz.btnNext.doClick();
            // Each limit is switched on with its check box before its value is typed.
            if (low != null)
            {
                wiz.chkLowLimit.doClick();
                wiz.txtLowLimit.setText(low);
            }
            if (up != null)
            {
                wiz.chkUpLimit.doClick();
                wiz.txtUpLimit.setText(up);
            }
            if (difference != null)
            {
                wiz.chkDifferenceLimit.doClick();
                wiz.txtdifferenceLimit.setText(difference);
            }
            wiz.btnFinish.doClick();
        });
        return TestSupport.window(PrimerReadyController.class);
    }

    /** The table's rows as "forward,Tm,reverse,Tm", sorted. */
    private static List<String> rows(PrimerReadyController prc)
    {
        // Cells are joined with commas, and sorting makes the comparison independent of the
        // table's row order.
        List<String> rows = new ArrayList<String>();
        TableModel model = prc.tblPrimers.getModel();
        for (int i = 0; i < model.getRowCount(); i++)
        {
            rows.add(model.getValueAt(i, 0) + "," + model.getValueAt(i, 1) + "," + model.getValueAt(i, 2) + ","
                    + model.getValueAt(i, 3));
        }
        Collections.sort(rows);
        // The result window is disposed once its rows are read.
        onEdt(prc::dispose);
        return rows;
    }

    private static String error(Runnable action)
    {
        // Answers the one expected message with OK and returns its text.
        Answerer a = TestSupport.answer("OK");
        onEdt(action);
        return a.await().get(0);
    }

    /** Text offset in the sequence pane just after the given number of bases. */
    private int offset(int bases)
    {
        String text;
        try
        {
            text = main.jepCode.getDocument().getText(0, main.jepCode.getDocument().getLength());
        }
        catch (BadLocationException e)
        {
            throw new RuntimeException(e);
        }
        // Counts letters until the given number of bases is reached; group spaces are skipped but
        // still move the offset on, and 0 bases gives offset 0.
        int i = 0;
        for (int n = 0; n < bases; i++)
        {
            if (Character.isLetter(text.charAt(i)))
            {
                n++;
            }
        }
        return i;
    }

    private static String read(File file) throws Exception
    {
        // Reads with the platform charset; the CSV holds only ASCII.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
