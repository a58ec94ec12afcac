/*
 * Filters a file chooser to directories and files matching either the export or the library
 * extension.
 */
package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

import org.norsatia.client.desktop.model.MDCLibraryModel;

public class MDCImportFileFilter extends MDCFileFilter
{
	public MDCImportFileFilter()
	{
		super("MDC Import Files (*.xml ; *.rly)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		// Either listed extension lets a file pass.
		extensions.add(MDCLibraryModel.EXPORT_FILE_EXTENSION);
		extensions.add(MDCLibraryModel.LIBRARY_FILE_EXTENSION);
		
		setExtensions(extensions);	
	}
}
