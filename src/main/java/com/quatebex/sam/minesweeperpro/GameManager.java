/*
 * Holds the state of one game session (elapsed time, mine counter, board size, input mode, zoom
 * and pan flags, state and difficulty) and stands in for the platform layer. Each
 * GameEventListener method forwards to the listener given to setGameEventListener, so that setter
 * and setPreferences must be called before any forwarding or preference method, or a
 * NullPointerException follows. Only submitScore and addGamePlayed add their own logic, combining
 * stored preferences with achievement calls.
 */
package com.quatebex.sam.minesweeperpro;

import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.utils.GameEventListener;
import com.quatebex.sam.minesweeperpro.utils.MinesweeperPreferences;

//Everything in game class
public class GameManager implements GameEventListener {
    public float timer = 0; // Timer (elapsed seconds)
    /**
     * mines is the counter the increment and decrement methods change; startMines is the value
     * newGame restores it to, so it must be set before a game starts.
     */
    public int mines = 0, startMines = 0;
    //Tracks game status
    public boolean zooming, panning;
    //Field Characteristics
    public int width, height;
    public boolean placeFlag; //Place flag or dig?

    private MinesweeperPreferences preferences;

    private GameEventListener gameEventListener;

    private GameState gameState = GameState.MENU;

    private Difficulty difficulty = Difficulty.BEGINNER;

    public MinesweeperPreferences getPrefs() {
        return preferences;
    }

    public void setPreferences(MinesweeperPreferences preferences) {
        this.preferences = preferences;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public void setGameEventListener(GameEventListener gameEventListener) {
        this.gameEventListener = gameEventListener;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }


    @Override
    public void displayAd() {
        gameEventListener.displayAd();
    }

    public void incrementMines() {
        mines++;
    }

    public void decrementMines() {
        mines--;
    }

    /**
     * Resets only the time and the counter; width, height, state and difficulty carry over from
     * before.
     */
    public void newGame() {
        timer = 0;
        mines = startMines;
    }

    @Override
    public void submitScore(float timer, Difficulty d) {
        gameEventListener.submitScore(timer, d);
        // A smaller time is better, so a run is a record when it is below the value read from
        // preferences; the listener has already received the score on the line above.
        if (timer < getPrefs().getHighscore(d, 0, false)) {
            showToast("Congratulations, new high score!", false);
        }
        // On EXPERT, finishing unlocks one achievement and a time under 100 seconds unlocks
        // another: a 95-second run unlocks both, a 120-second run only the first. Each is skipped
        // when preferences already list it as unlocked.
        if (d == Difficulty.EXPERT) {
            if (!isAchievementUnlocked(getProfessionalAchievementId())) {
                unlockAchievement(getProfessionalAchievementId());
            }
            if (timer < 100 && !isAchievementUnlocked(getMineLeaperAchievementId())) {
                unlockAchievement(getMineLeaperAchievementId());
            }
        }
        // INTERMEDIATE unlocks only its one achievement, and BEGINNER triggers none here.
        if (d == Difficulty.INTERMEDIATE) {
            if (!isAchievementUnlocked(getRookieAchievementId())) {
                unlockAchievement(getRookieAchievementId());
            }
        }
    }

    @Override
    public void displayLeaderboard(Difficulty d) {
        gameEventListener.displayLeaderboard(d);
    }

    @Override
    public void showToast(final String message, boolean longLength) {
        gameEventListener.showToast(message, longLength);
    }

    @Override
    public void displayAchievements() {
        gameEventListener.displayAchievements();
    }

    @Override
    public void unlockAchievement(String achId) {
        gameEventListener.unlockAchievement(achId);
    }

    @Override
    public void incrementAchievement(String achId, int amount) {
        gameEventListener.incrementAchievement(achId, amount);
    }

    @Override
    public String getGettingStartedAchievementId() {
        return gameEventListener.getGettingStartedAchievementId();
    }

    @Override
    public String getRookieAchievementId() {
        return gameEventListener.getRookieAchievementId();
    }

    @Override
    public String getProfessionalAchievementId() {
        return gameEventListener.getProfessionalAchievementId();
    }

    @Override
    public String getAddictedAchievementId() {
        return gameEventListener.getAddictedAchievementId();
    }

    @Override
    public String getMineLeaperAchievementId() {
        return gameEventListener.getMineLeaperAchievementId();
    }

    @Override
    public String getNoMoreAdsAchievementId() {
        return gameEventListener.getNoMoreAdsAchievementId();
    }

    /**
     * Records the result under the current difficulty rather than one passed in. It then unlocks
     * the starting achievement on every call, with no unlocked check, and adds one step to exactly
     * one counter achievement, chosen by the outcome.
     */
    public void addGamePlayed(boolean won) {
        getPrefs().addGamePlayed(difficulty, won);
        unlockAchievement(getGettingStartedAchievementId());
        if (won) {
            incrementAchievement(getNoMoreAdsAchievementId(), 1);
        } else {
            incrementAchievement(getAddictedAchievementId(), 1);
        }
    }

    public int getAchievementCount(String achievementId) {
        return getPrefs().getAchievementCount(achievementId);
    }

    /**
     * Reads local preferences, whereas isAchUnlocked below asks the listener; submitScore uses
     * this local check.
     */
    private boolean isAchievementUnlocked(String achId) {
        return getPrefs().isAchievementUnlocked(achId);
    }

    @Override
    public int getAdsAchCount() {
        return gameEventListener.getAdsAchCount();
    }

    @Override
    public boolean isAchUnlocked(String achId) {
        return gameEventListener.isAchUnlocked(achId);
    }

    @Override
    public void signOut() {
        gameEventListener.signOut();
    }

    @Override
    public void signIn() {
        gameEventListener.signIn();
    }

    @Override
    public boolean isSignedIn() {
        return gameEventListener.isSignedIn();
    }

    @Override
    public void setAllowOrientationChance(boolean allow) {
        gameEventListener.setAllowOrientationChance(allow);
    }
}
