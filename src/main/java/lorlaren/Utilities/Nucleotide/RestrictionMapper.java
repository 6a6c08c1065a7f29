/*
 * Loads the restrictase list from the user file when it is built, first making sure the file
 * exists through RestoreUserRestrictases. ApplyRestrictionSites replaces the restriction-site
 * features of the main window's GML document with one feature for every match of every enzyme
 * sequence. The list is read only once, so later changes to the file are seen only by a new
 * mapper.
 */
package lorlaren.Utilities.Nucleotide;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.GML.Feature;
import lorlaren.Main;
import lorlaren.Utilities.FileUtilities.IniHolder;
import lorlaren.Utilities.FileUtilities.RestrictaseReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;

public class RestrictionMapper {

    /**
     * Supplies the GML document through getGml() on every call, so sites are always applied to the
     * document that is current at call time.
     */
    MainWindowCode mwcMain;
    Vector<Restrictase> vctRestrictases;
    public static final String RESTRICTASE_COLOR = "00AA00";
    public static final String USER_RESTRICTASES = "UserRestrictases.xml";
    public static final String DEFAULT_RESTRICTASES = "DefaultSet.xml";

    public RestrictionMapper(MainWindowCode frame)
    {
        this.mwcMain = frame;
        File fleRML = RestoreUserRestrictases();
        // If RestoreUserRestrictases returns null, the reader catches the resulting exception and
        // returns an empty list, so no sites are added.
        this.vctRestrictases = ReadXML(fleRML);
    }

    private Vector<Restrictase> ReadXML(File fleRML)
    {
        RestrictaseReader rsReader = new RestrictaseReader(fleRML);
        return rsReader.read();
    }

    public void ApplyRestrictionSites()
    {
        if(this.vctRestrictases == null)
            return;
        // Old sites are removed first so that repeated calls do not duplicate them.
        this.mwcMain.getGml().removeRestrictionSites();
        NucleotideSearcher nsSearcher = new NucleotideSearcher("GGGGGG", this.mwcMain.getGml().getSequence(), this.mwcMain.getGml().isLinear());
        Iterator<Restrictase> i = this.vctRestrictases.iterator();
        while(i.hasNext())
        {
            Restrictase resTemp = i.next();
            //Searching for restrictase
            nsSearcher.setPattern(resTemp.getSequence());
            int intFound = nsSearcher.SearchSequence();
            while(intFound != -1)
            {
                // Turns the 0-based hit into a 1-based inclusive range; a 6-letter site found at 4
                // spans 5..10. On a circular sequence with length 100, a hit at 97 gives 98..103,
                // past the sequence end.
                this.mwcMain.getGml().
                    addFeature(
                        new Feature(
                            Feature.TYPE_RESTRICTION_SITE,
                            RESTRICTASE_COLOR,
                            resTemp.getName(),
                            intFound + 1,
                            intFound + resTemp.getSequence().length(),
                            true
                            )
                        );
                intFound = nsSearcher.SearchSequence();
            }
        }
        nsSearcher = null;
    }

    /**
     * Returns the first entry whose name equals the argument exactly (case-sensitive), or null if
     * none does.
     */
    public Restrictase getRestrictase(String name)
    {
        Iterator<Restrictase> i = this.vctRestrictases.iterator();
        while(i.hasNext())
        {
            Restrictase rsTemp = i.next();
            if(rsTemp.getName().equals(name))
            {
                return rsTemp;
            }
        }
        return null;
    }

    /**
     * Returns the user file in the configuration directory. If it is absent, it is copied from the
     * copy under Main.getPath(). On IOException this returns null and deletes the file made by
     * createNewFile, so a later call copies again.
     */
    public static File RestoreUserRestrictases()
    {
        FileInputStream fisReader;
        InputStreamReader isrReader;
        BufferedReader brResder = null;
        FileOutputStream fosWriter = null;
        File fleUserBackup;
        // The user copy lives in the configuration directory; the bundled copy below is found by
        // appending the name directly to Main.getPath(), with no separator added.
        File fleRML = new File(IniHolder.getConfPath() + File.separator + USER_RESTRICTASES);
        if(!fleRML.exists())
        {
            fleUserBackup = new File(Main.getPath() + USER_RESTRICTASES);
            try
            {
                // The empty file is created before copying, so the catch can delete it and a later
                // call will try the copy again.
                fleRML.createNewFile();
                fisReader = new FileInputStream(fleUserBackup);
                isrReader = new InputStreamReader(fisReader);
                brResder = new BufferedReader(isrReader);
                fosWriter = new FileOutputStream(fleRML);
                String s = brResder.readLine();
                while(s != null)
                {
                    // Copies line by line and writes a newline after each line, so line endings
                    // become newlines and the file ends with one; the bytes use the platform
                    // default charset.
                    fosWriter.write((s + "\n").getBytes());
                    s = brResder.readLine();
                }
                fosWriter.flush();
                brResder.close();
                brResder = null;
                isrReader.close();
                isrReader = null;
                fisReader.close();
                fisReader = null;
            }
            catch(IOException ex)
            {
                fleRML.delete();
                return null;
            }
            finally
            {
                // Closing the reader also closes the streams under it.
                try
                {
                    if(brResder != null)
                        brResder.close();
                    if(fosWriter != null)
                        fosWriter.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        return fleRML;
    }
}
