/*
 * Builds a file chooser filter for PDF list files, matching the model's PDF extension without
 * regard to case.
 */
package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

import org.norsatia.client.desktop.model.MDCLibraryModel;

public class MDCCreateListPDFFilter extends MDCFileFilter
{
	/**
	 * Constructor
	 */
	public MDCCreateListPDFFilter()
	{
		super("PDF files (*.pdf)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add(MDCLibraryModel.CREATE_LIST_PDF_FILE_EXTENSION);
		
		// Without this call the filter accepts only directories.
		setExtensions(extensions);	
	}
}
