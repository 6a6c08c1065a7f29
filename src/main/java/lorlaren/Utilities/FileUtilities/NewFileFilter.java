package lorlaren.Utilities.FileUtilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * @description Class to provide filtering file types in the file dialogs.
 */
public class NewFileFilter extends FileFilter
	{
		/**
		 * @description Type unknown description.
		 */		
		private static String TYPE_UNKNOWN = "Type Unknown";
		
		/**
		 * @description Hidden file description.
		 */
		private static String HIDDEN_FILE = "Hidden File";
		
		/**
		 * @description Extensions array stored.
		 */
		String[] strExtension = new String[20];
		
		/**
		 * @description File description.
		 */
		String strDescription;
		
		/**
		 * @description Pointer to for extension adding.
		 */
		int intPointer;
		
		/**
		 * @description Constructor.
		 * @param description - File description.
		 */
		public NewFileFilter(String description)
			{
				strDescription = new String();
				intPointer = 0;
				strDescription = description;				
			}
		
		/**
		 * @description Checks whether the file with specified name is acceptable.
		 * @param f - File instance to check.
		 * @return True - if it is acceptable, false otherwise.
		 */
		@Override
		public boolean accept(File f) 
			{
				boolean blnAnswer = false;
				
				if (!f.isDirectory()) 
					{
						// The extension is the text after the last dot, lowercased. A name with no
						// dot is compared whole, e.g. "README" as "readme".
						String strFileExtension = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase();
						for (int cnt = 0; cnt < intPointer; cnt++)
							{
								if (strExtension[cnt].equals(strFileExtension)) 
									{
										blnAnswer = true;
									}
							}						
					} 
				else 
					{
						// Directories are always accepted so the dialog can still move into them.
						blnAnswer = true;
					}
				
				return(blnAnswer);
			}
		
		/**
		 * @description Sets extension.
		 * @param extension - Extension allowed.
		 */
		public void setExtension(String extension)
			{
				// Lowercasing here and in accept makes the match case-insensitive. The fixed array
				// holds at most 20 extensions.
				strExtension[intPointer] = extension.toLowerCase();
				intPointer++;				
			}
		
		/**
		 * @description Sets description format.
		 * @param description - Description for file.
		 */
		public void setDescription(String description)
			{
				strDescription = description;
			}
		
		/**
		 * @description Returns all extensions list to filter.
		 * @return String of extensions.
		 */
		public String getExtension()
			{
				StringBuilder sb = new StringBuilder();
				for (int cnt = 0; cnt < intPointer; cnt++)
					{
						// Extensions are joined with leading dots and no separator, e.g. "gbk" and
						// "gb" give ".gbk.gb".
						sb.append('.');
						sb.append(strExtension[cnt]);
					}
				return(sb.toString());
			}
		
		/**
		 * @description Returns current file description.
		 * @return File description.
		 */
		@Override
		public String getDescription()
			{
				return(strDescription);
			}
	}
