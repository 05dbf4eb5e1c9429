package com.dalvilin.fours.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.board.Board.BoardState;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

// Drives the board as PlayPage does: touch down, drag, touch up, then one update a frame.
// The camera is never updated, so a 200x200 screen unprojects to -1..1 and a square of 0.25 is 25 pixels.
public class BoardTest {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    static final float SQUARE = .25f;
    static boolean touched;
    static int touchX, touchY;

    Board board;
    OrthographicCamera camera = new OrthographicCamera();

    @Before
    public void setUp() {
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().startsWith("get") ? (Object) 200 : null);
        Gdx.input = (Input) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Input.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "isTouched" -> touched;
                    case "getX" -> touchX;
                    case "getY" -> touchY;
                    default -> null;
                });
        MyGame game = new MyGame(null);
        game.screenWidth = 1; // a drag counts from 2% of it
        board = new Board(game);
    }

    // rows are given top row first, so they read as they show on the screen
    void lay(int[][] rows) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                board.getSquares()[3 - r][c].value = rows[r][c];
                board.getSquares()[3 - r][c].setRowCol(3 - r, c);
            }
        }
        board.setMoveable();
    }

    int at(int rowFromTop, int col) {
        return board.getSquare(3 - rowFromTop, col).value;
    }

    void swipe(int dx, int dy) {
        touched = true;
        touchX = 100;
        touchY = 100;
        board.checkTouchDown(camera);
        touchX += dx;
        touchY += dy;
        board.checkDrag(camera, SQUARE, SQUARE);
        touched = false;
        board.checkTouchUp();
        for (int frame = 0; frame < 500 && board.state != BoardState.iddle && board.state != BoardState.endMessage; frame++) {
            board.update(1 / 60f);
        }
    }

    @Test
    public void aSlideCommitsFromHalfASquareAndSnapsBackShortOfIt() {
        lay(new int[][]{{0, 8, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        swipe(-10, 0);
        assertEquals(8, at(0, 1));
        assertEquals(0, at(0, 0));
        assertSame(BoardState.iddle, board.state);

        int next = board.nextNumber;
        swipe(-15, 0);
        assertEquals(8, at(0, 0));
        assertEquals(0, at(0, 1));
        // the freed edge is the right one, in the row that moved
        assertEquals(next, at(0, 3));
    }

    @Test
    public void oneAndThreeMakeFourAndEqualTilesMergeFromFourUp() {
        lay(new int[][]{{1, 3, 0, 0}, {4, 4, 0, 0}, {3, 3, 0, 0}, {1, 1, 0, 0}});
        int next = board.nextNumber;
        swipe(-25, 0);
        assertEquals(4, at(0, 0));
        assertEquals(8, at(1, 0));
        assertEquals(3, at(2, 0));
        assertEquals(3, at(2, 1));
        assertEquals(1, at(3, 0));
        assertEquals(1, at(3, 1));
        assertEquals(8, board.hightestValue);
        // the next tile comes in on the right of one of the two rows that moved
        assertEquals(next, at(0, 3) + at(1, 3));
        assertTrue(at(0, 3) == 0 || at(1, 3) == 0);
        assertEquals(4 + 16 + (next >= 4 ? new Square(next).getScore() : 0), board.getCurrentScore());
    }

    @Test
    public void aSwipeUpMergesIntoTheBlockedTopTileAndSpawnsOnTheBottomEdge() {
        lay(new int[][]{{0, 0, 16, 0}, {0, 0, 16, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        int next = board.nextNumber;
        swipe(0, -25);
        assertEquals(32, at(0, 2));
        assertEquals(0, at(1, 2));
        assertEquals(next, at(3, 2));
    }

    @Test
    public void aDeadBoardEndsWithAMessageThenClosesTheSmallTilesAndTalliesEachTier() {
        lay(new int[][]{{32, 8, 16, 64}, {8, 32, 64, 16}, {16, 64, 8, 128}, {64, 64, 16, 32}});
        swipe(-25, 0);
        assertEquals(128, at(3, 0));
        assertEquals(128, board.hightestValue);
        assertSame(BoardState.endMessage, board.state);

        int spawned = at(3, 3);
        board.checkTouchDown(camera);
        assertSame(spawned <= 3 ? Square.SquareState.black : Square.SquareState.Iddle, board.getSquare(0, 3).getState());
        for (int frame = 0; frame < 2000 && board.state != BoardState.endAll; frame++) {
            board.update(1 / 60f);
        }
        assertSame(BoardState.endAll, board.state);
        // two 128s, three 64s, three 32s, four 16s and three 8s, plus the spawned tile when it is a 4
        assertEquals(2 * 4096 + 3 * 1024 + 3 * 256 + 4 * 64 + 3 * 16 + (spawned == 4 ? 4 : 0), Board.endScore);

        // a tap at the end is left to the page: the tally stays
        board.checkTouchDown(camera);
        assertSame(BoardState.endAll, board.state);
    }
}
