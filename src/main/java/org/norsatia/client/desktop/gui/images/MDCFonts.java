package org.norsatia.client.desktop.gui.images;

import java.awt.Font;

/**
 * Application wide object for specifing fonts used in the application.
 */
public class MDCFonts {

	/**
	 * "Dialog" is a Java logical font name that maps to a platform font at 16pt bold. The instance
	 * is shared by every header.
	 */
	public final static Font HEADER_FONT = new Font("Dialog", Font.BOLD,16);
}
