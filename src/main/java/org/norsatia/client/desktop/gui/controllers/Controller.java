package org.norsatia.client.desktop.gui.controllers;

import java.util.Vector;

import javax.swing.JFrame;

import org.norsatia.client.desktop.gui.models.MDCModelUpdateListener;
import org.norsatia.client.desktop.model.MDCLibraryModel;

/**
 * Base class of all MDC controllers that provides methods for updating
 * and listening on the MVC model. 
 * 
 */
public class Controller {
    /**
     * Each controller has its own listeners. Only a listener registered on this controller hears
     * its notifyListenersOfModelChange.
     */
    private Vector<MDCModelUpdateListener> updateListeners = new Vector<MDCModelUpdateListener>(); // Listeners to updated events
    /**
     * This is shared by every controller. It is fetched from MDCLibraryModel.getInstance() on
     * first use and then kept.
     */
    private static MDCLibraryModel mdcLibraryModel = null;
    /**
     * This field is static, so calling setApplicationFrame on any controller changes the parent
     * frame for all of them.
     */
    protected static JFrame applicationMainFrame = null;    // Handle on the main GUI frame (needed by dialogs to parent off of)
    
    /**
     * Constructor
     */
    protected Controller() {}
    
    /**
     * Set the applicationMainFrame
     * @param frame JFrame
     */
    public void setApplicationFrame(JFrame frame) { applicationMainFrame = frame; }
    
    /**
     * Get the MDCLibraryModel used by views and controllers in the system
     * @return MDCLibraryModel object
     */
    protected MDCLibraryModel getMDCLibraryModel() {
        // Just return a single instance of the model
        if (mdcLibraryModel == null)
            mdcLibraryModel = MDCLibraryModel.getInstance();
        
        return mdcLibraryModel;
    }
    
    /**
     * Add a new listener for the Library model's update event
     * @param muel
     */
    public void registerModelUpdateListener(MDCModelUpdateListener muel) {
        // There is no duplicate check, so a listener added twice is notified twice.
        updateListeners.add(muel);
    }
    
    /**
     * State that the MDCLibraryModel has been updated so associated
     * components can be notified. (Note: this should only be called from 
     * end methods used to update the model object that change resource lists that 
     * appear in multiple views)
     */
    public void notifyListenersOfModelChange() {
        // Listeners are called in the order they were registered. Registering a listener from
        // inside modelUpdated would break this fail-fast Vector iteration.
        for (MDCModelUpdateListener muel : updateListeners)
            muel.modelUpdated();
    }
}
