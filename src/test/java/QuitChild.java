import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

/**
 * Test helper run in a child JVM: starts a program (args[0]) and quits it by Shift+Q (args[1] =
 * "key") or by its window's close box (args[1] = "close"). The program ends the JVM itself; exit
 * code 3 tells that it did not.
 */
public class QuitChild
{
	public static void main(String[] args) throws Exception
	{
		ProgramWindow w = ProgramWindow.start(args[0]);
		if("key".equals(args[1]))
		{
			w.click(125, 250);
			// no delay: the program may end before the keys are let go
			w.robot.setAutoDelay(0);
			w.shiftKey(KeyEvent.VK_Q);
		}
		else
		{
			EventQueue.invokeLater(() -> w.frame.dispatchEvent(new WindowEvent(w.frame, WindowEvent.WINDOW_CLOSING)));
		}
		Thread.sleep(20000);
		System.exit(3);
	}
}
