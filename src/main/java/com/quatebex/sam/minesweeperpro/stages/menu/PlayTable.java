/*
 * A menu panel of four difficulty buttons that either start a game or open a custom-setup dialog,
 * and slide on or off screen when toggled. The constructor builds one tinted background drawable,
 * makes every button style share it, lays the buttons out in one row and attaches their listeners.
 * resize rebuilds the layout as a row in landscape or a column in portrait and rescales the
 * labels. toggle tweens the table between an off-screen and an on-screen position through
 * Assets.tweenManager and flips the showing flag that isShowing reports.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.accessors.TableAccessor;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.utils.Constants;

public class PlayTable extends Table {
    /**
     * True after an odd number of toggle calls; it decides which way the next slide goes.
     */
    boolean showing = false;
    MinesweeperPro game;
    /**
     * All four button styles point to this one drawable, so it must exist before getButtonInStyle
     * runs.
     */
    SpriteDrawable upDrawable;
    TextButton begBtn, intBtn, expBtn, cusBtn;

    public PlayTable(MinesweeperPro game) {
        this.game = game;
        TextureAtlas textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);
        // Each cell is one sixth by one twelfth of the longer screen side, plus 10 padding; a
        // 1920x1080 screen gives 320x160 cells.
        defaults().size(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 6f, Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 12f).pad(10);
        Sprite up = textureAtlas.createSprite("menu/background");
        // The atlas background is tinted with the board colour from prefs, so the buttons match
        // the board.
        up.setColor(game.getPrefs().getBoardColor());
        upDrawable = new SpriteDrawable(up);
        begBtn = getButtonInStyle("Beginner");
        intBtn = getButtonInStyle("Intermediate");
        expBtn = getButtonInStyle("Expert");
        cusBtn = getButtonInStyle("Custom");
        add(begBtn);
        add(intBtn);
        add(expBtn);
        add(cusBtn);
        setupListeners();
    }

    private TextButton getButtonInStyle(String text) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = Assets.skin.getFont("font24");
        style.up = upDrawable;
        style.pressedOffsetX = 5;
        style.pressedOffsetY = -5;
        TextButton button = new TextButton(text, style);
        // Label scale is half the ratio of the longer screen side to Constants.APP_WIDTH; when
        // that side equals APP_WIDTH the scale is 0.5.
        button.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);
        return button;
    }

    public void resize(int width, int height) {
        // Clearing first drops the old cells, so the buttons are not added a second time.
        clear();
        begBtn.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);
        intBtn.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);
        expBtn.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);
        cusBtn.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);
        // Landscape keeps all four in one row; portrait ends each cell's row, stacking them in a
        // column.
        if (width > height) {
            add(begBtn);
            add(intBtn);
            add(expBtn);
            add(cusBtn);
        } else {
            add(begBtn).row();
            add(intBtn).row();
            add(expBtn).row();
            add(cusBtn).row();
        }
    }

    private void setupListeners() {
        begBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Beginner is a 9 by 9 board with 10 mines; the game manager fields are assigned
                // before the GameScreen is built.
                game.getGameManager().startMines = 10;
                game.getGameManager().width = 9;
                game.getGameManager().height = 9;
                game.getGameManager().setDifficulty(Difficulty.BEGINNER);
                game.setScreen(new GameScreen(game, 1f));
            }
        });
        intBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getGameManager().startMines = 40;
                game.getGameManager().width = 16;
                game.getGameManager().height = 16;
                game.getGameManager().setDifficulty(Difficulty.INTERMEDIATE);
                game.setScreen(new GameScreen(game, 1f));
            }
        });
        expBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getGameManager().startMines = 99;
                game.getGameManager().width = 30;
                game.getGameManager().height = 16;
                game.getGameManager().setDifficulty(Difficulty.EXPERT);
                game.setScreen(new GameScreen(game, 1f));
            }
        });
        cusBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Custom does not switch screens; it shows a dialog on the stage this table
                // belongs to.
                new CustomDialog(game).show(getStage());
            }
        });
    }

    public void toggle() {
        // In portrait the table slides horizontally: hidden, it starts one screen width to the
        // right and moves to the centre; showing, it moves from the centre to one width left.
        if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            Tween.set(this, TableAccessor.POSITION).target(showing ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f + Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f).start(Assets.tweenManager);
            Tween.to(this, TableAccessor.POSITION, 0.5f).target(!showing ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f - Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f).start(Assets.tweenManager);
        } else {
            // In landscape it slides vertically: hidden, it starts one screen height below
            // height/2.5 and rises to it; showing, it rises from there to one height above.
            Tween.set(this, TableAccessor.POSITION).target(Gdx.graphics.getWidth() / 2, showing ? Gdx.graphics.getHeight() / 2.5f : Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight()).start(Assets.tweenManager);
            Tween.to(this, TableAccessor.POSITION, 0.5f).target(Gdx.graphics.getWidth() / 2, showing ? Gdx.graphics.getHeight() / 2.5f + Gdx.graphics.getHeight() : Gdx.graphics.getHeight() / 2.5f).start(Assets.tweenManager);
        }
        showing = !showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
