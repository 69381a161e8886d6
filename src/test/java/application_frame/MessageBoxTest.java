/*
 * Runs the same dialog cases against two message-box implementations, each wrapped in a Box lambda
 * that turns its answer into one of the names BTN_NONE, BTN_OK or BTN_CANCEL. Every case calls
 * Show on a worker thread through a FutureTask, so the test thread stays free to find the dialog
 * in the AWT window list. It checks the caption and the label lines, then acts on the dialog with
 * a real Robot click or a WINDOW_CLOSING event. Finally it collects the answer and checks that the
 * count of displayable frames is unchanged, so the tests need a real display.
 */
package application_frame;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * MessageBoxAWT16 and MessageBoxAWT12 answer alike; the same cases run on both, pressed with the
 * mouse or closed by the close box.
 */
@RunWith(Parameterized.class)
public class MessageBoxTest
{
	/**
	 * Takes the message, whether a Cancel button is offered, and the top margin, and returns the
	 * answer as a name so both implementations compare against the same strings.
	 */
	interface Box { String show(String msg, boolean b_cancel, int n_top); }

	@Parameters(name = "{0}")
	public static Object[][] boxes()
	{
		// MessageBoxAWT16 returns an enum, so name() gives the answer text directly, and only
		// n_top varies between tests.
		Box box16 = (msg, b_cancel, n_top) -> MessageBoxAWT16.Show(null, msg, "caption",
				b_cancel ? MessageBoxAWT16.ENUM_MB_TYPE.MB_OK_CANCEL : MessageBoxAWT16.ENUM_MB_TYPE.MB_OK, n_top, 15, 15, 60).name();
		// MessageBoxAWT12 returns an int that indexes this array: 1 becomes BTN_OK and 2 becomes
		// BTN_CANCEL, while a value outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
		Box box12 = (msg, b_cancel, n_top) -> new String[]{ "BTN_NONE", "BTN_OK", "BTN_CANCEL" }[MessageBoxAWT12.Show(null, msg, "caption",
				b_cancel ? MessageBoxAWT12.ENUM_MB_TYPE.MB_OK_CANCEL : MessageBoxAWT12.ENUM_MB_TYPE.MB_OK, n_top, 15, 15, 60)];
		// The first column only names the run through name = "{0}", and the constructor ignores
		// it.
		return new Object[][]{ { "MessageBoxAWT16", box16 }, { "MessageBoxAWT12", box12 } };
	}

	private final Box box_;

	public MessageBoxTest(String name, Box box)
	{
		box_ = box;
	}

	interface Press { void on(Dialog d) throws Exception; }

	/** Shows the box with two lines, checks them, presses and returns the answer; no window of the box is left. */
	private String answer(boolean b_cancel, int n_top, Press press) throws Exception
	{
		// The count is taken before the box is shown, so the check after the answer can tell
		// whether showing the box left an extra frame displayable.
		long n_frames = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count();
		FutureTask<String> task = new FutureTask<>(() -> box_.show("first line\nsecond", b_cancel, n_top));
		new Thread(task).start();
		Dialog d = null;
		// Polls up to 200 times at 50 ms, about ten seconds, and if several dialogs are showing,
		// the last one listed in a pass is taken.
		for(int n_i = 0; n_i < 200 && null == d; n_i++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows()) if(w instanceof Dialog && w.isShowing()) d = (Dialog)w;
		}
		if(null == d) fail("no box");
		assertEquals("caption", d.getTitle());
		// Each Label contributes its text plus a newline in depth-first order, so the two-line
		// message must appear as exactly two labels.
		assertEquals("first line\nsecond\n", texts(d));
		Thread.sleep(200);
		press.on(d);
		// If Show never returns, get throws TimeoutException after ten seconds, and an exception
		// inside Show comes out as ExecutionException.
		String str_answer = task.get(10, TimeUnit.SECONDS);
		assertEquals("frames left", n_frames, Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count());
		return str_answer;
	}

	private static String texts(Container c)
	{
		StringBuilder sb = new StringBuilder();
		for(Component k : c.getComponents())
		{
			if(k instanceof Label) sb.append(((Label)k).getText()).append('\n');
			if(k instanceof Container) sb.append(texts((Container)k));
		}
		return sb.toString();
	}

	/**
	 * Searches the component tree recursively and compares trimmed labels, so a padded "O K" still
	 * matches. Every matching button gets a click at its centre, and nothing waits afterwards,
	 * because answer() waits through task.get.
	 */
	private static void click(Container c, String label) throws Exception
	{
		for(Component k : c.getComponents())
		{
			if(k instanceof Button && ((Button)k).getLabel().trim().equals(label))
			{
				Point p = k.getLocationOnScreen();
				Robot robot = new Robot();
				robot.mouseMove(p.x + k.getWidth() / 2, p.y + k.getHeight() / 2);
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			}
			else if(k instanceof Container) click((Container)k, label);
		}
	}

	@Test
	public void okAnswersOk() throws Exception
	{
		assertEquals("BTN_OK", answer(false, 15, d -> click(d, "O K")));
	}

	@Test
	public void topMarginAddsToTheHeight() throws Exception
	{
		int[] n_height = new int[2];
		answer(false, 15, d -> { n_height[0] = d.getHeight(); click(d, "O K"); });
		answer(false, 45, d -> { n_height[1] = d.getHeight(); click(d, "O K"); });
		// Raising the top margin from 15 to 45 must make the dialog exactly 30 pixels taller.
		assertEquals(30, n_height[1] - n_height[0]);
	}

	@Test
	public void cancelAnswersCancel() throws Exception
	{
		assertEquals("BTN_CANCEL", answer(true, 15, d -> click(d, "Cancel")));
	}

	@Test
	public void closeBoxAnswersCancel() throws Exception
	{
		// The WINDOW_CLOSING event is posted on the event thread, and even a box offering only OK
		// must answer BTN_CANCEL.
		assertEquals("BTN_CANCEL", answer(false, 15, d -> EventQueue.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)))));
	}
}
