package lorlaren;

import lorlaren.Controllers.Main.MainWindowCode;
import lorlaren.Utilities.FileUtilities.IniHolder;

/**
 * Holds the application name and version that other classes put into their output, such as the
 * saved contig page title.
 */
public class Main {

    // Globals

    public final static String APP_NAME = "Gene Studio";
    public final static String APP_VERSION = "0.7";

    /**
     * Returns the directory where the application runs
     *
     * @return The directory where the application runs
     */
    public static String getPath() {
        String strPath = Main.class.getProtectionDomain().getCodeSource().getLocation().getFile();
        // When run from the IDE build folder, step up to the project folder, e.g.
        // ".../LorlaRen/build/classes/" gives ".../LorlaRen/".
        if (strPath.endsWith("NetBeansProjects/LorlaRen/build/classes/")) {
            return strPath.substring(0, strPath.lastIndexOf("build/classes/"));
        } else {
            // Otherwise keep everything up to and including the last slash of the code location,
            // which is a URL path on every system.
            return strPath.substring(0, strPath.lastIndexOf('/') + 1);
        }
    }

    /**
     * The application's enter point
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
        // Fire up IniHolder and let it read User.ini
        IniHolder.Init("User.ini");
        // Fire the main window
        MainWindowCode mainForm = new MainWindowCode();
        mainForm.setVisible(true);
    }
}
