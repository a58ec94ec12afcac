/*
 * Renders each table cell as a label showing a resource list's name and icon, in the table's
 * selection or normal colours, with the look-and-feel focus border when the cell has focus. One
 * label is reconfigured and returned for every cell. Each call therefore resets the text, icon,
 * colours and border, or values from the previously painted cell would remain.
 */
package org.norsatia.client.desktop.gui.table.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.norsatia.client.desktop.model.ResourceList;

public class ResourceListEntryRenderer extends JLabel implements
        TableCellRenderer {
    
    /**
     * One-pixel empty border, shared by all instances, used for unfocused cells in place of the
     * focus highlight border.
     */
    private static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    
    public ResourceListEntryRenderer() {
        super();
        // Opaque so the background chosen below is painted, since a JLabel is transparent by
        // default.
        setOpaque(true);
        setIconTextGap(12);
    }
    
    public Component getTableCellRendererComponent(JTable jTabList,
            Object resourceListObject, boolean isSelected, boolean cellHasFocus, int row,
            int column) {
        
        // The cell value must be a ResourceList: another type throws ClassCastException, and null
        // throws NullPointerException on the next line.
        ResourceList resourceList = (ResourceList) resourceListObject;
        setText(resourceList.getResourceListName());
        setIcon(resourceList.getImage());
        
        if (isSelected) {
            setBackground(jTabList.getSelectionBackground());
            setForeground(jTabList.getSelectionForeground());
        } else {
            setBackground(jTabList.getBackground());
            setForeground(jTabList.getForeground());
        }
        
        if (cellHasFocus) {
            setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
        } else {
            setBorder(noFocusBorder);
        }
        
        return this;
    }
    
}
