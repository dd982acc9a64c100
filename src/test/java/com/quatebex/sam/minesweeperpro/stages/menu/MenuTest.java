/*
 * Drives the menu through real taps and keys on a freshly started game. It checks the sliding
 * panels, the button actions, exit, sign-in and sign-out with the dialog, and the ad-removal lock.
 * The listener records the thread on which the menu turns orientation back on, which shows where a
 * rebuilt menu was shown. Background lookups are waited for with await, and work posted back to
 * the render thread with until.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import static com.quatebex.sam.minesweeperpro.TestGame.await;
import static com.quatebex.sam.minesweeperpro.TestGame.button;
import static com.quatebex.sam.minesweeperpro.TestGame.frames;
import static com.quatebex.sam.minesweeperpro.TestGame.input;
import static com.quatebex.sam.minesweeperpro.TestGame.tap;
import static com.quatebex.sam.minesweeperpro.TestGame.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;
import com.quatebex.sam.minesweeperpro.screens.SettingsScreen;
import com.quatebex.sam.minesweeperpro.screens.StatsScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu's panels and buttons, sign-in and the ad-removal lock. */
class MenuTest {
    /**
     * Field initialisers run on the test's thread, which is also the thread that renders frames.
     */
    Thread renderThread = Thread.currentThread();
    volatile Thread menuShownOn;
    TestGame.Listener listener = new TestGame.Listener() {
        @Override
        public void setAllowOrientationChance(boolean allow) {
            // Overrides the recording, so no "orientation" entry lands in calls for this listener.
            menuShownOn = Thread.currentThread();
        }
    };
    MinesweeperPro game;

    @BeforeEach
    void start() {
        game = TestGame.start(listener);
    }

    MenuStage menu() {
        // While the menu is on screen, its stage is the input processor.
        return (MenuStage) input();
    }

    String region(Image image) {
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    @Test
    void thePanelsSlideInAndOutAndOpeningOneClosesTheOther() {
        MenuStage menu = menu();
        // 720 / 2.5 = 288, the y a shown panel settles at; six frames give the slide 0.6 s.
        float shown = 720 / 2.5f;
        tap(menu.playBtn);
        frames(game, 6);
        assertEquals(shown, menu.playTable.getY(), 0.01f);

        tap(menu.highScoresBtn);
        frames(game, 6);
        assertTrue(menu.hsTable.isShowing());
        assertFalse(menu.playTable.isShowing());
        assertEquals(shown, menu.hsTable.getY(), 0.01f);
        // The hidden panel rests one screen height higher, at 288 + 720 = 1008.
        assertEquals(shown + 720, menu.playTable.getY(), 0.01f);

        tap(menu.hsTable.begBtn);
        tap(menu.hsTable.intBtn);
        tap(menu.hsTable.expBtn);
        tap(menu.achievementsBtn);
        // containsAll, so the order of the calls is not checked.
        assertTrue(listener.calls.containsAll(java.util.List.of("leaderboard BEGINNER", "leaderboard INTERMEDIATE", "leaderboard EXPERT", "achievements")));

        tap(menu.highScoresBtn);
        frames(game, 6);
        // Tapping the same button again closes its panel.
        assertFalse(menu.hsTable.isShowing());
    }

    @Test
    void exitEscapeAndBackQuit() {
        Application app = Gdx.app;
        Application watched = spy(app);
        // exit is stubbed on a spy so the headless application keeps running. The finally block
        // puts the real application back for later tests.
        doNothing().when(watched).exit();
        Gdx.app = watched;
        try {
            tap(menu().exitBtn);
            TestGame.key(Input.Keys.ESCAPE);
            TestGame.key(Input.Keys.BACK);
            // Three routes, the button, ESCAPE and BACK, each call exit once.
            verify(watched, times(3)).exit();
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    void theStatsAndSettingsButtonsOpenTheirScreens() {
        tap(menu().statsBtn);
        assertInstanceOf(StatsScreen.class, game.getScreen());
        // ESCAPE leaves the stats screen, so the next menu() reads the menu's stage again.
        TestGame.key(Input.Keys.ESCAPE);
        tap(menu().settingsBtn);
        assertInstanceOf(SettingsScreen.class, game.getScreen());
    }

    @Test
    void theControllerSignsOutOnYesOnlyAndSignsInWhenSignedOut() throws InterruptedException {
        // The first start signs in on its own.
        assertTrue(listener.signedIn, "the first start signs in");
        // The controller image changes only after some frames, so the test renders until it does.
        until(game, () -> region(menu().googleSignInImage).equals("menu/games_controller"));

        tap(menu().googleSignInImage);
        tap(button(menu(), "Cancel"));
        assertTrue(listener.signedIn);
        // The frames let the dialog close before the next tap.
        frames(game, 6);

        tap(menu().googleSignInImage);
        tap(button(menu(), "Yes"));
        assertFalse(listener.signedIn);
        until(game, () -> region(menu().googleSignInImage).equals("menu/games_controller_grey"));

        // When signed out, a tap signs in directly with no dialog.
        tap(menu().googleSignInImage);
        assertTrue(listener.signedIn);
        until(game, () -> region(menu().googleSignInImage).equals("menu/games_controller"));
    }

    @Test
    void resizingTheMenuLeavesTheControllerOneClickListener() {
        for (int i = 0; i < 3; i++) menu().resize(TestGame.WIDTH, TestGame.HEIGHT);
        // Three resizes must not stack listeners on the controller image.
        assertEquals(1, menu().googleSignInImage.getListeners().size);
    }

    @Test
    void theLockCountsTheGamesLeftWhenSignedInAndLocked() throws InterruptedException {
        Thread.sleep(200); // the first menu's own lookup is over
        listener.adsCount = 10;
        game.viewMenuScreen();
        // The new menu reads the count on a thread of its own, so the test waits without
        // rendering.
        await(() -> game.getPrefs().getAdsAchCount() == 10);
        assertEquals("menu/locked", region(menu().lockImage));
        tap(menu().lockImage);
        // With 10 counted, the toast asks for 240 more games.
        await(() -> listener.toasts.contains("Beat 240 more games to remove ads."));
    }

    @Test
    void theLockSignsInAndRebuildsTheMenuOnTheRenderThreadWhenSignedOut() throws InterruptedException {
        listener.signedIn = false;
        MenuStage before = menu();
        tap(before.lockImage);
        // Sign-in happens off the render thread, so the test waits for it first.
        await(() -> listener.signedIn);
        // Frames run the posted rebuild, which the next check shows happened on the render thread.
        until(game, () -> menu() != before);
        assertSame(renderThread, menuShownOn);
        assertNotSame(before, menu());
        until(game, () -> region(menu().googleSignInImage).equals("menu/games_controller"));
        assertEquals("menu/locked", region(menu().lockImage));
        // A count of 0 and a locked answer keep the full version locked.
        assertFalse(game.getPrefs().isFullVersionUnlocked());
    }

    @Test
    void aPlatformThatAnswersUnlockedShowsTheLockOpen() throws InterruptedException {
        listener.adsUnlocked = true;
        game.viewMenuScreen();
        // The lock image follows the listener's unlocked answer once frames have run.
        until(game, () -> region(menu().lockImage).equals("menu/unlocked"));
        tap(menu().lockImage);
        // Checked right after the tap, with no waiting.
        assertTrue(listener.toasts.contains("Ads are already removed!"));
    }
}
