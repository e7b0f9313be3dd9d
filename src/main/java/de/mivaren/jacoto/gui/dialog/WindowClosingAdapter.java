package de.mivaren.jacoto.gui.dialog;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window hides it, and with dispose also releases it. It never ends the program.
 */
public class WindowClosingAdapter extends WindowAdapter {

	private boolean _dispose;

	public WindowClosingAdapter(boolean dispose) {
		_dispose = dispose;
	}

	public void windowClosing(WindowEvent e) {
		Window window = e.getWindow();
		window.setVisible(false);
		if (_dispose) {
			window.dispose();
		}
	}
}
