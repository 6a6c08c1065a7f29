/*
 * Drives the main window of the sequence editor the way a user would. Each test opens a fresh
 * window through TestSupport and then loads or creates a molecule. It clicks menu and popup items
 * and dispatches key and mouse events to the sequence pane and the map. It then checks the
 * molecule, the pane text, the clipboard or files written to a temporary folder. Answers for any
 * dialog an action raises are queued before the action runs, so a test never waits on a modal box.
 * Swing calls go through onEdt, and tearDown closes the windows after each test.
 */
package lorlaren.MainWindow;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controls.GeneCodePane;
import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.GML.TextProcessor;
import lorlaren.TestSupport;
import lorlaren.Utilities.FileUtilities.FileReader;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.Nucleotide.NucleotideSearcher;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import lorlaren.Controllers.EditFeature.EditFeatureController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static lorlaren.TestSupport.answer;
import static lorlaren.TestSupport.onEdt;
import static lorlaren.TestSupport.typed;
import static org.junit.Assert.*;

/**
 * The main window's jobs, driven through its menus, keys and mouse as a user runs them.
 */
public class MainWindowTest
{
    /**
     * A 57-base sequence used by several tests. The pane groups bases by 10, so base n sits at
     * offset n plus one for each full group before it: base 30 is at 32 and base 40 at 43, as the
     * selection checks below rely on.
     */
    private static final String SEQ = "GGATCCATGAAACGCATTAGCACCACCATTACCACCACCATCACCATTGAATTCAAA";

    /**
     * JUnit gives each test a new empty folder and removes it afterwards; files to open and save
     * targets are made there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The window under test, set in setUp and set again whenever a test reopens it.
     */
    private MainWindowCode main;

    @Before
    public void setUp()
    {
        main = TestSupport.openMain();
    }

    @After
    public void tearDown()
    {
        TestSupport.closeAll();
    }

    /**
     * Loads the sequence as a molecule named demo, linear or circular, and returns it so a test
     * can add features before calling LoadGML.
     */
    private GML load(String sequence, boolean linear)
    {
        return TestSupport.load(main, "demo", sequence, linear);
    }

    /**
     * The answer steps are queued before the action runs, since a dialog the action opens may need
     * answering before onEdt returns; await then waits until the steps have been used.
     */
    private void click(Runnable action, Object... steps)
    {
        TestSupport.Answerer a = answer(steps);
        onEdt(action);
        a.await();
    }

    /** Opens the menu, as a user does before choosing an item, so that the item is enabled. */
    private void menu(JMenu menu, JMenuItem item, Object... steps)
    {
        click(() -> {
            menu.setSelected(true);
            item.doClick();
            menu.setSelected(false);
        }, steps);
    }

    /** Shows the popup over the sequence or the map, then chooses the item. */
    private void popup(JPopupMenu popup, JMenuItem item, Object... steps)
    {
        click(() -> {
            // The code popup is shown over the sequence pane and any other popup over the map
            // panel, at 5,5 inside it, before the item is chosen.
            popup.show(popup == main.jpmCode ? main.jepCode : main.jpnGraphics, 5, 5);
            item.doClick();
        }, steps);
    }

    private void key(int id, int code, char ch, int modifiers)
    {
        // The event goes straight to the sequence pane on the event thread, so the test does not
        // depend on which component holds the focus.
        onEdt(() -> main.jepCode.dispatchEvent(new KeyEvent(main.jepCode, id, System.currentTimeMillis(), modifiers, code, ch)));
    }

    private void type(char ch)
    {
        // A KEY_TYPED event carries only the character, and AWT requires VK_UNDEFINED as the key
        // code for that event type.
        key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch, 0);
    }

    private File write(String name, String text) throws IOException
    {
        File f = tmp.newFile(name);
        // getBytes uses the platform charset; the texts written here are plain ASCII, so the
        // encoding makes no difference.
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void startUsesStoredPositionAndShowsItsParts()
    {
        TestSupport.closeAll();
        IniHolder.WriteValue("MainX", "40");
        IniHolder.WriteValue("MainY", "30");
        main = TestSupport.openMain();
        // without a window manager the X server may report a passing position first
        long limit = System.currentTimeMillis() + 3000;
        // Polls every 50 ms for up to 3 seconds until the window reports 40,30; if the time runs
        // out, the asserts below fail with the last position seen.
        while ((main.getX() != 40 || main.getY() != 30) && System.currentTimeMillis() < limit)
        {
            TestSupport.pause(50);
        }
        assertEquals(40, main.getX());
        assertEquals(30, main.getY());
        assertTrue(main.isShowing() && main.jepCode.isShowing() && main.jpnGraphics.isShowing());
        assertEquals(6, main.getJMenuBar().getMenuCount());
    }

    @Test
    public void createAndRename()
    {
        // Create asks for a name, answered with pUC and OK, and starts an empty sequence.
        click(() -> main.miCreate.doClick(), typed("pUC", "OK"));
        assertEquals("pUC", main.getGml().getName());
        assertEquals("", main.getGml().getSequence());
        menu(main.mnuEdit, main.miRename, typed("pBR", "OK"));
        assertEquals("pBR", main.getGml().getName());
        // Renaming changes the window title as well as the molecule's name.
        assertEquals("pBR", main.getTitle());
    }

    @Test
    public void openReadsEachFormatAndRefusesOthers() throws IOException
    {
        // The sequence holds only the lines after the header, joined, so the pane shows one group
        // of ten bases, a space, then the other five.
        File fasta = write("a.fasta", ">seqA test\nGGATCCATGA\nAACGC\n");
        click(() -> main.miOpen.doClick(), fasta);
        assertEquals("GGATCCATGAAACGC", main.getGml().getSequence());
        assertTrue(main.jepCode.getText().contains("GGATCCATGA AACGC"));
        assertNotNull(main.ggrGraph.gmmMolMap);

        // A 20-base circular GenBank record with one gene on bases 3-12.
        File gbk = write("b.gb", "LOCUS       pTEST    20 bp    DNA     circular\nDEFINITION  test.\n"
                + "ACCESSION   X1\nVERSION     X1.1\nFEATURES             Location/Qualifiers\n     gene            3..12\n                     /gene=\"abc\"\n"
                + "ORIGIN\n        1 ggatccatga aacgcattag\n//\n");
        // a file read from FASTA or GenBank counts as modified, so the next open asks first
        click(() -> main.miOpen.doClick(), "No", gbk);
        assertEquals("pTEST", main.getGml().getName());
        assertEquals("test.", main.getGml().getDescription());
        assertFalse(main.getGml().isLinear());
        // Compared upper-cased, since ORIGIN lists the bases in lower case.
        assertEquals("GGATCCATGAAACGCATTAG", main.getGml().getSequence().toUpperCase());
        Feature gene = main.getGml().getFeatures(false).get(0);
        assertEquals("abc", gene.getName());
        assertEquals(3, gene.getBegin());
        assertEquals(12, gene.getEnd());

        File other = write("c.txt", "just text\n");
        // The steps are No to the save question, the file to open, then OK to the error; the
        // second text await returns is the error message.
        TestSupport.Answerer a = answer("No", other, "OK");
        onEdt(() -> main.miOpen.doClick());
        assertTrue(a.await().get(1).contains("unsupported format"));
        // Tags are stripped, so only the visible text of the pane is compared, and it must be
        // empty.
        assertEquals("", main.jepCode.getText().replaceAll("<[^>]*>", "").trim());
        // nothing is left loaded: the items that need a molecule are off, and Open works at once
        assertNull(main.getGml());
        // Selecting and leaving File, then selecting Edit, lets each menu set which items are
        // enabled before they are checked.
        onEdt(() -> { main.mnuFile.setSelected(true); main.mnuFile.setSelected(false); main.mnuEdit.setSelected(true); });
        assertFalse(main.miSave.isEnabled() || main.miSaveAs.isEnabled() || main.miClose.isEnabled() || main.btnSave.isEnabled());
        assertFalse(main.miFind.isEnabled() || main.miRename.isEnabled());
        onEdt(() -> main.mnuEdit.setSelected(false));
        // No save question comes this time, since nothing is loaded.
        click(() -> main.miOpen.doClick(), fasta);
        assertEquals("GGATCCATGAAACGC", main.getGml().getSequence());

        // a GML file whose read fails on a malformed number is let go of too
        File bad = write("d.gml", "<?xml version=\"1.0\" ?><GML><MOLECULE NAME=\"d\" DESCRIPTION=\"\"><FEATURE FROM=\"x\"/></MOLECULE></GML>");
        click(() -> main.miOpen.doClick(), "No", bad);
        // On Linux each entry of /proc/self/fd is a link to a file the process holds open, so
        // comparing canonical paths shows whether the file is still open.
        for (File fd : new File("/proc/self/fd").listFiles())
        {
            assertNotEquals(bad.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void saveAsWritesGmlThatOpensTheSame() throws IOException
    {
        // Loaded circular, so isLinear must be false after the round trip.
        GML gml = load(SEQ, false);
        onEdt(() -> {
            // The last argument is false, which getDirection must return after the file is read
            // back.
            gml.addFeature(new Feature(Feature.TYPE_GENE, "ff0000", "geneX", 7, 30, false));
            gml.setShowORF(false);
            gml.setGroupByOrder(3);
            // LoadGML refreshes the window from the changed molecule before it is saved.
            main.LoadGML();
        });
        // The chosen name has no extension; Save As adds .gml, the file checked below.
        File target = new File(tmp.getRoot(), "saved");
        menu(main.mnuFile, main.miSaveAs, target);
        File saved = new File(tmp.getRoot(), "saved.gml");
        assertTrue(saved.exists());
        assertFalse(main.getGml().isModifyed());
        // A separate FileReader reads the file, so the checks test what was written, not the
        // object in memory.
        GML back = new FileReader(saved).ReadFile();
        assertEquals("demo", back.getName());
        assertEquals(SEQ, back.getSequence());
        assertFalse(back.isLinear());
        assertFalse(back.isORFShown());
        assertEquals(3, back.getGroupByOrder());
        Feature f = back.getFeatures(false).get(0);
        assertEquals("geneX", f.getName());
        assertEquals(7, f.getBegin());
        assertEquals(30, f.getEnd());
        assertFalse(f.getDirection());
        // the writer lets go of the file
        for (File fd : new File("/proc/self/fd").listFiles())
        {
            assertNotEquals(saved.getCanonicalPath(), fd.getCanonicalPath());
        }

        // Save writes to the same file again
        onEdt(() -> main.getGml().setName("renamed"));
        menu(main.mnuFile, main.miSave);
        assertEquals("renamed", new FileReader(saved).ReadFile().getName());

        // a target that cannot be written is reported, and the molecule stays modified
        assertTrue(saved.delete() && saved.mkdir());
        onEdt(() -> main.getGml().setName("again"));
        menu(main.mnuFile, main.miSave, "OK");
        menu(main.mnuFile, main.miSaveAs, target, "OK");
        assertTrue(main.getGml().isModifyed());
    }

    @Test
    public void closeAsksForModifiedMoleculeAndCloseBoxStoresPosition()
    {
        load(SEQ, true);
        onEdt(() -> main.getGml().setName("changed"));
        // Cancel at the save question leaves the molecule loaded.
        click(() -> main.miClose.doClick(), "Cancel");
        assertNotNull(main.getGml());
        // Yes asks for a file, as the molecule was never saved; cancelling that keeps it open
        click(() -> main.miClose.doClick(), "Yes", "Cancel");
        assertNotNull(main.getGml());
        // No discards the change and closes the molecule.
        click(() -> main.miClose.doClick(), "No");
        assertNull(main.getGml());

        load(SEQ, true);
        onEdt(() -> main.getGml().setName("changed"));
        // The close box asks the same question; Cancel keeps the window open.
        click(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)), "Cancel");
        assertTrue(main.isShowing());

        // Moved so that the position stored at close can be read back below.
        onEdt(() -> main.setLocation(70, 60));
        // The security manager catches System.exit: checkPermission allows everything else, and
        // checkExit records the status and throws, so the JVM keeps running the test.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(java.security.Permission p)
            {
            }

            @Override
            public void checkExit(int code)
            {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try
        {
            click(() -> {
                try
                {
                    // The SecurityException from checkExit is caught here if it reaches this call,
                    // so the event task ends and the No answer is used.
                    main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
                }
                catch (SecurityException expected)
                {
                }
            }, "No");
        }
        finally
        {
            // Restored in finally, so later tests run under the previous manager even if the click
            // fails.
            System.setSecurityManager(before);
        }
        // Zero shows that No at the close box ended the program with a normal exit status.
        assertEquals(0, status[0]);
        // The settings file is loaded again so that the values written while closing can be read.
        IniHolder.Init("User.ini");
        assertEquals("70", IniHolder.ReadValue("MainX"));
        assertEquals("60", IniHolder.ReadValue("MainY"));
    }

    @Test
    public void typingDeletingUndoAndRedo()
    {
        // Offset n holds base n for the first ten bases; offset 11 is the group space.
        GML gml = load("AAAACCCCGGGG", true);
        onEdt(() -> {
            gml.addFeature(new Feature(Feature.TYPE_CUSTOM, "00ff00", "g", 9, 12, true));
            main.LoadGML();
            main.jepCode.setCaretPosition(5);
        });
        // t is entered as T at offset 5, after the four As; x is not a base and leaves the
        // sequence as it was.
        type('t');
        type('x');
        assertEquals("AAAATCCCCGGGG", main.getGml().getSequence());
        // Backspace removes the T before the caret.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        onEdt(() -> main.jepCode.setCaretPosition(1));
        // With the caret at 1, before the first base, Delete removes that A.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals("AAACCCCGGGG", main.getGml().getSequence());

        // The first undo restores the A just deleted.
        menu(main.mnuEdit, main.miUndo);
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        // the history keeps its own features, so they stand where they stood
        assertEquals(9, main.getGml().getFeatures(false).get(0).getBegin());
        // A second undo goes back past the Backspace to the sequence holding T.
        menu(main.mnuEdit, main.miUndo);
        assertEquals("AAAATCCCCGGGG", main.getGml().getSequence());
        menu(main.mnuEdit, main.miRedo);
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        // Two undos and one redo leave one step still ahead.
        assertTrue(main.getGcache().hasNext());
        // a new edit drops the redo step
        onEdt(() -> main.jepCode.setCaretPosition(1));
        // g entered before the first base gives GAAAACCCCGGGG.
        type('g');
        assertEquals("GAAAACCCCGGGG", main.getGml().getSequence());
        assertFalse(main.getGcache().hasNext());
        menu(main.mnuEdit, main.miUndo);
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        // a selected group space holds no base, so Delete removes nothing and touches no feature
        onEdt(() -> main.jepCode.select(11, 12));
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        assertEquals(1, main.getGml().getFeatures(false).size());
    }

    @Test
    public void deletingAcrossAFeatureAsksFirst()
    {
        GML gml = load("AAAACCCCGGGG", true);
        onEdt(() -> {
            gml.addFeature(new Feature(Feature.TYPE_CUSTOM, "00ff00", "f", 5, 8, true));
            main.LoadGML();
            // Offsets 4 to 7 hold bases 4, 5 and 6 (A, C, C), which overlap the feature on bases
            // 5-8.
            main.jepCode.select(4, 7);
        });
        // No keeps both the sequence and the feature.
        click(() -> key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0), "No");
        assertEquals("AAAACCCCGGGG", main.getGml().getSequence());
        onEdt(() -> main.jepCode.select(4, 7));
        // Yes removes the three bases, so AAAACCCCGGGG becomes AAACCGGGG, and the feature they
        // overlap is removed.
        click(() -> key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0), "Yes");
        assertEquals("AAACCGGGG", main.getGml().getSequence());
        assertTrue(main.getGml().getFeatures(false).isEmpty());

        // a selection across the origin touches a feature at the start, which goes with it
        GML circular = load(SEQ, false);
        // w runs from base 40 over the origin to base 12; h on bases 3-20 overlaps its start.
        onEdt(() -> {
            circular.addFeature(new Feature(Feature.TYPE_CUSTOM, "00ff00", "w", 40, 12, true));
            circular.addFeature(new Feature(Feature.TYPE_CUSTOM, "00ff00", "h", 3, 20, true));
            main.LoadGML();
            ((GeneCodePane) main.jepCode).select(TextProcessor.getFormattedPosition(40, 10), TextProcessor.getFormattedPosition(12, 10) + 1, false);
        });
        // Deleting bases 40-57 and 1-12 of the 57 leaves bases 13-39, which is SEQ.substring(12,
        // 39); h loses bases 3-12 and is removed along with w.
        click(() -> key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0), "Yes");
        assertEquals(SEQ.substring(12, 39), main.getGml().getSequence());
        assertTrue(main.getGml().getFeatures(false).isEmpty());
    }

    @Test
    public void copyCutPasteAndPasteInverted() throws Exception
    {
        load("AAAACCCCGGGGTTTT", true);
        // Offsets 1 to 5 hold the first four bases.
        onEdt(() -> main.jepCode.select(1, 5));
        menu(main.mnuEdit, main.miCopy);
        assertEquals("AAAA", clipboard());
        onEdt(() -> main.jepCode.select(5, 9));
        // Cut from the sequence popup takes CCCC out of the molecule as well as copying it.
        popup(main.jpmCode, main.pmiCut);
        assertEquals("CCCC", clipboard());
        assertEquals("AAAAGGGGTTTT", main.getGml().getSequence());

        // The clipboard gets lower-case gatc, which paste enters upper-case.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("gatc"), null);
        onEdt(() -> main.jepCode.setCaretPosition(1));
        // with nothing selected, Copy and Cut are off, and so are their shortcuts
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X, 'x', InputEvent.CTRL_DOWN_MASK);
        // The clipboard still holds gatc, so neither shortcut ran.
        assertEquals("gatc", clipboard());
        // Ctrl+V pastes at offset 1, before the first base.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_V, 'v', InputEvent.CTRL_DOWN_MASK);
        assertEquals("GATCAAAAGGGGTTTT", main.getGml().getSequence());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("AAC"), null);
        onEdt(() -> main.jepCode.setCaretPosition(1));
        // Paste inverted enters the reverse complement: AAC becomes GTT, put before GATC.
        menu(main.mnuEdit, main.miPasteInverted);
        assertEquals("GTTGATCAAAAGGGGTTTT", main.getGml().getSequence());
    }

    @Test
    public void copyAfterFindTakesTheHitAndWrapsOnlyAcrossTheOrigin() throws Exception
    {
        load("GTAGCGGTCAGATGGTTAATCATCGTAGAAACCTAGGTACTCACATATGC", true);
        // In IUPAC letters R is A or G and N is any base; the first hit, TCAGA, lies inside the
        // linear sequence.
        findAndRefocus("TCRNA");
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
        assertEquals("TCAGA", clipboard());
        // Circular: ACNTTAGR matches the ACCT at the end followed by the TAGG at the start, so the
        // copied hit runs over the origin.
        load("TAGGCCCCCCCCCCGGGGGGGGGGCCCCCCCCCCGGGGGGGGGGACCT", false);
        findAndRefocus("ACNTTAGR");
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 'c', InputEvent.CTRL_DOWN_MASK);
        assertEquals("ACCTTAGG", clipboard());
    }

    /** Finds the pattern, then gives the focus back to the sequence pane, as closing the box does. */
    private void findAndRefocus(String pattern)
    {
        menu(main.mnuEdit, main.miFind, typed(pattern, "Find"));
        onEdt(() -> {
            // The focus events are dispatched directly, so no real focus change is needed before
            // Ctrl+C copies what the find selected.
            main.jepCode.dispatchEvent(new FocusEvent(main.jepCode, FocusEvent.FOCUS_LOST));
            main.jepCode.dispatchEvent(new FocusEvent(main.jepCode, FocusEvent.FOCUS_GAINED));
        });
    }

    private String clipboard() throws Exception
    {
        // Whitespace is removed, so text copied with group spaces or line breaks compares as bare
        // bases.
        return ((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).replaceAll("\\s", "");
    }

    @Test
    public void findPatternNextHitWrapsAndReportsErrors()
    {
        load("AAGAATTCAAAAGAGTTCAA", true);
        // N matches any base, so GANTTC finds GAATTC first and GAGTTC next; the pane's spaces are
        // removed before comparing.
        menu(main.mnuEdit, main.miFind, typed("GANTTC", "Find"));
        assertEquals("GAATTC", main.jepCode.getSelectedText().replace(" ", ""));
        int first = main.jepCode.getSelectionStart();
        menu(main.mnuEdit, main.miFind, typed("GANTTC", "Find"));
        assertTrue(main.jepCode.getSelectionStart() > first);
        assertEquals("GAGTTC", main.jepCode.getSelectedText().replace(" ", ""));
        // A third find wraps back to the first hit.
        menu(main.mnuEdit, main.miFind, typed("GANTTC", "Find"));
        assertEquals(first, main.jepCode.getSelectionStart());
        // an ambiguity letter may lead the pattern
        menu(main.mnuEdit, main.miFind, typed("RAATTC", "Find"));
        assertEquals(first, main.jepCode.getSelectionStart());

        // hello is entered in the find box, then OK and Cancel answer what follows; the second
        // text holds the error.
        TestSupport.Answerer a = answer(typed("hello", "Find"), "OK", "Cancel");
        onEdt(() -> { main.jpmGraphics.show(main.jpnGraphics, 5, 5); main.pmiFind.doClick(); });
        assertTrue(a.await().get(1).contains("should contain the DNA"));
        // CCCC does not occur, which the second text reports.
        a = answer(typed("CCCC", "Find"), "OK");
        onEdt(() -> { main.jpmGraphics.show(main.jpnGraphics, 5, 5); main.pmiFind.doClick(); });
        assertTrue(a.await().get(1).contains("not found"));
    }

    @Test
    public void findFeatureSelectsTheNextMatch()
    {
        GML gml = load(SEQ, true);
        onEdt(() -> {
            gml.addFeature(new Feature(Feature.TYPE_GENE, "ff0000", "lacZ", 3, 8, true));
            gml.addFeature(new Feature(Feature.TYPE_GENE, "ff0000", "lacY", 20, 25, true));
            main.LoadGML();
        });
        // with the sites hidden lacY is the last feature, so the third find wraps to lacZ
        menu(main.mnuProperties, main.mhkRestriction);
        // Matching ignores case. lacZ on base 3 starts at offset 3; lacY on base 20 starts at 21,
        // one past its number for the space after base 10.
        menu(main.mnuEdit, main.miFindFeature, typed("LAC", "Find"));
        assertEquals(3, main.jepCode.getSelectionStart());
        menu(main.mnuEdit, main.miFindFeature, typed("lac", "Find"));
        assertEquals(21, main.jepCode.getSelectionStart());
        menu(main.mnuEdit, main.miFindFeature, typed("lac", "Find"));
        assertEquals(3, main.jepCode.getSelectionStart());
    }

    @Test
    public void makeEditAndDeleteFeature()
    {
        load(SEQ, true);
        onEdt(() -> main.jepCode.select(1, 6));
        // Offsets 1 to 6 hold bases 1-5, which the new feature takes as begin and end.
        menu(main.mnuEdit, main.miFeature, (java.util.function.Consumer<Window>) w -> {
            EditFeatureController ef = (EditFeatureController) w;
            TestSupport.typeInto(ef.txtName, "site");
            ef.btnOK.doClick();
        });
        Feature f = main.getGml().getFeatures(false).get(0);
        assertEquals("site", f.getName());
        assertEquals(1, f.getBegin());
        assertEquals(5, f.getEnd());
        // The pane marks the feature either by its name or by a font tag in its HTML.
        assertTrue(main.jepCode.getText().contains("site") || main.jepCode.getText().contains("<font"));

        // a colour outside the eight named ones is kept through Edit Feature and OK
        onEdt(() -> main.getGml().getFeatures(false).get(0).setColor("3366cc"));
        onEdt(() -> main.jepCode.select(1, 6));
        popup(main.jpmCode, main.pmiEditFeature, (java.util.function.Consumer<Window>) w -> {
            EditFeatureController ef = (EditFeatureController) w;
            // typing over the selected name replaces it
            ef.txtName.selectAll();
            TestSupport.typeInto(ef.txtName, "renamed");
            ef.btnOK.doClick();
        });
        assertEquals("renamed", main.getGml().getFeatures(false).get(0).getName());
        assertEquals("3366cc", main.getGml().getFeatures(false).get(0).getHexColor());

        // OK with a position field emptied (as Ctrl+Backspace leaves it) reports the error
        EditFeatureController[] edit = new EditFeatureController[1];
        // The editor is built directly, filled from the feature, and its begin field emptied, so
        // OK must report that the positions are not numbers.
        onEdt(() -> {
            edit[0] = new EditFeatureController(main);
            edit[0].setFeature(main.getGml().getFeatures(false).get(0));
            edit[0].txtBegin.setText("");
        });
        TestSupport.Answerer a = answer("OK");
        onEdt(() -> edit[0].btnOK.doClick());
        assertTrue(a.await().get(0).contains("should be numbers"));

        onEdt(() -> main.jepCode.select(1, 6));
        // Delete Feature from the map popup removes the only feature.
        popup(main.jpmGraphics, main.pmiGDeleteFeature);
        assertTrue(main.getGml().getFeatures(false).isEmpty());
    }

    @Test
    public void showHideGroupingAndTopology()
    {
        load(SEQ, true);
        // Toggling the Properties item turns features off and also unchecks the matching item in
        // the map popup.
        menu(main.mnuProperties, main.mhkFeatures);
        assertFalse(main.getGml().isFeaturesShown());
        assertFalse(main.chkFeatures.isSelected());
        // each Show item closes the popup it was chosen from
        popup(main.jpmGraphics, main.chkFeatures);
        assertTrue(main.getGml().isFeaturesShown() && !main.jpmGraphics.isVisible());
        popup(main.jpmGraphics, main.chkORF);
        assertFalse(main.getGml().isORFShown() || main.jpmGraphics.isVisible());

        // With ORFs off, getFeatures(true) is not empty here but is once the sites are hidden, so
        // its entries here are the restriction sites.
        assertFalse(main.getGml().getFeatures(true).isEmpty());
        menu(main.mnuProperties, main.mhkRestriction);
        assertFalse(main.getGml().isRestrictionSitesShown());
        assertTrue(main.getGml().getFeatures(true).isEmpty());
        popup(main.jpmGraphics, main.chkRestriction);
        assertFalse(main.getGml().getFeatures(true).isEmpty() || main.jpmGraphics.isVisible());

        menu(main.mnuProperties, main.rbm3);
        assertEquals(3, main.getGml().getGroupByOrder());
        // Grouping by 3 puts a space after every third base.
        assertTrue(main.jepCode.getText().contains("GGA TCC ATG"));
        popup(main.jpmCode, main.pmiGroupBy10);
        assertEquals(10, main.getGml().getGroupByOrder());

        onEdt(() -> main.btnCircular.doClick());
        assertFalse(main.getGml().isLinear());
        assertTrue(main.ggrGraph.gmmMolMap instanceof lorlaren.GML.Graphics.CircularMap);
        // two labels on the right a few pixels apart are pushed apart only by their overlap
        Feature a = new Feature(Feature.TYPE_GENE, "ff0000", "a", 14, 15, true);
        Feature b = new Feature(Feature.TYPE_GENE, "ff0000", "b", 14, 16, true);
        onEdt(() -> {
            main.getGml().addFeature(a);
            main.getGml().addFeature(b);
            main.LoadGML();
            main.ReloadGraphics();
        });
        Rectangle[] labels = main.ggrGraph.gmmMolMap.getGraphicsLabels();
        // The label rectangles are indexed by feature ID; labels for bases 14-15 and 14-16 must
        // end up at most 20 pixels apart.
        assertTrue(Math.abs(labels[a.getID()].y - labels[b.getID()].y) <= 20);
        menu(main.mnuProperties, main.rbmLinear);
        assertTrue(main.getGml().isLinear());
    }

    @Test
    public void mapClicksSelectFeaturesCutsAndRanges()
    {
        GML gml = load(SEQ, true);
        onEdt(() -> {
            gml.addFeature(new Feature(Feature.TYPE_GENE, "ff0000", "gene", 7, 30, true));
            main.LoadGML();
            main.ReloadGraphics();
        });
        Polygon[] shapes = main.ggrGraph.gmmMolMap.getFeatures();
        int gene = -1;
        int bam = -1;
        int eco = -1;
        // getFeatures(true) includes the restriction sites, so the IDs of the gene and of both
        // sites are found by name.
        for (Feature f : main.getGml().getFeatures(true))
        {
            if (f.getName().equals("gene")) gene = f.getID();
            if (f.getName().equals("BamHI")) bam = f.getID();
            if (f.getName().equals("EcoRI")) eco = f.getID();
        }
        mouse(MouseEvent.MOUSE_CLICKED, center(shapes[gene]), 0);
        // Clicking the gene selects its bases 7-30, offsets 7 to 33, since two group spaces lie
        // before base 30.
        assertEquals(7, main.jepCode.getSelectionStart());
        assertEquals(33, main.jepCode.getSelectionEnd());

        // a site is drawn as a line, so its label is what a user clicks
        Rectangle[] labels = main.ggrGraph.gmmMolMap.getGraphicsLabels();
        mouse(MouseEvent.MOUSE_CLICKED, center(labels[bam]), 0);
        assertEquals(2, main.jepCode.getCaretPosition());
        // Shift-click on the EcoRI label extends from the caret the BamHI click left, selecting
        // bases 2 to 49 of SEQ.
        mouse(MouseEvent.MOUSE_CLICKED, center(labels[eco]), InputEvent.SHIFT_DOWN_MASK);
        assertEquals("GATCCATGAAACGCATTAGCACCACCATTACCACCACCATCACCATTG", main.jepCode.getSelectedText().replace(" ", ""));
        // the same span from the later site back to the earlier one
        mouse(MouseEvent.MOUSE_CLICKED, center(labels[eco]), 0);
        mouse(MouseEvent.MOUSE_CLICKED, center(labels[bam]), InputEvent.SHIFT_DOWN_MASK);
        assertEquals("GATCCATGAAACGCATTAGCACCACCATTACCACCACCATCACCATTG", main.jepCode.getSelectedText().replace(" ", ""));

        Rectangle r = shapes[gene].getBounds();
        // A press, a drag and a release along a row eight pixels below the gene shape select a
        // range of bases.
        mouse(MouseEvent.MOUSE_PRESSED, new int[] {r.x + 2, r.y + r.height + 8}, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, new int[] {r.x + r.width - 2, r.y + r.height + 8}, 0);
        mouse(MouseEvent.MOUSE_RELEASED, new int[] {r.x + r.width - 2, r.y + r.height + 8}, 0);
        assertNotNull(main.jepCode.getSelectedText());

        // After the map view is scrolled, a map image must still be available.
        onEdt(() -> main.jspGraphics.getViewport().setViewPosition(new java.awt.Point(0, 5)));
        assertNotNull(main.ggrGraph.gmmMolMap.getMapImage());

        // a feature across the origin of a circular molecule is selected wrapped
        GML circular = load(SEQ, false);
        onEdt(() -> {
            circular.addFeature(new Feature(Feature.TYPE_GENE, "ff0000", "wrap", 40, 12, true));
            main.LoadGML();
            main.ReloadGraphics();
        });
        Polygon wrap = main.ggrGraph.gmmMolMap.getFeatures()[0];
        Rectangle b = wrap.getBounds();
        // The bounds of the wrapped shape hold points outside it, so the row across its middle is
        // scanned for the first point inside, which is then clicked.
        for (int x = b.x; x < b.x + b.width; x++)
        {
            if (wrap.contains(x, b.y + b.height / 2))
            {
                mouse(MouseEvent.MOUSE_CLICKED, new int[] {x, b.y + b.height / 2}, 0);
                break;
            }
        }
        // Base 40 sits at offset 43 and base 12 at 13, so the selection runs from 43 round to 14.
        assertEquals(43, main.jepCode.getSelectionStart());
        assertEquals(14, main.jepCode.getSelectionEnd());

        // an ORF from base 1, at the top, too short for its arrowhead is drawn as a box from its begin
        load(SEQ.repeat(20), false);
        // The ORF's length in bases is five times the map's scale, cut down to an int.
        int bases = (int) (5 * ((lorlaren.GML.Graphics.CircularMap) main.ggrGraph.gmmMolMap).getScale());
        Feature orf = new Feature(Feature.TYPE_ORF, "000000", "orf", 1, bases, true);
        onEdt(() -> {
            main.getGml().addFeature(orf);
            main.LoadGML();
            main.ReloadGraphics();
        });
        // Its shape must start at or to the right of the middle of the panel.
        assertTrue(main.ggrGraph.gmmMolMap.getFeatures()[orf.getID()].getBounds().x >= main.jpnGraphics.getWidth() / 2);
    }

    private int[] center(Polygon p)
    {
        return center(p.getBounds());
    }

    private int[] center(Rectangle r)
    {
        return new int[] {r.x + r.width / 2, r.y + r.height / 2};
    }

    private void mouse(int id, int[] at, int modifiers)
    {
        // Drag events carry the left button in their modifiers with NOBUTTON as their button, as
        // AWT reports a button held during a drag; every other event names button 1, with a click
        // count of 1 and no popup trigger.
        onEdt(() -> main.jpnGraphics.dispatchEvent(new MouseEvent(main.jpnGraphics, id, System.currentTimeMillis(),
                modifiers | (id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0), at[0], at[1], 1, false,
                id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1)));
    }

    @Test
    public void makePictureSavesThePng() throws IOException
    {
        load(SEQ, false);
        // The chosen name gets .png added; ImageIO.read returns null unless the file decodes as an
        // image.
        File target = new File(tmp.getRoot(), "map");
        click(() -> main.btnPic.doClick(), target);
        assertNotNull(ImageIO.read(new File(tmp.getRoot(), "map.png")));
    }

    @Test
    public void helpLicenseAndAbout()
    {
        // onEdt returns while the Help and License boxes are shown, so their text is read from the
        // showing dialog; About raises a message that is answered with OK.
        onEdt(() -> main.miHelp.doClick());
        assertTrue(shownText("Gene Studio Help").contains("Find ORFs"));
        onEdt(() -> main.miLicense.doClick());
        assertTrue(shownText("License Agreement").contains("Copyleft"));
        TestSupport.Answerer a = answer("OK");
        onEdt(() -> main.miAbout.doClick());
        assertTrue(a.await().get(0).contains("Copyleft"));
    }

    private String shownText(String title)
    {
        // Returns the text of the first showing dialog with that title, read as a help box, or an
        // empty string if none is showing.
        for (Window w : Window.getWindows())
        {
            if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
            {
                return ((lorlaren.Interfaces.HelpDialog.HelpBox) w).jepText.getText();
            }
        }
        return "";
    }

    @Test
    public void findRunsOverTheOriginOfCircularMoleculesOnly()
    {
        // Circular CAAGGGGGGTT: the TT at the end and the CAA at the start form TTCAA, found
        // across the origin; newlines are removed as well as spaces.
        load("CAAGGGGGGTT", false);
        menu(main.mnuEdit, main.miFind, typed("TTCAA", "Find"));
        assertEquals("TTCAA", main.jepCode.getSelectedText().replace(" ", "").replace("\n", ""));
        // As a linear molecule the same sequence has no hit.
        load("CAAGGGGGGTT", true);
        TestSupport.Answerer a = answer(typed("TTCAA", "Find"), "OK");
        onEdt(() -> { main.jpmGraphics.show(main.jpnGraphics, 5, 5); main.pmiFind.doClick(); });
        assertTrue(a.await().get(1).contains("not found"));
    }
}
