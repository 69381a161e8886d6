package application_frame;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Event callbacks the application implements. Each one receives the controller, so a handler can
 * act on the window. Mouse points and sizes are given in client terms.
 */
public interface IWindowMessageFunctions
{
	public void WM_CREATE(IWindowController wc, IWindowCreateParam cp);			// publish param for standard order (maybe command line)
	public void WM_CLOSE(IWindowController wc);										// on close
	public void WM_PAINT(IWindowController wc, Graphics2D g);						// on paint
	public void WM_TIMER(IWindowController wc);										// on timer
	public void WM_KEYDOWN(IWindowController wc, int n_key_code, int n_modi);		// on key down
	public void WM_KEYUP(IWindowController wc, int n_key_code, int n_modi);		// on key up
	public void WM_SIZE(IWindowController wc, int n_width, int n_height);			// on size (client size)
	public void WM_MOUSEDOWN(IWindowController wc, Point pt, int n_modi);			// on mouse down
	public void WM_MOUSEMOVE(IWindowController wc, Point pt, int n_modi);			// on mouse move
	public void WM_MOUSEUP(IWindowController wc, Point pt, int n_modi);			// on mouse up
}
