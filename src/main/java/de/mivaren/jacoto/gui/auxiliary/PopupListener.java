package de.mivaren.jacoto.gui.auxiliary;

import de.mivaren.jacoto.logic.auxiliary.PointJ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
  This abstract class listens to events meant to pop up a menu.
*/
public abstract class PopupListener extends MouseAdapter
{
	protected JPopupMenu _popup;
	protected ActionListener _listener;

	public void mousePressed(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	/**
	 * Could be mousePressed or mouseReleased depending on the OS
	 */
	protected abstract void maybeShowPopup(MouseEvent e);

	/**
	 * Recreates _popup in order to prevent having to remove all entries one by one
	 */
	protected void clear()
	{
		_popup = new JPopupMenu();
	}

	/**
	 * Returns the popup position relative to the event's component,
	 * moved to the other side of the pointer where the popup would leave the screen.
	 */
	protected Dimension calculatePopupPosition(MouseEvent e)
	{
		final int margin=20;
		Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
		// Event coordinates are relative to the component; adding the frame's screen location
		// gives a position to compare with the screen size.
		PointJ parentRelLocation=PointJ.transformFromPoint(getFrameParent(e.getComponent()).getLocationOnScreen());
		int posX=e.getX();
		int posY=e.getY();
		int absolutePositionX=posX+parentRelLocation.getX();
		int absolutePositionY=posY+parentRelLocation.getY();
		// A popup not yet laid out, as after clear(), reports size 0 and is never flipped.
		int popSizeY=_popup.getHeight();
		int popSizeX=_popup.getWidth();
		int newPosX;
		int newPosY;
		// Screen 1024 wide, absolute x 950, popup 120 wide: 1070 exceeds 1024, so x becomes
		// posX-120.
		if(absolutePositionX+popSizeX>size.width)
		{
			newPosX=posX-popSizeX;
		}
		else
		{
			newPosX=posX;
		}
		if(absolutePositionY+popSizeY>size.height)
		{
			newPosY=posY-popSizeY;
		}
		else
		{
			newPosY=posY;
		}
		// Dimension only carries the point: width is x, height is y.
		return new Dimension(newPosX,newPosY);
	}

	/**
	 * Walks up a component's parents until a Frame is reached
	 * and returns that Frame.
	 */
	protected Container getFrameParent(Component cont)
	{
		// Starts at the parent, so a Frame passed in is skipped; with no Frame ancestor the walk
		// reaches null and throws.
		Container frame=cont.getParent();

		while(!(frame instanceof Frame))
		{
			frame=frame.getParent();
		}

		return frame;
	}
}
