package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

public class MDCCreateListHTMLFilter extends MDCFileFilter
{
	/**
	 * Constructor
	 */
	public MDCCreateListHTMLFilter()
	{
		// The text is the label shown in the file chooser.
		super("Html files (*.html)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add("html");
		
		// Matching ignores case, so "a.HTML" passes but "a.htm" does not.
		setExtensions(extensions);	
	}
}
