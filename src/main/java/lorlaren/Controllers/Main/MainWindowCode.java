/*
 * Drives the main window. It wires one listener object per action to the buttons, menu items and
 * popup items, and each listener gets this window so it can call back. The class holds the state
 * the listeners share: the current GML, the file it was opened from, the undo cache, the graphics
 * and restriction mapper, and the sequence searcher. setGML(non-null) runs LoadGML, which pushes
 * the molecule into the cache, renders the HTML text and the map, and then enables controls
 * through ManageObjects. Undo and Redo swap in a cached molecule and reload the text and graphics
 * without pushing to the cache again. Save and ConfirmClose write the molecule through GMLWriter
 * and clear its modified flag.
 */
package lorlaren.Controllers.Main;

import lorlaren.Controls.CopyMenuItem;
import lorlaren.Controls.CopyMouseListener;
import lorlaren.Controls.GeneCodePane;
import lorlaren.Controls.GraphicsPanel;
import lorlaren.Controls.PopupCopyPasteListener;
import lorlaren.GML.GML;
import lorlaren.GML.GMLCache;
import lorlaren.GML.Graphics.GeneGraphics;
import lorlaren.Interfaces.Main.MainWindow;
import lorlaren.Interfaces.Messages.ErrorMessage;
import lorlaren.Interfaces.Messages.YesNoMessage;
import lorlaren.Utilities.FileUtilities.GMLWriter;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.NewFileFilter;
import lorlaren.Utilities.Nucleotide.NucleotideSearcher;
import lorlaren.Utilities.Nucleotide.RestrictionMapper;

import java.awt.Graphics;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

/**
 * <p>
 * Description: Display Nucleotide Sequence and perform ORF, restriction analis,
 * mutation etc.
 * </p>
 */
public class MainWindowCode extends MainWindow {
	

	//Observed objects to modification
	public final static int METHOD_LOAD = 0;
	public final static int METHOD_SAVED = 1;
	/**
	 * ManageObjects has no branch for this code or for METHOD_SELECT_FEATURE, so passing either
	 * one leaves every control unchanged.
	 */
	public final static int METHOD_SELECT_SEQ = 2;
	public final static int METHOD_SELECT_FEATURE = 3;
	public final static int METHOD_MODIFYED = 4;
	public final static int METHOD_CLOSED = 5;

	//Messages
	public final static String SAVE_REQUEST = "The file was modifyed. you want to save it?";
	public final static String NEW_NAME_REQUEST = "Enter the name of molecule.";
	//GML data. Main Object of program
	private GML gmlCurrent = null;

	//file what was opened and will use to save the data.
	private File fleOpened = null;

	//Storage of the sequence for redo/undo functions
	private GMLCache gchGMLs;

	//Store Graphics data of the program
	public GeneGraphics ggrGraph;

	//Perform restriction analis for the program
	public RestrictionMapper rmGML;

	//Perform sequence search
	private NucleotideSearcher nsSearch = null;

	//Search for features
	private FindFeatureListener fflFeatureListener;


	//Overriden methods
	@Override
	public void paint(Graphics g) {
		// The map is drawn after the frame has painted itself, so each repaint puts the gene map
		// back on top; ReloadGraphics does nothing until a molecule has been loaded.
		super.paint(g);
		ReloadGraphics();
	}

	/**
	 * Creates the main window and wires the listeners to its controls.
	 */
	public MainWindowCode() {
		//define diaplays
		((GeneCodePane)this.jepCode).setOutPosComponent(this.txtPosition);

		//Assign events
		//newfile
		NewGmlListener nglNew = new NewGmlListener(this);
		// One listener object serves the toolbar button and both menu items, so any state it keeps
		// is shared across all three sources.
		btnNew.addActionListener(nglNew);
		miCreate.addActionListener(nglNew);
		miRename.addActionListener(nglNew);

		//open file
		OpenListener olOpen = new OpenListener(this);
		btnOpen.addActionListener(olOpen);
		miOpen.addActionListener(olOpen);

		//save file		
		SaveListener slSave = new SaveListener(this);
		btnSave.addActionListener(slSave);
		miSaveAs.addActionListener(slSave);
		miSave.addActionListener(slSave);

		//close
		miClose.addActionListener(new CloseListener(this));

		//restriction
		miRestriction.addActionListener(new RestrictaseListener(this));

		//TMCalc-DaltonCalc
		ToolListener tlTools = new ToolListener(this);
		miDaltonCalc.addActionListener(tlTools);
		miTmCalc.addActionListener(tlTools);

		//Current Sequence
		jepCode.addKeyListener(new TextListener(this));

		//menu dropdown redraw handling
		MenuDropdownListener mdlRedrower = new MenuDropdownListener(this);
		mnuFile.addMenuListener(mdlRedrower);
		mnuEdit.addMenuListener(mdlRedrower);
		mnuAnalisis.addMenuListener(mdlRedrower);
		mnuProperties.addMenuListener(mdlRedrower);
		mnuTools.addMenuListener(mdlRedrower);
		mnuHelp.addMenuListener(mdlRedrower);

		//catch resize events
		this.addComponentListener(new MainWindowListener(this));

		//main Frame position
		this.setLocation(300, 150);

		//main Frame focus
		this.addWindowFocusListener(new MainFocusListener(this));

		//store window position and size
		this.addWindowListener(new WindowStateWriter());

		//Read main window location
		if (IniHolder.ReadValue("MainX") != null &&
			IniHolder.ReadValue("MainY") != null) {
			// The stored position replaces the default 300,150 only when both keys are present;
			// Integer.parseInt throws NumberFormatException if either stored value is not an
			// integer.
			this.setLocation(Integer.parseInt(IniHolder.ReadValue("MainX")),
							 Integer.parseInt(IniHolder.ReadValue("MainY")));
		}

		//mouse events
		MainMouseListener pclMain = new MainMouseListener(this);
		// This single MainMouseListener is shared by the frame, the text pane, the graphics panel
		// and, further down, the position field.
		this.addMouseListener(pclMain);
		this.jepCode.addMouseListener(pclMain);
		((GeneCodePane)jepCode).setHost(this);
		// The GraphicsMouseMoveListener added next must stay the last motion listener on
		// jpnGraphics, because LoadGML takes the last entry of getMouseMotionListeners() and casts
		// it to that type to clear the selection; a motion listener added after it would break
		// that cast.
		this.jpnGraphics.addMouseListener(pclMain);

		//mouse move on graphics, used to edit selection
		this.jpnGraphics.addMouseMotionListener(new GraphicsMouseMoveListener(this));

		//ignore system repaints
		this.jpnGraphics.setIgnoreRepaint(true);

		//catch mouse events to ensure the popup link to right elements.
		this.jpmGraphics.addPopupMenuListener(new PopupGraphicsListener(this, this.jpmGraphics));
		this.jpmCode.addPopupMenuListener(new PopupTextListener(this, this.jpmCode));

		//Redo/undo
		UndoRedoListener urListener = new UndoRedoListener(this);
		// Both items share one listener; Undo and Redo below return at once while there is no
		// cache or nothing to step to.
		miUndo.addActionListener(urListener);
		miRedo.addActionListener(urListener);

		//Copy
		CopyListener cpListener = new CopyListener(this);
		pmiCopy.addActionListener(cpListener);
		miCopy.addActionListener(cpListener);

		//paste
		PasteListener plListener = new PasteListener(this);
		pmiPaste.addActionListener(plListener);
		miPaste.addActionListener(plListener);
		// The plain and inverted paste items, in both the menu and the popup, go to the same
		// listener.
		pmiPasteInverted.addActionListener(plListener);
		miPasteInverted.addActionListener(plListener);

		//cut
		CutListener clListener = new CutListener(this);
		miCut.addActionListener(clListener);
		pmiCut.addActionListener(clListener);

		//update frames section
		this.jspGraphics.getViewport().addChangeListener(new GraphicsViewportListener(this));

		//features:listen action and right menu
		FeaturesListener flFeature = new FeaturesListener(this);
		miFeature.addActionListener(flFeature);
		pmiFeature.addActionListener(flFeature);
		pmiGFeature.addActionListener(flFeature);

		//editing feature
		EditFeatureListener efcEdit = new EditFeatureListener(this);
		miEditFeature.addActionListener(efcEdit);
		pmiEditFeature.addActionListener(efcEdit);
		pmiGEditFeature.addActionListener(efcEdit);

		//deleting feature
		DeleteFeatureListener dflDelete = new DeleteFeatureListener(this);
		miDeleteFeature.addActionListener(dflDelete);
		pmiDeleteFeature.addActionListener(dflDelete);
		pmiGDeleteFeature.addActionListener(dflDelete);

		//Show/Hide features listener
		ShowFeaturesListener sflListener = new ShowFeaturesListener(this);
		chkFeatures.addActionListener(sflListener);
		mhkFeatures.addActionListener(sflListener);

		//Show/hide restriction sites
		ShowRestrictionListener srlListener = new ShowRestrictionListener(this);
		chkRestriction.addActionListener(srlListener);
		mhkRestriction.addActionListener(srlListener);

		//Show/hide ORFs
		ShowORFListener sorORFListener = new ShowORFListener(this);
		chkORF.addActionListener(sorORFListener);
		mhkORFs.addActionListener(sorORFListener);

		//Linear section
		CircularLinearListener cllCinear = new CircularLinearListener(this);
		btnCircular.addActionListener(cllCinear);
		btnLinear.addActionListener(cllCinear);
		rbmCircular.addActionListener(cllCinear);
		rbmLinear.addActionListener(cllCinear);

		//JMenu handlers
		MenuItemMouseListener milPopups = new MenuItemMouseListener();

		//picture export
		SavePictureListener splPicture = new SavePictureListener(this);
		btnPic.addActionListener(splPicture);
		miPicture.addActionListener(splPicture);

		//ORFs
		FindORFListener folORF = new FindORFListener(this);
		pmiFindORF.addActionListener(folORF);
		miORF.addActionListener(folORF);
		btnORF.addActionListener(folORF);

		//Translating ORFs
		this.miTranslate.addActionListener(new TranslateListener(this));

		//Primer search
		PrimerListener plPrimers = new PrimerListener(this);
		btnPrimers.addActionListener(plPrimers);
		miPrimers.addActionListener(plPrimers);
		pmiGPrimers.addActionListener(plPrimers);
		pmiPrimers.addActionListener(plPrimers);

		//Sequence Search
		FindSeqListener fslSearch = new FindSeqListener(this);
		pmiFind.addActionListener(fslSearch);
		miFind.addActionListener(fslSearch);

		//Features Search
		this.fflFeatureListener = new FindFeatureListener(this);
		// The feature listener is kept in a field because ManageObjects calls its reset() on load
		// and on modification, so it must exist before the first ManageObjects call.
		miFindFeature.addActionListener(fflFeatureListener);
		pmiFindFeature.addActionListener(fflFeatureListener);

		//Inversion
		miInverter.addActionListener(new InverSeqListener(this));

		//Contigs
		miContig.addActionListener(new ContigListener(this));

		//copy cursor postion
		txtPosition.addMouseListener(new CopyMouseListener(mnuCopy));
		// The position field gets both the copy popup listener and the shared main mouse listener.
		txtPosition.addMouseListener(pclMain);
		mnuCopy.addPopupMenuListener(new PopupCopyPasteListener((CopyMenuItem)miCopyPos, null));

			//User restriction 
		this.miUserRestrictase.addActionListener(new UserRestrictaseListener(this));

		//Grouping
		GroupByListener gblGrouping = new GroupByListener(this);
		pmiGroupBy10.addActionListener(gblGrouping);
		pmiGroupBy3.addActionListener(gblGrouping);
		rbm10.addActionListener(gblGrouping);
		rbm3.addActionListener(gblGrouping);

		//About window
		miAbout.addActionListener(new AboutListener(this));

		//Help listener
		HelpListener hpListener = new HelpListener(this);
		miHelp.addActionListener(hpListener);
		miLicense.addActionListener(hpListener);

		//remove text focus while clicked on menu
		for (int i = 0; i < this.jpmCode.getComponentCount(); i++) {
			// Only components whose class is exactly JMenuItem match (getClass().equals, not
			// instanceof), so separators and JMenuItem subclasses in the text popup get no
			// milPopups listener.
			if (this.jpmCode.getComponents()[i].getClass().equals(JMenuItem.class)) {
				((JMenuItem)this.jpmCode.getComponents()[i]).addMouseListener(milPopups);
			}
		}
		// The same exact-class filter is applied to the graphics popup.
		for (int i = 0; i < this.jpmGraphics.getComponentCount(); i++) {
			if (this.jpmGraphics.getComponents()[i].getClass().equals(JMenuItem.class)) {
				((JMenuItem)this.jpmGraphics.getComponents()[i]).addMouseListener(milPopups);
			}
		}
	}

	//Methods 
	public void resetCache() {
		// With the cache dropped, Undo and Redo do nothing, and the next LoadGML starts a fresh
		// GMLCache that holds only the molecule it loads, which discards the earlier history.
		this.gchGMLs = null;
	}

	/**
	 * The field is set before LoadGML runs because LoadGML reads gmlCurrent; null takes the unload
	 * path instead.
	 */
	public void setGML(GML gml) {
		this.gmlCurrent = gml;
		if (gml != null) {
			this.LoadGML();
		}
		else {
			UnloadGML();
		}
	}

	public GML getGml() {
		return this.gmlCurrent;
	}

	public GMLCache getGcache() {
		return this.gchGMLs;
	}

	public File getOpenedFile() {
		return this.fleOpened;
	}

	public void setOpenedFile(File opened) {
		this.fleOpened = opened;
	}

	/**
	 * The method value matches at most one of the independent if blocks below.
	 */
	public void ManageObjects(int method) {
		if (method == METHOD_LOAD) {
			//turn off objects related to previous search; the next search follows the loaded GML
			this.nsSearch = null;

			//when loaded turn on or off buttons according to GML loaded
			if (this.gmlCurrent != null) {
				// The save button follows the loaded molecule's modified flag, so a molecule that
				// arrives already modified can be saved at once.
				btnSave.setEnabled(this.gmlCurrent.isModifyed());
				mnuRestriction.setEnabled(true);
				miRestriction.setEnabled(true);
				this.jepCode.setEnabled(true);
				this.miClose.setEnabled(true);

				this.chkFeatures.setEnabled(true);
				this.chkFeatures.setSelected(this.gmlCurrent.isFeaturesShown());
				// The ORF box is enabled only while features are shown, and it reads the features
				// box after that box has been set from the GML just above.
				this.chkORF.setEnabled(this.chkFeatures.isSelected());
				this.chkORF.setSelected(this.gmlCurrent.isORFShown());

				// Only the switch to the other form is offered: a linear molecule enables the
				// circular button, and a circular one enables the linear button.
				this.btnCircular.setEnabled(this.gmlCurrent.isLinear());
				btnLinear.setEnabled(!this.gmlCurrent.isLinear());

				this.btnPic.setEnabled(true);
				this.btnORF.setEnabled(true);
				this.btnPrimers.setEnabled(true);

				this.fflFeatureListener.reset();
			}
		}

		if (method == METHOD_SAVED) {//nothing need to enable
			this.btnSave.setEnabled(false);
		}

		// This branch reads gmlCurrent without a null check, so it needs a loaded molecule; it
		// only ever enables the save button and never disables it.
		if (method == METHOD_MODIFYED) {
			//turn off objects related to previous search
			if (this.nsSearch != null) {
				this.nsSearch.reset();
			}

			if (this.gmlCurrent.isModifyed()) {
				this.btnSave.setEnabled(true);
			}
			this.jepCode.setEnabled(true);
			this.fflFeatureListener.reset();
		}

		// The controls are reset to their no-document state and the position text is cleared.
		if (method == METHOD_CLOSED) {
			//turn off objects related to previous search
			if (this.nsSearch != null) {
				this.nsSearch.reset();
			}
			this.btnSave.setEnabled(false);
			this.jepCode.setEnabled(false);
			this.mnuRestriction.setEnabled(false);
			this.miRestriction.setEnabled(false);

			this.chkFeatures.setEnabled(false);
			this.chkFeatures.setSelected(false);
			this.chkORF.setEnabled(false);
			this.chkORF.setSelected(false);

			this.btnCircular.setEnabled(false);
			this.btnLinear.setEnabled(false);

			this.btnPic.setEnabled(false);
			this.btnORF.setEnabled(false);
			this.btnPrimers.setEnabled(false);

			txtPosition.setText("");
		}
	}

	/**
	 * Undo replaces gmlCurrent with the cache's previous entry and reloads the text and graphics
	 * directly rather than through LoadGML, so the restored molecule is not put into the cache
	 * again and ManageObjects is not run.
	 */
	public void Undo() {
		//check is able
		if (this.gchGMLs == null || !this.gchGMLs.hasPreviouse()) {
			return;
		}

		//Undo
		this.gmlCurrent = this.gchGMLs.getUndo();
		LoadText();
		// The caret is placed after LoadText because replacing the document resets it;
		// setCaretPosition throws IllegalArgumentException if the cached position is past the end
		// of the new text.
		this.jepCode.setCaretPosition(this.gchGMLs.getCurrentCursor());
		LoadGraphics();
	}

	/**
	 * Redo mirrors Undo in the forward direction through the cache.
	 */
	public void Redo() {
		//check is able
		if (this.gchGMLs == null || !this.gchGMLs.hasNext()) {
			return;
		}

		//Redo
		this.gmlCurrent = this.gchGMLs.getRedo();
		LoadText();
		this.jepCode.setCaretPosition(this.gchGMLs.getCurrentCursor());
		LoadGraphics();
	}

	/**
	 * Unloading clears the undo history, the text, the map image and the graphics object, and
	 * restores the default title.
	 */
	public void UnloadGML() {
		this.gchGMLs = null;
		this.jepCode.setText("");

		//free mem
		this.jpnGraphics.getGraphics().dispose();

		// Sizing the panel to the viewport leaves an empty panel that fills the visible area
		// without needing scrolling.
		this.jpnGraphics.setSize(this.jspGraphics.getViewport().getSize());
		this.jpnGraphics.setPreferredSize(this.jspGraphics.getViewport().getSize());

		this.ggrGraph.gmmMolMap = null;
		this.ggrGraph = null;

		((GraphicsPanel)this.jpnGraphics).setImage(null);
		this.setTitle("Gene Studio");
	}

	/**
	 * LoadGML requires gmlCurrent to be non-null. rmGML is rebuilt only when restriction sites are
	 * shown; otherwise it keeps whatever value it already had.
	 */
	public void LoadGML() {
		//Restriction mapper
		if (this.gmlCurrent.isRestrictionSitesShown()) {
			this.rmGML = new RestrictionMapper(this);
			this.rmGML.ApplyRestrictionSites();
		}

		//creating cache if needed
		if (this.gchGMLs == null) {
			// The first load seeds the cache; every later load appends the molecule and the
			// current caret position to the existing history, which is what Undo steps back
			// through.
			this.gchGMLs = new GMLCache(this.gmlCurrent, this.jepCode.getCaretPosition());
		}
		else {
			this.gchGMLs.put(this.gmlCurrent, this.jepCode.getCaretPosition());
		}

		//Window changes
		this.setTitle(this.gmlCurrent.getName());

		//remove selections
		MouseMotionListener mml[] = this.jpnGraphics.getMouseMotionListeners();
		((GraphicsMouseMoveListener) mml[mml.length - 1]).resetSelection();

		//load
		LoadText();
		// The text is loaded before the graphics, and the controls are updated only after both
		// have been loaded.
		LoadGraphics();

		//update controls
		this.ManageObjects(MainWindowCode.METHOD_LOAD);

		//focus the sequence text
		this.jepCode.requestFocus();
	}

	/**
	 * The content type is set before setText so that the markup from getHTMLSequence is rendered
	 * rather than shown as raw text.
	 */
	private void LoadText() {
		this.jepCode.setContentType("text/html");
		this.jepCode.setText(this.gmlCurrent.getHTMLSequence());
	}

	/**
	 * A new GeneGraphics is built for each load; adjustPanel sizes the panel, and repaint leads
	 * through paint to ReloadGraphics and draw.
	 */
	private void LoadGraphics() {
		this.ggrGraph = new GeneGraphics(this.gmlCurrent, this.jpnGraphics);
		this.ggrGraph.adjustPanel();
		this.repaint();
	}

	/**
	 * Both of the next methods are guarded so that they do nothing while no molecule is loaded.
	 */
	public void ReloadGraphics() {
		if (this.ggrGraph != null) {
			this.ggrGraph.draw();
		}
	}

	public void RescaleGraphics() {
		if (this.ggrGraph != null) {
			this.ggrGraph.adjustPanel();
		}
	}

	/**
	 * With newfile false, the molecule is written to the opened file by constructing a GMLWriter,
	 * and the writer is not used afterwards. If construction throws, an error is shown and the
	 * modified flag is left set.
	 */
	public void Save(boolean newfile) {
		if (!newfile) { //Saving file
			GMLWriter gmWriter;
			try {
				gmWriter = new GMLWriter(this.getGml(), this.getOpenedFile());
			}
			catch (Exception e) {
				new ErrorMessage(this, "<html>Unable to save file!</html>").setVisible(true);
				return;
			}
			//disable save button
			this.getGml().resetModifyed();
			gmWriter = null;
			this.ManageObjects(METHOD_SAVED);
		}
		else { //asking save file name
			NewFileFilter filter = new NewFileFilter("Gene studio format");
			filter.setExtension("gml");

			JFileChooser saveFileDialog;
			// The chooser opens in the last directory used for saving, taken from the
			// "HomeDirSave" key, or in JFileChooser's default directory when no such key is
			// stored.
			if (IniHolder.ReadValue("HomeDirSave") == null) {
				saveFileDialog = new JFileChooser();
			}
			else {
				saveFileDialog = new JFileChooser(new File(IniHolder.ReadValue("HomeDirSave")));
			}
			saveFileDialog.addChoosableFileFilter(filter);

			// The molecule's name is offered as the file name.
			saveFileDialog.setSelectedFile(new File(this.gmlCurrent.getName()));

			int intSaveDialogHolder = saveFileDialog.showSaveDialog(this);

			// Cancel or error leaves everything unchanged, including the modified flag, which
			// ConfirmClose relies on; any other result goes on to save.
			if (intSaveDialogHolder == JFileChooser.CANCEL_OPTION ||
				intSaveDialogHolder == JFileChooser.ERROR_OPTION) {
				;
			}
			else {
				// ".gml" is appended when the name has no dot or its last dot-suffix is not
				// exactly ".gml", and the check is case-sensitive: "p" becomes "p.gml", "p.txt"
				// becomes "p.txt.gml" and "p.GML" becomes "p.GML.gml".
				if (saveFileDialog.getSelectedFile().getName().lastIndexOf('.') == -1 ||
					!saveFileDialog.getSelectedFile().getName().substring(
					saveFileDialog.getSelectedFile().getName().lastIndexOf('.')).equals(".gml")) {
					saveFileDialog.setSelectedFile(new File(saveFileDialog.getSelectedFile().
															getAbsolutePath() + ".gml"));
				}

				//Saving file
				GMLWriter gmWriter;
				try {
					gmWriter = new GMLWriter(this.getGml(), saveFileDialog.getSelectedFile());
				}
				catch (Exception e) {
					new ErrorMessage(this, "<html>Unable to save file!</html>").setVisible(true);
					return;
				}
				// The opened file changes only after the write succeeds, so later plain saves go
				// to the new path.
				this.setOpenedFile(saveFileDialog.getSelectedFile());
				//disable save button
				this.ManageObjects(MainWindowCode.METHOD_SAVED);

				// Only the directory part is stored, so "/data/seq/p.gml" is saved as "/data/seq".
				IniHolder.WriteValue("HomeDirSave",
									 saveFileDialog.getSelectedFile().getAbsolutePath().substring(0,
						saveFileDialog.getSelectedFile().getAbsolutePath().lastIndexOf(File.separatorChar)));

				this.getGml().resetModifyed();
				gmWriter = null;
			}

		}
	}

	/**
	 * Returns true when the close may proceed. A dialog result of 1 means yes and 0 means no; any
	 * other result cancels the close.
	 */
	public boolean ConfirmClose() {
		if (this.getGml() != null && this.getGml().isModifyed()) {
			YesNoMessage ynmConfirm = new YesNoMessage(this,
					"<html>The file was modifyed. Would you like to save it?</html>", true);
			ynmConfirm.setVisible(true);
			if (ynmConfirm.getResult() == 1) { //yes
				// A file that was never saved is saved under a name asked from the user; a
				// cancelled save leaves the molecule modified and cancels the close.
				this.Save(this.fleOpened == null);
				// After a save attempt, the close goes ahead only if the save cleared the modified
				// flag.
				return !this.getGml().isModifyed();
			}
			else if (ynmConfirm.getResult() == 0) { //no
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return true;
		}
	}

	/**
	 * Loading a molecule sets the searcher back to null, while a modification or a close only
	 * resets it.
	 */
	public NucleotideSearcher getSearcher() {
		return nsSearch;
	}

	public void setSearcher(NucleotideSearcher searcher) {
		this.nsSearch = searcher;
	}




}
