/*
 * Keeps game settings, per-difficulty statistics, ten-place high-score tables and local
 * achievement state in one libGDX Preferences store looked up by name. Most settings and
 * statistics keys start with the active profile name, which is itself held in the same store, so
 * switching profile with setActiveProf redirects every such read and write. Statistics, 3BV
 * records and high scores are also kept under a fixed all-users prefix; a prof flag picks between
 * the two on reads, and updates usually write both. The full-version flag, tutorial flag, ads
 * count and achievement keys have no profile prefix. Setters flush after writing.
 */
package com.quatebex.sam.minesweeperpro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.quatebex.sam.minesweeperpro.enums.BoardColor;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;

public class MinesweeperPreferences {
	
	private static final String PREFERENCES_NAME = "preferences";
	
	/**
	 * Appended to an achievement ID to form its local keys, so one achievement's count and its
	 * unlocked flag live under two separate keys.
	 */
	private static final String ACHIEVEMENT_COUNT_PREFERENCE_SUFFIX = "_count";
	private static final String ACHIEVEMENT_UNLOCKED_PREFERENCE_SUFFIX = "_unlocked";

	/**
	 * Channels are written as 0–255 values divided by 255f because libGDX Color takes floats in
	 * the 0–1 range.
	 */
	public final Color COLOR_LIGHT = new Color(238 / 255f, 238 / 255f, 238 / 255f, 1);
	public final Color COLOR_DARK_GREY = new Color(44 / 255f, 44 / 255f, 44 / 255f, 1);
	public final Color COLOR_BOARD_DARK_GREY = new Color(51 / 255f, 51 / 255f, 51 / 255f, 1);
	public final Color COLOR_BOARD_BLUE = new Color(56 / 255f, 82 / 255f, 107 / 255f, 1);
	public final Color COLOR_BOARD_RED = new Color(113 / 255f, 32 / 255f, 32 / 255f, 1);
	public final Color COLOR_BOARD_GREEN = new Color(34 / 255f, 0.36747f, 34 / 255f, 1);
	public final Color COLOR_BOARD_LIME = new Color(170 / 255f, 217 / 255f, 17 / 255f, 1);
	public final Color COLOR_BOARD_PINK = new Color(209 / 255f, 103 / 255f, 195 / 255f, 1);
	
	private String activeUser;

	/**
	 * The store is fetched by name on every call instead of being held in a field, so all methods
	 * work against the same named store.
	 */
	protected Preferences getPrefs() {
		return Gdx.app.getPreferences(PREFERENCES_NAME);
	}
	
	/**
	 * Key prefix for statistics and high scores shared by all profiles; it is used wherever a
	 * method's prof flag is false.
	 */
	private static final String PREF_ALL_USERS = "airFVt4D2";

	private static final String PREF_UNLOCKED_FULL_VERSION = "dfsni3nF4wGr";
	private static final String PREF_ADS_ACHIEVEMENT_COUNT = "ads_achievement_count";
	private static final String PREF_LONG_PRESS = "longpress";
	private static final String PREF_ACTIVE_USER = "activeuser";
	private static final String PREF_PAN_SPEED = "panspeed";
	private static final String PREF_GAMES_PLAYED_BEGINNER = "gamesplayedbeg";
	private static final String PREF_GAMES_PLAYED_INTERMEDIATE = "gamesplayedint";
	private static final String PREF_GAMES_PLAYED_EXPERT = "gamesplayedexp";
	private static final String PREF_GAMES_WON_BEGINNER = "gameswonbeg";
	private static final String PREF_GAMES_WON_INTERMEDIATE = "gameswonint";
	private static final String PREF_GAMES_WON_EXPERT = "gameswonexp";
	private static final String PREF_HIGH_SCORES_PREFIX = "highscores";
	private static final String PREF_HIGH_SCORES_NAME_PREFIX = "highscoresname";
	private static final String PREF_CHORD = "chord";
	private static final String PREF_SOUND = "sound";
	private static final String PREF_TUTORIAL = "tutorial";
	private static final String PREF_SUGGESTED_RATING = "rating";
	private static final String PREF_COLOR = "color";
	private static final String PREF_LOWEST_3BV = "lowest3bv";
	private static final String PREF_HIGHEST_3BV = "highest3bv";
	private static final String PREF_FLAG_BACKGROUND = "flagbackground";
	private static final String PREF_FLAG_SIDEBAR = "flagsidebar";

	/**
	 * Every profile-prefixed key read after this call uses the new name; no data is moved or
	 * copied between profiles.
	 */
	public void setActiveProf(String prof) {
		Preferences prefs = getPrefs();
		prefs.putString(PREF_ACTIVE_USER, prof);
		prefs.flush();
	}

	/**
	 * Falls back to "default" when no profile has been stored, and resetAll sets that same name.
	 */
	public String getActiveProf() {
		Preferences prefs = getPrefs();
		return prefs.getString(PREF_ACTIVE_USER, "default");
	}
	
	public boolean isFullVersionUnlocked() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(PREF_UNLOCKED_FULL_VERSION, false);
	}

	public void setFullVersionUnlocked(boolean unlocked) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(PREF_UNLOCKED_FULL_VERSION, unlocked);
		prefs.flush();
	}
	
	/**
	 * Sound, flag background, rating, chord, sidebar, long press, pan speed and board color are
	 * kept per profile by prefixing the key with the active profile name.
	 */
	public boolean isSoundEnabled() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(getActiveProf() + PREF_SOUND, true);
	}

	public void setSoundEnabled(boolean soundEnabled) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_SOUND, soundEnabled);
		prefs.flush();
	}

	public boolean isFlagBackground() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(getActiveProf() + PREF_FLAG_BACKGROUND, true);
	}
	
	public void setFlagBackground(boolean set) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_FLAG_BACKGROUND, set);
		prefs.flush();
	}

	public boolean isRatingSuggested() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(getActiveProf() + PREF_SUGGESTED_RATING, false);
	}

	public void setRatingSuggested(boolean set) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_SUGGESTED_RATING, set);
		prefs.flush();
	}

	public boolean isTutorialEnabled() {
		Preferences prefs = getPrefs();
		// This key has no profile prefix, so every profile shares the tutorial setting.
		return prefs.getBoolean(PREF_TUTORIAL, true);
	}

	public void setTutorialEnabled(boolean tutorialEnabled) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(PREF_TUTORIAL, tutorialEnabled);
		prefs.flush();
	}
	
	public boolean isChordEnabled() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(getActiveProf() + PREF_CHORD, true);
	}

	public void setChordEnabled(boolean chord) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_CHORD, chord);
		prefs.flush();
	}
	
	public boolean isSidebarEnabled() {
		Preferences prefs = getPrefs();
		return prefs.getBoolean(getActiveProf() + PREF_FLAG_SIDEBAR, true);
	}

	public void setSidebarEnabled(boolean sidebar) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_FLAG_SIDEBAR, sidebar);
		prefs.flush();
	}
	
	public void setLongPressTime(int time) {
		Preferences prefs = getPrefs();
		prefs.putInteger(getActiveProf() + PREF_LONG_PRESS, time);
		prefs.flush();
	}
	
	public int getLongPressTime() {
		Preferences prefs = getPrefs();
		return prefs.getInteger(getActiveProf() + PREF_LONG_PRESS, 400);
	}

	/**
	 * When prof is true the active profile's value is read; when false the all-users value is read.
	 * The default of 999 means any real value counts as a new lowest.
	 */
	public int getLowest3BV(Difficulty d, boolean prof) {
		Preferences prefs = getPrefs();
		// The key is the prefix, then "lowest3bv", then the enum name, e.g.
		// "defaultlowest3bvBEGINNER" for the default profile.
		return prefs.getInteger((prof ? getActiveProf() : PREF_ALL_USERS)
				+ PREF_LOWEST_3BV + d.name(), 999);
	}

	public int getHighest3BV(Difficulty d, boolean prof) {
		Preferences prefs = getPrefs();
		// The -1 default sits below any non-negative 3BV, so the first value submitted always
		// becomes the highest.
		return prefs.getInteger((prof ? getActiveProf() : PREF_ALL_USERS)
				+ PREF_HIGHEST_3BV + d.name(), -1);
	}

	/**
	 * Checks the profile records and the all-users records separately, so one value can set a
	 * profile record without beating the all-users one. Example: with profile lowest 30 and
	 * all-users lowest 25, submitting 28 updates only the profile lowest. On first use the
	 * defaults of 999 and -1 make the value both the lowest and the highest.
	 */
	public void submit3BV(int threeBV, Difficulty difficulty) {
		Preferences prefs = getPrefs();
		if (threeBV < getLowest3BV(difficulty, true))
			prefs.putInteger(getActiveProf() + PREF_LOWEST_3BV + difficulty.name(), threeBV);
		if (threeBV < getLowest3BV(difficulty, false))
			prefs.putInteger(PREF_ALL_USERS
					+ PREF_LOWEST_3BV + difficulty.name(), threeBV);
		if (threeBV > getHighest3BV(difficulty, true))
			prefs.putInteger(getActiveProf() + PREF_HIGHEST_3BV + difficulty.name(), threeBV);
		if (threeBV > getHighest3BV(difficulty, false))
			prefs.putInteger(PREF_ALL_USERS
					+ PREF_HIGHEST_3BV + difficulty.name(), threeBV);
		prefs.flush();
	}

	public void setAdsAchCount(int count) {
		Preferences prefs = getPrefs();
		prefs.putInteger(PREF_ADS_ACHIEVEMENT_COUNT, count);
		prefs.flush();
	}

	public int getAdsAchCount() {
		Preferences prefs = getPrefs();
		return prefs.getInteger(PREF_ADS_ACHIEVEMENT_COUNT, 0);
	}

	public void setPanSpeed(int speed) {
		Preferences prefs = getPrefs();
		prefs.putInteger(getActiveProf() + PREF_PAN_SPEED, speed);
		prefs.flush();
	}

	public int getPanSpeed() {
		Preferences prefs = getPrefs();
		return prefs.getInteger(getActiveProf() + PREF_PAN_SPEED, 5);
	}

	public int getGamesPlayed(boolean prof, Difficulty d) {
		Preferences prefs = getPrefs();
		int games = 0;
		// A Difficulty outside these three cases leaves the result at 0.
		switch (d) {
		case BEGINNER:
			games = prof ? prefs.getInteger(getActiveProf()
					+ PREF_GAMES_PLAYED_BEGINNER, 0) : prefs.getInteger(
					PREF_ALL_USERS + PREF_GAMES_PLAYED_BEGINNER, 0);
			break;
		case INTERMEDIATE:
			games = prof ? prefs.getInteger(getActiveProf()
					+ PREF_GAMES_PLAYED_INTERMEDIATE, 0) : prefs.getInteger(
					PREF_ALL_USERS + PREF_GAMES_PLAYED_INTERMEDIATE, 0);
			break;
		case EXPERT:
			games = prof ? prefs.getInteger(getActiveProf()
					+ PREF_GAMES_PLAYED_EXPERT, 0) : prefs.getInteger(
					PREF_ALL_USERS + PREF_GAMES_PLAYED_EXPERT, 0);
			break;
		}
		return games;
	}

	public int getGamesWon(boolean prof, Difficulty d) {
		Preferences prefs = getPrefs();
		int won = 0;
		switch (d) {
		case BEGINNER:
			won = prof ? prefs.getInteger(
					getActiveProf() + PREF_GAMES_WON_BEGINNER, 0) : prefs
					.getInteger(PREF_ALL_USERS + PREF_GAMES_WON_BEGINNER, 0);
			break;
		case INTERMEDIATE:
			won = prof ? prefs.getInteger(getActiveProf()
					+ PREF_GAMES_WON_INTERMEDIATE, 0) : prefs.getInteger(
					PREF_ALL_USERS + PREF_GAMES_WON_INTERMEDIATE, 0);
			break;
		case EXPERT:
			won = prof ? prefs.getInteger(getActiveProf()
					+ PREF_GAMES_WON_EXPERT, 0) : prefs.getInteger(
					PREF_ALL_USERS + PREF_GAMES_WON_EXPERT, 0);
			break;
		}
		return won;
	}

	public Color getBoardColor() {
		Preferences prefs = getPrefs();
		int colorId = prefs.getInteger(getActiveProf() + PREF_COLOR);
		Color color;
		// The cases must stay in step with BoardColor's declaration order, because setBoardColor
		// stores the ordinal. An unset key reads as libGDX's default of 0, so it gives red, and so
		// does any index outside 0–5.
		switch (colorId) {
		case 0:
			color = COLOR_BOARD_RED;
			break;
		case 1:
			color = COLOR_BOARD_BLUE;
			break;
		case 2:
			color = COLOR_BOARD_GREEN;
			break;
		case 3:
			color = COLOR_BOARD_LIME;
			break;
		case 4:
			color = COLOR_BOARD_PINK;
			break;
		case 5:
			color = COLOR_BOARD_DARK_GREY;
			break;
		default:
			color = COLOR_BOARD_RED;
		}
		// Returns the palette object itself, not a copy, so a caller that changes it changes what
		// later calls on this instance return.
		return color;
	}

	public int getBoardColorIndex() {
		Preferences prefs = getPrefs();
		return prefs.getInteger(getActiveProf() + PREF_COLOR, 0);
	}

	public void setBoardColor(BoardColor color) {
		Preferences prefs = getPrefs();
		prefs.putInteger(getActiveProf() + PREF_COLOR, color.ordinal());
		prefs.flush();
	}

	/**
	 * Writes the same profile key as setChordEnabled.
	 */
	public void setChordOn(boolean chord) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getActiveProf() + PREF_CHORD, chord);
		prefs.flush();
	}

	public float getHighscore(Difficulty d, int place, boolean prof) {
		Preferences prefs = getPrefs();
		// Place is 0-based. An empty slot reads as 999, so any shorter time ranks above it; a key
		// looks like "defaulthighscoresEXPERT3".
		return prof ? prefs.getFloat(getActiveProf() + PREF_HIGH_SCORES_PREFIX
				+ d.name() + place, 999) : prefs.getFloat(PREF_ALL_USERS
						+ PREF_HIGH_SCORES_PREFIX + d.name() + place, 999);
	}

	public String getHighscoreName(Difficulty d, int place, boolean prof) {
		Preferences prefs = getPrefs();
		return prof ? prefs.getString(
				getActiveProf() + PREF_HIGH_SCORES_NAME_PREFIX + d.name()
						+ place, "NaN") : prefs.getString(PREF_ALL_USERS
								+ PREF_HIGH_SCORES_NAME_PREFIX + d.name() + place, "NaN");
	}

	public void setHighscore(float time, Difficulty d, int place, boolean prof) {
		Preferences prefs = getPrefs();
		if (prof)
			prefs.putFloat(getActiveProf() + PREF_HIGH_SCORES_PREFIX + d.name()
					+ place, time);
		else
			prefs.putFloat(PREF_ALL_USERS + PREF_HIGH_SCORES_PREFIX + d.name()
					+ place, time);
		prefs.flush();
	}

	public void setHighscoreName(String name, Difficulty d, int place,
			boolean prof) {
		Preferences prefs = getPrefs();
		if (prof)
			prefs.putString(getActiveProf() + PREF_HIGH_SCORES_NAME_PREFIX
					+ d.name() + place, name);
		else
			prefs.putString(PREF_ALL_USERS + PREF_HIGH_SCORES_NAME_PREFIX
					+ d.name() + place, name);
		prefs.flush();
	}

	public void saveHighscore(float time, Difficulty d, String name) {
		// Finds the first place whose stored time is strictly greater, shifts that place and every
		// later one down a slot, then writes the time and name there. Example: times 50, 60, 70 in
		// places 0–2 and a new 55 lands at place 1, giving 50, 55, 60, 70. A tied time goes after
		// existing entries, and a time of 999 or more is never saved.
		for (int i = 0; i < 10; i++) {
			if (time < getHighscore(d, i, false)) {
				shiftScoresDown(PREF_ALL_USERS + PREF_HIGH_SCORES_PREFIX
						+ d.name(), i);
				shiftScoresNamesDown(PREF_ALL_USERS
						+ PREF_HIGH_SCORES_NAME_PREFIX + d.name(), i);
				setHighscore(time, d, i, false);
				setHighscoreName(name, d, i, false);
				break;
			}
		}
		// The profile table is ranked on its own, so a time can enter it without entering the
		// all-users table.
		for (int i = 0; i < 10; i++) {
			if (time < getHighscore(d, i, true)) {
				shiftScoresDown(getActiveProf() + PREF_HIGH_SCORES_PREFIX
						+ d.name(), i);
				shiftScoresNamesDown(getActiveProf()
						+ PREF_HIGH_SCORES_NAME_PREFIX + d.name(), i);
				setHighscore(time, d, i, true);
				setHighscoreName(name, d, i, true);
				break;
			}
		}
	}

	private void shiftScoresDown(String pref, int from) {
		Preferences prefs = getPrefs();
		// Walks from slot 10 back down to from+1 and copies each slot from the one before it, so
		// every value is read before it is overwritten. Slot 10 receives the old place 9 and lies
		// outside the ten places that saveHighscore checks.
		for (int i = 10; i > from; i--) {
			prefs.putFloat(pref + i, getPrefs().getFloat(pref + (i - 1), 999));
			prefs.flush();
		}
	}

	/**
	 * Mirrors shiftScoresDown for names, with "NaN" as the empty-slot name, so each time and its
	 * name stay at the same place index.
	 */
	private void shiftScoresNamesDown(String pref, int from) {
		Preferences prefs = getPrefs();
		for (int i = 10; i > from; i--) {
			prefs.putString(pref + i, getPrefs().getString(pref + (i - 1),
					"NaN"));
			prefs.flush();
		}
	}

	public void addGamePlayed(Difficulty difficulty, boolean won) {
		Preferences prefs = getPrefs();
		// A win increments only the won counters for the profile and for all users, then breaks
		// before the played counters; a loss increments only the played counters. A Difficulty
		// outside these cases writes nothing.
		switch (difficulty) {
		case BEGINNER:
			if (won) {
				prefs.putInteger(getActiveProf() + PREF_GAMES_WON_BEGINNER,
						getPrefs().getInteger(
								getActiveProf() + PREF_GAMES_WON_BEGINNER, 0)
								+ 1);
				prefs.flush();
				prefs.putInteger(PREF_ALL_USERS + PREF_GAMES_WON_BEGINNER,
						getPrefs().getInteger(PREF_ALL_USERS
								+ PREF_GAMES_WON_BEGINNER, 0) + 1);
				prefs.flush();
				break;
			}
			prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_BEGINNER,
					getPrefs().getInteger(
							getActiveProf() + PREF_GAMES_PLAYED_BEGINNER, 0)
							+ 1);
			prefs.flush();
			prefs.putInteger(PREF_ALL_USERS + PREF_GAMES_PLAYED_BEGINNER,
					getPrefs().getInteger(
							PREF_ALL_USERS + PREF_GAMES_PLAYED_BEGINNER, 0)
							+ 1);
			prefs.flush();
			break;
		case INTERMEDIATE:
			if (won) {
				prefs.putInteger(
						getActiveProf() + PREF_GAMES_WON_INTERMEDIATE,
						getPrefs().getInteger(
								getActiveProf()
										+ PREF_GAMES_WON_INTERMEDIATE, 0) + 1);
				prefs.flush();
				prefs.putInteger(PREF_ALL_USERS
						+ PREF_GAMES_WON_INTERMEDIATE, getPrefs().getInteger(
								PREF_ALL_USERS + PREF_GAMES_WON_INTERMEDIATE,
								0) + 1);
				prefs.flush();
				break;
			}
			prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_INTERMEDIATE,
					getPrefs().getInteger(
							getActiveProf() + PREF_GAMES_PLAYED_INTERMEDIATE,
							0) + 1);
			prefs.flush();
			prefs.putInteger(PREF_ALL_USERS
					+ PREF_GAMES_PLAYED_INTERMEDIATE, getPrefs().getInteger(
							PREF_ALL_USERS + PREF_GAMES_PLAYED_INTERMEDIATE,
							0) + 1);
			prefs.flush();
			break;
		case EXPERT:
			if (won) {
				prefs.putInteger(getActiveProf() + PREF_GAMES_WON_EXPERT,
						getPrefs().getInteger(
								getActiveProf() + PREF_GAMES_WON_EXPERT, 0) + 1);
				prefs.flush();
				prefs.putInteger(PREF_ALL_USERS + PREF_GAMES_WON_EXPERT,
						getPrefs().getInteger(PREF_ALL_USERS
								+ PREF_GAMES_WON_EXPERT, 0) + 1);
				prefs.flush();
				break;
			}
			prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_EXPERT,
					getPrefs().getInteger(
							getActiveProf() + PREF_GAMES_PLAYED_EXPERT, 0) + 1);
			prefs.flush();
			prefs.putInteger(PREF_ALL_USERS + PREF_GAMES_PLAYED_EXPERT,
					getPrefs().getInteger(
							PREF_ALL_USERS + PREF_GAMES_PLAYED_EXPERT, 0) + 1);
			prefs.flush();
			break;
		}
	}
	
	/**
	 * Sets an achievement with given ID to unlocked in local preferences
	 * @param id Achievement ID
	 */
	public void setAchievementUnlocked(String id) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(getAchievementUnlockedId(id), true);
		prefs.flush();
	}
	
	/**
	 * Increments an achievement with given ID in local preferences
	 * @param id Achievement ID
	 */
	public void incrementAchievementCount(String id, int steps) {
		Preferences prefs = getPrefs();
		// Starts from 0 when unset and adds steps with no bound or sign check. The key has no
		// profile prefix, so the count is shared across profiles.
		int count = prefs.getInteger(getAchievementCountId(id), 0);
		count = count + steps;
		prefs.putInteger(getAchievementCountId(id), count);
		prefs.flush();
	}
	
	/**
	 * Retrieves the count of an achievement with given ID
	 * @param id Achievement ID
	 */
	public int getAchievementCount(String id) {
		return getPrefs().getInteger(getAchievementCountId(id), 0);
	}
	
	/**
	 * Checks whether an achievement with given ID is unlocked according to local preferences
	 * @param id Achievement ID
	 */
	public boolean isAchievementUnlocked(String id) {
		return getPrefs().getBoolean(getAchievementUnlockedId(id), false);
	}
	
	/**
	 * Private method to adjust the achievement id for use with local preferences
	 * @param achId Achievement ID
	 * @return New ID for use in preferences
	 */
	private String getAchievementCountId(String achId) {
		return achId + ACHIEVEMENT_COUNT_PREFERENCE_SUFFIX;
	}
	
	/**
	 * Private method to adjust the achievement id for use with local preferences
	 * @param achId Achievement ID
	 * @return New ID for use in preferences
	 */
	private String getAchievementUnlockedId(String achId) {
		return achId + ACHIEVEMENT_UNLOCKED_PREFERENCE_SUFFIX;
	}

	/**
	 * Resets the active profile's counters to 0 and its 3BV records to the same sentinels the
	 * getters use as defaults, 999 and -1, so they read as never set. High-score tables and
	 * all-users totals are left as they are.
	 */
	public void resetAllStatsForUser() {
		Preferences prefs = getPrefs();
		prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_BEGINNER, 0);
		prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_INTERMEDIATE, 0);
		prefs.putInteger(getActiveProf() + PREF_GAMES_PLAYED_EXPERT, 0);
		prefs.putInteger(getActiveProf() + PREF_GAMES_WON_BEGINNER, 0);
		prefs.putInteger(getActiveProf() + PREF_GAMES_WON_INTERMEDIATE, 0);
		prefs.putInteger(getActiveProf() + PREF_GAMES_WON_EXPERT, 0);
		prefs.putInteger(getActiveProf() + PREF_LOWEST_3BV + Difficulty.BEGINNER.name(), 999);
		prefs.putInteger(getActiveProf() + PREF_LOWEST_3BV + Difficulty.INTERMEDIATE.name(), 999);
		prefs.putInteger(getActiveProf() + PREF_LOWEST_3BV + Difficulty.EXPERT.name(), 999);
		prefs.putInteger(getActiveProf() + PREF_HIGHEST_3BV + Difficulty.BEGINNER.name(), -1);
		prefs.putInteger(getActiveProf() + PREF_HIGHEST_3BV + Difficulty.INTERMEDIATE.name(), -1);
		prefs.putInteger(getActiveProf() + PREF_HIGHEST_3BV + Difficulty.EXPERT.name(), -1);
		prefs.flush();
	}

	public void resetAll() {
		Preferences prefs = getPrefs();
		// The rating flag is read before clear wipes it. After the clear the active profile reads
		// as "default", so the flag is written back under the default profile's key, whichever
		// profile it was read from.
		boolean rating = isRatingSuggested();
		prefs.clear();
		prefs.flush();
		setRatingSuggested(rating);
		setActiveProf("default");
		prefs.flush();
	}

}
