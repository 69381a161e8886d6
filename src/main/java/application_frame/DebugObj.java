/*
 * Keeps the debug overlay state for one window: a flag and a short status line drawn at the bottom
 * left, and a flag and eight system-info lines drawn down the left side. The owner paints both
 * with its Graphics2D through showDebugStr and showSysInfoStr. The constructor reads memory,
 * screen, client, frame, Java, OS and version values once through the IWindowController and System
 * properties, so the lines show that moment, not live values. The updateDebugStr pair rebuilds the
 * status line.
 */
package application_frame;

import java.awt.Graphics2D;

/**
 * デバッグ用の表示を行うクラス。
 * デバッグモードの場合のON/OFFや、表示中の文字列を保持します。
 * 文字列の表示は定義しているクラスに委ねます。(Graphicsでの描画の時のみ呼び出します。)
 */
public class DebugObj
{
//=============================================================================
//領域
//=============================================================================

	//デバッグ用文字表示のための変数達
	String					strDebugText_ = "debug mode on";	//デバッグ表示用文字列 デフォルトの文字列を設定
	int						nDebugCount_ = 0;					//デバッグ表示の回数 正直、カウンタで同じ文字列表示してもパッとみて気づかないが、動的に表示したときに誤魔化しがきく
	boolean					bShowDebugStr_ = false;				//デバッグ表示をするか？

	//条件呼び出しのシステム情報の表示を行うときの変数達
	static final int		nSYS_INFO_ARRAY_LENGTH = 8;			//表示するシステム情報の数
	/**
	 * The constructor fills all eight slots in a fixed order, and showSysInfoStr draws slot n as
	 * row n.
	 */
	String []				strSysInfoArray_ = new String [nSYS_INFO_ARRAY_LENGTH];	//表示する文字列達
	boolean					bShowSysInfo_ = false;				//システム情報を表示するか？

	//参照用のポインタ
	IWindowController		WndControl_;				//親のウィンドウのインスタンスへのリンク ハンドリングはこの変数を使用する

	//プログラムのバージョン
	public static String	strProgramVersion_;			//バージョン用 プログラムの起動時に決定する

	//=============================================================================
	// AccessMethods
	//=============================================================================

	/**
	 * ProgramVersionをセットする。
	 * @param str_version バージョン文字列
	 */
	public static void SetProgramVersion(String str_version)
	{
		// Static and shared by every instance; a DebugObj built before this call shows "Prog Ver =
		// null", because the constructor reads the value only once.
		strProgramVersion_ = str_version;
	}

	/**
	 * ProgramVersionを取得する。
	 * @return バージョン文字列
	 */
	public static String GetProgramVersion()
	{
		return strProgramVersion_;
	}

	/**
	 * Debugの表示/非表示モードをセットする。
	 * @param b_mode
	 */
	public void setDebugMode(boolean b_mode)
	{
		bShowDebugStr_ = b_mode;
	}

	/**
	 * SysInfoの表示/非表示モードをセットする。
	 * @param b_mode
	 */
	public void setSysInfoMode(boolean b_mode)
	{
		bShowSysInfo_ = b_mode;
	}

	/**
	 * DebugStrの表示/非表示モードを取得する。
	 * @return true : 表示/false : 非表示
	 */
	public boolean isDebugMode()
	{
		return bShowDebugStr_;
	}

	/**
	 * SysInfoの表示/非表示モードを取得する。
	 * @return true : 表示/false : 非表示
	 */
	public boolean isSysInfoMode()
	{
		return bShowSysInfo_;
	}

	//=============================================================================
	// LifeCycles
	//=============================================================================

	/**
	 * コンストラクタ
	 */
	public DebugObj(IWindowController wc)
	{
		WndControl_ = wc;

		//表示文字列の初期化
		for(int n_i = 0; n_i < nSYS_INFO_ARRAY_LENGTH; n_i++)
		{
			strSysInfoArray_[n_i] = "";
		}

		//全ての情報を設定する。
		strSysInfoArray_[0] = "Sys Used Mem = " + (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory()) + " / " + Runtime.getRuntime().totalMemory();

		strSysInfoArray_[1] = "Sys Free Mem = " + Runtime.getRuntime().freeMemory() + " / " + Runtime.getRuntime().totalMemory();

		strSysInfoArray_[2] = "Screen Size = " + WndControl_.getSystemScreenWidth() + " , " + WndControl_.getSystemScreenHeight();

		strSysInfoArray_[3] = "Client Size = " + WndControl_.getClientSize().width + " , " + WndControl_.getClientSize().height;

		strSysInfoArray_[4] = "Caption / Border / TaskBar = " + WndControl_.getFrameCaptionHeight() + " / " + WndControl_.getFrameBorder() + " / " + WndControl_.getSystemTaskBarHeight();

		strSysInfoArray_[5] = "Java / VM / Class = " + System.getProperty("java.version") + " / " + System.getProperty("java.vm.version") + " / " + System.getProperty("java.class.version");

		strSysInfoArray_[6] = "OS / Ver / Arch = " + System.getProperty("os.name") + " / " +  System.getProperty("os.version") + " / " + System.getProperty("os.arch");

		strSysInfoArray_[7] = "Prog Ver = " + strProgramVersion_;
	}

	//=============================================================================
	// WindowControls
	//=============================================================================

	/**
	 * デバッグ用文字列を表示する。
	 * @param g 文字描画の図をもらう。
	 */
	public void showDebugStr(Graphics2D g)
	{
		// Drawn only with debug mode on, with its baseline 2 pixels above the client area's bottom
		// edge at x = 2.
		if(bShowDebugStr_)
		{
			//大きいフォントでは1ドットずらして重ね描きする
			g.drawString(strDebugText_, 2, WndControl_.getClientSize().height - 2);

			// Fonts over 14 points get a second copy one pixel to the right, which thickens the
			// strokes; at 16 points the text is drawn at x = 2 and x = 3.
			if(14 < g.getFont().getSize())
			{
				g.drawString(strDebugText_, 3, WndControl_.getClientSize().height - 2);
			}
		}
	}

	/**
	 * システム情報を表示する。
	 * @param g 文字描画の図をもらう。
	 */
	public void showSysInfoStr(Graphics2D g)
	{
		for(int n_i = 0; n_i < nSYS_INFO_ARRAY_LENGTH; n_i++)
		{
			// Rows step by the font's line height minus 2 and start at the third step: with a line
			// height of 15, row 0 sits at 13 * 3 - 2 = 37 and row 7 at 13 * 10 - 2 = 128.
			g.drawString(strSysInfoArray_[n_i], 2, (g.getFontMetrics(g.getFont()).getHeight() - 2) * (n_i + 3) - 2);

			if(14 < g.getFont().getSize())
			{
				g.drawString(strSysInfoArray_[n_i], 3, (g.getFontMetrics(g.getFont()).getHeight() - 2) * (n_i + 3) - 2);
			}
		}
	}

	//=============================================================================
	// FrameInternalMethods
	//=============================================================================

	/**
	 * 表示用文字列更新(キー情報なし)
	 */
	public void updateDebugStr()
	{
		//"res: "以降を抜き取り
		int n_begin = Math.min(5, strDebugText_.length());
		// Only text from the first " key" after index 5 is cut off, so a key suffix appended
		// earlier is removed here.
		int n_end = strDebugText_.indexOf(" key", n_begin);
		// Old counter digits stay in str_res, so new digits pile up at the front until the
		// 10-character cap trims the tail: "debug mode on" becomes "res: 0 mode on", then "res: 10
		// mode on", then "res: 210 mode on", then "res: 3210 mode o".
		String str_res = strDebugText_.substring(n_begin, (-1!=n_end?n_end:strDebugText_.length()));
		//文字列長はここで制限
		str_res = str_res.substring(0, (str_res.length()>10?10:str_res.length()));

		//文字列を作り直す
		strDebugText_ = "res: " + (nDebugCount_%10) + str_res;

		// Incremented after building, so the first call shows 0.
		nDebugCount_++;
	}

	/**
	 * 表示用文字列更新(キー情報あり)
	 * @param n_key_code キーコード #KeyEved.VK_xxx
	 * @param n_modi 特殊キー #KeyEved.VK_SHIFT_MASK / etu.
	 */
	public void updateDebugStr(int n_key_code, int n_modi)
	{
		// The base rebuild runs first, so the key suffix goes onto the new string; codes are in
		// hex, so key code 65 with modifier 1 gives " key: 41 ( 1 )".
		updateDebugStr();

		//キー情報を追加
		strDebugText_ += " key: " + Integer.toString(n_key_code, 16) + " ( " + Integer.toString(n_modi, 16) + " )";
	}

	/**
	 * 切り替え-DebugModeとSysInfoMode
	 */
	public void toggleDebugMode()
	{
		bShowDebugStr_ = !bShowDebugStr_;
	}
	/**
	 * Flips the flag that isSysInfoMode reports; showSysInfoStr itself never reads it, so the
	 * caller must check.
	 */
	public void toggleSysInfoMode()
	{
		bShowSysInfo_ = !bShowSysInfo_;
	}

	/**
	 * DEBUG -
	 * @param str 表示したい文字列
	 */
	public void setDebugStr(String str)
	{
		// The next updateDebugStr() skips the first 5 characters (all of a shorter string) and cuts
		// at the first " key" after them.
		strDebugText_ = str;
	}

}
