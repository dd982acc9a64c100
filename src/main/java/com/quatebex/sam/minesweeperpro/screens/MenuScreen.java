/*
 * Runs the main menu as a libGDX screen. show builds a fresh MenuStage, hands input and the back
 * key to it, and copies the light preference colour as the clear colour. render clears the screen,
 * then draws and updates the stage, then advances the shared tween manager.
 */
package com.quatebex.sam.minesweeperpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.stages.menu.MenuStage;

public class MenuScreen implements Screen {

    MinesweeperPro game;
    MenuStage stage;

    float bgR = 0, bgG = 0, bgB = 0;

    public MenuScreen(MinesweeperPro game) {
        this.game = game;
    }

    @Override
    public void show() {
        // Built in show rather than the constructor, so each visit gets a new stage. The last
        // visit's stage is released first.
        if (stage != null) stage.dispose();
        stage = new MenuStage(game);

        // The colour is read only here, so a colour changed elsewhere shows up on the next visit
        // to the menu.
        bgR = game.getPrefs().COLOR_LIGHT.r;
        bgG = game.getPrefs().COLOR_LIGHT.g;
        bgB = game.getPrefs().COLOR_LIGHT.b;

        Gdx.input.setInputProcessor(stage);
        // Keeps the Android back key from being handled by the system, so the stage receives it as
        // a key event.
        Gdx.input.setCatchBackKey(true);

        game.getGameManager().setAllowOrientationChance(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(bgR, bgG, bgB, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.draw();
        stage.act(delta);

        Assets.tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {
        stage.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Relies on show having run, since the stage is only created there.
        stage.dispose();
    }
}
