/*
 * Starts the game on the LWJGL3 desktop backend. It builds the window settings and hands them,
 * together with the game built around a desktop event listener, to the application.
 */
package com.quatebex.sam.minesweeperpro.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;

/**
 * Desktop start: a 1280x720 window at 60 fps.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Minesweeper");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MinesweeperPro(new DesktopGameEventListener()), config);
    }
}
