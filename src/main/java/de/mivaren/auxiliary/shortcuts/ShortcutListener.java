package de.mivaren.auxiliary.shortcuts;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;

/**
 * A MenuListener to automatically manage KeyStrokes of a MenuItem.
 * 
 * With this listener it is possible to
 * + assign shortcuts to menu items while the menu is open,
 * + reassign shortcuts (a shortcut already in use is taken from its old item),
 * + store the shortcuts in the Preferences.
 * 
 * This listener lacks of 
 * - each different entry must have a different shortcut
 */
public class ShortcutListener implements MenuKeyListener {

	/**
	 * Fetched once, when the listener is created.
	 */
	private ShortcutRegistry _registry = Preferences.getPreferences().getShortcutRegistry();
	
	public void menuKeyPressed(MenuKeyEvent e) {

	  // A press only buffers the stroke; it is assigned on release.
	  _registry.enterShortcutIntoRegistryBuffer(KeyStroke.getKeyStrokeForEvent(e));
		 
		e.consume();
	}

	public void menuKeyReleased(MenuKeyEvent e) {
		
  	  // Assignment happens only while USE_DYN_SHORTCUTS reads "true"; an already consumed release is
  	  // ignored.
  	  if (!Boolean.valueOf(Preferences.getPreferences().getProperty(Preferences.USE_DYN_SHORTCUTS)).booleanValue() || e.isConsumed()) 
  		  return;
  	
		MenuElement[] me = e.getMenuSelectionManager().getSelectedPath();
			
		// the last element of the path is the selected menu item, or the popup when none is
		if (!(me[me.length - 1] instanceof JMenuItem))
			return;
		JMenuItem item = (JMenuItem) me[me.length - 1];

		
		// The registry stores the stroke buffered on press; this release stroke is only used for
		// comparison.
		JMenuItem oldItem = _registry.enterShortcutIntoRegistry(item, KeyStroke.getKeyStrokeForEvent(e));
		
	    if (oldItem != null)
		  oldItem.repaint();
	    
	    item.repaint();
		// The item must sit directly in a popup menu.
		relayoutMenu((JPopupMenu) item.getParent());
		
		e.consume();
		
	}

	public void menuKeyTyped(MenuKeyEvent e) {
	}


	private void relayoutMenu(JPopupMenu menu) {
		// invalidate all entries so the menu is resized to the changed accelerator texts
		for(int i=0; i < menu.getComponentCount(); i++){
			menu.getComponent(i).invalidate();
		}		
			menu.invalidate();			
			// pack resizes the popup to the new accelerator widths.
			menu.pack();
			
	}
}
