/*
 * Builds the user restrictase window. It loads the user's saved set and, when DefaultSet.xml
 * exists under the program path, the default set. It then fills the user list with the user names
 * and the other list with the default names not already in the user set. The Add and Delete
 * buttons share this object through AddDelListener, which edits the vectors returned by the
 * getters, and OKListener writes the user vector back out.
 */
package lorlaren.Controllers.Restriction.UserRestrictases;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Interfaces.Restriction.UserRestrictases;
import lorlaren.Main;
import lorlaren.Utilities.FileUtilities.RestrictaseReader;
import lorlaren.Utilities.Nucleotide.Restrictase;
import lorlaren.Utilities.Nucleotide.RestrictionMapper;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Controller for restrictases adding/removing for user window
 * 
 *
 */
public class UserRestrictasesCode extends UserRestrictases{
    
    private Vector<Restrictase> vctUser;    
    private Vector<Restrictase> vctAll;
    private MainWindowCode mwcHost;
    private DefaultListModel dlmUser;
    private DefaultListModel dlmRemaining;    
    
    /**
     * Creates window for user, adding user restrictases 
     * @param host
     */
    public UserRestrictasesCode(MainWindowCode host){
        super(host);       
        btnAdd.addActionListener(new AddDelListener(this, lstDefault, lstUser, true));
        btnDelete.addActionListener(new AddDelListener(this, lstUser, lstDefault, false));
        btnOK.addActionListener(new OKListener(this));        
        vctUser = new Vector<Restrictase>();
        vctAll = new Vector<Restrictase>();
        mwcHost = host;
        File fleRML = null;
        dlmUser = new DefaultListModel();
        dlmRemaining = new DefaultListModel();        
        fleRML = RestrictionMapper.RestoreUserRestrictases();        
        RestrictaseReader rsUser = new RestrictaseReader(fleRML);        
        vctUser = rsUser.read();
        rsUser = null;      
        
        // Without the default file the full list stays empty, so the left list starts empty and
        // Add has nothing to move.
        if (new File(Main.getPath() + "DefaultSet.xml").exists()){                
            fleRML = new File(Main.getPath() + "DefaultSet.xml");
            RestrictaseReader rsDefault = new RestrictaseReader(fleRML);
            vctAll = rsDefault.read();
            rsDefault = null;
        }
       
        Iterator<Restrictase> i = vctUser.iterator();
        
        while(i.hasNext()){ 
            dlmUser.addElement(i.next().getName());
        }
        
        Iterator<Restrictase> i1 = vctAll.iterator();
        
        while(i1.hasNext()){
            Restrictase resTemp = i1.next();
            
            // Membership is tested with contains, which compares whole Restrictase objects through
            // their equals method rather than by the displayed name.
            if (!vctUser.contains(resTemp)){
                dlmRemaining.addElement(resTemp.getName());
            }
        }
        
        lstDefault.setModel(dlmRemaining);
        lstUser.setModel(dlmUser);
    }
    
    /**
     * Returns all user restrictases
     * @return
     */
    public Vector<Restrictase> getUserRestrictases(){
        // Returns the field itself, so changes made by the listeners are what OKListener later
        // writes.
        return vctUser;
    }
    
    /**
     * Returns default set of restrictases
     * @return
     */
    public Vector<Restrictase> getAllList(){
        return vctAll;
    }
}
