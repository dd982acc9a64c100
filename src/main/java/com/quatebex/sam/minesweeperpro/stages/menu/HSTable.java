/*
 * Shows Beginner, Intermediate and Expert buttons that each open the game manager's leaderboard
 * for that difficulty. The constructor builds the buttons on one shared tinted background, and
 * resize re-lays them out as a row or a column depending on orientation. toggle slides the whole
 * table on or off screen through the tween engine, and the showing flag records which way it last
 * went. The slide only moves while Assets.tweenManager is being updated.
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
import com.quatebex.sam.minesweeperpro.utils.Constants;

public class HSTable extends Table {

    /**
     * Flipped on every toggle; false at first, so the first toggle slides the table in.
     */
    boolean showing = false;

    MinesweeperPro game;

    /**
     * A single drawable is the up background for all three buttons, so it must exist before
     * getButtonInStyle runs.
     */
    SpriteDrawable upDrawable;

    TextButton begBtn, intBtn, expBtn;

    public HSTable(final MinesweeperPro game) {
        super();

        this.game = game;

        TextureAtlas atlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);

        // setup buttons
        defaults().size(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/6f, Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())/12f).pad(10f);
        // The cell defaults set just above apply to the add calls below: each button cell is a
        // sixth by a twelfth of the longer screen side, with 10 padding.
        Sprite sprite = atlas.createSprite("menu/background");
        sprite.setColor(game.getPrefs().getBoardColor());
        upDrawable = new SpriteDrawable(sprite);

        begBtn = getButtonInStyle("Beginner");
        intBtn = getButtonInStyle("Intermediate");
        expBtn = getButtonInStyle("Expert");

        add(begBtn);
        add(intBtn);
        add(expBtn);

        setupListeners();
    }

    /**
     * The style has no down drawable, so a press only shifts the label 5 right and 5 down.
     */
    private TextButton getButtonInStyle(String text) {
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Assets.skin.getFont("font24");

        textButtonStyle.up = upDrawable;

        textButtonStyle.pressedOffsetX = 5;
        textButtonStyle.pressedOffsetY = -5;

        TextButton button = new TextButton(text, textButtonStyle);

        button.getLabel().setFontScale(0.5f * Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / Constants.APP_WIDTH);

        return button;
    }

    /**
     * Clears the cells and re-adds the same buttons: side by side when wider than tall, or else
     * stacked one per row with padding of a fortieth of the screen height (48 on a 1920-high
     * screen). Font scales come from Gdx.graphics, not from the arguments.
     */
    public void resize(int width, int height) {
        clear();

        begBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 0.5f / Constants.APP_WIDTH);
        intBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 0.5f / Constants.APP_WIDTH);
        expBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 0.5f / Constants.APP_WIDTH);

        if(width > height) {
            add(begBtn);
            add(intBtn);
            add(expBtn);
        } else {
            add(begBtn).pad(Gdx.graphics.getHeight()/40f).row();
            add(intBtn).pad(Gdx.graphics.getHeight()/40f).row();
            add(expBtn).pad(Gdx.graphics.getHeight()/40f);
        }

    }

    private void setupListeners() {
        begBtn.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                game.getGameManager().displayLeaderboard(Difficulty.BEGINNER);
            }
        });

        intBtn.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                game.getGameManager().displayLeaderboard(Difficulty.INTERMEDIATE);
            }
        });

        expBtn.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                game.getGameManager().displayLeaderboard(Difficulty.EXPERT);
            }
        });
    }

    /**
     * Portrait slides the table horizontally and landscape slides it vertically. Each branch jumps
     * to a start point with Tween.set, then animates over 0.5 s with Tween.to.
     */
    public void toggle() {
        // Portrait on a 1080x1920 screen at y 768: when hidden it jumps to x 1620 and slides to
        // 540; when showing it slides from 540 to -540, so it enters from the right and leaves to
        // the left.
        if(Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            Tween.set(this, TableAccessor.POSITION)
                    .target(showing ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f + Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f)
                    .start(Assets.tweenManager);

            Tween.to(this, TableAccessor.POSITION, 0.5f)
                    .target(!showing ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f - Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f)
                    .start(Assets.tweenManager);
        } else {
            // Landscape on a 1920x1080 screen at x 960: when hidden it jumps to y -648 and rises
            // to 432; when showing it goes from 432 to 1512, so it comes in from below and leaves
            // through the top. The integer division in x drops the half pixel on odd widths.
            Tween.set(this, TableAccessor.POSITION)
                    .target(Gdx.graphics.getWidth()/2, showing ? Gdx.graphics.getHeight() / 2.5f : Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight())
                    .start(Assets.tweenManager);

            Tween.to(this, TableAccessor.POSITION, 0.5f)
                    .target(Gdx.graphics.getWidth()/2, showing ? Gdx.graphics.getHeight() / 2.5f + Gdx.graphics.getHeight() : Gdx.graphics.getHeight() / 2.5f)
                    .start(Assets.tweenManager);
        }
        // The flag is flipped only after both tweens are queued, because their targets read the
        // old value; isShowing reports the new state at once, even while the slide is still
        // running.
        showing = !showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
