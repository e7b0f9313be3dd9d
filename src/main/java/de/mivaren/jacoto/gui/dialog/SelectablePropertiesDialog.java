/*
 * Modal dialog that shows one checkbox per property name, pre-checked from the parallel selections
 * array, and records which of its three buttons closed it. The constructor builds the layout,
 * places the dialog through the locator and then blocks in show() because the dialog is modal.
 * When the constructor returns the user has already answered, so callers read getSelectedButton
 * and getSelectedProperties afterwards.
 */
package de.mivaren.jacoto.gui.dialog;

import de.mivaren.jacoto.auxiliary.ILocationCalculator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectablePropertiesDialog extends JDialog implements
	ActionListener {
	
    /**
     * Checkboxes in the same order as the property names, kept so their labels and states can be
     * read back after the dialog closes.
     */
    private ArrayList _checkBoxes = new ArrayList();
    
    private JButton _buttonSave;
    private JButton _buttonNoSave;
    private JButton _buttonCancel;
    /**
     * Stays null when the window is closed without pressing a button, because only actionPerformed
     * assigns it.
     */
    private Integer selectedButton;
    
    public static final int SAVE_OPTION = 0;
    public static final int NO_SAVE_OPTION = 1;
    public static final int CANCEL_OPTION = 2;

	/**
	 * selections must be at least as long as properties, since each checkbox takes its initial
	 * state from the same index.
	 */
	public SelectablePropertiesDialog(Frame parent, ILocationCalculator locator, String title, String[] properties, boolean[] selections) {
		super(parent, title);
		//top
		getContentPane().setLayout(new BorderLayout());
		JLabel labelTop = new JLabel("Please select the properties you'd like to save:");
		getContentPane().add(labelTop, BorderLayout.NORTH);
		
		//bottom
		_buttonSave = new JButton("Save selected");
		_buttonSave.addActionListener(this);
		_buttonNoSave = new JButton("Don't save any");
		_buttonNoSave.addActionListener(this);
		_buttonCancel = new JButton("Cancel");
		_buttonCancel.addActionListener(this);
		JPanel panelBottom = new JPanel();
		panelBottom.setLayout(new GridLayout(1, 3));
		panelBottom.add(_buttonSave);
		panelBottom.add(_buttonNoSave);
		panelBottom.add(_buttonCancel);
		getContentPane().add(panelBottom, BorderLayout.SOUTH);
		
		// center
		JPanel panelCenter = new JPanel();
		panelCenter.setLayout(new GridLayout(properties.length, 1));
		setUpJCheckBoxes(panelCenter, properties, selections);
		
		getContentPane().add(panelCenter, BorderLayout.CENTER);
		// a small non visual element to the left
		JLabel spaceToLeft = new JLabel("");
		spaceToLeft.setPreferredSize(new Dimension(50,50));
		getContentPane().add(spaceToLeft, BorderLayout.WEST);
		setLocation(locator.calculateDialogLocation(this));
        // Modality and packing must be set before show(), which blocks here until actionPerformed
        // disposes the dialog.
        setModal(true);
        pack();
        show();
	}

	private void setUpJCheckBoxes(JPanel panel, String[] content, boolean[] selections) {
		for (int index = 0; index < content.length; index++) {
			JCheckBox currentCheckBox = new JCheckBox(content[index], selections[index]);
			_checkBoxes.add(currentCheckBox);
			panel.add(currentCheckBox);
		}
	}
	
	public Integer getSelectedButton() {
		return selectedButton;
	}
	
	/**
	 * Returns the labels of checked boxes in display order, e.g. properties a and b with only b
	 * checked gives [b].
	 */
	public ArrayList getSelectedProperties() {
		ArrayList result = new ArrayList();
		Iterator iter = _checkBoxes.iterator();
		while (iter.hasNext()) {
			JCheckBox element = (JCheckBox) iter.next();
			if (element.isSelected()) {
				result.add(element.getText());
			}
		}
		return result;
	}

	/**
	 * Maps the pressed button to its option constant, e.g. "Don't save any" gives NO_SAVE_OPTION
	 * (1); dispose() then ends the blocking show().
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(_buttonSave)) {
			selectedButton = new Integer(SAVE_OPTION);
		}
		else if (e.getSource().equals(_buttonNoSave)) {
			selectedButton = new Integer(NO_SAVE_OPTION);
		}
		else if (e.getSource().equals(_buttonCancel)) {
			selectedButton = new Integer(CANCEL_OPTION);
		}
		else {
			selectedButton = null;
		}
		dispose();
	}
}
