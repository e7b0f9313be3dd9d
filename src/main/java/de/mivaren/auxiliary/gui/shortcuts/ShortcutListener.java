package de.mivaren.auxiliary.gui.shortcuts;

import de.mivaren.jacoto.logic.auxiliary.Preferences;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;

public class ShortcutListener implements MenuKeyListener {
	
	private ShortcutRegistry _registry = Preferences.getPreferences().getShortcutRegistry();
	
	/**
	 * The pressed stroke is buffered because the registry stores _lastKeyStroke, not the stroke of
	 * the release event.
	 */
	public void menuKeyPressed(MenuKeyEvent e) {
		_registry.enterShortcutIntoRegistryBuffer(KeyStroke.getKeyStrokeForEvent(e));
		e.consume(); //Prevents pressing of hotkey when setting them
	}

	public void menuKeyReleased(MenuKeyEvent e) {
		//USE_DYN_SHORTCUTS decides whether shortcuts may be changed
		if (!Boolean.valueOf(Preferences.getPreferences().getProperty(Preferences.USE_DYN_SHORTCUTS)).booleanValue())
			return;
		if (e.isConsumed()) //event has already been handled
			return;
		MenuElement[] me = e.getMenuSelectionManager().getSelectedPath();
		// The last element of the selection path is the highlighted item, or the popup when no
		// item is highlighted.
		if (!(me[me.length - 1] instanceof JMenuItem))
			return;
		JMenuItem item = (JMenuItem)me[me.length - 1];
		JMenuItem oldItem = _registry.enterShortcutIntoRegistry(item, KeyStroke.getKeyStrokeForEvent(e));
		// The item that lost the stroke repaints to drop its accelerator label.
		if (oldItem != null)
			oldItem.repaint();
		item.repaint();
		// The item's parent must be a JPopupMenu.
		relayoutMenu((JPopupMenu)item.getParent());
		e.consume();
	}

	public void menuKeyTyped(MenuKeyEvent e) {
	}
	
	/**
	 * After changing shortcuts in a JPopupMenu, this menu must be relayouted because the labels might 
	 * have become larger or smaller.
	 */
	private void relayoutMenu(JPopupMenu menu){
		for (int i=0;i<menu.getComponentCount();i++){
			menu.getComponent(i).invalidate();
		}
		menu.invalidate();
		menu.pack();
	}
}
