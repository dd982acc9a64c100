package com.quatebex.sam.minesweeperpro.utils;

import com.quatebex.sam.minesweeperpro.enums.Difficulty;

/**
 * Callbacks from the shared game code to the platform layer for achievements, leaderboards, ads,
 * toasts and sign-in.
 */
public interface GameEventListener {
	
	/**
	 * Unlocks In-Game Achievement
	 * @param id Achievement ID
	 */
	public void unlockAchievement(String id);
	
	/**
	 * Increments In-Game Achievement Progress
	 * @param id Achievement ID
	 * @param steps Number of steps to add
	 */
	public void incrementAchievement(String id, int steps);
	
	/**
	 * Is Ach Unlocked?
	 * @param id Achievement ID
	 */
	public boolean isAchUnlocked(String id);
	
	/**
	 * Submits Score to Leaderboard for Difficulty
	 */
	public void submitScore(float score, Difficulty difficulty);

	/**
	 * Shows Leaderboard for Difficulty
	 */
	public void displayLeaderboard(Difficulty difficulty);
	
	/**
	 * Show Achievements
	 */
	public void displayAchievements();
	
	/**
	 * Display Ad
	 */
	public void displayAd();
	
	/**
	 * Show a Toast
	 * @param message Message
	 * @param longToast Whether Long or Short
	 */
	public void showToast(final String message, boolean longToast);

	/**
	 * Gets the "No More Ads" Achievement ID
	 */
	public String getNoMoreAdsAchievementId();
	
	/**
	 * Gets the "Getting Started" Achievement ID
	 */
	public String getGettingStartedAchievementId();
	
	/**
	 * Gets the "Rookie" Achievement ID
	 */
	public String getRookieAchievementId();
	
	/**
	 * Gets the "Professional" Achievement ID
	 */
	public String getProfessionalAchievementId();
	
	/**
	 * Gets the "Addicted" Achievement ID
	 */
	public String getAddictedAchievementId();
	
	/**
	 * Gets the "Mine Leaper" Achievement ID
	 */
	public String getMineLeaperAchievementId();
	
	/**
	 * Get Advertisement Achievement Count
	 */
	public int getAdsAchCount();
	
	/**
	 * Signs the user in.
	 */
	public void signIn();

	/**
	 * Signs the user out.
	 */
	public void signOut();

	/**
	 * Reports the current sign-in state, so callers can check it before using achievement or
	 * leaderboard calls.
	 */
	public boolean isSignedIn();

	/**
	 * Lets the game allow or block orientation changes on the platform side.
	 */
	void setAllowOrientationChance(boolean allow);
	
}
