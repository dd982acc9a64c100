/*
 * Tests the profile dialog opened from the menu's profile badge. Each helper taps the dialog's
 * buttons, then checks profiles.txt read from local storage and the active profile from the
 * preferences. add and remove both end with six frames, so the next openSelector looks for the
 * dialog again. The expected file keeps names comma-separated with default first.
 */
package com.quatebex.sam.minesweeperpro.stages.menu;

import static com.quatebex.sam.minesweeperpro.TestGame.button;
import static com.quatebex.sam.minesweeperpro.TestGame.find;
import static com.quatebex.sam.minesweeperpro.TestGame.input;
import static com.quatebex.sam.minesweeperpro.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.TestGame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The profile badge's dialog: select, add and remove, kept in profiles.txt. */
class ProfileTest {
    MinesweeperPro game;

    @BeforeEach
    void start() {
        game = TestGame.start(new TestGame.Listener());
    }

    MenuStage menu() {
        return (MenuStage) input();
    }

    ProfileSelector openSelector() {
        tap(menu().profileTable);
        // Returns the first ProfileSelector under the menu root, or null if none is open.
        return find(menu().getRoot(), ProfileSelector.class, d -> true);
    }

    void add(String name) {
        tap(button(openSelector().getStage(), "Add"));
        // The first TextField under the menu root is taken as the name field of the Add prompt.
        find(menu().getRoot(), TextField.class, f -> true).setText(name);
        tap(button(menu(), "Confirm"));
        TestGame.frames(game, 6);
    }

    void remove(String name) {
        ProfileSelector selector = openSelector();
        selector.profileList.setSelected(name);
        tap(button(menu(), "Remove"));
        tap(button(menu(), "Confirm"));
        TestGame.frames(game, 6);
    }

    String file() {
        return Gdx.files.local("profiles.txt").readString();
    }

    String active() {
        return game.getPrefs().getActiveProf();
    }

    @Test
    void addingKeepsLettersAndDigitsIgnoresEmptyAndRepeatedNamesAndSelectsTheNewProfile() {
        // "Bob 1!" is saved as "Bob1" with the space and "!" dropped; the new profile becomes
        // active and the badge label shows it.
        add("Bob 1!");
        assertEquals("default,Bob1", file());
        assertEquals("Bob1", active());
        assertEquals("Bob1", menu().profileLabel.getText().toString());

        // "?!" keeps no characters and "Bob1" already exists, so neither call changes the file.
        add("?!");
        add("Bob1");
        assertEquals("default,Bob1", file());

        ProfileSelector selector = openSelector();
        selector.profileList.setSelected("default");
        tap(button(menu(), "Select"));
        assertEquals("default", active());
        assertEquals("default", menu().profileLabel.getText().toString());
    }

    @Test
    void removingTheActiveProfileFallsBackToDefaultAndLeavesNoEmptyName() {
        add("A");
        add("B");
        // Removing the active B makes default active again, and C is later appended after A.
        remove("B");
        assertEquals("default", active());
        add("C");
        assertEquals("default,A,C", file());
        assertEquals(3, openSelector().profileList.getItems().size);

        // Once default, A and C are all removed, the file holds "default" again, and a new profile
        // is appended after it.
        remove("default");
        remove("A");
        remove("C");
        assertEquals("default", file(), "removing the last brings default back");
        add("D");
        assertEquals("default,D", file());
    }
}
