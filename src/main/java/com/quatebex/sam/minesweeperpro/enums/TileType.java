/*
 * Tile faces; ZERO to EIGHT have ordinals equal to their counts.
 */
package com.quatebex.sam.minesweeperpro.enums;

public enum TileType {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, MINE, HIDDEN;
}
