package org.norsatia.client.desktop.gui.models;

import java.util.ArrayList;

public class MDCImportFileFilter extends MDCFileFilter
{
	public MDCImportFileFilter()
	{
		// Either ".xml" or ".rly" matches, and case is ignored.
		super("MDC Import Files (*.xml ; *.rly)");
		
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add("xml");
		extensions.add("rly");
		
		setExtensions(extensions);	
	}
}
