/*
 * Gives the rest of the program one set of int constants for AWT virtual key codes, mouse buttons
 * and modifier masks, each copied from KeyEvent, MouseEvent or InputEvent, plus one static helper
 * that tests modifier bits.
 */
package application_frame;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class KeyCodeJRE {
    /**
     * Arrow, editing and control keys hold KeyEvent VK_ codes, so they compare directly against
     * KeyEvent.getKeyCode() values.
     */
    public static final int nVK_UP     = KeyEvent.VK_UP;
    public static final int nVK_DOWN   = KeyEvent.VK_DOWN;
    public static final int nVK_LEFT   = KeyEvent.VK_LEFT;
    public static final int nVK_RIGHT  = KeyEvent.VK_RIGHT;
    public static final int nVK_ESCAPE  = KeyEvent.VK_ESCAPE;
    public static final int nVK_INSERT  = KeyEvent.VK_INSERT;
    public static final int nVK_DELETE  = KeyEvent.VK_DELETE;
    public static final int nVK_TAB  = KeyEvent.VK_TAB;
    public static final int nVK_BACK_SPACE  = KeyEvent.VK_BACK_SPACE;
    public static final int nVK_SHIFT  = KeyEvent.VK_SHIFT;
    public static final int nVK_CTRL  = KeyEvent.VK_CONTROL;
    public static final int nVK_ALT  = KeyEvent.VK_ALT;
    public static final int nVK_SPACE  = KeyEvent.VK_SPACE;
    public static final int nVK_ENTER  = KeyEvent.VK_ENTER;

    /**
     * AWT defines VK_0 to VK_9 as the ASCII codes of the characters '0' to '9', so these ten
     * values are consecutive.
     */
    public static final int nVK_0      = KeyEvent.VK_0;
    public static final int nVK_1      = KeyEvent.VK_1;
    public static final int nVK_2      = KeyEvent.VK_2;
    public static final int nVK_3      = KeyEvent.VK_3;
    public static final int nVK_4      = KeyEvent.VK_4;
    public static final int nVK_5      = KeyEvent.VK_5;
    public static final int nVK_6      = KeyEvent.VK_6;
    public static final int nVK_7      = KeyEvent.VK_7;
    public static final int nVK_8      = KeyEvent.VK_8;
    public static final int nVK_9      = KeyEvent.VK_9;

    /**
     * VK_A to VK_Z are the ASCII codes of the upper-case letters 'A' to 'Z', consecutive, and
     * shared by upper- and lower-case key presses.
     */
    public static final int nVK_A       = KeyEvent.VK_A;
    public static final int nVK_B       = KeyEvent.VK_B;
    public static final int nVK_C       = KeyEvent.VK_C;
    public static final int nVK_D       = KeyEvent.VK_D;
    public static final int nVK_E       = KeyEvent.VK_E;
    public static final int nVK_F       = KeyEvent.VK_F;
    public static final int nVK_G       = KeyEvent.VK_G;
    public static final int nVK_H       = KeyEvent.VK_H;
    public static final int nVK_I       = KeyEvent.VK_I;
    public static final int nVK_J       = KeyEvent.VK_J;
    public static final int nVK_K       = KeyEvent.VK_K;
    public static final int nVK_L       = KeyEvent.VK_L;
    public static final int nVK_M       = KeyEvent.VK_M;
    public static final int nVK_N       = KeyEvent.VK_N;
    public static final int nVK_O       = KeyEvent.VK_O;
    public static final int nVK_P       = KeyEvent.VK_P;
    public static final int nVK_Q       = KeyEvent.VK_Q;
    public static final int nVK_R       = KeyEvent.VK_R;
    public static final int nVK_S       = KeyEvent.VK_S;
    public static final int nVK_T       = KeyEvent.VK_T;
    public static final int nVK_U       = KeyEvent.VK_U;
    public static final int nVK_V       = KeyEvent.VK_V;
    public static final int nVK_W       = KeyEvent.VK_W;
    public static final int nVK_X       = KeyEvent.VK_X;
    public static final int nVK_Y       = KeyEvent.VK_Y;
    public static final int nVK_Z       = KeyEvent.VK_Z;

    public static final int nVK_F1  = KeyEvent.VK_F1;
    public static final int nVK_F2  = KeyEvent.VK_F2;
    public static final int nVK_F3  = KeyEvent.VK_F3;
    public static final int nVK_F4  = KeyEvent.VK_F4;
    public static final int nVK_F5  = KeyEvent.VK_F5;
    public static final int nVK_F6  = KeyEvent.VK_F6;
    public static final int nVK_F7  = KeyEvent.VK_F7;
    public static final int nVK_F8  = KeyEvent.VK_F8;
    public static final int nVK_F9  = KeyEvent.VK_F9;
    public static final int nVK_F10  = KeyEvent.VK_F10;
    public static final int nVK_F11  = KeyEvent.VK_F11;
    public static final int nVK_F12  = KeyEvent.VK_F12;

    /**
     * These are button bit masks, not key codes, so they live in a different value space from the
     * nVK_ key constants. MouseEvent inherits BUTTONn_MASK from InputEvent, so each equals the
     * matching nMODIMASK_MOUSE_ constant below.
     */
    public static final int nVK_MOUSE_LEFT = MouseEvent.BUTTON1_MASK;
    public static final int nVK_MOUSE_CENTER = MouseEvent.BUTTON2_MASK;
    public static final int nVK_MOUSE_RIGHT = MouseEvent.BUTTON3_MASK;

    /**
     * Single-bit modifier masks meant to be tested with isModifiy against the modifier word of an
     * input event.
     */
    public static final int nMODIMASK_VK_SHIFT      = InputEvent.SHIFT_MASK;
    public static final int nMODIMASK_VK_CONROL     = InputEvent.CTRL_MASK;
    public static final int nMODIMASK_MOUSE_LEFT    = InputEvent.BUTTON1_MASK;
    public static final int nMODIMASK_MOUSE_CENTER  = InputEvent.BUTTON2_MASK;
    public static final int nMODIMASK_MOUSE_RIGHT   = InputEvent.BUTTON3_MASK;

    /**
     * Returns true only when every bit set in n_mask is also set in n_modi. For example, n_mask =
     * SHIFT_MASK with n_modi = SHIFT_MASK | CTRL_MASK gives an AND equal to n_mask, so true. With
     * n_modi = CTRL_MASK the AND is 0, so false. A zero n_mask always returns true.
     */
    public static boolean isModifiy(int n_mask, int n_modi){
        if(n_mask == (n_mask & n_modi)) return true;

        return false;
    }

}
