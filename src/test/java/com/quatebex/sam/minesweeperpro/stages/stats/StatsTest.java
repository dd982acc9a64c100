/*
 * Tests the stats screen after recording games under two profiles straight through
 * MinesweeperPreferences. row flattens one row of a stats table into "caption|value|…|" text, so
 * each expected string lists its cells for Beginner, Intermediate and Expert in order. The second
 * test taps each of the six high-score buttons, checks the title and first entry of the list that
 * opens, then goes back with ESCAPE.
 */
package com.quatebex.sam.minesweeperpro.stages.stats;

import static com.quatebex.sam.minesweeperpro.TestGame.find;
import static com.quatebex.sam.minesweeperpro.TestGame.input;
import static com.quatebex.sam.minesweeperpro.TestGame.key;
import static com.quatebex.sam.minesweeperpro.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.screens.StatsScreen;
import com.quatebex.sam.minesweeperpro.stages.HSStage;
import com.quatebex.sam.minesweeperpro.utils.MinesweeperPreferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stats screen's two tables and the high-score lists its buttons open. */
class StatsTest {
    MinesweeperPro game;
    MinesweeperPreferences prefs;

    @BeforeEach
    void start() {
        game = TestGame.start(new TestGame.Listener());
        prefs = game.getPrefs();
    }

    /** The texts of a row of a stats table, from its caption on. */
    String row(Table table, String caption) {
        // Each child of the table is cast to a Group and its first cell to a Label; a row whose
        // first cell is not a Label throws ClassCastException. Null is returned when no caption
        // matches.
        for (Actor item : table.getChildren()) {
            Group row = (Group) item;
            if (((Label) row.getChild(0)).getText().toString().equals(caption)) {
                StringBuilder out = new StringBuilder();
                for (Actor cell : row.getChildren())
                    out.append(((Label) cell).getText()).append('|');
                return out.toString();
            }
        }
        return null;
    }

    @Test
    void theTablesShowTheGamesRecordedOverallAndForTheProfile() {
        prefs.setActiveProf("ann");
        // The five calls with false, four here and one for bob, give 5 games played overall; the
        // three with true give 60.00%, 3 / 5.
        for (int i = 0; i < 4; i++) prefs.addGamePlayed(Difficulty.BEGINNER, false);
        for (int i = 0; i < 3; i++) prefs.addGamePlayed(Difficulty.BEGINNER, true);
        prefs.submit3BV(20, Difficulty.BEGINNER);
        prefs.submit3BV(12, Difficulty.BEGINNER);
        prefs.setActiveProf("bob");
        prefs.addGamePlayed(Difficulty.BEGINNER, false);
        prefs.submit3BV(30, Difficulty.BEGINNER);

        game.viewStatsScreen();
        StatsStage stats = (StatsStage) input();
        // Intermediate and Expert have no games, so they show 0 played, NaN% from 0 / 0, and NaN
        // for both 3BV rows; overall 3BV spans ann's 12 to bob's 30.
        assertEquals("Games Played|5|0|0|", row(stats.overallTable, "Games Played"));
        assertEquals("Percentage|60.00%|NaN%|NaN%|", row(stats.overallTable, "Percentage"));
        assertEquals("Lowest 3BV|12|NaN|NaN|", row(stats.overallTable, "Lowest 3BV"));
        assertEquals("Highest 3BV|30|NaN|NaN|", row(stats.overallTable, "Highest 3BV"));
        // The player table follows the profile active last, bob, with 1 game played and no win,
        // 0.00%, and his own lowest 3BV of 30.
        assertEquals("bob", stats.playerLabel.getText().toString());
        assertEquals("Percentage|0.00%|NaN%|NaN%|", row(stats.playerTable, "Percentage"));
        assertEquals("Lowest 3BV|30|NaN|NaN|", row(stats.playerTable, "Lowest 3BV"));
    }

    @Test
    void eachHighScoreButtonOpensItsListAndBackReturns() {
        Difficulty[] order = {Difficulty.BEGINNER, Difficulty.INTERMEDIATE, Difficulty.EXPERT};
        for (Difficulty d : order) {
            // Place 0 is named "all" in the overall table and "mine" in the profile table, so the
            // first entry shows which table a list came from.
            prefs.setHighscoreName("all", d, 0, false);
            prefs.setHighscoreName("mine", d, 0, true);
        }
        game.viewStatsScreen();
        for (int i = 0; i < 6; i++) {
            // Buttons 0–2 open the overall lists and 3–5 the profile lists; i % 3 picks the
            // difficulty, e.g. i = 4 expects "Intermediate Highscores" with "1.   mine" first.
            tap(((StatsStage) input()).hsButtons[i]);
            HSStage list = (HSStage) input();
            String title = order[i % 3].name().charAt(0) + order[i % 3].name().substring(1).toLowerCase() + " Highscores";
            String first = "1.   " + (i < 3 ? "all" : "mine");
            assertNotNull(find(list.getRoot(), Label.class, l -> l.getText().toString().equals(title)), title);
            assertNotNull(find(list.getRoot(), Label.class, l -> l.getText().toString().equals(first)), first);
            key(Input.Keys.ESCAPE);
            assertInstanceOf(StatsScreen.class, game.getScreen());
        }
        key(Input.Keys.BACK);
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }
}
