package org.norsatia.client.desktop.gui.models;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.norsatia.client.desktop.gui.table.renderers.ResourceItemURLRenderer;

/**
 * Mouse listener for a table that forwards clicks on cells rendered by a
 * <code>ResourceItemURLRenderer</code> to that renderer.
 */
public class ResourceItemButtonMouseListener implements MouseListener {

    /** The table. */
    private JTable table;

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // Columns are resolved in view order, and getColumn below takes the same view index.
        TableColumnModel columnModel = table.getColumnModel();
        
        // determine which column was pressed
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        
        // use the row properties to determine if the button was actually pressed
        int row = e.getY()/table.getRowHeight(); 
        // getColumnIndexAtX returns -1 to the right of the last column, and a y below the last row
        // gives a row past the end. Both are ignored.
        if(row >= table.getRowCount() || row < 0 || viewColumn >= table.getColumnCount() || viewColumn < 0)
            return;
    
        TableColumn column = columnModel.getColumn(viewColumn);
        // Clicks are forwarded only for columns drawn by ResourceItemURLRenderer. Other columns
        // ignore them.
        if(!(column.getCellRenderer() instanceof ResourceItemURLRenderer)) 
            return;

        ((ResourceItemURLRenderer)column.getCellRenderer()).clicked(row);
    }	

    /**
     * Instantiates a new resource item button mouse listener.
     * 
     * @param inTable the in table
     */
    public ResourceItemButtonMouseListener(JTable inTable) {
        // The listener must be added to this same table, or clicks are mapped against the wrong
        // rows.
        this.table = inTable;

    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {

    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
       
    }


}
