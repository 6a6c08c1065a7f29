package lorlaren.Controllers.Main;

import lorlaren.GML.GML;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Serves both miCreate (new molecule) and miRename (rename the current one), each through the same
 * name prompt.
 */
public class NewGmlListener implements ActionListener
    {
    MainWindowCode mwcMain;


    public NewGmlListener(MainWindowCode main)
    {
        mwcMain = main;
    }


    public void actionPerformed(ActionEvent e)
    {

        // The save prompt is shown only for miCreate; a rename keeps the document, so nothing is
        // asked.
        if(mwcMain.getGml() != null && mwcMain.getGml().isModifyed()
           && (e.getSource().equals(mwcMain.miCreate)))
        {//this code ask user need he to save this fail
            int intSave = JOptionPane.showConfirmDialog(mwcMain,
                    "The file was modifyed. you want to save it?");
            if(intSave == JOptionPane.CANCEL_OPTION)
            {//if user select cancel then do nothing(leave program as early)
                return;
            }
            if(intSave == JOptionPane.YES_OPTION)
            {//if user select yes then save file and move further
                // Passes true when no file is opened yet, the same rule SaveListener uses.
                mwcMain.Save(mwcMain.getOpenedFile() == null);
            }
            /*
            if user select not save current file just
            not saving this file changes. program can ignore
            this operation
             */
        }
        String strOldName;
        if(mwcMain.getGml() == null)
        {
            strOldName = "";
        }
        else
        {
            strOldName = mwcMain.getGml().getName();
        }

        String strName = JOptionPane.showInputDialog(mwcMain, "Enter the name of molecule.", strOldName);
        strOldName = null;
        // Null means the name dialog was cancelled and nothing changes; an empty name is accepted.
        if(strName == null)
        {
            return;
        }

        if(e.getSource().equals(mwcMain.miRename))
        {
            // A rename needs an open document, because getGml() is used here without a check.
            mwcMain.getGml().setName(strName);
            mwcMain.LoadGML();
        }
        else
        {
            // Any source other than miRename replaces the document with a new empty GML of that
            // name.
            GML gmlNew = new GML(strName, "", "");
            mwcMain.setGML(gmlNew);
        }
    }

}
