/*
 * Holds a four-by-four grid of Square objects and runs a sliding-and-merging game on it as a state
 * machine. The caller steps the machine with update once per call and drives it with touch input
 * through checkTouchDown, checkDrag and checkTouchUp. A swipe picks a direction, and setMoveable's
 * per-square flags decide which tiles slide one cell; the drag offsets those tiles live, and the
 * release either commits the move or snaps them back. A committed move animates in moveSquares,
 * merges values in swapAll, spawns nextNumber on the opposite edge, then flips and bounces the
 * changed tiles before the flags are recomputed and a dead board is checked. Squares carry
 * fractional oriRow/oriCol/dragRow/dragCol positions that all these steps share.
 */
package com.dalvilin.fours.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.fours.MainActivity;
import com.dalvilin.fours.MyGame;

/**
 * squares is indexed [row][col] everywhere; as setMoveable and swapAll show, moveUp raises the row
 * index and moveRight raises the column index.
 */
public class Board {
    /**
     * Static, so one tally is shared by every Board instance. endScore accumulates during the end
     * sequence and is what the submit page shows, while currentScore caches the last full recount
     * from getCurrentScore. resetBoard zeroes both.
     */
    public static int endScore = 0;
    public static int currentScore = 0;
    Square[][] squares;
    /**
     * Direction of the gesture in progress, null while none is chosen. checkDrag sets it once per
     * gesture, and the reset state and resetDrag clear it. Most loops branch on it.
     */
    public Move move;
    public boolean allIdle;
    /**
     * Value the next spawn will carry. nextNumber picks it in the reset state, before the swipe,
     * and generateValue(1) places it after the merge.
     */
    public int nextNumber;
    /**
     * One flag per row and per column index. getDestRowCol sets the flag to 1 for every
     * destination cell of the current move, getSpawnRow/getSpawnCol choose the spawn line from the
     * marked ones, and resetRowCol clears them.
     */
    int[] movedRow = new int[4];
    int[] movedCol = new int[4];
    int totalCol = 4;
    /**
     * Largest value produced by a merge into a non-empty cell; only sums above 4 count. It weights
     * nextNumber's big values, chooses which tiles bounce and bounds the end tally.
     */
    public int hightestValue = 0;
    /**
     * Set by swapValue when hightestValue rises. spawnFlip consumes it and then starts the bounce
     * on tiles holding that value.
     */
    public boolean hightestValueUpdated = false;
    public boolean slide = false;
    public boolean changeValue = false;
    public boolean highestVal = false;
    /**
     * Score threshold: getCurrentScore counts tiles at or above it, and endScore uses it as the
     * current tier. resetBoard sets it to 4 and the constructor runs resetBoard, so the tally
     * starts at 4 and doubles to 8, 16 and so on.
     */
    int lowestValue = 3;
    float distanceX;
    /**
     * Cells advanced per moveSquares call, so a full one-cell slide takes about ten calls, fewer
     * when the drag already covered part of it.
     */
    float moveSpeed = .1f;

    Vector2 origin;
    /**
     * Latest pointer position in world coordinates, refreshed by checkDrag and used both to
     * measure the drag and to move origin.
     */
    Vector2 touchPos;
    /**
     * True until checkDrag locks a direction for the current gesture; the reset state and
     * resetDrag set it back.
     */
    boolean firstTouch = true;
    /**
     * Drag offsets measured in squares along the chosen axis. checkDrag clamps them to 0..1 or
     * -1..0 depending on direction, moveDragged adds them to oriRow/oriCol, and checkTouchUp
     * commits the move when either offset reaches half a square.
     */
    public float dragX = 0;
    float distanceY = 0;
    public float dragY;

    MyGame game;

    /**
     * Current turn phase. update and the touch handlers both read and change it.
     */
    public BoardState state;

    /**
     * Phases of one turn. iddle waits for a touch, drag follows the finger, move animates the
     * slide, and swap merges and spawns. spawn animates the new tile and the flips, bounce
     * animates the highest tiles, and reset prepares the next turn. endMessage, endClose, endScore
     * and endAll form the game-over sequence.
     */
    public enum BoardState {
        start, iddle, drag, move, swap, spawn, bounce, reset, endMessage, endClose, endScore, endAll
    }

    /**
     * Swipe direction; moveUp raises the row index and moveRight raises the column index.
     */
    public enum Move {
        moveLeft, moveRight, moveUp, moveDown;
    }

    /**
     * Allocates all sixteen squares once; later games reuse them through resetBoard.
     */
    public Board(MyGame game) {
        this.game = game;
        squares = new Square[totalCol][totalCol];
        for (int i = 0; i < totalCol; i++) {
            for (int j = 0; j < totalCol; j++) {
                squares[i][j] = new Square(0);
                squares[i][j].setState(Square.SquareState.Iddle);
            }
        }
        resetBoard();
    }

    /**
     * Order matters here. Squares are cleared before nine starting values are placed, nextNumber
     * counts those values to choose the first spawn, and setMoveable needs the final layout to
     * compute its flags. MainActivity.gameDone is cleared here and is set again by every reset
     * state in update.
     */
    public void resetBoard() {
        resetSquares();
        generateValue(9);
        nextNumber();
        setMoveable();
        state = BoardState.iddle;
        move = null;
        hightestValue = 0;
        lowestValue = 4;
        firstTouch = true;
        endScore = 0;
        currentScore = 0;
        MainActivity.gameDone = false;
    }

    /**
     * Only value and state are touched here; positions and movement flags are set later by
     * generateValue and setMoveable.
     */
    public void resetSquares() {
        for (int i = 0; i < totalCol; i++) {
            for (int y = 0; y < totalCol; y++) {
                squares[i][y].value = 0;
                squares[i][y].setState(Square.SquareState.Iddle);
            }
        }
    }

    // More than one value fills random empty squares for a new board;
    // a single value spawns the next number on the edge opposite to the move.
    public void generateValue(int total) {
        // total is the number of cells to fill. The multi-value branch reads values[valueX] once
        // per placement, so the caller passes nine, one per entry.
        int totalAdded = 0;
        if (total > 1) {
            MathUtils.random(1, 4);
            int value = 1;
            int[] values = new int[9];
            // Builds three 1s, three 3s and three 4s: value becomes 3 after index 2 and 4 after
            // index 5.
            for (int x = 0; x < 9; x++) {
                values[x] = value;
                if (x == 2) {
                    value += 2;
                }
                if (x == 5) {
                    value += 1;
                }
            }
            int valueX = 0;
            // Retries random cells until enough empty ones are found. For the ninth placement 8 of
            // the 16 cells are still empty, so each try succeeds half the time.
            while (totalAdded < total) {
                boolean added = true;
                int i = MathUtils.random(0, totalCol - 1);
                int j = MathUtils.random(0, totalCol - 1);
                if (squares[i][j].value == 0) {
                    squares[i][j].value = values[valueX];
                    // Records the cell's grid position on the Square.
                    squares[i][j].setRowCol(i, j);
                    valueX += 1;
                } else {
                    added = false;
                }
                if (added) {
                    totalAdded += 1;
                }
            }
        } else {
            // Spawns on the edge opposite the move. Moving up frees row 0, so the tile starts at
            // row -1 and spawnFlip slides it to row 0, in a column where something moved this
            // turn.
            if (move == Move.moveUp) {
                int col = getSpawnCol();
                squares[0][col].value = nextNumber;
                squares[0][col].setState(Square.SquareState.Spawn);
                squares[0][col].oriRow = -1;
                squares[0][col].destRow = 0;
                squares[0][col].oriCol = col;
                squares[0][col].destCol = col;
                squares[0][col].dragRow = squares[0][col].destRow;
                squares[0][col].dragCol = squares[0][col].oriCol;

            } else if (move == Move.moveDown) {
                // Mirror case for moveDown: the tile enters from row 4 and settles on row 3.
                int col = getSpawnCol();
                squares[3][col].value = nextNumber;
                squares[3][col].setState(Square.SquareState.Spawn);
                squares[3][col].oriRow = 4;
                squares[3][col].destRow = 3;
                squares[3][col].oriCol = col;
                squares[3][col].destCol = col;
                squares[3][col].dragRow = squares[3][col].destRow;
                squares[3][col].dragCol = col;

            } else if (move == Move.moveRight) {
                // moveRight frees column 0, so the tile enters from column -1 on a row that had
                // movement.
                int row = getSpawnRow();
                squares[row][0].value = nextNumber;
                squares[row][0].setState(Square.SquareState.Spawn);
                squares[row][0].oriCol = -1;
                squares[row][0].destCol = 0;
                squares[row][0].oriRow = row;
                squares[row][0].destRow = row;
                squares[row][0].dragCol = squares[row][0].destCol;
                squares[row][0].dragRow = squares[row][0].oriRow;

            } else if (move == Move.moveLeft) {
                // moveLeft frees column 3, so the tile enters from column 4.
                int row = getSpawnRow();
                squares[row][3].value = nextNumber;
                squares[row][3].setState(Square.SquareState.Spawn);
                squares[row][3].oriCol = 4;
                squares[row][3].destCol = 3;
                squares[row][3].dragCol = squares[row][3].destCol;
                squares[row][3].oriRow = row;
                squares[row][3].destRow = row;
                squares[row][3].dragCol = squares[row][3].destCol;
                squares[row][3].dragRow = squares[row][3].oriRow;

            }
        }
    }

    /**
     * Chooses the value of the next spawn from the current board. One draw in three takes the big
     * branch, which gives 4 unless hightestValue is 64 or more. Otherwise the value is drawn from
     * min..max with 2 remapped to 3, so a balanced board yields 1 a third of the time and 3 two
     * thirds of the time.
     */
    public void nextNumber() {
        int totalEmpty = 0;
        int total1 = 0;
        int total3 = 0;
        int total4 = 0;

        for (int i = 0; i < totalCol; i++) {
            for (int y = 0; y < totalCol; y++) {
                if (squares[i][y].value == 0) {
                    totalEmpty += 1;
                } else if (squares[i][y].value == 1) {
                    total1 += 1;
                } else if (squares[i][y].value == 3) {
                    total3 += 1;
                } else if (squares[i][y].value == 4) {
                    total4 += 1;
                }
            }
        }
        // Favour whichever of 1 and 3 is scarcer on the board
        int min = 1;
        // The ratio is an integer quotient compared with 1.5, so the test passes only when one
        // count is at least twice the other. For example, five 1s and two 3s give 5 / 2 = 2, which
        // sets min to 3, so only 3 can be drawn. When the scarcer value is absent, more than three
        // of the other is enough.
        int max = 3;
        if (total1 > total3) {
            if (total3 > 0) {
                int test = total1 / total3;
                if (test >= 1.5f) {
                    min = 3;
                }
            } else if (total1 > 3) {
                min = 3;
            }
        } else if (total3 > total1) {
            if (total1 > 0) {
                int test = total3 / total1;
                if (test >= 1.5f) {
                    max = 1;
                }
            } else if (total3 > 3) {
                max = 1;
            }
        }
        // MathUtils.random(1, 3) is inclusive, so this branch runs for one draw in three.
        int randomChoose = MathUtils.random(1, 3);
        if (randomChoose >= 3) {
            int[] arrayValue = new int[]{8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};
            int pick = -1;
            // pick is hightestValue's index in arrayValue minus 3, so it is set only for 64 and
            // above. A hightestValue that is not in the list leaves pick at -1.
            for (int a = 0; a < arrayValue.length; a++) {
                if (arrayValue[a] == hightestValue) {
                    if (a >= 3) {
                        pick = a - 3;
                    }
                }
            }
            if (pick >= 0) {
                // Candidates are 3 plus the first pick + 1 entries of arrayValue. For example,
                // hightestValue 128 is index 4, so pick is 1 and the candidates are {3, 8, 16}. A
                // candidate is used only when random(0, 3) returns 0, a one-in-four chance;
                // otherwise the spawn is 4.
                int[] pickedValue = new int[pick + 2];
                pickedValue[0] = 3;
                for (int y = 0; y < pick + 1; y++) {
                    pickedValue[y + 1] = arrayValue[y];
                }
                int randomPick = MathUtils.random(0, pickedValue.length - 1);
                int tempNextNumber = pickedValue[randomPick];
                int random = MathUtils.random(0, 3);
                if (random == 0) {
                    nextNumber = tempNextNumber;
                } else {
                    nextNumber = 4;
                }
            } else {
                nextNumber = 4;
            }

        } else {
            nextNumber = MathUtils.random(min, max);
        }
        // Drawing from 1..3 can return 2. Mapping it to 3 makes 3 twice as likely as 1 when min
        // and max are unchanged.
        if (nextNumber == 2) {
            nextNumber = 3;
        }
    }

    /**
     * Bounds-checked access by [row][col]; indices outside 0..3 return null instead of throwing.
     */
    public Square getSquare(int x, int y) {
        if (x >= 0 && x <= totalCol - 1 && y >= 0 && y <= totalCol - 1) {
            return squares[x][y];
        }
        return null;
    }

    public Square[][] getSquares() {
        return squares;
    }

    /**
     * Starts the slide for every non-empty square whose flag matches move, aiming each one cell
     * over. For moveRight and moveUp the loop index starts at totalCol, and the bounds test
     * rejects that value before any array access.
     */
    public void setDestRowCol() {
        if (move == Move.moveLeft) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = 0; x < totalCol; x++) {
                    if (x > 0 && squares[y][x].value > 0) {
                        if (squares[y][x].moveLeft) {
                            getDestRowCol(y, x, y, x - 1);
                        }
                    }
                }
            }
        } else if (move == Move.moveRight) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = totalCol; x >= 0; x--) {
                    if (x < totalCol - 1 && squares[y][x].value > 0) {
                        if (squares[y][x].moveRight) {
                            getDestRowCol(y, x, y, x + 1);
                        }
                    }
                }
            }
        } else if (move == Move.moveUp) {
            for (int y = totalCol; y >= 0; y--) {
                for (int x = 0; x < totalCol; x++) {
                    if (y < totalCol - 1 && squares[y][x].value > 0) {
                        if (squares[y][x].moveTop) {
                            getDestRowCol(y, x, y + 1, x);
                        }
                    }
                }
            }
        } else if (move == Move.moveDown) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = 0; x < totalCol; x++) {
                    if (y > 0 && squares[y][x].value > 0) {
                        if (squares[y][x].moveDown) {
                            getDestRowCol(y, x, y - 1, x);
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeats the direction test, so only a square whose flag matches move is set in motion. The
     * slide resumes from where the drag left the tile, because oriRow/oriCol end equal to
     * dragRow/dragCol, and heads for (lastRow, lastCol). The destination row and column are marked
     * for the spawn choice, and slide records that something moved.
     */
    public void getDestRowCol(int row, int col, int lastRow, int lastCol) {
        if (squares[row][col].moveTop && move == Move.moveUp ||
                squares[row][col].moveDown && move == Move.moveDown ||
                squares[row][col].moveRight && move == Move.moveRight ||
                squares[row][col].moveLeft && move == Move.moveLeft) {
            float dragRow = squares[row][col].dragRow;
            float dragCol = squares[row][col].dragCol;
            if (dragRow != squares[row][col].oriRow) {
                if (dragRow >= squares[row][col].destRow) {
                    squares[row][col].oriRow = squares[row][col].dragRow - .2f;
                } else if (dragRow <= squares[row][col].destRow) {
                    squares[row][col].oriRow = squares[row][col].dragRow + .2f;
                } else {
                    squares[row][col].oriRow = squares[row][col].dragRow;
                }
            } else if (dragCol != squares[row][col].oriCol) {
                if (dragCol >= squares[row][col].destCol) {
                    squares[row][col].oriCol = squares[row][col].dragCol - .2f;
                } else if (dragCol <= squares[row][col].destCol) {
                    squares[row][col].oriCol = squares[row][col].dragCol + .2f;
                } else {
                    squares[row][col].oriCol = squares[row][col].dragCol;
                }
            }
            squares[row][col].oriRow = squares[row][col].dragRow;
            squares[row][col].oriCol = squares[row][col].dragCol;
            squares[row][col].destRow = lastRow;
            squares[row][col].destCol = lastCol;
            movedRow[lastRow] = 1;
            movedCol[lastCol] = 1;
            squares[row][col].setState(Square.SquareState.Move);
            slide = true;
        }
    }

    /**
     * Commits the slid tiles into the grid after the animation, scanning from the edge the tiles
     * move toward. The square nearest that edge moves first, so each square behind it finds its
     * target already emptied by swapValue. For example, row [0, 1, 3, 8] swiped left becomes [1,
     * 3, 8, 0].
     */
    public void swapAll() {
        if (move == Move.moveLeft) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = 0; x < totalCol; x++) {
                    if (x > 0 && squares[y][x].value > 0) {
                        if (squares[y][x].moveLeft) {
                            swapValue(y, x, y, x - 1);
                        }
                    }
                }
            }
        } else if (move == Move.moveRight) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = totalCol; x >= 0; x--) {
                    if (x < totalCol - 1 && squares[y][x].value > 0) {
                        if (squares[y][x].moveRight) {
                            swapValue(y, x, y, x + 1);
                        }
                    }
                }
            }
        } else if (move == Move.moveUp) {
            for (int y = totalCol; y >= 0; y--) {
                for (int x = 0; x < totalCol; x++) {
                    if (y < totalCol - 1 && squares[y][x].value > 0) {
                        if (squares[y][x].moveTop) {
                            swapValue(y, x, y + 1, x);
                        }
                    }
                }
            }
        } else if (move == Move.moveDown) {
            for (int y = 0; y < totalCol; y++) {
                for (int x = 0; x < totalCol; x++) {
                    if (y > 0 && squares[y][x].value > 0) {
                        if (squares[y][x].moveDown) {
                            swapValue(y, x, y - 1, x);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves or merges the value at (row, col) into (changeRow, changeCol) when the target is
     * empty, equals the source and is above 2, or forms a 1-and-3 pair; otherwise nothing changes.
     * A merge into a non-empty cell flips the target and sets changeValue. For example, 8 into 8
     * gives 16, which becomes hightestValue if it is at least the current one, while 1 + 3 gives 4
     * and fails the above-4 test. Both cells end with positions equal to their grid indices.
     */
    public void swapValue(int row, int col, int changeRow, int changeCol) {
        if ((squares[changeRow][changeCol].value == 0) ||
                (squares[changeRow][changeCol].value == squares[row][col].value && squares[row][col].value > 2) ||
                ((squares[changeRow][changeCol].value == 1 && squares[row][col].value == 3) ||
                        (squares[changeRow][changeCol].value == 3 && squares[row][col].value == 1))) {
            boolean valueUpdated = false;
            if (squares[changeRow][changeCol].value > 0) {
                squares[changeRow][changeCol].setState(Square.SquareState.Flip);
                valueUpdated = true;
                changeValue = true;
            } else {
                squares[changeRow][changeCol].setState(Square.SquareState.Iddle);

            }
            int newValue = squares[changeRow][changeCol].value + squares[row][col].value;
            if (hightestValue <= newValue && newValue > 4 && valueUpdated) {
                hightestValue = newValue;
                hightestValueUpdated = true;
                highestVal = true;
            }
            squares[changeRow][changeCol].value = newValue;
            squares[row][col].value = 0;
            squares[row][col].oriCol = col;
            squares[row][col].oriRow = row;
            squares[row][col].destCol = col;
            squares[row][col].destRow = row;
            squares[row][col].setState(Square.SquareState.Iddle);
            squares[changeRow][changeCol].oriCol = changeCol;
            squares[changeRow][changeCol].oriRow = changeRow;
            squares[changeRow][changeCol].destCol = changeCol;
            squares[changeRow][changeCol].destRow = changeRow;

        }
    }

    /**
     * Recomputes all four direction flags for every square, empty ones included. Each pass scans
     * from the edge it moves toward, so the neighbour's flag is already set when a square is
     * checked. A square may move if its neighbour is empty, equals it and is above 3, forms a
     * 1-and-3 pair, or is itself moving, which lets a whole line slide together. For example, in
     * row [0, 1, 3, 8] the 1 can go left into the gap, and 3 and 8 follow. Each flag is cleared
     * first so last turn's flags never carry over.
     */
    public void setMoveable() {
        for (int y = totalCol - 1; y >= 0; y--) {
            for (int x = 0; x < totalCol; x++) {
                squares[y][x].moveTop = false;
                if (y < totalCol - 1) {
                    if (squares[y + 1][x].value == 0 ||
                            (squares[y + 1][x].value == squares[y][x].value && squares[y][x].value > 3) ||
                            (squares[y + 1][x].value == 1 && squares[y][x].value == 3) ||
                            (squares[y + 1][x].value == 3 && squares[y][x].value == 1) ||
                            squares[y + 1][x].moveTop) {
                        squares[y][x].moveTop = true;
                    }
                }
            }
        }
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                squares[y][x].moveDown = false;
                if (y > 0) {
                    if (squares[y - 1][x].value == 0 ||
                            (squares[y - 1][x].value == squares[y][x].value && squares[y][x].value > 3) ||
                            (squares[y - 1][x].value == 1 && squares[y][x].value == 3) ||
                            (squares[y - 1][x].value == 3 && squares[y][x].value == 1) ||
                            squares[y - 1][x].moveDown) {
                        squares[y][x].moveDown = true;
                    }
                }
            }
        }
        for (int y = 0; y < totalCol; y++) {
            for (int x = totalCol - 1; x >= 0; x--) {
                squares[y][x].moveRight = false;
                if (x < totalCol - 1) {
                    if (squares[y][x + 1].value == 0 ||
                            (squares[y][x + 1].value == squares[y][x].value && squares[y][x].value > 3) ||
                            (squares[y][x + 1].value == 1 && squares[y][x].value == 3) ||
                            (squares[y][x + 1].value == 3 && squares[y][x].value == 1) ||
                            squares[y][x + 1].moveRight) {
                        squares[y][x].moveRight = true;
                    }
                }
            }
        }
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                squares[y][x].moveLeft = false;
                if (x > 0) {
                    if (squares[y][x - 1].value == 0 ||
                            (squares[y][x - 1].value == squares[y][x].value && squares[y][x].value > 3) ||
                            (squares[y][x - 1].value == 1 && squares[y][x].value == 3) ||
                            (squares[y][x - 1].value == 3 && squares[y][x].value == 1) ||
                            squares[y][x - 1].moveLeft) {
                        squares[y][x].moveLeft = true;
                    }
                }
            }
        }
    }

    /**
     * True when at least one non-empty square can move in the current direction; empty squares
     * carry flags too, which is why the value check is needed.
     */
    public boolean isMoveable() {
        boolean moveable = false;
        for (int y = totalCol - 1; y >= 0; y--) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].moveTop && move == Move.moveUp ||
                        squares[y][x].moveDown && move == Move.moveDown ||
                        squares[y][x].moveRight && move == Move.moveRight ||
                        squares[y][x].moveLeft && move == Move.moveLeft) {
                    if (squares[y][x].value > 0) {
                        moveable = true;
                    }
                }
            }
        }
        return moveable;
    }

    /**
     * True when no non-empty square can move in any direction, which the reset state treats as
     * game over. It reads the stored flags, so setMoveable must run first, as update does.
     */
    public boolean isDead() {
        boolean moveable = true;
        for (int y = totalCol - 1; y >= 0; y--) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].moveTop ||
                        squares[y][x].moveDown ||
                        squares[y][x].moveRight ||
                        squares[y][x].moveLeft) {
                    if (squares[y][x].value > 0) {
                        moveable = false;
                    }
                }
            }
        }
        return moveable;
    }

    /**
     * Angle of the drag in degrees from 0 up to 360, measured clockwise from +y, because atan2
     * receives deltaX first. For example, (0, 1) gives 0, (1, 0) gives 90, (0, -1) gives 180, and
     * (-1, 0) gives -90, which is shifted to 270.
     */
    public float getAngle(Vector2 touchDownLocation, Vector2 touchCurrentLocation) {
        float deltaX = touchCurrentLocation.x - touchDownLocation.x;
        float deltaY = touchCurrentLocation.y - touchDownLocation.y;
        float angle = (float) Math.toDegrees(Math.atan2(deltaX, deltaY));
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Marks every square of value 3 or less, empty ones included, as black. endClose then animates
     * their flip, and these values never appear in endScore's tiers, which start at 4.
     */
    public void endIt() {
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].value <= 3) {
                    squares[y][x].setState(Square.SquareState.black);
                }
            }
        }
    }

    /**
     * One animation step after the merge. Spawn tiles slide 0.2 cells per call and snap to
     * destRow/destCol when the next step would reach it, so entering from -1 to 0 takes about five
     * calls. Flip tiles advance flipSeconds by 0.1 and go idle at 1, about ten calls. The method
     * branches on move, which stays set until the reset state clears it, and the bounce begins
     * only once nothing is spawning or flipping.
     */
    public void spawnFlip() {
        boolean goToBounceState = true;
        float speed = .2f;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() == Square.SquareState.Spawn) {
                    goToBounceState = false;
                    if (move == Move.moveUp || move == Move.moveDown) {
                        if (squares[y][x].destRow > squares[y][x].oriRow + speed) {
                            squares[y][x].oriRow += speed;
                            if (squares[y][x].destRow <= squares[y][x].oriRow + speed) {
                                squares[y][x].oriRow = squares[y][x].destRow;
                                squares[y][x].setState(Square.SquareState.Iddle);
                            }
                        } else if (squares[y][x].destRow < squares[y][x].oriRow + speed) {
                            squares[y][x].oriRow -= speed;
                            if (squares[y][x].destRow >= squares[y][x].oriRow - speed) {
                                squares[y][x].oriRow = squares[y][x].destRow;
                                squares[y][x].setState(Square.SquareState.Iddle);
                            }
                        }
                    } else if (move == Move.moveRight || move == Move.moveLeft) {
                        if (squares[y][x].destCol > squares[y][x].oriCol + speed) {
                            squares[y][x].oriCol += speed;
                            if (squares[y][x].destCol <= squares[y][x].oriCol + speed) {
                                squares[y][x].oriCol = squares[y][x].destCol;
                                squares[y][x].setState(Square.SquareState.Iddle);
                            }
                        } else if (squares[y][x].destCol < squares[y][x].oriCol + speed) {
                            squares[y][x].oriCol -= speed;
                            if (squares[y][x].destCol >= squares[y][x].oriCol - speed) {
                                squares[y][x].oriCol = squares[y][x].destCol;
                                squares[y][x].setState(Square.SquareState.Iddle);
                            }
                        }
                    }
                } else if (squares[y][x].getState() == Square.SquareState.Flip) {
                    goToBounceState = false;
                    squares[y][x].flipSeconds += .1f;
                    if (squares[y][x].flipSeconds >= 1f) {
                        squares[y][x].setState(Square.SquareState.Iddle);
                    }
                }
            }
        }
        if (goToBounceState) {
            if (hightestValueUpdated) {
                bounceHighest();
                hightestValueUpdated = false;
            }
            state = BoardState.bounce;
        }

    }

    /**
     * Each Bounce tile's bounce value drops by 0.01 per call. When it reaches 0, one of the tile's
     * bounceTimes is used up and bounce restarts at 0.1, so each later cycle lasts about ten
     * calls. A tile goes idle once bounceTimes runs out, and with nothing bouncing the state
     * becomes reset.
     */
    public void bounceHighestValue() {
        boolean goToResetState = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() == Square.SquareState.Bounce) {
                    goToResetState = false;
                    squares[y][x].bounce -= .01f;
                    if (squares[y][x].bounce <= 0) {
                        squares[y][x].bounceTimes -= 1;
                        squares[y][x].bounce = .1f;
                        if (squares[y][x].bounceTimes <= 0) {
                            squares[y][x].setState(Square.SquareState.Iddle);
                        }
                    }
                }
            }
        }
        if (goToResetState) {
            state = BoardState.reset;
        }
    }

    /**
     * Advances the flip of each black tile by 0.1 per call until it reaches 1, about ten calls,
     * then hands over to the endScore state.
     */
    public void endClose() {
        boolean goCountScore = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() == Square.SquareState.black) {
                    if (squares[y][x].flipSeconds < 1f) {
                        squares[y][x].flipSeconds += .1f;
                        goCountScore = false;
                    }
                }
            }
        }
        if (goCountScore) {
            state = BoardState.endScore;
        }
    }

    /**
     * Recounts only when every square is idle; while anything animates it returns the last count
     * unchanged. It sums getScore for tiles at or above lowestValue, which is 4 during play, so 1s
     * and 3s add nothing, and it raises MainActivity.highScore when beaten. allIdle is left set as
     * a side effect.
     */
    public int getCurrentScore() {
        allIdle = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() != Square.SquareState.Iddle) {
                    allIdle = false;
                }
            }
        }

        if (allIdle) {
            currentScore = 0;
            for (int y = 0; y < totalCol; y++) {
                for (int x = 0; x < totalCol; x++) {
                    if ((squares[y][x].value >= lowestValue && squares[y][x].getState() == Square.SquareState.Iddle)) {
                        currentScore += squares[y][x].getScore();
                    }
                }
            }
            if(currentScore>MainActivity.highScore){
                MainActivity.highScore = currentScore;
            }
            return currentScore;
        } else {
            return currentScore;
        }
    }

    /**
     * One step of the final tally, run once per update in the endScore state. Idle tiles of the
     * current tier switch to flipScore and add their score once, since the new state stops them
     * matching again. The tier then waits while any of those flips is at or under 1, advancing
     * 0.05 per call, while every tile's floatingScore rises toward 0.6 at a slowly shrinking
     * speed.
     */
    public void endScore() {
        boolean goToNextValue = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].value == lowestValue && squares[y][x].getState() == Square.SquareState.Iddle) {
                    goToNextValue = false;
                    squares[y][x].setState(Square.SquareState.flipScore);
                    endScore += squares[y][x].getScore();
                } else if (squares[y][x].value == lowestValue && squares[y][x].getState() == Square.SquareState.flipScore && squares[y][x].flipSeconds <= 1f) {
                    squares[y][x].flipSeconds += .05f;
                    goToNextValue = false;
                }
                if (squares[y][x].floatingScore <= .6f) {
                    squares[y][x].floatingScore += squares[y][x].floatingSpeed;
                    if (squares[y][x].floatingSpeed > .002f) {
                        squares[y][x].floatingSpeed -= .0002f;
                    }
                }
            }
        }
        // A finished tier doubles lowestValue. Once lowestValue passes hightestValue and every
        // flipScore tile has floated to 0.6, the state becomes endAll. For example, hightestValue
        // 32 scores tiers 4, 8, 16 and 32 and stops at 64, while hightestValue 0 scores only the
        // 4s.
        if (goToNextValue) {
            if (lowestValue > hightestValue) {
                boolean endFloatingScore = true;
                for (int y = 0; y < totalCol; y++) {
                    for (int x = 0; x < totalCol; x++) {
                        if (squares[y][x].floatingScore < .6f && squares[y][x].getState() == Square.SquareState.flipScore) {
                            endFloatingScore = false;
                        }
                    }
                }
                if (endFloatingScore) {
                    state = BoardState.endAll;
                }
            } else {
                lowestValue *= 2;
            }
        }
    }

    /**
     * Starts the bounce on every tile equal to hightestValue, not only on the one just made.
     */
    public void bounceHighest() {
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].value == hightestValue) {
                    squares[y][x].setState(Square.SquareState.Bounce);
                }
            }
        }

    }

    /**
     * Clears the spawn marks of the finished move; the reset state calls this before the next
     * swipe.
     */
    public void resetRowCol() {
        for (int i = 0; i < 4; i++) {
            movedRow[i] = 0;
            movedCol[i] = 0;
        }
    }

    /**
     * Chooses uniformly among the rows marked in movedRow. It needs at least one mark, because
     * Array.get(0) on an empty Array throws.
     */
    public int getSpawnRow() {
        Array<Integer> temp = new Array<Integer>();
        for (int i = 0; i < 4; i++) {
            if (movedRow[i] == 1) {
                temp.add(i);
            }
        }
        temp.shuffle();
        return temp.get(0);
    }

    /**
     * Column counterpart of getSpawnRow, reading movedCol.
     */
    public int getSpawnCol() {
        Array<Integer> temp = new Array<Integer>();
        for (int i = 0; i < 4; i++) {
            if (movedCol[i] == 1) {
                temp.add(i);
            }
        }
        temp.shuffle();
        return temp.get(0);
    }

    /**
     * One animation step for tiles in the Move state. Each tile advances moveSpeed toward its
     * destination and, when the next step would reach it, snaps there and becomes Swap; the drag
     * position follows. For example, a tile dragged to column 1.4 and heading for 1 steps to 1.3,
     * 1.2 and 1.1, then snaps. When nothing is still moving, an all-idle board means nothing
     * actually moved, so the drag is undone; otherwise the swap state merges values.
     */
    public void moveSquares() {
        boolean goToSwapState = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() == Square.SquareState.Move) {
                    goToSwapState = false;
                    if (squares[y][x].moveRight && move == Move.moveRight) {
                        if (squares[y][x].destCol > squares[y][x].oriCol + moveSpeed) {
                            squares[y][x].oriCol += moveSpeed;
                        } else if (squares[y][x].destCol <= squares[y][x].oriCol + moveSpeed) {
                            squares[y][x].oriCol = squares[y][x].destCol;
                            squares[y][x].setState(Square.SquareState.Swap);
                            System.out.println("S");
                        }
                    }
                    if (squares[y][x].moveLeft && move == Move.moveLeft) {
                        if (squares[y][x].destCol < squares[y][x].oriCol - moveSpeed) {
                            squares[y][x].oriCol -= moveSpeed;
                        } else if (squares[y][x].destCol >= squares[y][x].oriCol - moveSpeed) {
                            squares[y][x].oriCol = squares[y][x].destCol;
                            squares[y][x].setState(Square.SquareState.Swap);
                        }
                    }
                    if (squares[y][x].moveDown && move == Move.moveDown) {
                        if (squares[y][x].destRow < squares[y][x].oriRow - moveSpeed) {
                            squares[y][x].oriRow -= moveSpeed;
                        } else if (squares[y][x].destRow >= squares[y][x].oriRow - moveSpeed) {
                            squares[y][x].oriRow = squares[y][x].destRow;
                            squares[y][x].setState(Square.SquareState.Swap);
                        }
                    }
                    if (squares[y][x].moveTop && move == Move.moveUp) {
                        if (squares[y][x].destRow > squares[y][x].oriRow + moveSpeed) {
                            squares[y][x].oriRow += moveSpeed;
                        } else if (squares[y][x].destRow <= squares[y][x].oriRow + moveSpeed) {
                            squares[y][x].oriRow = squares[y][x].destRow;
                            squares[y][x].setState(Square.SquareState.Swap);
                        }
                    }
                    squares[y][x].dragCol = squares[y][x].oriCol;
                    squares[y][x].dragRow = squares[y][x].oriRow;
                }
            }
        }
        if (goToSwapState) {
            if (isAllIddle()) {
                resetDrag();
            } else {
                state = BoardState.swap;
            }
        }
    }

    /**
     * True only when every square, empty ones included, is in the Iddle state.
     */
    public boolean isAllIddle() {
        boolean iddle = true;
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].getState() != Square.SquareState.Iddle) {
                    iddle = false;
                }
            }
        }
        return iddle;
    }

    /**
     * Advances the turn's state machine one step per call, and each state's method decides when to
     * leave that state. The swap state completes in a single call: it merges, places the next
     * number, and hands over to the spawn animation.
     */
    public void update(float delta) {
        if (state == BoardState.move) {
            checkMove();
        } else if (state == BoardState.swap) {
            swapAll();
            generateValue(1);
            state = BoardState.spawn;
        } else if (state == BoardState.spawn) {
            spawnFlip();
        } else if (state == BoardState.bounce) {
            bounceHighestValue();
        } else if (state == BoardState.reset) {
            // The reset state prepares the next turn in order: it draws the next number from the
            // merged board, clears the gesture, recomputes the flags and clears the spawn marks.
            // isDead then decides between another turn and the end sequence.
            nextNumber();
            move = null;
            firstTouch = true;
            setMoveable();
            resetRowCol();
            if (!isDead()) {
                state = BoardState.iddle;
            } else {
                state = BoardState.endMessage;
            }
            MainActivity.gameDone = true;
        } else if (state == BoardState.endClose) {
            endClose();
        } else if (state == BoardState.endScore) {
            endScore();
        }

    }

    /**
     * Handles a press according to state. In iddle, with every tile at rest, it records origin in
     * world coordinates through camera.unproject for checkDrag to measure from. endMessage moves
     * to the closing animation without requiring the screen to be touched. A tap at endAll is left
     * to PlayPage, which opens the submit page with endScore.
     */
    public void checkTouchDown(OrthographicCamera camera) {

            if (Gdx.input.isTouched() && state == BoardState.iddle && isAllIddle()) {
                Vector3 touchPos = new Vector3();
                touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                camera.unproject(touchPos);
                origin = new Vector2(touchPos.x, touchPos.y);
            } else if (state == BoardState.endMessage) {
                state = BoardState.endClose;
                endIt();
            }

    }

    /**
     * Once the finger has moved more than minRange from origin on either axis, the direction is
     * locked from the angle: up within 45 degrees of 0, right from 45 to 135, down from 135 to
     * 225, and left otherwise, so exactly 315 counts as left. The state then becomes drag. origin
     * must already have been set by checkTouchDown.
     */
    public void checkDrag(OrthographicCamera camera, float squareWidth, float squareHeight) {
        if (Gdx.input.isTouched() && state == BoardState.iddle && move == null && isAllIddle()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            this.touchPos = new Vector2(touchPos.x, touchPos.y);
            float angle = getAngle(origin, this.touchPos);
            // 2% of screenWidth; for example, 1080 gives 21.6 world units.
            float minRange = 2f * game.screenWidth / 100;
            if (origin.x - this.touchPos.x > minRange ||
                    origin.x - this.touchPos.x < -minRange ||
                    origin.y - this.touchPos.y > minRange ||
                    origin.y - this.touchPos.y < -minRange) {
                if (firstTouch) {
                    if (angle > 315 || angle >= 0 && angle < 45) {
                        move = Move.moveUp;
                    } else if (angle >= 45 && angle < 135) {
                        move = Move.moveRight;
                    } else if (angle >= 135 && angle < 225) {
                        move = Move.moveDown;
                    } else {
                        move = Move.moveLeft;
                    }
                    if (move != null) {
                        firstTouch = false;
                    }
                    if (state != BoardState.endMessage && state != BoardState.endAll && state != BoardState.move) {
                        state = BoardState.drag;
                    }
                }
            }

        }
        if (state == BoardState.drag) {
            if (distanceX >= -1 && distanceX <= 1 || distanceY >= -1 && distanceY <= 1) {
                Vector3 touchPos = new Vector3();
                touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                camera.unproject(touchPos);
                this.touchPos = new Vector2(touchPos.x, touchPos.y);
            }
            // Drag distance in squares, clamped to one square along the move direction
            distanceY = (this.touchPos.y - origin.y) / squareHeight;
            distanceX = (this.touchPos.x - origin.x) / squareWidth;
            // Past the allowed range, origin slides with the finger so the offset stays at its
            // limit and a reversal registers at once. For example, with moveRight and the finger
            // 1.3 squares out, the offset clamps to 1 and origin moves to one square behind the
            // touch, so pulling back 0.2 squares gives 0.8.
            if (move == Move.moveDown) {
                if (distanceY >= 0) {
                    distanceY = 0;
                    origin = new Vector2(touchPos.x, touchPos.y);
                }
                if (distanceY <= -1) {
                    distanceY = -1;
                    origin = new Vector2(touchPos.x, touchPos.y + squareHeight);
                }
                dragY = distanceY;
                dragX = 0;
            } else if (move == Move.moveUp) {
                if (distanceY >= 1) {
                    distanceY = 1;
                    origin = new Vector2(touchPos.x, touchPos.y - squareHeight);
                } else if (distanceY <= 0) {
                    distanceY = 0;
                    origin = new Vector2(touchPos.x, touchPos.y);
                }
                dragY = distanceY;
                dragX = 0;
            } else if (move == Move.moveRight) {
                if (distanceX >= 1) {
                    distanceX = 1;
                    origin = new Vector2(touchPos.x - squareWidth, touchPos.y);
                } else if (distanceX <= 0) {
                    distanceX = 0;
                    origin = new Vector2(touchPos.x, touchPos.y);
                }
                dragX = distanceX;
                dragY = 0;
            } else if (move == Move.moveLeft) {
                if (distanceX >= 0) {
                    distanceX = 0;
                    origin = new Vector2(touchPos.x, touchPos.y);
                } else if (distanceX <= -1) {
                    distanceX = -1;
                    origin = new Vector2(touchPos.x + squareWidth, touchPos.y);
                }
                dragX = distanceX;
                dragY = 0;
            }
            // Applies the new offsets to every tile that can move this way.
            moveDragged();
        }
    }

    /**
     * Puts every non-empty tile whose flag matches move into the Drag state and offsets its drawn
     * position by dragX or dragY from oriRow/oriCol, which stay at rest until the move is
     * committed.
     */
    public void moveDragged() {
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                if (squares[y][x].value > 0) {
                    if (move == Move.moveUp && squares[y][x].moveTop || squares[y][x].moveDown && move == Move.moveDown) {
                        squares[y][x].setState(Square.SquareState.Drag);
                        squares[y][x].dragRow = squares[y][x].oriRow + dragY;
                        squares[y][x].dragCol = squares[y][x].oriCol;
                    } else if (move == Move.moveRight && squares[y][x].moveRight || squares[y][x].moveLeft && move == Move.moveLeft) {
                        squares[y][x].setState(Square.SquareState.Drag);
                        squares[y][x].dragCol = squares[y][x].oriCol + dragX;
                        squares[y][x].dragRow = squares[y][x].oriRow;
                    }
                }
            }
        }

    }

    /**
     * Snaps every tile back to its resting position, idles it, clears its flags with
     * setMoveable(false) and recomputes them, then waits for a fresh gesture. It runs when a drag
     * is released short and when a committed move moved nothing.
     */
    public void resetDrag() {
        for (int y = 0; y < totalCol; y++) {
            for (int x = 0; x < totalCol; x++) {
                squares[y][x].dragCol = squares[y][x].oriCol;
                squares[y][x].dragRow = squares[y][x].oriRow;
                squares[y][x].setState(Square.SquareState.Iddle);
                squares[y][x].setMoveable(false);
            }
        }
        setMoveable();

        move = null;
        firstTouch = true;
        state = BoardState.iddle;
    }

    public void checkTouchUp() {
        if (state == BoardState.drag) {
            // A drag of at least half a square commits the move, otherwise it snaps back
            if (dragY >= .5f || dragY <= -.5f ||
                    dragX >= .5f || dragX <= -.5f) {
                // For example, dragX -0.6 commits a left move and hands the tiles to moveSquares,
                // while -0.4 snaps them back.
                setDestRowCol();
                state = BoardState.move;
            } else {
                resetDrag();

            }
        }
    }

    /**
     * update calls this in the move state; each call is one step of moveSquares.
     */
    public void checkMove() {
        moveSquares();
    }
}
