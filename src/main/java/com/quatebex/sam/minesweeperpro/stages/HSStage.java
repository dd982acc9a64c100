/*
 * Shows the ten stored highscores for one Difficulty and activeProf value over the same turning
 * icon and tinted panel used on the about page. The title comes from the difficulty name. resize
 * rebuilds every row from the preferences and lays out the icon and title. Back or Escape returns
 * to the stats screen.
 */
package com.quatebex.sam.minesweeperpro.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.utils.Constants;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

import java.util.Locale;

public class HSStage extends Stage {
    MinesweeperPro game;
    /**
     * Both values are passed to every preference lookup and stay fixed for the stage's life.
     */
    Difficulty d;
    boolean activeProf;

    CustomLabel titleLabel;
    TextureAtlas textureAtlas;

    Image mineImage;

    Table mainTable;

    public HSStage(MinesweeperPro game, Difficulty d, boolean activeProf) {
        super();
        this.game = game;
        this.d = d;
        this.activeProf = activeProf;

        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);

        mineImage = new Image(Assets.manager.get("img/icon.png", Texture.class));
        mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
        mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
        mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
        mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

        // Capitalises only the first letter, so INTERMEDIATE gives "Intermediate Highscores";
        // Locale.ROOT keeps the lowercase step independent of the device language.
        titleLabel = new CustomLabel(d.name().charAt(0) + d.name().substring(1).toLowerCase(Locale.ROOT) +
                " Highscores", "dark");
        // Same scaling as the about title: 0.8 when the larger side equals APP_WIDTH.
        titleLabel.setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f / Constants.APP_WIDTH);
        titleLabel.setAlignment(Align.center);

        mainTable = new Table();

        addActor(mineImage);
        addActor(mainTable);
        addActor(titleLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Fixed 0.05 degrees clockwise per act call, independent of delta.
        mineImage.rotateBy(-0.05f);
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            //If the user presses back, return to the stats screen
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.viewStatsScreen();
                break;
        }

        // The key still reaches the stage's own handling after the screen switch.
        return super.keyDown(keyCode);
    }

    public void resize(int width, int height) {

        // One world unit per pixel, so the Gdx.graphics sizes used below match actor coordinates.
        getViewport().setWorldSize(width, height);
        getViewport().update(width, height, true);

        mainTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        mainTable.setPosition(0, 0);
        // Clearing stops rows from piling up when resize runs more than once.
        mainTable.clear();
        // Each row is a fifteenth of the screen height, so the ten rows fill two thirds of it; on
        // a 1080-pixel height each row is 72, for 720 in all.
        mainTable.defaults().height(Gdx.graphics.getHeight() / 15f);

        // Scores are read again on every resize, using indices 0 to 9 shown as ranks 1 to 10.
        for(int i = 0; i < 10; i++) {
            CustomLabel nameLbl = new CustomLabel((i + 1) + ".   " + game.getPrefs().getHighscoreName(d, i, activeProf), "dark");
            nameLbl.setAlignment(Align.left);
            // Two decimal places, so a stored 83.5 shows as "83.50".
            CustomLabel scoreLbl = new CustomLabel(String.format("%.2f", game.getPrefs().getHighscore(d, i, activeProf)), "dark");
            scoreLbl.setAlignment(Align.right);
            // Each column is 30% of the shorter side, name left and score right, so a row spans
            // 60% of it.
            mainTable.add(nameLbl).width(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.3f);
            mainTable.add(scoreLbl).width(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.3f).row();
        }

        // Portrait uses 1.2 times the height for the icon and landscape 1.5, with the icon's
        // centre kept at the bottom centre.
        if(height > width) {
            mineImage.setSize(Gdx.graphics.getHeight() * 1.2f, Gdx.graphics.getHeight() * 1.2f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));
        }
        else {
            mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));
        }

        // A fresh sprite is built on each resize, tinted by the light colour times a 0.9 grey at
        // 75% alpha.
        mainTable.setBackground(new SpriteDrawable(textureAtlas.createSprite("menu/background")));
        ((SpriteDrawable) mainTable.getBackground()).getSprite().setColor(
                new Color(0.9f, 0.9f, 0.9f, 0.75f).mul(game.getPrefs().COLOR_LIGHT));

        titleLabel.setWidth(Gdx.graphics.getWidth());
        // Title y is the height minus 20% of the shorter side, 864 on a 1920x1080 screen.
        titleLabel.setPosition(0, Gdx.graphics.getHeight() - Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.2f);
    }
}
