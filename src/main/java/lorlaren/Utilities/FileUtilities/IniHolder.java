package lorlaren.Utilities.FileUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * @description Reads values stored in program's INI file.
 */
public class IniHolder 
	{
		/**
		 * The state is static, so Init must run before ReadValue or WriteValue.
		 */
		private static File fleIni;
		private static Hashtable<String, String> hashIni;
		
		/**
		 * @description Initializes the holder. Creates program's config folder
		 * if it is not exist as well as config file.
		 * @param ininame - name of the file to create with the properties
		 */
		public static void Init(String ininame)
			{
				FileInputStream fisIni = null;
				InputStreamReader isrIni = null;
				BufferedReader brIni = null;

				try
					{
						hashIni = new Hashtable<String, String>();
						String strConfPath = getConfPath();
						
						File fleConfig = new File(strConfPath);
						
						if (!fleConfig.exists())
							{
								// mkdir creates only the last folder, so the home directory must
								// already exist.
								fleConfig.mkdir();
								fleIni = new File(strConfPath+File.separator+ininame);
								fleIni.createNewFile();
							}
						else
							{
								fleIni = new File(strConfPath+File.separator+ininame);
								if (!fleIni.exists())
									{
										fleIni.createNewFile();
									}
							}						
							
						fisIni = new FileInputStream(fleIni);
						isrIni = new InputStreamReader(fisIni);
						brIni = new BufferedReader(isrIni);						
						String s = brIni.readLine();

						while (s != null)
							{					
								int intFirstQoute = 0;							
								for (int i = 0; i < s.length(); i++)
									{
										if (s.charAt(i) == '\"')
											{
												intFirstQoute = i;
												break;	 
											}
									}						
									// Each line has the form key "value". The key ends one
									// character before the first quote and the value lies between
									// the first and last quotes, e.g. width "800" gives width and
									// 800. Other lines, empty ones included, are skipped.
									if (intFirstQoute > 0 && s.lastIndexOf("\"") > intFirstQoute)
										{
											hashIni.put(s.substring(0,intFirstQoute-1).trim(), s.substring(intFirstQoute+1,s.lastIndexOf("\"")).trim());
										}
									s = null; 												
									s = brIni.readLine();							 
							}
					}			
				catch(IOException e)
					{					
						e.printStackTrace();
					}
				finally
					{
						try
							{
								if (fisIni != null)
									{
										fisIni.close();
									}
							}
						catch(IOException e)
							{
								e.printStackTrace();
							}
						fisIni = null;
						isrIni = null;
						brIni = null;			
					}
			}
		
		public static String ReadValue(String name)
			{				
				// Returns null for a key absent from the file.
				return(hashIni.get(name));				
			}
		
		public static void WriteValue(String name, String value)
			{							
				// Each write rewrites the whole file from the table, in Hashtable order rather
				// than insertion order.
				hashIni.put(name, value);			
				fleIni.delete();
				FileOutputStream fosIni = null;
				try
					{
						fleIni.createNewFile();
						fosIni = new FileOutputStream(fleIni);
			
						for (Iterator<String> i = hashIni.keySet().iterator();i.hasNext();)
							{
								String strKey = i.next();						
								// getBytes uses the platform default charset, and each line ends
								// with CR LF.
								fosIni.write((strKey+" \""+hashIni.get(strKey)+"\"").getBytes());
								fosIni.write(13);
								fosIni.write(10);
							}
						fosIni.flush();
					}
				catch(IOException e)
					{
						e.printStackTrace();
					}
				finally
					{
						try
							{
								if (fosIni != null)
									{
										fosIni.close();
									}
							}
						catch(IOException e)
							{
								e.printStackTrace();
							}
						fosIni = null;
					}
			}
		
		public static String getConfPath()
			{
				// Gives $HOME/.Gene Studio, or on Windows HOMEDRIVE plus HOMEPATH plus "Gene
				// Studio".
				if (!System.getProperty("os.name").toLowerCase().startsWith("windows"))
					{
						return(System.getenv("HOME")+File.separator+"."+"Gene Studio");
					}
				else
					{
						return(System.getenv("HOMEDRIVE")+System.getenv("HOMEPATH")+File.separator+"Gene Studio");
					}
			}
	}
