import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Test helper: one of the two programs started as a user starts it, in its own window on the
 * display, driven by real key and mouse input (java.awt.Robot) and read from the screen.
 */
final class ProgramWindow
{
	static final File SCORE_FILE = new File("hi-score.dat");
	static final int TEXT_RGB = new Color(112, 112, 112).getRGB();

	final Object program;
	final Frame frame;
	final Canvas canvas;
	final Robot robot;

	private ProgramWindow(Object program, Frame frame) throws Exception
	{
		this.program = program;
		this.frame = frame;
		this.canvas = (Canvas)frame.getComponent(0);
		this.robot = new Robot();
		robot.setAutoDelay(20);
	}

	/** Starts the program by its main class's constructor, as its main() does. */
	static ProgramWindow start(String main_class) throws Exception
	{
		Object program = Class.forName(main_class).getDeclaredConstructor().newInstance();
		Frame frame = null;
		for(Frame f : Frame.getFrames())
		{
			if(f.isShowing() && f.getComponentCount() == 1 && f.getComponent(0) instanceof Canvas) frame = f;
		}
		ProgramWindow w = new ProgramWindow(program, frame);
		w.waitFor("the first paint", () -> w.capture().getRGB(2, 2) == new Color(32, 32, 32).getRGB());
		return w;
	}

	static void writeScoreFile(String text) throws Exception
	{
		Files.write(SCORE_FILE.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String readScoreFile() throws Exception
	{
		return new String(Files.readAllBytes(SCORE_FILE.toPath()), StandardCharsets.UTF_8);
	}

	/** Stops the program's timer and closes its windows without ending the JVM. */
	void stop() throws Exception
	{
		java.lang.reflect.Field f = program.getClass().getDeclaredField("WndControl_");
		f.setAccessible(true);
		Object wc = f.get(program);
		if(null != wc) EventQueue.invokeAndWait(() -> ((application_frame.IWindowController)wc).stopTimer());
		for(Window win : Window.getWindows()) win.dispose();
		robot.delay(300);
	}

	//--- input

	void settle() throws Exception
	{
		// the X server hands the input on within this time; then the handlers run out
		Thread.sleep(100);
		EventQueue.invokeAndWait(() -> {});
		EventQueue.invokeAndWait(() -> {});
	}

	void key(int key_code) throws Exception
	{
		robot.keyPress(key_code);
		robot.keyRelease(key_code);
		settle();
	}

	void shiftKey(int key_code) throws Exception
	{
		robot.keyPress(KeyEvent.VK_SHIFT);
		robot.keyPress(key_code);
		robot.keyRelease(key_code);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		settle();
	}

	void moveTo(int x, int y) throws Exception
	{
		Point p = canvas.getLocationOnScreen();
		robot.mouseMove(p.x + x, p.y + y);
		settle();
	}

	/** Presses a button at one client point, moves through the others and releases at the last. */
	void drag(int button_mask, int... xy) throws Exception
	{
		moveTo(xy[0], xy[1]);
		robot.mousePress(button_mask);
		settle();
		for(int n_i = 2; n_i < xy.length; n_i += 2) moveTo(xy[n_i], xy[n_i + 1]);
		robot.mouseRelease(button_mask);
		settle();
	}

	void click(int x, int y) throws Exception			{ drag(InputEvent.BUTTON1_DOWN_MASK, x, y); }
	void rightClick(int x, int y) throws Exception		{ drag(InputEvent.BUTTON3_DOWN_MASK, x, y); }

	/** A click on the title starts a game; waits for the falling piece. */
	void startGame() throws Exception
	{
		click(clientSize().width / 2, clientSize().height * 3 / 4);
		waitFor("a falling piece", () -> !cells('A').isEmpty());
	}

	/** Brings the falling piece fully into view; drops it for the next while it is the square. */
	void pieceNotSquare() throws Exception
	{
		while(true)
		{
			key(KeyEvent.VK_DOWN);
			key(KeyEvent.VK_DOWN);
			expect("the piece in view", () -> 4 == cells('A').size());
			if(!shape().equals("[0,0, 0,1, 1,0, 1,1]")) return;
			int n_fixed = cells('F').size();
			key(KeyEvent.VK_UP);
			waitFor("the next piece", () -> cells('F').size() > n_fixed && !cells('A').isEmpty());
		}
	}

	void setClientSize(int n_width, int n_height) throws Exception
	{
		EventQueue.invokeAndWait(() ->
		{
			Insets in = frame.getInsets();
			frame.setSize(n_width + in.left + in.right, n_height + in.top + in.bottom);
		});
		settle();
	}

	//--- what a user sees

	String caption() throws Exception
	{
		String[] s = new String[1];
		EventQueue.invokeAndWait(() -> s[0] = frame.getTitle());
		return s[0];
	}

	Dimension clientSize()	{ return canvas.getSize(); }

	BufferedImage capture()
	{
		return robot.createScreenCapture(new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
	}

	/** The colour covering most of a cell's inside. */
	int cellFill(BufferedImage img, int n_row, int n_col)
	{
		int bw = clientSize().width / 10, bh = clientSize().height / 20;
		Map<Integer, Integer> count = new HashMap<>();
		for(int y = n_row * bh + 2; y < (n_row + 1) * bh - 2; y++)
			for(int x = n_col * bw + 2; x < (n_col + 1) * bw - 2; x++) count.merge(img.getRGB(x, y), 1, Integer::sum);
		return count.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
	}

	/** The field as letters: A the falling piece, F fixed, S shadow, . empty. */
	char[][] grid()
	{
		BufferedImage img = capture();
		char[][] g = new char[20][10];
		for(int n_row = 0; n_row < 20; n_row++)
		{
			for(int n_col = 0; n_col < 10; n_col++)
			{
				Color c = new Color(cellFill(img, n_row, n_col));
				int n_max = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
				g[n_row][n_col] = n_max >= 220 ? 'A' : n_max >= 150 ? 'F' : n_max >= 70 ? 'S' : '.';
			}
		}
		return g;
	}

	/** Cells {row, col} of one kind. */
	List<int[]> cells(char kind)
	{
		List<int[]> list = new ArrayList<>();
		char[][] g = grid();
		for(int n_row = 0; n_row < 20; n_row++)
			for(int n_col = 0; n_col < 10; n_col++) if(kind == g[n_row][n_col]) list.add(new int[]{ n_row, n_col });
		return list;
	}

	int minCol()	{ return cells('A').stream().mapToInt(c -> c[1]).min().orElse(-1); }
	int maxCol()	{ return cells('A').stream().mapToInt(c -> c[1]).max().orElse(-1); }
	int maxRow()	{ return cells('A').stream().mapToInt(c -> c[0]).max().orElse(-1); }

	/** The falling piece's cells moved to the top-left corner, as text. */
	String shape()
	{
		List<int[]> a = cells('A');
		int r = a.stream().mapToInt(c -> c[0]).min().orElse(0), c0 = a.stream().mapToInt(c -> c[1]).min().orElse(0);
		TreeSet<String> s = new TreeSet<>();
		for(int[] c : a) s.add((c[0] - r) + "," + (c[1] - c0));
		return s.toString();
	}

	/** Pixels of the text colour inside a client rectangle. */
	int textPixels(int x0, int y0, int x1, int y1)
	{
		BufferedImage img = capture();
		int n = 0;
		for(int y = y0; y < y1; y++) for(int x = x0; x < x1; x++) if(TEXT_RGB == img.getRGB(x, y)) n++;
		return n;
	}

	/** Leftmost and rightmost x of the text colour between two rows. */
	int[] textSpan(int y0, int y1)
	{
		BufferedImage img = capture();
		int n_min = Integer.MAX_VALUE, n_max = -1;
		for(int y = y0; y < y1; y++)
			for(int x = 0; x < img.getWidth(); x++)
				if(TEXT_RGB == img.getRGB(x, y)) { n_min = Math.min(n_min, x); n_max = Math.max(n_max, x); }
		return new int[]{ n_min, n_max };
	}

	Dialog dialog()
	{
		for(Window w : Window.getWindows()) if(w instanceof Dialog && w.isShowing()) return (Dialog)w;
		return null;
	}

	static String texts(Container c)
	{
		StringBuilder sb = new StringBuilder();
		for(Component k : c.getComponents())
		{
			if(k instanceof Label) sb.append(((Label)k).getText()).append('\n');
			if(k instanceof Container) sb.append(texts((Container)k));
		}
		return sb.toString();
	}

	static Button button(Container c, String label)
	{
		for(Component k : c.getComponents())
		{
			if(k instanceof Button && ((Button)k).getLabel().trim().equals(label)) return (Button)k;
			if(k instanceof Container && null != button((Container)k, label)) return button((Container)k, label);
		}
		return null;
	}

	void clickOn(Component k) throws Exception
	{
		Point p = k.getLocationOnScreen();
		robot.mouseMove(p.x + k.getWidth() / 2, p.y + k.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
	}

	/** What a user sees after an input: the input may take a moment to get through. */
	void expect(String what, BooleanSupplier cond) throws Exception
	{
		try { waitFor(what, cond, 3000); }
		catch(AssertionError e)
		{
			StringBuilder sb = new StringBuilder(e.getMessage());
			for(char[] row : grid()) sb.append('\n').append(row);
			throw new AssertionError(sb.toString());
		}
	}

	void waitFor(String what, BooleanSupplier cond) throws Exception
	{
		waitFor(what, cond, 10000);
	}

	void waitFor(String what, BooleanSupplier cond, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while(!cond.getAsBoolean())
		{
			if(System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}
}
