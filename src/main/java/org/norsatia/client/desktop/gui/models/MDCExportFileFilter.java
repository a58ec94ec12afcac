package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

public class MDCExportFileFilter extends MDCFileFilter
{
	public MDCExportFileFilter()
	{
		// The text is the label shown in the file chooser.
		super("MDC Export Files (*.xml)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add("xml");
		
		// Only ".xml" matches, and case is ignored.
		setExtensions(extensions);	
	}
}
