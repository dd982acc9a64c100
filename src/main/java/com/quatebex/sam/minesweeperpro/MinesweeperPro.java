/*
 * Entry point of the game: the constructor builds the preferences and the GameManager and attaches
 * the platform listener. create then builds the four reusable screens once and starts on a splash
 * screen, and the view methods switch between them.
 */
package com.quatebex.sam.minesweeperpro;

import com.badlogic.gdx.Game;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.screens.AboutScreen;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.screens.SettingsScreen;
import com.quatebex.sam.minesweeperpro.screens.SplashScreen;
import com.quatebex.sam.minesweeperpro.screens.StatsScreen;
import com.quatebex.sam.minesweeperpro.utils.GameEventListener;
import com.quatebex.sam.minesweeperpro.utils.MinesweeperPreferences;

public class MinesweeperPro extends Game {
    MenuScreen menuScreen;
    SettingsScreen settingsScreen;
    StatsScreen statsScreen;
    AboutScreen aboutScreen;

    MinesweeperPreferences preferences;

    GameManager gameManager;

    public GameManager getGameManager() {
        return gameManager;
    }

    public MinesweeperPro(GameEventListener gameListener) {
        preferences = new MinesweeperPreferences();
        gameManager = new GameManager();
        gameManager.setGameEventListener(gameListener);
        gameManager.setPreferences(preferences);
    }

    @Override
    public void create() {
        menuScreen = new MenuScreen(this);
        settingsScreen = new SettingsScreen(this);
        statsScreen = new StatsScreen(this);
        aboutScreen = new AboutScreen(this);
        // The splash screen is made fresh and not kept in a field, unlike the others.
        setScreen(new SplashScreen(this));
    }

    public MinesweeperPreferences getPrefs() {
        return preferences;
    }

    /**
     * Only this switch resets the game state, to MENU; the other view methods leave it as it is.
     */
    public void viewMenuScreen() {
        gameManager.setGameState(GameState.MENU);
        setScreen(menuScreen);
    }

    public void viewSettingsScreen() {
        setScreen(settingsScreen);
    }

    public void viewStatsScreen() {
        setScreen(statsScreen);
    }

    public void viewAboutScreen() {
        setScreen(aboutScreen);
    }

    @Override
    public void render() {
        // Game's render draws the current screen, so this override adds nothing beyond it.
        super.render();
    }
}
