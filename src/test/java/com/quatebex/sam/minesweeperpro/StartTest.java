/*
 * Checks a cold start end to end: the splash loads the assets, then the game reaches the menu with
 * its stage taking input.
 */
package com.quatebex.sam.minesweeperpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.stages.menu.MenuStage;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void splashLoadsTheAssetsAndHandsOnToTheMenu() {
        TestGame.Listener listener = new TestGame.Listener();
        MinesweeperPro game = TestGame.start(listener);

        assertInstanceOf(MenuScreen.class, game.getScreen());
        assertInstanceOf(MenuStage.class, TestGame.input());
        assertTrue(Assets.manager.isLoaded("TextureSprites/pack.atlas", TextureAtlas.class));
        assertTrue(Assets.manager.isLoaded("sounds/explosion.mp3"));
        // TestGame.start deletes the profiles file first, so this content was written during the
        // start.
        assertEquals("default", Gdx.files.local("profiles.txt").readString());
        // The menu turns orientation changes back on through the platform listener.
        assertTrue(listener.calls.contains("orientation true"));
    }
}
