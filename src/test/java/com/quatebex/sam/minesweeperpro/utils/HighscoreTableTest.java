/*
 * Saves Expert times under two profiles and checks both the overall table (false) and the active
 * profile's table (true) through ten places. The table helper joins each place as "name time,"
 * with the time cut to an int, so 15.5 shows as 15 and an empty place as "NaN 999". Ann's ten
 * times fill the overall table, bob's 15.5 s pushes the slowest out, and bob's 30 s enters only
 * his own table.
 */
package com.quatebex.sam.minesweeperpro.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;

import org.junit.jupiter.api.Test;

class HighscoreTableTest {

    String table(MinesweeperPreferences prefs, boolean profile) {
        StringBuilder out = new StringBuilder();
        for (int place = 0; place < 10; place++)
            out.append(prefs.getHighscoreName(Difficulty.EXPERT, place, profile)).append(' ')
                    .append((int) prefs.getHighscore(Difficulty.EXPERT, place, profile)).append(',');
        return out.toString();
    }

    @Test
    void timesGoInOrderInBothTablesAndTheSlowestFallsOffTheTenth() {
        MinesweeperPreferences prefs = TestGame.start(new TestGame.Listener()).getPrefs();
        prefs.setActiveProf("ann");
        // Times 20 down to 11 are saved slowest first, so each new one must go ahead of all the
        // earlier ones.
        for (int time = 20; time >= 11; time--) prefs.saveHighscore(time, Difficulty.EXPERT, "a" + time);
        prefs.setActiveProf("bob");
        prefs.saveHighscore(15.5f, Difficulty.EXPERT, "b");
        prefs.saveHighscore(30, Difficulty.EXPERT, "late");

        // Bob's 15.5 follows a15 and pushes a20 off the tenth place; 30 is slower than all ten, so
        // it appears only in bob's table.
        assertEquals("a11 11,a12 12,a13 13,a14 14,a15 15,b 15,a16 16,a17 17,a18 18,a19 19,", table(prefs, false));
        assertEquals("b 15,late 30,NaN 999,NaN 999,NaN 999,NaN 999,NaN 999,NaN 999,NaN 999,NaN 999,", table(prefs, true));
        prefs.setActiveProf("ann");
        assertEquals("a11 11,a12 12,a13 13,a14 14,a15 15,a16 16,a17 17,a18 18,a19 19,a20 20,", table(prefs, true));
    }
}
