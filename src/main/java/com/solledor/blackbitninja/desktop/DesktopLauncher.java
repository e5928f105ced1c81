package com.solledor.blackbitninja.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.solledor.blackbitninja.BlackBitNinjaGame;

/**
 * Starts the game in a desktop window, with no platform behind it. Run it from assets/.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Ninja";
		config.useGL20 = true;
		config.width = 1280;
		config.height = 720;
		new LwjglApplication(new BlackBitNinjaGame(null), config);
	}
}
