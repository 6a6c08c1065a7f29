package lorlaren.Tools;

import lorlaren.TestSupport;
import lorlaren.TestSupport.Answerer;
import lorlaren.Controllers.DaltonCalc.DaltonCalcController;
import lorlaren.Controllers.Inverter.InverterController;
import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Controllers.ORFFind.ORFFindController;
import lorlaren.Controllers.TmCalc.TmCalcCode;
import lorlaren.Controls.GeneCodePane;
import lorlaren.GML.Feature;
import lorlaren.GML.TextProcessor;
import lorlaren.Utilities.Nucleotide.StaticTools;

import java.util.List;
import java.util.TreeSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import static lorlaren.TestSupport.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find ORFs, Translate, Tm Calc, Dalton Calc and Inverter, from the main window. */
public class ToolsTest
{
    @After
    public void tearDown()
    {
        TestSupport.closeAll();
    }

    /** Opens the menu, as MenuDropdownListener enables its items, then picks the item. */
    private static void pick(JMenu menu, JMenuItem item, boolean modal)
    {
        TestSupport.onEdt(() -> {
            menu.setSelected(true);
            menu.setSelected(false);
        });
        if (modal)
        {
            SwingUtilities.invokeLater(item::doClick);
        }
        else
        {
            TestSupport.onEdt(item::doClick);
        }
    }

    /** Analysis > Find ORFs with the given limits; GTG checked or not. */
    private static void findOrfs(MainWindowCode main, String min, String max, boolean gtg)
    {
        pick(main.mnuAnalisis, main.miORF, true);
        ORFFindController finder = window(ORFFindController.class);
        TestSupport.onEdt(() -> {
            finder.txtMin.setText(min);
            finder.txtMax.setText(max);
            finder.chkGTG.setSelected(gtg);
            finder.btnSearch.doClick();
        });
        assertFalse(finder.isShowing());
    }

    /** The molecule's features as "begin..end+" (forward) or "begin..end-", sorted. */
    private static String features(MainWindowCode main)
    {
        TreeSet<String> set = new TreeSet<String>();
        for (Feature f : main.getGml().getFeatures(false))
        {
            set.add(f.getBegin() + ".." + f.getEnd() + (f.getDirection() ? "+" : "-"));
        }
        return set.toString();
    }

    /** Selects a feature as a drag over the map does (so it may wrap), then Analysis > Translate. */
    private static DaltonCalcController translate(MainWindowCode main, int begin, int end)
    {
        int g = main.getGml().getGroupByOrder();
        TestSupport.onEdt(() -> ((GeneCodePane) main.jepCode).select(TextProcessor.getFormattedPosition(begin, g),
                TextProcessor.getFormattedPosition(end, g) + 1, false));
        pick(main.mnuAnalisis, main.miTranslate, false);
        DaltonCalcController dcc = window(DaltonCalcController.class);
        TestSupport.onEdt(dcc::dispose);
        return dcc;
    }

    @Test
    public void findOrfsOnBothStrandsAndReset()
    {
        MainWindowCode main = TestSupport.openMain();
        // ATG ORF 3..14 forward, GTG ORF 17..25 forward, ATG ORF 28..36 on the reverse strand.
        TestSupport.load(main, "orfs", "CCATGAAACCCTAAGGGTGCCCTGAGGTTAGGGCATCC", true);
        pick(main.mnuAnalisis, main.miORF, true);
        ORFFindController finder = window(ORFFindController.class);
        TestSupport.onEdt(() -> {
            finder.txtMin.setText("1");
            finder.chkGTG.setSelected(true);
            finder.chkATG.setSelected(false);
            finder.btnReset.doClick();
        });
        assertEquals("75 10000 true false", finder.txtMin.getText() + " " + finder.txtMax.getText() + " "
                + finder.chkATG.isSelected() + " " + finder.chkGTG.isSelected());
        TestSupport.onEdt(finder.btnCancel::doClick);

        findOrfs(main, "3", "30", true);
        assertEquals("[17..25+, 28..36-, 3..14+]", features(main));
        assertTrue(main.jepCode.getText().toLowerCase().contains("<u>"));
        // A second search adds no ORF twice.
        findOrfs(main, "3", "30", true);
        assertEquals(3, main.getGml().getFeatures(false).size());
    }

    @Test
    public void orfEndsAcrossTheOriginAndLengthLimits()
    {
        MainWindowCode main = TestSupport.openMain();
        // Forward ORF 12..5: its stop codon is read over the origin. Reverse ORF 2..13: its stop
        // ends on the last base of the inverted strand.
        TestSupport.load(main, "b", "CTTAGGGTTTCATGG", false);
        findOrfs(main, "3", "30", false);
        assertEquals("[12..5+, 2..13-]", features(main));
        // Start codons over the origin: reverse (1,17,16) and forward (17,1,2).
        TestSupport.load(main, "c", "TGGGCCTTAGGGTTTCA", false);
        findOrfs(main, "3", "30", false);
        assertEquals("[7..1-]", features(main));
        TestSupport.load(main, "a", "TGAAACCCTAAGGCCCA", false);
        findOrfs(main, "3", "30", false);
        assertEquals("[17..11+]", features(main));

        // Limits count the bases from the start to the stop codon (6 and 9 here), both inclusive.
        String seq = "CATGAAATAACATGAAACCCTAACC";
        for (String[] c : new String[][] {{"6", "6", "[2..10+]"}, {"7", "9", "[12..23+]"}, {"10", "30", "[]"}})
        {
            TestSupport.load(main, "l", seq, true);
            findOrfs(main, c[0], c[1], false);
            assertEquals(c[2], features(main));
        }
    }

    @Test
    public void orfsEndingWithTheLastCodonOfALinearMolecule()
    {
        MainWindowCode main = TestSupport.openMain();
        // The molecule is its own reverse complement, so the stop codon of each strand's ORF ends
        // that strand: reverse ORF 1..36 and forward ORF 37..72, 33 bases before their stops.
        String orf = "ATG" + "AAA".repeat(10) + "TAA";
        TestSupport.load(main, "l", StaticTools.getInvertedDNASequence(orf) + orf, true);
        findOrfs(main, "30", "10000", false);
        assertEquals("[1..36-, 37..72+]", features(main));
    }

    @Test
    public void translateFoundOrfs()
    {
        MainWindowCode main = TestSupport.openMain();
        TestSupport.load(main, "orfs", "CCATGAAACCCTAAGGGTGCCCTGAGGTTAGGGCATCC", true);
        findOrfs(main, "3", "30", true);
        DaltonCalcController dcc = translate(main, 3, 14);
        // Met 149.20 + Lys 146.20 + Pro 115.10 - 2 waters of 18.0153
        assertEquals("MetLysPro", dcc.txtSequence.getText());
        assertEquals("374.47", dcc.txtMWt.getText());
        dcc = translate(main, 28, 36);
        assertEquals("MetPro", dcc.txtSequence.getText());
        assertEquals("246.28", dcc.txtMWt.getText());
    }

    @Test
    public void translateReverseGeneAcrossOriginStopsAtStop()
    {
        MainWindowCode main = TestSupport.openMain();
        // Reverse gene 11..6 over the origin of a 16-base circle: 11..16 and 1..6 inverted read
        // ATG GCC TGA TTC, and the translation ends at TGA.
        TestSupport.load(main, "g", "GGCCATTTTTGAATCA", false);
        TestSupport.onEdt(() -> {
            main.getGml().addFeature(new Feature(Feature.TYPE_GENE, "FF0000", "g", 11, 6, false));
            main.LoadGML();
        });
        assertEquals("MetAla", translate(main, 11, 6).txtSequence.getText());
    }

    @Test
    public void tmCalcReportsTmsAndBadInput()
    {
        MainWindowCode main = TestSupport.openMain();
        pick(main.mnuTools, main.miTmCalc, false);
        TmCalcCode tm = window(TmCalcCode.class);
        // 2 per A or T, 4 per G or C, either case; the pair is the lower Tm minus 5.
        TestSupport.onEdt(() -> {
            tm.txtPrimer1.setText("atgc");
            tm.txtPrimer2.setText("GGCCA");
            tm.btnCalculate.doClick();
        });
        assertEquals("12 18 7", plain(tm.lblTmPrimer1.getText()) + " " + plain(tm.lblTmPrimer2.getText()) + " "
                + plain(tm.lblTmTwoPrimers.getText()));

        Answerer a = TestSupport.answer("OK", "OK");
        SwingUtilities.invokeLater(() -> {
            tm.txtPrimer1.setText("ATGN");
            tm.txtPrimer2.setText("");
            tm.btnCalculate.doClick();
        });
        List<String> texts = a.await();
        assertTrue(texts.get(0).contains("\"Primer 2\" field should not be empty"));
        assertTrue(texts.get(1).contains("\"Primer 1\" field should contain only A, T, G or C"));
        assertEquals("", tm.lblTmPrimer1.getText());

        a = TestSupport.answer("OK");
        SwingUtilities.invokeLater(() -> {
            tm.txtPrimer1.setText("GGGGGGGGGGGGGGGGGGGGGGGGGG");
            tm.txtPrimer2.setText("AT");
            tm.btnCalculate.doClick();
        });
        assertTrue(a.await().get(0).contains("The Tm for primer 1 is more then 100"));
    }

    private static String plain(String html)
    {
        return html.replaceAll("<[^>]*>|&ordm;C", "");
    }

    @Test
    public void daltonCalcWeighsDnaAndProtein()
    {
        MainWindowCode main = TestSupport.openMain();
        pick(main.mnuTools, main.miDaltonCalc, false);
        DaltonCalcController dc = window(DaltonCalcController.class);
        TestSupport.onEdt(() -> {
            dc.btnDNA.doClick();
            dc.txtSequence.setText("ATG C");
            dc.btnCalculate.doClick();
        });
        assertEquals("2,596.00", dc.txtMWt.getText());
        TestSupport.onEdt(() -> {
            dc.btnProtein.doClick();
            dc.txtSequence.setText("MK");
            dc.btnCalculate.doClick();
        });
        assertEquals("277.38", dc.txtMWt.getText());
        TestSupport.onEdt(() -> {
            dc.chkOneLatter.setSelected(false);
            dc.txtSequence.setText("Met LYS");
            dc.btnCalculate.doClick();
        });
        assertEquals("277.38", dc.txtMWt.getText());

        Answerer a = TestSupport.answer("OK");
        SwingUtilities.invokeLater(() -> {
            dc.txtSequence.setText("MetXaa");
            dc.btnCalculate.doClick();
        });
        assertTrue(a.await().get(0).contains("Invalid amino acid encountered!"));
        assertEquals(DaltonCalcController.S_ERROR, dc.txtMWt.getText());
    }

    @Test
    public void proteinWeightRules()
    {
        MainWindowCode main = TestSupport.openMain();
        pick(main.mnuTools, main.miDaltonCalc, false);
        DaltonCalcController dc = window(DaltonCalcController.class);
        String[][] cases = {
            // one letter, any case: 3 x 75.10 less a water of 18.0153 per peptide bond
            {"true", "G\nGg", "189.27"},
            // three letters: codes may be split over lines, a partial code at the end is ignored
            {"false", "Gl\nyGLYGl", "132.18"}};
        for (String[] c : cases)
        {
            TestSupport.onEdt(() -> {
                dc.chkOneLatter.setSelected(Boolean.parseBoolean(c[0]));
                dc.txtSequence.setText(c[1]);
                dc.btnCalculate.doClick();
            });
            assertEquals(c[1], c[2], dc.txtMWt.getText());
        }
    }

    @Test
    public void inverterGivesReverseComplement()
    {
        MainWindowCode main = TestSupport.openMain();
        pick(main.mnuTools, main.miInverter, false);
        InverterController inv = window(InverterController.class);
        TestSupport.onEdt(() -> {
            inv.txtSequence.setText("aaTGC");
            inv.btnInvert.doClick();
        });
        assertEquals("GCATT", inv.txtSequence.getText());

        Answerer a = TestSupport.answer("OK");
        SwingUtilities.invokeLater(() -> {
            inv.txtSequence.setText("ATGX");
            inv.btnInvert.doClick();
        });
        assertTrue(a.await().get(0).contains("String contains invalid character(s)!"));
        assertEquals("ATGX", inv.txtSequence.getText());
    }
}
