/*
 * Keeps one shared game-state object backed by the libGDX preferences store. It loads the saved
 * level and high score on first access and writes the level back whenever it changes.
 */
package com.solledor.blackbitninja.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class DataCenter {
	private static DataCenter instance;
	public boolean soundEnabled = true;
	public boolean musicEnabled = true;
	private int highScore;
	private int score = 0;
	private int level = 1;
	private Preferences preferences;

	private DataCenter() {
		preferences = Gdx.app.getPreferences("NinjaGame");
		load();
	}

	public static DataCenter getInstance() {
		if (instance == null) {
			instance = new DataCenter();
		}
		return instance;
	}

	/**
	 * This is static so callers need no instance, and it does nothing until getInstance has
	 * created one.
	 */
	public static void resetScore() {
		if (instance != null) {
			instance.score = 0;
		}
	}

	public void load() {
		level = preferences.getInteger("level", 1);
		String score_list = preferences.getString("score_list", null);
		
		if (score_list != null) {
			int highscore = -1;
			// split on the '#' separator
			Gdx.app.log("DataCenter", score_list);
			// For example "120#45##300" yields 120, 45, 0 and 300, so highScore becomes 300; a
			// non-numeric entry makes parseInt throw.
			String[] entries = score_list.split("#");
			int value = 0;
			for (int i = 0; i < entries.length; i++) {

				// an empty entry counts as 0
				if(!entries[i].isEmpty())
				value = Integer.parseInt(entries[i]);
				else
				value = 0;
				// compare the high score from the list, only highest will
				// remain.
			
				if (highscore < value) {
					highscore = value;
				}
			}
			// set high score
			highScore = highscore;
		}
		
	}
	
	private void saveLevel(int level) {
		this.level = level;
		preferences.putInteger("level", level);
		// flush commits the put to storage, and both nextLevel and save go through here.
		preferences.flush();
	}

	public int getLevel() {
		return level;
	}
	public void nextLevel(){
		this.level ++;
		saveLevel(level);
	}

	public void save() {
		saveLevel(level);
	}

}
