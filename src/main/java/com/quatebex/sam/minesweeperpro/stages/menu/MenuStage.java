/*
 * Builds the main menu as a scene2d stage: a title, a slowly spinning mine icon, a top bar with
 * the profile, stats button and lock icon, a games-controller sign-in icon, and a row of five
 * buttons. The play and high-score panels start one screen away and are toggled in by their
 * buttons, and opening one closes the other. The constructor lays everything out for the current
 * screen, wires the button listeners, and starts a background thread that queries the unlock
 * achievement and posts the icon updates back to the render thread. resize rebuilds the tables for
 * landscape or portrait and is the only place the profile and controller click listeners are
 * attached, so those two do nothing until resize has run.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

/**
 * Creates a menu stage
 */

public class MenuStage extends Stage {

    // attributes
    MinesweeperPro game;
    /**
     * Every sprite and region on this stage comes from this one atlas, which must already be
     * loaded in the asset manager.
     */
    TextureAtlas textureAtlas;
    Image titleImage;
    Image mineImage;
    Table topTable;
    Table profileTable;
    CustomLabel profileLabel;
    Image profileImage;
    ImageButton statsBtn;
    /**
     * Shows the locked or unlocked region depending on the full-version flag in prefs; clicking it
     * reports progress or signs in.
     */
    Image lockImage;
    Image googleSignInImage;
    Table buttonTable;
    ImageButton settingsBtn;
    ImageButton highScoresBtn;
    ImageButton playBtn;
    ImageButton achievementsBtn;
    ImageButton exitBtn;
    /**
     * Both panels sit off-screen until toggled; resize reads isShowing to decide whether to place
     * each at its visible or hidden spot.
     */
    PlayTable playTable;
    HSTable hsTable;

    public MenuStage(final MinesweeperPro game) {

        this.game = game;

        // retrieve the texture atlas
        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);

        // First-run path: signs in, shows a help toast, then clears the flag so this happens only
        // once.
        if (game.getPrefs().isTutorialEnabled()) {
            game.getGameManager().signIn();
            game.getGameManager().showToast("Check the 'About' section on the settings page for help.", true);
            game.getPrefs().setTutorialEnabled(false);
        }

        // title image
        titleImage = new Image(textureAtlas.findRegion("menu/title"));
        // The title keeps a 3:1 ratio at 72% of screen width; at 1920 wide it is 1382.4 by 460.8,
        // and x = 960 - 691.2 = 268.8.
        titleImage.setSize(Gdx.graphics.getWidth() * 0.72f, Gdx.graphics.getWidth() * 0.24f);
        // The y value leaves one third of the title's height below the vertical centre. Width/2
        // and height/2 are integer divisions, so an odd size rounds down.
        titleImage.setPosition((Gdx.graphics.getWidth() / 2) - (titleImage.getWidth() / 2), (Gdx.graphics.getHeight() / 2) - (titleImage.getHeight() / 3));

        // rotating mine icon
        mineImage = new Image(Assets.manager.get("img/icon.png", Texture.class));
        // The icon is a square 1.5 times the screen height. Its y of minus half its size pushes
        // the lower half below the screen, so only the top half shows.
        mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
        mineImage.setPosition((Gdx.graphics.getWidth() / 2) - (mineImage.getWidth() / 2), -mineImage.getWidth() / 2);
        // A centred origin makes rotateBy in act spin the icon in place; without it the icon would
        // pivot on its lower-left corner.
        mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
        mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

        // top of the screen table
        topTable = new Table();
        topTable.left();
        // The bar is one sixteenth of the width tall (120 at 1920 wide); the cells below reuse
        // this height to stay square.
        topTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth() / 16f);
        topTable.defaults().height(topTable.getHeight()).pad(Gdx.graphics.getWidth() / 80f).left();

        // profile image and label
        profileTable = new Table();
        // Tables default to passing touches only to their children, so this lets the table itself
        // receive the profile click listener added in resize.
        profileTable.setTouchable(Touchable.enabled);
        profileTable.setSize(Gdx.graphics.getWidth() / 3.5f, topTable.getHeight());
        profileTable.setBackground(new SpriteDrawable(textureAtlas.createSprite("menu/profile_background")));
        profileLabel = new CustomLabel(game.getPrefs().getActiveProf());
        profileLabel.setAlignment(Align.left);
        profileTable.left();
        ((SpriteDrawable) profileTable.getBackground()).getSprite().setColor(game.getPrefs().getBoardColor());
        profileImage = new Image(textureAtlas.findRegion("menu/profile_pic"));
        profileTable.add(profileImage).size(Gdx.graphics.getWidth() / 16f).expandX().left();
        profileTable.add(profileLabel).height(Gdx.graphics.getWidth() / 16f).expandX().left();
        topTable.add(profileTable).size(Gdx.graphics.getWidth() / 3.5f, topTable.getHeight()).left();

        // stats button
        statsBtn = getButtonInStyle("menu/stats", "menu/background");
        // Width equal to the bar height makes the stats button square.
        topTable.add(statsBtn).width(topTable.getHeight());

        // lock image
        lockImage = new Image(textureAtlas.findRegion("menu/locked"));
        lockImage.setColor(game.getPrefs().COLOR_DARK_GREY);
        topTable.add(lockImage).width(topTable.getHeight()).expandX().right();

        // Puts the bar a gap of width/40 below the top edge.
        topTable.setPosition(0, Gdx.graphics.getHeight() - (topTable.getHeight() + Gdx.graphics.getWidth() / 40f));

        // google games services image
        googleSignInImage = new Image(textureAtlas.findRegion("menu/games_controller_grey"));
        googleSignInImage.setSize(Gdx.graphics.getHeight() / 7f, Gdx.graphics.getHeight() / 7f);
        // The icon sits two of its own heights below the top, under the top bar.
        googleSignInImage.setPosition(Gdx.graphics.getWidth() / 80f, Gdx.graphics.getHeight() - googleSignInImage.getHeight() * 2);

        // button table for the 'Settings', 'Exit', etc. buttons
        buttonTable = new Table();
        // These defaults apply to every cell added after this; the play cell overrides the size to
        // make that button larger.
        buttonTable.defaults().size(Gdx.graphics.getWidth() / 10f).pad(Gdx.graphics.getWidth() / 25f).bottom();

        // settings button
        settingsBtn = getButtonInStyle("menu/settings", "menu/background");
        buttonTable.add(settingsBtn);

        // high scores button
        highScoresBtn = getButtonInStyle("menu/highscores", "menu/background");
        buttonTable.add(highScoresBtn);

        // play button
        playBtn = getButtonInStyle("menu/play", "menu/background");
        buttonTable.add(playBtn).size(Gdx.graphics.getWidth() / 8f);

        // achievements button
        achievementsBtn = getButtonInStyle("menu/achievements", "menu/background");
        buttonTable.add(achievementsBtn);

        // exit button
        exitBtn = getButtonInStyle("menu/exit", "menu/background");
        buttonTable.add(exitBtn);

        buttonTable.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 5);

        // add actors to stage
        addActor(titleImage);
        addActor(mineImage);
        addActor(buttonTable);
        addActor(topTable);
        addActor(googleSignInImage);
        // Resetting the flag here means the condition below holds and the unlock status is queried
        // again each time a menu stage is built.
        game.getPrefs().setFullVersionUnlocked(false);
        setUpListeners();

        // The achievement query runs off the render thread so building the menu does not wait on
        // it.
        if (!game.getPrefs().isFullVersionUnlocked()) {
            // check in background thread if the full version is unlocked
            new Thread() {
                @Override
                public void run() {
                    // check if the user has unlocked the full version
                    boolean hasUnlocked = game.getGameManager().isAchUnlocked(game.getGameManager().getNoMoreAdsAchievementId());

                    // Stored in prefs so the lock icon's click listener can read it later.
                    game.getPrefs().setFullVersionUnlocked(hasUnlocked);

                    // The icons are changed on the render thread, which draws them.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // hasUnlocked is effectively final, so the posted runnable can capture
                            // it.
                            lockImage.setDrawable(hasUnlocked ? new TextureRegionDrawable(textureAtlas.findRegion("menu/unlocked")) : new TextureRegionDrawable(textureAtlas.findRegion("menu/locked")));

                            googleSignInImage.setDrawable(game.getGameManager().isSignedIn() ? new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller")) : new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller_grey")));
                        }
                    });
                    // This runs on the background thread after posting, so it may finish before or
                    // after the icon update; the lock listener subtracts this count from 250.
                    game.getPrefs().setAdsAchCount(game.getGameManager().getAdsAchCount());
                }
            }.start();
        }

        playTable = new PlayTable(game);
        // Hidden spot is one screen height below the shown spot: at 1080 tall, 432 - 1080 = -648.
        // resize uses the same formula in landscape.
        playTable.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight());
        addActor(playTable);
        hsTable = new HSTable(game);
        hsTable.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight());
        addActor(hsTable);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The turn is a fixed -0.05 degrees per frame, not scaled by delta, so speed depends on
        // frame rate: at 60 fps about 3 degrees a second, clockwise.
        mineImage.rotateBy(-0.05f);
    }

    /**
     * create a button with given foreground and background sprites, applying theme colouring
     *
     * @param iconPath the path within the texture atlas of the foreground sprite
     * @param backgroundPath the path within the texture atlas of the background sprite
     * @return the styled button
     */
    private ImageButton getButtonInStyle(String iconPath, String backgroundPath) {
        // Each call builds its own style and sprites, so tinting one button never changes another.
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        Sprite imageUp = textureAtlas.createSprite(iconPath);
        imageUp.setColor(game.getPrefs().COLOR_LIGHT);
        Sprite up = textureAtlas.createSprite(backgroundPath);
        up.setColor(game.getPrefs().getBoardColor());
        style.up = new SpriteDrawable(up);
        style.imageUp = new SpriteDrawable(imageUp);
        // While pressed, the button shifts 5 units right and 5 down to look pushed in.
        style.pressedOffsetX = 5;
        style.pressedOffsetY = -5;
        return new ImageButton(style);
    }

    /**
     * Change the layout of the stage with an orientation change
     *
     * @param width the new width of the window
     * @param height the new height of the window
     */
    public void resize(int width, int height) {
        // Setting the world size to the pixel size keeps one unit equal to one pixel, which the
        // Gdx.graphics sizes below assume; update recentres the camera.
        getViewport().setWorldSize(width, height);
        getViewport().update(width, height, true);

        // The child panels and label are resized first so their sizes are current before this
        // stage positions them.
        playTable.resize(width, height);
        hsTable.resize(width, height);
        profileLabel.resize();

        // Landscape only when strictly wider; a square screen takes the portrait branch.
        if (width > height) {
            titleImage.setSize(Gdx.graphics.getWidth() * 0.72f, Gdx.graphics.getWidth() * 0.24f);
            titleImage.setPosition((Gdx.graphics.getWidth() / 2) - (titleImage.getWidth() / 2), (Gdx.graphics.getHeight() / 2) - (titleImage.getHeight() / 3));

            mineImage.setSize(Gdx.graphics.getHeight() * 1.5f, Gdx.graphics.getHeight() * 1.5f);
            mineImage.setPosition((Gdx.graphics.getWidth() / 2) - (mineImage.getWidth() / 2), -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

            topTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth() / 16f);
            // Cells are cleared and re-added because a cell's size is fixed when it is added, so
            // new dimensions need fresh cells.
            profileTable.clear();
            profileTable.setSize(Gdx.graphics.getWidth() / 3.5f, topTable.getHeight());
            profileTable.add(profileImage).size(Gdx.graphics.getWidth() / 16f).expandX().left();
            profileTable.add(profileLabel).height(Gdx.graphics.getWidth() / 16f).expandX().left();
            topTable.clear();
            topTable.add(profileTable).size(Gdx.graphics.getWidth() / 3.5f, topTable.getHeight()).left();
            topTable.add(statsBtn).size(topTable.getHeight());
            topTable.add(lockImage).size(topTable.getHeight()).expandX().right();

            topTable.setPosition(0, Gdx.graphics.getHeight() - (topTable.getHeight() + Gdx.graphics.getWidth() / 40f));

            googleSignInImage.setSize(Gdx.graphics.getHeight() / 7f, Gdx.graphics.getHeight() / 7f);
            googleSignInImage.setPosition(Gdx.graphics.getWidth() / 80f, Gdx.graphics.getHeight() - googleSignInImage.getHeight() * 2);

            buttonTable.clear();
            // With full screen width and x of 0, the button row centres across the whole screen.
            buttonTable.setWidth(Gdx.graphics.getWidth());
            buttonTable.defaults().size(Gdx.graphics.getWidth() / 10f).pad(Gdx.graphics.getWidth() / 25f).bottom();
            buttonTable.add(settingsBtn);
            buttonTable.add(highScoresBtn);
            buttonTable.add(playBtn).size(Gdx.graphics.getWidth() / 8f);
            buttonTable.add(achievementsBtn);
            buttonTable.add(exitBtn);

            buttonTable.setPosition(0, Gdx.graphics.getHeight() / 5);

            // Keeps each panel in its current state: shown at height/2.5, or hidden one screen
            // height below.
            playTable.setPosition(Gdx.graphics.getWidth() / 2, playTable.isShowing() ? Gdx.graphics.getHeight() / 2.5f : Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight());
            hsTable.setPosition(Gdx.graphics.getWidth() / 2, hsTable.isShowing() ? Gdx.graphics.getHeight() / 2.5f : Gdx.graphics.getHeight() / 2.5f - Gdx.graphics.getHeight());
        } else {
            titleImage.setSize(Gdx.graphics.getWidth() * 0.72f, Gdx.graphics.getWidth() * 0.24f);
            titleImage.setPosition((Gdx.graphics.getWidth() / 2) - (titleImage.getWidth() / 2), Gdx.graphics.getHeight() * 0.6f);

            mineImage.setSize(Gdx.graphics.getHeight() * 1.2f, Gdx.graphics.getHeight() * 1.2f);
            mineImage.setPosition((Gdx.graphics.getWidth() / 2) - (mineImage.getWidth() / 2), -mineImage.getWidth() / 2);
            mineImage.setOrigin(mineImage.getWidth() / 2, mineImage.getHeight() / 2);
            mineImage.setColor(new Color(0.4f, 0.4f, 0.4f, 0.8f));

            // In portrait the bar height follows the screen height rather than the width.
            topTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 16f);
            profileTable.clear();
            profileTable.setSize(Gdx.graphics.getWidth() / 2.0f, topTable.getHeight());
            profileTable.add(profileImage).size(topTable.getHeight()).expandX().left();
            profileTable.add(profileLabel).height(Gdx.graphics.getWidth() / 16f).expandX().fillX().left();
            topTable.clear();
            topTable.add(profileTable).size(Gdx.graphics.getWidth() / 3.5f, topTable.getHeight()).left();
            topTable.add(statsBtn).size(topTable.getHeight());
            topTable.add(lockImage).size(topTable.getHeight()).expandX().right();

            topTable.setPosition(0, Gdx.graphics.getHeight() - (topTable.getHeight() + Gdx.graphics.getWidth() / 40f));

            googleSignInImage.setSize(Gdx.graphics.getWidth() / 7f, Gdx.graphics.getWidth() / 7f);
            googleSignInImage.setPosition(Gdx.graphics.getWidth() / 80f, Gdx.graphics.getHeight() - topTable.getHeight() - googleSignInImage.getHeight() * 1.1f);

            buttonTable.clear();
            buttonTable.setWidth(Gdx.graphics.getWidth());
            // Portrait layout is two rows of two side buttons, with play spanning both columns
            // beneath them.
            buttonTable.defaults().size(Gdx.graphics.getHeight() / 10f).pad(Gdx.graphics.getHeight() / 25f).left();
            buttonTable.add(settingsBtn);
            buttonTable.add(achievementsBtn).expandX().fillX().right().row();
            buttonTable.add(highScoresBtn);
            buttonTable.add(exitBtn).expandX().fillX().right().row();
            buttonTable.add(playBtn).colspan(2).size(Gdx.graphics.getHeight() / 8f).expandX().fillX().center();

            buttonTable.setPosition(0, Gdx.graphics.getHeight() / 3.5f);

            // In portrait a hidden panel sits one screen width to the right instead: at 1080 wide,
            // x = 540 + 1080 = 1620.
            playTable.setPosition(playTable.isShowing() ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f + Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f);
            hsTable.setPosition(hsTable.isShowing() ? Gdx.graphics.getWidth() / 2f : Gdx.graphics.getWidth() / 2f + Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2.5f);
        }

        // These listeners are attached each time resize runs. The profile table lost its earlier
        // one in clear() above; the controller icon's is removed here, so each keeps one.
        profileTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click adds a new profile selector actor on top of this stage.
                addActor(new ProfileSelector(game));
            }
        });

        googleSignInImage.clearListeners();
        googleSignInImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // When signed in the icon asks to confirm sign-out; otherwise it signs in and
                // rebuilds the menu.
                if (game.getGameManager().isSignedIn()) {
                    Dialog dialog = new Dialog("", Assets.skin) {
                        @Override
                        protected void result(Object object) {
                            // The object is the value given with each button: true for Yes, false
                            // for Cancel, so only Yes signs out.
                            if (object.equals(true)) {
                                game.getGameManager().signOut();
                                googleSignInImage.setDrawable(game.getGameManager().isSignedIn() ? new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller")) : new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller_grey")));
                                lockImage.setDrawable(new TextureRegionDrawable(textureAtlas.findRegion("menu/locked")));
                                // The lock icon is reset to locked because the unlock state is
                                // tied to the signed-in account.
                                game.viewMenuScreen();
                            }
                        }
                    };
                    // A square 60% of the shorter screen side: at 1920 by 1080 it is 648, and each
                    // button is 648/6 = 108.
                    dialog.setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.6f);
                    dialog.getButtonTable().defaults().size(dialog.getWidth() / 6);

                    dialog.text(new CustomLabel("Do you wish to sign out?", "dark"))
                            .button(new DialogButton(game, "Yes"), true)
                            .button(new DialogButton(game, "Cancel"), false)
                            .show(MenuStage.this);

                } else {
                    game.getGameManager().signIn();
                    // The menu is rebuilt right after sign-in so the icons reflect the new state.
                    game.viewMenuScreen();
                }
            }
        });
    }

    /**
     * add listeners in the stage for all the interactive elements
     */
    private void setUpListeners() {
        lockImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Three cases: signed in and unlocked gives a notice, signed in but locked shows
                // games left, and signed out signs in and re-queries.
                if (game.getGameManager().isSignedIn()) {
                    if (game.getPrefs().isFullVersionUnlocked()) {
                        game.getGameManager().showToast("Ads are already removed!", false);
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                // The remaining count is 250 minus the stored count: a count of
                                // 240 gives "Beat 10 more games".
                                game.getGameManager().showToast("Beat "+(250-game.getPrefs().getAdsAchCount())+" more games to remove ads.", false);
                            }
                        }.start();
                    }
                } else new Thread() {
                    @Override
                    public void run() {
                        // Sign-in and the achievement query both run on this background thread, in
                        // that order, so the query sees the new session.
                        game.getGameManager().signIn();
                        boolean unlocked = game.getGameManager().isAchUnlocked(game.getGameManager().getNoMoreAdsAchievementId());
                        game.getPrefs().setFullVersionUnlocked(unlocked);
                        // The icons are changed and the menu is rebuilt on the render thread, the
                        // only one that draws the icons and may make the textures and batch.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The drawable is chosen from the prefs flag just written, so the
                                // icon matches what the lock listener will report next.
                                lockImage.setDrawable(game.getPrefs().isFullVersionUnlocked() ? new TextureRegionDrawable(textureAtlas.findRegion("menu/unlocked")) : new TextureRegionDrawable(textureAtlas.findRegion("menu/locked")));
                                googleSignInImage.setDrawable(game.getGameManager().isSignedIn() ? new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller")) : new TextureRegionDrawable(textureAtlas.findRegion("menu/games_controller_grey")));
                                game.viewMenuScreen();
                            }
                        });
                    }
                }.start();
            }
        });

        // ChangeListener fires when the button is clicked and released over it.
        achievementsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.getGameManager().displayAchievements();
            }
        });

        statsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The stats, settings and exit buttons leave this menu; only play and high scores
                // change panels in place.
                game.viewStatsScreen();
            }
        });

        settingsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                game.viewSettingsScreen();
            }
        });

        exitBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.exit();
            }
        });

        playBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opening one panel closes the other, so at most one is on screen.
                playTable.toggle();
                if (hsTable.isShowing()) hsTable.toggle();
            }
        });

        highScoresBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Mirrors the play button: toggles high scores and closes the play panel if it is
                // showing.
                hsTable.toggle();
                if (playTable.isShowing()) playTable.toggle();
            }
        });
    }

    // keyDown function to handle the user pressing the back button on the device
    @Override
    public boolean keyDown(int keyCode) {
        // Both the device back button and Escape exit the app from the menu.
        switch (keyCode) {
            // Both the device back button and the Escape key exit the app from the menu.
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                Gdx.app.exit();
                break;
        }

        // The key is still passed to the base stage, so a focused actor can also handle it.
        return super.keyDown(keyCode);
    }

}
