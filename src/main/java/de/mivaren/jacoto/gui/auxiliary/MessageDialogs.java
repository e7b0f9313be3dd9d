/*
 * Shows modal information dialogs centred on the owning frame, each message placed in a read-only
 * text area tinted with the frame's background. The message methods and messageOkCancelOption
 * build a JOptionPane and pass it to setUpDialog, which creates the dialog, positions it with
 * calculateDialogLocation and shows it. The frame must be on screen, because its screen location
 * is read. showExceptionMessage is static and needs no frame.
 */
package de.mivaren.jacoto.gui.auxiliary;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class MessageDialogs
{
	private JFrame _frame;

	public MessageDialogs(JFrame frame)
	{
		_frame=frame;
	}

	public void message(String message,String title)
	{
		JTextArea area=createTextareaFromString(message);

		JOptionPane pane=new JOptionPane(area,JOptionPane.INFORMATION_MESSAGE,
																		 JOptionPane.DEFAULT_OPTION);

		setUpDialog(title,pane);
	}

	public void message(String message)
	{
		message(message,"Message");
	}

	public void mesEmptySearch()
	{
		message("This table is empty or not a name was selected. "+
						"Nothing to be searched.");
	}

	/**
	 * Maps a load count to text: -1 means no records directory was found, 1 gives the singular
	 * text, and above 1 gives the count, so 3 gives "3 files were added to the table."; 0 and any
	 * other negative value give "No file was added".
	 */
	public void loadMessage(int number)
	{
		String message;

		if(number!=-1)
		{
			if(number > 1)
			{
				message=(number+" files were added to the table.");
			}
			else if(number == 1)
			{
				message=("One file was added to the table.");
			}
			else
			{
				message=("No file was added to the table.");
			}
		}
		else
		{
			message=("There was no directory containing the records given!");
		}

		message(message);
	}

	public int messageOkCancelOption(String message,String title)
	{
		JTextArea area = createTextareaFromString(message);

		JOptionPane pane=new JOptionPane(area,JOptionPane.INFORMATION_MESSAGE,
																		 JOptionPane.OK_CANCEL_OPTION);
		// Showing the modal dialog blocks until it closes, so getValue below reads the user's
		// choice.
		setUpDialog(title,pane);

		// closing the dialog without choosing leaves no Integer value
		Object value=pane.getValue();
		if(!(value instanceof Integer))
		{
			return JOptionPane.CLOSED_OPTION;
		}
		return((Integer)value).intValue();
	}

	public static void showExceptionMessage(String message)
	{
		JTextArea area=new JTextArea(message+"\n\n"+
																 "::Please copy the above text into an"+
																 " email and send it to feedback@collection-tool.example::");

		area.setEditable(false);

		// A new JFrame only supplies the default background, since this static method has no
		// owning frame.
		area.setBackground(new JFrame().getBackground());

		JOptionPane.showMessageDialog(null,area,"An error occured!",
																	JOptionPane.INFORMATION_MESSAGE);
	}

	private JTextArea createTextareaFromString(String message)
	{
		JTextArea area=new JTextArea(message);

		area.setEditable(false);

		area.setBackground(_frame.getBackground());

		return area;
	}

	public void setUpDialog(String title,JOptionPane pane)
	{
		JDialog dialog=pane.createDialog(_frame,title);

		dialog.setLocation(calculateDialogLocation(dialog));
		dialog.pack();
		dialog.show();
	}

	public Point calculateDialogLocation(Component component)
	{
		// Centres the component over the frame: the frame's screen origin plus half the frame size
		// minus half the component size; for example, a frame at x=100 with width 800 and a
		// component 300 wide give 100+400-150=350.
		return new Point((int)(_frame.getLocationOnScreen().
                      getX()+_frame.getSize().width/2-
                      component.getSize().width/2),
                      (int)(_frame.getLocationOnScreen().
                      getY()+_frame.getSize().height/2-
                      component.getSize().height/2));
	}


}
