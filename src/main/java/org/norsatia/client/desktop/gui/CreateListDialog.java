/*
 * Builds a modal dialog for editing one resource list, with a resources grid in the centre and, at
 * the bottom, export and create-document panels above a Close button. The constructor creates one
 * CreateListDialogController for the given list and passes that same controller to all three
 * panels, so it is the state they share. Panels are built lazily by getters, which run once when
 * initialize sets the content pane. The controller is disposed whichever way the dialog is closed,
 * whether by the Close button or by the window's close control.
 */
package org.norsatia.client.desktop.gui;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.norsatia.client.desktop.gui.controllers.CreateListDialogController;
import org.norsatia.client.desktop.gui.panels.CreateListCreateDocumentPanel;
import org.norsatia.client.desktop.gui.panels.CreateListExportPanel;
import org.norsatia.client.desktop.gui.panels.CreateListResourcesGridPanel;
import org.norsatia.client.desktop.model.ResourceList;

/**
 * Main dialog that contains the list editor.
 * 
 * 
 */
public class CreateListDialog extends JDialog {

    private CreateListDialogController controller = null;
    private JPanel mainPane = null;
    private JPanel southPanel = null;
    private CreateListExportPanel createListExportPanel = null;
    private CreateListCreateDocumentPanel createListCreateDocumentPanel = null;
    private CreateListResourcesGridPanel createListResourcesGridPanel = null;
    private JButton closeButton = null;
    private JPanel closePanel = null;
    private JPanel actionsPanel = null;

    public CreateListDialog(ResourceList currentList, JFrame parentFrame) {
        super(parentFrame);
        // Must run before initialize, because the panel getters it triggers pass this field to
        // each panel's constructor; in the reverse order every panel would receive null.
        this.controller = new CreateListDialogController(currentList, parentFrame);
        this.initialize();
        this.setLocationRelativeTo(parentFrame);
    }

    private void initialize() {
        this.setTitle("Create resource list");
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
        this.setModal(true);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(985, 649);
        this.setContentPane(getMainPane());
        // DISPOSE_ON_CLOSE only disposes the window, so this listener is needed to release the
        // controller as well.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Runs only when the window is closed from its frame. The Close button disposes
                // the controller itself.
                CreateListDialog.this.controller.dispose();
            }
        });
    }

    private JPanel getMainPane() {
        if (mainPane == null) {
            mainPane = new JPanel();
            mainPane.setLayout(new BorderLayout());
            mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            mainPane.add(getSouthPanel(), BorderLayout.SOUTH);
            mainPane.add(getCreateListResourcesGridPanel(), BorderLayout.CENTER);
        }
        return mainPane;
    }

    private JPanel getSouthPanel() {
        if (southPanel == null) {
            southPanel = new JPanel();
            southPanel.setLayout(new BorderLayout());
            // The Close button row sits below the row of action panels.
            southPanel.add(getClosePanel(), BorderLayout.SOUTH);
            southPanel.add(getActionsPanel(), BorderLayout.NORTH);
        }
        return southPanel;
    }

    private CreateListExportPanel getCreateListExportPanel() {
        if (createListExportPanel == null) {
            createListExportPanel = new CreateListExportPanel(controller);
        }
        return createListExportPanel;
    }

    private CreateListCreateDocumentPanel getCreateListCreateDocumentPanel() {
        if (createListCreateDocumentPanel == null) {
            createListCreateDocumentPanel = new CreateListCreateDocumentPanel(controller);
        }
        return createListCreateDocumentPanel;
    }

    private CreateListResourcesGridPanel getCreateListResourcesGridPanel() {
        if (createListResourcesGridPanel == null) {
            createListResourcesGridPanel = new CreateListResourcesGridPanel(controller);
        }
        return createListResourcesGridPanel;
    }

    private JPanel getClosePanel() {
        if (closePanel == null) {
            closePanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            closePanel.setLayout(flowLayout);
            closePanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            closePanel.setSize(473, 37);
            // Right alignment keeps the Close button at the right edge of its row.
            flowLayout.setAlignment(FlowLayout.RIGHT);
            closePanel.add(getCloseButton(), null);
        }
        return closePanel;
    }

    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText("Close");
            closeButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Calling dispose does not raise windowClosing, so the controller is released
                    // here only once, before the window itself is disposed.
                    CreateListDialog.this.controller.dispose();
                    CreateListDialog.this.dispose();
                }
            });
        }
        return closeButton;
    }

    private JPanel getActionsPanel() {
        if (actionsPanel == null) {
            actionsPanel = new JPanel();
            // Lays the two action panels side by side, with the export panel first on the left.
            actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
            actionsPanel.add(getCreateListExportPanel(), null);
            actionsPanel.add(getCreateListCreateDocumentPanel(), null);
        }
        return actionsPanel;
    }
}
