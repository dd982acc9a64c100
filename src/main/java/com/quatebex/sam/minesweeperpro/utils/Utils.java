/*
 * Declares an empty utility class with no fields or methods.
 */
package com.quatebex.sam.minesweeperpro.utils;

public class Utils {

}
