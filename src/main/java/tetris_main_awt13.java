/*
 * Handles the window messages for a falling-block puzzle game on an AWT application frame: create,
 * paint, timer, key, mouse, size and close. Play is forwarded to a Tetris15 engine, which draws by
 * calling back into AppFunctionsImpl. DrawBlockRect records each cell's packed value in
 * nFieldBack_ and queues changed cells in nDeltaBuf_, and DrawFiledDeltaBlocks paints only the
 * queued cells onto the Graphics2D captured in WM_PAINT. An int state moves from title to game,
 * toggles with pause, then runs finish, block-end and result on a timer whose period changes at
 * each step before returning to title. High scores, drawing modes and window geometry are read
 * from and written to a parameter file through ParamIO13.
 */
import application_frame.ApplicationFrameAWT16;
import application_frame.DebugObj;
import application_frame.IWindowController;
import application_frame.IWindowCreateParam;
import application_frame.IWindowMessageFunctions;
import application_frame.KeyCodeJRE;
import application_frame.ParamIO13;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import tetris.Tetris15;
import tetris.keydef.ITetrisKeyDef;
import tetris.keydef.TetrisKeyDef_basic;

public class tetris_main_awt13 implements IWindowMessageFunctions {

    
	/* -------------------------------------------------------------------------------- */
	/*
	 *  定数エリア
	 */

	/* -------------------------------- */
	/*
	 *  ◆◆◆ パラメータ調整用 ◆◆◆
	 */
	// アプリケーションフレーム
	private static final String strDEFAULT_FRAME_CAPTION =					"Simris Tetple";
	/**
	 * Version text handed to DebugObj.SetProgramVersion in WM_CREATE before the debug object is
	 * built.
	 */
	private static final String strPROGRAM_VERSION =						strDEFAULT_FRAME_CAPTION + " " + "AWT13" + " " + "1.0.6";
	/**
	 * Starting pixel size of one cell. WM_SIZE replaces it with client width / 10 and height / 20,
	 * so the 250x500 default client gives 25x25.
	 */
	private static final int    nDEFAULT_BLOCK_SIZE =						25;			// ブロックサイズ
	private static final int	nDEFAULT_CLIENT_WIDTH =						250;		// 初期クライアント幅
	private static final int	nDEFAULT_CLIENT_HEIGHT =					500;		// 初期クライアント高さ
	/**
	 * Used as the fallback number for the stored window position in WM_CREATE, and passed again to
	 * setWindowLocation when WM_SIZE detects a maximized window.
	 */
	private static final int	nDEFAULT_WINDOW_POSX =						-8888;		// 初期ウィンドウ位置X (-8888 はデフォルト値)
	private static final int	nDEFAULT_WINDOW_POSY =						-8888;		// 初期ウィンドウ位置Y (-8888 はデフォルト値)
	/**
	 * Game timer period for normal play. It is given to the frame at creation and set again
	 * whenever play starts or resumes, because the end-of-game steps change the period.
	 */
	private static final int	nDEFAULT_TIMER_NUM =						500;		// ゲームタイマー間隔
	private static final boolean bDEFAULT_RESIZABLE =						true;		// リサイズ可能フラグ
	private static final Color colDEFAULT_BACK_COLOR =						new Color( 32, 32, 32 );
	// その他
	private static final String strDEFAULT_APP_ICON_NAME =					"_res/icon_sm12x12.gif";
	private static final String strSCORE_FILE_NAME =						"hi-score.dat";
	/**
	 * Keys under which values are kept in the parameter file. On load, the older "hi-tetris" entry
	 * is renamed to "hi-quads" before anything is read.
	 */
	private static final String strFILE_IO_HI_SCORE =						"hi-lines";
	private static final String strFILE_IO_HI_QUADS =						"hi-quads";
	private static final String strFILE_IO_HI_TETRIS =						"hi-tetris";
	/**
	 * These keys hold the field drawing, shadow and next-block modes as plain ints; the st-c* and
	 * st-w* keys hold client size and window position, written by saveStateToFile.
	 */
	private static final String strFILE_IO_DRAWING_FILED =					"st-df";
	private static final String strFILE_IO_DRAWING_SHADOW =					"st-ds";
	private static final String strFILE_IO_DRAWING_NEXT =					"st-dn";
	private static final String strFILE_IO_CLIENT_WIDTH =					"st-cw";
	private static final String strFILE_IO_CLIENT_HEIGHT =					"st-ch";
	private static final String strFILE_IO_WINDOW_POSX =					"st-wx";
	private static final String strFILE_IO_WINDOW_POSY =					"st-wy";
	// 表示文字列
	private static final String strSTATE_CAPTION_TITLE =					strDEFAULT_FRAME_CAPTION;
	private static final String strSTATE_CAPTION_PAUSE =					"Pause ";
	private static final String strSTATE_CAPTION_FINISH =					"Game Finish";
	private static final String strSCORE_TEXT_SCORE =						"LINES";
	private static final String strSCORE_TEXT_TETRIS =						"QUADS";
	private static final String strCENTER_TEXT_TITLE =						"SIMRIS  TETPLE";
	private static final String strCENTER_TEXT_PAUSE =						"PAUSE";
	// ダイアログ文字列
	private static final String strGAME_FINISH_DLG_TEXT0 =					"  Game Result -     \n\n";
	private static final String strGAME_FINISH_DLG_TEXT1 =					"       lines  : ";
	private static final String strGAME_FINISH_DLG_TEXT2 =					"       quads : ";
	private static final String strGAME_FINISH_DLG_CAPTION =				"Finish";
	// サブルーチンモード
	private static final String strDEBUG_DEL_HISCORE_FILE =					"the score file was deleted.";
	// ゲーム終了時の状態遷移
	private static final int	nSTATE_TO_FINISH_WAIT =						500;		// 終了状態へ移るまでの間隔
	/**
	 * Timer period set once the graying is done, so the next tick shows the result dialog.
	 */
	private static final int	nSTATE_TO_RESULT_WAIT =						750;		// 結果ダイアログを出すまでの間隔
	/**
	 * Faster tick used while rows are grayed one per tick.
	 */
	private static final int	nSTATE_BLOCKEND_TIMER_PERIOD =				150;		// 終了ブロック のタイマー間隔
	/**
	 * Number of block-end ticks that pass before the first row is grayed.
	 */
	private static final int	nSTATE_BLOCKEND_WAIT_COUNT =				5;
	// テキスト表示サイズ
	private static final int	nDEFAULT_FONT_SIZE =						12;
	private static final String	strTEXT_FONT_NAME =							"Serif";
	/**
	 * Left x of the score labels, and the base y added to the font line offsets.
	 */
	private static final int	nTEXT_BASE_POS_X =							9;
	private static final int	nTEXT_BASE_POS_Y =							0;
	// 色情報
	private static final Color	colTEXT_COLOR =								new Color( 112, 112, 112 );
		// 次のブロック表示
	private static final Color	colNEXT_BLOCK_COLOR_FRONT =					new Color( 112, 112, 112 );
	private static final Color	colNEXT_BLOCK_COLOR_BACK =					new Color(  64,  64,  64 );

		// 線と面は比率で管理
	private static final int	nBLOCK_BASE_COLORS[][] = {	{	240,	240,	240	},		//　白
															{	240,	 96,	 96	},		//　赤
															{	 96,	240,	 96	},		//　緑
															{	 96,	 96,	240	},		//　青
															{	 96,	240,	240	},		//　水
															{	240,	 96,	240	},		//　紫
															{	240,	240,	 96	},		//　黄色
															{	128,	128,	128	},		//　灰色 (影)
														};
	// ブロック表示関連
	private static final int	nBLOCK_CONCAVE_DEVIDE =						20;

	// 操作
	private static final int	nDRAG_DEVIDE_WIDTH =						30;
	/**
	 * Client size divided by these gives single-event drag thresholds. At 250x500: 250/30 = 8 px
	 * sideways for a quick move, 500/50 = 10 px down for a drop, and 500/90 = 5 px up for a
	 * rotate, each with a floor in WM_MOUSEMOVE.
	 */
	private static final int	nDRAG_DEVIDE_DOWN =							50;
	private static final int	nDRAG_DEVIDE_ROTATE =						90;
	/**
	 * Step distances for accumulated drag movement: 250/25 = 10 px per sideways step and 500/35 =
	 * 14 px per down step, each floored at 1.
	 */
	private static final int	nMOVE_DEVIDE_WIDTH =						25;
	private static final int	nMOVE_DEVIDE_HEIGHT =						35;

	/*
	 *  ◆◆◆ その他、定数パラメータ ◆◆◆
	 */
		//  ゲームの状態
		private class ENUM_GAME_STATE {
			/**
			 * Plain int constants so they can serve as switch labels. GameEnd sets GT_FINISH, and
			 * WM_TIMER then advances FINISH, BLOCKEND, RESULT and back to TITLE.
			 */
			public static final int GT_TITLE = 0;
			public static final int GT_GAME = 1;
			public static final int GT_PAUSE = 2;
			public static final int GT_FINISH = 3;
			public static final int GT_BLOCKEND = 4;
			public static final int GT_RESULT = 5;
		}
		// 影ブロック表示状態
		private class ENUM_BLOCK_SHADOW {
			/**
			 * The shadow-mode key cycles only 0, 1 and 2, wrapping after BS_NONE; a loaded value
			 * is taken as stored.
			 */
			public static final int BS_COLOR = 0;
			public static final int BS_SHADOW = 1;
			public static final int BS_NONE = 2;
			public static final int BS_CONCAVE = 3;
		}
		// ブロック描画状態
		private class ENUM_BLOCK_DRAWING {
			/**
			 * BD_SPEED draws flat outlined cells. BD_MIDLE bevels non-shadow cells only, and
			 * BD_FULL bevels shadow cells too, unless shadows are hidden.
			 */
			public static final int BD_SPEED = 0;
			public static final int BD_MIDLE = 1;
			public static final int BD_FULL = 2;
		}
		// 次のブロック表示
		private class ENUM_NEXT_BLOCK {
			/**
			 * NB_COLOR tints the preview by piece color, NB_MONO uses the fixed grey pair, and
			 * NB_NONE skips the preview.
			 */
			public static final int NB_COLOR = 0;
			public static final int NB_MONO = 1;
			public static final int NB_NONE = 2;
		}

	/* -------------------------------------------------------------------------------- */
	/*
	 *  メンバ変数エリア
	 */

/* ********************************************************** */
	/*
	 *  ◆◆◆ このプログラム用 ◆◆◆
	 */
	// キーコンフィグ
	private ITetrisKeyDef	KeyDef_ = new TetrisKeyDef_basic();
	// ウィンドウ操作
	private IWindowController	WndControl_ = null;
	/**
	 * Graphics captured on every WM_PAINT and used by all drawing helpers. It is null before the
	 * first paint and after WM_CLOSE, and the helpers return early then.
	 */
	private Graphics2D			BackBufG_ = null;
	// ファイル読み込み
	private ParamIO13			ParamIO_ = null;
	// 表示状態
	private int 				nBlockWidth_ = nDEFAULT_BLOCK_SIZE;		// ブロックの幅
	private int 				nBlockHeight_ = nDEFAULT_BLOCK_SIZE;	// ブロックの高さ
	private int					enGameState_ = ENUM_GAME_STATE.GT_TITLE;			// ゲーム状態
	private int					enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR;	// 影ブロックの種類
	/**
	 * Drawing modes are stored in the file and read back as raw ints.
	 */
	private int					enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED;		// ブロック描画方法
	private int					enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR;		// 次のブロック種類
	// テトリス本体
	private Tetris15				TetrisObj_ = new Tetris15();
	// スコア表示
	private int					nScore_ = 0;
	private int					nQuads_ = 0;
	private int					nHiScore_ = 0;
	private int					nHiQuads_ = 0;
	// テキスト
	private Font				Font_ = new Font( strTEXT_FONT_NAME, Font.PLAIN, nDEFAULT_FONT_SIZE );
	/**
	 * Point size is block height times this ratio, e.g. 25 * 0.48 = 12.
	 */
	private float				fPtRatio_ = 0.48f;	// ブロック高さに対するフォントサイズ比率 12/25 = 0.48f
	/**
	 * X offset from label to value, and the line step for the score rows, both measured in
	 * WM_SIZE. They stay 0 until the first resize.
	 */
	private int					nFontLocateX_;
	private int					nFontLocateY_;
	// スコアでのブロック描画領域
	private int					nScoreClearBlocksX_ = 0;
	private int					nScoreClearBlocksY_ = 0;
	// Tetris 用 関数実装
	private AppFunctionsImpl	AppFunctionsImpl_ = new AppFunctionsImpl();
	/**
	 * nFieldBack_ holds the last value drawn for each cell (color | type << 4), with -1 meaning
	 * the cell must be redrawn. nDeltaBuf_ holds what the next DrawFiledDeltaBlocks pass paints,
	 * with -1 meaning skip.
	 */
	private int 				[][] nFieldBack_ = new int[Tetris15.nFILED_BASE_HEIGHT][Tetris15.nFILED_BASE_WIDTH];
	private int 				[][] nDeltaBuf_ = new int[Tetris15.nFILED_BASE_HEIGHT][Tetris15.nFILED_BASE_WIDTH];
	// マウス操作
	private Point				ptMouseDownPos_ = new Point( 0, 0 );
	private Point				ptMouseBefore_ = new Point( 0, 0 );
	private boolean				bMouseDown_ = false;
	/**
	 * Set once a drag has moved sideways or rotated, so later upward drags and centre taps do not
	 * rotate again until release.
	 */
	private boolean				bRotateLock_ = false;
	/**
	 * Checked by the lower-centre tap so it does not move down; cleared on release.
	 */
	private boolean				bMouseDrag_ = false;
	/**
	 * Running drag totals; each step move subtracts one step, and release resets them.
	 */
	private int					nMouseMovedX_ = 0;
	private int					nMouseMovedY_ = 0;


	/* -------------------------------- */
	/*
	 *  デバッグ用オブジェクト
	 */
	private DebugObj			Debug_;


	// ベースのフィールド情報バックアップを初期化
	private void InitFiledBackupArray() {

		// Before the first paint there is no Graphics and the array is left as is, so the call in
		// WM_CREATE changes nothing.
		if ( BackBufG_ == null ) {
			return;
		}	// if

		try {
			// 全マスを未描画 (-1) にする
			for ( int n_y = 0; n_y < Tetris15.nFILED_BASE_HEIGHT; n_y++ ) {
				for ( int n_x = 0; n_x < Tetris15.nFILED_BASE_WIDTH; n_x++ ) {
					// -1 never equals a packed value, which is always non-negative, so every cell
					// compares as changed and is repainted on the next pass.
					nFieldBack_[n_y][n_x] = -1;
				}	// for
			}	// for
		}
		catch ( ArrayIndexOutOfBoundsException e ) {
			// The loops stay inside the array's declared bounds, so this path ends the program
			// only if those bounds disagree.
			System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] InitFiledBackupArray() [ info -] 復帰不可能" );
			System.err.println( "EXIT: プログラムを終了します。" );
			System.exit( 0 );
		}

	}	// InitFiledBackupArray()


	// ベースのフィールド情報バックアップから Delta へ全部コピー
	private void CopyFiledBackToDelta() {

		// Copies every last-drawn value into the delta buffer, so a following DrawFiledDeltaBlocks
		// repaints each cell with a known value while cells at -1 stay skipped.
		try {
			// 全マスをコピー
			for ( int n_y = 0; n_y < Tetris15.nFILED_BASE_HEIGHT; n_y++ ) {
				for ( int n_x = 0; n_x < Tetris15.nFILED_BASE_WIDTH; n_x++ ) {
					nDeltaBuf_[n_y][n_x] = nFieldBack_[n_y][n_x];
				}	// for
			}	// for
		}
		catch ( ArrayIndexOutOfBoundsException e ) {
			System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] CopyFiledBackToDelta() [ info -] 復帰不可能" );
			System.err.println( "EXIT: プログラムを終了します。" );
			System.exit( 0 );
		}


	}	// CopyFiledBackToDelta()


	// delta array でフィールド描画
	private void DrawFiledDeltaBlocks() {

		// Nothing can be painted without a Graphics from WM_PAINT, and the delta buffer is kept
		// for later.
		if ( BackBufG_ == null ) {
			return;
		}	// if

		try {

			// フィールド全マス走査
			for ( int n_y = 0; n_y < Tetris15.nFILED_BASE_HEIGHT; n_y++ ) {
				for ( int n_x = 0; n_x < Tetris15.nFILED_BASE_WIDTH; n_x++ ) {

					// 差分が無ければ描画しない
					int	n_block = nDeltaBuf_[n_y][n_x];
					// Unchanged cells are skipped; this is what makes each paint cheap.
					if ( -1 == n_block ) {
						continue;
					}	// if

					// type 変換 (下位4bit: 色, 上位: ブロック種別 2 = 影)
					int	n_color = n_block & 0x0f;
					int	en_type = n_block >> 4;

					Color		color_line;
					Color		color_fill;

					// Color 0, or a shadow while shadows are hidden, falls to the background
					// colors, which also erases a shadow left from the previous frame.
					if ( 0 != n_color && !( ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_ && 2 == en_type ) ) {

						if ( 2 == en_type ) {

							// 影ブロック: カラー以外は灰色
							if ( ENUM_BLOCK_SHADOW.BS_COLOR != enBlockShadowType_ ) {
								// Code 8 selects the grey row for shadows in the grey and bevel
								// modes: 128 * 0.55 = 70 for the line and 128 * 0.4 = 51 for the
								// fill.
								n_color = 8;
							}	// if

							// Shadow colors use fixed ratios that are lower than solid blocks, so
							// a shadow always reads darker than the piece it mirrors.
							color_line = new Color(
										(int)( nBLOCK_BASE_COLORS[n_color-1][0] * 0.55f ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][1] * 0.55f ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][2] * 0.55f )
									 );
							color_fill = new Color(
										(int)( nBLOCK_BASE_COLORS[n_color-1][0] * 0.4f ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][1] * 0.4f ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][2] * 0.4f )
									 );

						}	// if
						else {

							// 線色
							float		f_blend_line = ( 1 == en_type ? 0.40f : 0.68f );
							// 面色
							float		f_blend_fill = ( 1 == en_type ? 0.78f : 1.00f );

							// 終了演出中は暗くする
							if ( ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ && 8 != n_color ) {
								// During the block-end sequence colored cells are darkened, while
								// grey code-8 cells keep the normal ratios and stand out.
								f_blend_line = ( 1 == en_type ? 0.30f : 0.58f );
								f_blend_fill = ( 1 == en_type ? 0.58f : 0.80f );
							}	// if

							color_line = new Color(
										(int)( nBLOCK_BASE_COLORS[n_color-1][0] * f_blend_line ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][1] * f_blend_line ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][2] * f_blend_line )
									 );
							color_fill = new Color(
										(int)( nBLOCK_BASE_COLORS[n_color-1][0] * f_blend_fill ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][1] * f_blend_fill ),
										(int)( nBLOCK_BASE_COLORS[n_color-1][2] * f_blend_fill )
									 );
						}	// else

					}	// if
					else {

						// 背景色
						color_line = new Color( 48, 48, 48 );
						color_fill = new Color( 32, 32, 32 );

					}	// else



					// Bevel only for colored cells in a non-speed mode, excluding shadows in
					// BD_MIDLE and hidden shadows; every other cell takes the flat path below.
					if ( 0 != n_color && ( ENUM_BLOCK_DRAWING.BD_SPEED != enBlockDrawType_ )
							&& !( ENUM_BLOCK_DRAWING.BD_MIDLE == enBlockDrawType_ && 2 == en_type )
							&& !( ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_ && 2 == en_type ) ) {

						// 立体表示
						int	n_concave_size = ( nBlockWidth_ + nBlockHeight_ )/nBLOCK_CONCAVE_DEVIDE ;

						// 自分の領域 表示
						BackBufG_.setColor( color_fill );
						// Face is inset by the bevel on every side: 25 - 2*2 = 21 px square at
						// offset 2.
						BackBufG_.fillRect( nBlockWidth_*n_x+n_concave_size, nBlockHeight_*n_y+n_concave_size, nBlockWidth_ -n_concave_size*2, nBlockHeight_ -n_concave_size*2 );
						// 周囲の領域 表示
					    int	n_r_light = (int)( color_fill.getRed() *1.2 ); 
					    int	n_g_light = (int)( color_fill.getGreen() *1.2 ); 
					    int	n_b_light = (int)( color_fill.getBlue() *1.2 );
						if ( 255 < n_r_light ) {
							n_r_light = 255;
						}	// if
						if ( 255 < n_g_light ) {
							n_g_light = 255;
						}	// if
						if ( 255 < n_b_light ) {
							n_b_light = 255;
						}	// if
						Color	color_light = new Color( n_r_light, n_g_light, n_b_light );

						// Scaling by 0.8 can only lower a channel, so no clamp is needed here.
						Color	color_dark = new Color( (int)( color_fill.getRed() *0.8 ), (int)( color_fill.getGreen() *0.8 ), (int)( color_fill.getBlue() *0.8 ) );

						// Each pass draws one ring inward by one pixel: light top and left edges,
						// then dark right and bottom edges, giving a raised look.
						for ( int n_i = 0; n_i < n_concave_size; n_i++ ) {
							BackBufG_.setColor( color_light );
							BackBufG_.drawLine( nBlockWidth_*n_x +n_i, nBlockHeight_*n_y +n_i, nBlockWidth_*n_x +n_i, nBlockHeight_*( n_y +1 ) -1 -n_i );
							BackBufG_.drawLine( nBlockWidth_*n_x +n_i, nBlockHeight_*n_y +n_i, nBlockWidth_*( n_x +1 ) -1 -n_i, nBlockHeight_*n_y +n_i );
							BackBufG_.setColor( color_dark );
							BackBufG_.drawLine( nBlockWidth_*( n_x +1 ) -1 -n_i, nBlockHeight_*n_y +n_i, nBlockWidth_*( n_x +1 ) -1 -n_i, nBlockHeight_*( n_y +1 ) -1 -n_i );
							BackBufG_.drawLine( nBlockWidth_*n_x +n_i, nBlockHeight_*( n_y +1 ) -1 -n_i, nBlockWidth_*( n_x +1 ) -1 -n_i, nBlockHeight_*( n_y +1 ) -1 -n_i );
						}	// for

					}	// if
					else {

						// rect 出力
						BackBufG_.setColor( color_line );
						// drawRect with size w-1 covers exactly w pixels, and the fill is inset by
						// one on each side, so neighbouring cells never overlap.
						BackBufG_.drawRect( nBlockWidth_*n_x, nBlockHeight_*n_y, nBlockWidth_ -1, nBlockHeight_ -1 );
						BackBufG_.setColor( color_fill );
						BackBufG_.fillRect( nBlockWidth_*n_x +1, nBlockHeight_*n_y +1, nBlockWidth_ -1 -1, nBlockHeight_ -1 -1 );

					}	// else


				}	// for
			}	// for

		}	// try
		catch ( ArrayIndexOutOfBoundsException e ) {
			System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] DrawNextBlock() [ info -] 復帰不可能" );
			System.err.println( "EXIT: プログラムを終了します。" );
			System.exit( 0 );
		}


	}	// DrawFiledDeltaBlocks()


	/* -------------------------------------------------------------------------------- */
	/*
	 *  インナークラス実装 ( Tetris.IAppFunctions )
	 */

	private class AppFunctionsImpl implements Tetris15.IAppFunctions {

		/* ------------------------------------------------------------ */
		/*
		 *  Tetris が必要とする関数の実処理
		 */

		// 乱数を取得
		public int GetRandom( int n_num ) {

			// The value comes from the clock: result is in 0..n_num-1 because currentTimeMillis is
			// positive, and n_num must be non-zero or the remainder throws ArithmeticException.
			return ( int )( System.currentTimeMillis() % n_num );

		}	// GetRandom()

		// スコアの更新と、ハイスコアの更新
		public void UpdateScore( int n_line, int n_quads ) {

			nScore_ = n_line;
			nQuads_ = n_quads;

			// High values follow the live ones at once, so the paint and any save during play
			// already show the new best.
			if ( nHiScore_ < nScore_ ) {
				nHiScore_ = nScore_;
			}	// if
			if ( nHiQuads_ < nQuads_ ) {
				nHiQuads_ = nQuads_;
			}	// if


		}	// UpdateScore()

		// ブロックが接触して固定された時のコールバック
		public void FixedBlock( int n_clear_lines ) {

			// n_clear_lines packs up to four row positions, one per byte, and each non-zero byte
			// is counted; e.g. 0x0C0B yields 11 and 12 with n_count 2.
			int[]		n_pos = new int[ 4 ];
			int			n_count = 0;
			for ( int n_i = 0 ,n_i_end = 4; n_i < n_i_end; n_i++ ) {
				n_pos[n_count] = ( n_clear_lines >> ( n_i * 8 ) ) & 0xff;
				if ( n_pos[n_count] > 0 ) {
					n_count++;
				}	// if
			}	// for
			switch ( n_count ) {
				case 0:
				default:
					break;
			}	// switch

		}	// FixedBlock()

		// Delta立ち上げ と 指定領域ブロック描画
		public void DrawBlockRect( int n_x, int n_y, int n_color, Tetris15.ENUM_COLOR_TYPE en_type ) {

			// 差分バッファ更新
			int		n_type_color = n_color | ( en_type.ordinal() << 4 );
			// During play and finish, only cells whose packed value differs from the last drawn
			// one are queued, e.g. drawing 1 over 1 queues -1. In other states every call is
			// queued, so the title and pause screens repaint fully.
			if ( ENUM_GAME_STATE.GT_GAME == enGameState_ || ENUM_GAME_STATE.GT_FINISH == enGameState_ ) {
				if ( nFieldBack_[n_y][n_x] != n_type_color ) {
					// 差分がある
					nDeltaBuf_[n_y][n_x] = n_type_color;
				}	// if
				else {
					// 同じなので描画しない
					nDeltaBuf_[n_y][n_x] = -1;
				}	// else
			}	// if
			else {
				nDeltaBuf_[n_y][n_x] = n_type_color;
			}	// else
			// The cell is recorded as drawn right away, so DrawFiledDeltaBlocks must follow the
			// engine's drawing calls or the change is never painted.
			nFieldBack_[n_y][n_x] = n_type_color;

		}	// DrawBlockRect()

		// 次に設置されるブロックのプレビュー を描画
		public void DrawNextBlock( Tetris15.IBlockInfo block_info, int n_color ) {

			// Preview drawing needs the paint Graphics, and NB_NONE leaves cell (9,0) as the field
			// drew it.
			if ( BackBufG_ == null ) {
				return;
			}	// if

			if ( ENUM_NEXT_BLOCK.NB_NONE == enNextBlockType_ ) {
				return;
			}	// if

			try {

				// ブロックサイズの 1/5 で表示
				int		n_block_width 	= nBlockWidth_ / 5;
				// Preview cells are one fifth of a field cell, e.g. 25 / 5 = 5 px.
				int		n_block_height 	= nBlockHeight_ / 5;
				// ベース位置を算出 (右上のマスの中央)
				int		n_base_posx = nBlockWidth_ * 9 + ( nBlockWidth_ -n_block_width*block_info.getWidth() )/2;
				// Centres the piece in field cell (9,0): a 4-wide piece is 20 px, so x = 25*9 +
				// (25-20)/2 = 227; WM_PAINT resets that cell every frame so it is redrawn beneath
				// the preview.
				int		n_base_posy = ( nBlockHeight_ -n_block_height*block_info.getHeight() )/2;

				// 色の決定
				Color		color_line;
				// 線描画
				if ( ENUM_NEXT_BLOCK.NB_COLOR == enNextBlockType_ ) {
					// Color mode scales the piece color by 0.7 for lines and 0.55 for fills; mono
					// uses the fixed grey pair.
					color_line = new Color(
								(int)( nBLOCK_BASE_COLORS[n_color-1][0] * 0.7f ),
								(int)( nBLOCK_BASE_COLORS[n_color-1][1] * 0.7f ),
								(int)( nBLOCK_BASE_COLORS[n_color-1][2] * 0.7f )
							 );
				}	// if
				else {
					color_line = colNEXT_BLOCK_COLOR_FRONT;
				}	// else
				// 面描画
				Color		color_fill;
				if ( ENUM_NEXT_BLOCK.NB_COLOR == enNextBlockType_ ) {
					color_fill = new Color(
								(int)( nBLOCK_BASE_COLORS[n_color-1][0] * 0.55f ),
								(int)( nBLOCK_BASE_COLORS[n_color-1][1] * 0.55f ),
								(int)( nBLOCK_BASE_COLORS[n_color-1][2] * 0.55f )
							 );
				}	// if
				else {
					color_fill = colNEXT_BLOCK_COLOR_BACK;
				}	// else



				// getBlockSel above zero marks an occupied cell of the piece's width by height
				// grid.
				for ( int n_y = 0; n_y < block_info.getHeight(); n_y++ ) {
					for ( int n_x = 0; n_x < block_info.getWidth(); n_x++ ) {

						// ブロック選択判定
						if ( block_info.getBlockSel( n_y, n_x ) > 0 ) {

							// rect 出力
							BackBufG_.setColor( color_line );
							BackBufG_.drawRect( n_base_posx +n_x*n_block_width, n_base_posy +n_y*n_block_height, n_block_width -1, n_block_height -1 );
							BackBufG_.setColor( color_fill );
							BackBufG_.fillRect( n_base_posx +n_x*n_block_width +1, n_base_posy +n_y*n_block_height +1, n_block_width -1 -1, n_block_height -1 -1 );

						}	// if

					}	// for
				}	// for

			}	// try
			catch ( ArrayIndexOutOfBoundsException e ) {
				System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] DrawNextBlock() [ info -] 復帰不可能" );
				System.err.println( "EXIT: プログラムを終了します。" );
				System.exit( 0 );
			}

		}	// DrawNextBlock()

		// ゲームが終了した時のコールバック
		public void GameEnd() {

			// The game timer is stopped, and the state switches to GT_FINISH with a short period,
			// so the next WM_TIMER tick runs the finish step instead of play.
			try {

				// 終了状態へ移行するタイマー
				WndControl_.stopTimer();
	
				enGameState_ = ENUM_GAME_STATE.GT_FINISH;
				WndControl_.setTimerPeriod( nSTATE_TO_FINISH_WAIT );
				WndControl_.startTimer();
					
				// A full redraw, since the end state changes how cells are drawn.
				InitFiledBackupArray();
				if ( WndControl_ != null ) {
					WndControl_.WM_PAINT();
				}	// if
	
			}	// try
			catch ( NullPointerException e ) {
				// Reached when the window has closed and WndControl_ is null; the game is left in
				// whatever state it reached.
				System.err.println( "EXCEPTION: NullPointerException [ type -] recoverable [ locale -] GameEnd() [ info -] 復帰可能" );
			}	// catch


		}	// GameEnd()


	}	// inner class "AppFunctionsImpl"





	/* -------------------------------------------------------------------------------- */
	/*
	 *  関数エリア
	 */

	// ファイルから設定を読み込み
	private void loadStateFromFile() {

		// ファイル読み込み
		ParamIO_ = new ParamIO13();
		// A new ParamIO13 is made on every load, so older values held in memory are dropped.
		ParamIO_.loadStateFromFile( strSCORE_FILE_NAME );
		// 変換
		ParamIO_.renameParamName( strFILE_IO_HI_TETRIS, strFILE_IO_HI_QUADS );
		// 状態初期化
		nHiScore_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_HI_SCORE, 0, "" ) ).nNum_;
		// Each read passes 0 as the element's number; for the mode fields 0 means BD_SPEED,
		// BS_COLOR and NB_COLOR.
		nHiQuads_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_HI_QUADS, 0, "" ) ).nNum_;
		enBlockDrawType_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_FILED, 0, "" ) ).nNum_;
		enBlockShadowType_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_SHADOW, 0, "" ) ).nNum_;
		enNextBlockType_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_NEXT, 0, "" ) ).nNum_;

	}	// loadStateFromFile()

	// ファイルに設定を保存
	private void saveStateToFile() {

		// ファイルに保存
		ParamIO_.setParam( strFILE_IO_HI_SCORE, nHiScore_ );
		// Scores and modes come from fields, but geometry is read from WndControl_, so this must
		// run before WM_CLOSE clears it.
		ParamIO_.setParam( strFILE_IO_HI_QUADS, nHiQuads_ );
		ParamIO_.setParam( strFILE_IO_DRAWING_FILED, enBlockDrawType_ );
		ParamIO_.setParam( strFILE_IO_DRAWING_SHADOW, enBlockShadowType_ );
		ParamIO_.setParam( strFILE_IO_DRAWING_NEXT, enNextBlockType_ );

		ParamIO_.setParam( strFILE_IO_CLIENT_WIDTH, (int)WndControl_.getClientSize().getWidth() );
		ParamIO_.setParam( strFILE_IO_CLIENT_HEIGHT, (int)WndControl_.getClientSize().getHeight() );
		ParamIO_.setParam( strFILE_IO_WINDOW_POSX, (int)WndControl_.getWindowLocation().getX() );
		ParamIO_.setParam( strFILE_IO_WINDOW_POSY, (int)WndControl_.getWindowLocation().getY() );

		// Everything set above is written in one call.
		ParamIO_.saveStateToFile( strSCORE_FILE_NAME );

	}	// saveStateToFile()


	// コンストラクタ
	public tetris_main_awt13() {

		// ApplicationFrame 生成
		new ApplicationFrameAWT16( this );

	}	// tetris_main_awt13()



  // -----------------------------------------
  // インターフェースメソッド実装 +[ IWindowMessageFunctions ]+
	// -----------------------------------------


	// ウィンドウ生成
	public void WM_CREATE( IWindowController wc, IWindowCreateParam wcp ) {

		// Stored first because loadStateFromFile and the size fallbacks below read it.
		WndControl_ = wc;
		wcp.setCaption( strDEFAULT_FRAME_CAPTION );
		wcp.setResizable( bDEFAULT_RESIZABLE );
		wcp.setTimer( nDEFAULT_TIMER_NUM );
		wcp.setClientSize( nDEFAULT_CLIENT_WIDTH, nDEFAULT_CLIENT_HEIGHT );
		wcp.setBackColor( colDEFAULT_BACK_COLOR );
		wcp.setIconName( strDEFAULT_APP_ICON_NAME );
		// Engine callbacks are registered before any engine call can draw.
		TetrisObj_.tetrisSetProgram( AppFunctionsImpl_ );
		// No Graphics exists yet, so this call leaves the arrays unchanged.
		InitFiledBackupArray();

		// ステータスを読み込んでリセット
		loadStateFromFile();
		// ウィンドウサイズと位置の初期化
		wcp.setClientSize(
					ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_CLIENT_WIDTH, (int)WndControl_.getClientSize().getWidth(), "" ) ).nNum_,
					ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_CLIENT_HEIGHT, (int)WndControl_.getClientSize().getHeight(), "" ) ).nNum_
						 );
		// The client size was set just above from stored values, with the current client size as
		// fallback number; the position uses the -8888 defaults as its fallback numbers.
		wcp.setLocation(
					ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_WINDOW_POSX, nDEFAULT_WINDOW_POSX, "" ) ).nNum_,
					ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_WINDOW_POSY, nDEFAULT_WINDOW_POSY, "" ) ).nNum_
						 );
		// ファイルに保存（ファイルが無い場合）
		if ( ParamIO13.IsFileExist( strSCORE_FILE_NAME ) == false ) {
			// Writes a file only when none exists, so a first run creates one holding the
			// defaults.
			ParamIO_.saveStateToFile( strSCORE_FILE_NAME );
		}	// if

		// デバッグ用オブジェクト生成
		DebugObj.SetProgramVersion( strPROGRAM_VERSION );
		// The version must be set before the DebugObj is built; both debug modes then start off.
		Debug_ = new DebugObj( WndControl_ );
		// デバッグフラグを個別に初期化
		Debug_.setDebugMode( false );
		Debug_.setSysInfoMode( false );

	}	// WM_CREATE()

	// ウィンドウ 終了時処理
	public void WM_CLOSE( IWindowController wc ) {

		// ファイルに保存（ファイルがある場合）
		if ( ParamIO13.IsFileExist( strSCORE_FILE_NAME ) == true ) {
			// Saves only if the file still exists, so after the delete key removed it, closing
			// does not write it back.
			saveStateToFile();
		}	// if

		// After this, drawing helpers return early, and GameEnd's controller calls fall into its
		// NullPointerException handler.
		WndControl_ = null;
		BackBufG_ = null;

	}	// WM_CLOSE()

	// 再描画
	public void WM_PAINT( IWindowController wc, Graphics2D g ) {

		// The helpers draw through this Graphics, so it is refreshed on every paint.
		if ( ( BackBufG_ != g ) ) {
			BackBufG_ = g;
		}	// if

		// デバッグ時は最下段を再描画対象にする
		if ( Debug_.isDebugMode() ) {
			for ( int n_i = 0; n_i < Tetris15.nFILED_BASE_WIDTH; n_i++ ) {
				nFieldBack_[19][n_i] = -1;
			}	// for
		}	// if

		// 描画するもの
		switch ( enGameState_ ) {
			// Title and pause send color 0 to every cell, and since these states queue every call,
			// the whole field is painted as background, which also hides the pieces while paused.
			case ENUM_GAME_STATE.GT_TITLE:
			case ENUM_GAME_STATE.GT_PAUSE:
				// 背景描画
				for ( int n_y = 0; n_y < Tetris15.nFILED_BASE_HEIGHT; n_y++ ) {
					for ( int n_x = 0; n_x < Tetris15.nFILED_BASE_WIDTH; n_x++ ) {
						AppFunctionsImpl_.DrawBlockRect( n_x, n_y, 0, Tetris15.ENUM_COLOR_TYPE.CT_NONE );
					}	// for
				}	// for
				DrawFiledDeltaBlocks();
				break;
			case ENUM_GAME_STATE.GT_GAME:
			case ENUM_GAME_STATE.GT_FINISH:
			case ENUM_GAME_STATE.GT_BLOCKEND:
			case ENUM_GAME_STATE.GT_RESULT:
				// スコア表示領域のベースをクリア
				for ( int n_y = 0; n_y < nScoreClearBlocksY_; n_y++ ) {
					for ( int n_x = 0; n_x < nScoreClearBlocksX_; n_x++ ) {
						nFieldBack_[n_y][n_x] = -1;
					}	// for
				}	// for
				nFieldBack_[0][9] = -1;	// 次のブロック表示領域
				// テトリス内部描画
				TetrisObj_.tetrisDrawBlocks();
				// 差分描画
				DrawFiledDeltaBlocks();
				// 次のブロック
				TetrisObj_.tetrisDrawNextBlock();
				break;
			default:
				// ありえない
				break;
		}	// switch


		// 「Title」「Pause」の表示
		String str_text = "";
		switch ( enGameState_ ) {

			case ENUM_GAME_STATE.GT_TITLE:
				str_text = strCENTER_TEXT_TITLE;
				break;

			case ENUM_GAME_STATE.GT_PAUSE:
				str_text = strCENTER_TEXT_PAUSE;
				break;

			default:
				break;

		}	// switch

		if ( str_text.length() > 0 ) {

			// 位置設定
			int	n_text_posx = nTEXT_BASE_POS_X;
			// Baseline sits 6.7 cells down, e.g. 167 px at 25 px cells; the x set here is replaced
			// by the centred value next.
			int	n_text_posy = nTEXT_BASE_POS_Y+(int)( nBlockHeight_ *6.7 );

			// 中央寄せ修正
			n_text_posx = ( wc.getClientSize().width - BackBufG_.getFontMetrics( Font_ ).stringWidth( str_text ) )/2;

			// テキスト表示
			BackBufG_.setColor( colTEXT_COLOR );
			BackBufG_.setFont( Font_ );
			BackBufG_.drawString( str_text, n_text_posx, n_text_posy );
			// Boldっぽく表示
			if ( 8 < Font_.getSize() ) {
				// A second pass one pixel to the right thickens the text for fonts above 8 pt.
				BackBufG_.drawString( str_text, n_text_posx +1, n_text_posy );
			}	// if

		}	// if

		// スコア表示
		if (	ENUM_GAME_STATE.GT_PAUSE == enGameState_
				|| ENUM_GAME_STATE.GT_GAME == enGameState_
				|| ENUM_GAME_STATE.GT_FINISH == enGameState_
				|| ENUM_GAME_STATE.GT_BLOCKEND == enGameState_
				|| ENUM_GAME_STATE.GT_RESULT == enGameState_ ) {

			// Both rows read "current / best", e.g. ":  12 / 40".
			String	str_score = ":  " + nScore_ + " / " + nHiScore_;
			String	str_quads = ":  " + nQuads_ + " / " + nHiQuads_;
			
			BackBufG_.setColor( colTEXT_COLOR );
			BackBufG_.setFont( Font_ );
			// Labels start at x 9, and values start nFontLocateX_ further right; rows sit one and
			// two line steps down.
			BackBufG_.drawString( strSCORE_TEXT_SCORE, nTEXT_BASE_POS_X, nTEXT_BASE_POS_Y + nFontLocateY_ );
			BackBufG_.drawString( strSCORE_TEXT_TETRIS, nTEXT_BASE_POS_X, nTEXT_BASE_POS_Y +nFontLocateY_*2 );
			BackBufG_.drawString( str_score, nTEXT_BASE_POS_X + nFontLocateX_, nTEXT_BASE_POS_Y +nFontLocateY_ );
			BackBufG_.drawString( str_quads, nTEXT_BASE_POS_X + nFontLocateX_, nTEXT_BASE_POS_Y +nFontLocateY_*2 );
			// Boldっぽく表示
			if ( 8 < Font_.getSize() ) {
				BackBufG_.drawString( strSCORE_TEXT_SCORE, nTEXT_BASE_POS_X +1, nTEXT_BASE_POS_Y +nFontLocateY_ );
				BackBufG_.drawString( strSCORE_TEXT_TETRIS, nTEXT_BASE_POS_X +1, nTEXT_BASE_POS_Y +nFontLocateY_*2 );
				BackBufG_.drawString( str_score, nTEXT_BASE_POS_X + nFontLocateX_ +1, nTEXT_BASE_POS_Y +nFontLocateY_ );
				BackBufG_.drawString( str_quads, nTEXT_BASE_POS_X + nFontLocateX_ +1, nTEXT_BASE_POS_Y +nFontLocateY_*2 );
			}	// if

		}	// if

		// デバッグ出力
		if ( Debug_.isDebugMode() ) {
			Debug_.showDebugStr( BackBufG_ );
		}	// if
		if ( Debug_.isSysInfoMode() ) {
			Debug_.showSysInfoStr( BackBufG_ );
		}	// if


	}	// WM_PAINT()


	/**
	 * Counts block-end ticks; reset to 0 when the finish step starts.
	 */
	private	int		n_counter = 0;
	// タイマー
	public void WM_TIMER( IWindowController wc ) {

		// 状態に応じて
		if ( ENUM_GAME_STATE.GT_GAME == enGameState_ ) {

			// 通常プレイ
			if ( TetrisObj_.tetrisTimer() ) {
				if ( WndControl_ != null ) {
					WndControl_.WM_PAINT();
				}	// if
			}	// if
		}	// if
		else if ( ENUM_GAME_STATE.GT_FINISH == enGameState_ ) {

			// 終了ブロック準備
			WndControl_.stopTimer();
			// Saved here so a new high score is kept even if the window closes before the result
			// dialog.
			saveStateToFile();
			InitFiledBackupArray();
			if ( WndControl_ != null ) {
				WndControl_.WM_PAINT();
			}	// if
			n_counter = 0;
			// The faster period drives the graying; the state changes only after the timer
			// restarts, so the next tick takes the block-end branch.
			WndControl_.setTimerPeriod( nSTATE_BLOCKEND_TIMER_PERIOD );
			WndControl_.startTimer();
			enGameState_ = ENUM_GAME_STATE.GT_BLOCKEND;

		}	// if
		else if ( ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ ) {

			// 終了ブロック処理 (1行ずつ灰色にする)
			if ( nSTATE_BLOCKEND_WAIT_COUNT <= n_counter && n_counter < nSTATE_BLOCKEND_WAIT_COUNT+Tetris15.nFILED_BASE_HEIGHT ) {
				// After 5 idle ticks, one row per tick is grayed from row 0: counters 5, 6, ...
				// map to rows 0, 1, ...
				TetrisObj_.tetrisToGrayBlocks( n_counter-nSTATE_BLOCKEND_WAIT_COUNT );
			}	// if
			else if ( n_counter > 20 ) {
				// Reached only when the counter is outside the graying range and above 20; the
				// period changes to the result delay and the state moves on.
				WndControl_.setTimerPeriod( nSTATE_TO_RESULT_WAIT );
				WndControl_.startTimer();
				enGameState_ = ENUM_GAME_STATE.GT_RESULT;
			}	// if
			// The field is fully repainted each tick, so newly grayed rows and the darkened
			// palette show at once.
			++n_counter;

			// 状態表示
			InitFiledBackupArray();
			if ( WndControl_ != null ) {
				WndControl_.WM_PAINT();
			}	// if

		}	// if
		else if ( ENUM_GAME_STATE.GT_RESULT == enGameState_ ) {

			// 終了メッセージ表示
			WndControl_.stopTimer();

			// ダイアログ
			WndControl_.setWindowText( strSTATE_CAPTION_FINISH );
			// Dialog text reads e.g. "lines  : 12 / 40" and "quads : 3 / 5" under the result
			// heading.
			String		str = "";
			str += strGAME_FINISH_DLG_TEXT0;
			str += strGAME_FINISH_DLG_TEXT1 + nScore_ + " / " + nHiScore_ + "\n";
			str += strGAME_FINISH_DLG_TEXT2 + nQuads_ + " / " + nHiQuads_;
			// The timer was stopped first, so no tick runs while the dialog is up; the state then
			// returns to title and the timer stays off until a key starts play.
			WndControl_.MessageBox( str, strGAME_FINISH_DLG_CAPTION );

			// 状態リセット
			enGameState_ = ENUM_GAME_STATE.GT_TITLE;
			if ( WndControl_ != null ) {
				WndControl_.WM_PAINT();
			}	// if

		}	// if


	}	// WM_TIMER()


	// キーが押された
	public void WM_KEYDOWN( IWindowController wc, int n_key_code, int n_modi ) {
		
 
		// Debug and system-info toggles, quit and file delete are checked before the state switch,
		// so they work in every state.
		if ( Debug_.isDebugMode() ) {
			Debug_.updateDebugStr( n_key_code, n_modi );
		}	// if

		// デバッグ
		if ( KeyDef_.isDEBUG( n_key_code, n_modi ) ) {
			Debug_.toggleDebugMode();
			InitFiledBackupArray();	// 消した文字の下も再描画する
		}	// if
		// システム情報コマンド
		if ( KeyDef_.isSYS_INFO( n_key_code, n_modi ) ) {
			Debug_.toggleSysInfoMode();
			InitFiledBackupArray();
		}	// if
		// 終了コマンド
		if ( KeyDef_.isAPP_QUIT( n_key_code, n_modi ) ) {
			wc.WM_CLOSE();
		}	// if
		// 設定ファイルの削除コマンド
		if ( KeyDef_.isDELETE_HISCORE_FILE( n_key_code, n_modi ) ) {
			// The file is removed and the in-memory high scores are zeroed; the return skips the
			// state handling for this key.
			ParamIO13.DeleateFile( strSCORE_FILE_NAME );
			System.out.println( strDEBUG_DEL_HISCORE_FILE );
			if ( Debug_.isDebugMode() ) {
				Debug_.setDebugStr( strDEBUG_DEL_HISCORE_FILE );
			}	// if
			// state 初期化
			nHiScore_ = 0;
			nHiQuads_ = 0;
			return;
		}	// if

		switch ( enGameState_ ) {

			case ENUM_GAME_STATE.GT_TITLE:
				// どのキーでも
				enGameState_ = ENUM_GAME_STATE.GT_GAME;
				// The engine is initialised and updated before the first game paint. Cells 3 to 7
				// of row 6, where the title text sits at 6.7 cells, are invalidated so the text is
				// painted over.
				TetrisObj_.tetrisInit();
				TetrisObj_.tetrisUpdate();
				// タイトル文字の領域を再描画対象にする
				nFieldBack_[6][3] = nFieldBack_[6][4] = nFieldBack_[6][5] = nFieldBack_[6][6] = nFieldBack_[6][7] = -1;
				// delta array で画面全塗り
				wc.WM_PAINT();
				// ゲームタイマー
				wc.setTimerPeriod( nDEFAULT_TIMER_NUM );
				// The period is set again because the end sequence left it changed.
				wc.startTimer();
				break;
			
			case ENUM_GAME_STATE.GT_PAUSE:
				// ポーズ解除キー
				if ( KeyDef_.isPAUSE( n_key_code, n_modi ) ) {
					// ポーズ解除
					enGameState_ = ENUM_GAME_STATE.GT_GAME;
					// Resuming restores the caption and forces a full repaint, since the pause
					// screen had blanked every cell.
					WndControl_.setWindowText( strSTATE_CAPTION_TITLE );
					InitFiledBackupArray();
					wc.WM_PAINT();
					wc.setTimerPeriod( nDEFAULT_TIMER_NUM );
					wc.startTimer();
				}	// if
				break;
			
			case ENUM_GAME_STATE.GT_GAME:
				// 表示系演出キー
				// ポーズキー
				if ( KeyDef_.isPAUSE( n_key_code, n_modi ) ) {
					// タイマー停止
					wc.stopTimer();
					// 状態設定, キャプション変更
					enGameState_ = ENUM_GAME_STATE.GT_PAUSE;
					// Only the caption and state change here; the paint after the branch draws the
					// pause screen.
					WndControl_.setWindowText( strSTATE_CAPTION_PAUSE );
				}	// if
				else {
					// Option keys leave the input as KI_NONE, which is still passed to the engine
					// below.
					Tetris15.ENUM_INPUT	en_key = Tetris15.ENUM_INPUT.KI_NONE;	// 入力なし
					// 操作キー
					if ( KeyDef_.isCHANGE_NEXT_BLOCK_TYPE( n_key_code, n_modi ) ) {
						// 次のブロックの配色タイプ変更
						++enNextBlockType_;
						// Cycles 0, 1, 2 and wraps; only the preview cell needs repainting.
						if ( ENUM_NEXT_BLOCK.NB_NONE < enNextBlockType_ ) {
							enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR;
						}	// if
						nFieldBack_[0][9] = -1;
						saveStateToFile();
					}	// if
					else if ( KeyDef_.isCHANGE_BLOCK_DRAWING_TYPE( n_key_code, n_modi ) ) {
						// ブロックの描画分類変更
						++enBlockDrawType_;
						// Every cell's look changes with the drawing mode, so the whole field is
						// invalidated; each option change is saved at once.
						if ( ENUM_BLOCK_DRAWING.BD_FULL < enBlockDrawType_ ) {
							enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED;
						}	// if
						InitFiledBackupArray();
						saveStateToFile();
					}	// if
					else if ( KeyDef_.isCHANGE_SHADOW_BLOCK_TYPE( n_key_code, n_modi ) ) {
						// 陰ブロックタイプ変更
						++enBlockShadowType_;
						if ( ENUM_BLOCK_SHADOW.BS_NONE < enBlockShadowType_ ) {
							enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR;
						}	// if
						InitFiledBackupArray();
						saveStateToFile();
					}	// if
					// 操作系
					else if ( KeyDef_.isLEFT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_LEFT;	// 左
					}	// if
					else if ( KeyDef_.isRIGHT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_RIGHT;	// 右
					}	// if
					else if ( KeyDef_.isDOWN( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_DOWN;	// 下
					}	// if
					else if ( KeyDef_.isROTATE_LEFT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_ROTATE_LEFT;	// 左回転
					}	// if
					else if ( KeyDef_.isROTATE_RIGHT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT;	// 右回転
					}	// if
					else if ( KeyDef_.isQUICK_LEFT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_QUICK_LEFT;	// 左端まで
					}	// if
					else if ( KeyDef_.isQUICK_RIGHT( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_QUICK_RIGHT;	// 右端まで
					}	// if
					else if ( KeyDef_.isQUICK_DOWN( n_key_code, n_modi ) ) {
						en_key = Tetris15.ENUM_INPUT.KI_QUICK_DOWN;	// 落下
					}	// if
					// テトリス 入力 と 状態 更新 と 画面更新
					if ( !TetrisObj_.tetrisInput( en_key ) ) {
						// Same convention as the mouse code, where a true result is kept as
						// b_finish: the update runs only when input returns false.
						TetrisObj_.tetrisUpdate();
					}	// if
				}	// else
				wc.WM_PAINT();
				break;

			// Keys are ignored while the end sequence runs; GT_RESULT falls to default.
			case ENUM_GAME_STATE.GT_FINISH:
			case ENUM_GAME_STATE.GT_BLOCKEND:
				// 何もしない
				break;

			default:
				break;

		}	// switch


	}	// WM_KEYDOWN()


	// キーが離された
	public void WM_KEYUP( IWindowController wc, int n_key_code, int n_modi ) {

		// 押しっぱなしキーから戻ってきた
		TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_NONE );

	}	// WM_KEYUP()


	// クライアントウィンドウサイズが変更された
	public void WM_SIZE( IWindowController wc, int n_client_width, int n_client_height ) {

		// 最大化判定
		boolean		b_max_window = false;
		// The window counts as maximized when the client width plus both frame borders reaches the
		// screen width.
		if ( n_client_width +wc.getFrameBorder() *2 >= wc.getSystemScreenWidth() ) {
			b_max_window = true;
		}	// if

		// ブロックサイズの調整
		nBlockWidth_ = (int)( n_client_width / 10.0f +0.25 );
		// Adding 0.25 before truncating rounds up from .75: 257/10 = 25.7 gives 25, while 258/10 =
		// 25.8 gives 26.
		nBlockHeight_ = (int)( n_client_height / 20.0f +0.25 );
		
		// クライアント領域修正
		int		n_width = Tetris15.nFILED_BASE_WIDTH*nBlockWidth_;
		int		n_height = Tetris15.nFILED_BASE_HEIGHT*nBlockHeight_;


		// 最大化サポート
		// 幅はブロック高さから決める
		if ( b_max_window ) {
			// When maximized, the width is taken from block height times field width, with a floor
			// at the 250 default.
			n_width = Tetris15.nFILED_BASE_WIDTH * nBlockHeight_;
			if ( nDEFAULT_CLIENT_WIDTH > n_width ) {
				n_width = nDEFAULT_CLIENT_WIDTH;
			}	// if
		}	// if


	int			n_font_pt;
	// e.g. 25 * 0.48 = 12 pt; very small cells are floored at 1 pt.
	n_font_pt = (int)( nBlockHeight_ * fPtRatio_ );
	if ( 0 >= n_font_pt ) {
		n_font_pt = 1;
	}	// if
	Font_ = new Font( strTEXT_FONT_NAME, Font.PLAIN, n_font_pt );

		// デバッグ状態を引き継いで再生成
		DebugObj	temp = Debug_;
		// Rebuilt with the new controller state, and the two mode flags are copied from the old
		// object.
		Debug_ = new DebugObj( WndControl_ );
		Debug_.setDebugMode( temp.isDebugMode() );
		Debug_.setSysInfoMode( temp.isSysInfoMode() );
		if ( Debug_.isDebugMode() ) {
			Debug_.setDebugStr( n_width + " , " + n_height + " ( " + wc.getSystemScreenWidth() + " , " + wc.getSystemScreenHeight() + " )" + "[ " + n_font_pt + "pt ]" );
		}

			// フォントメトリクス取得用の仮フレーム
			Frame	tmp_frm = new Frame();
			// A hidden frame and canvas supply a Graphics for font metrics; pack makes the canvas
			// displayable, without which AWT's getGraphics returns null.
			Canvas	tmp_cvs = new Canvas();
			tmp_frm.add( tmp_cvs );
			tmp_frm.pack();
			Graphics		tmp_g = tmp_cvs.getGraphics();
			FontMetrics		fmet = tmp_g.getFontMetrics( Font_ );
			// 仮フレームは測定後に破棄
			tmp_g.dispose();
			tmp_frm.dispose();
			// テキスト位置調整
			nFontLocateX_ = (int)( fmet.stringWidth( strSCORE_TEXT_TETRIS ) +fmet.stringWidth( strSCORE_TEXT_TETRIS ) * 0.15 );
			// The line step is about 60% of the font height, e.g. 15 + (int)(-6.0) = 9.
			nFontLocateY_ = fmet.getHeight() + (int)( -fmet.getHeight() *0.4 );

			// スコア領域のブロック算出
			int		n_score = fmet.stringWidth( ":  " + nScore_ + " / " + nHiScore_ );
			int		n_quads = fmet.stringWidth( ":  " + nQuads_ + " / " + nHiQuads_ );
			int		n_score_width = nTEXT_BASE_POS_X +nFontLocateX_ +1 +Math.max( n_score, n_quads );
			int		n_score_height = nTEXT_BASE_POS_Y +nFontLocateY_ *2 +fmet.getHeight();
			// Rounds up to whole cells, e.g. 120 px at 25 px cells is 4 remainder 20, so 5 cells.
			nScoreClearBlocksX_ = n_score_width / nBlockWidth_ + ( n_score_width % nBlockWidth_ > 0 ? 1 : 0 );
			nScoreClearBlocksY_ = n_score_height / nBlockHeight_ + ( n_score_height % nBlockHeight_ > 0 ? 1 : 0 );

// Cell size changed, so every cell must repaint.
InitFiledBackupArray();

		// 以下固定サイズ処理
		// クライアントサイズが正常なら処理しない
		if ( n_client_width == n_width && n_client_height == n_height ) {
			return;
		}	// if

		// フレーム生成
		Frame			temp_frame = new Frame();
		// A hidden frame packed around a canvas of the target size shows whether decorations add
		// anything beyond the two borders.
		Canvas			temp_canvas = new Canvas();
		temp_canvas.setSize( new Dimension( n_width, n_height ) );
		temp_frame.add( temp_canvas );
		temp_frame.pack();

		// 横幅調整
		if ( temp_frame.getWidth() != 2*wc.getFrameBorder() +n_width ) {
			// If the measured frame width is off, the cell grows by one pixel and the width is
			// recomputed as 10 such cells.
			nBlockWidth_++;
			n_width = Tetris15.nFILED_BASE_WIDTH * nBlockWidth_;
		}	// if
		temp_frame.dispose();


		// クライアント領域設定
		wc.setWindowSize( n_width, n_height );

		// ウィンドウ位置設定
		if ( b_max_window ) {
			// A maximized window is repositioned with the default position numbers.
			wc.setWindowLocation( nDEFAULT_WINDOW_POSX, nDEFAULT_WINDOW_POSY );
		}	// if
		else {
			// Shifts x by half the width change so the window stays centred, e.g. client 263
			// becoming 260 moves it right by 1.
			wc.setWindowLocation( wc.getWindowLocation().x +( n_client_width -n_width )/2, wc.getWindowLocation().y );
		}	// else

	}	// WM_SIZE()


	// マウスが押された
	public void WM_MOUSEDOWN( IWindowController wc, Point pt_pos, int n_modi ) {

		// Mouse input only acts during play, with the left or right button.
		if ( ENUM_GAME_STATE.GT_GAME != enGameState_ ) {
			return;
		}	// if

		// 左右ボタン押下でドラッグ開始
		if ( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi || KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi ) {
			// 入力をリセット
			TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_NONE );
			// Engine input is reset first. The modifier must equal the left or right mask exactly,
			// so other button combinations never start a drag.
			bMouseDown_ = true;
			ptMouseBefore_ = new Point( pt_pos.x, pt_pos.y );
			ptMouseDownPos_ = new Point( pt_pos.x, pt_pos.y );
		}	// if

	}	// WM_MOUSEDOWN()


	// マウスが動かされた
	public void WM_MOUSEMOVE( IWindowController wc, Point pt_pos, int n_modi ) {

		// Moves count only during play while a button held since a valid press.
		if ( ENUM_GAME_STATE.GT_GAME != enGameState_ ) {
			return;
		}	// if

		// ボタンが押されていなければ何もしない
		if ( !bMouseDown_ ) {
			return;
		}	// if

		// デバッグ
		if ( Debug_.isDebugMode() ) {
			Debug_.updateDebugStr();
		}	// if

		// 移動判定
		boolean			b_finish = false;
		// Per-event delta against the previous move, used for the flick checks.
		int				n_moved_x = ( pt_pos.x - ptMouseBefore_.x );
		int				n_moved_y = ( pt_pos.y - ptMouseBefore_.y );
		// ドラッグ判定サイズ
		int				n_drag_width = wc.getClientSize().width/nDRAG_DEVIDE_WIDTH;
		// Divisors scale thresholds with the window; the floors keep tiny windows from firing on
		// one-pixel jitter.
		int				n_drag_down = wc.getClientSize().height/nDRAG_DEVIDE_DOWN;
		int				n_drag_rotate = wc.getClientSize().height/nDRAG_DEVIDE_ROTATE;
		// 最小値
		if ( 3 > n_drag_width ) {
			n_drag_width = 3;
		}	// if
		if ( 3 > n_drag_rotate ) {
			n_drag_rotate = 3;
		}	// if
		if ( 2 > n_drag_down ) {
			n_drag_down = 2;
		}	// if
		// 固定移動判定サイズ
		int				n_move_width = wc.getClientSize().width/nMOVE_DEVIDE_WIDTH;
		// Step sizes are floored at 1 so the accumulated checks below cannot pass on zero
		// movement.
		int				n_move_height = wc.getClientSize().height/nMOVE_DEVIDE_HEIGHT;
		// 最小値 1
		if ( 1 > n_move_width ) {
			n_move_width = 1;
		}	// if
		if ( 1 > n_move_height ) {
			n_move_height = 1;
		}	// if

		// 累積移動距離
		nMouseMovedX_ += n_moved_x;
		// The checks below set priority: a down flick, then sideways flicks, then an up flick to
		// rotate, then one accumulated down step, then sideways steps. At most one action fires
		// per event.
		nMouseMovedY_ += n_moved_y;

		// Drag 最速動作
		if ( n_drag_down <= n_moved_y ) {
			// ブロックが接触した場合、処理は終了
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_DOWN );	// 落下
		}	// if
		else if ( -n_drag_width >= n_moved_x ) {
			// Any sideways move locks rotation for the rest of this drag.
			bRotateLock_ = true;
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_LEFT );	// 左端まで
		}	// if
		else if ( n_drag_width <= n_moved_x ) {
			bRotateLock_ = true;
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_RIGHT );	// 右端まで
		}	// if
		else if ( -n_drag_rotate >= n_moved_y ) {

			// 回転操作
			if ( !bRotateLock_ ) {
				// In a drag the left button rotates right and the right button rotates left; the
				// lock is set even when the rotation was skipped.
				if ( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi ) {
					b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT );	// 右回転
				}	// if
				else if ( KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi ) {
					b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_LEFT );	// 左回転
				}	// else
			}	// if
			// 回転ロック ON
			bRotateLock_ = true;

		}	// if

		// Down 固定移動
		else if ( n_move_height < nMouseMovedY_ ) {
			// One step is subtracted and the rest carried, e.g. a 30 px total with 14 px steps
			// fires one move and keeps 16.
			nMouseMovedY_ -= n_move_height;
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_DOWN );	// 下
		}	// if

		// Left/Right 固定移動
		else if (	-n_move_width > nMouseMovedX_
					&& Math.abs( n_moved_y ) < Math.abs( n_moved_x ) ) {
			// A sideways step also needs this event to be more horizontal than vertical, so a
			// mostly downward drag cannot drift sideways.
			nMouseMovedX_ += n_move_width;
			bRotateLock_ = true;
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_LEFT );	// 左
		}	// if
		else if (	n_move_width < nMouseMovedX_
					&& Math.abs( n_moved_y ) < Math.abs( n_moved_x ) ) {
			nMouseMovedX_ -= n_move_width;
			bRotateLock_ = true;
			b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_RIGHT );	// 右
		}	// if

		// 前回位置を更新
		ptMouseBefore_ = new Point( pt_pos.x, pt_pos.y );

		// 状態更新と描画
		if ( !b_finish ) {
			// Skipped when the input reported true, matching the key handler.
			TetrisObj_.tetrisUpdate();
		}	// if
		// Repaints after every handled move, even when no action fired.
		wc.WM_PAINT();

	}	// WM_MOUSEMOVE()


	// マウスのボタンが離された
	public void WM_MOUSEUP( IWindowController wc, Point pt_pos, int n_modi ) {

		// A release on the title screen starts play through the key handler as if a key with code
		// 0 were pressed.
		if ( ENUM_GAME_STATE.GT_TITLE == enGameState_ ) {
			WM_KEYDOWN( wc, 0, 0 );
			return;
		}	// if

		// Tap handling needs the press recorded by WM_MOUSEDOWN and a Manhattan distance under 6
		// px from it.
		if ( ENUM_GAME_STATE.GT_GAME != enGameState_ ) {
			return;
		}	// if

		// 移動量と押し範囲判定
		int			n_no_moved = Math.abs( pt_pos.x -ptMouseDownPos_.x ) + Math.abs( pt_pos.y -ptMouseDownPos_.y );
		// 判定
		if ( bMouseDown_ && 6 > n_no_moved ) {
			// 操作
			if ( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi ) {
				// Left taps use three columns: below 3.5 cells moves left, 3.5 to 6.5 rotates left
				// in the upper 10 rows or moves down below them, and 6.5 to 10 moves right. At 25
				// px that is 0-87, 87.5-162 and 162.5-250.
				boolean		b_finish = false;
				if ( pt_pos.x >= 0 && pt_pos.x < nBlockWidth_ *3.5 ) {
					b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_LEFT );	// 左
				}	// if
				else if ( nBlockWidth_ *3.5 <= pt_pos.x	&& pt_pos.x < nBlockWidth_ *6.5 ) {
					if ( pt_pos.y >= 0 && pt_pos.y < nBlockHeight_*10 ) {
						if ( !bRotateLock_ ) {
							b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_LEFT );	// 左回転
						}	// if
					}	// if
					else {
						if ( !bMouseDrag_ ) {
							b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_DOWN );	// 下
						}	// if
					}	// else
				}	// if
				else if ( nBlockWidth_ *6.5 <= pt_pos.x	&& pt_pos.x < nBlockWidth_ *10.0 ) {
					b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_RIGHT );	// 右
				}	// if
				// 描画
				if ( !b_finish ) {
					TetrisObj_.tetrisUpdate();
				}	// if
				wc.WM_PAINT();
			}	// if
			else if ( KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi ) {
				// 回転動作
				if ( ( nBlockWidth_ *3.5 <= pt_pos.x && pt_pos.x < nBlockWidth_ *6.5 )
						&&
						( pt_pos.y >= 0 && pt_pos.y < nBlockHeight_*10 ) ) {
					// A right tap in the upper centre zone rotates right unless a drag already
					// locked rotation.
					if ( !bRotateLock_ ) {
						boolean		b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT );	// 右回転
						// 描画
						if ( !b_finish ) {
							TetrisObj_.tetrisUpdate();
						}	// if
						wc.WM_PAINT();
					}	// if
				}	// if
			}	// if
		}	// if

		// ドラッグに使った変数をすべて初期化する
		bMouseDown_ = false;
		// Reset on every release, including taps and non-play states, so each press starts a fresh
		// drag.
		bRotateLock_ = false;
		bMouseDrag_ = false;
		nMouseMovedX_ = 0;
		nMouseMovedY_ = 0;

	}	// WM_MOUSEUP()


    public static void main(String[] args) {
        
        // Building the handler creates the frame; the program then runs from the frame's
        // callbacks.
        new tetris_main_awt13();
        
    }   // main()
    
}   // class
