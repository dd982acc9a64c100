/*
 * Runs one round of play. show builds the board stage and the overlay stage, gives the overlay the
 * board's camera at the chosen zoom, and routes input through a multiplexer; render clears, draws
 * and ticks both stages each frame. The game manager holds the shared state: show resets it to
 * IDLE, and render adds frame time to its timer only while it is in GAME. Orientation changes are
 * turned off for the length of the round, and escape or back returns to the menu.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.stages.OverlayStage;
import com.quatebex.sam.minesweeperpro.stages.game.GameStage;

/**
 * One game: the board stage under the overlay of time, mines, flag sidebar and reset button.
 */
public class GameScreen extends ScreenAdapter {

    MinesweeperPro game;
    GameStage stage;
    OverlayStage overlayStage;

    /**
     * Camera zoom applied on each show; TestGame starts games with 1.
     */
    float zoom;

    public GameScreen(MinesweeperPro game, float zoom) {
        this.game = game;
        this.zoom = zoom;
    }

    @Override
    public void show() {
        // Board.click ignores clicks in MENU; the first open moves IDLE on to GAME.
        game.getGameManager().setGameState(GameState.IDLE);

        // Both stages are built anew on every show, so a screen shown again starts from a fresh
        // board.
        stage = new GameStage(game, this);
        overlayStage = new OverlayStage(game);

        // The overlay gets the board camera only after the zoom is set, so both work from the same
        // zoomed camera.
        OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
        camera.zoom = zoom;
        overlayStage.setGameCamera(camera);

        // The overlay comes first so its flag and reset buttons win, then pan and pinch, then the
        // tiles.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keyCode) {
                // Returning false lets any other key fall through the multiplexer to the overlay,
                // the gesture detector and the board.
                if (keyCode != Input.Keys.BACK && keyCode != Input.Keys.ESCAPE) return false;
                game.viewMenuScreen();
                return true;
            }
        }, overlayStage, new GestureDetector(stage), stage));
        // Stops the Android back key from closing the app, so the handler above receives it
        // instead.
        Gdx.input.setCatchBackKey(true);

        // Turned back on at the menu, where StartTest sees the listener get true.
        game.getGameManager().setAllowOrientationChance(false);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(game.getPrefs().COLOR_DARK_GREY.r, game.getPrefs().COLOR_DARK_GREY.g, game.getPrefs().COLOR_DARK_GREY.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Only a round in progress is timed: IDLE before the first open and GAME_OVER after the
        // end leave the timer alone.
        if (game.getGameManager().getGameState() == GameState.GAME) {
            game.getGameManager().timer += delta;
        }

        // The overlay is drawn after the board so it sits on top of the tiles.
        stage.draw();
        stage.act(delta);
        overlayStage.draw();
        overlayStage.act(delta);

        Assets.tweenManager.update(delta);
    }

    public OverlayStage getOverlayStage() {
        return overlayStage;
    }

    public void showStats(int threeBV, int numClicks, boolean won) {
        overlayStage.showStats(threeBV, numClicks, won);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres each stage's camera on every resize.
        stage.getViewport().update(width, height, true);
        overlayStage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        overlayStage.dispose();
    }
}
