package com.quatebex.sam.minesweeperpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;

/**
 * The shape of MenuScreen for the side screens: a fresh stage on each show, cleared to the light
 * preference colour, resize handed to the stage's own layout.
 */
abstract class StageScreen<S extends Stage> extends ScreenAdapter {

    MinesweeperPro game;
    S stage;

    StageScreen(MinesweeperPro game) {
        this.game = game;
    }

    /**
     * Called on every show, so each stage must be buildable more than once.
     */
    abstract S createStage();

    abstract void resizeStage(int width, int height);

    @Override
    public void show() {
        // A stage left from an earlier show is disposed before it is replaced, so nothing carries
        // over between visits.
        if (stage != null) stage.dispose();
        stage = createStage();
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(game.getPrefs().COLOR_LIGHT.r, game.getPrefs().COLOR_LIGHT.g, game.getPrefs().COLOR_LIGHT.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw comes before act, as in GameScreen. Tweens advance after the stage.
        stage.draw();
        stage.act(delta);

        Assets.tweenManager.update(delta);
    }

    @Override
    public void resize(int width, int height) {
        resizeStage(width, height);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
