package tetris.keydef;

/**
 * Key map of the game: each method tells whether a key code, with the modifier that the window
 * hands on (KeyEvent.VK_SHIFT, KeyEvent.VK_CONTROL or 0), takes that action.
 */
public interface ITetrisKeyDef {

	public boolean isQUICK_LEFT(int n_key_code, int n_modi);
	public boolean isQUICK_RIGHT(int n_key_code, int n_modi);
	public boolean isQUICK_DOWN(int n_key_code, int n_modi);
	public boolean isLEFT(int n_key_code, int n_modi);
	public boolean isRIGHT(int n_key_code, int n_modi);
	public boolean isDOWN(int n_key_code, int n_modi);
	public boolean isROTATE_LEFT(int n_key_code, int n_modi);
	public boolean isROTATE_RIGHT(int n_key_code, int n_modi);
	public boolean isPAUSE(int n_key_code, int n_modi);
	public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi);
	public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi);
	public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi);
	public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi);
	public boolean isAPP_QUIT(int n_key_code, int n_modi);
	public boolean isDEBUG(int n_key_code, int n_modi);
	public boolean isSYS_INFO(int n_key_code, int n_modi);
}
