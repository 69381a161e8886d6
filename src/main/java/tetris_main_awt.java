/*
 * Runs a falling-block puzzle game in an AWT window. ApplicationFrameAWT16 calls the WM_* methods,
 * which turn keys, mouse gestures and timer ticks into Tetris15 input and move a game state
 * through title, play, pause, finish, gray-out and result. Tetris15 draws and reports through the
 * inner AppFunctionsImpl, which paints cells into the Graphics2D stored by WM_PAINT and receives
 * score and game-end events. WM_SIZE derives block size, font and text offsets from the client
 * size. Display choices, high scores and window geometry persist through ParamIO in a score file.
 * WM_CREATE must run first, since it sets the controller, ParamIO and debug objects that later
 * callbacks use.
 */
import application_frame.ApplicationFrameAWT16;
import application_frame.DebugObj;
import application_frame.IWindowController;
import application_frame.IWindowCreateParam;
import application_frame.IWindowMessageFunctions;
import application_frame.KeyCodeJRE;
import application_frame.ParamIO;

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

/**
 * Receives the window callbacks; its fields are the one store of game, display and mouse state,
 * read both by these callbacks and by AppFunctionsImpl while Tetris15 draws.
 */
public class tetris_main_awt implements IWindowMessageFunctions {
    // 定数
        /* ウインドウパラメータ */
    private static final String strDEFAULT_FRAME_CAPTION = "Simris Tetple"; // フレームのキャプション
    private static final String strPROGRAM_VERSION = "Simris Tetple AWT16 1.0.6"; /* バージョン情報 */
    /**
     * Default cell size in pixels. WM_SIZE replaces nBlockWidth_ and nBlockHeight_ with values
     * taken from the real client size, and the default client size below is this value times the
     * Tetris15 field dimensions.
     */
    private static final int nDEFAULT_BLOCK_SIZE = 25; // 基準ブロック幅（デスクトップ基準）
    private static final int nDEFAULT_CLIENT_WIDTH = nDEFAULT_BLOCK_SIZE * Tetris15.nFILED_BASE_WIDTH; // 基準クライアント幅
    private static final int nDEFAULT_CLIENT_HEIGHT = nDEFAULT_BLOCK_SIZE * Tetris15.nFILED_BASE_HEIGHT; // 基準クライアント高さ
    /**
     * Default position passed to setLocation when the score file holds no saved position; WM_SIZE
     * also passes this pair to setWindowLocation when it treats the window as maximized.
     */
    private static final int nDEFAULT_WINDOW_POSX = -8888; // 基準ウインドウ水平位置
    private static final int nDEFAULT_WINDOW_POSY = -8888; // 基準ウインドウ垂直位置
    /**
     * Tick period in ms during play. GameEnd also uses it as the delay before the first GT_FINISH
     * tick, and starting or resuming a game sets it again.
     */
    private static final int nDEFAULT_TIMER_NUM = 500; // タイマー間隔
    private static final boolean bDEFAULT_RESIZABLE = true; /* ウインドウのリサイズを許可する */
    private static final Color colDEFAULT_BACK_COLOR = new Color(32, 32, 32); // 背景色
    private static final String strDEFAULT_APP_ICON_NAME = "_res/icon_sm12x12.gif"; // ウインドウのアイコン

    /* スコアファイル名、ファイル内の各要素名 */
    private static final String strSCORE_FILE_NAME = "hi-score.dat"; // スコアファイル名
    private static final String strFILE_IO_HI_SCORE = "hi-lines"; // ハイスコア
    private static final String strFILE_IO_HI_QUADS = "hi-quads"; // ハイテトリスカウント
    /**
     * Older key name. loadStateFromFile renames it to the hi-quads key before reading, so a count
     * saved under this name is loaded into nHiQuads_.
     */
    private static final String strFILE_IO_HI_TETRIS = "hi-tetris"; // 旧ハイテトリスカウント戻し処理用
    /**
     * Stored as 0, 1 and 2 for BD_SPEED, BD_MIDLE and BD_FULL; the switches in loadStateFromFile
     * and saveStateToFile must keep the same numbering.
     */
    private static final String strFILE_IO_DRAWING_FILED = "st-df"; // 描画方式選択
    /**
     * Stored as 0 color, 1 shadow, 2 concave and 3 none, which is not the enum's declaration
     * order; load and save map it explicitly.
     */
    private static final String strFILE_IO_DRAWING_SHADOW = "st-ds"; // 影描画選択
    private static final String strFILE_IO_DRAWING_NEXT = "st-dn"; // ネクストブロック描画選択
    /**
     * Client size and window position keys are written by saveStateToFile and read back in
     * WM_CREATE before the window is shown.
     */
    private static final String strFILE_IO_CLIENT_WIDTH = "st-cw"; // クライアント幅
    private static final String strFILE_IO_CLIENT_HEIGHT = "st-ch"; // クライアント高さ
    private static final String strFILE_IO_WINDOW_POSX = "st-wx"; // ウインドウ水平位置
    private static final String strFILE_IO_WINDOW_POSY = "st-wy"; // ウインドウ垂直位置

    /* 文字列関係 */
    private static final String strSTATE_CAPTION_TITLE = "Simris Tetple"; // フレームタイトル・タイトル
    /**
     * Set as the window caption while paused; resuming sets the caption back to
     * strSTATE_CAPTION_TITLE.
     */
    private static final String strSTATE_CAPTION_PAUSE = "Pause "; // フレームタイトル・ポーズ
    private static final String strSTATE_CAPTION_FINISH = "Game Finish"; // フレームタイトル・結果ダイアログ
    private static final String strSCORE_TEXT_SCORE = "LINES"; // スコア文字
    private static final String strSCORE_TEXT_TETRIS = "QUADS"; // 4ライン消し文字
    private static final String strCENTER_TEXT_TITLE = "SIMRIS  TETPLE"; // タイトル文字
    private static final String strCENTER_TEXT_PAUSE = "PAUSE"; // ポーズ文字
    private static final String strGAME_FINISH_DLG_TEXT0 = "   Game Result -       \n\n"; // 終了ダイアログ１、センタリング線（消さないでね）
    private static final String strGAME_FINISH_DLG_TEXT1 = "        lines  : "; // 終了ダイアログ２
    private static final String strGAME_FINISH_DLG_TEXT2 = "        quads : "; // 終了ダイアログ３
    private static final String strGAME_FINISH_DLG_CAPTION = "Finish"; // 終了ダイアログキャプション

    /* デバッグ関係 */
    private static final String strDEBUG_DEL_HISCORE_FILE = "the score file was deleted."; // スコアファイルを消去しました

    /* 状態遷移 定数 */
    private static final int nSTATE_TO_FINISH_WAIT = 500; // 終了待機〜ブロック終了待機
    /**
     * Timer period set when entering GT_RESULT, so the result dialog opens about 750 ms after the
     * gray-out finishes.
     */
    private static final int nSTATE_TO_RESULT_WAIT = 750; // ブロック終了待機〜結果ダイアログ
    /**
     * Tick period during GT_BLOCKEND; after the initial wait, each tick grays one field row.
     */
    private static final int nSTATE_BLOCKEND_TIMER_PERIOD = 150; // ブロック終了待機：タイマー間隔
    /**
     * Number of GT_BLOCKEND ticks that only repaint before row graying starts.
     */
    private static final int nSTATE_BLOCKEND_WAIT_COUNT = 5; // ブロック終了待機：待機回数

    /* フォント関係 */
    private static final int nDEFAULT_FONT_SIZE = 12; // 標準フォントサイズ
    private static final String strTEXT_FONT_NAME = "Serif"; /* フォント名 */
    /**
     * Left edge in pixels of the LINES and QUADS labels; the value column starts nFontLocateX_
     * further right.
     */
    private static final int nTEXT_BASE_POS_X = 9; // スコア等のテキスト開始位置（水平）
    /**
     * Vertical origin of the score text; the two lines are drawn at one and two nFontLocateY_
     * steps below it.
     */
    private static final int nTEXT_BASE_POS_Y = 0; // スコア等のテキスト開始位置（垂直）
    private static final Color colTEXT_COLOR = new Color(112, 112, 112); // テキスト色
    private static final Color colNEXT_BLOCK_COLOR_FRONT = new Color(112, 112, 112); // ネクストブロック枠色
    private static final Color colNEXT_BLOCK_COLOR_BACK = new Color(64, 64, 64); // ネクストブロック内部色

    /* ブロック描画関係定数 */
    /* ブロック基本色（色番号1〜8） */
    private static final int[][] nBLOCK_BASE_COLORS =
        {
            { 0xf0, 0xf0, 0xf0 }, /* ブロック01用 */
            { 0xf0, 0x60, 0x60 }, /* ブロック02用 */
            { 0x60, 0xf0, 0x60 }, /* ブロック03用 */
            { 0x60, 0x60, 0xf0 }, /* ブロック04用 */
            { 0x60, 0xf0, 0xf0 }, /* ブロック05用 */
            { 0xf0, 0x60, 0xf0 }, /* ブロック06用 */
            { 0xf0, 0xf0, 0x60 }, /* ブロック07用 */
            { 0x80, 0x80, 0x80 }, /* ブロック08用（灰色） */
        };
    /**
     * Bevel thickness is (block width + block height) / 20 with integer division: 25x25 cells get
     * a 2-pixel edge, and cells whose width plus height is below 20 get no edge.
     */
    private static final int nBLOCK_CONCAVE_DEVIDE = 20; /* 基準ﾌﾞﾛｯｸｻｲｽﾞとの分割比 */
    /* マウス関係イベント関係定数 */
    private static final int nDRAG_DEVIDE_WIDTH = 30; /* クライアントサイズとの分割比 */
    /**
     * Divisors of the client size that give per-event drag thresholds in WM_MOUSEMOVE; a
     * 500-pixel-high client needs 10 pixels of downward motion in one event for a quick drop.
     */
    private static final int nDRAG_DEVIDE_DOWN = 50; /* クライアントサイズとの分割比 */
    /**
     * A 500-pixel-high client gives 500/90 = 5 pixels of upward motion in one event to rotate;
     * WM_MOUSEMOVE raises this to at least 3.
     */
    private static final int nDRAG_DEVIDE_ROTATE = 90; /* クライアントサイズとの分割比 */
    /**
     * Step of accumulated sideways motion for one column: a 250-pixel-wide client gives 10 pixels
     * per single move.
     */
    private static final int nMOVE_DEVIDE_WIDTH = 25; /* クライアントサイズとの分割比 */
    /**
     * A 500-pixel-high client gives 500/35 = 14 pixels of accumulated downward motion per single
     * step down.
     */
    private static final int nMOVE_DEVIDE_HEIGHT = 35; /* クライアントサイズとの分割比 */

    // 非静的
    private ITetrisKeyDef KeyDef_ = new TetrisKeyDef_basic();
    /**
     * Set in WM_CREATE and cleared in WM_CLOSE; callbacks that may run after close test it for
     * null before use.
     */
    private IWindowController WndControl_ = null;
    /**
     * Graphics of the current WM_PAINT. The AppFunctionsImpl draw callbacks write into it and
     * return without drawing while it is null.
     */
    private Graphics2D BackBufG_ = null;

    /**
     * Created and filled in loadStateFromFile; saveStateToFile and WM_CREATE read it afterwards.
     */
    private ParamIO ParamIO_ = null; /* 状態保存用汎用クラス */

    // 非静的 初期化関係
    private int nBlockWidth_ = nDEFAULT_BLOCK_SIZE; // 基準ブロックの水平幅
    /**
     * Cell size in pixels, set by WM_SIZE; cell drawing, the next-block preview, the center text
     * position and the mouse click zones all scale by these two values.
     */
    private int nBlockHeight_ = nDEFAULT_BLOCK_SIZE; // 基準ブロックの高さ

    /* ゲームの状態に関する型定義 */
    private static enum ENUM_GAME_STATE {
        GT_TITLE, // タイトル画面
        GT_GAME, // ゲーム中
        GT_PAUSE, // ポーズ中
        GT_FINISH, // ゲーム終了
        GT_BLOCKEND, // ブロック消え待機
        GT_RESULT, // 結果ダイアログ提示
    }
    /**
     * Starts at GT_TITLE. A key goes to GT_GAME, the pause key toggles GT_PAUSE, GameEnd sets
     * GT_FINISH, and timer ticks then step through GT_BLOCKEND and GT_RESULT back to GT_TITLE.
     */
    private ENUM_GAME_STATE enGameState_ = ENUM_GAME_STATE.GT_TITLE; // ゲーム状態

    /* ブロックの影描画種類 */
    private static enum ENUM_BLOCK_SHADOW {
        BS_COLOR,
        BS_SHADOW,
        BS_NONE,
        BS_CONCAVE,
    }
    /**
     * A key during play cycles BS_COLOR, BS_SHADOW and BS_NONE; BS_CONCAVE comes only from the
     * saved value 2. In DrawBlockRect every value except BS_COLOR turns shadow cells gray, and
     * BS_NONE paints them like empty cells.
     */
    private ENUM_BLOCK_SHADOW enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR;

    /* ブロックの描画種類 */
    private static enum ENUM_BLOCK_DRAWING {
        BD_SPEED,
        BD_MIDLE,
        BD_FULL,
    }
    /**
     * BD_SPEED draws every cell as a plain box; BD_MIDLE draws shadows plain and filled cells
     * beveled; BD_FULL bevels shadows as well, unless BS_NONE hides them.
     */
    private ENUM_BLOCK_DRAWING enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED;

    /* ネクストブロック描画種類 */
    private static enum ENUM_NEXT_BLOCK {
        NB_COLOR,
        NB_MONO,
        NB_NONE,
    }
    /**
     * NB_COLOR tints the preview by block color, NB_MONO uses the fixed gray pair, and NB_NONE
     * skips the preview entirely.
     */
    private ENUM_NEXT_BLOCK enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR;

    // クラス
    private Tetris15 TetrisObj_  = new Tetris15();

    /**
     * Changed only through UpdateScore. The high values rise there as soon as a current value
     * passes them, and reach the file through saveStateToFile.
     */
    private int nScore_ = 0;	/* 消去ライン数 */
    private int nQuads_ = 0;	/* 4ライン消し 回数 テトリスをカウント */
    private int nHiScore_ = 0;	/* ハイスコア */
    private int nHiQuads_ = 0;	/* ハイテトリス回数 */

/* フォント関係 */
    private Font Font_ = new Font(strTEXT_FONT_NAME, Font.PLAIN, nDEFAULT_FONT_SIZE); // フォントサイズ
    /**
     * Font size is block height times this ratio, truncated and at least 1: a 25-pixel block gives
     * (int)12.0 = 12 pt.
     */
    private float fPtRatio_ = 0.48f; /* ブロック高さとフォントサイズの比率 */
    /**
     * Horizontal offset from label to value column, set in WM_SIZE to 1.15 times the width of the
     * QUADS label; it stays 0 until the first WM_SIZE.
     */
    private int nFontLocateX_; /* フォント描画位置調整 */
    /**
     * Line step for the score text, set in WM_SIZE to the font height minus 40 percent of it,
     * truncated toward zero.
     */
    private int nFontLocateY_; /* フォント描画位置調整 */

    // 非静的 インタフェースインプリメント
    private class AppFunctionsImpl implements Tetris15.IAppFunctions {
        /**
         * Non-static inner class, so the callbacks Tetris15 receives through tetrisSetProgram read
         * and write this window's fields directly.
         */
        public AppFunctionsImpl() {}

        /**
         * Returns the current time in ms modulo n_num, so a positive n_num yields 0 to n_num - 1;
         * an n_num of 0 throws ArithmeticException.
         */
        public int GetRandom( int n_num ) {
            return (int)( System.currentTimeMillis() % n_num );
        }

        /**
         * Current values are replaced outright, and each high value follows the current one
         * upward, so high scores update during play and not only at game end.
         */
        public void UpdateScore( int n_line, int n_quads ) {
            nScore_ = n_line;
            nQuads_ = n_quads;
            if( nHiScore_ < nScore_ ) nHiScore_ = nScore_;
            if( nHiQuads_ < nQuads_ ) nHiQuads_ = nQuads_;
        }

        /**
         * n_clear_lines packs up to four cleared row positions, one per byte from the lowest; zero
         * bytes are skipped, so n_count ends as the number of non-zero bytes.
         */
        public void FixedBlock( int n_clear_lines ) {
            /* 消去ライン位置を1バイトずつ取り出す */
            int n_pos[] = new int[ 4 ];
            int n_count = 0;
            for( int n_i = 0, n_i_end = 4; n_i < n_i_end; n_i++ ) {
                // Example: 0x00130012 gives 0x12 = 18 at byte 0, a skipped zero, then 0x13 = 19 at
                // byte 2, so n_pos starts {18, 19} and n_count is 2.
                n_pos[ n_count ] = (n_clear_lines >> (n_i * 8)) & 0xff;
                if( n_pos[ n_count ] > 0 ) n_count++;
            }

            switch( n_count ) {
                default:
                    break;
            }
        }

        /**
         * Draws field cell (n_x, n_y) at pixel (n_x * block width, n_y * block height). Color
         * number 0 is an empty cell, and 1 to 8 index nBLOCK_BASE_COLORS at n_color - 1. en_type
         * picks shadow, fixed or falling shading; the display choices then pick a plain or beveled
         * box.
         */
        public void DrawBlockRect( int n_x, int n_y, int n_color, Tetris15.ENUM_COLOR_TYPE en_type ) {
            /* 安全処理 */
            if( BackBufG_ == null ) return;
            try {
                Color color_line;
                Color color_fill;

                /* 空白または影非表示：背景の枠色に設定 */
                if( ( n_color == 0 )
                    || ( ( Tetris15.ENUM_COLOR_TYPE.CT_SHADOW == en_type )
                        && ( ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_ ) ) ) {
                    // Empty cells, and shadow cells while shadows are off, use a fill matching the
                    // window background (32,32,32) with a slightly lighter 48-gray outline, so
                    // only the grid lines show.
                    color_line = new Color( 48, 48, 48 );
                    color_fill = new Color( 32, 32, 32 );
                }
                /* それ以外：枠色と内部色を設定 */
                else {
                    /* 影表示：基本色を暗く表示 */
                    if( Tetris15.ENUM_COLOR_TYPE.CT_SHADOW == en_type ) {
                        /* カラー影以外：灰色に変更 */
                        if( ENUM_BLOCK_SHADOW.BS_COLOR != enBlockShadowType_ ) n_color = 8;

                        /* 枠色と内部色をブレンド(暗く) */
                        color_line = new Color(
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * 0.55F ),
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * 0.55F ),
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * 0.55F ) );
                        // Shadow cells use 55 percent of the base color for the outline and 40
                        // percent for the fill; red block 2 (240,96,96) gives outline (132,52,52)
                        // and fill (96,38,38). Color 8 is swapped in first unless shadows are in
                        // color.
                        color_fill = new Color(
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * 0.4F ),
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * 0.4F ),
                            (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * 0.4F ) );
                    }
                    /* それ以外：ブロック色表示(固定ブロックは暗め) */
                    else {
                        // Falling cells use outline 0.78 and fill 1.00; fixed cells are darker at
                        // 0.50 and 0.78. Red block 2 falling gives outline (187,74,74) and fill
                        // (240,96,96); fixed gives (120,48,48) and (187,74,74).
                        float f_blend_line = ( Tetris15.ENUM_COLOR_TYPE.CT_FIXED == en_type ) ? 0.50F : 0.78F;
                        float f_blend_fill = ( Tetris15.ENUM_COLOR_TYPE.CT_FIXED == en_type ) ? 0.78F : 1.00F;
                        // During the gray-out every cell not yet of color 8 is dimmed further,
                        // while cells of color 8 keep the normal ratios.
                        if( ( ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ ) && ( 8 != n_color ) ) {
                            f_blend_line = ( Tetris15.ENUM_COLOR_TYPE.CT_FIXED == en_type ) ? 0.40F : 0.68F;
                            f_blend_fill = ( Tetris15.ENUM_COLOR_TYPE.CT_FIXED == en_type ) ? 0.58F : 0.80F;
                        }
                        // A color number above 8 indexes past the table; the
                        // ArrayIndexOutOfBoundsException is caught below and ends the process.
                        color_line = new Color( (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * f_blend_line ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * f_blend_line ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * f_blend_line ) );
                        color_fill = new Color( (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * f_blend_fill ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * f_blend_fill ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * f_blend_fill ) );
                    }
                }

                /* 基本ブロック描画or凹んだブロック */
                if( ( n_color == 0 )
                    || ( ENUM_BLOCK_DRAWING.BD_SPEED == enBlockDrawType_ )
                    || ( ( ENUM_BLOCK_DRAWING.BD_MIDLE == enBlockDrawType_ ) && ( Tetris15.ENUM_COLOR_TYPE.CT_SHADOW == en_type ) )
                    || ( ( ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_ ) && ( Tetris15.ENUM_COLOR_TYPE.CT_SHADOW == en_type ) ) ) {
                    /* 基本ブロック（ただの枠、通常状態） */
                    /* 枠で囲む */
                    BackBufG_.setColor( color_line );
                    // drawRect with width - 1 and height - 1 covers exactly one cell of width by
                    // height pixels, so neighbouring cells touch without overlapping.
                    BackBufG_.drawRect( nBlockWidth_ * n_x, nBlockHeight_ * n_y, nBlockWidth_ - 1, nBlockHeight_ - 1 );
                    /* 内部色で塗りつぶし */
                    BackBufG_.setColor( color_fill );
                    // The fill sits one pixel inside the outline, so a 25-pixel cell gets a 23x23
                    // interior.
                    BackBufG_.fillRect( nBlockWidth_ * n_x + 1, nBlockHeight_ * n_y + 1, nBlockWidth_ - 1 - 1, nBlockHeight_ - 1 - 1 );
                }
                else {
                    /* 凹んだブロック（上左を明るく、下右を暗く縁取る） */
                    int n_concave_size = ( nBlockWidth_ + nBlockHeight_ ) / nBLOCK_CONCAVE_DEVIDE;
                    /* 縁の内側を塗りつぶし */
                    BackBufG_.setColor( color_fill );
                    // Fills the area inside the bevel; with a 2-pixel bevel a 25x25 cell gets a
                    // 21x21 fill starting 2 pixels in.
                    BackBufG_.fillRect( nBlockWidth_ * n_x + n_concave_size,
                                        nBlockHeight_ * n_y + n_concave_size,
                                        nBlockWidth_ - n_concave_size*2, nBlockHeight_ - n_concave_size*2 );

                    /* 縁の明暗色を設定 */
                    int n_r_light = (int)( color_fill.getRed() * 1.2 );
                    // The light edge is the fill times 1.2 capped at 255, and the dark edge is the
                    // fill times 0.8: fill (240,96,96) gives light (255,115,115) and dark
                    // (192,76,76).
                    int n_g_light = (int)( color_fill.getGreen() * 1.2 );
                    int n_b_light = (int)( color_fill.getBlue() * 1.2 );
                    if( 255 < n_r_light ) n_r_light = 255;
                    if( 255 < n_g_light ) n_g_light = 255;
                    if( 255 < n_b_light ) n_b_light = 255;
                    // The caps above keep each component within 0 to 255, the range the Color
                    // constructor accepts.
                    Color color_light = new Color( n_r_light, n_g_light, n_b_light );
                    Color color_dark = new Color( (int)( color_fill.getRed() * 0.8 ),
                                                  (int)( color_fill.getGreen() * 0.8 ),
                                                  (int)( color_fill.getBlue() * 0.8 ) );
                    
                    /* 内部を囲む */
                    for( int n_i = 0; n_i < n_concave_size; n_i++ ) {
                        // Each pass draws a one-pixel ring i pixels in: top and left in the light
                        // color, then right and bottom in the dark color. Drawing dark second
                        // makes the top-right and bottom-left corners dark.
                        BackBufG_.setColor( color_light );
                        /* n_concave_sizeの幅を塗る */
                        BackBufG_.drawLine( nBlockWidth_ * n_x + n_i, nBlockHeight_ * n_y + n_i, nBlockWidth_ * n_x + n_i, nBlockHeight_ * (n_y+1) - 1 - n_i );
                        BackBufG_.drawLine( nBlockWidth_ * n_x + n_i, nBlockHeight_ * n_y + n_i, nBlockWidth_ * (n_x+1) - 1 - n_i, nBlockHeight_ * n_y + n_i );
                        BackBufG_.setColor( color_dark );
                        BackBufG_.drawLine( nBlockWidth_ * (n_x+1) - 1 - n_i, nBlockHeight_ * n_y + n_i, nBlockWidth_ * (n_x+1) - 1 - n_i, nBlockHeight_ * (n_y+1) - 1 - n_i );
                        BackBufG_.drawLine( nBlockWidth_ * n_x + n_i, nBlockHeight_ * (n_y+1) - 1 - n_i, nBlockWidth_ * (n_x+1) - 1 - n_i, nBlockHeight_ * (n_y+1) - 1 - n_i );
                    }
                }
            }
            catch( ArrayIndexOutOfBoundsException e ) {
                // Any out-of-range color number ends the whole program with exit status 0 instead
                // of skipping the cell.
                System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] DrawNextBlock() [ info -] 復帰不可能" );
                System.err.println( "EXIT: プログラムを終了します。" ); /* 終了レベル：回復不可能 */
                System.exit( 0 );
            }
        }

        /**
        * ﾈｸｽﾄ・ﾌﾞﾛｯｸ描画 右上に縮小表示する
        * @param block_info ブロック情報
        * @param n_color 色番号
        */
        public void DrawNextBlock( Tetris15.IBlockInfo block_info, int n_color ) {
            /* 安全処理 */
            if( BackBufG_ == null ) return;

            /* ネクストブロック描画方式 */
            if( ENUM_NEXT_BLOCK.NB_NONE == enNextBlockType_ ) return;

            try {
                /* 描画位置と縮小した幅を設定 */
                int n_block_width = nBlockWidth_ / 5;
                // The preview uses cells one fifth of the field cells: 25-pixel blocks give
                // 5-pixel preview cells.
                int n_block_height = nBlockHeight_ / 5;
                // Centers the preview horizontally inside field column 9 and vertically inside row
                // 0: a 4x2 shape with 25-pixel blocks starts at x = 225 + (25 - 20) / 2 = 227 and
                // y = (25 - 10) / 2 = 7.
                int n_base_posx = nBlockWidth_ * 9 + ( nBlockWidth_ - n_block_width * block_info.getWidth() ) / 2;
                int n_base_posy = ( nBlockHeight_ - n_block_height * block_info.getHeight() ) / 2;
                Color color_line;
                Color color_fill;

                // The colored preview uses 70 percent outline and 55 percent fill of the base
                // color: red block 2 gives (168,67,67) and (132,52,52).
                if( ENUM_NEXT_BLOCK.NB_COLOR == enNextBlockType_ ) {
                    /* ブロック色 */
                    color_line = new Color( (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * 0.7F ),
                                                (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * 0.7F ),
                                                (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * 0.7F ) );
                    color_fill = new Color( (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 0 ] * 0.55F ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 1 ] * 0.55F ),
                                                 (int)( nBLOCK_BASE_COLORS[ n_color - 1 ][ 2 ] * 0.55F ) );
                }
                else {
                    /* 単色 */
                    color_line = colNEXT_BLOCK_COLOR_FRONT;
                    color_fill = colNEXT_BLOCK_COLOR_BACK;
                }
            /* 描画 */
                for( int n_y = 0; n_y < block_info.getHeight(); n_y++ ) {
                    for( int n_x = 0; n_x < block_info.getWidth(); n_x++ ) {
                        // getBlockSel takes the row first, then the column; any value above 0
                        // marks a filled preview cell.
                        if( block_info.getBlockSel( n_y, n_x ) > 0 ) {
                            /* 枠で囲む */
                            BackBufG_.setColor( color_line );
                            BackBufG_.drawRect( n_base_posx + n_x * n_block_width, n_base_posy + n_y * n_block_height, n_block_width - 1, n_block_height - 1 );
                            /* 内部色で塗りつぶし */
                            BackBufG_.setColor( color_fill );
                            BackBufG_.fillRect( n_base_posx + n_x * n_block_width + 1, n_base_posy + n_y * n_block_height + 1, n_block_width - 1 - 1, n_block_height - 1 - 1 );
                        }
                    }
                }
            }
            catch( ArrayIndexOutOfBoundsException e ) {
                System.err.println( "EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical [ locale -] DrawNextBlock() [ info -] 復帰不可能" );
                System.err.println( "EXIT: プログラムを終了します。" );
                System.exit( 0 );
            }
        }

        /**
         * Called by Tetris15 when play ends; it switches to GT_FINISH and restarts the timer at
         * 500 ms, so the next WM_TIMER tick performs the save and starts the gray-out.
         */
        public void GameEnd() {
            try {
                // The timer is stopped before the period changes and started again after it; a
                // NullPointerException from a cleared controller is caught and only logged.
                WndControl_.stopTimer();
                enGameState_ = ENUM_GAME_STATE.GT_FINISH; // ゲーム終了
                /* 終了待機へ移行 */
                WndControl_.setTimerPeriod( nDEFAULT_TIMER_NUM );
                WndControl_.startTimer();
                if( WndControl_ != null ) WndControl_.WM_PAINT();
            }
            catch( NullPointerException e ) { System.err.println( "EXCEPTION: NullPointerException [ type -] recoverable [ locale -] GameEnd() [ info -] 復帰可能" ); }
        }
    }
    /**
     * One instance is registered with Tetris15 in WM_CREATE and also called directly by WM_PAINT
     * to draw the empty grid.
     */
    private AppFunctionsImpl AppFunctionsImpl_ = new AppFunctionsImpl();

    /* マウス処理関係 */
    private Point ptMouseDownPos_ = new Point( 0, 0 );
    private Point ptMouseBefore_ = new Point( 0, 0 );
    /**
     * Set only by a left or right press during play and cleared on release during play;
     * WM_MOUSEMOVE ignores motion while it is false.
     */
    private boolean bMouseDown_ = false; /* マウスを押してから離すまでのフラグ */
    /**
     * Set by any sideways move or by the first upward flick of a drag, so one drag rotates at most
     * once and a release after sideways motion is not taken as a rotate click.
     */
    private boolean bRotateLock_ = false;
    private boolean bMouseDrag_ = false;
    /**
     * Motion summed across move events; single-step moves subtract one step and keep the
     * remainder, and release resets both to 0.
     */
    private int nMouseMovedX_ = 0; /* マウス移動累積値 */
    private int nMouseMovedY_ = 0; /* マウス移動累積値 */

    // デバッグ関係
    private DebugObj Debug_;


    /**
     * Counts GT_BLOCKEND ticks; the GT_FINISH tick resets it to 0, and the tick value picks which
     * row to gray.
     */
    private int n_counter = 0; //!< ブロック終了待機カウンタ

    /**
     * The frame object is not stored; it drives this object through the IWindowMessageFunctions
     * callbacks, starting with WM_CREATE.
     */
    public tetris_main_awt() {
        new ApplicationFrameAWT16( this ); /* ﾒｯｾｰｼﾞﾙｰﾌﾟ */
    }

    /**
     * Builds the game window.
     */
    public static void main( String[] args ) {
        new tetris_main_awt();
    }

    // ウインドウ状態パラメータ
    private void loadStateFromFile() {
        // Replaces ParamIO_ with a fresh object loaded from the score file, then reads each saved
        // value with a default of 0.
        ParamIO_ = new ParamIO();
        ParamIO_.loadStateFromFile( strSCORE_FILE_NAME );
        // Must run before the hi-quads read, so a file that only has the older key still supplies
        // the count.
        ParamIO_.renameParamName( strFILE_IO_HI_TETRIS, strFILE_IO_HI_QUADS );
        /* ハイスコア */
        nHiScore_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_HI_SCORE, 0, "" ) ).nNum_;
        /* ハイテトリス回数 */
        nHiQuads_ = ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_HI_QUADS, 0, "" ) ).nNum_;
        // ブロック描画種類
        switch( ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_FILED, 0, "" ) ).nNum_ ) {
            // Saved codes map to the enums; any unknown code falls back to the first choice, as do
            // the shadow and next-block switches below.
            case 0: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED; break;
            case 1: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_MIDLE; break;
            case 2: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_FULL; break;
            default: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED; break;
        }
        // ブロック影種類
        switch( ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_SHADOW, 0, "" ) ).nNum_ ) {
            case 0: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR; break;
            case 1: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_SHADOW; break;
            case 2: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_CONCAVE; break;
            case 3: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_NONE; break;
            default: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR; break;
        }
        // ネクストブロック描画種類
        switch(ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_DRAWING_NEXT, 0, "" ) ).nNum_ ) {
            case 0: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR; break;
            case 1: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_MONO; break;
            case 2: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_NONE; break;
            default: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR; break;
        }
    }
    /**
     * Copies high scores, display choices and current window geometry into ParamIO_ and writes the
     * file. It needs ParamIO_ from loadStateFromFile and a non-null WndControl_.
     */
    private void saveStateToFile() {
        ParamIO_.setParam( strFILE_IO_HI_SCORE, nHiScore_ );
        ParamIO_.setParam( strFILE_IO_HI_QUADS, nHiQuads_ );
        // ブロック描画種類
        int n_block_draw_type = 0;
        switch( enBlockDrawType_ ) {
            case BD_SPEED: n_block_draw_type = 0; break;
            case BD_MIDLE: n_block_draw_type = 1; break;
            case BD_FULL: n_block_draw_type = 2; break;
        }
        // ブロック影種類
        int n_block_shadow_type = 0;
        switch( enBlockShadowType_ ) {
            case BS_COLOR: n_block_shadow_type = 0; break;
            case BS_SHADOW: n_block_shadow_type = 1; break;
            // BS_NONE is saved as 3 and BS_CONCAVE as 2, matching the numbering read in
            // loadStateFromFile.
            case BS_NONE: n_block_shadow_type = 3; break;
            case BS_CONCAVE: n_block_shadow_type = 2; break;
        }
        // ネクストブロック描画種類
        int n_next_block_type = 0;
        switch( enNextBlockType_ ) {
            case NB_COLOR: n_next_block_type = 0; break;
            case NB_MONO: n_next_block_type = 1; break;
            case NB_NONE: n_next_block_type = 2; break;
        }
        ParamIO_.setParam( strFILE_IO_DRAWING_FILED, n_block_draw_type );
        ParamIO_.setParam( strFILE_IO_DRAWING_SHADOW, n_block_shadow_type );
        ParamIO_.setParam( strFILE_IO_DRAWING_NEXT, n_next_block_type );
        /* クライアント幅 */
        ParamIO_.setParam( strFILE_IO_CLIENT_WIDTH, (int)WndControl_.getClientSize().getWidth() );
        /* クライアント高さ */
        ParamIO_.setParam( strFILE_IO_CLIENT_HEIGHT, (int)WndControl_.getClientSize().getHeight() );
        /* ウインドウ水平位置 */
        ParamIO_.setParam( strFILE_IO_WINDOW_POSX, (int)WndControl_.getWindowLocation().getX() );
        /* ウインドウ垂直位置 */
        ParamIO_.setParam( strFILE_IO_WINDOW_POSY, (int)WndControl_.getWindowLocation().getY() );
        
        // Called at game end, after each display setting change, and on close when the file
        // exists.
        ParamIO_.saveStateToFile( strSCORE_FILE_NAME );
    }

    // 非静的
    public void WM_CREATE( IWindowController wc, IWindowCreateParam wcp ) {
        // The controller is stored first because loadStateFromFile's successors here read the
        // current client size through it.
        WndControl_ = wc;
        wcp.setCaption( strDEFAULT_FRAME_CAPTION );
        wcp.setResizable( bDEFAULT_RESIZABLE );
        wcp.setTimer( nDEFAULT_TIMER_NUM );
        wcp.setClientSize( nDEFAULT_CLIENT_WIDTH, nDEFAULT_CLIENT_HEIGHT );
        wcp.setBackColor( colDEFAULT_BACK_COLOR );
        wcp.setIconName( strDEFAULT_APP_ICON_NAME );

        // Registers the callbacks before any paint or timer tick can make Tetris15 draw. State is
        // loaded next, because the saved size and position below read ParamIO_, defaulting to the
        // current client size and to the default position.
        TetrisObj_.tetrisSetProgram( AppFunctionsImpl_ );
        /* 各種状態読み込み（ハイスコア、状態等） */
        loadStateFromFile();
        /* クライアント幅 */
        wcp.setClientSize(
            ParamIO_.getParamAndInit(ParamIO_.new ParamElem( strFILE_IO_CLIENT_WIDTH, (int)WndControl_.getClientSize().getWidth(), "" ) ).nNum_,
            ParamIO_.getParamAndInit(ParamIO_.new ParamElem( strFILE_IO_CLIENT_HEIGHT, (int)WndControl_.getClientSize().getHeight(), "" ) ).nNum_ );
        /* ウインドウ位置 */
        wcp.setLocation(
            ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_WINDOW_POSX, nDEFAULT_WINDOW_POSX, "" ) ).nNum_,
            ParamIO_.getParamAndInit( ParamIO_.new ParamElem( strFILE_IO_WINDOW_POSY, nDEFAULT_WINDOW_POSY, "" ) ).nNum_ );

        /* パラメータ保存ファイル存在チェック */
        if( ! ParamIO.IsFileExist( strSCORE_FILE_NAME ) ) {
            // Writes the file when it is missing, since WM_CLOSE saves only when the file exists.
            ParamIO_.saveStateToFile( strSCORE_FILE_NAME ); /* ファイル生成のみ */
        }

        // 簡略化デバッグクラス
        DebugObj.SetProgramVersion( strPROGRAM_VERSION );
        // WM_SIZE and WM_PAINT read Debug_, so it must exist before the first resize or paint;
        // both modes start off.
        Debug_ = new DebugObj( WndControl_ );
        Debug_.setDebugMode( false );	// デバッグモードON/OFF
        Debug_.setSysInfoMode( false );	// システム情報表示ON/OFF

    }

    public void WM_CLOSE( IWindowController wc ) {
        // Saves only when the score file exists, so after the delete key removes it, closing does
        // not write it back.
        if( ParamIO.IsFileExist( strSCORE_FILE_NAME ) ) saveStateToFile();
        // Clearing both references makes later draw callbacks and timer-driven repaints skip their
        // work.
        WndControl_ = null;
        BackBufG_ = null;
    }

    /**
     * 各プロジェクトに応じた描画処理.
     * @param g 描画オブジェクト
     */
    public void WM_PAINT( IWindowController wc, Graphics2D g ) {	// 描画メッセージ
        /* バックバッファ－描画 */
        if( BackBufG_ != g ) BackBufG_ = g;
        /* ブロック描画・ネクストブロック描画 */

        /* アプリ状態に合わせて描画方針を調整する */
        switch( enGameState_ ) {
            // Title and pause hide the field by drawing every cell as empty, color 0.
            case GT_TITLE:
            case GT_PAUSE:
                /* 黒背景表示 */
                for( int n_y = 0; n_y < Tetris15.nFILED_BASE_HEIGHT; n_y++ )
                    for( int n_x = 0; n_x < Tetris15.nFILED_BASE_WIDTH; n_x++ )
                        /* ブロック描画 */
                        AppFunctionsImpl_.DrawBlockRect( n_x, n_y, 0, Tetris15.ENUM_COLOR_TYPE.CT_NONE );
                break;
            // In play and in the end states Tetris15 draws the field and preview, calling back
            // DrawBlockRect and DrawNextBlock, which need BackBufG_ set above.
            case GT_GAME:
            case GT_FINISH:
            case GT_BLOCKEND:
            case GT_RESULT:
                /* マネージャに描画を依頼する */
                TetrisObj_.tetrisDrawBlocks();
                /* ネクストブロック描画 */
                TetrisObj_.tetrisDrawNextBlock();
                break;
        }

        /* クライアント領域描画 */
        String str_text = "";
        switch( enGameState_ ) {
            case GT_TITLE:
                str_text = strCENTER_TEXT_TITLE;
                break;
            case GT_PAUSE:
                str_text = strCENTER_TEXT_PAUSE;
                break;
        }

        /* 中央文字描画 */
        if( str_text.length() > 0 ) {
            int n_text_posx = 0; // フォントサイズの変化に対応して測定
            // Title and pause text is centered horizontally using the measured string width, at
            // 6.7 block heights down: 25-pixel blocks give y = 167.
            int n_text_posy = (int)( nBlockHeight_ * 6.7 ); // 基本位置6+0.7

            /* フォント幅の取得にバックバッファを使う */
            n_text_posx = ( wc.getClientSize().width - BackBufG_.getFontMetrics( Font_ ).stringWidth( str_text ) ) / 2;

            /* 文字を描画して、 */
            BackBufG_.setColor( colTEXT_COLOR );
            BackBufG_.setFont( Font_ );
            // The second copy, one pixel to the right, thickens the text; fonts of size 8 or less
            // draw it once.
            BackBufG_.drawString( str_text, n_text_posx, n_text_posy );
            /* 小さいフォントには投影しない */
            if( 8 < Font_.getSize() ) BackBufG_.drawString( str_text, n_text_posx + 1, n_text_posy );
        }
        // Score lines appear in every state except the title.
        if( ( ENUM_GAME_STATE.GT_PAUSE == enGameState_ )
            || ( ENUM_GAME_STATE.GT_GAME == enGameState_ )
            || ( ENUM_GAME_STATE.GT_FINISH == enGameState_ )
            || ( ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ )
            || ( ENUM_GAME_STATE.GT_RESULT == enGameState_ ) ) {

            /* テキスト設定 */
            String str_score = ":  " + nScore_ + " / " + nHiScore_;
            // Shows current and high values, for example ":  12 / 40".
            String str_quads = ":  " + nQuads_ + " / " + nHiQuads_;

            /* 文字設定 */
            BackBufG_.setColor( colTEXT_COLOR );
            BackBufG_.setFont( Font_ );

            /* テキスト基準位置 */
            int nBaseX = nTEXT_BASE_POS_X;
            int nBaseY = nTEXT_BASE_POS_Y;

            /* 描画処理 */
            BackBufG_.drawString( strSCORE_TEXT_SCORE, nBaseX, nBaseY + nFontLocateY_ );
            BackBufG_.drawString( strSCORE_TEXT_TETRIS, nBaseX, nBaseY + nFontLocateY_*2 );
            BackBufG_.drawString( str_score, nBaseX + nFontLocateX_, nBaseY + nFontLocateY_ );
            BackBufG_.drawString( str_quads, nBaseX + nFontLocateX_, nBaseY  + nFontLocateY_*2 );

            /* 小さいフォントには投影しない */
            if( 8 < Font_.getSize() ) {
                // Same one-pixel thickening as the center text, again only above size 8.
                BackBufG_.drawString( strSCORE_TEXT_SCORE, nBaseX+1, nBaseY + nFontLocateY_ );
                BackBufG_.drawString( strSCORE_TEXT_TETRIS, nBaseX+1, nBaseY + nFontLocateY_*2  );
                BackBufG_.drawString( str_score, nBaseX + nFontLocateX_ + 1, nBaseY + nFontLocateY_ );
                BackBufG_.drawString( str_quads, nBaseX + nFontLocateX_ + 1, nBaseY  + nFontLocateY_*2 );
            }
        }

        /* デバッグ文字列表示 */
        if( Debug_.isDebugMode() ) Debug_.showDebugStr( BackBufG_ );
        /* システム情報表示 */
        if( Debug_.isSysInfoMode() ) Debug_.showSysInfoStr( BackBufG_ );
    }

    /**
     * タイマーメッセージ処理.
     * <p>ゲーム中ならばブロック落下処理を行い、ゲーム終了～ブロック終了待機～結果表示ではそれぞれの処理を行う。
     */
    public void WM_TIMER( IWindowController wc ) {	// タイマーメッセージ
        // Each tick in play asks Tetris15 to advance and repaints only when tetrisTimer returns
        // true; the other states use ticks to pace the end sequence.
        if( ENUM_GAME_STATE.GT_GAME == enGameState_ ) {

            /* 描画メッセージ送信 */
            if( TetrisObj_.tetrisTimer() ) { if( WndControl_ != null ) WndControl_.WM_PAINT(); }
        }
        else if( ENUM_GAME_STATE.GT_FINISH == enGameState_ ){
            /* 終了待機タイマー */
            /* タイマー一時停止 */
            WndControl_.stopTimer();

            /* ファイル書き出し */
            saveStateToFile();

            /* 再描画 */
            if( WndControl_ != null ) WndControl_.WM_PAINT();

            /* ブロック終了待機へ移行 */
            n_counter = 0;
            // The FINISH tick saves state, repaints, zeroes the counter, and switches to 150 ms
            // ticks for GT_BLOCKEND.
            WndControl_.setTimerPeriod( nSTATE_BLOCKEND_TIMER_PERIOD );
            WndControl_.startTimer();

            /* ブロック終了待機モード */
            enGameState_ = ENUM_GAME_STATE.GT_BLOCKEND;
        }
        else if( ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ ){
            /* ブロック終了待機タイマー */

            /* ブロック灰色変換処理 */
            if( ( nSTATE_BLOCKEND_WAIT_COUNT <= n_counter ) && ( n_counter < Tetris15.nFILED_BASE_HEIGHT + nSTATE_BLOCKEND_WAIT_COUNT ) ) {
                /* 待機回数の後、順に灰色へ変換 */
                TetrisObj_.tetrisToGrayBlocks( n_counter - nSTATE_BLOCKEND_WAIT_COUNT );
            }
            else if( n_counter > 20 ) {
                /* 結果ダイアログへ移行 */
                WndControl_.setTimerPeriod( nSTATE_TO_RESULT_WAIT );
                // Reached only when the counter is outside the graying range and above 20. The
                // period changes to 750 ms so the next tick, in GT_RESULT, shows the dialog; with
                // field height H, rows are grayed on ticks 5 to H + 4.
                WndControl_.startTimer();

                /* 結果ダイアログ表示モード */
                enGameState_ = ENUM_GAME_STATE.GT_RESULT;
            }

            // The counter increases and the field is repainted on every GT_BLOCKEND tick,
            // including waiting ticks.
            n_counter++;
            if( WndControl_ != null ) WndControl_.WM_PAINT();
        }
        else if( ENUM_GAME_STATE.GT_RESULT == enGameState_ ) {
            /* 結果ダイアログ表示タイマー */
            /* タイマー一時停止 */
            WndControl_.stopTimer();
            // The timer stays stopped while the result dialog is open; the state returns to
            // GT_TITLE, and the next key starts a new game.
            WndControl_.setWindowText( strSTATE_CAPTION_FINISH );

            /* ダイアログ文字列設定 */
            String str = "";
            str += strGAME_FINISH_DLG_TEXT0;
            str += strGAME_FINISH_DLG_TEXT1 + nScore_ + " / " + nHiScore_ + "\n";
            str += strGAME_FINISH_DLG_TEXT2 + nQuads_ + " / " + nHiQuads_;
            WndControl_.MessageBox( str, strGAME_FINISH_DLG_CAPTION );

            /* 待機モード終了、タイトルへ移行 */
            enGameState_ = ENUM_GAME_STATE.GT_TITLE;
            if( WndControl_ != null ) WndControl_.WM_PAINT();
        }
    }

    /**
     * Debug, system info, quit and delete-score keys are checked in every state before the state
     * switch.
     */
    public void WM_KEYDOWN( IWindowController wc, int n_key_code, int n_modi ) {
        // ゲーム状態にかかわらない実行
        // デバッグキー
        if( Debug_.isDebugMode() ) {
            Debug_.updateDebugStr( n_key_code, n_modi );
        }
        if( KeyDef_.isDEBUG( n_key_code, n_modi ) ) {
            Debug_.toggleDebugMode();
        }
        // システム情報表示キー
        if( KeyDef_.isSYS_INFO( n_key_code, n_modi ) ) {
            Debug_.toggleSysInfoMode();
        }
        // 終了キー
        if( KeyDef_.isAPP_QUIT( n_key_code, n_modi ) ) {
            // Asks the controller to close the window; the state switch below still runs for this
            // key.
            wc.WM_CLOSE();
        }
        // ハイスコアファイル強制消去キー
        if( KeyDef_.isDELETE_HISCORE_FILE( n_key_code, n_modi ) ) {
            // Deletes the score file and zeroes both high values, then returns before the state
            // switch, so this key never starts or moves a game.
            ParamIO.DeleateFile( strSCORE_FILE_NAME );
            System.out.println( strDEBUG_DEL_HISCORE_FILE );
            if( Debug_.isDebugMode() ) Debug_.setDebugStr( strDEBUG_DEL_HISCORE_FILE );
            /* ハイスコア・ハイテトリス回数も消す */
            nHiScore_ = 0;
            nHiQuads_ = 0;
            return;
        }
        // Keys in GT_FINISH, GT_BLOCKEND and GT_RESULT are ignored; the timer alone drives those
        // states.
        switch( enGameState_ ) {
            /* アプリ状態がタイトルの場合 */
            case GT_TITLE:
                /* キーを押すとゲーム状態へ移行 */
                enGameState_ = ENUM_GAME_STATE.GT_GAME;
                // Any key in the title state starts play: reset the game, start the first block,
                // paint, then run 500 ms ticks.
                TetrisObj_.tetrisInit();
                /* ﾌﾞﾛｯｸ落下開始 */
                TetrisObj_.tetrisUpdate();
                wc.WM_PAINT(); // 最初のブロック描画
                wc.setTimerPeriod( nDEFAULT_TIMER_NUM );
                wc.startTimer();
                break;

            /* アプリ状態がゲーム中の場合 */
            case GT_GAME:
                /* 一時停止キーを押すとポーズ状態へ移行 */
                if( KeyDef_.isPAUSE( n_key_code, n_modi ) ) {
                    // Pausing stops the timer so no block falls; the field stays drawn by WM_PAINT
                    // while text shows PAUSE.
                    wc.stopTimer();
                    enGameState_ = ENUM_GAME_STATE.GT_PAUSE;
                    WndControl_.setWindowText( strSTATE_CAPTION_PAUSE );
                }
                else {
                    // Stays KI_NONE for keys with no move binding, and is still passed to
                    // tetrisInput below.
                    Tetris15.ENUM_INPUT en_key = Tetris15.ENUM_INPUT.KI_NONE;
                    /* ネクストブロック描画方式変更キー */
                    if( KeyDef_.isCHANGE_NEXT_BLOCK_TYPE( n_key_code, n_modi ) ) {
                        switch( enNextBlockType_ ) {
                            case NB_COLOR: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_MONO; break;
                            case NB_MONO: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_NONE; break;
                            case NB_NONE: enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR; break;
                        }
                        // Display setting keys cycle their choice and save at once, which also
                        // writes the current window size and position.
                        saveStateToFile();
                    }
                    /* ブロック描画方式変更キー */
                    else if( KeyDef_.isCHANGE_BLOCK_DRAWING_TYPE( n_key_code, n_modi ) ) {
                        switch( enBlockDrawType_ ) {
                            case BD_SPEED: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_MIDLE; break;
                            case BD_MIDLE: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_FULL; break;
                            case BD_FULL: enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED; break;
                        }
                        saveStateToFile();
                    }
                    else if( KeyDef_.isCHANGE_SHADOW_BLOCK_TYPE( n_key_code, n_modi ) ) {
                        switch( enBlockShadowType_ ) {
                            case BS_COLOR: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_SHADOW; break;
                            case BS_SHADOW: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_NONE; break;
                            case BS_NONE: enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR; break;
                        }
                        saveStateToFile();
                    }
                    /* ブロック移動キー */
                    else if( KeyDef_.isLEFT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_LEFT;
                    }
                    else if( KeyDef_.isRIGHT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_RIGHT;
                    }
                    else if( KeyDef_.isDOWN( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_DOWN;
                    }
                    else if( KeyDef_.isROTATE_LEFT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_ROTATE_LEFT;
                    }
                    else if( KeyDef_.isROTATE_RIGHT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT;
                    }
                    else if( KeyDef_.isQUICK_LEFT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_QUICK_LEFT;
                    }
                    else if( KeyDef_.isQUICK_RIGHT( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_QUICK_RIGHT;
                    }
                    else if( KeyDef_.isQUICK_DOWN( n_key_code, n_modi ) ) {
                        en_key = Tetris15.ENUM_INPUT.KI_QUICK_DOWN;
                    }
                    // 以下入力キーがTetrisへ送られる
                    if( ! TetrisObj_.tetrisInput( en_key ) ) {
                        // When tetrisInput returns false, tetrisUpdate runs; the mouse handlers
                        // use the same pairing.
                        TetrisObj_.tetrisUpdate();
                    }
                }
                // Every key in play repaints, including pause and setting keys.
                wc.WM_PAINT();
                break;

            /* アプリ状態がポーズの場合 */
            case GT_PAUSE:
                /* ゲーム中にもどる */
                if( KeyDef_.isPAUSE( n_key_code, n_modi ) ) {
                    // Resuming restores the caption, repaints and restarts the timer at the play
                    // period.
                    enGameState_ = ENUM_GAME_STATE.GT_GAME;
                    WndControl_.setWindowText( strSTATE_CAPTION_TITLE );
                    wc.WM_PAINT();
                    wc.setTimerPeriod( nDEFAULT_TIMER_NUM );
                    wc.startTimer();
                }
                break;

            /* アプリ状態がゲーム終了待機の場合 */
            case GT_FINISH:
                /* タイマーで処理 */
                break;

            /* アプリ状態がブロック終了待機の場合 */
            case GT_BLOCKEND:
                /* タイマーで処理 */
                break;

            /* アプリ状態が結果ダイアログ表示の場合 */
            case GT_RESULT:
                /* タイマーで処理 */
                break;
        }
    }

    public void WM_KEYUP( IWindowController wc, int n_key_code, int n_modi ) {
        // Any key release sends KI_NONE to Tetris15, in every state.
        TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_NONE );
    }

    /**
     * ウインドウの幅と高さを元にブロックのサイズと幅と高さを導出する.
     * <p>
     * フォントサイズの比率を基準に、ウインドウの幅と高さからフォントの幅と高さを導く。
     * @param n_client_width クライアント領域の幅
     * @param n_client_height クライアント領域の高さ
     */
    public void WM_SIZE( IWindowController wc, int n_client_width, int n_client_height ) {
        /* ウインドウ幅がスクリーン幅以上なら最大化とみなす */
        boolean b_max_window = false;
        // The window counts as maximized when the client width plus two frame borders reaches the
        // screen width.
        if( ( ( n_client_width + wc.getFrameBorder() * 2 ) >= wc.getSystemScreenWidth() ) ) b_max_window = true;

        /* 基準幅を求める（端数丸め） */
        nBlockWidth_ = (int)( n_client_width / 10.0F + 0.25 );
        // Block size is client size over 10 columns and 20 rows, plus 0.25, truncated: a 253x507
        // client gives 25.55 and 25.6, both becoming 25.
        nBlockHeight_ = (int)( n_client_height / 20.0F + 0.25 );
        /* 基準幅に関しては、何も処理せず端数のクリッピング */
        int n_width = Tetris15.nFILED_BASE_WIDTH * nBlockWidth_;
        // The snapped client size is a whole number of cells, dropping leftover pixels.
        int n_height = Tetris15.nFILED_BASE_HEIGHT * nBlockHeight_;

        if( b_max_window ) {
            // When maximized, the width uses the block height so cells stay square, but never
            // drops below the default client width.
            n_width = Tetris15.nFILED_BASE_WIDTH * nBlockHeight_;
            if( nDEFAULT_CLIENT_WIDTH > n_width ) n_width = nDEFAULT_CLIENT_WIDTH;
        }

        /* ブロック高さからフォントサイズを設定する */
        int n_font_pt = (int)( nBlockHeight_ * fPtRatio_ );
        // Tiny windows can give a 0 pt size; this keeps at least 1 pt.
        if( n_font_pt <= 0 ) n_font_pt = 1;
        Font_ = new Font( strTEXT_FONT_NAME, Font.PLAIN, n_font_pt );

        // 再生成
        DebugObj temp = Debug_;
        // The debug object is rebuilt on each resize, carrying over both modes from the previous
        // one, so Debug_ must already exist.
        Debug_ = new DebugObj( WndControl_ );
        Debug_.setDebugMode( temp.isDebugMode() );
        Debug_.setSysInfoMode( temp.isSysInfoMode() );

        if( Debug_.isDebugMode() ) {
            Debug_.setDebugStr( n_width + " , " + n_height + " ( " + wc.getSystemScreenWidth() + " , " + wc.getSystemScreenHeight() + " )"
                    + "[ " + n_font_pt + "pt ]" );
        }

        /* フォント領域幅調整 */
        // AWTに合わせて数値を実算出に変更
            Frame tmp_frm = new Frame();
            // A hidden packed frame gives a real Graphics to measure the new font with; it is
            // disposed right after measuring.
            Canvas tmp_cvs = new Canvas();
            tmp_frm.add( tmp_cvs );
            tmp_frm.pack();
        Graphics tmp_g = tmp_cvs.getGraphics();
        FontMetrics fmet = tmp_g.getFontMetrics( Font_ );
        /* 仮のフレームは測定後に破棄 */
        tmp_g.dispose();
        tmp_frm.dispose();
        /* フォント描画位置調整 */
        // 実数値をもとに算出
        nFontLocateX_ = (int)( fmet.stringWidth( strSCORE_TEXT_TETRIS ) + fmet.stringWidth( strSCORE_TEXT_TETRIS ) * 0.15 );
        // Example: if QUADS is 40 pixels wide and the font 15 pixels high, the value column is 40
        // + 6 = 46 pixels right and the line step is 15 + (int)(-6.0) = 9.
        nFontLocateY_ = fmet.getHeight() + (int)( - fmet.getHeight() * 0.4 );

        /* サイズが合っていれば調整不要 */
        if( n_client_width == n_width && n_client_height == n_height ) return;

        /* ウインドウ幅調整 */
        /* 仮のフレームでフレーム幅を測定する */
            Frame temp_frame = new Frame();
            // A packed test frame shows whether the frame around a canvas of the snapped size has
            // the expected width of two borders plus n_width.
            Canvas temp_canvas = new Canvas();
        temp_canvas.setSize( new Dimension( n_width, n_height ) );
        temp_frame.add( temp_canvas );
        temp_frame.pack();

        // 測定したフレーム幅が想定と異なる場合はブロック幅を広げる
        if( temp_frame.getWidth() != wc.getFrameBorder() * 2 + n_width )
        {
            // On a mismatch the block width grows by one and the width is recomputed from it,
            // which in the maximized case replaces the height-based width.
            nBlockWidth_++;
            n_width = Tetris15.nFILED_BASE_WIDTH * nBlockWidth_;
        }
        temp_frame.dispose();
        /* ウインドウサイズ変更 */
        wc.setWindowSize( n_width, n_height );

        /* 最大化時は既定位置、それ以外は左右中央から広がるように位置を調整 */
        if( b_max_window ) {
            // Maximized windows are moved to the default position pair.
            wc.setWindowLocation( nDEFAULT_WINDOW_POSX, nDEFAULT_WINDOW_POSY );
        }
        else {
            // Otherwise the window shifts by half the width change so it stays centered: a
            // 260-wide client snapped to 250 moves right by 5.
            wc.setWindowLocation( wc.getWindowLocation().x + ( n_client_width - n_width ) / 2, wc.getWindowLocation().y ); // 中央から広がるようにしたい
        }
    }

    public void WM_MOUSEDOWN( IWindowController wc, Point pt_pos, int n_modi ) {
        // Only the left and right buttons start a drag or click, and only in play.
        // KI_NONE first clears the game's input before tracking starts.
        if( ( ENUM_GAME_STATE.GT_GAME == enGameState_ ) && ( ( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi ) || ( KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi ) ) ) {
            TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_NONE );

            // Both points start at the press; WM_MOUSEMOVE compares against ptMouseBefore_ and
            // WM_MOUSEUP against ptMouseDownPos_.
            bMouseDown_ = true;
            ptMouseBefore_ = new Point( pt_pos.x, pt_pos.y );
            ptMouseDownPos_ = new Point( pt_pos.x, pt_pos.y );
        }
    }

    /* ブロックドラッグ処理 */
    public void WM_MOUSEMOVE( IWindowController wc, Point pt_pos, int n_modi ) {
        /* ドラッグフラグON　なおかつ　ゲーム中のみ実行する */
        if( ( ENUM_GAME_STATE.GT_GAME == enGameState_ ) && bMouseDown_ ) {
            // デバッグ文字列
            if( Debug_.isDebugMode() ) Debug_.updateDebugStr();
            // Set when a move ends the block, so tetrisUpdate is skipped. For a 250x500 client the
            // quick thresholds are 8 sideways and 10 down, rotate needs 5 up, and single steps
            // need 10 sideways or 14 down.
            boolean b_finish = false;
            /* 移動軌跡の判定 */
            int n_moved_x = pt_pos.x - ptMouseBefore_.x;
            int n_moved_y = pt_pos.y - ptMouseBefore_.y;
            int n_drag_width = wc.getClientSize().width / nDRAG_DEVIDE_WIDTH;
            int n_drag_down = wc.getClientSize().height / nDRAG_DEVIDE_DOWN;
            int n_drag_rotate = wc.getClientSize().height / nDRAG_DEVIDE_ROTATE;
            /* ドラッグ発動条件 */
            if( 3 > n_drag_width ) n_drag_width = 3;
            // Minimum thresholds keep small windows from reacting to 1-pixel jitter.
            if( 3 > n_drag_rotate ) n_drag_rotate = 3;
            if( 2 > n_drag_down ) n_drag_down = 2;
            /* マウス移動値による処理 */
            int n_move_width = wc.getClientSize().width / nMOVE_DEVIDE_WIDTH;
            int n_move_height = wc.getClientSize().height / nMOVE_DEVIDE_HEIGHT;
            if( 1 > n_move_width ) n_move_width = 1;
            if( 1 > n_move_height ) n_move_height = 1;
            // Accumulators grow on every event, even when a quick move or rotation fires instead.
            nMouseMovedX_ += n_moved_x;
            nMouseMovedY_ += n_moved_y;
            // 下へ素早くドラッグ
            if( n_drag_down <= n_moved_y )  {
                // Only one action fires per event, in this priority: quick drop, quick left, quick
                // right, rotate, then single steps from the accumulators.
                b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_DOWN );
            }
            // 左へ素早くドラッグ
            else if( -n_drag_width >= n_moved_x ) {
                bRotateLock_ = true;
                b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_LEFT );
            }
            // 右へ素早くドラッグ
            else if( n_drag_width <= n_moved_x ) {
                bRotateLock_ = true;
                b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_QUICK_RIGHT );
            }
            // 上へドラッグしたらブロック回転
            else if( - n_drag_rotate >= n_moved_y ) {
                // Left button rotates right and right button rotates left; the lock is set either
                // way, so later upward flicks in the same drag do nothing.
                if( ! bRotateLock_ ) {
                    // 左ボタン
                    if( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi )
                        b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT );
                    // 右ボタン
                    else if( KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi )
                        b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_LEFT );
                }
                bRotateLock_ = true;
            }
            // 下方向
            else if( ( n_move_height ) < ( nMouseMovedY_ ) ) {
                // Subtracting one step keeps the leftover: 20 accumulated pixels with a 14-pixel
                // step move down once and leave 6.
                nMouseMovedY_ -= ( n_move_height );
                b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_DOWN );
            }
            // 左方向
            else if( ( -n_move_width ) > ( nMouseMovedX_ ) ) {
                // A sideways step fires only when this event moved more horizontally than
                // vertically; otherwise the accumulator keeps its value.
                if( Math.abs( n_moved_y ) < Math.abs( n_moved_x ) ) {
                    nMouseMovedX_ += ( n_move_width );
                    bRotateLock_ = true;
                    b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_LEFT );
                }
            }
            // 右方向
            else if( ( n_move_width ) < ( nMouseMovedX_ ) ) {
                if( Math.abs( n_moved_y ) < Math.abs( n_moved_x ) ) {
                    nMouseMovedX_ -= ( n_move_width );
                    bRotateLock_ = true;
                    b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_RIGHT );
                }
            }
            // Deltas are measured per event, so quick moves need fast motion rather than long
            // total motion.
            ptMouseBefore_ = new Point( pt_pos.x, pt_pos.y ); // 座標更新

            /* 実際のブロック移動処理 */
            if( !b_finish ) TetrisObj_.tetrisUpdate();
            // Each drag event repaints, whether or not a move fired.
            wc.WM_PAINT();
        }
    }

    /* マウス処理 */
    public void WM_MOUSEUP( IWindowController wc, Point pt_pos, int n_modi ) {
        /* タイトル */
        if( ENUM_GAME_STATE.GT_TITLE == enGameState_ ) {
            /* アプリ状態がタイトル */
            /* マウスボタンで再スタート */
            WM_KEYDOWN( wc, 0, 0 );
        }
        else if( ENUM_GAME_STATE.GT_GAME == enGameState_ ) {
            /* ゲーム中 */
            /* マウスクリックでブロック操作 */

            /* 軌跡の長さ */
            int n_no_moved = Math.abs( pt_pos.x - ptMouseDownPos_.x ) + Math.abs( pt_pos.y - ptMouseDownPos_.y );

            /* ほぼ移動していなければクリックとして処理 */
            if( bMouseDown_ && ( 6 > n_no_moved ) ) {
                /* 左クリック */
                if( KeyCodeJRE.nMODIMASK_MOUSE_LEFT == n_modi ) {
                    // Reached for a left release within Manhattan distance 5 of the press. Zones
                    // by x: under 3.5 blocks moves left, 3.5 to 6.5 blocks rotates in the upper 10
                    // rows or moves down below them, and 6.5 to 10 blocks moves right.
                    boolean b_finish = false;
                    // With 25-pixel blocks the zone edges are x = 87.5 and 162.5, so a click at
                    // (100, 300) is center-lower and sends KI_DOWN.
                    if( ( pt_pos.x >= 0 ) && ( pt_pos.x < ( nBlockWidth_ * 3.5 ) ) ) b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_LEFT );
                    else if( ((nBlockWidth_ * 3.5)) <= pt_pos.x && pt_pos.x < ((nBlockWidth_ * 6.5)) ) {
                        /* 中央部分クリック処理 */
                        if( pt_pos.y >= 0 && pt_pos.y < (nBlockHeight_ * 10) ) {
                            // A drag that already moved sideways or rotated sets the lock, so the
                            // release does not rotate again.
                            if( ! bRotateLock_ ) b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_LEFT );
                        }
                        else {
                            if( ! bMouseDrag_ ) b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_DOWN );
                        }
                    }
                    else if( ((nBlockWidth_ * 6.5)) <= pt_pos.x && pt_pos.x < ((nBlockWidth_ * 10)) ) {
                        b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_RIGHT );
                    }
                    if( ! b_finish ) TetrisObj_.tetrisUpdate();
                    wc.WM_PAINT();
                }
                /* 右クリック処理 */
                else if( KeyCodeJRE.nMODIMASK_MOUSE_RIGHT == n_modi ) {
                    // A right click acts only in the center-upper zone, rotating right, and
                    // repaints only when it acts.
                    if( ( ((nBlockWidth_ * 3.5)) <= pt_pos.x && pt_pos.x < ((nBlockWidth_ * 6.5)) )
                        && ( pt_pos.y >= 0 && pt_pos.y < ( nBlockHeight_ * 10 ) ) ) {
                        if( ! bRotateLock_ ) {
                            boolean b_finish = TetrisObj_.tetrisInput( Tetris15.ENUM_INPUT.KI_ROTATE_RIGHT );
                            if( ! b_finish ) TetrisObj_.tetrisUpdate();
                            wc.WM_PAINT();
                        }
                    }
                }
            }

            /* 変数初期化 */
            bMouseDown_ = false;
            // Gesture state resets on every release during play, whether or not a click was
            // recognized.
            bRotateLock_ = false;
            bMouseDrag_ = false;
            nMouseMovedX_ = 0; /* マウス移動累積値 */
            nMouseMovedY_ = 0; /* マウス移動累積値 */
        }
    }
}
