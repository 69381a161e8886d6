package tetris.keydef;

import java.awt.event.KeyEvent;

/**
 * This class is basic implementation of ITetrisKeyDef.
 * Implements for key set "UP" for quick_down,
 * "ary-keys" for left, right, down.
 * "z", "x", "esc" for rotate_left, right, and pause.
 *
 */

public class TetrisKeyDef_basic implements ITetrisKeyDef {

    /**
     * n_modi is compared with the key codes VK_SHIFT and VK_CONTROL, so only those two exact
     * values take the modified branch. Any other value, including 0, takes the plain branch.
     */
    public boolean isQUICK_LEFT(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_LEFT == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_A == n_key_code
              || KeyEvent.VK_7 == n_key_code)
                return true;
        return false;
    }

    public boolean isQUICK_RIGHT(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_RIGHT == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_S == n_key_code
             || KeyEvent.VK_8 == n_key_code)
                return true;
        return false;
    }

    /**
     * The modified and plain key sets are disjoint across all methods, so each key and modifier
     * pair matches at most one action. Keep it that way when adding keys.
     */
    public boolean isQUICK_DOWN(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            // SPACE held with a modifier drops the block, but plain SPACE rotates right in
            // isROTATE_RIGHT.
            if( KeyEvent.VK_UP == n_key_code
             || KeyEvent.VK_DOWN == n_key_code
             || KeyEvent.VK_SPACE == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_UP == n_key_code
            || KeyEvent.VK_D == n_key_code
            || KeyEvent.VK_C == n_key_code
            || KeyEvent.VK_6 == n_key_code)
                return true;
        return false;
    }

    public boolean isLEFT(int n_key_code, int n_modi) {
        // The plain arrow keys only move one step here. With SHIFT or CONTROL held, LEFT becomes
        // quick left instead.
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
            if( KeyEvent.VK_LEFT == n_key_code
             || KeyEvent.VK_4 == n_key_code)
                return true;
        }
        return false;
    }

    public boolean isRIGHT(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
            if( KeyEvent.VK_RIGHT == n_key_code
             || KeyEvent.VK_5 == n_key_code)
                return true;
        }
        return false;
    }

    public boolean isDOWN(int n_key_code, int n_modi) {
        // Modified DOWN is taken by isQUICK_DOWN, so this only fires without a modifier.
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
            if( KeyEvent.VK_DOWN == n_key_code
             || KeyEvent.VK_9 == n_key_code)
                return true;
        }
        return false;
    }

    public boolean isROTATE_LEFT(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
          if( KeyEvent.VK_Z == n_key_code
           || KeyEvent.VK_ENTER == n_key_code
           || KeyEvent.VK_1 == n_key_code)
            return true;
        }
        return false;
    }

    public boolean isROTATE_RIGHT(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
          if( KeyEvent.VK_X == n_key_code
           || KeyEvent.VK_SPACE == n_key_code
           || KeyEvent.VK_2 == n_key_code)
            return true;
        }
        return false;
    }

    public boolean isPAUSE(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT != n_modi && KeyEvent.VK_CONTROL != n_modi){
          if( KeyEvent.VK_ESCAPE == n_key_code
           || KeyEvent.VK_BACK_SPACE == n_key_code
           || KeyEvent.VK_3 == n_key_code)
            return true;
        }
        return false;
    }

    /**
     * Modified digits 4, 5, 6, 9, 7, 8 and 3 reuse the plain movement, rotate and pause digits for
     * separate actions. For example, plain 4 is left but modified 4 changes the drawing type.
     */
    public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_4 == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_E == n_key_code
                || KeyEvent.VK_DELETE == n_key_code)
                return true;
        return false;
    }

    public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_5 == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_R == n_key_code
               || KeyEvent.VK_INSERT == n_key_code)
                return true;
        return false;
    }

    public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_6 == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_T == n_key_code)
                return true;
        return false;
    }

    /**
     * Plain O also deletes the file, with no modifier needed.
     */
    public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi) {
        if(KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi){
            if(KeyEvent.VK_9 == n_key_code)
                return true;
        } else
            if(KeyEvent.VK_O == n_key_code)
                return true;
        return false;
    }

    /**
     * Quit, debug and system info never fire without a modifier, so plain Q and P do nothing.
     */
    public boolean isAPP_QUIT(int n_key_code, int n_modi) {

        if( (KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi)
                &&
            (KeyEvent.VK_7 == n_key_code || KeyEvent.VK_Q == n_key_code)
          )
            return true;
        return false;
    }
    
    public boolean isDEBUG(int n_key_code, int n_modi){
        if( (KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi)
                &&
            (KeyEvent.VK_8 == n_key_code || KeyEvent.VK_P == n_key_code)
          )
            return true;
        return false;
    }
    
    public boolean isSYS_INFO(int n_key_code, int n_modi){
        if( (KeyEvent.VK_SHIFT == n_modi || KeyEvent.VK_CONTROL == n_modi)
                &&
            (KeyEvent.VK_3 == n_key_code)
          )
            return true;
        return false;        
    }

}
