/*
 * Builds a file chooser filter for HTML list files; directories always pass, and other files pass
 * by extension.
 */
package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

import org.norsatia.client.desktop.model.MDCLibraryModel;

public class MDCCreateListHTMLFilter extends MDCFileFilter
{
	/**
	 * Constructor
	 */
	public MDCCreateListHTMLFilter()
	{
		super("Html files (*.html)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add(MDCLibraryModel.CREATE_LIST_HTML_FILE_EXTENSION);
		
		// Replaces the base filter's empty extension list.
		setExtensions(extensions);	
	}
}
