/*
 * Builds the application's main window: a toolbar with a position field, a scrollable graphics
 * panel above a scrollable sequence editor, a menu bar and two right-click popup menus. The
 * constructor runs initComponents to create and wire every component, then adjusts colours, hides
 * a few items and hands the position field to the toolbar. Nearly every action item starts
 * disabled. The component fields are public, so other classes can reach and change them directly.
 * On every resize, the window recomputes the sizes of the three stacked areas, with the graphics
 * height scaled from a base value that setGraphicsHeight can change.
 */
package lorlaren.Interfaces.Main;

import lorlaren.Controls.GeneCodePane;
import lorlaren.Controls.GraphicsPanel;
import lorlaren.Controls.MyToolbar;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * The window stacks three areas top to bottom, toolbar, graphics and code editor, and keeps them
 * the full frame width less 10 pixels.
 */
public class MainWindow extends javax.swing.JFrame {

    /**
     * Order matters here: every component field is null until initComponents returns, so all later
     * lines in this constructor depend on it running first.
     */
    public MainWindow() {
        initComponents();
        // Both dimensions start at zero size. No other line in this class reads or changes them.
        dmCode = new Dimension(0, 0);
        dmGraphics = new Dimension(0, 0);
        
        // The scroll pane and the editor are both painted white, so areas the editor does not fill
        // match its background.
        jspCode.setBackground(Color.WHITE);
        jepCode.setBackground(Color.WHITE);
        
        //Remove the show genes from show
        this.chkGenes.setVisible(false);
        // The "Show genes" entries are hidden in both the graphics popup and the Properties menu,
        // but they are still created and stay in their menus.
        this.mhkShowGenes.setVisible(false);
        
        // Export and Import stay in the Edit menu but are hidden. They were also created disabled
        // in initComponents.
        this.miExport.setVisible(false);
        this.miImport.setVisible(false);
        // The cast on the next line holds only because initComponents creates jpnTools as a
        // MyToolbar; declaring it as a plain JPanel there would make this throw
        // ClassCastException.
        txtPosition.setBackground(Color.WHITE);
        ((MyToolbar) jpnTools).setEndComponent(txtPosition);
        
    }

    /**
     * Creates every component first, then sets up each popup, toolbar and menu in display order,
     * attaches a few listeners, lays out the content pane and packs the frame. It runs before the
     * constructor body, but after field initializers, so intGraphicsHeight is already 165 here
     * while dmGraphics and dmCode are still null.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jpmGraphics = new javax.swing.JPopupMenu();
        chkFeatures = new javax.swing.JCheckBoxMenuItem();
        chkRestriction = new javax.swing.JCheckBoxMenuItem();
        chkORF = new javax.swing.JCheckBoxMenuItem();
        chkGenes = new javax.swing.JCheckBoxMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        pmiFind = new javax.swing.JMenuItem();
        pmiFindFeature = new javax.swing.JMenuItem();
        pmiFindORF = new javax.swing.JMenuItem();
        pmiRestriction = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        pmiGPrimers = new javax.swing.JMenuItem();
        jSeparator10 = new javax.swing.JPopupMenu.Separator();
        pmiGFeature = new javax.swing.JMenuItem();
        pmiGEditFeature = new javax.swing.JMenuItem();
        pmiGDeleteFeature = new javax.swing.JMenuItem();
        jpmCode = new javax.swing.JPopupMenu();
        pmiCopy = new javax.swing.JMenuItem();
        pmiPaste = new javax.swing.JMenuItem();
        pmiPasteInverted = new javax.swing.JMenuItem();
        pmiCut = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        pmiGroupBy10 = new javax.swing.JMenuItem();
        pmiGroupBy3 = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JSeparator();
        pmiPrimers = new javax.swing.JMenuItem();
        jSeparator11 = new javax.swing.JPopupMenu.Separator();
        pmiFeature = new javax.swing.JMenuItem();
        pmiEditFeature = new javax.swing.JMenuItem();
        pmiDeleteFeature = new javax.swing.JMenuItem();
        mnuCopy = new javax.swing.JPopupMenu();
        // The copy popup holds a single CopyMenuItem, typed as a plain JMenuItem field.
        miCopyPos = new lorlaren.Controls.CopyMenuItem();
        // Created as MyToolbar so the constructor can later call setEndComponent on it through a
        // cast.
        jpnTools = new lorlaren.Controls.MyToolbar();
        btnNew = new javax.swing.JButton();
        btnOpen = new javax.swing.JButton();
        btnSave = new javax.swing.JButton();
        btnORF = new javax.swing.JButton();
        btnPic = new javax.swing.JButton();
        btnCircular = new javax.swing.JButton();
        btnLinear = new javax.swing.JButton();
        btnPrimers = new javax.swing.JButton();
        txtPosition = new javax.swing.JTextField();
        jspGraphics = new javax.swing.JScrollPane();
        // The graphics panel receives this frame while it is still under construction, before the
        // constructor body has run.
        jpnGraphics = new GraphicsPanel(this);
        jspCode = new javax.swing.JScrollPane();
        // The editor is a GeneCodePane held in a JEditorPane field, so callers that need its own
        // methods must cast it.
        jepCode = new GeneCodePane();
        jmbMain = new javax.swing.JMenuBar();
        mnuFile = new javax.swing.JMenu();
        miCreate = new javax.swing.JMenuItem();
        miOpen = new javax.swing.JMenuItem();
        miSave = new javax.swing.JMenuItem();
        miSaveAs = new javax.swing.JMenuItem();
        miClose = new javax.swing.JMenuItem();
        mnuEdit = new javax.swing.JMenu();
        miRedo = new javax.swing.JMenuItem();
        miUndo = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JPopupMenu.Separator();
        miFind = new javax.swing.JMenuItem();
        miFindFeature = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        miCopy = new javax.swing.JMenuItem();
        miPaste = new javax.swing.JMenuItem();
        miPasteInverted = new javax.swing.JMenuItem();
        miCut = new javax.swing.JMenuItem();
        miExport = new javax.swing.JMenuItem();
        miImport = new javax.swing.JMenuItem();
        miRename = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        miPicture = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        miFeature = new javax.swing.JMenuItem();
        miEditFeature = new javax.swing.JMenuItem();
        miDeleteFeature = new javax.swing.JMenuItem();
        mnuAnalisis = new javax.swing.JMenu();
        miORF = new javax.swing.JMenuItem();
        mnuRestriction = new javax.swing.JMenu();
        miRestriction = new javax.swing.JMenuItem();
        miUserRestrictase = new javax.swing.JMenuItem();
        miPrimers = new javax.swing.JMenuItem();
        miTranslate = new javax.swing.JMenuItem();
        mnuProperties = new javax.swing.JMenu();
        mhkFeatures = new javax.swing.JCheckBoxMenuItem();
        mhkRestriction = new javax.swing.JCheckBoxMenuItem();
        mhkORFs = new javax.swing.JCheckBoxMenuItem();
        mhkShowGenes = new javax.swing.JCheckBoxMenuItem();
        jSeparator12 = new javax.swing.JPopupMenu.Separator();
        rbm10 = new javax.swing.JRadioButtonMenuItem();
        rbm3 = new javax.swing.JRadioButtonMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        rbmLinear = new javax.swing.JRadioButtonMenuItem();
        rbmCircular = new javax.swing.JRadioButtonMenuItem();
        mnuTools = new javax.swing.JMenu();
        miTmCalc = new javax.swing.JMenuItem();
        miDaltonCalc = new javax.swing.JMenuItem();
        miInverter = new javax.swing.JMenuItem();
        miContig = new javax.swing.JMenuItem();
        mnuHelp = new javax.swing.JMenu();
        miHelp = new javax.swing.JMenuItem();
        miLicense = new javax.swing.JMenuItem();
        miAbout = new javax.swing.JMenuItem();

        // Each display toggle in the graphics popup starts disabled and unchecked.
        chkFeatures.setText("Show Features");
        chkFeatures.setEnabled(false);
        jpmGraphics.add(chkFeatures);

        chkRestriction.setText("Show restriction sites");
        chkRestriction.setEnabled(false);
        // Anonymous listeners forward the event to a private handler method on this frame. Only
        // six items in initComponents get a listener at all.
        chkRestriction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkRestrictionActionPerformed(evt);
            }
        });

        jpmGraphics.add(chkRestriction);

        chkORF.setText("Show ORFs");
        chkORF.setEnabled(false);
        jpmGraphics.add(chkORF);

        chkGenes.setText("Show genes");
        chkGenes.setEnabled(false);
        jpmGraphics.add(chkGenes);

        jpmGraphics.add(jSeparator4);

        pmiFind.setText("Find...");
        pmiFind.setEnabled(false);
        jpmGraphics.add(pmiFind);

        pmiFindFeature.setText("Find feature");
        pmiFindFeature.setEnabled(false);
        jpmGraphics.add(pmiFindFeature);

        pmiFindORF.setText("Find ORFs");
        pmiFindORF.setEnabled(false);
        jpmGraphics.add(pmiFindORF);

        // This entry is hidden as well as disabled, so it never shows in the graphics popup unless
        // other code makes it visible.
        pmiRestriction.setVisible(false);
        pmiRestriction.setText("Find restriction sites");
        pmiRestriction.setEnabled(false);
        jpmGraphics.add(pmiRestriction);

        jpmGraphics.add(jSeparator5);

        pmiGPrimers.setText("Make primers");
        pmiGPrimers.setEnabled(false);
        jpmGraphics.add(pmiGPrimers);

        jpmGraphics.add(jSeparator10);

        pmiGFeature.setText("Make feature");
        pmiGFeature.setEnabled(false);
        jpmGraphics.add(pmiGFeature);

        pmiGEditFeature.setText("Edit Feature...");
        pmiGEditFeature.setEnabled(false);
        jpmGraphics.add(pmiGEditFeature);

        pmiGDeleteFeature.setText("Delete Feature");
        pmiGDeleteFeature.setEnabled(false);
        jpmGraphics.add(pmiGDeleteFeature);

        // The code popup is registered as its own component popup menu. This does not attach it to
        // the editor.
        jpmCode.setComponentPopupMenu(jpmCode);
        jpmCode.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);

        // The code popup items are set focusable, unlike the graphics popup items, which keep
        // their default setting.
        pmiCopy.setText("Copy");
        pmiCopy.setEnabled(false);
        pmiCopy.setFocusable(true);
        jpmCode.add(pmiCopy);

        pmiPaste.setText("Paste");
        pmiPaste.setEnabled(false);
        pmiPaste.setFocusable(true);
        jpmCode.add(pmiPaste);

        pmiPasteInverted.setText("Paste inverted");
        pmiPasteInverted.setEnabled(false);
        pmiPasteInverted.setFocusable(true);
        pmiPasteInverted.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pmiPasteInvertedActionPerformed(evt);
            }
        });

        jpmCode.add(pmiPasteInverted);

        pmiCut.setText("Cut");
        pmiCut.setEnabled(false);
        pmiCut.setFocusable(true);
        jpmCode.add(pmiCut);

        jpmCode.add(jSeparator6);

        pmiGroupBy10.setText("Group by 10");
        pmiGroupBy10.setEnabled(false);
        pmiGroupBy10.setFocusable(true);
        jpmCode.add(pmiGroupBy10);

        pmiGroupBy3.setText("Group by 3");
        pmiGroupBy3.setEnabled(false);
        pmiGroupBy3.setFocusable(true);
        jpmCode.add(pmiGroupBy3);

        jpmCode.add(jSeparator7);

        pmiPrimers.setText("Make Primers");
        pmiPrimers.setEnabled(false);
        pmiPrimers.setFocusable(true);
        jpmCode.add(pmiPrimers);

        jpmCode.add(jSeparator11);

        pmiFeature.setText("Make feature");
        pmiFeature.setEnabled(false);
        pmiFeature.setFocusable(true);
        pmiFeature.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pmiFeatureActionPerformed(evt);
            }
        });

        jpmCode.add(pmiFeature);

        pmiEditFeature.setText("Edit Feature...");
        pmiEditFeature.setEnabled(false);
        jpmCode.add(pmiEditFeature);

        pmiDeleteFeature.setText("DeleteFeature...");
        pmiDeleteFeature.setEnabled(false);
        jpmCode.add(pmiDeleteFeature);

        // This popup is built but is not attached to any component here.
        miCopyPos.setText("Copy");
        mnuCopy.add(miCopyPos);

        // The window close button neither hides nor disposes the frame by itself. Closing has to
        // be done by a window listener or by other code.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Gene Studio");
        setName("frmMain");
        // Every resize of the frame runs formComponentResized, which resizes the three stacked
        // areas.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jpnTools.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Toolbar children are placed by absolute pixel constraints (x, y, width, height), not by
        // flow, so they do not move when the toolbar gets wider.
        jpnTools.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Each icon is loaded from the classpath. If a resource is missing, getResource returns
        // null and the ImageIcon constructor fails, so the window cannot be built.
        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Create.gif")));
        btnNew.setToolTipText("New");
        btnNew.setPreferredSize(new java.awt.Dimension(20, 20));
        // The buttons are 25 by 25 pixels and sit edge to edge: x is 0, 25, 50 and so on up to 175
        // for the eighth button.
        jpnTools.add(btnNew, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 25, 25));

        btnOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Open.gif")));
        btnOpen.setToolTipText("Open");
        jpnTools.add(btnOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(25, 0, 25, 25));

        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Save.gif")));
        btnSave.setToolTipText("Save");
        // Only New and Open start enabled. Save and the analysis buttons begin disabled.
        btnSave.setEnabled(false);
        jpnTools.add(btnSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 0, 25, 25));

        btnORF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/ORF.gif")));
        btnORF.setToolTipText("Find ORFs");
        btnORF.setEnabled(false);
        jpnTools.add(btnORF, new org.netbeans.lib.awtextra.AbsoluteConstraints(75, 0, 25, 25));

        btnPic.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Picture.gif")));
        btnPic.setToolTipText("Take picture");
        btnPic.setEnabled(false);
        jpnTools.add(btnPic, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 0, 25, 25));

        btnCircular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Circular.gif")));
        btnCircular.setToolTipText("Make circular");
        btnCircular.setEnabled(false);
        jpnTools.add(btnCircular, new org.netbeans.lib.awtextra.AbsoluteConstraints(125, 0, 25, 25));

        btnLinear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Linear.gif")));
        btnLinear.setToolTipText("Make linear");
        btnLinear.setEnabled(false);
        jpnTools.add(btnLinear, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 0, 25, 25));

        btnPrimers.setIcon(new javax.swing.ImageIcon(getClass().getResource("/lorlaren/Resources/Pictures/Primers.gif")));
        btnPrimers.setToolTipText("Make primers");
        btnPrimers.setEnabled(false);
        jpnTools.add(btnPrimers, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 0, 25, 25));

        // The position field is read-only, and it sits alone at x 489 with a width of 110, away
        // from the button row.
        txtPosition.setEditable(false);
        // The white disabled-text colour applies only while the field is disabled. The constructor
        // also sets a white background.
        txtPosition.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jpnTools.add(txtPosition, new org.netbeans.lib.awtextra.AbsoluteConstraints(489, 0, 110, 25));

        jspGraphics.setOpaque(false);

        jpnGraphics.setBackground(java.awt.Color.white);
        jpnGraphics.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
        // A null layout means the graphics panel's children keep whatever bounds they are given.
        // Its width is updated on each resize.
        jpnGraphics.setLayout(null);
        jspGraphics.setViewportView(jpnGraphics);

        // The code popup is also added to the editor as a child component.
        jepCode.add(jpmCode);

        // A monospaced 12-point font keeps each base in a fixed-width column.
        jepCode.setFont(new java.awt.Font("Monospaced", 0, 12));
        jepCode.setEnabled(false);
        // The editor is pinned to 595 pixels wide with a minimum height of one line (21 pixels).
        // Its height may grow up to 200000, while the resize handler replaces the width with the
        // viewport width less 10.
        jepCode.setMaximumSize(new java.awt.Dimension(595, 200000));
        jepCode.setMinimumSize(new java.awt.Dimension(595, 21));
        jepCode.setPreferredSize(new java.awt.Dimension(595, 21));
        jspCode.setViewportView(jepCode);

        jmbMain.setName("jmbMain");
        mnuFile.setText("File");

        // Each accelerator uses the Ctrl key with a letter: N for Create, O for Open, S for Save,
        // Y for Redo, Z for Undo, F for Find, C for Copy, V for Paste and X for Cut. An
        // accelerator does nothing while its item is disabled.
        miCreate.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        miCreate.setText("Create...");
        miCreate.setName("miCreate");
        // Create is one of only two File items that start enabled, together with Open.
        miCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCreateActionPerformed(evt);
            }
        });

        mnuFile.add(miCreate);

        miOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        miOpen.setText("Open...");
        miOpen.setName("miOpen");
        mnuFile.add(miOpen);

        miSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        miSave.setText("Save");
        miSave.setEnabled(false);
        mnuFile.add(miSave);

        miSaveAs.setText("Save As...");
        miSaveAs.setEnabled(false);
        mnuFile.add(miSaveAs);

        miClose.setText("Close");
        miClose.setEnabled(false);
        mnuFile.add(miClose);

        jmbMain.add(mnuFile);

        mnuEdit.setText("Edit");

        // Redo comes before Undo in the Edit menu. Both start disabled.
        miRedo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, java.awt.event.InputEvent.CTRL_MASK));
        miRedo.setText("Redo");
        miRedo.setEnabled(false);
        miRedo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miRedoActionPerformed(evt);
            }
        });

        mnuEdit.add(miRedo);

        miUndo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
        miUndo.setText("Undo");
        miUndo.setEnabled(false);
        mnuEdit.add(miUndo);

        mnuEdit.add(jSeparator9);

        miFind.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_MASK));
        miFind.setText("Find...");
        miFind.setEnabled(false);
        mnuEdit.add(miFind);

        miFindFeature.setText("Find feature...");
        miFindFeature.setEnabled(false);
        mnuEdit.add(miFindFeature);

        mnuEdit.add(jSeparator1);

        miCopy.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK));
        miCopy.setText("Copy");
        miCopy.setEnabled(false);
        mnuEdit.add(miCopy);

        miPaste.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_MASK));
        miPaste.setText("Paste");
        miPaste.setEnabled(false);
        mnuEdit.add(miPaste);

        miPasteInverted.setText("Paste inverted");
        miPasteInverted.setEnabled(false);
        mnuEdit.add(miPasteInverted);

        miCut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        miCut.setText("Cut");
        miCut.setEnabled(false);
        mnuEdit.add(miCut);

        miExport.setText("Export");
        miExport.setEnabled(false);
        mnuEdit.add(miExport);

        miImport.setText("Import");
        miImport.setEnabled(false);
        mnuEdit.add(miImport);

        miRename.setText("Rename");
        miRename.setEnabled(false);
        mnuEdit.add(miRename);

        mnuEdit.add(jSeparator2);

        miPicture.setText("Make picture");
        miPicture.setEnabled(false);
        mnuEdit.add(miPicture);

        mnuEdit.add(jSeparator8);

        miFeature.setText("Make feature...");
        miFeature.setEnabled(false);
        mnuEdit.add(miFeature);

        miEditFeature.setText("Edit Feature...");
        miEditFeature.setEnabled(false);
        mnuEdit.add(miEditFeature);

        miDeleteFeature.setText("Delete Feature");
        miDeleteFeature.setEnabled(false);
        mnuEdit.add(miDeleteFeature);

        jmbMain.add(mnuEdit);

        mnuAnalisis.setText("Analysis");

        miORF.setText("Find ORFs");
        miORF.setEnabled(false);
        mnuAnalisis.add(miORF);

        mnuRestriction.setText("Restriction");

        // The restriction entries and all Tools entries start enabled, unlike most items, so they
        // can be used before any sequence is loaded.
        miRestriction.setText("Select restrictases...");
        mnuRestriction.add(miRestriction);

        miUserRestrictase.setText("User Restrictases...");
        mnuRestriction.add(miUserRestrictase);

        mnuAnalisis.add(mnuRestriction);

        miPrimers.setText("Make primers");
        miPrimers.setEnabled(false);
        miPrimers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miPrimersActionPerformed(evt);
            }
        });

        mnuAnalisis.add(miPrimers);

        miTranslate.setText("Translate");
        miTranslate.setEnabled(false);
        mnuAnalisis.add(miTranslate);

        jmbMain.add(mnuAnalisis);

        mnuProperties.setText("Properties");

        mhkFeatures.setText("Show features");
        mhkFeatures.setEnabled(false);
        mnuProperties.add(mhkFeatures);

        mhkRestriction.setText("Show restriction sites");
        mhkRestriction.setEnabled(false);
        mnuProperties.add(mhkRestriction);

        mhkORFs.setText("Show ORFs");
        mhkORFs.setEnabled(false);
        mnuProperties.add(mhkORFs);

        mhkShowGenes.setText("Show genes");
        mhkShowGenes.setEnabled(false);
        mnuProperties.add(mhkShowGenes);

        mnuProperties.add(jSeparator12);

        // These radio items are not put in a ButtonGroup here, so each one keeps its own selected
        // state.
        rbm10.setText("Group by 10");
        rbm10.setEnabled(false);
        mnuProperties.add(rbm10);

        rbm3.setText("Group by 3");
        rbm3.setEnabled(false);
        mnuProperties.add(rbm3);

        mnuProperties.add(jSeparator3);

        rbmLinear.setText("Linear");
        rbmLinear.setEnabled(false);
        mnuProperties.add(rbmLinear);

        rbmCircular.setText("Circular");
        rbmCircular.setEnabled(false);
        mnuProperties.add(rbmCircular);

        jmbMain.add(mnuProperties);

        mnuTools.setText("Tools");

        miTmCalc.setText("Tm Calc");
        mnuTools.add(miTmCalc);

        miDaltonCalc.setText("Dalton Calc");
        mnuTools.add(miDaltonCalc);

        miInverter.setText("Inverter");
        mnuTools.add(miInverter);

        miContig.setText("Contig Builder");
        mnuTools.add(miContig);

        jmbMain.add(mnuTools);

        mnuHelp.setText("Help");

        // The label is set through setLabel, which sets the same text as setText.
        miHelp.setLabel("Help");
        mnuHelp.add(miHelp);

        miLicense.setLabel("License");
        mnuHelp.add(miLicense);

        miAbout.setText("About");
        mnuHelp.add(miAbout);

        jmbMain.add(mnuHelp);

        setJMenuBar(jmbMain);

        // GroupLayout manages only the content pane. The toolbar and the graphics panel lay out
        // their own children as set above.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All three areas share one column with a preferred width of 600 and no upper bound, so
        // they stretch to the frame width. The code area is aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jpnTools, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addComponent(jspGraphics, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addComponent(jspCode, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        // From top to bottom: the toolbar fixed at its preferred height, then graphics with a
        // preferred height of 163, then code with a preferred height of 121. Related gaps go
        // between them, and both scroll panes can grow without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jpnTools, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jspGraphics, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jspCode, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE))
        );
        // Sizes the frame to the preferred sizes above, which gives the initial window about 600
        // pixels wide.
        pack();
    }//GEN-END:initComponents

    /**
     * Wired to Create in the File menu. It receives the menu event but uses none of it.
     */
    private void miCreateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miCreateActionPerformed
    }//GEN-LAST:event_miCreateActionPerformed

    /**
     * Runs when the restriction toggle in the graphics popup is clicked.
     */
    private void chkRestrictionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkRestrictionActionPerformed
    }//GEN-LAST:event_chkRestrictionActionPerformed

    /**
     * No listener in initComponents calls this handler.
     */
    private void pmiPasteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pmiPasteActionPerformed
    }//GEN-LAST:event_pmiPasteActionPerformed

    /**
     * The graphics area is sized first because the code area's height and y position are both
     * computed from the graphics scroll pane's new height and location.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        // The toolbar keeps its height and takes the frame width less 10.
        jpnTools.setSize(this.getWidth() - 10, jpnTools.getHeight());
        // The graphics height is scaled by the frame height over a fixed reference of 300, all in
        // doubles and then truncated. For example, base 165 with a 600-pixel frame gives 330, and
        // a 450-pixel frame gives 247.5, which truncates to 247.
        jspGraphics.setSize(this.getWidth() - 10,(int)((double)intGraphicsHeight * (double)this.getHeight() / (double)intFormHeight));
        // The panel width follows the viewport width less 10, while its own preferred height stays
        // the same.
        jpnGraphics.setSize(new Dimension(jspGraphics.getViewport().getWidth() - 10, jpnGraphics.getPreferredSize().height));
        // The preferred size is set as well as the size, so the scroll pane keeps using the new
        // width instead of the old preferred width.
        jpnGraphics.setPreferredSize(new Dimension(jspGraphics.getViewport().getWidth() - 10, jpnGraphics.getPreferredSize().height));
        // The code area takes the height that is left: frame height minus 65, the menu bar height,
        // the graphics height and 1. For example, a 600-pixel frame with a 20-pixel menu bar and
        // 330 pixels of graphics gives 600 - 65 - 20 - 330 - 1 = 184.
        jspCode.setSize(this.getWidth() - 10, this.getHeight() - 65 - jmbMain.getHeight() - jspGraphics.getHeight() - 1);
        // The code area keeps its x position and starts 5 pixels below the bottom edge of the
        // graphics area.
        jspCode.setLocation(jspCode.getLocation().x,jspGraphics.getLocation().y + jspGraphics.getHeight() + 5);
        //Resize editor
        jepCode.setSize(new Dimension(jspCode.getViewport().getWidth() - 10, jepCode.getPreferredSize().height));
        // As with the graphics panel, both the size and the preferred size are set, so the editor
        // wraps to the viewport width while keeping its own preferred height.
        jepCode.setPreferredSize(new Dimension(jspCode.getViewport().getWidth() - 10, jepCode.getPreferredSize().height));
    }//GEN-LAST:event_formComponentResized

    /**
     * Wired to Make primers in the Analysis menu.
     */
    private void miPrimersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miPrimersActionPerformed
    }//GEN-LAST:event_miPrimersActionPerformed

    /**
     * Wired to Redo in the Edit menu.
     */
    private void miRedoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miRedoActionPerformed
    }//GEN-LAST:event_miRedoActionPerformed

    /**
     * Wired to Make feature in the code popup.
     */
    private void pmiFeatureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pmiFeatureActionPerformed
    }//GEN-LAST:event_pmiFeatureActionPerformed

    /**
     * Wired to Paste inverted in the code popup.
     */
    private void pmiPasteInvertedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pmiPasteInvertedActionPerformed
    }//GEN-LAST:event_pmiPasteInvertedActionPerformed


    /**
     * Returns the base graphics height, not the current on-screen height, which the resize handler
     * scales from this value.
     */
    public int getGraphicsHeight() {
        return this.intGraphicsHeight;
    }

    /**
     * Changing the base height does not resize anything right away. It takes effect at the next
     * resize event, when the graphics height becomes this value times the frame height over 300.
     */
    public void setGraphicsHeight(int intNewHeight) {
        intGraphicsHeight = intNewHeight;
    }
    /**
     * The graphics height in pixels when the frame is exactly 300 pixels tall, which is the
     * reference in intFormHeight.
     */
    private int intGraphicsHeight = 165;
    /**
     * The fixed divisor for graphics scaling. Nothing in this class changes it, so the divisor is
     * never zero.
     */
    private int intFormHeight = 300;
    private Dimension dmGraphics;
    private Dimension dmCode;
    /**
     * The toolbar buttons are public so other classes can enable them and attach actions. Only New
     * and Open start enabled.
     */
    public javax.swing.JButton btnCircular;
    public javax.swing.JButton btnLinear;
    public javax.swing.JButton btnNew;
    public javax.swing.JButton btnORF;
    public javax.swing.JButton btnOpen;
    public javax.swing.JButton btnPic;
    public javax.swing.JButton btnPrimers;
    public javax.swing.JButton btnSave;
    public javax.swing.JCheckBoxMenuItem chkFeatures;
    public javax.swing.JCheckBoxMenuItem chkGenes;
    public javax.swing.JCheckBoxMenuItem chkORF;
    public javax.swing.JCheckBoxMenuItem chkRestriction;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator10;
    private javax.swing.JPopupMenu.Separator jSeparator11;
    private javax.swing.JPopupMenu.Separator jSeparator12;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JPopupMenu.Separator jSeparator9;
    /**
     * Declared as JEditorPane but always created as a GeneCodePane in initComponents.
     */
    public javax.swing.JEditorPane jepCode;
    public javax.swing.JMenuBar jmbMain;
    public javax.swing.JPopupMenu jpmCode;
    public javax.swing.JPopupMenu jpmGraphics;
    /**
     * Always created as a GraphicsPanel that holds a reference to this frame.
     */
    public javax.swing.JPanel jpnGraphics;
    /**
     * Always created as a MyToolbar. The constructor casts it to that type.
     */
    public javax.swing.JPanel jpnTools;
    public javax.swing.JScrollPane jspCode;
    public javax.swing.JScrollPane jspGraphics;
    public javax.swing.JCheckBoxMenuItem mhkFeatures;
    public javax.swing.JCheckBoxMenuItem mhkORFs;
    public javax.swing.JCheckBoxMenuItem mhkRestriction;
    public javax.swing.JCheckBoxMenuItem mhkShowGenes;
    public javax.swing.JMenuItem miAbout;
    public javax.swing.JMenuItem miClose;
    public javax.swing.JMenuItem miContig;
    public javax.swing.JMenuItem miCopy;
    public javax.swing.JMenuItem miCopyPos;
    public javax.swing.JMenuItem miCreate;
    public javax.swing.JMenuItem miCut;
    public javax.swing.JMenuItem miDaltonCalc;
    public javax.swing.JMenuItem miDeleteFeature;
    public javax.swing.JMenuItem miEditFeature;
    public javax.swing.JMenuItem miExport;
    public javax.swing.JMenuItem miFeature;
    public javax.swing.JMenuItem miFind;
    public javax.swing.JMenuItem miFindFeature;
    public javax.swing.JMenuItem miHelp;
    public javax.swing.JMenuItem miImport;
    public javax.swing.JMenuItem miInverter;
    public javax.swing.JMenuItem miLicense;
    public javax.swing.JMenuItem miORF;
    public javax.swing.JMenuItem miOpen;
    public javax.swing.JMenuItem miPaste;
    public javax.swing.JMenuItem miPasteInverted;
    public javax.swing.JMenuItem miPicture;
    public javax.swing.JMenuItem miPrimers;
    public javax.swing.JMenuItem miRedo;
    public javax.swing.JMenuItem miRename;
    public javax.swing.JMenuItem miRestriction;
    public javax.swing.JMenuItem miSave;
    public javax.swing.JMenuItem miSaveAs;
    public javax.swing.JMenuItem miTmCalc;
    public javax.swing.JMenuItem miTranslate;
    public javax.swing.JMenuItem miUndo;
    public javax.swing.JMenuItem miUserRestrictase;
    public javax.swing.JMenu mnuAnalisis;
    public javax.swing.JPopupMenu mnuCopy;
    public javax.swing.JMenu mnuEdit;
    public javax.swing.JMenu mnuFile;
    public javax.swing.JMenu mnuHelp;
    public javax.swing.JMenu mnuProperties;
    public javax.swing.JMenu mnuRestriction;
    public javax.swing.JMenu mnuTools;
    public javax.swing.JMenuItem pmiCopy;
    public javax.swing.JMenuItem pmiCut;
    public javax.swing.JMenuItem pmiDeleteFeature;
    public javax.swing.JMenuItem pmiEditFeature;
    public javax.swing.JMenuItem pmiFeature;
    public javax.swing.JMenuItem pmiFind;
    public javax.swing.JMenuItem pmiFindFeature;
    public javax.swing.JMenuItem pmiFindORF;
    public javax.swing.JMenuItem pmiGDeleteFeature;
    public javax.swing.JMenuItem pmiGEditFeature;
    public javax.swing.JMenuItem pmiGFeature;
    public javax.swing.JMenuItem pmiGPrimers;
    public javax.swing.JMenuItem pmiGroupBy10;
    public javax.swing.JMenuItem pmiGroupBy3;
    public javax.swing.JMenuItem pmiPaste;
    public javax.swing.JMenuItem pmiPasteInverted;
    public javax.swing.JMenuItem pmiPrimers;
    public javax.swing.JMenuItem pmiRestriction;
    public javax.swing.JRadioButtonMenuItem rbm10;
    public javax.swing.JRadioButtonMenuItem rbm3;
    public javax.swing.JRadioButtonMenuItem rbmCircular;
    public javax.swing.JRadioButtonMenuItem rbmLinear;
    /**
     * Read-only, with a white background, and handed to the toolbar as its end component in the
     * constructor.
     */
    public javax.swing.JTextField txtPosition;
    // End of variables declaration
}
