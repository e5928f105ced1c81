/*
 * Draws the in-game overlay: a row of music, menu and restart buttons plus level and move labels,
 * laid out right to left along the bottom edge. Child actions and the optional wobble advance only
 * while the game state is GAME_RUNNING, so any pulse or scale effect freezes when the game is not
 * running. createButtons must run before setMoveCount, setLevel, pulseRestartButton or
 * hideButtons, because those use the buttons and labels it creates. The music on/off choice is
 * kept in the static MainMenuScreen.musicEnabled, which the music button both reads and writes.
 */
package com.solledor.blackbitninja.board;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.game.GameState;
import com.dalrarel.mtx.scene2d.AbstractWorldScene2d;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.effects.EffectUtils;
import com.solledor.blackbitninja.host.GameManager;
import com.solledor.blackbitninja.screen.GameScreen;
import com.solledor.blackbitninja.screen.LevelSelectScreen;
import com.solledor.blackbitninja.screen.MainMenuScreen;

public class GameHud extends AbstractWorldScene2d {

	// Text & Fonts
	private BitmapFont font;
	private LabelStyle labelStyle;
	private Label levelLabel;
	private Label moveLabel;

	// Game
	private GameManager game;
	/**
	 * Wobble phase, kept below 360 by spin and fed to MathUtils.sin.
	 */
	private float spinAngle;
	private boolean spinning = false;
	/**
	 * Seconds spent in the current wobble; act ends the wobble once this reaches 0.1.
	 */
	private float spinTime = 0;
	private final float baseScale;

	// Buttons
	private ButtonLight musicButton;
	private ButtonLight menuButton;
	private ButtonLight restartButton;

	public GameHud(GameManager game, float x, float y, float width, float height) {

		super(x, y, width, height);
		baseScale = 1;
		this.game = game;
		spinTime = 0;
		// Centre origin so setRotation tilts the HUD about its middle.
		this.setOrigin(width / 2, height / 2);

		// Init fonts
		font = Assets.getInstance().font;
		// The font object comes from the Assets singleton, so this scale applies to everything
		// holding that same reference.
		font.setScale(1f, 1f);

		// Null font colour: the labels use the font's own colour with no tint.
		labelStyle = new LabelStyle(font, null);
	}

	@Override
	public void act(float delta) {
		// super.act runs child actions, so button pulses and the restart-button loop advance only
		// in this branch.
		if (game.getGameState() == GameState.GAME_RUNNING) {
			super.act(delta);
			// While spinning, each frame adds delta until 0.1 s has passed. After that, or
			// whenever spinning is false, the else branch resets the timer and sets rotation back
			// to 0 on every frame.
			if (spinning && spinTime < 0.1f) {
				spin(delta);
				spinTime += delta;
			} else {
				spinning = false;
				spinTime = 0.f;
				setRotation(0);
			}
		}
	}

	private void spin(float delta) {
		// Example: with delta 0.016 the phase grows by 1.6 per frame. Multiplying the sine by 0.2
		// keeps the tilt between -0.2 and 0.2 degrees.
		spinAngle = (spinAngle + 100.f * delta) % 360.f;
		this.setRotation(MathUtils.sin(spinAngle) * .2f);
	}

	/**
	 * Each widget is placed from the x of the one built before it, so creation order sets the
	 * layout. For world width W and scaled button width w, music sits at W - w - 10, menu at W -
	 * 2w - 40 and restart at W - 3w - 70.
	 */
	public void createButtons() {

		// Music Btn
		musicButton = new ButtonLight(100, 80, game.getButtonAtlas().findRegion("btn-music"), true);
		// The icon follows MainMenuScreen.musicEnabled: true shows btn-music, false shows
		// btn-music-off.
		if (MainMenuScreen.musicEnabled) {
			musicButton.setTextureRegion(game.getButtonAtlas().findRegion("btn-music"), true);
		} else {
			musicButton.setTextureRegion(game.getButtonAtlas().findRegion("btn-music-off"), true);
		}
		// This replaces the 100x80 given to the constructor with 83x80 scaled by the world ratios.
		musicButton.setSize(83 * AppSettings.getWorldPositionXRatio(),
				80 * AppSettings.getWorldPositionYRatio());

		// getWidth here already returns the scaled width, so the button keeps a 10-unit right
		// margin at y = 0.
		musicButton.setPosition(AppSettings.WORLD_WIDTH - musicButton.getWidth() - 10, 0);

		// touchDown gives feedback (pulse and sound) as soon as the button is pressed, while
		// clicked only fires when the press is released over the button.
		musicButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				EffectUtils.pulse(musicButton);
				Assets.getInstance().sounds.play(Assets.swordSound);

				// Returning the ClickListener result lets it keep tracking the press, which
				// clicked depends on.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Swaps the icon, stops or starts the music, and then flips the shared flag, so
				// the icon and music state move together in both directions.
				if (MainMenuScreen.musicEnabled) {
					musicButton.setTextureRegion(game.getButtonAtlas().findRegion("btn-music-off"), true);
					Assets.getInstance().stopMusic();

					MainMenuScreen.musicEnabled = false;
				} else {
					musicButton.setTextureRegion(game.getButtonAtlas().findRegion("btn-music"), true);
					Assets.getInstance().playMusic();

					MainMenuScreen.musicEnabled = true;
				}
			}
		});
		this.addActor(musicButton);
		System.out.println("Pos X = " + musicButton.getX());

		// Menu Btn
		menuButton = new ButtonLight(100, 80, game.getButtonAtlas().findRegion("btn-menu"), true);
		menuButton.setSize(83 * AppSettings.getWorldPositionXRatio(), 80 * AppSettings.getWorldPositionYRatio());
		menuButton.setPosition(musicButton.getX() - menuButton.getWidth() - 30, 0);
		menuButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				EffectUtils.pulse(menuButton);
				Assets.getInstance().sounds.play(Assets.swordSound);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The new stage is faded to alpha 0 at once, so it starts invisible and the 0.5 s
				// fadeIn brings it up as the current screen fades out.
				AbstractScreen screen = new LevelSelectScreen(game.getScreen().getGame(), "Level Screen");

				screen.getStage().addAction(fadeOut(0));

				AlphaAction screen1TransitionOut = fadeOut(0.5f);
				AlphaAction screen2TransitionIn = fadeIn(0.5f);

				game.getScreen().getGame().setScreenWithTransition(game.getScreen(), screen1TransitionOut, screen,
						screen2TransitionIn, true);
			}
		});
		this.addActor(menuButton);

		// Reset Btn
		restartButton = new ButtonLight(100, 80, game.getButtonAtlas().findRegion("btn-r"), true);
		restartButton.setSize(83 * AppSettings.getWorldPositionXRatio(), 80 * AppSettings.getWorldPositionYRatio());
		restartButton.setPosition(menuButton.getX() - restartButton.getWidth() - 30, 0);
		restartButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				EffectUtils.pulse(restartButton);
				Assets.getInstance().sounds.play(Assets.swordSound);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The clear colour is set on the screen being left, before the replacement screen
				// is built.
				game.getScreen().setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1);
				// Restart means building a fresh GameScreen for the same level number.
				AbstractScreen screen = new GameScreen(game.getScreen().getGame(), "Game Screen", game.getLevel());

				screen.getStage().addAction(fadeOut(0));

				AlphaAction screen1TransitionOut = fadeOut(0.5f);
				AlphaAction screen2TransitionIn = fadeIn(0.5f);

				game.getScreen().getGame().setScreenWithTransition(game.getScreen(), screen1TransitionOut, screen,
						screen2TransitionIn, true);

				// The context can be null, so unpausing only happens when one exists.
				if (BlackBitNinjaGame.getContext() != null) {
					BlackBitNinjaGame.getContext().setPaused(false);
				}
			}
		});
		this.addActor(restartButton);

		// Labels
		levelLabel = new Label("Level : 1", labelStyle);
		// The label's width comes from its initial text, so this gap of 50 scaled units is not
		// recomputed when the text changes later.
		levelLabel.setPosition(restartButton.getX() - levelLabel.getWidth() - (50 * AppSettings.getWorldPositionXRatio()), 0);
		
		moveLabel = new Label("Move :" + "3/3", labelStyle);
		moveLabel.setPosition(levelLabel.getX() - moveLabel.getWidth() - (30 * AppSettings.getWorldPositionXRatio()), 0);
		
		this.addActor(levelLabel);
		this.addActor(moveLabel);

	}

	public void setMoveCount(int moveCount) {
		// moveCount is the number of moves used, and the label shows how many of 3 remain.
		// Example: moveCount 1 gives "Move :2/3". Values above 3 give a negative remainder.
		this.moveLabel.setText("Move :" + (3 - moveCount) + "/3");
	}
	
	public void setLevel(int level) {
		this.levelLabel.setText("Level : " + level);
	}

	/**
	 * Clears the restart button's actions, then loops a scale to 1.2 and back, 0.2 s per cycle,
	 * until its actions are cleared again.
	 */
	public void pulseRestartButton() {
		// Remove any existing actions
		restartButton.clearActions();

		// Start Pulsing Action
		if (restartButton != null) {
			restartButton.addAction(forever(sequence(scaleTo(1.2f, 1.2f, 0.1f), scaleTo(1.0f, 1.0f, 0.1f))));
		}
	}

	/**
	 * The widgets are hidden but stay attached with their listeners. Invisible scene2d actors are
	 * skipped by hit detection, so they take no touches.
	 */
	public void hideButtons() {
		musicButton.setVisible(false);
		menuButton.setVisible(false);
		restartButton.setVisible(false);
		levelLabel.setVisible(false);
		moveLabel.setVisible(false);
	}
}
