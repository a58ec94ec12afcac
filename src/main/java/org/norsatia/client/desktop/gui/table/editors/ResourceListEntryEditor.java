package org.norsatia.client.desktop.gui.table.editors;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import org.norsatia.client.desktop.model.ResourceList;

/**
 * The text field is its own cell editor. It renames a ResourceList in place, and
 * getCellEditorValue returns that same object.
 */
public class ResourceListEntryEditor extends JTextField implements
		TableCellEditor {
	protected Vector<CellEditorListener> listeners;

	/**
	 * Set in getTableCellEditorComponent and cleared on the next focus gain.
	 */
	protected boolean firstfocus = false;

	protected ResourceList entry;
	
	private static final int CLICKSTOSTART = 2;

	public ResourceListEntryEditor() {
		super();
		listeners = new Vector<CellEditorListener>();
	}

	protected void processFocusEvent(FocusEvent e) {
		if (e.getID() == FocusEvent.FOCUS_GAINED && firstfocus) {
			// Select the whole text the first time the editor gains focus
			// after being prepared; later focus gains keep the user's
			// selection
			selectAll();
			firstfocus = false;
		}
		super.processFocusEvent(e);
	}

	// Called when preparing the editor for a cell; loads the list name
	// into the text field
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The value must be a non-null ResourceList; anything else fails on the cast or on reading
		// the name.
		entry = (ResourceList) value;
		setText(entry.getResourceListName());
		firstfocus = true;
		return this;
	}

	// Tells the editor to cancel editing and not accept any partially
	// edited value.
	public void cancelCellEditing() {
		ChangeEvent ce = new ChangeEvent(this);
		// Listeners are notified last to first, so one that removes itself during the call does
		// not make the loop skip another.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingCanceled(ce);
		}
	}

	// Tells the editor to stop editing; a non-empty text becomes the
	// new list name.
	public boolean stopCellEditing() {
		String newtext = getText();

		// Empty text keeps the old name, but editing still stops and true is returned.
		if (newtext.length() > 0) {
			entry.setResourceListName(newtext);
		}

		ChangeEvent ce = new ChangeEvent(this);
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.elementAt(i).editingStopped(ce);
		}
		return true;
	}

	// Returns the value contained in the editor
	public Object getCellEditorValue() {
		return entry;
	}

	// Mouse events start editing only on a double click; any other
	// event starts editing right away
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			// CLICKSTOSTART is 2, so a single click only selects the cell.
			return ((MouseEvent) event).getClickCount() >= CLICKSTOSTART;
		}
		return true;
	}

	// Returns true if the editing cell should be selected
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public void addCellEditorListener(CellEditorListener l) {
		listeners.addElement(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listeners.removeElement(l);
	}
}
