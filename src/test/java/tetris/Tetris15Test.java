/*
 * Drives Tetris15 directly, with the test itself as the callback object. GetRandom serves queued
 * piece numbers, DrawBlockRect paints a 20 by 10 grid of letters and colours, and FixedBlock,
 * UpdateScore and GameEnd record what the game reports. Each test queues pieces, starts a game,
 * feeds inputs and reads rows after a redraw. Row 0 is the top and row 19 is the floor.
 */
package tetris;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import tetris.Tetris15.ENUM_INPUT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tetris.Tetris15.ENUM_INPUT.*;

/**
 * The game's rules, through its IAppFunctions caller, with the pieces chosen in advance
 * (0 square, 6 stick).
 */
public class Tetris15Test implements Tetris15.IAppFunctions
{
	/**
	 * One number is taken per GetRandom call, n_value is ignored, and once the queue is empty
	 * every piece is the square.
	 */
	private final ArrayDeque<Integer> pieces_ = new ArrayDeque<>();
	private final List<Integer> fixed_ = new ArrayList<>();
	private int[] score_;
	private int n_game_end_ = 0;
	/**
	 * Indexed [y][x], and cells change only when the game draws them, so row() redraws before
	 * reading.
	 */
	private final char[][] field_ = new char[20][10];
	private final int[][] color_ = new int[20][10];
	private final Tetris15 game_ = new Tetris15();

	public int GetRandom(int n_value)					{ return pieces_.isEmpty() ? 0 : pieces_.poll(); }
	public void UpdateScore(int n_score, int n_tetris)	{ score_ = new int[]{ n_score, n_tetris }; }
	public void FixedBlock(int n_del_lines)				{ fixed_.add(n_del_lines); }
	public void DrawNextBlock(Tetris15.IBlockInfo cl_block, int n_color) {}
	public void GameEnd()								{ n_game_end_++; }

	public void DrawBlockRect(int n_x, int n_y, int n_color, Tetris15.ENUM_COLOR_TYPE en_color_type)
	{
		color_[n_y][n_x] = n_color;
		// Colour 0 marks an empty cell; otherwise the colour type's ordinal picks A for the
		// falling piece, F for fixed cells or S for the shadow.
		field_[n_y][n_x] = 0 == n_color ? '.' : "AFS".charAt(en_color_type.ordinal());
	}

	/** Starts a game whose pieces come in this order, then the square for ever. */
	private void start(Integer... pieces)
	{
		pieces_.addAll(Arrays.asList(pieces));
		// The caller must be set before tetrisInit, and the first tetrisUpdate brings the first
		// piece onto the field.
		game_.tetrisSetProgram(this);
		game_.tetrisInit();
		game_.tetrisUpdate();
	}

	/** Inputs, as the programs hand them on; KI_NONE is a key let go, which frees the down lock. */
	private boolean input(ENUM_INPUT... inputs)
	{
		boolean b_ret = false;
		for(ENUM_INPUT en : inputs)
		{
			// A false result lets the game advance one step. A true result skips it, and
			// aBlockedNewPieceEndsTheGame shows true when the new piece is blocked. Only the last
			// input's result is returned.
			b_ret = game_.tetrisInput(en);
			if(!b_ret) game_.tetrisUpdate();
		}
		return b_ret;
	}

	private String row(int n_y)
	{
		game_.tetrisDrawBlocks();
		return new String(field_[n_y]);
	}

	@Test
	public void movesStopAtWallsAndStackAndTheDownLockHoldsALandedPiece()
	{
		start(0, 0, 0);
		// The square spawns at columns 4 and 5, so six lefts overshoot and the wall holds it at
		// columns 0 and 1.
		input(KI_LEFT, KI_LEFT, KI_LEFT, KI_LEFT, KI_LEFT, KI_LEFT);
		assertEquals("AA........", row(0));
		input(KI_QUICK_RIGHT, KI_QUICK_DOWN);
		assertEquals("the next piece's shadow beside it", "....SS..FF", row(19));
		input(KI_QUICK_RIGHT);
		// Twenty-five downs are more than enough, and the square rests on the stack at rows 16 and
		// 17 but stays 'A' while the down lock holds. Letting the key go with KI_NONE and pressing
		// down once more makes it fixed.
		for(int n_i = 0; n_i < 25; n_i++) input(KI_DOWN);
		assertEquals("landed on the stack, held by the lock", "........AA", row(17));
		input(KI_NONE, KI_DOWN);
		assertEquals("........FF", row(17));
		input(KI_DOWN, KI_NONE);
		for(int n_i = 0; n_i < 25; n_i++) input(KI_DOWN);
		input(KI_RIGHT, KI_RIGHT, KI_RIGHT, KI_RIGHT);
		assertEquals("stopped by the stack", "......AAFF", row(19));
	}

	@Test
	public void aTurnAtTheWallShiftsThePieceOrIsRefused()
	{
		start(6);
		assertEquals("...AAAA...", row(0));
		// The stick turned upright and pushed right stands in column 9, rows 0 to 3.
		input(KI_ROTATE_RIGHT, KI_QUICK_RIGHT);
		assertEquals(".........A", row(2));
		// Turning it flat at the wall would overhang, so the game moves it to columns 6 to 9
		// instead.
		input(KI_ROTATE_LEFT);
		assertEquals("shifted two off the wall", "......AAAA", row(0));
		for(int n_i = 0; n_i < 25; n_i++) input(KI_DOWN);
		// On the floor an upright turn would reach below row 19, so the turn is refused and the
		// piece is unchanged.
		input(KI_ROTATE_RIGHT);
		assertEquals("refused on the floor", "......AAAA", row(19));
	}

	@Test
	public void quickDropFixesAndClearedRowsArePackedOnePerByte()
	{
		// Five squares, at columns 0 to 1, 2 to 3, 4 to 5, 6 to 7 and 8 to 9, fill rows 18 and 19.
		start(0, 0, 0, 0, 0, 0);
		input(KI_QUICK_LEFT, KI_QUICK_DOWN);
		assertEquals("FF..SS....", row(19));
		assertEquals(Integer.valueOf(0), fixed_.get(0));
		input(KI_LEFT, KI_LEFT, KI_QUICK_DOWN);
		input(KI_NONE, KI_QUICK_DOWN);
		input(KI_RIGHT, KI_RIGHT, KI_QUICK_DOWN);
		input(KI_QUICK_RIGHT, KI_QUICK_DOWN);
		// FixedBlock gets one byte per cleared row: 0x1514 packs 0x14 = 20 and 0x15 = 21, the
		// game's own numbers for the two bottom rows.
		assertEquals("rows 20 and 21 of the field", Integer.valueOf(0x1514), fixed_.get(4));
		assertArrayEquals("two lines, no quad", new int[]{ 2, 0 }, score_);
		assertFalse(row(18).contains("F") || row(19).contains("F"));
	}

	@Test
	public void fourRowsAtOnceCountOneQuad()
	{
		// Eight squares fill columns 1 to 8 of rows 16 to 19, and the two sticks then fill columns
		// 0 and 9 upright.
		start(0, 0, 0, 0, 0, 0, 0, 0, 6, 6);
		for(int n_layer = 0; n_layer < 2; n_layer++)
		{
			input(KI_QUICK_LEFT, KI_RIGHT, KI_QUICK_DOWN);
			input(KI_LEFT, KI_QUICK_DOWN);
			input(KI_RIGHT, KI_QUICK_DOWN);
			input(KI_QUICK_RIGHT, KI_LEFT, KI_QUICK_DOWN);
		}
		input(KI_ROTATE_RIGHT, KI_QUICK_LEFT, KI_QUICK_DOWN);
		assertEquals("FFFFFFFFF.", row(16));
		input(KI_ROTATE_RIGHT, KI_QUICK_RIGHT, KI_QUICK_DOWN);
		// Four cleared rows pack as bytes 18, 19, 20 and 21 (0x12 to 0x15). The score counts four
		// lines and one quad.
		assertEquals(Integer.valueOf(0x15141312), fixed_.get(fixed_.size() - 1));
		assertArrayEquals(new int[]{ 4, 1 }, score_);
	}

	@Test
	public void aBlockedNewPieceEndsTheGame()
	{
		start();
		// Each square stacks two rows at columns 4 and 5, so nine drops fill rows 2 to 19 without
		// ending the game. The tenth fills rows 0 and 1, and the next piece is blocked.
		for(int n_i = 1; n_i < 10; n_i++) assertFalse(input(KI_NONE, KI_QUICK_DOWN));
		assertEquals(0, n_game_end_);
		assertTrue(input(KI_NONE, KI_QUICK_DOWN));
		assertEquals(1, n_game_end_);
	}

	@Test
	public void greyingTurnsFixedCellsGreyRowByRowFromTheBottom()
	{
		start();
		input(KI_QUICK_DOWN);
		// With 0, only the bottom row of the fixed square turns grey (colour 8) while staying 'F',
		// and the row above keeps the square's colour 1. The row(0) call only redraws.
		game_.tetrisToGrayBlocks(0);
		row(0);
		assertEquals(8, color_[19][4]);
		assertEquals('F', field_[19][4]);
		assertEquals(1, color_[18][4]);
	}
}
