/*
 * Turns an AWT Frame holding one Canvas into a window that a program built on
 * IWindowMessageFunctions drives through WM_xxx calls. The constructor runs create on the AWT
 * event thread. create lets the program fill CreateParam_ in WM_CREATE, applies those settings,
 * adds the listeners and shows the frame. Keys, mouse, resizing, closing and timer ticks then
 * reach the program as WM_xxx calls on that same thread. Drawing goes through a BufferedImage back
 * buffer: WM_PAINT has the program draw into it and copies it to the canvas, while the canvas's
 * own paint only copies the buffer.
 */
package application_frame;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AWTのフレームをWindowsのウインドウのように扱うクラス。
 * AWTのイベントを IWindowMessageFunctions の WM_xxx に変換して、全てAWTのイベントスレッドで送る。
 */
public class ApplicationFrameAWT16 implements IWindowController
{
	//=============================================================================
	// Defines Fields
	//=============================================================================
	private static final int nDEFAULT_LOCATION = -8888;		// この位置はスクリーン中央

	//=============================================================================
	// Fields
	//=============================================================================
	private IWindowMessageFunctions	MsgFunc_;			// メッセージを受け取るプログラム
	/**
	 * Filled by the program inside WM_CREATE and read by create right after; createBackBuffer
	 * keeps reading its back colour later.
	 */
	private WindowCreateParamImpl16	CreateParam_ = new WindowCreateParamImpl16();
	/**
	 * Stays false while WM_CREATE runs, so getClientSize answers from CreateParam_ instead of the
	 * canvas, which has no size yet.
	 */
	private boolean					bCreated_ = false;	// WM_CREATE後、ウインドウを開いたか

	private Frame					Frame_;
	private Canvas					Canvas_;			// クライアント領域

	//バックバッファ
	private BufferedImage			BackBuffer_;
	/**
	 * Graphics handed to the program's WM_PAINT; null until the first createBackBuffer, and
	 * WM_PAINT does nothing while it is null.
	 */
	private Graphics2D				BackBufG_;

	//タイマー
	private Timer					Timer_ = new Timer(true);
	/**
	 * The task now scheduled, or null when stopped; queued ticks compare themselves with it to
	 * drop stale ones.
	 */
	private TimerTask				TimerTask_;
	/**
	 * Read only by startTimer, so a new period takes effect at the next start, not on a running
	 * timer.
	 */
	private int						nTimerPeriod_ = 0;

	//=============================================================================
	// LifeCycles
	//=============================================================================

	/**
	 * コンストラクタ
	 * WM_CREATEでプログラムにパラメータを設定させ、その通りにウインドウを開く。
	 * @param msg_func メッセージを受け取るプログラム
	 */
	public ApplicationFrameAWT16(IWindowMessageFunctions msg_func)
	{
		MsgFunc_ = msg_func;

		// invokeAndWait cannot be called from the event dispatch thread, so there create runs
		// directly.
		if(EventQueue.isDispatchThread())
		{
			create();
			return;
		}
		try
		{
			// Blocks until the window is built, so the object is complete when the constructor
			// returns.
			EventQueue.invokeAndWait(this::create);
		}
		catch(Exception e)
		{
			// An interruption, or an exception thrown inside create, comes out unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * ウインドウ作成
	 */
	private void create()
	{
		Frame_ = new Frame();
		Canvas_ = new Canvas()
		{
			// システムからの再描画はバックバッファを写すだけ（背景を消さないのでちらつかない）
			@Override public void update(Graphics g)	{ paint(g); }
			@Override public void paint(Graphics g)		{ if(null != BackBuffer_) g.drawImage(BackBuffer_, 0, 0, null); }
		};
		Frame_.add(Canvas_);

		// Must come before every CreateParam_ read below, since the program sets caption, size,
		// location, icon, colour and timer period here.
		MsgFunc_.WM_CREATE(this, CreateParam_);

		Frame_.setTitle(CreateParam_.getCaption());
		Frame_.setResizable(CreateParam_.getResizable());
		Frame_.setBackground(CreateParam_.getBackColor());
		Canvas_.setBackground(CreateParam_.getBackColor());
		if(null != CreateParam_.getIconName())
		{
			// Icon is a class-path resource; if it is not found the frame keeps its default icon.
			URL url = ApplicationFrameAWT16.class.getClassLoader().getResource(CreateParam_.getIconName());
			if(null != url)
			{
				Frame_.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
			}
		}
		setTimerPeriod(CreateParam_.getTimerPeriod());

		// 位置はウインドウを作る（pack する）前に、中の大きさで決める（作ってから動かすと、古い位置が残ることがある）
		Frame_.setSize(CreateParam_.getClientSize());
		// A null location puts nDEFAULT_LOCATION in both coordinates, which setWindowLocation
		// turns into centring on the screen.
		Point pt = CreateParam_.getLocation();
		setWindowLocation(null == pt ? nDEFAULT_LOCATION : pt.x, null == pt ? nDEFAULT_LOCATION : pt.y);
		// Sizing by the canvas and packing makes the frame grow by its insets, so a 250 x 500
		// request gives a 250 x 500 client area, not a 250 x 500 frame.
		setWindowSize(CreateParam_.getClientSize().width, CreateParam_.getClientSize().height);

		Frame_.addWindowListener(new WindowAdapter()
		{
			@Override public void windowClosing(WindowEvent e)	{ WM_CLOSE(); }
		});
		ComponentAdapter resized = new ComponentAdapter()
		{
			@Override public void componentResized(ComponentEvent e)	{ clientResized(); }
		};
		Canvas_.addComponentListener(resized);
		// 枠だけが変わったとき（クライアント領域は同じ大きさのまま）は、フレームのほうにだけ届く
		Frame_.addComponentListener(resized);
		Canvas_.addKeyListener(new KeyAdapter()
		{
			// getModifier reduces the modifier state to a single key code for the program's key
			// map.
			@Override public void keyPressed(KeyEvent e)	{ MsgFunc_.WM_KEYDOWN(ApplicationFrameAWT16.this, e.getKeyCode(), getModifier(e)); }
			@Override public void keyReleased(KeyEvent e)	{ MsgFunc_.WM_KEYUP(ApplicationFrameAWT16.this, e.getKeyCode(), getModifier(e)); }
		});
		MouseAdapter mouse = new MouseAdapter()
		{
			@Override public void mousePressed(MouseEvent e)
			{
				// A click gives the canvas the focus, since the key listener sits on the canvas.
				Canvas_.requestFocus();
				MsgFunc_.WM_MOUSEDOWN(ApplicationFrameAWT16.this, e.getPoint(), e.getModifiers());
			}
			@Override public void mouseReleased(MouseEvent e)	{ MsgFunc_.WM_MOUSEUP(ApplicationFrameAWT16.this, e.getPoint(), e.getModifiers()); }
			@Override public void mouseMoved(MouseEvent e)		{ MsgFunc_.WM_MOUSEMOVE(ApplicationFrameAWT16.this, e.getPoint(), e.getModifiers()); }
			// A drag arrives as an ordinary move; the held button is only visible in the
			// modifiers.
			@Override public void mouseDragged(MouseEvent e)	{ MsgFunc_.WM_MOUSEMOVE(ApplicationFrameAWT16.this, e.getPoint(), e.getModifiers()); }
		};
		Canvas_.addMouseListener(mouse);
		Canvas_.addMouseMotionListener(mouse);

		// Set before the frame is shown, so from here on getClientSize reads the live canvas.
		bCreated_ = true;
		Frame_.setVisible(true);
		// Packs again once shown, so the frame fits around the canvas's preferred size with the
		// insets of the displayed window.
		Frame_.pack();
		Canvas_.requestFocus();
		// 最初の表示でもサイズ変更と同じ処理をする
		EventQueue.invokeLater(this::clientResized);
	}

	//=============================================================================
	// FrameInternalMethods
	//=============================================================================

	/**
	 * TetrisKeyDef_basic が比較する値：Shift なら VK_SHIFT、Control なら VK_CONTROL、それ以外は 0
	 */
	private static int getModifier(KeyEvent e)
	{
		// Shift is tested first, so Shift+Control gives VK_SHIFT; Alt or no modifier gives 0.
		if(e.isShiftDown())		return KeyEvent.VK_SHIFT;
		if(e.isControlDown())	return KeyEvent.VK_CONTROL;
		return 0;
	}

	/**
	 * クライアント領域のサイズが変わったら、バックバッファを作り直して WM_SIZE を送り、描画する。
	 */
	private void clientResized()
	{
		Dimension size = Canvas_.getSize();
		// フレームの枠と大きさが変わっている途中に並べた大きさは送らない（ウインドウマネージャの枠が付いたときなど）。
		// 変わり終わるとフレームのサイズ変更が届き、並べなおした後でもう一度ここに来る
		Insets insets = Frame_.getInsets();
		// Skipped while the canvas is empty or does not yet fill the frame's inner area; e.g. a
		// 266 x 539 frame with insets 8, 8, 31, 8 expects a 250 x 500 canvas.
		if(size.width <= 0 || size.height <= 0
			|| size.width != Frame_.getWidth() - insets.left - insets.right || size.height != Frame_.getHeight() - insets.top - insets.bottom)
		{
			return;
		}
		// Only a real change of size rebuilds the buffer and sends WM_SIZE; same-size events only
		// repaint.
		if(null == BackBuffer_ || size.width != BackBuffer_.getWidth() || size.height != BackBuffer_.getHeight())
		{
			createBackBuffer(size.width, size.height);
			// The new buffer is already in place when the program hears of the new size.
			MsgFunc_.WM_SIZE(this, size.width, size.height);
		}
		// 同じ大きさに戻ったときも描きなおす（WM_SIZE で頼んだ大きさを、最大化中のウインドウマネージャが断ったときなど）
		WM_PAINT();
		// 表示される前に写した分は、システムの再描画で写しなおす
		Canvas_.repaint();
	}

	//=============================================================================
	// IWindowController
	//=============================================================================

	@Override public void setWindowText(String str_text)	{ Frame_.setTitle(str_text); }
	@Override public String getWindowText()					{ return Frame_.getTitle(); }

	/**
	 * クライアント領域の大きさで pack する（ウインドウマネージャの枠が後から付いても中の大きさが保たれる）
	 */
	@Override public void setWindowSize(int n_width, int n_height)
	{
		// The preferred size sets the client area and pack sizes the frame around it.
		Canvas_.setPreferredSize(new Dimension(n_width, n_height));
		Frame_.pack();
	}

	/**
	 * ウインドウを開く前（WM_CREATEの中）は、パラメータに設定されたサイズを返す。
	 */
	@Override public Dimension getClientSize()
	{
		if(!bCreated_)
		{
			// Hands out a copy, so the caller cannot change the parameters; with no size set it
			// returns 0 x 0.
			return null == CreateParam_.getClientSize() ? new Dimension() : new Dimension(CreateParam_.getClientSize());
		}
		return Canvas_.getSize();
	}

	@Override public void setWindowLocation(int n_x, int n_y)
	{
		// Only the pair with both coordinates equal to nDEFAULT_LOCATION centres; one such
		// coordinate alone is used as a real position.
		if(nDEFAULT_LOCATION == n_x && nDEFAULT_LOCATION == n_y)
		{
			// スクリーン中央
			Frame_.setLocationRelativeTo(null);
			return;
		}
		Frame_.setLocation(n_x, n_y);
	}

	@Override public Point getWindowLocation()				{ return Frame_.getLocation(); }

	/**
	 * 枠は、プログラムが WM_SIZE で測る仮のフレームと同じく、その都度作ったフレームで測る。
	 * ウインドウマネージャの下では、表示したウインドウの枠は後から仮のフレームの枠と異なるものになり、
	 * 仮のフレームの枠も、最初のウインドウが出た後で変わることがある。
	 */
	private static Insets getFrameInsets()
	{
		// A new frame is packed, measured and disposed on every call, so the insets follow what
		// the platform gives at that moment.
		Frame temp_frame = new Frame();
		temp_frame.pack();
		Insets insets = temp_frame.getInsets();
		temp_frame.dispose();
		return insets;
	}
	@Override public int getFrameBorder()					{ return getFrameInsets().left; }
	@Override public int getFrameCaptionHeight()			{ return getFrameInsets().top; }

	@Override public int getSystemTaskBarHeight()
	{
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(Frame_.getGraphicsConfiguration());
		// The task bar is taken to be along the top or bottom edge, so the larger of those two
		// screen insets is its height.
		return Math.max(insets.top, insets.bottom);
	}

	@Override public boolean isSystemTaskBarTop()
	{
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(Frame_.getGraphicsConfiguration());
		// A tie, such as no inset at either edge, counts as the bottom.
		return insets.top > insets.bottom;
	}

	@Override public int getSystemScreenWidth()				{ return Toolkit.getDefaultToolkit().getScreenSize().width; }
	@Override public int getSystemScreenHeight()			{ return Toolkit.getDefaultToolkit().getScreenSize().height; }

	@Override public void MessageBox(String str_msg, String str_caption)
	{
		MessageBoxAWT16.Show(Frame_, str_msg, str_caption, MessageBoxAWT16.ENUM_MB_TYPE.MB_OK);
		// 閉じた後、キー入力をクライアント領域に戻す
		Canvas_.requestFocus();
	}

	@Override public void setTimerPeriod(int n_period)		{ nTimerPeriod_ = n_period; }

	/**
	 * 動いているタイマーは今の間隔でかけなおす。ティックはAWTのイベントスレッドで WM_TIMER になる。
	 */
	@Override public void startTimer()
	{
		// Cancelling first keeps at most one task running; a period of zero or less leaves the
		// timer stopped.
		stopTimer();
		if(nTimerPeriod_ <= 0)
		{
			return;
		}
		TimerTask_ = new TimerTask()
		{
			@Override public void run()
			{
				// Kept so the queued event can check whether this task is still the current one.
				final TimerTask task = this;
				EventQueue.invokeLater(() ->
				{
					// 止めた後、かけなおした後に届いたティックは捨てる
					if(task == TimerTask_)
					{
						WM_TIMER();
					}
				});
			}
		};
		// First tick after one period, then every period ms, on the timer's daemon thread; run
		// only queues work for the event thread.
		Timer_.schedule(TimerTask_, nTimerPeriod_, nTimerPeriod_);
	}

	@Override public void stopTimer()
	{
		if(null != TimerTask_)
		{
			// cancel does not recall ticks already on the event queue; clearing the field makes
			// their identity check fail.
			TimerTask_.cancel();
			TimerTask_ = null;
		}
	}

	@Override public boolean isTimerEnable()				{ return null != TimerTask_; }

	@Override public void createBackBuffer(int n_width, int n_height)
	{
		if(null != BackBufG_)
		{
			// The old buffer's Graphics is released before it is replaced.
			BackBufG_.dispose();
		}
		// Sizes below 1 are raised to 1, because BufferedImage rejects zero or negative sizes.
		BackBuffer_ = new BufferedImage(Math.max(1, n_width), Math.max(1, n_height), BufferedImage.TYPE_INT_RGB);
		BackBufG_ = BackBuffer_.createGraphics();
		Color back = CreateParam_.getBackColor();
		// Cleared to the back colour, or black when none is set.
		BackBufG_.setColor(null == back ? Color.BLACK : back);
		BackBufG_.fillRect(0, 0, BackBuffer_.getWidth(), BackBuffer_.getHeight());
	}

	/**
	 * プログラムの WM_CLOSE で設定を保存させてから、ウインドウを閉じてプログラムを終える。
	 */
	@Override public void WM_CLOSE()
	{
		// The program runs first so it can save while the window still answers; then the timer
		// thread stops, the frame is disposed and the JVM exits with status 0.
		MsgFunc_.WM_CLOSE(this);
		stopTimer();
		Timer_.cancel();
		Frame_.dispose();
		System.exit(0);
	}

	@Override public void WM_TIMER()
	{
		MsgFunc_.WM_TIMER(this);
	}

	/**
	 * プログラムにバックバッファへ描かせ、それを画面に写す。
	 */
	@Override public void WM_PAINT()
	{
		// Nothing is drawn before the first back buffer exists.
		if(null == BackBufG_)
		{
			return;
		}
		MsgFunc_.WM_PAINT(this, BackBufG_);
		// getGraphics is null while the canvas is not displayable; then only the buffer is drawn,
		// and the system paint copies it later.
		Graphics g = Canvas_.getGraphics();
		if(null != g)
		{
			g.drawImage(BackBuffer_, 0, 0, null);
			g.dispose();
		}
		// Flushes queued drawing to the screen so each frame shows at once.
		Toolkit.getDefaultToolkit().sync();
	}
}
