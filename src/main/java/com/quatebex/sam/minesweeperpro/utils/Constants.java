package com.quatebex.sam.minesweeperpro.utils;

/**
 * Reference resolution the layout is designed for; label font scales are computed relative to
 * APP_WIDTH.
 */
public class Constants {
	
	// Size of screen
	public static final int APP_WIDTH = 1920;
	public static final int APP_HEIGHT = 1080;
	
	// Sizes of buttons
	public static final int FLAG_BUTTON_WIDTH = 240;
	
}
