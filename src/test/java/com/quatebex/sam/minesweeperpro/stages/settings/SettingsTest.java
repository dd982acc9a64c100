/*
 * Tests the settings screen through its real widgets. The start method opens the screen, so the
 * SettingsStage cast in settings() holds at the start of each test. The choices test changes every
 * control, leaves with BACK and checks the values in MinesweeperPreferences, in the next game and
 * under another profile. The reset tests tap Cancel first and check that nothing changed, wait six
 * frames, then tap Confirm. The last two tests check the Remove Ads button's sign-in step and the
 * About screen.
 */
package com.quatebex.sam.minesweeperpro.stages.settings;

import static com.quatebex.sam.minesweeperpro.TestGame.button;
import static com.quatebex.sam.minesweeperpro.TestGame.find;
import static com.quatebex.sam.minesweeperpro.TestGame.frames;
import static com.quatebex.sam.minesweeperpro.TestGame.input;
import static com.quatebex.sam.minesweeperpro.TestGame.key;
import static com.quatebex.sam.minesweeperpro.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.AboutScreen;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.screens.SettingsScreen;
import com.quatebex.sam.minesweeperpro.utils.MinesweeperPreferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The settings screen: its choices saved on Back, its resets, Remove Ads and About. */
class SettingsTest {
    /**
     * The test changes this listener's signedIn field directly to decide what the Remove Ads
     * button does.
     */
    TestGame.Listener listener = new TestGame.Listener();
    MinesweeperPro game;
    MinesweeperPreferences prefs;

    @BeforeEach
    void start() {
        game = TestGame.start(listener);
        prefs = game.getPrefs();
        game.viewSettingsScreen();
    }

    SettingsStage settings() {
        return (SettingsStage) input();
    }

    @Test
    void theChoicesAreSavedPerProfileOnBackAndTakeEffectInTheNextGame() {
        SettingsStage stage = settings();
        // Each toggle starts on and ends off, as the asserts after BACK show; the sliders are set
        // directly, and the long-press label already reads 700ms before leaving.
        tap(stage.colorButtons.getButtons().get(2));
        tap(stage.soundButton);
        tap(stage.sidebarCheck);
        tap(stage.chordCheck);
        tap(stage.flagBGCheck);
        stage.flagSpeedSlider.setValue(700);
        stage.panSpeedSlider.setValue(8);
        assertEquals("Flag Long Press Time 700ms", stage.longPressLabel.getText().toString());
        // The choices are read from prefs only after BACK, the point at which the test expects
        // them to be saved.
        key(Input.Keys.BACK);

        assertInstanceOf(MenuScreen.class, game.getScreen());
        assertEquals(2, prefs.getBoardColorIndex());
        assertFalse(prefs.isSoundEnabled());
        assertFalse(prefs.isSidebarEnabled());
        assertFalse(prefs.isChordEnabled());
        assertFalse(prefs.isFlagBackground());
        assertEquals(700, prefs.getLongPressTime());
        assertEquals(8, prefs.getPanSpeed());

        TestGame.newGame(game, 9, 9, 10, Difficulty.BEGINNER);
        // Colour index 2 makes a hidden tile's up drawable the "tile/hidden2" region.
        TextureRegionDrawable up = (TextureRegionDrawable) TestGame.board().get(0, 0).getStyle().up;
        assertEquals("tile/hidden2", ((TextureAtlas.AtlasRegion) up.getRegion()).name);
        assertFalse(((GameScreen) game.getScreen()).getOverlayStage().getActors().first().isVisible(), "no flag sidebar");

        // A different profile reads its own defaults, index 0, every toggle on and 400 ms, so the
        // values saved above belong to the profile that was active.
        prefs.setActiveProf("other");
        assertEquals(0, prefs.getBoardColorIndex());
        assertTrue(prefs.isSoundEnabled() && prefs.isChordEnabled() && prefs.isSidebarEnabled());
        assertEquals(400, prefs.getLongPressTime());
    }

    @Test
    void resetUserClearsOnlyTheActiveProfileOnConfirmAndNothingOnCancel() {
        // One Expert game and a 3BV of 50 are recorded for the active profile; Cancel must leave
        // them.
        prefs.addGamePlayed(Difficulty.EXPERT, false);
        prefs.submit3BV(50, Difficulty.EXPERT);
        tap(settings().resetUserBtn);
        tap(button(settings(), "Cancel"));
        assertEquals(1, prefs.getGamesPlayed(true, Difficulty.EXPERT));
        frames(game, 6);

        tap(settings().resetUserBtn);
        tap(button(settings(), "Confirm"));
        // Confirm resets the profile's count to 0, its lowest 3BV to 999 and its highest to −1,
        // while the overall count stays 1.
        assertEquals(0, prefs.getGamesPlayed(true, Difficulty.EXPERT));
        assertEquals(999, prefs.getLowest3BV(Difficulty.EXPERT, true));
        assertEquals(-1, prefs.getHighest3BV(Difficulty.EXPERT, true));
        assertEquals(1, prefs.getGamesPlayed(false, Difficulty.EXPERT), "the overall count stays");
    }

    @Test
    void resetEverythingClearsAllButTheRatingFlagOnConfirm() {
        prefs.setActiveProf("other");
        prefs.setRatingSuggested(true);
        // A 12 s Beginner score at overall place 0 and the rating flag are set under profile
        // "other" first.
        prefs.saveHighscore(12f, Difficulty.BEGINNER, "other");
        tap(settings().resetAllBtn);
        tap(button(settings(), "Cancel"));
        assertEquals(12f, prefs.getHighscore(Difficulty.BEGINNER, 0, false));
        frames(game, 6);

        tap(settings().resetAllBtn);
        tap(button(settings(), "Confirm"));
        // After Confirm the score is back to 999 and the active profile is default again, while
        // the rating flag survives and the tutorial is on.
        assertEquals(999f, prefs.getHighscore(Difficulty.BEGINNER, 0, false));
        assertEquals("default", prefs.getActiveProf());
        assertTrue(prefs.isRatingSuggested());
        assertTrue(prefs.isTutorialEnabled());
    }

    @Test
    void removeAdsSignsInFirstThenAsksForACode() {
        // Signed out, the first tap only signs in and opens no text field; the second tap, now
        // signed in, opens the code field.
        listener.signedIn = false;
        tap(settings().redeemBtn);
        assertTrue(listener.signedIn);
        assertNull(find(settings().getRoot(), TextField.class, f -> true));
        tap(settings().redeemBtn);
        assertNotNull(find(settings().getRoot(), TextField.class, f -> true));
    }

    @Test
    void aboutOpensTheHelpAndBackReturnsToSettings() {
        tap(settings().aboutBtn);
        assertInstanceOf(AboutScreen.class, game.getScreen());
        // ESCAPE on About returns to Settings, not to the menu.
        key(Input.Keys.ESCAPE);
        assertInstanceOf(SettingsScreen.class, game.getScreen());
    }
}
