package lorlaren.Contig;

import lorlaren.TestSupport;
import lorlaren.TestSupport.Answerer;
import lorlaren.Controllers.ContigBuilder.ContigBuilderController;
import lorlaren.Controllers.ContigBuilder.SaveContigListener;
import lorlaren.Controllers.FileExplorer.FileExplorerController;
import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Tools > Contig Builder, from picking the files to the saved page. */
public class ContigTest
{
    /** The molecule the contigs are cut from. */
    private static final String G = "GACCAACGTGAATATGTTTCCTCACCGTAGTGGAATCGATGCTAATGAGGACCAGGGTAC";
    /** A longer molecule, cut into contigs of bases 1-60, 41-105 (reversed) and 86-150. */
    private static final String S = "GCTAAAGACAATTACATAACATACACGTCAGCACGAAACTTGTTGGCCCAGTGTGAATCGCTTAAGGGTTAAGTAAGTGTGA"
            + "TGCATACGCCTTTACTTGCTGTGTCCACCCCATCGGACTGGCATTTTTATTACACTCAGAAACAGAAC";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown()
    {
        TestSupport.closeAll();
    }

    private File file(String name, String text) throws Exception
    {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    private File fasta(String name, String sequence) throws Exception
    {
        return file(name + ".fa", ">" + name + "\n" + sequence + "\n");
    }

    /** Tools > Contig Builder; gives the explorer it opens. */
    private static FileExplorerController explorer()
    {
        MainWindowCode main = TestSupport.openMain();
        TestSupport.onEdt(main.miContig::doClick);
        for (Window w : Window.getWindows())
        {
            if (w instanceof FileExplorerController && w.isShowing())
            {
                return (FileExplorerController) w;
            }
        }
        throw new AssertionError("no file explorer");
    }

    private static <T extends Window> T showing(Class<T> type)
    {
        for (Window w : Window.getWindows())
        {
            if (type.isInstance(w) && w.isShowing())
            {
                return type.cast(w);
            }
        }
        return null;
    }

    /** Presses the button, answering the dialogs it opens with the steps; gives their texts. */
    private static List<String> press(AbstractButton button, Object... steps)
    {
        Answerer a = TestSupport.answer(steps);
        TestSupport.onEdt(button::doClick);
        return a.await();
    }

    /** Types the files into the chooser's name field, as a user picking several of them does. */
    private static Object files(File... files)
    {
        StringBuilder sb = new StringBuilder();
        for (File f : files)
        {
            sb.append('"').append(f.getPath()).append("\" ");
        }
        return TestSupport.typed(sb.toString().trim(), "Open");
    }

    /** Builds the three contigs of S against the reference; gives the builder shown. */
    private ContigBuilderController buildS(String reference) throws Exception
    {
        FileExplorerController fec = explorer();
        press(fec.btnOpenReference, fasta("ref", reference));
        press(fec.btnOpenContigs, files(fasta("c1", S.substring(0, 60)),
                fasta("c2", StaticTools.getInvertedDNASequence(S.substring(40, 105))), fasta("c3", S.substring(85))));
        press(fec.btnNext);
        return showing(ContigBuilderController.class);
    }

    private static String result(ContigBuilderController builder) throws Exception
    {
        return builder.jepResult.getDocument().getText(0, builder.jepResult.getDocument().getLength()).trim();
    }

    @Test
    public void assemblesPickedContigsAndSavesThePage() throws Exception
    {
        File a = fasta("a", G.substring(0, 40));
        File b = fasta("b", StaticTools.getInvertedDNASequence(G.substring(20)));
        File x = fasta("x", G.substring(10, 50));
        FileExplorerController fec = explorer();
        List<String> texts = press(fec.btnOpenContigs, files(a, b, file("bad.txt", "ACGT\n")), "OK");
        assertTrue(texts.get(1), texts.get(1).contains("incorrect format") && texts.get(1).contains("bad.txt"));
        texts = press(fec.btnOpenContigs, files(a, x), "OK");
        assertTrue(texts.get(1), texts.get(1).contains("same name are already present:<br>a<br>"));
        TestSupport.onEdt(() -> fec.lstContigs.setSelectedValue("x", false));
        press(fec.btnExclude);
        assertEquals("[a, b]", fec.lstContigs.getModel().toString());

        press(fec.btnNext);
        ContigBuilderController builder = showing(ContigBuilderController.class);
        assertFalse(fec.isDisplayable());
        assertEquals(G, result(builder));
        assertTrue(builder.txtContigs.getText(), builder.txtContigs.getText().contains("b [inverted]"));

        File page = new File(dir.getRoot(), "page.htm");
        press(builder.btnSave, page);
        String html = new String(Files.readAllBytes(page.toPath()));
        assertTrue(html, html.contains("<H5>Consensus Sequence</H5>\n<div>\n" + G));

        // A contig lying inside the other adds nothing, and the other's tail is kept
        TestSupport.closeAll();
        press(explorer().btnOpenContigs, files(fasta("in", G.substring(0, 50)), fasta("on", G.substring(10, 30))));
        press(TestSupport.window(FileExplorerController.class).btnNext);
        assertEquals(G.substring(0, 50), result(showing(ContigBuilderController.class)));
    }

    /**
     * One contig with a readable reference is enough; a reversed contig is turned round and a
     * mismatch shown in red. Only the first base differs, so the longest match runs to the end.
     */
    @Test
    public void alignsWithReference() throws Exception
    {
        String m = "C" + G.substring(1);
        FileExplorerController fec = explorer();
        press(fec.btnOpenContigs, files(fasta("a", StaticTools.getInvertedDNASequence(m.substring(0, 40)))));
        assertFalse(fec.btnNext.isEnabled());
        press(fec.btnOpenReference, fasta("ref", G));
        assertTrue(fec.btnNext.isEnabled());
        press(fec.btnOpenContigs, files(fasta("b", m.substring(20))));

        press(fec.btnNext);
        ContigBuilderController builder = showing(ContigBuilderController.class);
        assertEquals(G, builder.txtReference.getText());
        assertEquals(m, result(builder));
        assertTrue(builder.jepResult.getText().replaceAll("</?nobr>", "").contains("<font color=\"red\" face=\"Monospaced\" size=\"3\">C</font>"));
        assertTrue(builder.txtContigs.getText(), builder.txtContigs.getText().contains("a [inverted]"));

        File page = new File(dir.getRoot(), "aligned");
        press(builder.btnSave, page);
        String html = new String(Files.readAllBytes(new File(page.getPath() + ".htm").toPath()));
        assertTrue(html, html.contains("<H5>Alignment</H5>") && html.contains(SaveContigListener.MISSENSE + "C" + SaveContigListener.END));

        // The same contigs in lower case, with the reference in lower case and with none
        for (String r : new String[] {G.toLowerCase(), null})
        {
            HashMap<String, String> lower = new HashMap<String, String>();
            lower.put("a", StaticTools.getInvertedDNASequence(m.substring(0, 40)).toLowerCase());
            lower.put("b", m.substring(20).toLowerCase());
            ContigBuilderController[] lc = new ContigBuilderController[1];
            TestSupport.onEdt(() -> lc[0] = new ContigBuilderController(TestSupport.window(MainWindowCode.class), r, lower));
            assertEquals(r == null ? StaticTools.getInvertedDNASequence(m) : m, result(lc[0]));
        }
    }

    @Test
    public void contigsThatDoNotOverlapAreReported() throws Exception
    {
        String at = "ATTAATATTTAAATATTAAT";
        String gc = "GCCGGCGCCCGGGCGCCGGC";
        FileExplorerController fec = explorer();
        press(fec.btnOpenReference, fasta("ref", at + gc));
        press(fec.btnOpenContigs, files(fasta("at", at), fasta("gc", gc)));
        List<String> texts = press(fec.btnNext, "OK");
        assertTrue(texts.get(0), texts.get(0).contains("There is no homology"));
        assertNull(showing(ContigBuilderController.class));
    }

    @Test
    public void contigsSharingNoBasesWithoutReferenceAreReported() throws Exception
    {
        FileExplorerController fec = explorer();
        press(fec.btnOpenContigs, files(fasta("polyA", "A".repeat(40)), fasta("polyC", "C".repeat(40))));
        List<String> texts = press(fec.btnNext, "OK");
        assertTrue(texts.get(0), texts.get(0).contains(ContigBuilderController.ERROR_M + "<br>" + ContigBuilderController.DISCONTINUOUS));
        assertFalse(fec.isDisplayable());
        assertNull(showing(ContigBuilderController.class));
    }

    /**
     * Gaps after which every base matches up to the end: 3 bases missing from the reference, found
     * forward from the seed, and 4 added to it, found backward; 4 missing, found backward, stand
     * after the bases they could pair with. Two gaps found backward keep no losing candidate. 12
     * missing near the end of a longer reference are found forward.
     */
    @Test
    public void gapsWithMatchesToTheEndAreShown() throws Exception
    {
        String[][] cases = {
            // reference, reference shown, consensus shown
            {S.substring(0, 114) + S.substring(117), S.substring(0, 114) + "---" + S.substring(117), S},
            {S.substring(0, 50) + "TTTT" + S.substring(50), S.substring(0, 50) + "TTTT" + S.substring(50), S.substring(0, 50) + "----" + S.substring(50)},
            {S.substring(0, 20) + S.substring(24), S.substring(0, 18) + "----" + S.substring(22), S},
            {S.substring(0, 20) + S.substring(23, 60) + S.substring(62), S.substring(0, 20) + "---" + S.substring(23, 60) + "--" + S.substring(62), S},
            {S.substring(0, 140) + "TCTCTCTCTCTC" + S.substring(140), S.substring(0, 140) + "TCTCTCTCTCTC" + S.substring(140), S.substring(0, 140) + "------------" + S.substring(140)}};
        for (String[] c : cases)
        {
            ContigBuilderController builder = buildS(c[0]);
            assertEquals(c[1], builder.txtReference.getText());
            assertEquals(c[2], result(builder));
            assertFalse(builder.jepResult.getText(), builder.jepResult.getText().contains("red"));
            TestSupport.closeAll();
        }
    }

    /** Both rows are numbered by the position of their first base; a mismatch at base 10 colours a run. */
    @Test
    public void savedPageNumbersConsensusRowsAsReferenceRows() throws Exception
    {
        ContigBuilderController builder = buildS(S.substring(0, 9) + "T" + S.substring(10));
        File page = new File(dir.getRoot(), "s.htm");
        press(builder.btnSave, page);
        Matcher m = Pattern.compile("(Reference|Consensus):</td><td>([^<]*)<").matcher(new String(Files.readAllBytes(page.toPath())));
        StringBuilder sb = new StringBuilder();
        while (m.find())
        {
            sb.append(m.group(2)).append(' ');
        }
        assertEquals("1 1 61 61 121 121 ", sb.toString());
    }
}
