/*
 * Drives LibraryTabController and MDCLibraryModel, both taken from getInstance, through their
 * grids, panels and modal dialogs, and emptyLibrary resets both before every test. Steps that
 * touch Swing run on the event thread with onEventThread. Calls that open modal dialogs are queued
 * with invokeLater instead, so the test thread can answer them through Dialogs and then wait with
 * settle. As the assertions expect, row 0 of the model's lists gathers every item, and each new
 * list follows it.
 */
package org.norsatia.client.desktop.gui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.norsatia.client.desktop.gui.Dialogs.answer;
import static org.norsatia.client.desktop.gui.Dialogs.await;
import static org.norsatia.client.desktop.gui.Dialogs.choose;
import static org.norsatia.client.desktop.gui.Dialogs.close;
import static org.norsatia.client.desktop.gui.Dialogs.find;
import static org.norsatia.client.desktop.gui.Dialogs.onEventThread;
import static org.norsatia.client.desktop.gui.Dialogs.settle;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatia.client.desktop.gui.menus.MyLibraryResourceGridPopUpMenu;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
import org.norsatia.client.desktop.gui.panels.MyLibraryResourceGridPanel;
import org.norsatia.client.desktop.gui.panels.MyLibraryResourceListsPanel;
import org.norsatia.client.desktop.model.MDCLibraryModel;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.model.ResourceList;

import ca.odell.glazedlists.swing.EventTableModel;

/**
 * The My Library grids, through the controller as the program joins it to the model.
 */
public class LibraryTabControllerTest {

	private LibraryTabController controller = LibraryTabController.getInstance();

	private MDCLibraryModel model = MDCLibraryModel.getInstance();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void emptyLibrary() {
		model.newLibrary();
		onEventThread(new Runnable() {
			public void run() {
				controller.newResourceLibrary();
			}
		});
	}

	private static ResourceItem item(String author) {
		ResourceItem item = new ResourceItem();
		item.setAuthor(author);
		return item;
	}

	private ResourceList list(int row) {
		return (ResourceList) model.getAllResourceLists().get(row);
	}

	@Test
	public void copyFromTheSortedGridCopiesTheSelectedItem() {
		onEventThread(new Runnable() {
			public void run() {
				controller.addNewResourceListWithItemsToMyLibary(new ResourceItem[] { item("Zed"), item("Abel") });
				// the grid shows Abel first
				controller.copyResourceItemFromListInMyLibary(new int[] { 0 });
			}
		});

		List<ResourceItem> items = list(1).getResourceItems();
		// Index 2 is the copy, because the two added items fill 0 and 1. Grid row 0 is Abel
		// because the grid is sorted, so a copy by model order would give Zed. assertSame expects
		// list 0 to hold the same object, not another copy.
		assertEquals(3, items.size());
		assertEquals("Abel", items.get(2).getAuthor());
		assertSame(items.get(2), list(0).getResourceItems().get(2));
	}

	@Test
	public void listsAndAllResourcesHoldEachItemOnce() {
		final ResourceItem shared = item("Smith");
		onEventThread(new Runnable() {
			public void run() {
				controller.addNewResourceListWithItemsToMyLibary(new ResourceItem[] { shared, item("Jones") });
				controller.addNewResourceListWithItemsToMyLibary(new ResourceItem[] { shared });
			}
		});
		// Shared was added to lists 1 and 2, yet list 0 counts it once beside Jones: 2 items, not
		// 3.
		assertEquals(2, list(0).getResourceItems().size());

		model.deleteResourceItemFromEntireLibrary(shared);

		// Rows 0 to 2 are the gathering list and the two new lists; after the delete only Jones
		// stays in list 0.
		for (int row = 0; row < 3; row++) {
			assertFalse(list(row).getResourceItems().contains(shared));
		}
		assertEquals(1, list(0).getResourceItems().size());
	}

	@Test
	public void newListWhileAnotherListIsSelectedBecomesTheSelection() {
		onEventThread(new Runnable() {
			public void run() {
				controller.addNewResourceListWithItemsToMyLibary(new ResourceItem[] { item("Smith") });
				MyLibraryResourceListsPanel panel = new MyLibraryResourceListsPanel();
				JTable lists = (JTable) find(panel, JTable.class, null);
				lists.setRowSelectionInterval(1, 1);

				((JButton) find(panel, JButton.class, "New List")).doClick();

				// Rows 0 and 1 existed, with row 1 selected; New List adds row 2, and both the
				// table and the controller must move their selection to it.
				assertEquals(3, lists.getRowCount());
				assertEquals(2, lists.getSelectedRow());
				assertEquals(2, controller.getCurrentlySelectedResourceListRow());
			}
		});
	}

	@Test
	public void rightPressOnAGridRowSelectsItAndOpensItsMenu() {
		onEventThread(new Runnable() {
			public void run() {
				controller.addNewResourceListWithItemsToMyLibary(new ResourceItem[] { item("Smith") });
				JFrame frame = new JFrame();
				frame.getContentPane().add(new MyLibraryResourceGridPanel());
				frame.pack();
				frame.setVisible(true);
				try {
					JTable grid = (JTable) find(frame, JTable.class, null);
					Rectangle cell = grid.getCellRect(0, 0, true);
					// X11 reports the popup trigger with the press
					grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
							cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));

					// The press was built with its popup-trigger flag set, so that press alone
					// must select row 0 and open the grid's pop-up as the only menu element.
					assertEquals(0, grid.getSelectedRow());
					MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
					assertTrue(shown.length == 1 && shown[0] instanceof MyLibraryResourceGridPopUpMenu);
				} finally {
					// Dialogs.await searches every showing window, so a menu or frame left open
					// here could be found by a later test.
					MenuSelectionManager.defaultManager().clearSelectedPath();
					frame.dispose();
				}
			}
		});
	}

	@Test
	public void yesToSaveThenCancelKeepsTheChangedLibrary() throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				controller.addNewResourceListToMyLibary();
			}
		});
		// newResourceLibrary is queued rather than run with onEventThread, since it waits in a
		// modal question that the test thread must answer.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.newResourceLibrary();
			}
		});
		answer(JOptionPane.YES_OPTION);
		choose(null);
		settle();

		// Yes to save followed by a cancelled chooser must leave the two lists and the dirty state
		// as they were.
		assertEquals(2, model.getAllResourceLists().size());
		assertTrue(model.isDirty());

		// at the exit, the question comes again, and only No leaves unsaved
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.applicationTerminating();
			}
		});
		answer(JOptionPane.YES_OPTION);
		choose(null);
		// After the same Yes and cancelled chooser, a further pane must show, and await fails the
		// test if none appears within ten seconds.
		answer(JOptionPane.NO_OPTION);
		settle();
	}

	@Test
	public void saveAsOntoALibraryThatExistsAsksFirst() throws Exception {
		File existing = folder.newFile("mine.rly");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.saveResourceLibrary(true);
			}
		});
		// the name is typed without its extension
		choose(new File(folder.getRoot(), "mine"));
		// Closing the pane's window instead of picking an option must neither write the file nor
		// give the library that file name.
		close(await(JOptionPane.class));
		settle();

		assertEquals(0, existing.length());
		assertEquals("", model.getCurrentLibraryFileName());
	}

	@Test
	public void columnShownAgainReturnsWhereThePopUpWasOpened() throws Exception {
		JTable table = new JTable(controller.getResourceItemTableModel());
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JScrollPane(table));
		frame.pack();
		frame.setVisible(true);
		try {
			ResourceItemTableFormat format = (ResourceItemTableFormat) ((EventTableModel) table.getModel()).getTableFormat();
			for (int i = 0; i < table.getColumnCount(); i++) {
				format.setUpColumn(table.getColumnModel().getColumn(i), i);
			}
			TableColumn publisher = table.getColumnModel().getColumn(2);
			TableColumn type = table.getColumnModel().getColumn(3);
			// Opening the pop-up over column 1 sets the place where the test expects publisher to
			// come back, rather than its first index 2.
			format.showSelectedColumnsPopUp(table, 1, 0, 0);
			format.showColumn(publisher, false);
			format.showColumn(type, false);

			format.showColumn(publisher, true);

			// Type stays hidden, so 10 columns remain, and publisher sits at index 1.
			assertEquals(10, table.getColumnCount());
			assertSame(publisher, table.getColumnModel().getColumn(1));
		} finally {
			frame.dispose();
		}
	}
}
