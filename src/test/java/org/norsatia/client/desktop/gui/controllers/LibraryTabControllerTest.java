package org.norsatia.client.desktop.gui.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.Test;
import org.norsatia.client.desktop.gui.models.ResourceItemTableFormat;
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

	@Before
	public void emptyLibrary() {
		model.newLibrary();
		onEventThread(new Runnable() {
			public void run() {
				controller.newResourceLibrary();
			}
		});
	}

	/**
	 * The grids' table models take their changes on the event dispatch thread only.
	 */
	private static void onEventThread(Runnable job) {
		try {
			SwingUtilities.invokeAndWait(job);
		} catch (InvocationTargetException e) {
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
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
		assertEquals(2, list(0).getResourceItems().size());

		model.deleteResourceItemFromEntireLibrary(shared);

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

				assertEquals(3, lists.getRowCount());
				assertEquals(2, lists.getSelectedRow());
				assertEquals(2, controller.getCurrentlySelectedResourceListRow());
			}
		});
	}

	/**
	 * The first component of a type inside a container, depth first; a button also by its text.
	 */
	private static Component find(Container container, Class type, String text) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) return child;
			Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) return found;
		}
		return null;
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
			format.showSelectedColumnsPopUp(table, 1, 0, 0);
			format.showColumn(publisher, false);
			format.showColumn(type, false);

			format.showColumn(publisher, true);

			assertEquals(10, table.getColumnCount());
			assertSame(publisher, table.getColumnModel().getColumn(1));
		} finally {
			frame.dispose();
		}
	}
}
