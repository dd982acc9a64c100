/*
 * Shows the about page: a large dimmed copy of the app icon turning slowly behind a tinted panel
 * of wrapped help text, with a title near the top. The constructor creates the actors. resize
 * gives the panel its content, because it clears and refills the table, sizes the icon for
 * portrait or landscape and places the title. Back or Escape returns to the settings screen.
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
import com.quatebex.sam.minesweeperpro.utils.Constants;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class AboutStage extends Stage {
    MinesweeperPro game;

    /**
     * Shown in one wrapped label; the double newlines make the blank lines between paragraphs.
     */
    String aboutText = "This version of Minesweeper is designed to let you play as smoothly and" +
            " quickly as possible.\n\n" +
            "Flag sidebar - Flags will be placed on click whilst either flag sidebar is held. This" +
            " will only show when playing in landscape mode.\n\n" +
            "Created using LibGDX.\n\n" +
            "3BV - The minimum number of clicks, without using flags, required to clear a board.\n\n" +
            "IOE: Index of Efficiency - 3BV / clicks";

    TextureAtlas textureAtlas;

    Image mineImage;

    CustomLabel titleLabel, aboutLabel;

    Table mainTable;

    public AboutStage(MinesweeperPro game) {
        super();
        this.game = game;

        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);

        mineImage = new Image(Assets.manager.get("img/icon.png", Texture.class));
        // Size is 1.5 times the screen height and y is minus half the size, so the icon's centre
        // sits at the bottom centre and only its top half shows; for a height of 720 the size is
        // 1080 and y is -540.
        mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
        mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
        // A centred origin makes rotateBy spin the icon in place instead of around its corner.
        mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
        mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

        titleLabel = new CustomLabel("ABOUT", "dark");
        // Scales against APP_WIDTH using the larger screen side; when that side equals APP_WIDTH
        // the scale is 0.8.
        titleLabel.setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f / Constants.APP_WIDTH);
        titleLabel.setAlignment(Align.center);

        aboutLabel = new CustomLabel(aboutText, "dark");
        aboutLabel.setWrap(true);
        aboutLabel.setFontScale(0.7f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);

        mainTable = new Table();

        // Order of adding sets drawing order: icon at the back, then the panel, with the title on
        // top.
        addActor(mineImage);
        addActor(mainTable);
        addActor(titleLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Turns a fixed 0.05 degrees clockwise on each act call; delta is not used, so turn speed
        // follows the frame rate.
        mineImage.rotateBy(-0.05f);
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            //If the user presses back, return to the settings screen
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.viewSettingsScreen();
                break;
        }

        // The key is still passed to the stage's own handling after the screen switch, and its
        // result is returned.
        return super.keyDown(keyCode);
    }

    public void resize(int width, int height) {
        // World size equals the pixel size, so one unit is one pixel and the Gdx.graphics sizes
        // below line up with actor coordinates.
        getViewport().setWorldSize(width, height);
        getViewport().update(width, height, true);

        mainTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        mainTable.setPosition(0, 0);
        // Clearing first keeps repeated resizes from stacking extra cells in the table.
        mainTable.clear();

        // Portrait uses 1.2 times the height and landscape 1.5, so for a 1280-pixel-tall portrait
        // screen the icon is 1536 wide.
        if (height > width) {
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

        // A new sprite is built on each resize, tinted by the light colour times a 0.9 grey at 75%
        // alpha.
        mainTable.setBackground(new SpriteDrawable(textureAtlas.createSprite("menu/background")));
        ((SpriteDrawable) mainTable.getBackground()).getSprite().setColor(
                new Color(0.9f, 0.9f, 0.9f, 0.75f).mul(game.getPrefs().COLOR_LIGHT));

        aboutLabel.setSize(width * 0.8f, height * 0.8f);
        // The label and its cell are both 80% of each side, so text wraps at 80% of the width.
        mainTable.add(aboutLabel).size(width * 0.8f, height * 0.8f);

        titleLabel.setWidth(Gdx.graphics.getWidth());
        titleLabel.resizeAsTitle();
        // Title y is the height minus 20% of the shorter side; on 1920x1080 that is 1080 - 216 =
        // 864.
        titleLabel.setPosition(0, Gdx.graphics.getHeight() - Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.2f);
    }
}
