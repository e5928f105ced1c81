package com.dalrarel.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.settings.AppSettings;

/**
 * A screen with a stage of the world's size that takes the input from the moment it is built,
 * an optional background drawn behind the stage and an optional Back/Escape handler.
 */
public abstract class AbstractScreen implements Screen {
	private final AbstractGame game;
	private final Stage stage;
	private TextureRegion backgroundTexture;
	private float clearR, clearG, clearB, clearA;
	private boolean backButtonActive = false;
	private float secondsTime = 0;

	public AbstractScreen(AbstractGame game, String screenName) {
		this.game = game;
		stage = new Stage(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, false);
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (backButtonActive && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
					keyBackPressed();
					return true;
				}
				return false;
			}
		});
		Gdx.input.setInputProcessor(stage);
		Gdx.app.log("AbstractScreen", "Screen: " + screenName);
	}

	@Override
	public void render(float delta) {
		secondsTime += delta;
		Gdx.gl.glClearColor(clearR, clearG, clearB, clearA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (backgroundTexture != null) {
			// Fades with the stage's root, so a screen transition fades the background too.
			SpriteBatch batch = stage.getSpriteBatch();
			stage.getCamera().update();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.setColor(1, 1, 1, stage.getRoot().getColor().a);
			batch.draw(backgroundTexture, 0, 0, stage.getWidth(), stage.getHeight());
			batch.end();
		}

		stage.act(delta);
		stage.draw();
	}

	/**
	 * Called on Back or Escape while the back button is active.
	 */
	public void keyBackPressed() {
	}

	public void setBackButtonActive(boolean backButtonActive) {
		this.backButtonActive = backButtonActive;
		Gdx.input.setCatchBackKey(backButtonActive);
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearR = r;
		clearG = g;
		clearB = b;
		clearA = a;
	}

	public void setBackgroundTexture(TextureRegion backgroundTexture) {
		this.backgroundTexture = backgroundTexture;
	}

	public AbstractGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public AssetManager getAssetManager() {
		return game.getAssets().getAssetManager();
	}

	/**
	 * The seconds this screen has been rendered.
	 */
	public float getSecondsTime() {
		return secondsTime;
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT, false);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
