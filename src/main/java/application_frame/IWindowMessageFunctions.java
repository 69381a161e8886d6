package application_frame;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * WindowsのMessagePumpのメッセージを扱う抽象関数郡を定義するインタフェース。
 * Windowsのメッセージは多いので、全てのメッセージハンドラは定義しない。
 * 仕様により、メッセージ関数が必要になったなら、定義を追加できるように記述しておく。
 */
public interface IWindowMessageFunctions
{
	/**
	 * WM_CREATE
	 */
	void WM_CREATE(IWindowController wCntrlIF, IWindowCreateParam cParamCreator);

	/**
	 * WM_PAINT GraphicsしかMessageの来ないWindowがある
	 * @param g 実際に描画に利用できるようなGraphics2Dのストラテジ
	 */
	void WM_PAINT(IWindowController wCntrlIF, Graphics2D g);

	/**
	 * WM_TIMER
	 */
	void WM_TIMER(IWindowController wCntrlIF);

	/**
	 * WM_KEYDOWN
	 * @param n_keyCode #KeyEved.VK_xxx
	 * @param n_modifier #KeyEved.VK_SHIFT_MASK / etu.
	 */
	void WM_KEYDOWN(IWindowController wCntrlIF, int n_keyCode, int n_modifier);

	/**
	 * WN_KEYUP
	 * @param n_keyCode #KeyEved.VK_xxx
	 * @param n_modifier #KeyEved.VK_SHIFT_MASK / etu.
	 */
	void WM_KEYUP(IWindowController wCntrlIF, int n_keyCode, int n_modifier);

	/**
	 * WN_CLOSE
	 */
	void WM_CLOSE(IWindowController wCntrlIF);

	/**
	 * WM_SIZE
	 * @param n_width 変更後のフレームの幅
	 * @param n_height 変更後のフレームの高さ
	 */
	void WM_SIZE(IWindowController wCntrlIF, int n_width, int n_height);

	/**
	 * WM_MOUSEDOWN
	 * @param pt クリック位置
	 * @param n_mouseButton #MouseEvent.BUTTON_xxx
	 */
	void WM_MOUSEDOWN(IWindowController wCntrlIF, Point pt, int n_mouseButton);

	/**
	 * WM_MOUSEMOVE
	 * @param pt マウス移動位置
	 * @param n_mouseButton #MouseEvent.BUTTON_xxx
	 */
	void WM_MOUSEMOVE(IWindowController wCntrlIF, Point pt, int n_mouseButton);

	/**
	 * WM_MOUSEUP
	 * @param pt マウスアップ位置
	 * @param n_mouseButton #MouseEvent.BUTTON_xxx
	 */
	void WM_MOUSEUP(IWindowController wCntrlIF, Point pt, int n_mouseButton);

};
