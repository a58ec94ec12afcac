/*
 * Exercises the Create List export through CreateListExportPanel wired to a
 * CreateListDialogController for a one-item list. The Export click is queued on the event thread
 * so it can block in its modal dialogs, while the test thread, through Dialogs, picks a file name
 * in the chooser and answers No to the message pane that follows; settle then waits for the click
 * to finish.
 */
package org.norsatia.client.desktop.gui.controllers;

import static org.junit.Assert.assertEquals;
import static org.norsatia.client.desktop.gui.Dialogs.answer;
import static org.norsatia.client.desktop.gui.Dialogs.choose;
import static org.norsatia.client.desktop.gui.Dialogs.find;
import static org.norsatia.client.desktop.gui.Dialogs.settle;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatia.client.desktop.gui.panels.CreateListExportPanel;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;

/**
 * The Create List dialog's export, through its panel as the dialog joins it to the controller.
 */
public class CreateListDialogControllerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportOntoAFileThatExistsAsksFirst() throws Exception {
		// newFile leaves the file empty, so a length of 0 at the end shows that the export did not
		// write over it.
		File existing = folder.newFile("course.xml");
		ResourceItem item = new ResourceItem();
		item.setTitle("Rivers");
		ResourceList list = new ResourceList("Course");
		list.setAuthor("Ada");
		list.setOwner("Otto");
		list.setTitle("Rivers 101");
		list.addNewResourceItem(item);
		CreateListExportPanel panel = new CreateListExportPanel(new CreateListDialogController(list, null));
		final JButton export = (JButton) find(panel, JButton.class, "Export");

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				export.doClick();
			}
		});
		// the name is typed without its extension
		choose(new File(folder.getRoot(), "course"));
		answer(JOptionPane.NO_OPTION);
		settle();

		assertEquals(0, existing.length());
	}
}
