/*
 * Shows a modal AWT message box with one or more lines of text and either an OK button or OK and
 * Cancel, and returns which one closed it. Each static Show call makes a new instance, whose
 * constructor packs two throwaway frames to measure the window decoration height and a button's
 * height. show then builds a modal Dialog: culcMessageBox packs an unseen mock-up to get the
 * width, createMessageBox adds the real content with hand-placed labels and works out the height,
 * and the dialog is centred on the parent. setVisible(true) blocks until actionPerformed or
 * windowClosing stores the answer in enPressed_ and disposes the dialog.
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

/**
 * MessageBoxをAWTにあわせたモノ
 */
public class MessageBoxAWT16 extends WindowAdapter implements ActionListener
{

	//=============================================================================
	// TypeDefines
	//=============================================================================
	//ボタンタイプ
	public static enum ENUM_BTN_TYPE
	{
		/**
		 * Starting value of enPressed_; the listeners set only BTN_OK or BTN_CANCEL, and closing
		 * by the title bar counts as BTN_CANCEL.
		 */
		BTN_NONE,		// 何も押されずに消された。
		BTN_OK,			// OKが押された
		BTN_CANCEL		// Cancelが押された
	}

	//メッセージボックスタイプ
	public static enum ENUM_MB_TYPE
	{
		MB_OK,			// OKのみ
		MB_OK_CANCEL	// OKとCancel
	}

	//=============================================================================
	// Defines Fields
	//=============================================================================
	private final String strDEFAULT_FONT_NAME = "Serif";
	private final int nDEFAULT_FONT_PT = 13;			//デフォルトのフォントポイント比較的小さめ
	private final int nDEFAULT_FONT_HEIGHT = 15;
	/**
	 * Line height per font point: 13 * 15 / 13 gives 15 pixels per line after the int cast, used
	 * for both label height and row spacing.
	 */
	private float fFONT_PT_RATIO = 15.0f / 13.0f;		//Character Height Ratio = #CharacterHeight / #FontSize

	//ボタン文字列定義
	private String strBUTTON_OK1 = "   O K   ";
	private String strBUTTON_OK2 = "  OK  ";
	private String strBUTTON_CANCEL = "Cancel";

	//アライメント定義
	private final int nDEFAULT_ALIGN_TOP = 15;			//ダイアログの文字と天井の高さ
	private final int nDEFAULT_ALIGN_LEFT = 15;
	private final int nDEFAULT_ALIGN_RIGHT = 15;
	/**
	 * Height of the spacer canvas in the button row, so the row is at least this tall.
	 */
	private final int nDEFAULT_ALIGIN_BOTTOM = 60;

	//=============================================================================
	// Fields
	//=============================================================================
	private Dialog	Dialog_;	//ダイアログ

	//ボタン
	private Button btnOK1_		= new Button(strBUTTON_OK1);
	/**
	 * These exact instances go into the real dialog and are compared by identity in
	 * actionPerformed, so culcMessageBox builds its own separate buttons for measuring.
	 */
	private Button btnOK2_		= new Button(strBUTTON_OK2);
	private Button btnCancel_	= new Button(strBUTTON_CANCEL);

	//押されたボタン
	private ENUM_BTN_TYPE enPressed_ = ENUM_BTN_TYPE.BTN_NONE;

	//実際に計算されるフォントポイント
	private int nFontPt_ = nDEFAULT_FONT_PT;

	//システムフレームの枠(見えてる部分を測る
	private int nSystemFrameCaption_ = 0;
	/**
	 * Used by createMessageBox when the button is taller than the bottom spacer.
	 */
	private int nSystemButtonHeight_ = 0;

	//=============================================================================
	// AccessMethods
	//=============================================================================

	/**
	 * 押されたボタンを取得する。
	 * @return 押されたボタン
	 */
	public ENUM_BTN_TYPE getPressed() {
		return enPressed_;
	}

	//=============================================================================
	// StaticMethods
	//=============================================================================

	/**
	 * 簡易呼び出し
	 * parentからのアライメントはデフォルト設定でのをつかう。
	 * @param parent 親ウィンドウ
	 * @param msg メッセージ(複数行可)
	 * @param caption メッセージボックスのタイトル
	 * #return 押されたボタンを取得する。
	 */
	public static ENUM_BTN_TYPE Show(Frame parent, String msg, String caption, ENUM_MB_TYPE en_type)
	{
		// A new instance per call, so enPressed_ starts at BTN_NONE and the frame measurements are
		// redone each time.
		MessageBoxAWT16 obj = new MessageBoxAWT16();

		return obj.show(parent, msg, caption, en_type);
	}

	public static ENUM_BTN_TYPE Show(Frame parent, String msg, String caption, ENUM_MB_TYPE en_type,int n_align_top, int n_align_left, int n_align_right, int n_align_bottom)
	{
		MessageBoxAWT16 obj = new MessageBoxAWT16();

		return obj.show(parent, msg, caption, en_type, n_align_top, n_align_left, n_align_right, n_align_bottom);
	}

	//=============================================================================
	// LifeCycles
	//=============================================================================
	/**
	 * コンストラクタ
	 * Buttonにリスナを設定する。システムのフレームのフレームのサイズをを測定する。
	 */
	public MessageBoxAWT16()
	{
		btnOK1_.addActionListener(this);
		btnOK2_.addActionListener(this);
		btnCancel_.addActionListener(this);

		Frame temp_frame = new Frame();
		Canvas temp_canvas = new Canvas();
		temp_canvas.setSize(new Dimension(100, 1));
		temp_frame.add(temp_canvas);
		temp_frame.pack();

		// The frame packs to the 1-pixel-high canvas plus its decorations, so subtracting 1 leaves
		// caption and borders; a packed height of 31 gives 30.
		nSystemFrameCaption_ = temp_frame.getHeight()- 1;

		Frame temp_frame1 = new Frame();
		Panel temp_panel = new Panel();
		Button temp_btn = new Button();

		temp_panel.setLayout(new GridLayout(0,1));
		temp_panel.add(temp_btn);
		temp_frame1.add(temp_panel);
		temp_frame1.pack();

		// The same decoration is subtracted from a frame holding one button; a packed height of 56
		// minus 30 gives a button height of 26.
		nSystemButtonHeight_ = temp_frame1.getHeight() - nSystemFrameCaption_;

		// 測定用のフレームを破棄
		temp_frame.dispose();
		// Neither frame is ever shown; dispose frees the native resources that pack created.
		temp_frame1.dispose();
	}

	/**
	 * 表示
	 * @param parent 親ウィンドウ
	 * @param msg メッセージ(複数行可)
	 * @param caption メッセージボックスのタイトル
	 * @param n_align_top メッセージの上マージン(FontHeight(13) + 0) * x
	 * @param n_align_left メッセージの左マージン
	 * @param n_align_right メッセージの右マージン
	 * @param n_align_bottom ボタンの上マージン
	 * @return 押されたボタンを取得する。
	 */
	public ENUM_BTN_TYPE show(Frame parent, String msg, String caption, ENUM_MB_TYPE en_type)
	{
		return show(parent, msg, caption, en_type, nDEFAULT_ALIGN_TOP, nDEFAULT_ALIGN_LEFT, nDEFAULT_ALIGN_RIGHT, nDEFAULT_ALIGIN_BOTTOM);
	}
	/**
	 * Margins arrive here as top, left, right, bottom, but culcMessageBox and createMessageBox
	 * take left, top, right, bottom, so the call below reorders them.
	 */
	public ENUM_BTN_TYPE show(Frame parent, String msg, String caption, ENUM_MB_TYPE en_type, int n_align_top, int n_align_left, int n_align_right, int n_align_bottom)
	{
		// With a null parent, a temporary frame at the screen centre is used; it is never shown
		// and is disposed after the dialog closes.
		boolean b_temp_parent = (null == parent);	//仮の親フレームは閉じた後に破棄する
		if(b_temp_parent)
		{
			parent = new Frame();

			parent.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2);
		}

		//ダイアログを作成
		Dialog_ = new Dialog(parent, caption, true);

		Dialog_.setResizable(false);
		Dialog_.setTitle(caption);
		Dialog_.addWindowListener(this);

		//コンテンツをダイアログに追加
		createMessageBox(Dialog_, msg, en_type, culcMessageBox(msg, en_type, n_align_left, n_align_top, n_align_right, n_align_bottom), n_align_left, n_align_top, n_align_right, n_align_bottom);

		//位置調整
		Point parent_pos = parent.getLocation();
		Dimension parent_size = parent.getSize();
		Dimension dialog_size = Dialog_.getSize();

		// Centres the dialog over the parent: a parent at (100, 100) sized 800 x 600 with a 300 x
		// 150 dialog gives (350, 325); the temporary frame is 0 x 0, so the dialog's centre lands
		// on the screen centre.
		Dialog_.setLocation(parent_pos.x + (parent_size.width - dialog_size.width) / 2, parent_pos.y + (parent_size.height - dialog_size.height) / 2);

		//表示
		Dialog_.setVisible(true);

		// Reached only after the modal setVisible(true) returns, which happens when a listener
		// disposes the dialog.
		if(b_temp_parent)
		{
			parent.dispose();
		}

		return enPressed_;
	}

	/**
	 * MessageBoxの幅と高さを計算する。
	 * 仮のフレームにレイアウトしてpackしたサイズを使う。
	 * @param msg メッセージ(複数行可)
	 * @param ENUM_MB_TYPE en_type MessageBoxのスタイル
	 * @param n_align_top メッセージの上マージン(FontHeight(13) + 0) * x
	 * @param n_align_left メッセージの左マージン
	 * @param n_align_right メッセージの右マージン
	 * @param n_align_bottom ボタンの上マージン
	 * @return MessageBoxのサイズ
	 */
	public Dimension culcMessageBox(String msg, ENUM_MB_TYPE en_type, int n_align_left, int n_align_top, int n_align_right, int n_align_bottom)
	{
		//フレームを生成
		Frame temp_frame = new Frame();
		// Only pack is used on this frame, to get preferred sizes; it is never shown, and
		// createMessageBox uses only the width of the result.
		temp_frame.setLayout(new BorderLayout()); //フレームは一枚のカンバスを貼り付けておく

		//カンバスを生成
		Panel layout_north_panel = new Panel();
		Panel layout_west_panel	= new Panel();
		Panel layout_east_panel	= new Panel();

		//レイアウトの設定
		layout_north_panel.setLayout(new GridLayout(0,1));
		layout_west_panel.setLayout(new GridLayout(0,1));
		layout_east_panel.setLayout(new GridLayout(0,1));

		Canvas layout_north_canvas = new Canvas();
		Canvas layout_west_canvas = new Canvas();
		Canvas layout_east_canvas = new Canvas();
		// The north canvas sets the top margin height; its width is only the default left margin,
		// so the centre and south panels decide the width.
		layout_north_canvas.setSize(new Dimension(nDEFAULT_ALIGN_LEFT, n_align_top));
		// The west and east canvases set the side margins through their widths; their heights are
		// smaller than any message and do not affect the size.
		layout_west_canvas.setSize(new Dimension(n_align_left, nDEFAULT_ALIGN_LEFT));
		layout_east_canvas.setSize(new Dimension(n_align_right, nDEFAULT_ALIGN_TOP));

		//カンバスの追加
		layout_north_panel.add(layout_north_canvas);
		layout_west_panel.add(layout_west_canvas);
		layout_east_panel.add(layout_east_canvas);

		//メッセージの描画
		Panel layout_center_panel = new Panel();
		layout_center_panel.setLayout(new GridLayout(0,1));

		// Same bold serif font as the real labels, so the measured width matches what is shown.
		Font font = new Font(strDEFAULT_FONT_NAME, Font.BOLD, nFontPt_);

		int n_index = 0;
		int n_begin = 0;
		// Splits on "\n": "A\nB" gives labels "A" and "B", an empty message gives one empty label,
		// and a trailing "\n" adds an empty last label.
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

		//最後の"\n"がない行も出力
		Label label = new Label(msg.substring(n_begin, msg.length()));
		label.setFont(font);
		// GridLayout(0,1) makes the panel as wide as its widest label, which sets the dialog
		// width.
		layout_center_panel.add(label);

		//ボタンを描画
		Panel layout_south_panel = new Panel();

		FlowLayout flow = new FlowLayout();
		// No vertical gap, so the row height is just the taller of the spacer and the buttons.
		flow.setVgap(0); //Hgap-は状況で上手く動くように変わる?
		layout_south_panel.setLayout(flow);

		//カンバスの追加
		Canvas layout_south_canvas = new Canvas();
		layout_south_canvas.setSize(new Dimension(1, n_align_bottom));
		layout_south_panel.add(layout_south_canvas);

		//ボタンを追加
		if(ENUM_MB_TYPE.MB_OK == en_type)
		{
			layout_south_panel.add(new Button(strBUTTON_OK1));
		}
		else if(ENUM_MB_TYPE.MB_OK_CANCEL == en_type)
		{
			layout_south_panel.add(new Button(strBUTTON_OK2));
			layout_south_panel.add(new Button(strBUTTON_CANCEL));
		}

		//フレームにパネルを追加
		temp_frame.add(layout_north_panel, BorderLayout.NORTH);
		temp_frame.add(layout_west_panel, BorderLayout.WEST);
		temp_frame.add(layout_east_panel, BorderLayout.EAST);
		temp_frame.add(layout_center_panel, BorderLayout.CENTER);
		// BorderLayout packs to the west width plus the widest of north, centre and south plus the
		// east width, so 15 + 200 + 15 = 230 for a 200-pixel widest line.
		temp_frame.add(layout_south_panel, BorderLayout.SOUTH);

		//サイズから計算する
		temp_frame.pack();

		Dimension size = temp_frame.getSize();
		temp_frame.dispose();
		return size;
	}

	/**
	 * MessageBox用のポップアップを作成する。
	 * @param dialog 内容を追加するダイアログ
	 * @param msg メッセージ(複数行可)
	 * @param en_type MessageBoxのスタイル
	 * @param size culcMessageBoxで計算したサイズ
	 */
	public void createMessageBox(Dialog dialog, String msg, ENUM_MB_TYPE en_type, Dimension size, int n_align_left, int n_align_top, int n_align_right, int n_align_bottom)
	{
		// n_height adds up the top margin, plus one line height per row, plus the taller of the
		// spacer and a button, plus the caption at the end. For example, a top margin of 15 and two
		// rows of 15 with a spacer of 60 and a button of 25 give 15 + 30 + 60 = 105, plus the caption.
		int n_height = 0;

		dialog.setLayout(new BorderLayout()); //フレームは一枚のカンバスを貼り付けておく

		//カンバスを生成
		Panel layout_north_panel = new Panel();
		Panel layout_west_panel	= new Panel();
		Panel layout_east_panel	= new Panel();

		//レイアウトの設定
		layout_north_panel.setLayout(new GridLayout(0,1));
		layout_west_panel.setLayout(new GridLayout(0,1));
		layout_east_panel.setLayout(new GridLayout(0,1));

		Canvas layout_north_canvas = new Canvas();
		Canvas layout_west_canvas = new Canvas();
		Canvas layout_east_canvas = new Canvas();
		layout_north_canvas.setSize(new Dimension(size.width, n_align_top));
		layout_west_canvas.setSize(new Dimension(n_align_left, nDEFAULT_ALIGN_LEFT));
		layout_east_canvas.setSize(new Dimension(n_align_right, nDEFAULT_ALIGN_TOP));

		//カンバスの追加
		layout_north_panel.add(layout_north_canvas);
		layout_west_panel.add(layout_west_canvas);
		layout_east_panel.add(layout_east_canvas);

		// 高さを一旦追加
		n_height += n_align_top;

		//メッセージの描画
		Panel layout_center_panel = new Panel();
		// With no layout manager the labels keep the bounds set below, and this panel adds nothing
		// to the preferred size, which is why the dialog size is set by hand at the end.
		layout_center_panel.setLayout(null);

		Font font = new Font(strDEFAULT_FONT_NAME, Font.BOLD, nFontPt_);

		int n_index = 0;
		int n_begin = 0;
		int n_end = msg.indexOf("\n");

		while(-1 != n_end)
		{
			Label label = new Label(msg.substring(n_begin, n_end));
			label.setFont(font);
			// Each line sits at y = n_index, is the full measured width and one line height high,
			// so rows start at 0, 15, 30 and so on.
			label.setBounds(0, n_index, size.width, (int)(nFontPt_*fFONT_PT_RATIO));
			n_height += (int)(nFontPt_*fFONT_PT_RATIO);

			layout_center_panel.add(label);

			n_begin = n_end + 1;
			n_end = msg.indexOf("\n", n_begin);
			n_index += (int)(nFontPt_*fFONT_PT_RATIO);
		}

		//最後の"\n"がない行も
		Label label = new Label(msg.substring(n_begin, msg.length()));
		label.setFont(font);
		label.setBounds(0, n_index, size.width, (int)(nFontPt_*fFONT_PT_RATIO));
		n_height += (int)(nFontPt_*fFONT_PT_RATIO);

		layout_center_panel.add(label);

		//ボタンを描画
		Panel layout_south_panel = new Panel();

		FlowLayout flow = new FlowLayout();
		flow.setVgap(0); //Hgap-は状況で上手く動くように変わる?
		layout_south_panel.setLayout(flow);

		//カンバスの追加
		Canvas layout_south_canvas = new Canvas();
		// The height added next is the larger of this spacer and the button height measured in the
		// constructor.
		layout_south_canvas.setSize(new Dimension(1, n_align_bottom));
		layout_south_panel.add(layout_south_canvas);

		// 高さを一旦追加
		n_height += (nSystemButtonHeight_ < layout_south_canvas.getSize().height?layout_south_canvas.getSize().height : nSystemButtonHeight_);

		//ボタンを追加
		if(ENUM_MB_TYPE.MB_OK == en_type)
		{
			// The field buttons are added here so actionPerformed can recognise them by identity.
			layout_south_panel.add(btnOK1_);
		}
		else if(ENUM_MB_TYPE.MB_OK_CANCEL == en_type)
		{
			layout_south_panel.add(btnOK2_);
			layout_south_panel.add(btnCancel_);
		}

		//フレームにパネルを追加
		dialog.add(layout_north_panel, BorderLayout.NORTH);
		dialog.add(layout_west_panel, BorderLayout.WEST);
		dialog.add(layout_east_panel, BorderLayout.EAST);
		// size.height from culcMessageBox is not used; the final size takes its width and n_height
		// plus the decoration height measured in the constructor.
		dialog.add(layout_center_panel, BorderLayout.CENTER);
		dialog.add(layout_south_panel, BorderLayout.SOUTH);

		//サイズから計算する
		dialog.setSize(size.width, n_height + nSystemFrameCaption_);
	}

	//=============================================================================
	// Listeners
	//=============================================================================

	/**
	 * actionPerformed
	 */
	@Override public void actionPerformed(ActionEvent e)
	{
		// Both OK buttons give BTN_OK; every path ends in dispose, which lets the blocked
		// setVisible(true) in show return.
		if((btnOK1_ == e.getSource()) || (btnOK2_ == e.getSource()))
		{
			//押されたボタン格納
			enPressed_ = ENUM_BTN_TYPE.BTN_OK;
		}
		else if(btnCancel_ == e.getSource())
		{
			//押されたボタン格納
			enPressed_ = ENUM_BTN_TYPE.BTN_CANCEL;
		}

		//ダイアログを破棄
		Dialog_.dispose();
	}

	/**
	 * ダイアログがBackPressedCancelと同じになる。
	 */
	@Override public void windowClosing(WindowEvent e)
	{
		// Closing by the title bar counts as Cancel, and dispose unblocks show.
		enPressed_ = ENUM_BTN_TYPE.BTN_CANCEL;
		//ダイアログを破棄
		Dialog_.dispose();
	}
}
