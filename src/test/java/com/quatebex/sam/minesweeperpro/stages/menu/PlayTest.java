/*
 * Drives a real game through TestGame from the menu and checks the outcome. Each test opens the
 * Play panel, starts a board, taps tiles or sends raw touches, then checks the GameManager state,
 * the overlay stage's labels and dialogs, and the counts stored in MinesweeperPreferences. start
 * rebuilds every field before each test, and the listener field is created per test instance, so
 * the calls and toasts it records belong to one test. The overlay helpers cast the current screen
 * to GameScreen, so they only work once a game is showing. beginnerAfter fixes the usual opening:
 * Beginner, a first tap on tile (4,4), then a chosen number of frames.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import static com.quatebex.sam.minesweeperpro.TestGame.board;
import static com.quatebex.sam.minesweeperpro.TestGame.button;
import static com.quatebex.sam.minesweeperpro.TestGame.find;
import static com.quatebex.sam.minesweeperpro.TestGame.frames;
import static com.quatebex.sam.minesweeperpro.TestGame.input;
import static com.quatebex.sam.minesweeperpro.TestGame.screenCentre;
import static com.quatebex.sam.minesweeperpro.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatebex.sam.minesweeperpro.GameManager;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.board.Board;
import com.quatebex.sam.minesweeperpro.board.Tile;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.utils.MinesweeperPreferences;

import java.time.Duration;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Games started from the menu's Play panel and played with taps on the tiles. */
class PlayTest {
    /**
     * Given to TestGame.start so tests can read back what the game reported through it, such as
     * the "score BEGINNER" call and the custom dialog's toast.
     */
    TestGame.Listener listener = new TestGame.Listener();
    MinesweeperPro game;
    GameManager manager;
    MinesweeperPreferences prefs;

    @BeforeEach
    void start() {
        game = TestGame.start(listener);
        manager = game.getGameManager();
        prefs = game.getPrefs();
    }

    /**
     * input() is cast to MenuStage, so this only holds while the menu takes input. Six frames run
     * between the tap and the isShowing check so the panel has appeared before it is returned.
     */
    PlayTable openPlayPanel() {
        MenuStage menu = (MenuStage) input();
        tap(menu.playBtn);
        frames(game, 6);
        assertTrue(menu.playTable.isShowing());
        return menu.playTable;
    }

    GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    Stage overlay() {
        return screen().getOverlayStage();
    }

    /**
     * Labels are compared by their whole text, so spaces such as the trailing ones in "0.30   " or
     * the leading ones in "   IOE: " are part of the match.
     */
    boolean overlayShows(String text) {
        return find(overlay().getRoot(), Label.class, l -> l.getText().toString().equals(text)) != null;
    }

    /**
     * Walks every coordinate within manager.width × manager.height and taps each non-mine tile,
     * even one already opened by an earlier tap. The win tests rely on the last of these taps
     * ending the game.
     */
    void openAllSafeTiles(Board board) {
        for (int x = 0; x < manager.width; x++)
            for (int y = 0; y < manager.height; y++)
                if (!board.get(x, y).isMine()) tap(board.get(x, y));
    }

    /**
     * Returns the first mine in column order, or null if no tile is a mine.
     */
    Tile aMine(Board board) {
        for (Tile[] column : board.getTiles())
            for (Tile tile : column)
                if (tile.isMine()) return tile;
        return null;
    }

    /**
     * Counts tiles whose imageUp is the atlas region "tile/mine"; the loss test uses it to watch
     * mines appear frame by frame. The casts assume every tile's imageUp is a
     * TextureRegionDrawable over an AtlasRegion, or a ClassCastException ends the test.
     */
    int minesShown(Board board) {
        int shown = 0;
        for (Tile[] column : board.getTiles())
            for (Tile tile : column) {
                TextureRegionDrawable image = (TextureRegionDrawable) tile.getStyle().imageUp;
                if (((TextureAtlas.AtlasRegion) image.getRegion()).name.equals("tile/mine")) shown++;
            }
        return shown;
    }

    /** Beginner, first open in the middle, then the given number of 0.1 s frames. */
    Board beginnerAfter(int frames) {
        tap(openPlayPanel().begBtn);
        // Choosing the difficulty alone leaves the game IDLE; only the tap below starts play.
        assertEquals(GameState.IDLE, manager.getGameState());
        Board board = board();
        // (4,4) is the centre tile of the 9 × 9 Beginner board.
        tap(board.get(4, 4));
        frames(game, frames);
        return board;
    }

    @Test
    void aBeginnerGamePlayedToAWin() {
        // Three frames of 0.1 s put the timer at 0.30, which the overlay label shows; the mine
        // counter still reads 10 because nothing is flagged.
        Board board = beginnerAfter(3);
        assertEquals(9, manager.width);
        assertEquals(9, manager.height);
        assertEquals(10, manager.mines);
        assertTrue(overlayShows("0.30   "), "the timer runs in the overlay");
        assertTrue(overlayShows("10   "), "the mine counter");

        openAllSafeTiles(board);

        assertEquals(GameState.GAME_OVER, manager.getGameState());
        assertTrue(overlayShows("   3BV/s: ") && overlayShows("   IOE: "));
        // true reads the profile's count and false the overall one, as the settings test's
        // "overall count stays" check shows; each is 1 after this single win.
        assertEquals(1, prefs.getGamesPlayed(true, Difficulty.BEGINNER));
        assertEquals(1, prefs.getGamesWon(false, Difficulty.BEGINNER));
        assertTrue(listener.calls.contains("score BEGINNER"));
        // Any Dialog in the overlay is taken as the high-score prompt; OK is tapped first so
        // ESCAPE then acts on the game screen and returns to the menu.
        assertNotNull(find(overlay().getRoot(), Dialog.class, d -> true), "a new high score");

        tap(button(overlay(), "OK"));
        TestGame.key(Input.Keys.ESCAPE);
        assertInstanceOf(MenuScreen.class, game.getScreen());
        assertEquals(GameState.MENU, manager.getGameState());
    }

    @Test
    void aBeginnerGamePlayedToALossRevealsTheMinesOneByOne() {
        Board board = beginnerAfter(1);
        // A loss ends the game like a win, but its summary shows Clicks and no IOE line.
        tap(aMine(board));

        assertEquals(GameState.GAME_OVER, manager.getGameState());
        assertTrue(overlayShows("   Clicks: "));
        assertFalse(overlayShows("   IOE: "));
        assertEquals(1, prefs.getGamesPlayed(false, Difficulty.BEGINNER));
        assertEquals(0, prefs.getGamesWon(true, Difficulty.BEGINNER));

        // After 2 frames fewer than all 10 mines are drawn, and after 20 more all are, so the
        // reveal is spread over frames rather than done at once.
        frames(game, 2);
        assertTrue(minesShown(board) < 10);
        frames(game, 20);
        assertEquals(10, minesShown(board));
        // BACK leaves a finished game for the menu just as ESCAPE does in the win test.
        TestGame.key(Input.Keys.BACK);
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }

    @Test
    void theResetButtonKeepsTheZoom() {
        Board board = beginnerAfter(1);
        tap(aMine(board));
        ((OrthographicCamera) TestGame.gameStage().getCamera()).zoom = 0.5f;
        // peek returns the overlay's last actor, which this test treats as the reset button; a new
        // game starts IDLE while the camera keeps 0.5.
        tap(overlay().getActors().peek());
        assertEquals(GameState.IDLE, manager.getGameState(), "reset starts a new game");
        assertEquals(0.5f, ((OrthographicCamera) TestGame.gameStage().getCamera()).zoom);
    }

    @Test
    void aWinSavesTheHighScoreUnderTheProfileNameWhenTheNameIsLeftEmpty() {
        // Five frames make the timer non-zero; the time read right after the win is what the high
        // score must hold.
        Board board = beginnerAfter(5);
        openAllSafeTiles(board);
        float time = manager.timer;

        // The name field is emptied, so the score is saved under the active profile name "default"
        // at place 0 of both the profile and overall tables, while place 1 keeps the empty value
        // 999.
        find(overlay().getRoot(), TextField.class, f -> true).setText("");
        tap(button(overlay(), "OK"));

        for (boolean profile : new boolean[] {true, false}) {
            assertEquals(time, prefs.getHighscore(Difficulty.BEGINNER, 0, profile));
            assertEquals("default", prefs.getHighscoreName(Difficulty.BEGINNER, 0, profile));
            assertEquals(999, prefs.getHighscore(Difficulty.BEGINNER, 1, profile));
        }
    }

    @Test
    void aTimeSlowerThanTheTenthPlaceOpensNoHighScoreDialog() {
        // Only the profile table (true) is filled with ten 1 s times; the game then runs 15
        // frames, 1.5 s, before its safe tiles are opened.
        for (int place = 0; place < 10; place++) prefs.setHighscore(1f, Difficulty.BEGINNER, place, true);
        Board board = beginnerAfter(15);
        openAllSafeTiles(board);
        assertEquals(GameState.GAME_OVER, manager.getGameState());
        assertNull(find(overlay().getRoot(), Dialog.class, d -> true));
    }

    @Test
    void aLongPressFlagsAndAHeldSidebarMakesAClickFlag() {
        Board board = beginnerAfter(0);
        Tile mine = aMine(board);
        // The touch is held for five frames, 0.5 s, before release; that flags the mine and lowers
        // the counter from 10 to 9.
        TestGame.touchDown(mine);
        frames(game, 5);
        TestGame.touchUp(mine);
        assertTrue(mine.isChecked());
        assertEquals(9, manager.mines);

        // The overlay's first actor is used as the flag sidebar. Holding it with pointer 1 while
        // pointer 0 taps the flagged mine removes the flag instead of opening it, the game stays
        // in GAME, and placeFlag is false again after release.
        Vector2 sidebar = screenCentre(overlay().getActors().first());
        input().touchDown((int) sidebar.x, (int) sidebar.y, 1, 0);
        tap(mine);
        input().touchUp((int) sidebar.x, (int) sidebar.y, 1, 0);
        assertFalse(mine.isChecked());
        assertFalse(manager.placeFlag);
        assertEquals(GameState.GAME, manager.getGameState());
    }

    @Test
    void dragPansAndPinchZoomsTheBoardWithinItsClamp() {
        // A drag of ten 20 px steps, from x 640 to 840, must move the camera's x down and open no
        // tile.
        tap(openPlayPanel().expBtn);
        OrthographicCamera camera = (OrthographicCamera) TestGame.gameStage().getCamera();
        float x = camera.position.x;
        input().touchDown(640, 360, 0, 0);
        for (int i = 1; i <= 10; i++) input().touchDragged(640 + 20 * i, 360, 0);
        input().touchUp(840, 360, 0, 0);
        assertTrue(camera.position.x < x);
        assertEquals(GameState.IDLE, manager.getGameState(), "a drag opens no tile");

        // The two pointers start 280 px apart; moving pointer 1 to 1000 widens them to 500 px and
        // must zoom in below 1.
        input().touchDown(500, 360, 0, 0);
        input().touchDown(780, 360, 1, 0);
        input().touchDragged(1000, 360, 1);
        assertTrue(camera.zoom < 1);
        // Repeating the same drag 300 times drives the zoom to its 0.2 floor; dragging to 600, 100
        // px apart, drives it to its ceiling of 1.
        for (int i = 0; i < 300; i++) input().touchDragged(1000, 360, 1);
        assertEquals(0.2f, camera.zoom, 1e-6);
        for (int i = 0; i < 300; i++) input().touchDragged(600, 360, 1);
        assertEquals(1f, camera.zoom, 1e-6);
    }

    /**
     * d.hasParent() picks the dialog that is attached to a stage at the moment.
     */
    CustomDialog openCustomDialog(PlayTable table) {
        tap(table.cusBtn);
        return find(((Stage) input()).getRoot(), CustomDialog.class, d -> d.hasParent());
    }

    @Test
    void theCustomDialogWantsEveryFieldAndClampsTheBoard() {
        PlayTable table = openPlayPanel();
        CustomDialog dialog = openCustomDialog(table);
        // With only the width filled, Play shows the "fill all" toast and stays on the menu; six
        // frames pass before the dialog is opened again.
        dialog.width.setText("12");
        tap(button(dialog.getStage(), "Play"));
        assertEquals("Please fill all of the fields", listener.toasts.get(listener.toasts.size() - 1));
        assertInstanceOf(MenuScreen.class, game.getScreen());
        frames(game, 6);

        dialog = openCustomDialog(table);
        // 9999 mines on 2 × 500 is clamped to a 3 × 100 board with 3 × 100 − 9 = 291 mines, nine
        // fewer than its tiles.
        dialog.mines.setText("9999");
        dialog.width.setText("2");
        dialog.height.setText("500");
        TextButton play = button(dialog.getStage(), "Play");
        tap(play);
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(Difficulty.CUSTOM, manager.getDifficulty());
        assertEquals(3, manager.width);
        assertEquals(100, manager.height);
        assertEquals(3 * 100 - 9, manager.startMines);
    }

    @Test
    void aThreeByThreeCustomBoardOpenedInItsCentreEnds() {
        CustomDialog dialog = openCustomDialog(openPlayPanel());
        dialog.mines.setText("5");
        dialog.width.setText("3");
        dialog.height.setText("3");
        tap(button(dialog.getStage(), "Play"));
        Board board = board();
        // assertTimeoutPreemptively runs the tap on another thread and fails it after ten seconds,
        // so a first open that never finishes fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> tap(board.get(1, 1)));
        assertEquals(GameState.GAME_OVER, manager.getGameState());
    }
}
