package org.norsatia.client.desktop.gui.menus;

import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import org.norsatia.client.desktop.gui.error.MDCInternalException;
import org.norsatia.client.desktop.gui.models.ColumnDisplayInterface;
import org.norsatia.client.desktop.gui.models.ColumnPopUpMenuListener;

/**
 * The Class SelectResourceItemColumnsPopUpMenu.
 */
public class SelectResourceItemColumnsPopUpMenu extends JPopupMenu 
{	
	/**
	 * Instantiates a new select resource item columns pop up menu.
	 */
	private SelectResourceItemColumnsPopUpMenu()
	{		
	}
	
	/**
	 * Instantiates a new select resource item columns pop up menu.
	 * 
	 * @param cdi the cdi
	 * @param infoMap the info map
	 * @throws MDCInternalException the MDC internal exception
	 */
	public SelectResourceItemColumnsPopUpMenu(ColumnDisplayInterface cdi, Map infoMap) throws MDCInternalException 
	{						
		// An empty map gives a checked exception rather than an empty popup, and a null map throws
		// NullPointerException.
		if (infoMap.isEmpty())
			throw new MDCInternalException("Empty Column data for columns popup");
				
		// The map is raw, so keys must be TableColumn and values Boolean, or the loop throws
		// ClassCastException. Item order follows the map's key order.
		Set<TableColumn> columns = infoMap.keySet();		
		
		for (TableColumn column : columns)
		{
			// A null value throws NullPointerException when unboxed.
			boolean show = (Boolean)infoMap.get(column);
						
			// The header value must be non-null. The item starts checked when the column is shown.
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(column.getHeaderValue().toString(), show);
			item.addActionListener(new ColumnPopUpMenuListener(item, cdi, column));						
									    
			add(item);
		}		
	}
}
