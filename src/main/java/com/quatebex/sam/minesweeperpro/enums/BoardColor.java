/*
 * Names six board colour options: red, blue, green, lime, pink, grey.
 */
package com.quatebex.sam.minesweeperpro.enums;

public enum BoardColor {
    RED, BLUE, GREEN, LIME, PINK, GREY;
}
