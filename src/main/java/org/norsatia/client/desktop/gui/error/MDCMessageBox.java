/*
 * Gathers the application's dialogs into static helpers over JOptionPane, each parented to the
 * given owner frame. Methods returning void only inform, and they block the calling thread until
 * the user dismisses the modal dialog. Methods returning int ask a question and hand back
 * JOptionPane's option constant for the caller to act on. No state is kept, so the helpers can be
 * called in any order.
 */
package org.norsatia.client.desktop.gui.error;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MDCMessageBox {

	/**
	 * The exception is joined to the text by string concatenation, so the dialog shows its
	 * toString, normally the class name plus the message, and a null exception would print the
	 * word null.
	 */
	public static void showInternalError(final Exception exception,
			final JFrame owner) {

		JOptionPane.showMessageDialog(owner,
				"An unexpected Internal error has occurred " + exception,
				"Internal Error", JOptionPane.ERROR_MESSAGE);

	}

	/**
	 * This overload has no URL argument and covers a resource with no URL at all. The two-argument
	 * overload below reports a failed attempt to open a known URL.
	 */
	public static void showOpenURLError(final JFrame owner) {

		JOptionPane.showMessageDialog(owner,
				"No URL is specified for this resource", "Unknown URL",
				JOptionPane.ERROR_MESSAGE);

	}
	/**
	 * The url is concatenated as given, so a null shows as the text null. The two newlines put a
	 * blank line before the note about the platform.
	 */
	public static void showOpenURLError(final JFrame owner, final String url) {

		JOptionPane.showMessageDialog(owner,
				"Error occured when trying to open URL: "+ url +"\n\n If your not running windows, netscape is required to open the URL", "Browser error",
				JOptionPane.ERROR_MESSAGE);

	}
	
	/**
	 * The filename is inserted verbatim. Both file dialogs only report an error and return
	 * nothing, so the caller decides what to do next.
	 */
	public static void showFileNotFound(final String filename, final JFrame owner) {

		JOptionPane.showMessageDialog(owner,
				"The file " + filename + " was not found", "File not found",
				JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showInvalidFileFormat(final String filename, final JFrame owner) {

		JOptionPane.showMessageDialog(owner,
				"The file " + filename + " was not in the correct format or has become corrupt", "Invalid format",
				JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Returns YES_OPTION or NO_OPTION, or CLOSED_OPTION when the window is closed without a
	 * choice, so a closed dialog counts as neither yes nor no.
	 */
	public static int showDeleteMasterResourceWarning(final JFrame owner) {

		return JOptionPane.showConfirmDialog(
				owner,
				"Deleting this resource will remove it from the whole library and any of your personal libraries. \n\n"
						+ "Are you sure you want to delete?\n\n",
				"Delete master resource?", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Returns the same Yes/No constants as the delete warning. The caller decides whether the
	 * existing file is overwritten.
	 */
	public static int showFileExistsWarning(final String filename, final JFrame owner) {

		return JOptionPane.showConfirmDialog(owner, "The file "
				+ filename + " all ready exists. \n\nDo you want to overwrite?",
				"File already exists?", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}
	public static void showCreateListWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(
						owner,
						"You need to allocate resources in your folder to create a list.",
						"No resource items in list", JOptionPane.WARNING_MESSAGE);

	}
	


	public static void showSaveToMyLibraryListWarning(final JFrame owner) {

		JOptionPane.showMessageDialog(owner,
						"You need to select one or more resources in list to save to  mylibrary.",
						"No resource items selected", JOptionPane.WARNING_MESSAGE);

	}
	
	/**
	 * This confirmation offers three choices, so callers get YES_OPTION, NO_OPTION or
	 * CANCEL_OPTION, plus CLOSED_OPTION when the window is closed. Callers must therefore tell
	 * Cancel apart from No.
	 */
	public static int showSaveLibraryWarning(final JFrame owner) {

		return JOptionPane.showConfirmDialog(owner, 
				"Your current library has changed. Do you want to save first?",
				"Library changed", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
	}


	/**
	 * Only Yes and No are offered. Apart from CLOSED_OPTION, the result cannot ask to abort the
	 * exit.
	 */
	public static int showTerminateWithOutSavingWarning(final JFrame owner) {

		return JOptionPane.showConfirmDialog(owner, 
				"You have unsaved changes. Do you want to save before exiting?",
				"Application closing", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}

	public static void showEnterSearchCriteriaWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "You have to enter one or more characters into a search field to perform a search",
						"No search text", JOptionPane.WARNING_MESSAGE);

	}
	/**
	 * Uses the same title as the search-text warning above, although it is raised for a missing
	 * target check box rather than missing text.
	 */
	public static void showEnterSearchTargetWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "You have to select at least one search target check box to perform a search",
						"No search text", JOptionPane.WARNING_MESSAGE);

	}
	
	public static void showMissingAddResourceDataWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "You have to enter one or more characters into the author, title, publisher and abstract text boxes to add a resource",
						"Not enough data", JOptionPane.WARNING_MESSAGE);

	}

	/**
	 * This is an information dialog, not a question. It returns nothing and only confirms an
	 * export that has already finished.
	 */
	public static void exportComplete(final String filename, final JFrame owner) {

		JOptionPane.showMessageDialog(owner, "Succesfully exported to "
				+ filename ,
				"Export Complete", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showNotEnoughDataToExportWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "You have to enter one or more characters into the author, owner and description text boxes and add at least one resource to export the list",
						"Not enough data", JOptionPane.WARNING_MESSAGE);

	}
	
	public static void showNotEnoughDataToCreateListWarning(final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "You have to enter one or more characters into the author, owner and description text boxes and add at least one resource to create the document",
						"Not enough data", JOptionPane.WARNING_MESSAGE);

	}
	/**
	 * searchText is echoed as given, so an empty string leaves nothing between the two words
	 * around it.
	 */
	public static void showNoRecordsFound(String searchText,final JFrame owner) {

		JOptionPane
				.showMessageDialog(owner, "The search text " + searchText +" found no results",
						"No Results Found", JOptionPane.INFORMATION_MESSAGE);

	}
}
