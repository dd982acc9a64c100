package com.quatebex.sam.minesweeperpro.desktop;

import com.badlogic.gdx.Gdx;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.utils.GameEventListener;

/**
 * STAND-IN for the phone platform (play-games sign-in, achievements, leaderboards, ads, toasts,
 * orientation), which the desktop does not have. Each call is written to the log, a toast as its
 * message. Sign-in only sets a flag. No achievement is ever unlocked here and the ads count stays
 * 0, so the ad-removal check stays locked.
 */
public class DesktopGameEventListener implements GameEventListener {

    private static final String TAG = "GameEventListener";

    private boolean signedIn;

    @Override
    public void unlockAchievement(String id) {
        Gdx.app.log(TAG, "unlockAchievement " + id);
    }

    @Override
    public void incrementAchievement(String id, int steps) {
        Gdx.app.log(TAG, "incrementAchievement " + id + " " + steps);
    }

    @Override
    public boolean isAchUnlocked(String id) {
        return false;
    }

    @Override
    public void submitScore(float score, Difficulty difficulty) {
        Gdx.app.log(TAG, "submitScore " + score + " " + difficulty);
    }

    @Override
    public void displayLeaderboard(Difficulty difficulty) {
        Gdx.app.log(TAG, "displayLeaderboard " + difficulty);
    }

    @Override
    public void displayAchievements() {
        Gdx.app.log(TAG, "displayAchievements");
    }

    @Override
    public void displayAd() {
        Gdx.app.log(TAG, "displayAd");
    }

    @Override
    public void showToast(String message, boolean longToast) {
        Gdx.app.log(TAG, "toast: " + message);
    }

    @Override
    public String getNoMoreAdsAchievementId() {
        return "no_more_ads";
    }

    @Override
    public String getGettingStartedAchievementId() {
        return "getting_started";
    }

    @Override
    public String getRookieAchievementId() {
        return "rookie";
    }

    @Override
    public String getProfessionalAchievementId() {
        return "professional";
    }

    @Override
    public String getAddictedAchievementId() {
        return "addicted";
    }

    @Override
    public String getMineLeaperAchievementId() {
        return "mine_leaper";
    }

    @Override
    public int getAdsAchCount() {
        return 0;
    }

    @Override
    public void signIn() {
        signedIn = true;
        Gdx.app.log(TAG, "signIn");
    }

    @Override
    public void signOut() {
        signedIn = false;
        Gdx.app.log(TAG, "signOut");
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void setAllowOrientationChance(boolean allow) {
        Gdx.app.log(TAG, "setAllowOrientationChance " + allow);
    }
}
