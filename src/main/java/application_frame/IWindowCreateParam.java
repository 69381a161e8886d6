package application_frame;

import java.awt.Color;

/**
 * Passed to WM_CREATE. Sizes refer to the client area, and the timer period is in milliseconds.
 */
public interface IWindowCreateParam
{
	public void setCaption(String str_caption);			// set caption
	public void setClientSize(int n_width, int n_height);	// set client window size
	public void setLocation(int n_x, int n_y);					// set window location
	public void setTimer(int n_period);					// timer period (milli second)
	public void setResizable(boolean b_resizable);		// resizable or not
	public void setBackColor(Color color);				// back color
	public void setIconName(String str_name);			// icon name
}
