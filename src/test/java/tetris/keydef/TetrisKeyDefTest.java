/*
 * Checks that TetrisKeyDef_basic maps the same key to different actions depending on a Shift or
 * Control argument, and that KeyCodeJRE.isModifiy requires every bit of its mask.
 */
package tetris.keydef;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;

import application_frame.KeyCodeJRE;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TetrisKeyDefTest
{
	private final ITetrisKeyDef keys_ = new TetrisKeyDef_basic();

	@Test
	public void shiftOrControlTurnsAKeyToAnotherAction()
	{
		// The modifier is passed as a key code such as VK_SHIFT, not as a mask, so VK_7 with Shift
		// means quit instead of quick left.
		assertTrue(keys_.isQUICK_LEFT(KeyEvent.VK_7, 0));
		assertFalse(keys_.isAPP_QUIT(KeyEvent.VK_7, 0));
		assertTrue(keys_.isAPP_QUIT(KeyEvent.VK_7, KeyEvent.VK_SHIFT));
		assertFalse(keys_.isQUICK_LEFT(KeyEvent.VK_7, KeyEvent.VK_SHIFT));
		assertTrue(keys_.isAPP_QUIT(KeyEvent.VK_Q, KeyEvent.VK_CONTROL));
		assertTrue(keys_.isLEFT(KeyEvent.VK_LEFT, 0));
		assertTrue(keys_.isQUICK_LEFT(KeyEvent.VK_LEFT, KeyEvent.VK_CONTROL));
		assertFalse(keys_.isLEFT(KeyEvent.VK_LEFT, KeyEvent.VK_CONTROL));
	}

	@Test
	public void isModifiyNeedsEveryBitOfTheMask()
	{
		// True only when every bit of the first mask is set in the second: Shift passes against
		// Shift plus Control, but Shift plus Control fails against Shift alone.
		assertTrue(KeyCodeJRE.isModifiy(KeyCodeJRE.nMODIMASK_VK_SHIFT, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		assertFalse(KeyCodeJRE.isModifiy(KeyCodeJRE.nMODIMASK_VK_SHIFT | KeyCodeJRE.nMODIMASK_VK_CONROL, InputEvent.SHIFT_MASK));
	}
}
