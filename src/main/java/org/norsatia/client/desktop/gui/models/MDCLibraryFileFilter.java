package org.norsatia.client.desktop.gui.models;

import java.io.File;
import java.util.ArrayList;

import org.norsatia.client.desktop.model.MDCLibraryModel;

/**
 * <code>MDCLibraryFileFilter</code> is a file filter for looking 
 * for *.rly library files on the users system.
 */
public class MDCLibraryFileFilter extends MDCFileFilter
{
	public MDCLibraryFileFilter()
	{
		// The text is the label shown in the file chooser.
		super("MDC libraries (*.rly)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add(MDCLibraryModel.LIBRARY_FILE_EXTENSION);
		
		// Only ".rly" matches, and case is ignored.
		setExtensions(extensions);	
	}
	
	/**
	 * Checks if is library file.
	 * 
	 * @param f the f
	 * 
	 * @return true, if is library file
	 */
	public static boolean isLibraryFile(File f)
	{
		// "Lib.RLY" is true, but ".rly" is false because a leading dot gives an empty extension.
		return getExtension(f).equalsIgnoreCase(MDCLibraryModel.LIBRARY_FILE_EXTENSION);
	}	
}
