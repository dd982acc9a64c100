/*
 * Builds the stats screen as a scene2d stage. The constructor reads every count from the game's
 * preferences once and fills overallTable and playerTable with StatsItem rows, so the figures stay
 * as they were at construction. resize() then places the two tables in mainTable, side by side or
 * stacked depending on orientation; until it runs, mainTable is empty. The six high-score buttons
 * switch to a HighscoresScreen, act() slowly rotates a faded icon behind everything, and Back or
 * Escape returns to the menu.
 */
package com.quatebex.sam.minesweeperpro.stages.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.HighscoresScreen;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

/**
 * Stats screen with two grids: overall totals (overallTable) and the active profile
 * (playerTable). Each has a high-score button per difficulty.
 */
public class StatsStage extends Stage {
    /**
     * Kept for the button listeners, key handling and the background tint in resize().
     */
    MinesweeperPro game;

    TextureAtlas textureAtlas;
    Image mineImage;
    CustomLabel titleLabel;
    Table mainTable;

    Table overallTable, playerTable;

    CustomLabel overallLabel, playerLabel;

    /**
     * Indexes 0 to 2 open the overall high scores for beginner, intermediate and expert, and 3 to
     * 5 do the same for the active profile. The buttons are created before the rows that hold
     * them.
     */
    Button[] hsButtons = new Button[6];

    public StatsStage(final MinesweeperPro game) {
        this.game = game;

        // AssetManager.get throws unless these assets are already loaded, so this stage must be
        // built after loading finishes.
        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);
        mineImage = new Image(Assets.manager.get("img/icon.png", Texture.class));
        // Matches the landscape branch of resize(): a square 1.5 times the screen height, centered
        // horizontally with its center on the bottom edge. Setting the origin to its center makes
        // rotateBy spin it in place.
        mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
        mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
        mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
        mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

        titleLabel = new CustomLabel("STATS", "dark");
        titleLabel.resizeAsTitle();
        titleLabel.setAlignment(Align.center);

        mainTable = new Table();
        // This padding around each cell also separates the two tables in either layout.
        mainTable.defaults().pad(10);

        overallTable = new Table(Assets.skin);
        // Row height is 4% of the longer screen side, for example 76.8 on a 1080x1920 screen.
        overallTable.defaults().height(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.04f);

        playerTable = new Table(Assets.skin);
        playerTable.defaults().height(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.04f);

        overallLabel = new CustomLabel("Overall", "dark");
        overallLabel.resizeAsH2();

        for (int i = 0; i < hsButtons.length; i++) {
            hsButtons[i] = new Button(Assets.skin);
        }

        //overallTable
        overallTable.add(new StatsItem(overallLabel, new CustomLabel("BEGINNER", "dark"), new CustomLabel("INTERMEDIATE", "dark"), new CustomLabel("EXPERT", "dark"))).row();


        // This row holds buttons instead of labels, which makes StatsItem give its cells a fixed
        // height.
        overallTable.add(new StatsItem(new CustomLabel("High scores", "dark"), hsButtons[0], hsButtons[1], hsButtons[2])).row();

        // Passing false reads the overall totals; the player table passes true to read the active
        // profile's counts.
        overallTable.add(new StatsItem(new CustomLabel("Games Played", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(false, Difficulty.BEGINNER) + "", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(false, Difficulty.INTERMEDIATE) + "", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(false, Difficulty.EXPERT) + "", "dark"))).row();

        overallTable.add(new StatsItem(new CustomLabel("Games Won", "dark"), new CustomLabel(game.getPrefs().getGamesWon(false, Difficulty.BEGINNER) + "", "dark"), new CustomLabel(game.getPrefs().getGamesWon(false, Difficulty.INTERMEDIATE) + "", "dark"), new CustomLabel(game.getPrefs().getGamesWon(false, Difficulty.EXPERT) + "", "dark"))).row();

        // The 100f factor makes the division floating point, so 3 wins from 4 games shows 75.00%.
        // Zero games played gives 0/0, which formats as NaN% instead of throwing.
        overallTable.add(new StatsItem(new CustomLabel("Percentage", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(false, Difficulty.BEGINNER) / game.getPrefs().getGamesPlayed(false, Difficulty.BEGINNER)))) + "%", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(false, Difficulty.INTERMEDIATE) / game.getPrefs().getGamesPlayed(false, Difficulty.INTERMEDIATE)))) + "%", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(false, Difficulty.EXPERT) / game.getPrefs().getGamesPlayed(false, Difficulty.EXPERT)))) + "%", "dark"))).row();

        // A stored lowest value of 999 is shown as NaN instead of a number. The ternary mixes int
        // and String, so appending "" turns whichever branch is picked into text.
        overallTable.add(new StatsItem(new CustomLabel("Lowest 3BV", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.BEGINNER, false) != 999) ? game.getPrefs().getLowest3BV(Difficulty.BEGINNER, false) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.INTERMEDIATE, false) != 999) ? game.getPrefs().getLowest3BV(Difficulty.INTERMEDIATE, false) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.EXPERT, false) != 999) ? game.getPrefs().getLowest3BV(Difficulty.EXPERT, false) : "NaN") + "", "dark")

        )).row();

        // The same display rule applies here to a stored highest value of -1.
        overallTable.add(new StatsItem(new CustomLabel("Highest 3BV", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.BEGINNER, false) != -1) ? game.getPrefs().getHighest3BV(Difficulty.BEGINNER, false) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.INTERMEDIATE, false) != -1) ? game.getPrefs().getHighest3BV(Difficulty.INTERMEDIATE, false) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.EXPERT, false) != -1) ? game.getPrefs().getHighest3BV(Difficulty.EXPERT, false) : "NaN") + "", "dark")

        )).row();

        //playerTable
        playerLabel = new CustomLabel(game.getPrefs().getActiveProf(), "dark");
        playerLabel.resizeAsH2();

        // The active profile's name heads this table in place of Overall.
        playerTable.add(new StatsItem(playerLabel, new CustomLabel("BEGINNER", "dark"), new CustomLabel("INTERMEDIATE", "dark"), new CustomLabel("EXPERT", "dark"))).row();

        playerTable.add(new StatsItem(new CustomLabel("High scores", "dark"), hsButtons[3], hsButtons[4], hsButtons[5])).row();

        playerTable.add(new StatsItem(new CustomLabel("Games Played", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(true, Difficulty.BEGINNER) + "", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(true, Difficulty.INTERMEDIATE) + "", "dark"), new CustomLabel(game.getPrefs().getGamesPlayed(true, Difficulty.EXPERT) + "", "dark"))).row();

        playerTable.add(new StatsItem(new CustomLabel("Games Won", "dark"), new CustomLabel(game.getPrefs().getGamesWon(true, Difficulty.BEGINNER) + "", "dark"), new CustomLabel(game.getPrefs().getGamesWon(true, Difficulty.INTERMEDIATE) + "", "dark"), new CustomLabel(game.getPrefs().getGamesWon(true, Difficulty.EXPERT) + "", "dark"))).row();

        // Same float division as the overall table, so a profile with no games played shows NaN%.
        playerTable.add(new StatsItem(new CustomLabel("Percentage", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(true, Difficulty.BEGINNER) / game.getPrefs().getGamesPlayed(true, Difficulty.BEGINNER)))) + "%", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(true, Difficulty.INTERMEDIATE) / game.getPrefs().getGamesPlayed(true, Difficulty.INTERMEDIATE)))) + "%", "dark"),
                new CustomLabel((String.format("%.2f", (100f * game.getPrefs().getGamesWon(true, Difficulty.EXPERT) / game.getPrefs().getGamesPlayed(true, Difficulty.EXPERT)))) + "%", "dark"))).row();

        playerTable.add(new StatsItem(new CustomLabel("Lowest 3BV", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.BEGINNER, true) != 999) ? game.getPrefs().getLowest3BV(Difficulty.BEGINNER, true) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.INTERMEDIATE, true) != 999) ? game.getPrefs().getLowest3BV(Difficulty.INTERMEDIATE, true) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getLowest3BV(Difficulty.EXPERT, true) != 999) ? game.getPrefs().getLowest3BV(Difficulty.EXPERT, true) : "NaN") + "", "dark")

        )).row();

        playerTable.add(new StatsItem(new CustomLabel("Highest 3BV", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.BEGINNER, true) != -1) ? game.getPrefs().getHighest3BV(Difficulty.BEGINNER, true) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.INTERMEDIATE, true) != -1) ? game.getPrefs().getHighest3BV(Difficulty.INTERMEDIATE, true) : "NaN") + "", "dark"),
                new CustomLabel(((game.getPrefs().getHighest3BV(Difficulty.EXPERT, true) != -1) ? game.getPrefs().getHighest3BV(Difficulty.EXPERT, true) : "NaN") + "", "dark")

        )).row();


        // The order of adding sets the drawing order: the icon at the back, the tables over it,
        // and the title on top.
        addActor(mineImage);
        addActor(mainTable);

        addActor(titleLabel);

        // Each listener builds a fresh HighscoresScreen, and its boolean matches the table the
        // button sits in: false for overall, true for the active profile.
        hsButtons[0].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.BEGINNER, false));
            }
        });

        hsButtons[1].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.INTERMEDIATE, false));
            }
        });

        hsButtons[2].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.EXPERT, false));
            }
        });

        hsButtons[3].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.BEGINNER, true));
            }
        });

        hsButtons[4].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.INTERMEDIATE, true));
            }
        });

        hsButtons[5].addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(new HighscoresScreen(game, Difficulty.EXPERT, true));
            }
        });
    }


    @Override
    public void act(float delta) {
        // The rotation is a fixed step per frame, not scaled by delta, so at 60 frames per second
        // the icon turns 3 degrees a second clockwise.
        super.act(delta);
        mineImage.rotateBy(-0.05f);
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            // BACK and ESCAPE share one case. After the screen switch the key still reaches
            // super.keyDown, which passes it to any actor with keyboard focus.
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.viewMenuScreen();
                break;
        }

        return super.keyDown(keyCode);
    }

    public void resize(int width, int height) {
        // Setting the world size to the window size, with the camera centered, keeps one stage
        // unit per pixel, which the Gdx.graphics sizes below rely on.
        getViewport().setWorldSize(width, height);
        getViewport().update(width, height, true);

        mainTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        mainTable.setPosition(0, 0);
        // clear() drops the previous layout, so repeated resizes re-add the same two tables
        // instead of piling up copies.
        mainTable.clear();
        mainTable.add(overallTable);

        // In portrait, a new row and an empty spacer row put playerTable below overallTable. In
        // landscape the two tables sit side by side.
        if (height > width) {
            mainTable.row();
            mainTable.add().row();
            // At 1080x1920 the icon becomes a 2304 square at x = -612, y = -1152, which puts its
            // center at the bottom middle of the screen.
            mineImage.setSize(Gdx.graphics.getHeight() * 1.2f, Gdx.graphics.getHeight() * 1.2f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));
        } else {
            // At 1920x1080 the icon becomes a 1620 square at x = 960 - 810 = 150, y = -810.
            mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));
        }

        // In landscape no row break comes before this, so playerTable lands in the same row as
        // overallTable.
        mainTable.add(playerTable);

        // A new sprite is made on each resize and tinted with grey 0.9 at alpha 0.75, multiplied
        // by the light color from preferences.
        mainTable.setBackground(new SpriteDrawable(textureAtlas.createSprite("menu/background")));
        ((SpriteDrawable) mainTable.getBackground()).getSprite().setColor(new Color(0.9f, 0.9f, 0.9f, 0.75f).mul(game.getPrefs().COLOR_LIGHT));

        titleLabel.resizeAsTitle();
        titleLabel.setWidth(Gdx.graphics.getWidth());
        // The title's bottom edge sits a quarter of mainTable's preferred height below the top of
        // the screen. Full width plus center alignment keeps the text centered horizontally.
        titleLabel.setPosition(0, Gdx.graphics.getHeight() - mainTable.getPrefHeight() / 4);
    }
}
