package de.mivaren.jacoto.gui.auxiliary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Shows a splash screen until the table has finished loading.
 */
public class SplashScreen extends JWindow implements Runnable
{
  String 
    _image="/splash.gif",
	_text="(C) Copyright 2000-2002, Jon Sample, All Rights Reserved";

	/**
	 * _finished is set by the splash thread after the minimum showing time; _hasFinishedLoading by
	 * the loading side.
	 */
	private volatile boolean 
		_finished=false,
		_hasFinishedLoading=false;

	private final Color 
		_foreground = new Color(102,154,51);

	private final int 
		_timeShowing=5000;

	private Dimension 
    _iconDimension;

	private static SplashScreen
		_splashScreen;

	/**
	 * Marks loading done, then blocks the caller until the splash has shown its full 5000 ms,
	 * ignoring interrupts; does nothing if splashScreenOn was never called.
	 */
	public static void splashScreenOff()
	{
		if( _splashScreen != null )
		{
			_splashScreen.finishedLoadingTable();
			while(!_splashScreen.isFinished())
			{
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{}
			}
		}
	}

	public static void splashScreenOn(String version, String releaseDate)
	{
		// Replaces any earlier instance; run() shows the window on its own thread.
		_splashScreen = new SplashScreen(version,releaseDate);
		(new Thread(_splashScreen)).start();
	}

	public SplashScreen(String version, String date)
	{
		// build the content on a BorderLayout
		// with image centered
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackground(new Color(254, 254, 238));
		Border bd1 = BorderFactory.createBevelBorder(BevelBorder.RAISED);
		Border bd2 = BorderFactory.createEtchedBorder();
		Border bd3 = BorderFactory.createCompoundBorder(bd1, bd2);
		contentPane.setBorder( bd3 );

		// load the image file for the splash screen
		// The image path is absolute from the classpath root. If the image is missing,
		// getResource gives null and the constructor fails.
		ImageIcon icon = new ImageIcon(SplashScreen.class.getResource(_image));
		_iconDimension =
		new Dimension(icon.getIconWidth(),icon.getIconHeight());

		JLabel textLabelNorth =
		new JLabel(" "+version+"  from  "+date,JLabel.LEFT);
		textLabelNorth.setForeground(_foreground);

		contentPane.add( "North" , textLabelNorth);
		contentPane.add( "Center", new JLabel( icon, JLabel.CENTER ) );

		JLabel textLabelSouth =
		new JLabel(_text,JLabel.CENTER);
		textLabelSouth.setForeground(_foreground);
		contentPane.add( "South" , textLabelSouth);
		setContentPane( contentPane );
	}

	private void showFor(int millis)
	{
		showSplash();
		// take a little snooze
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e)
		{}
	}

	private void showSplash()
	{
		// center on the screen

		Dimension dim =
		Toolkit.getDefaultToolkit().getScreenSize();

		// Positioned by the image size, not the packed window, which also holds labels and border.
		setLocation((dim.width-_iconDimension.width)/2,(dim.height-_iconDimension.height)/2);
		pack();
		setVisible(true);
	}

  public void run()
  {
 		// Minimum time first, then finished() releases splashScreenOff, then wait for loading.
 		// Loading done at 2 s still shows 5 s; at 8 s shows about 8 s.
 		showFor(_timeShowing);
  	finished();
  	// wait until loading has finished, then hide the screen

  	while(!isFinishedLoading())
  	{
  		try
  		{
  			Thread.sleep(100);
  		}
  		catch(InterruptedException e)
  		{}
  	}

		// Only hidden, not disposed.
		setVisible(false);
   }

   public void finishedLoadingTable()
   {
   	_hasFinishedLoading=true;
   }

   private boolean isFinishedLoading()
   {
   	return _hasFinishedLoading;
   }

   private void finished()
   {
   	_finished=true;
   }

   public boolean isFinished()
   {
  	return _finished;
   }

}
