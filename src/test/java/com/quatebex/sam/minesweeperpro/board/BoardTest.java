/*
 * Checks the board rules through TestGame. layout builds a board from strings, with mines where
 * the rows have '*', skips the random first open and puts the game into play. types reads the
 * board back in the same notation, '#' for a hidden safe tile, '*' for a mine, and a digit for an
 * opened tile, with '/' ending each row. Each test clicks and flags tiles and compares that
 * string, the manager's state and the mine counter.
 */
package com.quatebex.sam.minesweeperpro.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatebex.sam.minesweeperpro.GameManager;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.enums.TileType;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules under the board: first open, flood, chord, flags, completion and 3BV. */
class BoardTest {
    MinesweeperPro game;
    GameManager manager;

    @BeforeEach
    void start() {
        game = TestGame.start(new TestGame.Listener());
        manager = game.getGameManager();
    }

    /** A board already past its first open, with mines where the rows have a '*'. */
    Board layout(String... rows) {
        int mines = 0;
        // Strips everything but '*', so a row like "...**" adds 2.
        for (String row : rows) mines += row.replaceAll("[^*]", "").length();
        // Width comes from the first row and height from the row count.
        Board board = TestGame.newGame(game, rows[0].length(), rows.length, mines, Difficulty.CUSTOM);
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++)
                if (rows[y].charAt(x) == '*') board.get(x, y).setType(TileType.MINE);
        // With firstClick off, the first click does not place mines again, so the laid-out mines
        // stay. GAME is set by hand because no first open has moved the state on from IDLE.
        board.firstClick = false;
        manager.setGameState(GameState.GAME);
        return board;
    }

    String types(Board board) {
        StringBuilder out = new StringBuilder();
        for (int y = 0; y < board.height; y++) {
            for (int x = 0; x < board.width; x++) {
                TileType type = board.get(x, y).type;
                // A mine shows as '*' whether or not it has been opened. Digits come from the
                // ordinal, so ZERO to EIGHT must sit at ordinals 0 to 8.
                out.append(type == TileType.HIDDEN ? '#' : type == TileType.MINE ? '*' : (char) ('0' + type.ordinal()));
            }
            out.append('/');
        }
        return out.toString();
    }

    @Test
    void firstOpenIsAlwaysAZeroWithAllTheMinesOutsideItsBlock() {
        // Two opposite corners, the middle and an edge, so clipped 3x3 blocks are covered.
        int[][] starts = {{0, 0}, {29, 15}, {14, 8}, {0, 9}};
        for (int[] start : starts) {
            Board board = TestGame.newGame(game, 30, 16, 99, Difficulty.EXPERT);
            board.click(start[0], start[1]);
            int mines = 0;
            for (int x = 0; x < 30; x++)
                for (int y = 0; y < 16; y++)
                    if (board.get(x, y).isMine()) {
                        mines++;
                        // No mine may lie in the 3x3 block around the first open, which is why the
                        // opened tile is a zero.
                        assertFalse(Math.abs(x - start[0]) <= 1 && Math.abs(y - start[1]) <= 1);
                    }
            assertEquals(99, mines);
            assertEquals(TileType.ZERO, board.get(start[0], start[1]).type);
            assertEquals(GameState.GAME, manager.getGameState());
        }
    }

    @Test
    void aZeroFloodsItsRegionAndItsBorderOfNumbers() {
        Board board = layout(
                ".....",
                ".....",
                "...**",
                ".....",
                "*....");
        board.click(0, 0);
        // The flood stops at numbers: (3,3) and the rest of the bottom row stay hidden because no
        // opened zero touches them, so the game goes on.
        assertEquals("00000/00122/001**/111##/*####/", types(board));
        assertEquals(GameState.GAME, manager.getGameState());
    }

    @Test
    void chordingOpensAroundANumberOnlyWhenItsFlagsMatch() {
        Board board = layout(
                "*..",
                "...",
                "...",
                "...");
        board.click(1, 1);
        // Clicking the number opens only that tile.
        assertEquals("*##/#1#/###/###/", types(board));

        board.click(1, 1);
        // A chord needs as many flags around the number as it shows; with none, the click does
        // nothing.
        assertEquals("*##/#1#/###/###/", types(board), "no flag, no chord");

        board.get(0, 0).flag();
        board.click(1, 1);
        assertEquals(GameState.GAME_OVER, manager.getGameState(), "the chord opened the rest and won");
        // With one flag matching the 1, the chord opens all eight neighbours; the zeros among them
        // flood the rest, every safe tile is open, and the game ends.
        assertEquals("*10/110/000/000/", types(board));
    }

    @Test
    void aWrongFlagMakesTheChordOpenTheMine() {
        Board board = layout(
                "*..",
                "...",
                "...");
        board.click(1, 1);
        // One flag on the wrong tile still matches the 1, so the chord opens the unflagged mine at
        // (0,0) and the game ends.
        board.get(2, 2).flag();
        board.click(1, 1);
        assertEquals(GameState.GAME_OVER, manager.getGameState());
        assertTrue(board.get(0, 0).isMine());
    }

    @Test
    void chordingOffLeavesANumberAlone() {
        // Set before the board is built, so the click below is a plain click on an opened number.
        game.getPrefs().setChordEnabled(false);
        Board board = layout(
                "*..",
                "...",
                "...");
        board.click(1, 1);
        board.get(0, 0).flag();
        board.click(1, 1);
        assertEquals("*##/#1#/###/", types(board));
    }

    @Test
    void flagsMoveTheMineCounterOnlyOnUnopenedTilesInPlay() {
        Board board = layout(
                "*..",
                "...",
                "...");
        // The counter starts at the layout's mine count.
        assertEquals(1, manager.mines);
        board.get(2, 2).flag();
        assertTrue(board.get(2, 2).isChecked());
        assertEquals(0, manager.mines);
        board.click(2, 2);
        // A flagged tile ignores clicks, and the counter stays at 0.
        assertEquals(TileType.HIDDEN, board.get(2, 2).type, "a flagged tile does not open");
        board.get(2, 2).flag();
        assertEquals(1, manager.mines);

        board.click(1, 1);
        board.get(1, 1).flag();
        assertFalse(board.get(1, 1).isChecked(), "an opened tile takes no flag");

        manager.placeFlag = true;
        // With placeFlag held, the click on the mine at (0,0) flags it instead of opening it.
        // placeFlag is reset at once so later clicks open tiles again.
        board.click(0, 0);
        manager.placeFlag = false;
        assertTrue(board.get(0, 0).isChecked(), "a click flags while the sidebar is held");
        assertEquals(0, manager.mines);

        // Flags are refused outside GAME, so an IDLE board takes none.
        manager.setGameState(GameState.IDLE);
        board.get(2, 1).flag();
        assertFalse(board.get(2, 1).isChecked(), "no flag before the first open");
    }

    @Test
    void theGameIsWonWhenEverySafeTileIsOpenWhateverTheFlags() {
        Board board = layout(
                "*.*",
                "...",
                "...");
        board.click(1, 0);
        board.click(0, 1);
        board.click(1, 1);
        assertEquals(GameState.GAME, manager.getGameState());
        // Six of the seven safe tiles are open now, so play goes on.
        board.click(2, 1);
        assertEquals(GameState.GAME, manager.getGameState());
        // (0,2) is a zero, and its flood opens (1,2) and (2,2), the last safe tiles. The game ends
        // with no flag ever placed.
        board.click(0, 2);
        assertEquals(GameState.GAME_OVER, manager.getGameState());
    }

    @Test
    void threeBVCountsEachZeroRegionOnceAndEachNumberOutsideOne() {
        Board board = layout(
                ".....",
                ".....",
                "...**",
                ".....",
                "*....");
        // Two zero regions, top left and bottom right, whose borders take in every number.
        assertEquals(2, board.get3BV());

        // The four safe tiles on the edges touch two mines each, and the middle touches four, so
        // all five safe tiles are numbers and each costs one click.
        assertEquals(5, layout("*.*", "...", "*.*").get3BV(), "no zero: every safe tile counts");
    }

    @Test
    void anOpenedSixFindsItsImageUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        // Under tr-TR, default-locale case mapping changes 'i' and 'I' into other letters; the
        // test checks that the six still resolves to "tile/six".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Six mines surround the centre, so opening it gives a six.
            Board board = layout("***", "*.*", "*..");
            board.click(1, 1);
            TextureRegionDrawable image = (TextureRegionDrawable) board.get(1, 1).getStyle().imageUp;
            assertEquals("tile/six", ((TextureAtlas.AtlasRegion) image.getRegion()).name);
        } finally {
            // Restores the default locale so later tests run under the original one.
            Locale.setDefault(locale);
        }
    }
}
