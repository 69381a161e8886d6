/*
 * Runs every user-level job of the game once for each of the two main classes, each started in its
 * own window through ProgramWindow and driven by real key presses and mouse input. The results are
 * read from screen captures: pixel colours, spans of text pixels, and a grid of cell letters, used
 * here as the falling piece ('A'), its shadow ('S') and locked blocks ('F'). The score file is
 * deleted before each test and the window stopped after. Rows are 0 to 19 and columns 0 to 9, with
 * 25 px cells at the default 250 x 500 client size. Quitting runs in child JVMs, since it ends the
 * process.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each thing a user does with the programs (clearing lines is tested in Tetris15Test),
 * for both programs, each started in its own window and used by keys and mouse.
 */
@RunWith(Parameterized.class)
public class ProgramJobsTest
{
	/**
	 * Each name is a class loaded by name, both for the caption constant and for the child JVM.
	 */
	@Parameters(name = "{0}")
	public static Object[] mains()
	{
		return new Object[]{ "tetris_main_awt13", "tetris_main_awt" };
	}

	private final String main_;
	/**
	 * Set by each test so stop can close it; stays null if a test fails before starting.
	 */
	private ProgramWindow w;

	public ProgramJobsTest(String main)
	{
		main_ = main;
	}

	@Before
	public void noScoreFile()
	{
		// Every test starts without saved scores or settings; tests that need a file write it
		// after this.
		ProgramWindow.SCORE_FILE.delete();
	}

	@After
	public void stop() throws Exception
	{
		if(null != w) w.stop();
	}

	@Test
	public void startShowsTitleAndWritesScoreFile() throws Exception
	{
		w = ProgramWindow.start(main_);
		assertEquals(frameCaption(), w.caption());
		assertEquals(250, w.clientSize().width);
		assertEquals(500, w.clientSize().height);
		// Row 10, column 5 of the title screen has the empty-cell colour 32, 32, 32.
		assertEquals(new Color(32, 32, 32).getRGB(), w.cellFill(w.capture(), 10, 5));
		int[] span = w.textSpan(140, 175);
		assertTrue("title text", span[1] > span[0]);
		// Centring is checked as span[0] + span[1] within 4 of the width, e.g. text from 60 to 190
		// sums to 250.
		assertTrue("title centred", Math.abs(span[0] + span[1] - 250) <= 4);
		assertTrue(ProgramWindow.SCORE_FILE.exists());
	}

	@Test
	public void clickStartsGameWithPieceShadowNextAndScore() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		char[][] g = w.grid();
		assertTrue("shadow at the bottom", new String(g[19]).contains("S"));
		BufferedImage img = w.capture();
		boolean b_next = false;
		// Scans the 23 x 25 pixels at the top-right corner for red or blue above 60, the coloured
		// next-piece preview.
		for(int y = 0; y < 25; y++)
			for(int x = 226; x < 249; x++)
				if(Math.max(new Color(img.getRGB(x, y)).getRed(), new Color(img.getRGB(x, y)).getBlue()) > 60) b_next = true;
		assertTrue("next piece in the top-right cell", b_next);
		assertTrue("LINES / QUADS", w.textPixels(0, 0, 110, 25) > 30);
		int n_row = w.maxRow();
		// Gravity alone must move the piece down within 4000 ms.
		w.waitFor("the piece to fall", () -> w.maxRow() > n_row, 4000);
	}

	@Test
	public void keysMoveTurnSlideAndDrop() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		// Turns below are checked by a change of shape, so the piece must not be one whose shape a
		// turn leaves the same.
		w.pieceNotSquare();
		int n_col = w.minCol();
		// Keys follow TetrisKeyDef_basic: Left and 5 move, Z and Space turn, S and Shift+Left
		// slide to an edge, Up drops.
		w.key(KeyEvent.VK_LEFT);
		w.expect("one column left", () -> n_col - 1 == w.minCol());
		w.key(KeyEvent.VK_5);
		w.expect("one column right", () -> n_col == w.minCol());
		String shape = w.shape();
		w.key(KeyEvent.VK_Z);
		w.expect("a turn", () -> !shape.equals(w.shape()));
		w.key(KeyEvent.VK_SPACE);
		w.expect("a turn back", () -> shape.equals(w.shape()));
		w.key(KeyEvent.VK_S);
		w.expect("slide to the right edge", () -> 9 == w.maxCol());
		w.shiftKey(KeyEvent.VK_LEFT);
		w.expect("slide to the left edge", () -> 0 == w.minCol());
		int n_fixed = w.cells('F').size();
		w.key(KeyEvent.VK_UP);
		// A lock adds exactly four 'F' cells, one of them in column 0 of row 18 or 19.
		w.waitFor("the piece to lock at the bottom", () -> w.cells('F').size() == n_fixed + 4 && w.cells('F').stream().anyMatch(c -> 18 <= c[0] && 0 == c[1]));
	}

	@Test
	public void mouseClicksAndDrags() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		w.pieceNotSquare();
		int n_row = w.maxRow();
		// Clicks split the board into zones: lower middle moves down, left and right sides move,
		// upper middle turns, and a right click turns back.
		w.click(125, 400);
		w.expect("lower middle moves down", () -> w.maxRow() > n_row);
		int n_col = w.minCol();
		w.click(40, 300);
		w.expect("one column left", () -> n_col - 1 == w.minCol());
		w.click(210, 300);
		w.expect("one column right", () -> n_col == w.minCol());
		String shape = w.shape();
		w.click(125, 100);
		w.expect("a turn", () -> !shape.equals(w.shape()));
		w.rightClick(125, 100);
		w.expect("a turn back", () -> shape.equals(w.shape()));
		// A slow drag in 3 px steps moves one column, while a 10 px flick slides to an edge, 7 px
		// up turns and 15 px down drops.
		w.drag(InputEvent.BUTTON1_DOWN_MASK, 125, 300, 122, 300, 119, 300, 116, 300, 113, 300);
		w.expect("a slow drag steps", () -> n_col - 1 == w.minCol());
		w.drag(InputEvent.BUTTON1_DOWN_MASK, 125, 300, 135, 300);
		w.expect("flick right", () -> 9 == w.maxCol());
		w.drag(InputEvent.BUTTON1_DOWN_MASK, 125, 300, 115, 300);
		w.expect("flick left", () -> 0 == w.minCol());
		w.drag(InputEvent.BUTTON1_DOWN_MASK, 125, 300, 125, 293);
		w.expect("flick up", () -> !shape.equals(w.shape()));
		int n_fixed = w.cells('F').size();
		w.drag(InputEvent.BUTTON1_DOWN_MASK, 125, 300, 125, 315);
		w.waitFor("flick down drops", () -> w.cells('F').size() == n_fixed + 4);
	}

	@Test
	public void pauseStopsThePiece() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		int n_row = w.maxRow();
		w.key(KeyEvent.VK_ESCAPE);
		// The paused caption has a trailing space, and the piece is hidden.
		w.expect("Pause ", () -> "Pause ".equals(caption()) && w.cells('A').isEmpty());
		int[] span = w.textSpan(140, 175);
		assertTrue("PAUSE centred", span[1] > span[0] && Math.abs(span[0] + span[1] - 250) <= 4);
		// Paused for over 3 s; the piece may move at most one row in all, allowing a step just
		// before the pause took hold.
		Thread.sleep(3200);
		w.key(KeyEvent.VK_3);
		String str_caption = frameCaption();
		w.expect("resume", () -> str_caption.equals(caption()) && !w.cells('A').isEmpty());
		assertTrue("the piece stood still: " + n_row + " -> " + w.maxRow(), w.maxRow() >= 0 && w.maxRow() <= n_row + 1);
		w.waitFor("play to go on", () -> w.maxRow() > n_row + 1, 4000);
	}

	@Test
	public void styleKeysChangeAtOnceAndAreSaved() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		w.key(KeyEvent.VK_DOWN);
		w.key(KeyEvent.VK_DOWN);
		// concave compares the red of a block's top-left corner pixel with its fill.
		assertFalse("plain blocks: dark outline", concave());
		w.key(KeyEvent.VK_E);
		w.expect("middle blocks: light rim", () -> concave());
		// Settings are saved as key=value/ pairs in the score file.
		w.expect("st-df saved", () -> fileHas("st-df=1/"));

		List<int[]> shadow = w.cells('S');
		assertFalse(shadow.isEmpty());
		w.shiftKey(KeyEvent.VK_5);
		w.expect("grey shadow", () -> shadow.stream().allMatch(c -> new Color(51, 51, 51).getRGB() == w.cellFill(w.capture(), c[0], c[1])));
		w.expect("st-ds saved", () -> fileHas("st-ds=1/"));

		// A mono preview has only greys: 32 or 48 for empty cells, 64 or 112 for the piece.
		assertFalse(previewMono());
		w.key(KeyEvent.VK_T);
		w.expect("mono preview", () -> previewMono());
		w.expect("st-dn saved", () -> fileHas("st-dn=1/"));
	}

	/** The program's own caption constant. */
	private String frameCaption() throws Exception
	{
		// Reflection reads the private static caption so the test follows the program's own text.
		Field f = Class.forName(main_).getDeclaredField("strDEFAULT_FRAME_CAPTION");
		f.setAccessible(true);
		return (String)f.get(null);
	}

	private String caption()
	{
		// Wraps the checked exception so the lambdas passed to expect can call it.
		try { return w.caption(); } catch(Exception e) { throw new IllegalStateException(e); }
	}

	private static boolean fileHas(String text)
	{
		// A missing or unreadable file counts as not containing the text.
		try { return ProgramWindow.readScoreFile().contains(text); } catch(Exception e) { return false; }
	}

	private boolean concave()
	{
		BufferedImage img = w.capture();
		int[] c = w.cells('A').get(0);
		// c[1] is the column and c[0] the row, at 25 px per cell.
		return new Color(img.getRGB(c[1] * 25, c[0] * 25)).getRed() >= new Color(w.cellFill(img, c[0], c[1])).getRed();
	}

	private boolean previewMono()
	{
		BufferedImage img = w.capture();
		boolean b_piece = false;
		for(int y = 0; y < 25; y++)
		{
			for(int x = 226; x < 249; x++)
			{
				Color c = new Color(img.getRGB(x, y));
				if(c.getRed() == 64 || c.getRed() == 112) b_piece = true;
				else if(c.getRed() != 32 && c.getRed() != 48) return false;
				if(c.getRed() != c.getGreen() || c.getGreen() != c.getBlue()) return false;
			}
		}
		return b_piece;
	}

	/** Drops pieces in the middle until the result box; no row is ever full. */
	private Dialog playToGameOver() throws Exception
	{
		w.startGame();
		boolean b_gray = false;
		// Up to 200 rounds, 50 ms apart, until the result dialog appears.
		for(int n_i = 0; n_i < 200 && null == w.dialog(); n_i++)
		{
			// Stops dropping once the caption reads Game Finish.
			if(!"Game Finish".equals(w.caption())) w.key(KeyEvent.VK_UP);
			BufferedImage img = w.capture();
			// Records whether any bottom-row cell has turned grey 99 during the game-over effect.
			for(int n_col = 0; n_col < 10; n_col++) b_gray |= new Color(99, 99, 99).getRGB() == w.cellFill(img, 19, n_col);
			Thread.sleep(50);
		}
		assertTrue("rows turn grey from the bottom", b_gray);
		assertNotNull("result box", w.dialog());
		return w.dialog();
	}

	@Test
	public void gameOverGreysShowsResultAndReturnsToTitle() throws Exception
	{
		ProgramWindow.writeScoreFile("hi-lines=7/hi-quads=2/");
		w = ProgramWindow.start(main_);
		Dialog d = playToGameOver();
		assertEquals("Game Finish", w.caption());
		// Runs of spaces are collapsed so the checks do not depend on padding.
		String text = ProgramWindow.texts(d).replaceAll(" +", " ");
		assertTrue(text, text.contains("lines : 0 / 7") && text.contains("quads : 0 / 2"));
		w.clickOn(ProgramWindow.button(d, "O K"));
		w.waitFor("the title", () -> null == w.dialog() && w.textSpan(140, 175)[1] > 0 && w.cells('F').isEmpty());
		String file = ProgramWindow.readScoreFile();
		// A game scoring 0 must leave the old highs of 7 and 2 in the file.
		assertTrue(file, file.contains("hi-lines=7/") && file.contains("hi-quads=2/"));
	}

	@Test
	public void deleteKeyRemovesScoreFileAndHighFigures() throws Exception
	{
		ProgramWindow.writeScoreFile("hi-lines=7/hi-quads=2/");
		w = ProgramWindow.start(main_);
		w.startGame();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured only around the key press and restored in finally.
		System.setOut(new PrintStream(printed, true));
		try
		{
			w.key(KeyEvent.VK_O);
		}
		finally
		{
			System.setOut(out);
		}
		w.expect("no score file", () -> !ProgramWindow.SCORE_FILE.exists());
		assertTrue(printed.toString().contains("the score file was deleted."));
		w.key(KeyEvent.VK_T);
		w.expect("a saved file", () -> ProgramWindow.SCORE_FILE.exists());
		String file = ProgramWindow.readScoreFile();
		// After deletion, the next save writes zero high figures.
		assertTrue(file, file.contains("hi-lines=0/") && file.contains("hi-quads=0/"));
	}

	@Test
	public void debugLineAndSystemInfoComeAndGo() throws Exception
	{
		w = ProgramWindow.start(main_);
		w.startGame();
		assertEquals(0, w.textPixels(0, 485, 220, 500));
		w.shiftKey(KeyEvent.VK_P);
		w.expect("debug line", () -> w.textPixels(0, 485, 220, 500) > 20);
		w.shiftKey(KeyEvent.VK_8);
		w.expect("no debug line", () -> 0 == w.textPixels(0, 485, 220, 500));
		int n_before = w.textPixels(0, 26, 220, 170);
		w.shiftKey(KeyEvent.VK_3);
		w.expect("system info", () -> w.textPixels(0, 26, 220, 170) > n_before + 200);
		w.shiftKey(KeyEvent.VK_3);
		w.expect("no system info", () -> n_before == w.textPixels(0, 26, 220, 170));
	}

	@Test
	public void quitByKeyAndCloseBoxSavesAndEnds() throws Exception
	{
		// Quitting ends the JVM, so each way runs in a child JVM (QuitChild) in its own temporary
		// directory.
		for(String how : new String[]{ "key", "close" })
		{
			File dir = Files.createTempDirectory("quit").toFile();
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), "QuitChild", main_, how)
					.directory(dir).inheritIO().start();
			assertTrue(how, p.waitFor(60, TimeUnit.SECONDS));
			// keys the child held when it ended would stay down
			new Robot().keyRelease(KeyEvent.VK_Q);
			new Robot().keyRelease(KeyEvent.VK_SHIFT);
			assertEquals(how, 0, p.exitValue());
			String file = new String(Files.readAllBytes(new File(dir, "hi-score.dat").toPath()));
			// On quit the client size and window location are saved.
			assertTrue(how + ": " + file, file.contains("st-cw=250/st-ch=500/st-wx="));
		}
	}

	@Test
	public void resizeSnapsToBlockGridAndScales() throws Exception
	{
		w = ProgramWindow.start(main_);
		// the first WM_SIZE, with its measuring frame, may still run after the first paint
		w.settle();
		// Counts displayable frames so that measuring frames left open by the resize would show
		// up.
		long n_frames = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count();
		w.setClientSize(275, 520);
		// A width of 275 snaps down to 270, ten 27 px columns, while a height of 520 is kept.
		w.waitFor("the client area to snap to 270 x 520", () -> 270 == w.clientSize().width && 520 == w.clientSize().height);
		w.settle();
		assertEquals("frames left by the resize", n_frames, Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).count());
		BufferedImage img = w.capture();
		// x 27 starts the second column and x 25 still lies in the first column's dark edge, so
		// the two colours prove 27 px blocks.
		assertEquals("27 px blocks", new Color(48, 48, 48).getRGB(), img.getRGB(27, 40));
		assertEquals(new Color(32, 32, 32).getRGB(), img.getRGB(25, 40));
		int[] span = w.textSpan(150, 190);
		assertTrue("title centred", Math.abs(span[0] + span[1] - 270) <= 4);
	}

	@Test
	public void restoreFromScoreFile() throws Exception
	{
		// The old key hi-tetris is read as the quads high and rewritten as hi-quads, with
		// hi-tetris dropped.
		ProgramWindow.writeScoreFile("hi-lines=5/hi-tetris=3/st-df=1/st-cw=300/st-ch=600/st-wx=40/st-wy=30/");
		w = ProgramWindow.start(main_);
		assertEquals(300, w.clientSize().width);
		assertEquals(600, w.clientSize().height);
		// The saved position is restored exactly.
		assertEquals(new Point(40, 30), w.frame.getLocation());
		w.startGame();
		w.key(KeyEvent.VK_T);
		w.expect("saved", () -> fileHas("hi-lines=5/hi-quads=3/st-df=1/"));
		String file = ProgramWindow.readScoreFile();
		assertTrue(file, file.contains("hi-lines=5/") && file.contains("hi-quads=3/") && file.contains("st-df=1/")
				&& !file.contains("hi-tetris"));
	}
}
