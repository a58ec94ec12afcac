/*
 * Collects metadata for one resource and passes it to an AddNewResourceItemDialogController as a
 * ResourceItem tagged with the panel's resource type. Author, title, publisher, abstract and web
 * URL are typed into text fields, while a local URL and an annotation are set through separate
 * dialogs. The constructor calls initialize, which pulls in every component through lazily built
 * getters: a labels column and a grid of field rows on top, and Add and Clear buttons underneath.
 * The buttons share two pieces of state, the working resourceItem and annotationText; Add copies
 * both into the submitted item and Clear resets both.
 */
package org.norsatia.client.desktop.gui.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.norsatia.client.desktop.gui.EditAnnotationDialog;
import org.norsatia.client.desktop.gui.OpenLocalURLDialog;
import org.norsatia.client.desktop.gui.controllers.AddNewResourceItemDialogController;
import org.norsatia.client.desktop.gui.error.MDCMessageBox;
import org.norsatia.client.desktop.gui.images.MDCIcons;
import org.norsatia.client.desktop.model.ResourceItem;
import org.norsatia.client.desktop.utils.BrowserControl;

@SuppressWarnings("serial")
public class AddResourceTabPanel extends JPanel {
	/**
	 * Type tag stamped onto every item this panel submits; it is set once, in the constructor.
	 */
	private String resourceType=null;
	/**
	 * Working item that collects one submission. The Local URL dialog receives this object,
	 * addResourceItem fills and sends it and then replaces it with a clone, and clearData replaces
	 * it with a fresh one.
	 */
	private ResourceItem resourceItem=new ResourceItem();
	/**
	 * Annotation kept apart from the item: it is edited through the annotation dialog, copied onto
	 * the item only on Add, and reset to empty by Clear.
	 */
	private String annotationText="";
	private JFrame parentFrame=null;
	
	private JPanel labelsPanel = null;
	private JPanel fieldsPanel = null;
	private JLabel authorLabel = null;
	private JLabel publisherLabel = null;
	private JLabel titleLabel = null;
	private JLabel abstractLabel = null;
	private JTextField authorField = null;
	private JTextField titleField = null;
	private JTextField publisherField = null;
	private JPanel titlePanel = null;
	private JPanel authorPanel = null;
	private JPanel abstractPanel = null;
	private JPanel publisherPanel = null;
	private JTextField abstractField = null;
	private JPanel buttonsPanel = null;
	private JButton addButton = null;
	private JButton clearButton = null;
	
	private AddNewResourceItemDialogController controller = null;
	private JPanel resourceDataPanel = null;
	private JLabel webLabel = null;
	private JPanel webURLPanel = null;
	private JTextField webURLField = null;
	private JButton browseButton = null;
	private JPanel optionsPanel = null;
	private JButton LocalURLButton = null;
	private JButton AnnotationButton = null;
	
	
	
	/**
	 * Builds the whole component tree straight away, so the text fields are non-null by the time
	 * any button handler calls clearData or addResourceItem.
	 */
	public AddResourceTabPanel( AddNewResourceItemDialogController controller, String resourceType, JFrame parentFrame ){
		this.parentFrame=parentFrame;
		this.resourceType=resourceType;
		this.controller=controller;
		initialize();
	}
	
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(826, 326));
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The data rows go NORTH at their preferred height and the buttons go SOUTH, so any spare
		// height stays empty in between.
		this.add(getButtonsPanel(), BorderLayout.SOUTH);
		this.add(getResourceDataPanel(), BorderLayout.NORTH);
	}

	
	
	
	/**
	 * Starting a new ResourceItem also drops anything the Local URL dialog stored on the old one,
	 * not just the visible text.
	 */
	private void clearData(){
		resourceItem=new ResourceItem();
		authorField.setText("");
		titleField.setText("");
		abstractField.setText("");
		webURLField.setText("");
		publisherField.setText("");
		annotationText="";
	}
	
	private void addResourceItem(){
		// Author and publisher are the only required fields. With author "Smith" and an empty
		// publisher, the warning shows and nothing reaches the controller; an empty title or URL
		// still passes.
		if( authorField.getText().length() == 0 || publisherField.getText().length()==0 ){
			MDCMessageBox.showMissingAddResourceDataWarning(parentFrame);
			return;
		}
		// Each form value overwrites its field on the item, so text from a previous Add never
		// leaks through. Fields the form does not set keep whatever the item already held.
		resourceItem.setAuthor( authorField.getText() );
		resourceItem.setTitle( titleField.getText() );
		resourceItem.setAbstractStr( abstractField.getText() );
		resourceItem.setWebURL( webURLField.getText() );
		resourceItem.setAnnotation( annotationText );
		resourceItem.setPublisher( publisherField.getText() );
		resourceItem.setType(resourceType);
		controller.addResourceItem(resourceItem);
		// After the swap to a clone, the object given to the controller is no longer the one this
		// panel keeps filling. The form is not cleared, so pressing Add twice sends two distinct
		// items with the same data.
		resourceItem=(ResourceItem)resourceItem.clone();
	}
	
	

	/**
	 * This method initializes buttonsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonsPanel() {
		// Each getter builds its component on the first call and returns the cached instance
		// afterwards, so a second call never creates a duplicate.
		if (buttonsPanel == null) {
			FlowLayout flowLayout1 = new FlowLayout();
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(flowLayout1);
			// Setting the alignment after setLayout still takes effect because the panel holds
			// this same FlowLayout object.
			flowLayout1.setAlignment(FlowLayout.RIGHT);
			buttonsPanel.add(getAddButton(), null);
			buttonsPanel.add(getClearButton(), null);
		}
		return buttonsPanel;
	}

	
	/**
	 * This method initializes addButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText("Add");
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					addResourceItem();
				}
			});
		}
		return addButton;
	}

	/**
	 * This method initializes clearButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getClearButton() {
		if (clearButton == null) {
			clearButton = new JButton();
			clearButton.setText("Clear fields");
			clearButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					clearData();
				}
			});
		}
		return clearButton;
	}

	/**
	 * This method initializes resourceDataPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getResourceDataPanel() {
		if (resourceDataPanel == null) {
			resourceDataPanel = new JPanel();
			resourceDataPanel.setLayout(new BorderLayout());
			resourceDataPanel.setSize(new Dimension(846, 143));
			resourceDataPanel.add(getLabelsPanel(), BorderLayout.WEST);
			resourceDataPanel.add(getFieldsPanel(), BorderLayout.CENTER);
		}
		return resourceDataPanel;
	}

	/**
	 * This method initializes labelsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelsPanel() {
		if (labelsPanel == null) {
			webLabel = new JLabel();
			labelsPanel = new JPanel();
			titleLabel = new JLabel();
			publisherLabel = new JLabel();
			authorLabel = new JLabel();
			abstractLabel = new JLabel();
			GridLayout gridLayout = new GridLayout();
			labelsPanel.setLayout(gridLayout);
			// Six rows for five labels leave the last row blank. That blank row matches the
			// options row of the fields grid, so each label lines up with its field.
			gridLayout.setRows(6);
			gridLayout.setColumns(1);
			gridLayout.setVgap(5);
			authorLabel.setText("Author");
			titleLabel.setText("Title");
			publisherLabel.setText("Publisher");
			abstractLabel.setText("Abstract");
			authorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			abstractLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			publisherLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			webLabel.setText("Web URL");
			// The add order here must follow the row order in getFieldsPanel, because labels and
			// fields are matched only by position.
			labelsPanel.add(authorLabel, null);
			labelsPanel.add(titleLabel, null);
			labelsPanel.add(publisherLabel, null);
			labelsPanel.add(abstractLabel, null);
			labelsPanel.add(webLabel, null);
		}
		return labelsPanel;
	}

	/**
	 * This method initializes fieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldsPanel() {
		if (fieldsPanel == null) {
			fieldsPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
			fieldsPanel.setLayout(gridLayout);
			// With a nonzero row count, GridLayout ignores the column setting and derives columns
			// from the component count: 6 components in 6 rows give (6+6-1)/6 = 1 column, so each
			// field panel sits alone in its row beside the matching label.
			gridLayout.setRows(6);
			gridLayout.setColumns(2);
			gridLayout.setVgap(5);
			gridLayout.setHgap(10);
			fieldsPanel.add(getAuthorPanel(), null);
			fieldsPanel.add(getTitlePanel(), null);
			fieldsPanel.add(getPublisherPanel(), null);
			fieldsPanel.add(getAbstractPanel(), null);
			fieldsPanel.add(getWebURLPanel(), null);
			fieldsPanel.add(getOptionsPanel(), null);
		}
		return fieldsPanel;
	}

	/**
	 * This method initializes publisherField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getPublisherField() {
		if (publisherField == null) {
			publisherField = new JTextField();
			publisherField.setColumns(25);
		}
		return publisherField;
	}

	/**
	 * This method initializes authorField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getAuthorField() {
		if (authorField == null) {
			authorField = new JTextField();
			authorField.setColumns(25);
		}
		return authorField;
	}

	/**
	 * This method initializes titleField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTitleField() {
		if (titleField == null) {
			titleField = new JTextField();
			titleField.setColumns(25);
		}
		return titleField;
	}

	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			titlePanel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			titlePanel.setLayout(flowLayout);
			titlePanel.add(getTitleField(), null);
		}
		return titlePanel;
	}

	/**
	 * This method initializes publisherPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPublisherPanel() {
		if (publisherPanel == null) {
			publisherPanel = new JPanel();
			FlowLayout flowLayout2 = new FlowLayout();
			flowLayout2.setAlignment(FlowLayout.LEFT);
			publisherPanel.setLayout(flowLayout2);
			publisherPanel.add(getPublisherField(), null);
		}
		return publisherPanel;
	}

	/**
	 * This method initializes authorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAuthorPanel() {
		if (authorPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			authorPanel = new JPanel();
			authorPanel.setLayout(flowLayout);
			flowLayout.setAlignment(FlowLayout.LEFT);
			authorPanel.add(getAuthorField(), null);
		}
		return authorPanel;
	}

	/**
	 * This method initializes abstractPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAbstractPanel() {
		if (abstractPanel == null) {
			FlowLayout flowLayout3 = new FlowLayout();
			abstractPanel = new JPanel();
			abstractPanel.setLayout(flowLayout3);
			flowLayout3.setAlignment(FlowLayout.LEFT);
			abstractPanel.add(getAbstractField(), null);
		}
		return abstractPanel;
	}

	/**
	 * This method initializes abstractField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getAbstractField() {
		if (abstractField == null) {
			abstractField = new JTextField();
			abstractField.setColumns(50);
		}
		return abstractField;
	}

	/**
	 * This method initializes webURLPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWebURLPanel() {
		if (webURLPanel == null) {
			FlowLayout flowLayout4 = new FlowLayout();
			webURLPanel = new JPanel();
			webURLPanel.setLayout(flowLayout4);
			flowLayout4.setAlignment(FlowLayout.LEFT);
			// The URL text field and its Browse button share one grid row.
			webURLPanel.add(getWebURLTextField(), null);
			webURLPanel.add(getBrowseButton(), null);
		}
		return webURLPanel;
	}

	/**
	 * This method initializes webURLField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getWebURLTextField() {
		if (webURLField == null) {
			webURLField = new JTextField();
			webURLField.setColumns(50);
		}
		return webURLField;
	}

	/**
	 * This method initializes browseButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBrowseButton() {
		if (browseButton == null) {
			browseButton = new JButton();
			browseButton.setText("Browse...");
			browseButton.setIcon(MDCIcons.WORLD_ICON);
			browseButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					String url=webURLField.getText();
					// An empty field opens nothing and leaves the text unchanged.
					if( url.length()>0 ){
						// An address with no web scheme gets "http://", written back into the field,
						// so an item added afterwards stores the prefixed URL.
						if( !url.startsWith("http://") && !url.startsWith("https://") ){
							url="http://" + url;
							webURLField.setText(url);
						}
						BrowserControl.displayURL(url);
					}
				}
			});
		}
		return browseButton;
	}

	/**
	 * This method initializes optionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOptionsPanel() {
		if (optionsPanel == null) {
			FlowLayout flowLayout5 = new FlowLayout();
			optionsPanel = new JPanel();
			optionsPanel.setLayout(flowLayout5);
			flowLayout5.setAlignment(FlowLayout.LEFT);
			optionsPanel.add(getLocalURLButton(), null);
			optionsPanel.add(getAnnotationButton(), null);
		}
		return optionsPanel;
	}

	/**
	 * This method initializes LocalURLButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getLocalURLButton() {
		if (LocalURLButton == null) {
			LocalURLButton = new JButton();
			LocalURLButton.setText("Local URL...");
			LocalURLButton.setIcon(MDCIcons.OPENSMALL_ICON);
			LocalURLButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Hands the dialog the working item itself, the same object addResourceItem
					// fills and submits. Any change the dialog makes to it therefore travels with
					// the next Add, unless Clear replaces the item first.
					new OpenLocalURLDialog( parentFrame, resourceItem ).setVisible(true);
				}
			});
		}
		return LocalURLButton;
	}

	/**
	 * This method initializes AnnotationButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAnnotationButton() {
		if (AnnotationButton == null) {
			AnnotationButton = new JButton();
			AnnotationButton.setText("Anotation...");
			AnnotationButton.setIcon(MDCIcons.ANNOTATION_ICON);
			AnnotationButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The current annotation seeds the dialog. Whatever getAnnotation returns
					// after setVisible becomes the new annotationText, which addResourceItem later
					// copies onto the item.
					EditAnnotationDialog annotationDialog=new EditAnnotationDialog( annotationText, parentFrame );
					annotationDialog.setVisible( true );
					annotationText=annotationDialog.getAnnotation();
				}
			});
		}
		return AnnotationButton;
	}
	
	
}
