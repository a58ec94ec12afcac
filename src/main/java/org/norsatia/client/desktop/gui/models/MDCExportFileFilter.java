/*
 * Filters a file chooser to directories and files with the model's export extension.
 */
package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

import org.norsatia.client.desktop.model.MDCLibraryModel;

public class MDCExportFileFilter extends MDCFileFilter
{
	public MDCExportFileFilter()
	{
		// Shown in the chooser as this filter's description.
		super("MDC Export Files (*.xml)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add(MDCLibraryModel.EXPORT_FILE_EXTENSION);
		
		setExtensions(extensions);	
	}
}
