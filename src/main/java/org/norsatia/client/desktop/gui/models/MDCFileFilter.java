package org.norsatia.client.desktop.gui.models;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * <code>MDCFileFilter</code>.
 */
public class MDCFileFilter extends FileFilter
{
	/** The filter name. */
	private String filterName = "";
	
	/** The extensions. */
	private ArrayList<String> extensions = new ArrayList<String>();
	
	/**
	 * Instantiates a new mDC file filter.
	 */
	private MDCFileFilter()
	{}
	
	/**
	 * Instantiates a new mDC file filter.
	 * 
	 * @param filterName the filter name
	 */
	public MDCFileFilter(String filterName)
	{
		// The name is returned as the chooser's description.
		this.filterName = filterName;
	}	
	
	/**
	 * Sets the extensions.
	 * 
	 * @param extensions the new extensions
	 */
	protected void setExtensions(ArrayList<String> extensions)
	{
		// The list is kept by reference, not copied.
		this.extensions = extensions;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File f) 
	{
		// Directories always pass so the chooser can still open folders.
		if (f.isDirectory())
			return true;

		for(String extension : extensions)
		{
			// Comparison ignores case, so list entries may be written in any case.
			if (getExtension(f).equalsIgnoreCase(extension))
				return true;
		}
			
		return false;
	}
	
	/**
	 * Gets the extension.
	 * 
	 * @param f the f
	 * 
	 * @return the extension
	 */
	public static String getExtension(File f)
	{
		String ext = "";
		String s = f.getName();
		// Only the text after the last dot counts: "a.tar.xml" gives "xml".
		int i = s.lastIndexOf('.');
		
		// A leading dot or a trailing dot gives "": ".rly" (i = 0) and "a." both give "", as does
		// a name with no dot.
		if (i > 0 &&  i < s.length() - 1)
			ext = s.substring(i+1).toLowerCase();
		
		return ext;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public String getDescription() 
	{
		return filterName;
	}	
			
}
