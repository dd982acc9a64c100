/*
 * Builds the settings screen as a scene2d Stage, loading the current preferences into colour
 * buttons, check boxes, sliders and a sound toggle. The constructor only creates the actors and
 * reads the preferences. resize() does all sizing and positioning, choosing a landscape or
 * portrait arrangement, and it rebuilds the colour buttons each time. Widget values are written
 * back to the preferences only when Back or Escape is pressed in keyDown(). The About, Reset and
 * Remove Ads buttons open another screen, a confirmation dialog or a code-entry dialog.
 */
package com.quatebex.sam.minesweeperpro.stages.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.BoardColor;
import com.quatebex.sam.minesweeperpro.stages.menu.DialogButton;
import com.quatebex.sam.minesweeperpro.utils.Constants;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

public class SettingsStage extends Stage {
    /**
     * Padding in pixels on every side of each colour cell. The landscape layout also subtracts one
     * COLORS_PAD per colour when it places the colour table.
     */
    final float COLORS_PAD = 10f;

    MinesweeperPro game;

    TextureAtlas textureAtlas;
    Image backgroundImage;
    Image mineImage;

    /**
     * These are derived from the screen size here and derived again in resize(), so every layout
     * pass uses the current size.
     */
    float mainPad;
    float smallPad;

    /**
     * The position in this array is the position of the colour button, and keyDown() saves that
     * position as BoardColor.values()[index].
     */
    Color[] colors;
    Table colorsTable;

    //Actors
    ButtonGroup<ImageButton> colorButtons;
    Slider panSpeedSlider;
    Slider flagSpeedSlider;
    ImageButton soundButton;
    CheckBox sidebarCheck, chordCheck, flagBGCheck;
    TextButton resetAllBtn;
    TextButton resetUserBtn;
    TextButton redeemBtn;
    TextButton aboutBtn;

    Table settingsTable;
    Table buttonsTable;

    CustomLabel titleLabel;
    CustomLabel longPressLabel;
    CustomLabel panningLabel;

    /**
     * Widgets start with the stored preference values but have no size or position yet; the first
     * resize() call lays them out.
     */
    public SettingsStage(MinesweeperPro game) {
        this.game = game;

        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);

        backgroundImage = new Image(textureAtlas.findRegion("menu/background"));
        // The tint is multiplied component-wise with COLOR_LIGHT, so the 0.75 alpha leaves the
        // background partly see-through over the mine image drawn beneath it.
        backgroundImage.setColor(new Color(0.9f, 0.9f, 0.9f, 0.75f).mul(game.getPrefs().COLOR_LIGHT));

        mineImage = new Image(Assets.manager.get("img/icon.png", Texture.class));
        mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
        // The y value is minus half the side, so the image's centre sits on the bottom edge of the
        // screen, horizontally centred, and only its top half shows.
        mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
        mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
        mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

        mainPad = Gdx.graphics.getHeight() / 20f;
        smallPad = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 100f;

        colors = new Color[]{
                game.getPrefs().COLOR_BOARD_RED,
                game.getPrefs().COLOR_BOARD_BLUE,
                game.getPrefs().COLOR_BOARD_GREEN,
                game.getPrefs().COLOR_BOARD_LIME,
                game.getPrefs().COLOR_BOARD_PINK,
                game.getPrefs().COLOR_BOARD_DARK_GREY,
        };

        colorsTable = new Table();

        //Actors
        colorButtons = new ButtonGroup<ImageButton>();
        // Only one colour can be checked at a time. resize() replaces this group, so this setting
        // applies only until the first layout.
        colorButtons.setMaxCheckCount(1);

        // Whole steps from 1 to 10. The value is stored as an int by keyDown().
        panSpeedSlider = new Slider(1, 10, 1, false, Assets.skin);
        panSpeedSlider.setValue(game.getPrefs().getPanSpeed());
        // The knob drawable comes from the skin's slider style, so this minimum size is 1/24 of
        // the shorter screen side.
        panSpeedSlider.getStyle().knob.setMinWidth(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 24f);
        panSpeedSlider.getStyle().knob.setMinHeight(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 24f);

        // Steps of 10 from 10 to 1000. The label shows this value in milliseconds.
        flagSpeedSlider = new Slider(10, 1000, 10, false, Assets.skin);
        flagSpeedSlider.setValue(game.getPrefs().getLongPressTime());

        // ImageButton takes up, down and checked images, so the button shows sound_on only while
        // checked, and checked means sound is enabled.
        soundButton = new ImageButton(
                new TextureRegionDrawable(textureAtlas.findRegion("misc/sound_off")),
                new TextureRegionDrawable(textureAtlas.findRegion("misc/sound_off")),
                new TextureRegionDrawable(textureAtlas.findRegion("misc/sound_on"))
        );
        soundButton.setChecked(game.getPrefs().isSoundEnabled());

        sidebarCheck = new CheckBox("Flag Sidebar", Assets.skin);
        sidebarCheck.setChecked(game.getPrefs().isSidebarEnabled());
        sidebarCheck.getImageCell().pad(smallPad);
        chordCheck = new CheckBox("Chording", Assets.skin);
        chordCheck.setChecked(game.getPrefs().isChordEnabled());
        chordCheck.getImageCell().pad(smallPad);
        flagBGCheck = new CheckBox("Flag Tile Background", Assets.skin);
        flagBGCheck.setChecked(game.getPrefs().isFlagBackground());
        flagBGCheck.getImageCell().pad(smallPad);

        resetAllBtn = new TextButton("Reset Everything", Assets.skin);
        resetUserBtn = new TextButton("Reset User", Assets.skin);
        redeemBtn = new TextButton("Remove Ads", Assets.skin);
        aboutBtn = new TextButton("About", Assets.skin);

        // Scale grows with the longer screen side: a screen whose longer side equals
        // Constants.APP_WIDTH gets 0.5.
        resetAllBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.5f / Constants.APP_WIDTH);
        resetUserBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.5f / Constants.APP_WIDTH);
        redeemBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.5f / Constants.APP_WIDTH);
        aboutBtn.getLabel().setFontScale(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.5f / Constants.APP_WIDTH);

        // Each button gets a copy of the skin's shared style before its background is set.
        resetAllBtn.setStyle(new TextButton.TextButtonStyle(resetAllBtn.getStyle()));
        resetUserBtn.setStyle(new TextButton.TextButtonStyle(resetUserBtn.getStyle()));
        redeemBtn.setStyle(new TextButton.TextButtonStyle(redeemBtn.getStyle()));
        aboutBtn.setStyle(new TextButton.TextButtonStyle(aboutBtn.getStyle()));

        // Each button gets its own sprite rather than sharing one, so tinting one sprite with the
        // board colour does not touch another button.
        resetAllBtn.getStyle().up = new SpriteDrawable(textureAtlas.createSprite("menu/background"));
        resetUserBtn.getStyle().up = new SpriteDrawable(textureAtlas.createSprite("menu/background"));
        redeemBtn.getStyle().up = new SpriteDrawable(textureAtlas.createSprite("menu/background"));
        aboutBtn.getStyle().up = new SpriteDrawable(textureAtlas.createSprite("menu/background"));

        ((SpriteDrawable) resetAllBtn.getStyle().up).getSprite().setColor(game.getPrefs().getBoardColor());
        ((SpriteDrawable) resetUserBtn.getStyle().up).getSprite().setColor(game.getPrefs().getBoardColor());
        ((SpriteDrawable) redeemBtn.getStyle().up).getSprite().setColor(game.getPrefs().getBoardColor());
        ((SpriteDrawable) aboutBtn.getStyle().up).getSprite().setColor(game.getPrefs().getBoardColor());

        settingsTable = new Table();
        settingsTable.pad(smallPad);
        // Every cell gets smallPad on all sides and four times that below, which spaces out the
        // rows of check boxes and sliders.
        settingsTable.defaults().pad(smallPad).padBottom(smallPad * 4);

        buttonsTable = new Table();

        titleLabel = new CustomLabel("SETTINGS", "dark");
        titleLabel.setAlignment(Align.center);

        // The labels are built from the slider values already loaded, so they match before any
        // slider moves; the slider listeners keep them in step after that.
        longPressLabel = new CustomLabel("Flag Long Press Time " + (int) flagSpeedSlider.getValue() + "ms", "dark");
        panningLabel = new CustomLabel("Panning Sensitivity " + (int) panSpeedSlider.getValue(), "dark");

        // Actors draw in the order added, so the rotating mine image sits behind the translucent
        // background and everything else is drawn on top.
        addActor(mineImage);
        addActor(backgroundImage);
        addActor(titleLabel);
        addActor(colorsTable);
        addActor(settingsTable);
        addActor(buttonsTable);
        addActor(soundButton);

        setupListeners();
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Only Back and Escape are handled. Every other key falls through to the Stage's default
        // handling.
        switch (keyCode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                // The checked colour index is used directly as the BoardColor ordinal. resize()
                // always checks one button, so after a layout the index is not negative.
                game.getPrefs().setBoardColor(BoardColor.values()[colorButtons.getCheckedIndex()]);
                game.getPrefs().setSoundEnabled(soundButton.isChecked());
                game.getPrefs().setFlagBackground(flagBGCheck.isChecked());
                game.getPrefs().setSidebarEnabled(sidebarCheck.isChecked());
                game.getPrefs().setChordEnabled(chordCheck.isChecked());
                game.getPrefs().setLongPressTime((int) flagSpeedSlider.getValue());
                game.getPrefs().setPanSpeed((int) panSpeedSlider.getValue());

                // All the preferences above are written before leaving. Leaving through the About
                // button skips this step.
                game.viewMenuScreen();
                break;
        }
        return super.keyDown(keyCode);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Turns 0.05 degrees clockwise per call, about its centre origin. The angle is not scaled
        // by delta, so the speed follows the frame rate.
        mineImage.rotateBy(-0.05f);
    }

    /**
     * Rebuilds the whole layout for the new size. Stage units equal pixels, so the Gdx.graphics
     * sizes used below match stage coordinates.
     */
    public void resize(int width, int height) {
        getViewport().setWorldSize(width, height);
        getViewport().update(width, height, true);

        mainPad = Gdx.graphics.getHeight() / 20f;
        smallPad = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 100f;

        backgroundImage.setSize(width, height);

        soundButton.setSize(
                Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.2f,
                Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.2f
        );

        // A colour picked before the resize stays picked; on the first layout none is.
        int checkedColor = colorButtons.getCheckedIndex();
        // A fresh group is needed because the colour buttons are recreated below. The old checked
        // index was read just before this, and the restore at the end of this method uses it.
        colorButtons = new ButtonGroup<ImageButton>();
        // Removes the old colour buttons so the loop below does not add a second row.
        colorsTable.clear();

        titleLabel.resizeAsTitle();

        longPressLabel.resize();
        panningLabel.resize();

        sidebarCheck.getLabel().setFontScale(0.7f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);
        chordCheck.getLabel().setFontScale(0.7f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);
        flagBGCheck.getLabel().setFontScale(0.7f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);

        // Places the sound button in the bottom-right corner, inset by three times smallPad.
        soundButton.setPosition(Gdx.graphics.getWidth() - soundButton.getWidth() - smallPad * 3, smallPad * 3);

        // Both tables are refilled below, so clearing them first keeps rows from piling up on each
        // resize.
        settingsTable.clear();
        buttonsTable.clear();

        buttonsTable.pad(smallPad);
        buttonsTable.setWidth(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.5f);
        // Example on a 1080 by 1920 portrait screen: smallPad is 10.8 and the width is 540, so the
        // height is 64.8 + 405 = 469.8, and each button cell is 540 by 135.
        buttonsTable.setHeight(smallPad * 6 + buttonsTable.getWidth() * 0.75f);
        buttonsTable.defaults().size(buttonsTable.getWidth(), buttonsTable.getWidth() * 0.25f).pad(smallPad);
        buttonsTable.add(aboutBtn).row();
        buttonsTable.add(redeemBtn).row();
        buttonsTable.add(resetUserBtn).row();
        buttonsTable.add(resetAllBtn);

        // Wider than tall gives the landscape arrangement. A square screen takes the portrait
        // branch.
        if (width > height) {
            mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

            titleLabel.setWidth(Gdx.graphics.getWidth() * 0.5f);
            titleLabel.setPosition(0, Gdx.graphics.getHeight() - mainPad - titleLabel.getHeight());

            // Example at 1920 by 1080: the table is 756 wide and 756 / 6 = 126 tall, and each
            // colour cell is 126 square with COLORS_PAD around it.
            colorsTable.setSize(0.7f * Gdx.graphics.getHeight(), 0.7f * Gdx.graphics.getHeight() / colors.length);
            colorsTable.defaults().size(colorsTable.getHeight()).pad(COLORS_PAD);
            for (Color color : colors) {
                // New sprites per button are needed because each one is tinted with its own
                // colour.
                Sprite sprite = textureAtlas.createSprite("misc/white_unchecked");
                Sprite spriteChecked = textureAtlas.createSprite("misc/white_checked");

                sprite.setColor(color);
                spriteChecked.setColor(color);

                // The same sprite is used for up and down, so only the checked state shows the
                // checked image.
                ImageButton button = new ImageButton(
                        new SpriteDrawable(sprite),
                        new SpriteDrawable(sprite),
                        new SpriteDrawable(spriteChecked)
                );

                colorButtons.add(button);
            }

            // The buttons go into the table in the same order as colors, so index i in the group
            // is colour i.
            for (Button button : colorButtons.getButtons())
                colorsTable.add(button);

            // Example at 1920 by 1080: x is 1920 - 756 - 6 × 10 - 32.4 = 1071.6 and y is 1080 -
            // 126 - 64.8 = 889.2, near the top right.
            colorsTable.setPosition(Gdx.graphics.getWidth() - colorsTable.getWidth() - colors.length * COLORS_PAD - smallPad * 3, Gdx.graphics.getHeight() - colorsTable.getHeight() - smallPad * 6);

            settingsTable.add(sidebarCheck).width(Gdx.graphics.getHeight() * 0.4f);
            settingsTable.add(chordCheck).width(Gdx.graphics.getHeight() * 0.4f).row();
            settingsTable.add(flagBGCheck).colspan(2).width(Gdx.graphics.getHeight() * 0.8f).row();
            settingsTable.add(longPressLabel).left().row();
            settingsTable.add(flagSpeedSlider).colspan(2).expandX().fillX().row();
            settingsTable.add(panningLabel).left().row();
            settingsTable.add(panSpeedSlider).colspan(2).expandX().fillX();
            // settingsTable is never given a size, so its contents centre on its position. Adding
            // half the preferred width and height puts its lower-left corner about six smallPads
            // in from the bottom-left.
            settingsTable.setPosition(settingsTable.getPrefWidth() / 2 + smallPad * 6, smallPad * 6 + settingsTable.getPrefHeight() / 2);

            // The buttons stack directly above the sound button, at the right edge.
            buttonsTable.setPosition(Gdx.graphics.getWidth() - buttonsTable.getWidth() - smallPad * 6, soundButton.getY() + soundButton.getHeight());
        } else {
            // Portrait uses 1.2 times the height instead of 1.5, with the same bottom-centred
            // placement and centre origin used for rotation.
            mineImage.setSize(Gdx.graphics.getHeight() * 1.2f, Gdx.graphics.getHeight() * 1.2f);
            mineImage.setPosition(Gdx.graphics.getWidth() / 2 - mineImage.getWidth() / 2, -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

            titleLabel.setWidth(Gdx.graphics.getWidth());
            titleLabel.setPosition(0, Gdx.graphics.getHeight() - mainPad - titleLabel.getHeight());

            // Sized from the width this time: on a 1080-wide screen it is 540 by 90.
            colorsTable.setSize(0.5f * Gdx.graphics.getWidth(), 0.5f * Gdx.graphics.getWidth() / colors.length);
            colorsTable.defaults().size(colorsTable.getHeight()).pad(COLORS_PAD);
            for (Color color : colors) {
                Sprite sprite = textureAtlas.createSprite("misc/white_unchecked");
                Sprite spriteChecked = textureAtlas.createSprite("misc/white_checked");

                sprite.setColor(color);
                spriteChecked.setColor(color);

                ImageButton button = new ImageButton(
                        new SpriteDrawable(sprite),
                        new SpriteDrawable(sprite),
                        new SpriteDrawable(spriteChecked)
                );

                colorButtons.add(button);
            }

            for (Button button : colorButtons.getButtons())
                colorsTable.add(button);


            // Centred horizontally, one mainPad below the title.
            colorsTable.setPosition((Gdx.graphics.getWidth() - colorsTable.getWidth()) / 2, titleLabel.getY() - colorsTable.getHeight() - mainPad);

            settingsTable.add(sidebarCheck).width(Gdx.graphics.getWidth() * 0.4f);
            settingsTable.add(chordCheck).width(Gdx.graphics.getWidth() * 0.4f).row();
            settingsTable.add(flagBGCheck).colspan(2).width(Gdx.graphics.getWidth() * 0.8f).row();
            settingsTable.add(longPressLabel).left().row();
            settingsTable.add(flagSpeedSlider).colspan(2).expandX().fillX().row();
            settingsTable.add(panningLabel).left().row();
            settingsTable.add(panSpeedSlider).colspan(2).expandX().fillX();
            // settingsTable has width zero here, so x is the screen centre. The y value puts the
            // top of its contents one mainPad below the colour row.
            settingsTable.setPosition((Gdx.graphics.getWidth() - settingsTable.getWidth()) / 2, colorsTable.getY() - settingsTable.getPrefHeight() / 2 - mainPad);

            // Centred horizontally with its bottom 16 smallPads above the screen edge.
            buttonsTable.setPosition((Gdx.graphics.getWidth() - buttonsTable.getWidth()) * 0.5f, smallPad * 16);
        }

        // On the first layout the old group was empty, so its checked index is -1 and the stored
        // board colour index is used instead. Later layouts keep the user's unsaved choice.
        colorButtons.getButtons().get(checkedColor < 0 ? game.getPrefs().getBoardColorIndex() : checkedColor).setChecked(true);
    }

    /**
     * Wires the navigation and dialog buttons and keeps each slider's label in step with its
     * value.
     */
    private void setupListeners() {
        aboutBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opens the About screen without saving the current widget values.
                game.viewAboutScreen();
            }
        });

        resetAllBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // result() receives the object given to dialog.button(): true for Confirm and
                // false for Cancel.
                Dialog dialog = new Dialog("", Assets.skin) {

                    @Override
                    protected void result(Object object) {
                        // The true passed to button() is autoboxed, so this equals check matches
                        // only the Confirm button.
                        if (object.equals(true)) {
                            game.getPrefs().resetAll();
                            // Built again, so the widgets that Back saves hold the reset values.
                            game.viewSettingsScreen();
                        }
                    }
                };

                CustomLabel resetLabel = new CustomLabel(
                        "Are you sure you want to reset everything? This does not affect whether you have unlocked the removal of ads.", "dark");
                resetLabel.setWrap(true);
                resetLabel.setAlignment(Align.center);

                dialog.pad(10f);

                // A square dialog at 90% of the shorter screen side. The label and buttons below
                // are sized from this.
                dialog.setSize(
                        Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f,
                        Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f
                );

                resetLabel.setSize(
                        dialog.getWidth() * 0.8f,
                        dialog.getHeight() * 0.5f
                );

                // The label fills 80% of the dialog's width and half its height, so wrapped text
                // has room.
                dialog.getContentTable().add(resetLabel).size(
                        dialog.getWidth() * 0.8f,
                        dialog.getHeight() * 0.5f
                ).left();

                // Every dialog button is a square one sixth of the dialog's width.
                dialog.getButtonTable().defaults().size(dialog.getWidth() / 6f);

                dialog.button(new DialogButton(game, "Confirm"), true);
                dialog.button(new DialogButton(game, "Cancel"), false);
                dialog.setColor(0.7f, 0.7f, 0.7f, 1f);

                // Shows the dialog on this stage, so it draws above the settings actors and takes
                // input.
                dialog.show(SettingsStage.this);
            }
        });

        resetUserBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Dialog dialog = new Dialog("", Assets.skin) {

                    @Override
                    protected void result(Object object) {
                        // Only the stats are reset. Unlike Reset Everything, the screen is not
                        // rebuilt, so the widgets keep their values.
                        if (object.equals(true))
                            game.getPrefs().resetAllStatsForUser();
                    }
                };

                // The message names the active profile, read when the button is pressed.
                CustomLabel resetLabel = new CustomLabel(
                        "Are you sure you want to reset the stats for " + game.getPrefs().getActiveProf() + "?", "dark");
                resetLabel.setWrap(true);
                resetLabel.setAlignment(Align.center);

                dialog.pad(10f);

                dialog.setSize(
                        Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f,
                        Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f
                );

                resetLabel.setSize(
                        dialog.getWidth() * 0.8f,
                        dialog.getHeight() * 0.5f
                );

                dialog.getContentTable().add(resetLabel).size(
                        dialog.getWidth() * 0.8f,
                        dialog.getHeight() * 0.5f
                );

                dialog.getButtonTable().defaults().size(dialog.getWidth() / 6f);

                dialog.button(new DialogButton(game, "Confirm"), true);
                dialog.button(new DialogButton(game, "Cancel"), false);
                dialog.setColor(0.7f, 0.7f, 0.7f, 1f);

                dialog.show(SettingsStage.this);
            }
        });

        redeemBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // When the player is not signed in, only a sign-in starts and no dialog opens; the
                // button must be pressed again after signing in.
                if (!game.getGameManager().isSignedIn()) {
                    game.getGameManager().signIn();
                } else {
                    final TextField textField = new TextField("", Assets.skin, "dialog");
                    // Input is capped at 16 characters.
                    textField.setMaxLength(16);

                    Dialog dialog = new Dialog("", Assets.skin) {

                        @Override
                        protected void result(Object object) {
                            if (object.equals(true)) {
                                String code = textField.getText();
                                // The entered text must match one of two fixed codes exactly, with
                                // case and spacing counted.
                                if (code.equals("r/minesweeper") || code.equals("earlybird")) {
                                    // Unlocking works by adding 250 steps to the achievement, then
                                    // showing a toast.
                                    game.getGameManager().incrementAchievement(game.getGameManager().getNoMoreAdsAchievementId(), 250);
                                    game.getGameManager().showToast("Congratulations, full version unlocked!", true);
                                }
                            }
                        }
                    };

                    dialog.pad(10f);

                    dialog.setSize(
                            Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f,
                            Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.9f
                    );

                    // The content table holds a single row: the caption, then a text field 60% of
                    // the dialog's width.
                    dialog.getContentTable().add(new CustomLabel("Code ", "dark"));
                    dialog.getContentTable().add(textField).width(
                            dialog.getWidth() * 0.6f
                    );

                    dialog.getButtonTable().defaults().size(dialog.getWidth() / 6f);

                    dialog.button(new DialogButton(game, "Confirm"), true);
                    dialog.button(new DialogButton(game, "Cancel"), false);
                    dialog.setColor(0.7f, 0.7f, 0.7f, 1f);

                    dialog.show(SettingsStage.this);
                }
            }
        });

        // Updates the label on every change as the slider moves. The value is saved only in
        // keyDown().
        flagSpeedSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                longPressLabel.setText("Flag Long Press Time " + (int) flagSpeedSlider.getValue() + "ms");
            }
        });

        // Same pattern as the long-press slider, with the value shown without a unit.
        panSpeedSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                panningLabel.setText("Panning Sensitivity " + (int) panSpeedSlider.getValue());
            }
        });
    }
}
