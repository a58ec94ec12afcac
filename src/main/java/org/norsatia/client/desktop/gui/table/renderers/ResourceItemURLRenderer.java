/*
 * Paints table cells as one shared button whose background follows the table's selection colours,
 * and passes click notifications, by row, to registered listeners. getTableCellRendererComponent
 * ignores the cell value and returns the same button for every cell. Outside code must call
 * clicked with a row index, which is then forwarded to listeners in the order they were added.
 */
package org.norsatia.client.desktop.gui.table.renderers;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.norsatia.client.desktop.gui.models.ResourceItemButtonListener;

/**
 * 
 * @uml.annotations
 *    targetClass="org.norsatia.client.desktop.gui.models.ResourceItemButtonListener"
 *    size="[194, 112]"
 */
public class ResourceItemURLRenderer extends JButton implements TableCellRenderer
	{
	
	/**
	 * A listener added twice is called twice, because add does not check for duplicates.
	 */
	private Vector<ResourceItemButtonListener>	URLListeners = null;
	
	public ResourceItemURLRenderer (final String caption, Icon logo)
		{
		super();
		init(caption, logo);
		setOpaque(true);
		URLListeners = new Vector<ResourceItemButtonListener>();
		}
	
	public void addURLListener(ResourceItemButtonListener listener){
		URLListeners.add(listener);
	}
	
	public Component getTableCellRendererComponent(JTable jTabList,
			Object value, boolean isSelected,  boolean hasFocus,
            int row, int column)
		{
		
		if (isSelected)
			{
			setBackground(jTabList.getSelectionBackground());
			}
		else
			{
			setBackground(jTabList.getBackground());			
			}
		// The value, focus, row and column are never read, so every cell shows the same caption
		// and icon.
		return this;
		}

	public void clicked(int rowPostion) {
		Iterator <ResourceItemButtonListener> i = URLListeners.iterator();
		while(i.hasNext()) {
			i.next().buttonClicked(rowPostion);
		}		
	}
	
	}
