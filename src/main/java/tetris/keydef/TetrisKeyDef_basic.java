/*
 * Maps a key code plus a modifier value to game actions, one boolean test per action, with every
 * test splitting on whether n_modi equals the Shift or Control key code. Each method stands alone
 * and shares no state, so callers may query them in any order. Across all fourteen tests, any
 * single key and modifier pair matches at most one action, because the modified and unmodified key
 * sets are disjoint within each mode. Digit keys do double duty: unmodified they steer the piece,
 * and with Shift or Control they reach the settings and system actions.
 */
package tetris.keydef;

import java.awt.event.KeyEvent;

public class TetrisKeyDef_basic implements ITetrisKeyDef {

	@Override
	public boolean isQUICK_LEFT(int n_key_code, int n_modi) {
		boolean result = false;		
		// With Shift or Control only the left arrow counts, so Shift+A is not a quick left even
		// though plain A is.
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if( KeyEvent.VK_LEFT == n_key_code ) {
				result = true;
			}
		}
		else {
			// Plain 7 is quick left, but 7 with Shift or Control is quit in isAPP_QUIT.
			if( (KeyEvent.VK_A == n_key_code) || (KeyEvent.VK_7 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isQUICK_RIGHT(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi)) {
			if(KeyEvent.VK_RIGHT == n_key_code) {
				result = true;
			}
		}
		else {
			// Plain 8 is quick right; with a modifier 8 is debug.
			if( (KeyEvent.VK_S == n_key_code) || (KeyEvent.VK_8 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isQUICK_DOWN(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi)) {
			// Space with a modifier is quick down, while plain Space rotates right.
			if( (KeyEvent.VK_UP == n_key_code) || (KeyEvent.VK_DOWN == n_key_code)
			    || (KeyEvent.VK_SPACE == n_key_code) )
			{
				result = true;
			}
		}
		else {
			// Plain Up is a quick down here, not a rotation, and plain 6 is quick down while
			// modified 6 changes the next block type.
			if((KeyEvent.VK_UP == n_key_code) || (KeyEvent.VK_D == n_key_code)
			   || (KeyEvent.VK_C == n_key_code) || (KeyEvent.VK_6 == n_key_code))
			{
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isLEFT(int n_key_code, int n_modi) {
		boolean result = false;
		// Plain moves need neither Shift nor Control, so modified arrows fall through to the quick
		// moves instead.
		if( (KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi) ) {
			// Plain 4 moves left; with a modifier 4 changes the block drawing type.
			if( (KeyEvent.VK_LEFT == n_key_code) || (KeyEvent.VK_4 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isRIGHT(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi)) {
			if((KeyEvent.VK_RIGHT == n_key_code) || (KeyEvent.VK_5 == n_key_code)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isDOWN(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi)) {
			// Plain 9 moves down; with a modifier 9 deletes the high score file.
			if( (KeyEvent.VK_DOWN == n_key_code) || (KeyEvent.VK_9 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isROTATE_LEFT(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi) ) {
			if( (KeyEvent.VK_Z == n_key_code) || (KeyEvent.VK_ENTER == n_key_code) || (KeyEvent.VK_1 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isROTATE_RIGHT(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi)) {
			if( (KeyEvent.VK_X == n_key_code) || (KeyEvent.VK_SPACE == n_key_code) || (KeyEvent.VK_2 == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isPAUSE(int n_key_code, int n_modi) {
		boolean result = false;
		if((KeyEvent.VK_SHIFT != n_modi) && (KeyEvent.VK_CONTROL != n_modi)) {
			// Plain 3 pauses; with a modifier 3 shows system info.
			if(    (KeyEvent.VK_ESCAPE    == n_key_code)
				|| (KeyEvent.VK_BACK_SPACE == n_key_code)
				|| (KeyEvent.VK_3          == n_key_code) )
			{
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if(KeyEvent.VK_4 == n_key_code) {
				result = true;
			}
		}
		else {
			if( (KeyEvent.VK_E == n_key_code) || (KeyEvent.VK_DELETE == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if(KeyEvent.VK_5 == n_key_code) {
				result = true;
			}
		}
		else {
			if( (KeyEvent.VK_R == n_key_code) || (KeyEvent.VK_INSERT == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if(KeyEvent.VK_6 == n_key_code) {
				result = true;
			}
		}
		else {
			if (KeyEvent.VK_T == n_key_code) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if(KeyEvent.VK_9 == n_key_code) {
				result = true;
			}
		}
		else if(KeyEvent.VK_O == n_key_code) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean isAPP_QUIT(int n_key_code, int n_modi) {
		boolean result = false;
		// There is no unmodified quit key; quitting needs Shift or Control held with 7 or Q.
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if( (KeyEvent.VK_7 == n_key_code) || (KeyEvent.VK_Q == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isDEBUG(int n_key_code, int n_modi) {
		boolean result = false;
		// Debug is reachable only with a modifier, using 8 or P.
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if( (KeyEvent.VK_8 == n_key_code) || (KeyEvent.VK_P == n_key_code) ) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isSYS_INFO(int n_key_code, int n_modi) {
		boolean result = false;
		if( (KeyEvent.VK_SHIFT == n_modi) || (KeyEvent.VK_CONTROL == n_modi) ) {
			if(KeyEvent.VK_3 == n_key_code) {
				result = true;
			}
		}
		return result;
	}
	
	
}
