/*
 * Builds the game's font, five textures, four sound effects and looping music once, on the first
 * getInstance call. It also queues two atlases on its asset manager without loading them. The
 * sound fields are static, so game code can play them without holding the instance. SoundPlayer
 * plays each one at the shared static volume. resetAssets restores the font after screens restyle
 * it.
 */
package com.solledor.blackbitninja.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.solledor.blackbitninja.effects.TextureLoader;

/**
 * The game's shared font, textures, sounds and music, and the asset manager that loads its
 * atlases.
 */
public class Assets {
	/**
	 * This is null until the first getInstance call, which builds every asset below.
	 */
	private static Assets instance;

	/**
	 * These are static but are set by the private constructor, so they stay null until getInstance
	 * has run once.
	 */
	public static Sound clickSound;
	public static Sound levelSound;
	public static Sound swordSound;
	public static Sound swordSwingSound;
	/**
	 * 0 or 1, set by the sound switch; every sound plays at it.
	 */
	public static float soundVolume = 1f;

	public BitmapFont font;
	public Texture backgroundTexture;
	public Texture menuBackground;
	public Texture loadingBackgroundTexture;
	public Texture boardBackground;
	public Texture overlay;
	public final SoundPlayer sounds = new SoundPlayer();

	/**
	 * It is set to loop, so after playMusic it keeps playing until stopMusic.
	 */
	private final Music music;
	private final Skin skin = new Skin();
	/**
	 * Only queues work: the atlases are ready once something calls update or finishLoading on this
	 * manager.
	 */
	private final AssetManager assetManager = new AssetManager();

	/**
	 * Needs the application's files, audio and graphics to be up, so it can run only after the
	 * game has started; create is the first caller.
	 */
	private Assets() {
		font = new BitmapFont();
		backgroundTexture = TextureLoader.loadTexture("data/textures/background.png", true);
		menuBackground = TextureLoader.loadTexture("data/textures/menu_background.png", true);
		loadingBackgroundTexture = TextureLoader.loadTexture("data/textures/loading_background.png", true);
		boardBackground = TextureLoader.loadTexture("data/textures/board_background.png", true);
		overlay = TextureLoader.loadTexture("data/textures/overlay.png", true);

		clickSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/click.wav"));
		levelSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/level.wav"));
		swordSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/sword.wav"));
		swordSwingSound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/sword_swing.wav"));
		music = Gdx.audio.newMusic(Gdx.files.internal("data/music/music.wav"));
		music.setLooping(true);

		// Loaded by the loading screen, taken by the screens after it.
		assetManager.load("data/buttonpack.txt", TextureAtlas.class);
		assetManager.load("data/common_resources/pack.atlas", TextureAtlas.class);
	}

	/**
	 * Each call after the first returns the same object and builds nothing.
	 */
	public static Assets getInstance() {
		if (instance == null) {
			instance = new Assets();
		}
		return instance;
	}

	public void playMusic() {
		music.play();
	}

	public void stopMusic() {
		// Stopping rewinds, so the next playMusic starts from the beginning.
		music.stop();
	}

	/**
	 * Puts back the font's colour and scale, which screens change.
	 */
	public void resetAssets() {
		font.setColor(Color.WHITE);
		font.setScale(1f);
	}

	public Skin getSkin() {
		return skin;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public static class SoundPlayer {
		public void play(Sound sound) {
			// The volume is read at each call, so a change to soundVolume applies from the next
			// play.
			sound.play(soundVolume);
		}
	}
}
