/*
 * Starts the game. The host platform is kept in a static field that game code reads, and create
 * sets up the world size, the shared assets and the first screen, in that order.
 */
package com.solledor.blackbitninja;

import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.platform.GameActionListener;
import com.solledor.blackbitninja.screen.LoadingScreen;

public class BlackBitNinjaGame extends AbstractGame {
	private static GameActionListener context;

	/**
	 * @param context the platform that hosts the game, or null where there is none
	 */
	public BlackBitNinjaGame(GameActionListener context) {
		BlackBitNinjaGame.context = context;
	}

	public static GameActionListener getContext() {
		return context;
	}

	@Override
	public void create() {
		// This comes first because each screen's stage is sized from the world width and height
		// that this sets.
		AppSettings.setUp();
		Assets.getInstance();
		setScreen(new LoadingScreen(this, "Loading Screen"));
	}
}
