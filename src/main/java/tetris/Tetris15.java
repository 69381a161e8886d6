/*
 * Runs a falling-block puzzle on a 23-row by 12-column integer table that holds the walls, the
 * floor, settled cells, the active piece and its landing shadow, and reports everything through an
 * IAppFunctions callback object. The host sets the callbacks, calls tetrisInit, then feeds
 * tetrisTimer ticks and tetrisInput moves. Moves only record a pending offset or rotation, which
 * tetrisUpdate applies by erasing the piece and shadow, moving, and redrawing both. When a piece
 * cannot fall, tetrisBlockFix stamps it as settled, clears full rows, spawns the next piece and
 * signals game end if that piece collides at once. All collision tests and writes go through
 * tetrisFieldAccess, which maps each shape cell through one of four rotations.
 */
package tetris;

public class Tetris15
{
//-----------------------------------------------------------------------------
// 定数宣言
//-----------------------------------------------------------------------------
// Filed/Panel
public static final int   nFILED_BASE_WIDTH = 10;
public static final int   nFILED_BASE_HEIGHT = 20;

/**
 * Rotation states, stepped cyclically from 0 to 3; each step turns the shape a quarter turn
 * clockwise from TOP in tetrisFieldAccess.
 */
private static final int   nVEC_TOP = 0;
private static final int   nVEC_RIGHT = 1;
private static final int   nVEC_BOTTOM = 2;
private static final int   nVEC_LEFT = 3;

/**
 * Cell encoding: the low four bits hold the color (piece index plus one, so 1 to 7, or 8 for
 * gray), bit 4 marks settled cells and walls, and bit 5 marks the shadow; collisions test only bit
 * 4.
 */
private static final int   nCOLOR_TYPE_MASK = 0xf0;
private static final int   nNONE_BLOCK = 0;
private static final int   nFIXED_BLOCK = (1<<4);
private static final int   nSHADOW_BLOCK = (1<<5);

/**
 * Table layout: row 0 is never read or written by piece access, row 1 is a hidden spawn row, rows
 * 2 to 21 are the visible field and row 22 is the floor, while columns 0 and 11 are walls. Height
 * is 20+1+1+1 = 23 and width is 10+2 = 12.
 */
private static final int   nFILED_EMPTY_LINE = 1;
private static final int   nFILED_FREE_LINE = 1;
private static final int   nFILED_WALL_BREADTH = 1;
private static final int   nFILED_ABOVE_LINE = (nFILED_FREE_LINE+nFILED_EMPTY_LINE);
private static final int   nFILED_TOTAL_WIDTH  = (nFILED_BASE_WIDTH+(2*nFILED_WALL_BREADTH));
private static final int   nFILED_TOTAL_HEIGHT = (nFILED_BASE_HEIGHT + nFILED_FREE_LINE + nFILED_EMPTY_LINE + nFILED_WALL_BREADTH );


public enum ENUM_COLOR_TYPE
{
    CT_NONE,
    CT_FIXED,
    CT_SHADOW,
}
public enum ENUM_INPUT
{
    KI_NONE,
    KI_LEFT,
    KI_RIGHT,
    KI_DOWN,
    KI_ROTATE_LEFT,
    KI_ROTATE_RIGHT,
    KI_QUICK_LEFT,
    KI_QUICK_RIGHT,
    KI_QUICK_DOWN,
}

public interface IBlockInfo
{
    public int getWidth();
    public int getHeight();
    public int getBlockSel(int n_y, int n_x);
}

public interface IAppFunctions
{
    /**
     * The result is used directly as a BlockDef index in tetrisNextBlock, so for an argument n it
     * must lie in 0 to n-1.
     */
    public int GetRandom(int n_value);
    public void UpdateScore(int n_score, int n_tetris);
    /**
     * Receives the cleared table rows packed one per byte, lowest byte first, or 0 when nothing
     * was cleared.
     */
    public void FixedBlock(int n_del_lines);
    public void DrawBlockRect(int n_x, int n_y, int n_color, ENUM_COLOR_TYPE en_color_type);
    public void DrawNextBlock(IBlockInfo cl_block, int n_color);
    public void GameEnd();
}

//-----------------------------------------------------------------------------
// メンバー宣言
//-----------------------------------------------------------------------------
int         nPosx_ = 0;
/**
 * nPosx_ and nPosy_ are the top-left corner of the active piece's bounding box in table
 * coordinates.
 */
int         nPosy_ = 0;
/**
 * Pending offset set by tetrisInput, then applied and zeroed by tetrisUpdate.
 */
int         nDirx_ = 0;
int         nDiry_ = 0;

int         nActiveBlockNo_ = 0;
int         nNextBlock_ = 0;
/**
 * nNextRotate_ is the pending rotation that tetrisUpdate copies into nRotateState_.
 */
int         nRotateState_ = 0;
int         nNextRotate_ = 0;

/**
 * Set when a soft drop leaves the piece one row above landing, and after each fix, so down inputs
 * are ignored until the next timer step or a non-down input clears it.
 */
boolean         bDownKeyLock_ = false;
int         nDownCount_ = 0;
int         nDownCountMax_ = 1;
int         nScore_ = 0;
int         nTetris_ = 0;

/**
 * Indexed [row][column].
 */
int[][]         nFiledTable_ = new int[nFILED_TOTAL_HEIGHT][nFILED_TOTAL_WIDTH];

IAppFunctions  AppFunctions_ = null;

private enum ENUM_FILED_ACCESS
{
    FA_BOUND,
    FA_WRITE,
}

/**
 * コンストラクタ
 */
public Tetris15()
{
    // 領域クリア
    for(int n_y=0; n_y<nFILED_TOTAL_HEIGHT; n_y++) {
        for(int n_x=0; n_x<nFILED_TOTAL_WIDTH; n_x++) {
            nFiledTable_[n_y][n_x] = nNONE_BLOCK;
        }
    }
}

/**
 * プログラム設定
 */
public void tetrisSetProgram(IAppFunctions  app_funcs)
{
    AppFunctions_ = app_funcs;
}

/**
 * ゲーム初期化
 */
public synchronized void tetrisInit()
{
    // フィールドデータ初期化
    for(int n_y=0; n_y<nFILED_TOTAL_HEIGHT; n_y++) {
        for(int n_x=0; n_x<nFILED_TOTAL_WIDTH; n_x++) {
            // Walls and floor are stored as settled cells with color 0, so the same bit-4 test
            // stops pieces at the borders and on the stack.
            if( 0==n_x || (nFILED_TOTAL_WIDTH-nFILED_WALL_BREADTH)==n_x || (nFILED_TOTAL_HEIGHT-nFILED_WALL_BREADTH)==n_y ) {
                nFiledTable_[n_y][n_x] = nFIXED_BLOCK;
            }
            else {
                nFiledTable_[n_y][n_x] = nNONE_BLOCK;
            }
        }
    }

    bDownKeyLock_ = false;
    nScore_ = 0;
    nTetris_ = 0;
    AppFunctions_.UpdateScore(nScore_, nTetris_);

    // Requires tetrisSetProgram first. tetrisNextBlock then promotes this pick to active and draws
    // a new preview; the active piece enters the table only on the first tetrisUpdate.
    nNextBlock_ = AppFunctions_.GetRandom(0x100) % BlockDef.length;

    tetrisNextBlock();
}

/**
 * ゲーム更新
 */
public synchronized boolean tetrisTimer()
{
    boolean  b_ret = false;

    // Post-increment compares the old count, so with nDownCountMax_ at 1 the counts 0 and 1 fail
    // and 2 passes, giving one drop step every third call. Returns true on a step.
    if( nDownCountMax_ < nDownCount_++ )
    {
        b_ret = true;

        nDownCount_ = 0;

        // Cleared first so the timer's own down input is never swallowed by the lock.
        if( bDownKeyLock_ )
        {
            bDownKeyLock_ = false;
        }

        // tetrisInput returns true only on game end; otherwise tetrisUpdate draws the pending
        // drop, or the new piece after a landing.
        if( ! tetrisInput(ENUM_INPUT.KI_DOWN) )
        {
            tetrisUpdate();
        }
    }

    return b_ret;
}

/**
 * 動作入力処理
 */
public synchronized boolean tetrisInput(ENUM_INPUT  en_input)
{
    // Returns true only when a landing ends the game.
    boolean  b_ret = false;

    // While locked, down inputs are dropped with false; any other input lifts the lock and is then
    // handled normally.
    if( bDownKeyLock_ )
    {
        switch( en_input )
        {
        case KI_DOWN:
        case KI_QUICK_DOWN:
            return b_ret;
        default:
            break;
        }

        bDownKeyLock_ = false;
    }

    switch( en_input )
    {
    case KI_NONE:
        break;
    case KI_LEFT:
        // Tested against the current position, not the accumulated nDirx_, so two LEFT inputs
        // before one update still move a single column.
        if( ! tetrisBounding(-1, 0, nRotateState_) )
        {
            nDirx_ = -1;
        }
        break;
    case KI_RIGHT:
        if( ! tetrisBounding(1, 0, nRotateState_) )
        {
            nDirx_ = 1;
        }
        break;
    case KI_DOWN:
        if( ! tetrisBounding(0, 1, nRotateState_) )
        {
            // The piece can fall one row but not two, so it is one step from landing and further
            // down inputs are locked out.
            if( tetrisBounding(0, 2, nRotateState_) )
            {
                bDownKeyLock_ = true;
                // Pulls the timer count back by half a period; with nDownCountMax_ at 1 the half
                // is 0, so the count is unchanged.
                if( nDownCount_ > nDownCountMax_/2 )
                {
                    nDownCount_ -= nDownCountMax_/2;
                }
            }

            nDiry_ = 1;
        }
        else
        {
            // Cannot fall: apply any pending sideways move or rotation, settle the piece, and
            // return the game-end result.
            b_ret = true;
            tetrisUpdate();
            b_ret = tetrisBlockFix();
        }
        break;
    case KI_ROTATE_LEFT:
        // Wraps from 0 back to 3.
        nNextRotate_ = nRotateState_ - 1;
        if( nNextRotate_ < nVEC_TOP )
        {
            nNextRotate_ = nVEC_LEFT;
        }
        // If the turned shape collides in place, try shifting right one, then left one, then left
        // two; if all collide, the rotation is dropped.
        if( tetrisBounding(0, 0, nNextRotate_) )
        {
            if( ! tetrisBounding(1, 0, nNextRotate_) )
            {
                nDirx_ = 1;
            }
            else if( ! tetrisBounding(-1, 0, nNextRotate_) )
            {
                nDirx_ = -1;
            }
            else if( ! tetrisBounding(-2, 0, nNextRotate_) )
            {
                nDirx_ = -2;
            }
            else
            {
                nNextRotate_ = nRotateState_;
            }
        }
        break;
    case KI_ROTATE_RIGHT:
        nNextRotate_ = nRotateState_ + 1;
        if( nVEC_LEFT < nNextRotate_ )
        {
            nNextRotate_ = nVEC_TOP;
        }
        if( tetrisBounding(0, 0, nNextRotate_) )
        {
            if( ! tetrisBounding(1, 0, nNextRotate_) )
            {
                nDirx_ = 1;
            }
            else if( ! tetrisBounding(-1, 0, nNextRotate_) )
            {
                nDirx_ = -1;
            }
            else if( ! tetrisBounding(-2, 0, nNextRotate_) )
            {
                nDirx_ = -2;
            }
            else
            {
                nNextRotate_ = nRotateState_;
            }
        }
        break;
    case KI_QUICK_LEFT:
        // Slides on from the already pending offset until the next column would collide.
        while( ! tetrisBounding(nDirx_-1, 0, nRotateState_) )
        {
            nDirx_--;
        }
        break;
    case KI_QUICK_RIGHT:
        while( ! tetrisBounding(nDirx_+1, 0, nRotateState_) )
        {
            nDirx_++;
        }
        break;
    case KI_QUICK_DOWN:
        // Hard drop: extend the pending drop to the lowest free row, then settle immediately.
        while( ! tetrisBounding(0, nDiry_+1, nRotateState_) )
        {
            nDiry_++;
        }
        b_ret = true;
        tetrisUpdate();
        b_ret = tetrisBlockFix();
        break;
    default:
        break;
    }

    return b_ret;
}

/**
 * ブロック状態更新
 */
public synchronized void tetrisUpdate()
{
    int  n_diry;

    // 影消去＋固定チェック
    n_diry = 0;
    // Probe downward from the current position to find how far below the piece the shadow lies.
    while(true) 
    {
        if( tetrisBounding(0, n_diry+1, nRotateState_) )
        {
            break;
        }
        n_diry++;
    }
    // Erase shadow and piece at the old position and rotation. This must come before the
    // coordinate update, because tetrisFieldWrite reads nPosx_, nPosy_ and nRotateState_.
    tetrisFieldWrite(0, n_diry, nNONE_BLOCK);
    tetrisFieldWrite(0, 0, nNONE_BLOCK);

    // 座標更新
    nPosx_ = nPosx_ + nDirx_;
    nPosy_ = nPosy_ + nDiry_;
    nRotateState_ = nNextRotate_;

    nDirx_ = 0;
    nDiry_ = 0;

    // 影書き込み＋固定チェック
    n_diry = 0;
    while(true) 
    {
        if( tetrisBounding(0, n_diry+1, nRotateState_) )
        {
            break;
        }
        n_diry++;
    }
    // The shadow is written before the piece so that where they overlap, as when the piece rests
    // on the stack at distance 0, the piece value wins.
    tetrisFieldWrite(0, n_diry, (nActiveBlockNo_+1)|nSHADOW_BLOCK);
    tetrisFieldWrite(0, 0, (nActiveBlockNo_+1));

    nDiry_ = 0;
}

/**
 * フィールド描画
 */
public synchronized void tetrisDrawBlocks()
{
    for( int n_y=0; n_y<nFILED_BASE_HEIGHT; n_y++ )
    {
        for( int n_x=0; n_x<nFILED_BASE_WIDTH; n_x++ )
        {
            // Visible cell (x, y) maps to table row y+2 and column x+1; the settled bit takes
            // precedence over the shadow bit.
            int  n_block = nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+nFILED_WALL_BREADTH];
            // Clears the type bits and keeps the color; walls are never drawn because only
            // interior columns are visited.
            int  n_color = (n_block&(~nCOLOR_TYPE_MASK));

            ENUM_COLOR_TYPE en_color_type = ENUM_COLOR_TYPE.CT_NONE;
            if( nFIXED_BLOCK == (n_block&nFIXED_BLOCK) )
            {
                en_color_type = ENUM_COLOR_TYPE.CT_FIXED;
            }
            else if( nSHADOW_BLOCK == (n_block&nSHADOW_BLOCK) )
            {
                en_color_type = ENUM_COLOR_TYPE.CT_SHADOW;
            }
            AppFunctions_.DrawBlockRect(n_x, n_y, n_color, en_color_type);
        }
    }
}

public synchronized void tetrisDrawNextBlock()
{
    AppFunctions_.DrawNextBlock(BlockDef[nNextBlock_], (nNextBlock_+1));
}

public synchronized void tetrisToGrayBlocks(int n_line)
{
    if( nFILED_BASE_HEIGHT > n_line )
    {
        // n_line counts up from the bottom, so 0 selects visible row 19, which is table row 21.
        int  n_y = (nFILED_BASE_HEIGHT-1)-n_line;

        for( int n_x=0; n_x<nFILED_BASE_WIDTH; n_x++ )
        {
            int  n_block = nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+nFILED_WALL_BREADTH];
            // Only settled cells turn gray (color 8 with bit 4 kept); the active piece and shadow
            // are left as they are.
            if( nFIXED_BLOCK == (n_block&nFIXED_BLOCK) )
            {
                nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+nFILED_WALL_BREADTH] = (nFIXED_BLOCK+8);
            }
        }
    }
}

/**
 * 次ブロック設定
 */
private void tetrisNextBlock()
{
    nActiveBlockNo_ = nNextBlock_;

    nNextBlock_ = AppFunctions_.GetRandom(BlockDef.length);

    nRotateState_ = 0;
    nNextRotate_  = nRotateState_;

    // Centers the box: (12-2)/2 = 5 for the square, (12-3)/2 = 4 for the 3-wide shapes and
    // (12-4)/2 = 4 for the stick. Row 1 is the hidden row above the visible field.
    nPosx_ = (nFILED_TOTAL_WIDTH-BlockDef[nActiveBlockNo_].getWidth())/2;
    nPosy_ = 1;
    nDirx_ = 0;
    nDiry_ = 0;

    tetrisDrawNextBlock();
}

/**
 * フィールド座標アクセス
 */
private boolean tetrisFieldAccess(int n_dirx, int n_diry, int n_rotate_state, ENUM_FILED_ACCESS  en_access, int n_value)
{
    int  n_width = BlockDef[nActiveBlockNo_].getWidth();
    int  n_height = BlockDef[nActiveBlockNo_].getHeight();

    // 座標変換（回転補償・移動補正）
    int  n_base_posx = nPosx_ + n_dirx;
    int  n_base_posy = nPosy_ + n_diry;

    for( int n_y=0; n_y<n_height; n_y++)
    {
        for( int n_x=0; n_x<n_width; n_x++)
        {
            // Only filled shape cells are mapped; empty cells of the bounding box never collide or
            // write.
            if( BlockDef[nActiveBlockNo_].getBlockSel(n_y, n_x) > 0 )
            {
                // ブロックイメージ位置
                int  n_index_y=0;
                int  n_index_x=0;

                // 座標変換（回転）
                switch( n_rotate_state )
                {
                case nVEC_TOP:
                    n_index_y = n_base_posy + n_y;
                    n_index_x = n_base_posx + n_x;
                    break;
                // Quarter turn clockwise: the shape row becomes column height-1-n_y. For the stick
                // (width 4, height 3, middle row filled), TOP covers row posy+1 in columns posx to
                // posx+3, while RIGHT covers rows posy to posy+3 in column posx+1.
                case nVEC_RIGHT:
                    n_index_y = n_base_posy + n_x;
                    n_index_x = n_base_posx + n_height - 1 - n_y;
                    break;
                // Half turn: both axes are mirrored within the unrotated box.
                case nVEC_BOTTOM:
                    n_index_y = n_base_posy + n_height - 1 - n_y;
                    n_index_x = n_base_posx + n_width - 1 - n_x;
                    break;
                case nVEC_LEFT:
                    n_index_y = n_base_posy + n_width - 1 - n_x;
                    n_index_x = n_base_posx + n_y;
                    break;
                default:
                    break;
                }
                
                switch( en_access )
                {
                case FA_BOUND:
                    // A filled cell on a settled bit collides and returns at once. Cells above row
                    // 1 or outside the table are not collisions, so pieces may stick out above the
                    // field.
                    if( nFILED_FREE_LINE <= n_index_y && n_index_y < nFILED_TOTAL_HEIGHT )
                    {
                        if( 0 <= n_index_x && n_index_x < nFILED_TOTAL_WIDTH )
                        {
                            if( nFIXED_BLOCK == (nFiledTable_[n_index_y][n_index_x]&nFIXED_BLOCK) )
                            {
                                return true;
                            }
                        }
                    }
                    break;
                case FA_WRITE:
                    // Writes are limited to rows 1 to 21 and columns 1 to 10, so walls and floor
                    // are never overwritten.
                    if( nFILED_FREE_LINE <= n_index_y && n_index_y < nFILED_TOTAL_HEIGHT-1 )
                    {
                        if( nFILED_WALL_BREADTH <= n_index_x && n_index_x < nFILED_TOTAL_WIDTH-1 )
                        {
                            nFiledTable_[n_index_y][n_index_x] = n_value;
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    return false;
}

/**
 * ライン消去チェック
 */
private int tetrisLineClear()
{
    int  n_clear_lines = 0;
    int  n_count = 0;
    int  n_width = BlockDef[nActiveBlockNo_].getWidth();
    int  n_height = BlockDef[nActiveBlockNo_].getHeight();
    
    // Only rows the settled piece spans can have become full: from its top row over its rotated
    // height (the shape width when the rotation is odd), stopping before the floor row 22.
    int  n_y = nPosy_ + nDiry_;
    
    for( int n_y_end=n_y+((nRotateState_&1)!=0?n_width:n_height),n_y_end2=n_y_end>(nFILED_TOTAL_HEIGHT-nFILED_WALL_BREADTH)?(nFILED_TOTAL_HEIGHT-nFILED_WALL_BREADTH):n_y_end; n_y<n_y_end2; n_y++ )
    {
        // 一行チェック
        int  n_line = 1;
        for( int n_x=1; n_x<nFILED_TOTAL_WIDTH-1; n_x++ )
        {
            // Each term is 1 for a settled cell and 0 otherwise, so the product stays 1 only if
            // all ten interior cells are settled.
            n_line *= (nFiledTable_[n_y][n_x]&nFIXED_BLOCK)>>4;
        }
    
        if( n_line > 0 )
        {
            // Packs each cleared table row index into its own byte: clearing rows 20 and 21 gives
            // 20 | 21<<8 = 5396.
            n_clear_lines |= ((n_y)<<(n_count*8));
            n_count++;

            // 消去。一段下す
            for( int n_clear_y=n_y; n_clear_y>=nFILED_FREE_LINE; n_clear_y-- )
            {
                // Shifts every row from n_y up to row 1 down by one, with row 1 copied from row 0,
                // whose interior is always empty, so a blank row appears at the top. Scanning top
                // to bottom keeps this correct: the rows moved down were already checked, and the
                // next row checked lies below the cleared one.
                for( int n_clear_x=nFILED_WALL_BREADTH; n_clear_x<nFILED_TOTAL_WIDTH-1; n_clear_x++ )
                {
                    nFiledTable_[n_clear_y][n_clear_x] = nFiledTable_[n_clear_y-1][n_clear_x];
                }
            }
        }
    }

    if( n_count > 0 )
    {
        // The score counts cleared rows; four or more at once also adds one to nTetris_.
        nScore_ += n_count;
        if( 4 <= n_count )
        {
            nTetris_++;
        }

        AppFunctions_.UpdateScore(nScore_, nTetris_);
    }
    // Called after every fix, even when nothing was cleared.
    AppFunctions_.FixedBlock(n_clear_lines);

    return n_count;
}

/**
 * ブロック固定
 */
private boolean tetrisBlockFix()
{
    // フィールドにブロック情報書き込み
    tetrisFieldWrite(0, 0, (nActiveBlockNo_+1)|nFIXED_BLOCK);

    // ライン消去チェック
    tetrisLineClear();

    // Locks down inputs so a held key does not drop the new piece at once, and restarts the timer
    // count.
    bDownKeyLock_ = true;
    nDownCount_ = 0;

    // 次ブロック設定
    tetrisNextBlock();

    // ゲームオーバーチェック
    if( tetrisBounding(0, 0, nRotateState_) )
    {
        // The new piece overlaps settled cells at its spawn point, which ends the game. The new
        // piece is not yet in the table; the next tetrisUpdate writes it.
        AppFunctions_.GameEnd();
        return true;
    }

    return false;
}

/**
 * フィールド書き込み
 */
private void tetrisFieldWrite(int n_dirx, int n_diry, int n_value)
{
    // フィールドアクセス
    tetrisFieldAccess(n_dirx, n_diry, nRotateState_, ENUM_FILED_ACCESS.FA_WRITE,n_value);
}

/**
 * 境界判定
 */
private boolean tetrisBounding(int n_dirx, int n_diry, int n_rotate_state)
{
    // フィールドアクセス
    return tetrisFieldAccess(n_dirx, n_diry, n_rotate_state, ENUM_FILED_ACCESS.FA_BOUND, 0 );
}

//-----------------------------------------------------------------------------
// ブロック１
//-----------------------------------------------------------------------------
private class Block1Rect implements IBlockInfo
{
    /**
     * Shapes are row-major 0/1 matrices read by getBlockSel(row, column) within the
     * width-by-height box that the getters report.
     */
    private final int[][] nBlock1Rect =
    {
      { 1, 1 },
      { 1, 1 }
    };

    @Override
    public int getWidth()
    {
        return 2;
    }

    @Override
    public int getHeight()
    {
        return 2;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock1Rect[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック２
//-----------------------------------------------------------------------------
private class Block2StairstepA implements IBlockInfo
{
    private final int[][] nBlock2StairstepA =
    {
      { 1, 1, 0 },
      { 0, 1, 1 }
    };

    @Override
    public int getWidth()
    {
        return 3;
    }

    @Override
    public int getHeight()
    {
        return 2;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock2StairstepA[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック３
//-----------------------------------------------------------------------------
private class Block3StairstepB implements IBlockInfo
{
    private final int[][] nBlock3StairstepB =
    {
      { 0, 1, 1 },
      { 1, 1, 0 }
    };

    @Override
    public int getWidth()
    {
        return 3;
    }

    @Override
    public int getHeight()
    {
        return 2;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock3StairstepB[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック４
//-----------------------------------------------------------------------------
private class Block4TypeLA implements IBlockInfo
{
    /**
     * A three-row box with an empty bottom row; rotations turn the whole box, so the piece turns
     * about the box center.
     */
    private final int[][] nBlock4TypeLA =
    {
      { 0, 0, 1 },
      { 1, 1, 1 },
      { 0, 0, 0 }
    };

    @Override
    public int getWidth()
    {
        return 3;
    }

    @Override
    public int getHeight()
    {
        return 3;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock4TypeLA[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック５
//-----------------------------------------------------------------------------
private class Block5TypeLB implements IBlockInfo
{
    private final int[][] nBlock5TypeLB =
    {
      { 1, 0, 0 },
      { 1, 1, 1 },
      { 0, 0, 0 }
    };

    @Override
    public int getWidth()
    {
        return 3;
    }

    @Override
    public int getHeight()
    {
        return 3;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock5TypeLB[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック６
//-----------------------------------------------------------------------------
private class Block6TypeT implements IBlockInfo
{
    private final int[][] nBlock6TypeT =
    {
      { 0, 1, 0 },
      { 1, 1, 1 },
      { 0, 0, 0 }
    };

    @Override
    public int getWidth()
    {
        return 3;
    }

    @Override
    public int getHeight()
    {
        return 3;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock6TypeT[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// ブロック７
//-----------------------------------------------------------------------------
private class Block7Stick implements IBlockInfo
{
    /**
     * The stick lies in the middle row of a 4x3 box, so a quarter turn stands it upright in column
     * 1 of the box.
     */
    private final int[][] nBlock7Stick =
    {
      { 0, 0, 0, 0 },
      { 1, 1, 1, 1 },
      { 0, 0, 0, 0 }
    };

    @Override
    public int getWidth()
    {
        return 4;
    }

    @Override
    public int getHeight()
    {
        return 3;
    }

    @Override
    public int getBlockSel(int n_y, int n_x)
    {
        return nBlock7Stick[n_y][n_x];
    }
};

//-----------------------------------------------------------------------------
// 定数配列定準定義
//-----------------------------------------------------------------------------
private final IBlockInfo[] BlockDef = 
{
    new Block1Rect(),
    new Block2StairstepA(),
    new Block3StairstepB(),
    new Block4TypeLA(),
    new Block5TypeLB(),
    new Block6TypeT(),
    new Block7Stick(),
};

}
