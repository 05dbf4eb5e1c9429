/*
 * Holds the drawing and animation data for one numbered tile: float origin, destination and drag
 * positions so it can sit between cells, per-state effect counters, and movement flags. setState
 * clears the counters of the state being left, and getScore converts the tile value to points.
 */
package com.dalvilin.fours.board;

public class Square {
    private SquareState state;
    public float oriRow, oriCol;
    public float destRow, destCol;
    public float dragRow, dragCol;
    public float flipSeconds = 0.0f;
    public float bounce = 0.1f;
    public float bounceTimes = 2.0f;
    public float floatingScore;
    public float floatingSpeed;
    public boolean moveLeft, moveRight, moveTop, moveDown;
    public int value;

    public Square(int _value){
        this.value = _value;
    }

    public SquareState getState(){
        return this.state;
    }

    /**
     * Resets the counters of the state being left, not the one entered. Leaving Iddle resets them
     * all and sets floatingSpeed to 0.02, leaving Flip or black resets flipSeconds, and leaving
     * Bounce resets bounce and bounceTimes. While state is still null after construction, nothing
     * resets.
     */
    public void setState(SquareState _state){
        if(this.state == SquareState.Iddle){
            flipSeconds = 0.0f;
            bounce = 0.1f;
            bounceTimes = 2.0f;
            floatingScore = 0.0f;
            floatingSpeed = 0.02f;
        }else if(this.state == SquareState.Flip || this.state == SquareState.black){
            flipSeconds = 0.0f;
        }else if(this.state == SquareState.Bounce){
            bounce = 0.1f;
            bounceTimes = 2.0f;
        }
        this.state = _state;
    }

    public void setMoveable(boolean moveable){
        moveLeft = moveable;
        moveRight = moveable;
        moveTop = moveable;
        moveDown = moveable;
    }

    /**
     * Maps 1 to Iddle and every other number to Swap.
     */
    public static SquareState numToState(int num) {
        SquareState state;
        switch (num){
            case 1: state = SquareState.Iddle;
            break;
            default: state = SquareState.Swap;
        }
        return state;
    }

    /**
     * Listed values from 8 to 16384 score the value squared over four, so each doubling multiplies
     * the score by four; e.g. 64 gives 4096/4 = 1024. Any other value, such as 4, keeps the
     * default of 4.
     */
    public int getScore() {
        int score = 4;
        if(value == 8){
            score = 16;
        }else if(value == 16){
            score = 64;
        }else if(value == 32){
            score = 256;
        }else if(value == 64){
            score = 1024;
        }else if(value == 128){
            score = 4096;
        }else if(value == 256){
            score = 16384;
        }else if(value == 512){
            score = 65536;
        }else if(value == 1024){
            score = 262144;
        }else if(value == 2048){
            score = 1048576;
        }else if(value == 4096){
            score = 4194304;
        }else if(value == 8192){
            score = 16777216;
        }else if(value == 16384){
            score = 67108864;
        }
        return score;
    }

    /**
     * Sets origin and destination to the same cell, leaving no pending movement.
     */
    public void setRowCol(int row, int col){
        this.destRow = oriRow = row;
        this.destCol = oriCol = col;
    }

    public enum SquareState{
        Iddle,
        Swap,
        Move,
        Drag,
        Flip,
        Bounce,
        Spawn,
        Jump,
        black,
        flipScore;
    }
}
