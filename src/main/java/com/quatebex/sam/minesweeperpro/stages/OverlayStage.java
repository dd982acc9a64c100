package com.quatebex.sam.minesweeperpro.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

/**
 * Shows UI elements such as flags, reset, and game stats
 */

public class OverlayStage extends Stage {
    //Reference to game
    MinesweeperPro game;
    //TextureAtlas
    TextureAtlas textureAtlas;
    //Table containing all game stats
    Table table;
    //Whether or not the table has a background
    boolean tableBG;
    //Timer image
    Image timerImg;
    //Time label
    Label timerLbl;
    //Mines image
    Image minesImg;
    //Mines remaining label
    Label minesLbl;
    //3BV
    Label threeBVLbl;
    //3BV per second
    Label threeBVSLbl;
    //Clicks
    Label clicksLbl;
    //Efficiency (IOE)
    Label ioelbl;
    /**
     * Labels for 3bv, 3bv/s, etc. These caption labels are created once but added to the table on
     * each showStats call, so calling it twice would add the rows again.
     */
    Label threeBVLblT;
    Label threeBVSLblT;
    Label clicksLblT;
    Label ioelblT;
    //Test label
    Label testLbl;
    //Flag buttons
    ImageButton flagBtnOne;
    ImageButton flagBtnTwo;
    //Reset button
    ImageButton resetButton;
    //Camera of the GameStage.
    //Used here when making a new GameScreen after game reset so that the zoom level carries on from where the game left off
    OrthographicCamera gameCamera;

    public OverlayStage(final MinesweeperPro game) {
        //Assign game reference
        this.game = game;
        //Load resource
        textureAtlas = Assets.manager.get("TextureSprites/pack.atlas", TextureAtlas.class);
        //Create table
        table = new Table();
        //Set default table cell sizes. Width is 1/16 and height 1/15 of the larger screen dimension
        table.defaults().size(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 16f, Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) / 15f);
        //If sidebar is disabled or device is in portrait then show table background
        tableBG = !game.getPrefs().isSidebarEnabled() || Gdx.graphics.getHeight() > Gdx.graphics.getWidth();
        // tableBG is fixed here from the sidebar preference and orientation, and later code in
        // showStats relies on the background existing only when it is true.
        if (tableBG) {
            //Set table background sprite
            table.setBackground(new SpriteDrawable(textureAtlas.createSprite("menu/background")));
            //Apply table background color
            ((SpriteDrawable) table.getBackground()).getSprite().setColor(new Color(0.9f, 0.9f, 0.9f, 0.6f).mul(game.getPrefs().COLOR_LIGHT));
        }
        //Create timer image
        timerImg = new Image(textureAtlas.findRegion("misc/stopwatch"));
        //Apply image color
        timerImg.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create time label
        timerLbl = new CustomLabel("" + (int) game.getGameManager().timer);
        //Set alignment
        timerLbl.setAlignment(Align.right);
        //Apply color
        timerLbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);

        //Create mines image
        minesImg = new Image(textureAtlas.findRegion("misc/mine"));
        //Apply image color
        minesImg.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create mines label
        minesLbl = new CustomLabel("" + (int) game.getGameManager().timer);
        //Set alignment
        minesLbl.setAlignment(Align.right);
        //Apply color
        minesLbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);

        //Create 3BV label
        threeBVLbl = new CustomLabel("" + (int) game.getGameManager().timer);
        //Set alignment
        threeBVLbl.setAlignment(Align.right);
        //Set color
        threeBVLbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create 3BV per second label
        threeBVSLbl = new CustomLabel("");
        //Set alignment
        threeBVSLbl.setAlignment(Align.right);
        //Set color
        threeBVSLbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create click label
        clicksLbl = new CustomLabel("");
        //Set alignment
        clicksLbl.setAlignment(Align.right);
        //Set color
        clicksLbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create Efficiency label
        ioelbl = new CustomLabel("");
        //Set alignment
        ioelbl.setAlignment(Align.right);
        //Set color
        ioelbl.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);

        //Create label for 3BV label
        threeBVLblT = new CustomLabel("   3BV: ");
        //Set alignment
        threeBVLblT.setAlignment(Align.left);
        //Set color
        threeBVLblT.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create label for 3BV/s label
        threeBVSLblT = new CustomLabel("   3BV/s: ");
        //Set alignment
        threeBVSLblT.setAlignment(Align.left);
        //Set color
        threeBVSLblT.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create label for clicks label
        clicksLblT = new CustomLabel("   Clicks: ");
        //Set alignment
        clicksLblT.setAlignment(Align.left);
        //Set color
        clicksLblT.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);
        //Create label for Efficiency label
        ioelblT = new CustomLabel("   IOE: ");
        //Set alignment
        ioelblT.setAlignment(Align.left);
        //Set color
        ioelblT.setColor(tableBG ? game.getPrefs().COLOR_DARK_GREY : game.getPrefs().COLOR_LIGHT);

        //Create test label
        testLbl = new CustomLabel("");

        //Add mines image to table
        table.add(minesImg);
        //Add mines label to table
        table.add(minesLbl).row();
        //Add time image to table
        table.add(timerImg);
        //Add time label to table
        table.add(timerLbl).row();

        //Create flag button one, note its icon size is set via its cell
        flagBtnOne = new ImageButton(Assets.skin);
        // The style comes from the shared skin, so changing imageUp here may also change other
        // buttons built from the same skin style.
        flagBtnOne.getStyle().imageUp = new TextureRegionDrawable(textureAtlas.findRegion("misc/flag"));
        //Set button width and height. Width is 1/8 of screen and height is screen height
        flagBtnOne.setWidth(Gdx.graphics.getWidth() / 8f);
        // The button spans the full screen height, so the whole left edge strip triggers flag
        // mode, not just the icon.
        flagBtnOne.setHeight(Gdx.graphics.getHeight());
        //Set icon width and height to 1/2 of button width
        flagBtnOne.getImageCell().size(flagBtnOne.getWidth() / 2f);

        //Create flag button two and set size
        flagBtnTwo = new ImageButton(Assets.skin);
        // Both flag buttons take their style from the same skin, so this assignment and the one
        // for button one may affect a single shared style object.
        flagBtnTwo.getStyle().imageUp = new TextureRegionDrawable(textureAtlas.findRegion("misc/flag"));
        flagBtnTwo.setWidth(Gdx.graphics.getWidth() / 8f);
        // As with button one, the full height makes the whole right edge strip a flag control.
        flagBtnTwo.setHeight(Gdx.graphics.getHeight());
        flagBtnTwo.getImageCell().size(flagBtnTwo.getWidth() / 2f);

        //Move flag button two to right hand side of the screen
        flagBtnTwo.setPosition(Gdx.graphics.getWidth() - flagBtnTwo.getWidth(), 0);

        //Calculate size for table. Width is 1/8 and height is 2/15 of the larger screen dimension
        table.setSize(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f, Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 2 / 15f);
        //Set table position to top right of screen
        table.setPosition(Gdx.graphics.getWidth() - table.getWidth(), Gdx.graphics.getHeight() - table.getHeight());

        //Create reset button with a spritedrawable to show reset icon
        resetButton = new ImageButton(new SpriteDrawable(textureAtlas.createSprite("misc/reset")));
        //Reset button is not visible until game is finished
        resetButton.setVisible(false);
        //Set reset button size to 1/8th of the smallest dimension of the screen (width of the device when portrait)
        resetButton.setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f);
        //Set reset button position to horizontally centered, half a button height above the bottom of the screen
        resetButton.setPosition((Gdx.graphics.getWidth() - resetButton.getWidth()) / 2f, resetButton.getHeight() * 0.5f);

        //Add actors
        addActor(flagBtnOne);
        // Actors added later are drawn on top, so the table and reset button render above the flag
        // buttons.
        addActor(flagBtnTwo);
        addActor(table);
        addActor(resetButton);

        //Bind flag one button to set the placeFlag variable. Changes back when button is released
        flagBtnOne.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //True = place flags while held
                game.getGameManager().placeFlag = true;
                // Calling the superclass keeps ClickListener tracking the press, so that touchUp
                // is delivered to this listener.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // placeFlag is cleared on any release of either button, so releasing one button
                // while the other is still held ends flag mode.
                super.touchUp(event, x, y, pointer, button);
                //False = back to normal taps
                game.getGameManager().placeFlag = false;
            }
        });
        //Same as flag button one
        flagBtnTwo.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //True = place flags while held
                game.getGameManager().placeFlag = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                //False = back to normal taps
                game.getGameManager().placeFlag = false;
            }
        });

        //Reset button listener to change screen (restart game)
        resetButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                //Make new GameScreen with the same camera zoom as before
                game.setScreen(new GameScreen(game, gameCamera.zoom));
            }
        });
        //If sidebar is disabled or device is in portrait then hide flag buttons
        if (!game.getPrefs().isSidebarEnabled() || Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            // This is the same condition as tableBG, so the flag buttons are shown only when the
            // table has no background.
            flagBtnOne.setVisible(false);
            flagBtnTwo.setVisible(false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        //Update labels to show current time and mines
        timerLbl.setText(String.format("%.2f   ", game.getGameManager().timer));
        // The trailing spaces give right aligned text a gap from the table edge, matching the
        // padding on the stat labels.
        minesLbl.setText(game.getGameManager().mines + "   ");
    }

    /**
     * Show game stats in the table
     * @param threeBV The 3BV of the board
     * @param numClicks Number of clicks from the player
     * @param won Whether the game has been won
     */
    public void showStats(int threeBV, int numClicks, boolean won){
        //Show more stats if won
        if (won) {
            //Set sizes for the table. Higher height than normal but just as wide
            table.setSize(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f, Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 6 / 15f);

            //Show extra details in the labels. Leave alignment space
            threeBVSLbl.setText(String.format("%.2f   ", threeBV / game.getGameManager().timer));
            // If numClicks is zero this float division yields Infinity or NaN rather than
            // throwing, for example 12 / 0 gives Infinity.
            ioelbl.setText(String.format("%.2f   ", (float) threeBV / numClicks));
            threeBVLbl.setText(threeBV + "   ");
            clicksLbl.setText(numClicks + "   ");

            //Add extra rows to table, first with label and then the values to align properly
            table.add(threeBVLblT);
            table.add(threeBVLbl).row();
            table.add(threeBVSLblT);
            table.add(threeBVSLbl).row();
            table.add(clicksLblT);
            table.add(clicksLbl).row();
            table.add(ioelblT);
            table.add(ioelbl).row();
        } else {
            //Set sizes for the table, same width as normal but less height to show less labels
            table.setSize(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f, Math.max(Gdx.graphics.getHeight(), Gdx.graphics.getWidth()) * 4 / 15f);
            //Set label text
            threeBVLbl.setText(threeBV + "   ");
            clicksLbl.setText(numClicks + "   ");
            //Add labels to the table
            table.add(threeBVLblT);
            table.add(threeBVLbl).row();
            table.add(clicksLblT);
            table.add(clicksLbl).row();
        }
        //Set table position to top right of screen
        table.setPosition(Gdx.graphics.getWidth() - table.getWidth(), Gdx.graphics.getHeight() - table.getHeight());
        //If the table has a background
        if (tableBG) {
            //Set table background color to the plain light color
            ((SpriteDrawable) table.getBackground()).getSprite().setColor(game.getPrefs().COLOR_LIGHT);
        }
        //Allow the reset button to be visible
        resetButton.setVisible(true);
    }

    /**
     * Set the camera used for the GameStage -
     * So we can create new GameScreen objects using the same camera zoom and continue the players session
     * @param camera Camera from GameStage
     */
    public void setGameCamera(OrthographicCamera camera){
        // The camera is held by reference, so the zoom read at reset is its value at that moment.
        gameCamera = camera;
    }
}
