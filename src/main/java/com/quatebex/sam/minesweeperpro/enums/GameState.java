/*
 * Four states the game can be in, from menu to game over.
 */
package com.quatebex.sam.minesweeperpro.enums;

public enum GameState {
    MENU, IDLE, GAME, GAME_OVER;
}
