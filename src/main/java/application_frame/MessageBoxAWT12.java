/*
 * Shows a modal AWT message box with an OK or OK/Cancel button row and reports which button closed
 * it. The constructor first measures the platform's frame decoration height and button height with
 * throwaway frames. show() then sizes the dialog in two passes: culcMessageBox packs a copy of the
 * layout in a hidden frame to get its width, and createMessageBox builds the real dialog,
 * computing the height itself. show() centers the dialog, blocks in setVisible until
 * actionPerformed or windowClosing records the result in enPressed_ and disposes the dialog, then
 * returns that value.
 */
package application_frame;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageBoxAWT12 extends WindowAdapter implements ActionListener
{
	/**
	 * Values for the en_type argument; any other value builds a box with no buttons.
	 */
	public class ENUM_MB_TYPE
	{
		public static final int MB_OK = 0;
		public static final int MB_OK_CANCEL = 1;
	}

	/**
	 * Results returned by show and getPressed.
	 */
	public class ENUM_BTN_TYPE
	{
		public static final int BTN_NONE = 0;
		public static final int BTN_OK = 1;
		public static final int BTN_CANCEL = 2;
	}
	
	private final String strDEFAULT_FONT_NAME = "Serif";
	private final int nDEFAULT_FONT_PT = 13;
	private final int nDEFAULT_FONT_HEIGHT = 15;
	/**
	 * Multiplied by nFontPt_ and cast to int, which truncates, to give the pixel height of one
	 * message line in both layout passes.
	 */
	private float fFONT_PT_RATIO = 1.1538461538461538461538461538462f;	// 15 / 13

	/**
	 * The padded OK label is used when OK stands alone; the narrower OK is paired with Cancel.
	 * culcMessageBox creates buttons with the same labels so its measured width matches the real
	 * row.
	 */
	private String strBUTTON_OK1 = "   O K   ";
	private String strBUTTON_OK2 = "  OK  ";
	private String strBUTTON_CANCEL = "Cancel";

	/**
	 * Margins in pixels around the text. The bottom value is the height of the spacer canvas in
	 * the button row, so it sets that row's minimum height.
	 */
	private final int nDEFAULT_ALIGN_TOP = 15;
	private final int nDEFAULT_ALIGN_LEFT = 15;
	private final int nDEFAULT_ALIGN_RIGHT = 15;
	private final int nDEFAULT_ALIGIN_BOTTOM = 60;

	/**
	 * Set by each show call and disposed by the listeners, which ends the modal wait in show.
	 */
	private Dialog Dialog_;
	/**
	 * Created once per instance with listeners added in the constructor. Only these three
	 * instances report presses; the buttons made in culcMessageBox exist only for measuring.
	 */
	private Button btnOK1_ = new Button(strBUTTON_OK1);
	private Button btnOK2_ = new Button(strBUTTON_OK2);
	private Button btnCancel_ = new Button(strBUTTON_CANCEL);
	/**
	 * Stays BTN_NONE until a button or the window close box sets it.
	 */
	private int enPressed_ = ENUM_BTN_TYPE.BTN_NONE;
	private int nFontPt_ = nDEFAULT_FONT_PT;

	/**
	 * Both values are filled in by the constructor and added into the dialog height by
	 * createMessageBox.
	 */
	private int nSystemFrameCaption_ = 0;
	private int nSystemButtonHeight_ = 0;

	public int getPressed()
	{
		return enPressed_;
	}

	/**
	 * Builds a fresh instance per call because the buttons, dialog and result are per-instance
	 * state.
	 */
	public static int Show(Frame parent, String msg, String caption, int en_type)
	{
		return new MessageBoxAWT12().show(parent, msg, caption, en_type);
	}

	public static int Show(
			Frame parent, String msg, String caption, int en_type, int n_align_top, int n_align_left, int n_align_right, int n_align_bottom)
	{
		return new MessageBoxAWT12().show(parent, msg, caption, en_type, n_align_top, n_align_left, n_align_right, n_align_bottom);
	}

	/**
	 * Uses the default margins: 15 on the top, left and right, and 60 at the bottom.
	 */
	public int show(Frame parent, String msg, String caption, int en_type)
	{
		return show(parent, msg, caption, en_type, nDEFAULT_ALIGN_TOP, nDEFAULT_ALIGN_LEFT, nDEFAULT_ALIGN_RIGHT, nDEFAULT_ALIGIN_BOTTOM);
	}

	public int show(Frame parent, String msg, String caption, int en_type,
			int n_align_top, int n_align_left, int n_align_right, int n_align_bottom)
	{
		// A new Frame has size 0x0. Placed at the screen center, it makes the centering below
		// center the dialog on the screen. It is disposed once the dialog has closed.
		boolean b_temp_parent = (null == parent);
		if(b_temp_parent)
		{
			parent = new Frame();
			parent.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2),
					(Toolkit.getDefaultToolkit().getScreenSize().height / 2));
		}

		// The true flag makes the dialog modal, so setVisible below does not return until the
		// dialog is disposed.
		Dialog_ = new Dialog(parent, caption, true);
		Dialog_.setResizable(false);
		Dialog_.setTitle(caption);
		// Routes the close box to windowClosing, which records Cancel.
		Dialog_.addWindowListener(this);

		// calculation message box size
		Dimension size = culcMessageBox(msg, en_type, n_align_left, n_align_top, n_align_right, n_align_bottom);

		// Only the width of the measured size is used here; the height is rebuilt from the line
		// count and the measured system metrics.
		createMessageBox(Dialog_, msg, en_type, size, n_align_left, n_align_top, n_align_right, n_align_bottom);

		// 親の位置の真ん中にしたい
		Point parent_pos = parent.getLocation();
		Dimension parent_size = parent.getSize();
		Dimension dialog_size = Dialog_.getSize();
		// For example, with a temporary parent at (960, 540) of size 0x0 and a 300x150 dialog, the
		// location is (960 - 150, 540 - 75) = (810, 465).
		Dialog_.setLocation((parent_pos.x + (int)((parent_size.getWidth() - dialog_size.getWidth()) / 2)),
							(parent_pos.y + (int)((parent_size.getHeight() - dialog_size.getHeight()) / 2)));

		// Blocks here until actionPerformed or windowClosing disposes the dialog.
		Dialog_.setVisible(true);

		if(b_temp_parent)
		{
			parent.dispose();
		}
		// Holds the value set by the listener that closed the dialog.
		return enPressed_;
	}

	/**
	 * Builds the same border layout as createMessageBox, with grid-laid labels and fresh buttons,
	 * in a frame that is never shown. It packs the frame and returns the packed size, decorations
	 * included, then disposes the frame.
	 */
	public Dimension culcMessageBox(String msg, int en_type, int n_align_left, int n_align_top, int n_align_right, int n_align_bottom)
	{
		Frame temp_frame = new Frame();
		temp_frame.setLayout(new BorderLayout());

		Panel layout_north_panel = new Panel();
		Panel layout_west_panel = new Panel();
		Panel layout_east_panel = new Panel();
		layout_north_panel.setLayout(new GridLayout(0, 1));
		layout_west_panel.setLayout(new GridLayout(0, 1));
		layout_east_panel.setLayout(new GridLayout(0, 1));

		Canvas layout_north_canvas = new Canvas();
		Canvas layout_west_canvas = new Canvas();
		Canvas layout_east_canvas = new Canvas();

		// The canvas widths and heights here only set margin thickness; the small cross-dimension
		// keeps each canvas non-empty.
		layout_north_canvas.setSize(new Dimension(nDEFAULT_FONT_HEIGHT, n_align_top));
		layout_west_canvas.setSize(new Dimension(n_align_left, nDEFAULT_FONT_HEIGHT));
		layout_east_canvas.setSize(new Dimension(n_align_right, nDEFAULT_FONT_HEIGHT));

		layout_north_panel.add(layout_north_canvas);
		layout_west_panel.add(layout_west_canvas);
		layout_east_panel.add(layout_east_canvas);

		// "\n"に従って改行する
		Panel layout_center_panel = new Panel();
		layout_center_panel.setLayout(new GridLayout(0, 1));
		Font font = new Font(strDEFAULT_FONT_NAME, Font.BOLD, nFontPt_);
		int n_index = 0;
		int n_begin = 0;
		// Splits on each "\n". "ab\ncd" gives the labels "ab" and "cd"; a trailing "\n" adds an
		// empty last label, and text without "\n" gives one label.
		int n_end = msg.indexOf("\n");
		while(-1 != n_end)
		{
			Label label = new Label(msg.substring(n_begin, n_end));
			label.setFont(font);
			layout_center_panel.add(label);

			n_begin = n_end + 1;
			n_end = msg.indexOf("\n", n_begin);
			n_index += (int)(nFontPt_ * fFONT_PT_RATIO);
		}
		Label label = new Label(msg.substring(n_begin, msg.length()));
		label.setFont(font);
		layout_center_panel.add(label);

		Panel layout_south_panel = new Panel();
		FlowLayout flow = new FlowLayout();
		flow.setVgap(0);
		layout_south_panel.setLayout(flow);

		Canvas layout_south_canvas = new Canvas();
		// A 1-pixel-wide spacer that forces the flow row to be at least n_align_bottom tall.
		layout_south_canvas.setSize(new Dimension(1, n_align_bottom));

		layout_south_panel.add(layout_south_canvas);
		// The button set mirrors createMessageBox so the packed width includes the button row.
		if(en_type == ENUM_MB_TYPE.MB_OK)
		{
			layout_south_panel.add(new Button(strBUTTON_OK1));
		}
		else if(en_type == ENUM_MB_TYPE.MB_OK_CANCEL)
		{
			layout_south_panel.add(new Button(strBUTTON_OK2));
			layout_south_panel.add(new Button(strBUTTON_CANCEL));
		}

		temp_frame.add(layout_north_panel, BorderLayout.NORTH);
		temp_frame.add(layout_west_panel, BorderLayout.WEST);
		temp_frame.add(layout_east_panel, BorderLayout.EAST);
		temp_frame.add(layout_center_panel, BorderLayout.CENTER);
		temp_frame.add(layout_south_panel, BorderLayout.SOUTH);

		//java.awt.Frame#pack()は各コンポーネントの配置やサイズ調整。java.awt.Frame#setSize()は、フレーム自身のサイズを設定
		// あとpack() -> setSize()の順序にすること（逆にするとsetSizeで設定したサイズがpackによって上書きされるので）

		// temp_frameで部品で占める領域を計算 つもり
		temp_frame.pack();

		// Read after pack so it reflects preferred sizes; dispose releases the frame's native
		// resources.
		Dimension size = temp_frame.getSize();
		temp_frame.dispose();
		return size;
	}

	/**
	 * Fills the given dialog with margins, absolutely placed text lines and this instance's
	 * buttons, then sets its final size.
	 */
	public void createMessageBox(Dialog dialog, String msg, int en_type, Dimension size,
			int n_align_left, int n_align_top, int n_align_right, int n_align_bottom)
	{
		// Sum of n_align_top + lines x line height + max(button height, n_align_bottom), plus the
		// frame decoration at the end. For two lines with the defaults: 15 + 2L + max(btn, 60).
		int n_height = 0;

		dialog.setLayout(new BorderLayout());

		Panel layout_north_panel = new Panel();
		Panel layout_west_panel = new Panel();
		Panel layout_east_panel = new Panel();
		layout_north_panel.setLayout(new GridLayout(0, 1));
		layout_west_panel.setLayout(new GridLayout(0, 1));
		layout_east_panel.setLayout(new GridLayout(0, 1));

		Canvas layout_north_canvas = new Canvas();
		Canvas layout_west_canvas = new Canvas();
		Canvas layout_east_canvas = new Canvas();

		// Giving the north canvas the measured width makes the north strip as wide as the layout
		// measured in culcMessageBox.
		layout_north_canvas.setSize(new Dimension((int)size.getWidth(), n_align_top));
		layout_west_canvas.setSize(new Dimension(n_align_left, nDEFAULT_FONT_HEIGHT));
		layout_east_canvas.setSize(new Dimension(n_align_right, nDEFAULT_FONT_HEIGHT));

		layout_north_panel.add(layout_north_canvas);
		layout_west_panel.add(layout_west_canvas);
		layout_east_panel.add(layout_east_canvas);
		n_height += n_align_top;

		// "\n"に従って改行する
		Panel layout_center_panel = new Panel();
		// A null layout means each label keeps the bounds set below: full width, one line high,
		// stacked at y = 0, L, 2L and so on, where L is the line height.
		layout_center_panel.setLayout(null);
		Font font = new Font(strDEFAULT_FONT_NAME, Font.BOLD, nFontPt_);
		int n_index = 0;
		int n_begin = 0;
		int n_end = msg.indexOf("\n");
		while(-1 != n_end)
		{
			Label label = new Label(msg.substring(n_begin, n_end));
			label.setFont(font);
			label.setBounds(0, n_index, (int)size.getWidth(), (int)(nFontPt_ * fFONT_PT_RATIO));
			n_height += (int)(nFontPt_ * fFONT_PT_RATIO);
			layout_center_panel.add(label);

			n_begin = n_end + 1;
			n_end = msg.indexOf("\n", n_begin);
			n_index += (int)(nFontPt_ * fFONT_PT_RATIO);
		}
		Label label = new Label(msg.substring(n_begin, msg.length()));
		label.setFont(font);
		label.setBounds(0, n_index, (int)size.getWidth(), (int)(nFontPt_ * fFONT_PT_RATIO));
		n_height += (int)(nFontPt_ * fFONT_PT_RATIO);
		layout_center_panel.add(label);

		Panel layout_south_panel = new Panel();
		FlowLayout flow = new FlowLayout();
		flow.setVgap(0);
		layout_south_panel.setLayout(flow);

		Canvas layout_south_canvas = new Canvas();
		layout_south_canvas.setSize(new Dimension(1, n_align_bottom));

		layout_south_panel.add(layout_south_canvas);
		// Adds the taller of the measured button height and the bottom spacer; with the 60-pixel
		// default, the spacer wins unless the platform button is taller.
		n_height += (nSystemButtonHeight_ < layout_south_canvas.getSize().height ?
						layout_south_canvas.getSize().height : nSystemButtonHeight_);
		if(en_type == ENUM_MB_TYPE.MB_OK)
		{
			layout_south_panel.add(btnOK1_);
		}
		else if(en_type == ENUM_MB_TYPE.MB_OK_CANCEL)
		{
			layout_south_panel.add(btnOK2_);
			layout_south_panel.add(btnCancel_);
		}

		dialog.add(layout_north_panel, BorderLayout.NORTH);
		dialog.add(layout_west_panel, BorderLayout.WEST);
		dialog.add(layout_east_panel, BorderLayout.EAST);
		dialog.add(layout_center_panel, BorderLayout.CENTER);
		dialog.add(layout_south_panel, BorderLayout.SOUTH);
		// nSystemFrameCaption_ adds the frame decoration so that the client area fits the margins,
		// text and button row.
		dialog.setSize((int)size.getWidth(), n_height + nSystemFrameCaption_);
	}

	/**
	 * Any OK button gives BTN_OK and Cancel gives BTN_CANCEL. Other sources leave enPressed_
	 * unchanged but still close the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(btnOK1_ == e.getSource() || btnOK2_ == e.getSource())
		{
			enPressed_ = ENUM_BTN_TYPE.BTN_OK;
		}
		else if(btnCancel_ == e.getSource())
		{
			enPressed_ = ENUM_BTN_TYPE.BTN_CANCEL;
		}
		Dialog_.dispose();
	}

	/**
	 * Closing with the window close box counts as Cancel, even for a box that shows only OK.
	 */
	public void windowClosing(WindowEvent e)
	{
		enPressed_ = ENUM_BTN_TYPE.BTN_CANCEL;
		Dialog_.dispose();
	}

	public MessageBoxAWT12()
	{
		btnOK1_.addActionListener(this);
		btnOK2_.addActionListener(this);
		btnCancel_.addActionListener(this);

		// measure the system caption height with a 1 pixel high canvas
		Frame temp_frame = new Frame();
		Canvas temp_canvas = new Canvas();
		temp_canvas.setSize(new Dimension(100, 1));
		temp_frame.add(temp_canvas);
		temp_frame.pack();

		nSystemFrameCaption_ = temp_frame.getHeight() - 1;

		// A second frame packed around a single button is the decoration height plus the button
		// height, so subtracting the first measurement gives the platform button height.
		Frame temp_frame1 = new Frame();
		Panel temp_panel = new Panel();
		Button temp_btn = new Button();
		temp_panel.setLayout(new GridLayout(0, 1));
		temp_panel.add(temp_btn);
		temp_frame1.add(temp_panel);

		temp_frame1.pack();

		nSystemButtonHeight_ = temp_frame1.getHeight() - nSystemFrameCaption_;

		// measuring frames are not needed any more
		temp_frame.dispose();
		temp_frame1.dispose();
	}

}
