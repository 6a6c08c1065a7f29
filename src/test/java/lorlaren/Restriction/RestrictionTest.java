/*
 * Drives the restriction windows as a user would and checks the user's enzyme file and the
 * restriction-site features the main window puts on a loaded molecule. Each test gets a fresh main
 * window, and the user's enzyme file is deleted first, so each test starts from the shipped set.
 * Clicks run on the event thread through onEdt. An Answerer is started before any action that
 * opens a message, so it is already polling when the dialog appears. Helpers at the end turn
 * lists, files and features into sorted or formatted strings for the assertions.
 */
package lorlaren.Restriction;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controllers.Restriction.Restriction.RestrictionCreatorCode;
import lorlaren.Controllers.Restriction.UserRestrictases.UserRestrictasesCode;
import lorlaren.GML.Feature;
import lorlaren.GML.GML;
import lorlaren.TestSupport;
import lorlaren.TestSupport.Answerer;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.RestrictaseReader;
import lorlaren.Utilities.FileUtilities.RestrictaseWriter;
import lorlaren.Utilities.Nucleotide.Restrictase;
import lorlaren.Utilities.Nucleotide.RestrictionMapper;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import static lorlaren.TestSupport.onEdt;
import static org.junit.Assert.*;

/** Analysis > Restriction: the two windows, the user's enzyme file and the sites on the map. */
public class RestrictionTest
{
    /** A message that no answer expects would block for ever; @After then closes it. */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /**
     * Opened anew by setUp for each test; the tests, creator() and the load calls all use this
     * window.
     */
    private MainWindowCode main;

    @Before
    public void setUp()
    {
        // openMain runs IniHolder.Init, and the conf path on the next line is asked for only after
        // that.
        main = TestSupport.openMain();
        // Each test starts from the user set shipped in UserRestrictases.xml.
        new File(IniHolder.getConfPath(), RestrictionMapper.USER_RESTRICTASES).delete();
    }

    @After
    public void tearDown()
    {
        // Also disposes dialogs an unanswered step left open, so the next test starts with no
        // windows.
        TestSupport.closeAll();
    }

    @Test
    public void selectRestrictasesMovesEnzymesAndMapsTheUsersSites() throws Exception
    {
        // read() restores the user file first, so start is the shipped user set, and Mine is
        // appended to it.
        Vector<Restrictase> start = read();
        start.add(new Restrictase("Mine", "TTTT", 1, 3));
        new RestrictaseWriter(start).write();
        // SmaI (default set only) lies across the origin; HindIII (user set) at 7..12.
        GML gml = TestSupport.load(main, "pl", "CGGGTTAAGCTTTTCC", false);
        // In CGGGTTAAGCTTTTCC, AAGCTT takes bases 7 to 12 and TTTT takes 11 to 14, so the two
        // sites overlap.
        assertEquals(Arrays.asList("HindIII 7-12", "Mine 11-14"), sites(gml));

        // The window is modal, so open() queues the click and then polls for the window.
        UserRestrictasesCode w = open(main.miRestriction, UserRestrictasesCode.class);
        // Add moves the selected default enzyme into the user list, and Delete moves it back.
        onEdt(() -> {
            w.lstDefault.setSelectedValue("SmaI", false);
            w.btnAdd.doClick();
            w.lstUser.setSelectedValue("HindIII", false);
            w.btnDelete.doClick();
        });
        assertTrue(items(w.lstUser).contains("SmaI") && !items(w.lstDefault).contains("SmaI"));
        assertTrue(items(w.lstDefault).contains("HindIII") && !items(w.lstUser).contains("HindIII"));
        // Answered No, the manually entered one stays only in the user's list; Yes removes it.
        Answerer a = TestSupport.answer("No", "Yes");
        onEdt(() -> {
            w.lstUser.setSelectedValue("Mine", false);
            w.btnDelete.doClick();
        });
        assertTrue(items(w.lstUser).contains("Mine") && !items(w.lstDefault).contains("Mine"));
        // Mine is still selected, so this click asks again about the same enzyme.
        onEdt(() -> w.btnDelete.doClick());
        // get(1) holds the label text of the second answered dialog.
        assertTrue(a.await().get(1).contains("Mine is manually entered"));
        assertFalse(items(w.lstUser).contains("Mine") || items(w.lstDefault).contains("Mine"));

        // OK closes the window; the user file and the map are then checked against the new user
        // set.
        onEdt(() -> w.btnOK.doClick());
        assertFalse(w.isShowing());
        assertEquals(Arrays.asList("BamHI", "EcoRI", "SmaI", "XhoI"), names(read()));
        // SmaI's CCCGGG is read over the origin: C15 C16 then C1 G2 G3 G4, so the end is 16 + 4 =
        // 20.
        assertEquals(Arrays.asList("SmaI 15-20"), sites(main.getGml()));
    }

    @Test
    public void userRestrictasesAddsReplacesRemovesAndWrites() throws Exception
    {
        // A linear molecule, loaded before the creator opens, so its map can be checked after OK.
        TestSupport.load(main, "pl", "GAATTCGTTAAC", true);
        RestrictionCreatorCode w = open(main.miUserRestrictase, RestrictionCreatorCode.class);
        type(w.txtName, "HpaI");
        type(w.txtSequence, "gttaac");
        type(w.txtDirectCut, "3");
        type(w.txtReverseCut, "3");
        // The lower-case letters typed into the sequence field come out upper case.
        assertEquals("GTTAAC", w.txtSequence.getText());
        // Add becomes enabled only after all four fields have been typed.
        assertTrue(w.btnAdd.isEnabled());
        onEdt(() -> w.btnAdd.doClick());
        assertTrue(items(w.lstRestrictases).contains("HpaI") && w.btnOK.isEnabled());

        // Save replaces the selected entry after the question.
        onEdt(() -> w.lstRestrictases.setSelectedValue("HpaI", false));
        assertTrue(w.btnSave.isEnabled() && w.btnRemove.isEnabled());
        // Yes answers the question asked because HpaI is already in the list.
        Answerer a = TestSupport.answer("Yes");
        onEdt(() -> {
            w.txtDirectCut.setText("2");
            w.btnSave.doClick();
        });
        assertTrue(a.await().get(0).contains("HpaI is already present"));
        // The saved entry now carries the direct cut of 2 set just before Save.
        assertEquals(2, w.getRestrictaseByName("HpaI").getDirectCutPosition());

        onEdt(() -> {
            w.lstRestrictases.setSelectedValue("EcoRI", false);
            w.btnRemove.doClick();
        });
        assertFalse(items(w.lstRestrictases).contains("EcoRI"));
        onEdt(() -> w.btnOK.doClick());
        assertFalse(w.isShowing());
        // After OK, intResult is 1.
        assertEquals(1, w.intResult);
        assertEquals(Arrays.asList("BamHI", "HindIII", "HpaI", "XhoI"), names(read()));
        // GTTAAC sits at 7 to 12 of GAATTCGTTAAC; EcoRI at 1 to 6 is gone because it was removed
        // from the user set.
        assertEquals(Arrays.asList("HpaI 7-12"), sites(main.getGml()));
    }

    @Test
    public void userFileIsRestoredOnFirstUseAndWrittenRmlReadsBack()
    {
        // setUp deleted the user file, so this call recreates it in the conf folder.
        File user = RestrictionMapper.RestoreUserRestrictases();
        assertTrue(user.getPath().startsWith(IniHolder.getConfPath()));
        assertEquals(Arrays.asList("BamHI", "EcoRI", "HindIII", "XhoI"), names(read()));
        // The first entry of DefaultSet.xml in the program folder is EcoRI.
        Restrictase ecoRI = new RestrictaseReader(new File(lorlaren.Main.getPath() + "DefaultSet.xml")).read().get(0);
        assertEquals("GAATTC", ecoRI.getSequence());
        // contains compares with Restrictase equality, so the user copy must match the default
        // entry.
        assertTrue(read().contains(ecoRI));

        // The name holds '&', the sites hold N and W, and one cut is negative; these must survive
        // a write and a read unchanged and in order.
        Vector<Restrictase> set = new Vector<Restrictase>(Arrays.asList(
                new Restrictase("A&B", "GANTC", 0, 5), new Restrictase("X", "CCWGG", -1, 2)));
        assertTrue(new RestrictaseWriter(set).write());
        assertEquals(set, read());
    }

    @Test
    public void mapperMarksEverySiteOfTheUsersEnzymesAndWrapsOnlyOnCircles()
    {
        // Replaces the user set with just these two enzymes.
        new RestrictaseWriter(new Vector<Restrictase>(Arrays.asList(
                new Restrictase("EcoRI", "GAATTC", 1, 5), new Restrictase("SmaI", "CCCGGG", 3, 3)))).write();
        String seq = "CGGGAATTCAGAATTCCC";
        // EcoRI's GAATTC is found at 4 to 9 and 11 to 16. SmaI would need C17 C18 C1 G2 G3 G4,
        // which only a circle gives, hence 17 to 22 in the next line.
        assertEquals(Arrays.asList("EcoRI 4-9", "EcoRI 11-16"), sites(TestSupport.load(main, "l", seq, true)));
        assertEquals(Arrays.asList("EcoRI 4-9", "EcoRI 11-16", "SmaI 17-22"), sites(TestSupport.load(main, "c", seq, false)));
        // With its sites hidden, the molecule gets no restriction features even after setGML.
        GML hidden = new GML("h", "", seq);
        hidden.setRestrictionSitesShown(false);
        onEdt(() -> main.setGML(hidden));
        assertEquals(Collections.emptyList(), sites(hidden));
    }

    @Test
    public void creatorRefusesIsoschizomersAndAsksBeforeReplacingOrRemovingManualOnes()
    {
        // The creator is built but not shown.
        RestrictionCreatorCode c = creator();
        fill(c, "Other", "GAATTC", "1", "5");
        // The OK answers the message that names EcoRI, which has the same site; Other is not
        // added.
        Answerer a = TestSupport.answer("OK");
        onEdt(c::add);
        assertTrue(a.await().get(0).contains("isoshisomer named EcoRI"));
        assertNull(c.getRestrictaseByName("Other"));

        // A trailing space still names the same enzyme.
        fill(c, "BamHI ", "GGATCA", "2", "4");
        // No keeps the stored BamHI, so its direct cut stays at 1.
        a = TestSupport.answer("No");
        onEdt(c::add);
        a.await();
        assertEquals(1, c.getRestrictaseByName("BamHI").getDirectCutPosition());

        fill(c, "HpaI", "GTTAAC", "3", "3");
        // No Answerer is running at this point, so this add must open no dialog.
        onEdt(c::add);
        // No answers the first Remove and Yes answers the second.
        a = TestSupport.answer("No", "Yes");
        onEdt(() -> {
            c.lstRestrictases.setSelectedValue("HpaI", false);
            c.btnRemove.doClick();
        });
        assertNotNull(c.getRestrictaseByName("HpaI"));
        onEdt(() -> c.btnRemove.doClick());
        assertTrue(a.await().get(1).contains("HpaI is manually entered"));
        assertNull(c.getRestrictaseByName("HpaI"));
        assertFalse(items(c.lstRestrictases).contains("HpaI"));
        // A default-set enzyme goes without a question.
        onEdt(() -> c.deleteRestrictase("XhoI"));
        assertNull(c.getRestrictaseByName("XhoI"));
    }

    @Test
    public void fieldChecksKeepDnaLettersAndCutsWithinTheSite()
    {
        RestrictionCreatorCode c = creator();
        // The digit is dropped and the letters come out upper case, giving GATC.
        type(c.txtSequence, "ga1tc");
        assertEquals("GATC", c.txtSequence.getText());
        // Typing or pasting over a selection made left to right replaces it from its start.
        onEdt(() -> c.txtSequence.select(1, 3));
        // In GATC, AT (1 to 3) is selected; the two typed letters take its place, giving GCCG.
        type(c.txtSequence, "cg");
        assertEquals("GCCG", c.txtSequence.getText());
        // With "tt" on the clipboard, pasting over CC in GCCG gives GTTG, in upper case.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("tt"), null);
        onEdt(() -> {
            c.txtSequence.select(1, 3);
            // A synthetic Ctrl+V press, passed straight to the field's key listeners.
            KeyEvent paste = new KeyEvent(c.txtSequence, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, (char) 22);
            for (KeyListener l : c.txtSequence.getKeyListeners())
            {
                l.keyPressed(paste);
            }
        });
        assertEquals("GTTG", c.txtSequence.getText());
        // Two messages are expected, one for typing 5 and one for typing x; both are answered OK.
        Answerer a = TestSupport.answer("OK", "OK");
        type(c.txtDirectCut, "5");
        type(c.txtDirectCut, "x");
        List<String> texts = a.await();
        assertTrue(texts.get(0).contains("cut position should be more then zero"));
        assertTrue(texts.get(1).contains("should contain number"));
        // After the two messages, the field is left empty.
        assertEquals("", c.txtDirectCut.getText());
        type(c.txtDirectCut, "4");
        type(c.txtReverseCut, "0");
        // 4 is accepted for the 4-base site GTTG.
        assertEquals("4", c.txtDirectCut.getText());
        // Add stays off until a name is typed.
        assertFalse(c.btnAdd.isEnabled());
        type(c.txtName, "DpnII");
        assertTrue(c.btnAdd.isEnabled());
        // Backspace on a cut turns Add off again; then Save too, with an entry shown.
        for (JTextField f : new JTextField[] {c.txtReverseCut, c.txtDirectCut})
        {
            // A backspace at the end of the field, passed straight to its key listeners.
            onEdt(() -> {
                f.setCaretPosition(f.getText().length());
                KeyEvent key = new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b');
                for (KeyListener l : f.getKeyListeners())
                {
                    l.keyPressed(key);
                }
            });
            // On the second pass EcoRI is selected, so Save must also be off.
            assertFalse(c.btnAdd.isEnabled() || c.btnSave.isEnabled());
            onEdt(() -> c.lstRestrictases.setSelectedValue("EcoRI", false));
        }
    }

    private RestrictionCreatorCode creator()
    {
        // Not shown, so its own OK button cannot take an answer meant for a message.
        RestrictionCreatorCode[] c = new RestrictionCreatorCode[1];
        // The one-element array lets the lambda hand the window back from the event thread.
        onEdt(() -> c[0] = new RestrictionCreatorCode(main));
        return c[0];
    }

    private static void fill(RestrictionCreatorCode c, String name, String seq, String direct, String reverse)
    {
        // setText bypasses the key listeners, so none of the field checks run here.
        onEdt(() -> {
            c.txtName.setText(name);
            c.txtSequence.setText(seq);
            c.txtDirectCut.setText(direct);
            c.txtReverseCut.setText(reverse);
        });
    }

    /** Types each character over the selection, else at the end: its key listeners, then the insertion unless consumed. */
    private static void type(JTextField field, String text)
    {
        onEdt(() -> {
            for (char ch : text.toCharArray())
            {
                // The caret goes to the end only when nothing is selected, so a selection is typed
                // over.
                if (field.getSelectedText() == null)
                {
                    field.setCaretPosition(field.getText().length());
                }
                KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
                for (KeyListener l : field.getKeyListeners())
                {
                    l.keyTyped(key);
                }
                // A listener that consumes the event rejects the character, and nothing is
                // inserted.
                if (!key.isConsumed())
                {
                    field.replaceSelection(String.valueOf(ch));
                }
            }
        });
    }

    /** Clicks the menu item (its modal window blocks the click) and gives the window it opened. */
    private static <T extends Window> T open(JMenuItem item, Class<T> type)
    {
        // doClick on a modal item blocks until the window closes, so the click is queued and the
        // window polled for.
        SwingUtilities.invokeLater(item::doClick);
        return TestSupport.window(type);
    }

    private static Vector<Restrictase> read()
    {
        // RestoreUserRestrictases gives the user file, recreating it when it is absent.
        return new RestrictaseReader(RestrictionMapper.RestoreUserRestrictases()).read();
    }

    private static List<String> names(List<Restrictase> set)
    {
        List<String> names = new ArrayList<String>();
        for (Restrictase r : set)
        {
            names.add(r.getName());
        }
        // Sorting lets the assertions ignore file and list order.
        Collections.sort(names);
        return names;
    }

    private static List<String> items(JList list)
    {
        List<String> items = new ArrayList<String>();
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++)
        {
            // The list models hold enzyme names as Strings.
            items.add((String) model.getElementAt(i));
        }
        return items;
    }

    private static List<String> sites(GML gml)
    {
        List<String> sites = new ArrayList<String>();
        for (Feature f : gml.getFeatures(true))
        {
            if (f.getType() == Feature.TYPE_RESTRICTION_SITE)
            {
                // Each site becomes "name begin-end", for example "HpaI 7-12", in feature order.
                sites.add(f.getName() + " " + f.getBegin() + "-" + f.getEnd());
            }
        }
        return sites;
    }
}
