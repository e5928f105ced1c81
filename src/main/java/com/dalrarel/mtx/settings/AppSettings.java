package com.dalrarel.mtx.settings;

import com.badlogic.gdx.Gdx;

/**
 * The world in pixels, and its ratios to the design size that layout numbers are written in.
 */
public class AppSettings {
	public static float WORLD_WIDTH;
	public static float WORLD_HEIGHT;

	private static final float DESIGN_WIDTH = 1280f;
	private static final float DESIGN_HEIGHT = 720f;

	/**
	 * Takes the world size from the window; call once the game has a window.
	 */
	public static void setUp() {
		WORLD_WIDTH = Gdx.graphics.getWidth();
		WORLD_HEIGHT = Gdx.graphics.getHeight();
	}

	public static float getWorldPositionXRatio() {
		return WORLD_WIDTH / DESIGN_WIDTH;
	}

	public static float getWorldPositionYRatio() {
		return WORLD_HEIGHT / DESIGN_HEIGHT;
	}

	/**
	 * The smaller of the two ratios, so a sized item fits on both axes.
	 */
	public static float getWorldSizeRatio() {
		return Math.min(getWorldPositionXRatio(), getWorldPositionYRatio());
	}
}
