package com.quatebex.sam.minesweeperpro.stages.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.board.Board;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;

/**
 * Board and pan and flag input events
 */
public class GameStage extends Stage implements GestureDetector.GestureListener {

    //True if a tile is currently being held for a flag
    boolean holdingClick;
    /**
     * Tile coordinates for the start of flag. These are used as indices into board.getTiles(), so
     * they must be valid for that array until the flag fires or is cancelled.
     */
    int flagTileX;
    int flagTileY;
    //Stores time elapsed since flag start
    float startTime;
    //Time the player needs to hold down to place a flag
    float longPressTime;
    //Game instance
    MinesweeperPro game;
    //Camera
    OrthographicCamera camera;
    //Reference of board
    Board board;
    //Reference to the screen
    GameScreen screen;

    //Panning speed
    float panSpeed;

    public GameStage(MinesweeperPro game, GameScreen screen) {
        //Store references to game and screen
        this.game = game;
        this.screen = screen;

        //New game
        // newGame is called before the Board is built, so the board is created against fresh game
        // manager state.
        game.getGameManager().newGame();

        //Create board
        board = new Board(game, screen);
        //Place at center of screen
        board.setPosition(Gdx.graphics.getWidth() / 2 - board.getWidth() / 2, Gdx.graphics.getHeight() / 2 - board.getHeight() / 2);
        //Add board
        addActor(board);
        //Give board a reference to the stage it is in
        board.setStage(this);

        //Set flag input times/speeds from preferences
        // The preference is in milliseconds and is converted to seconds to match delta. For
        // example, 500 becomes 0.5.
        longPressTime = game.getPrefs().getLongPressTime() / 1000f;
        panSpeed = game.getPrefs().getPanSpeed() / 10f;

        //Get camera object of this stage
        camera = (OrthographicCamera) getCamera();
    }

    /**
     * Start counting up flag time
     * @param x X coordinate of tile which was tapped
     * @param y Y coordinate of tile which was tapped
     */
    public void startFlag(int x, int y) {
        //Start at 0
        startTime = 0f;
        //Store values, these will be used in act() if enough time follows
        flagTileX = x;
        flagTileY = y;
        //Tell program that a flag has been initiated so act() counts the hold time
        holdingClick = true;
    }

    /**
     * Stop flag timing, something happened in between to cancel the flag
     */
    public void stopFlag() {
        //Stop act() from counting
        holdingClick = false;
    }

    /**
     * Counts up flag data, updated every frame, delta indicates the elapsed time between frames
     * @param delta Delta time
     */
    @Override
    public void act(float delta) {
        //Only count time if running a flag and a pan or zoom is not happening
        //holdingClick is set by startFlag() and cleared by stopFlag()
        if (holdingClick && !game.getGameManager().panning && !game.getGameManager().zooming) {
            //Increase start time for flag by delta time
            startTime += delta;
            //If flag time has exceeded the allowed limit then flag and vibrate
            if (startTime > longPressTime) {
                //Flag the tile where the hold started
                board.getTiles()[flagTileX][flagTileY].flag();
                //Vibrate for 50ms
                Gdx.input.vibrate(50);
                //Stop timing so the flag is only placed once, the player must touch again to start a new flag
                holdingClick = false;
            }
        }
        // Flag timing runs before the actors act, so a flag placed this frame is seen by the
        // board's act in the same frame.
        super.act(delta);
    }

    /////////////////// BOARD INPUT EVENTS ////////////////////////

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Returning false leaves these events to other input processors.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    /**
     * Pan event. Move the board around the screen
     * @param x X position of touch
     * @param y Y position of touch
     * @param deltaX Difference between current touch and previous touch on x axis
     * @param deltaY Difference between current touch and previous touch on y axis
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        //Only pan when the touch is between the outer eighths of the screen where the flag buttons are
        if (x < Gdx.graphics.getWidth() * 0.875f && x > Gdx.graphics.getWidth() * 0.125f) {
            //Tell game that a pan is occurring (pauses flag timing in act())
            game.getGameManager().panning = true;
            //Move the camera to match the user's input. Use panSpeed as a multiplier of position
            getCamera().translate(-deltaX * panSpeed, panSpeed * deltaY, 0);
            //Update camera
            getCamera().update();
        }
        return false;
    }

    /**
     * Player has stopped panning
     * @param x X position where the touch ended
     * @param y Y position where the touch ended
     */
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        //Use a short timer before clearing the panning and zooming state
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                //Now that timer is complete set panning to false so running flag logic can happen again
                game.getGameManager().panning = false;
                game.getGameManager().zooming = false;
            }
        }, 0.005f);
        return false;
    }

    /**
     * Zoom in or out from the input 'pinch' with 2 fingers
     * @param initialDistance Initial distance between the two fingers
     * @param distance Distance now between the two fingers (current touch input)
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {
        // The flag is cleared only in panStop, so a pinch also relies on the pan ending to resume
        // flag timing.
        game.getGameManager().zooming = true;
        //Change in finger distance since the pinch started
        float diff = distance - initialDistance;
        //Make ratio small to get a good zoom speed (adjust division as necessary)
        float ratio = diff / (100f * initialDistance);
        //Update camera. Zoom minimum value is 0.2 and maximum is 1
        camera.zoom = MathUtils.clamp(camera.zoom - ratio, 0.2f, 1);
        camera.update();
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    public GameScreen getScreen() {
        return screen;
    }
}
