package application_frame;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Window operations exposed to application code. DebugObj reads screen, client and frame sizes
 * from it.
 */
public interface IWindowController
{
	public void setWindowText(String str_text);					// set caption text
	public String getWindowText();								// get caption text
	public void setWindowSize(int n_width, int n_height);		// set client window size

	/**
	 * This is the client area, not the outer frame; DebugObj draws relative to its height.
	 */
	public Dimension getClientSize();							// get client window size
	public void setWindowLocation(int n_x, int n_y);			// set window location
	public Point getWindowLocation();							// get window location
	
	public int getFrameBorder();								// system frame border
	public int getFrameCaptionHeight();							// system caption height
	public int getSystemTaskBarHeight();						// system task bar height

	public boolean isSystemTaskBarTop();						// whether system task bar is top of screen
	public int getSystemScreenWidth();							// system screen width (maybe virtual)
	public int getSystemScreenHeight();							// system screen height (maybe virtual)
	public void MessageBox(String str_msg, String str_caption);	// show message box
	public void setTimerPeriod(int n_period);					// set timer period (milli seconds)
	public void startTimer();									// start timer
	public void stopTimer();									// stop timer
	public boolean isTimerEnable();								// whether timer is enable

	public void createBackBuffer(int n_width, int n_height);	// create back buffer for double buffering
	
	/**
	 * These take no arguments, unlike the IWindowMessageFunctions handlers, which receive the
	 * controller and event data.
	 */
	public void WM_CLOSE();
	public void WM_TIMER();
	public void WM_PAINT();
}
