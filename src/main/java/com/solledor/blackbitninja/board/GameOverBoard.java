/*
 * Builds the panel shown when a level is lost. It centres a board image in this scene's bounds and
 * lays share, menu and retry buttons over it. The constructor stores the host and level before
 * createBoard runs, because createBoard reads the button atlas through the host and the click
 * handlers capture the level. Each button pulses and plays the click sound on touch down. On
 * click, menu and retry show the banner and fade from the host's current screen to either the
 * level-select screen or a new game screen.
 */
package com.solledor.blackbitninja.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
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

public class GameOverBoard extends AbstractWorldScene2d {
	
	private ButtonLight retryButton;
	private ButtonLight menuButton;
	private ButtonLight twitterButton;
	
	private Image boardImage;
	/**
	 * Level that retry restarts and that the share button passes on unchanged.
	 */
	private int level = 1;
	
	private float heightRatio = AppSettings.getWorldPositionYRatio();
	private float widthRatio = AppSettings.getWorldPositionXRatio();
	private float sizeRatio = AppSettings.getWorldSizeRatio();
	
	private GameManager host;
		
	public GameOverBoard(GameManager host, float x, float y, float width, float height, int level) {
		super(x, y, width, height);
		this.host = host;
		this.level = level;
		
		setBackgroundTexture(new TextureRegion(Assets.getInstance().boardBackground), Scaling.fill, true, false);
		createBoard();
	}
	
	public void createBoard(){
	
		boardImage = new Image(host.getButtonAtlas().findRegion("board-overgame"));
		// The board size uses the per-axis position ratios, so it stretches with the world, while
		// the buttons use sizeRatio on both sides and keep their shape. The board is then centred:
		// scene x plus half the scene width minus half its own width, and likewise for y.
		boardImage.setSize(583 * widthRatio, 403 * heightRatio);
		boardImage.setPosition(getX() + getWidth() / 2 - boardImage.getWidth() / 2, getY() + getHeight() / 2 - boardImage.getHeight() / 2);	
		addActor(boardImage);
		
		
		twitterButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-twitter"), true);
		twitterButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Centred horizontally, with its top edge on the board's vertical middle, so the button
		// fills the band just below centre.
		twitterButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 - twitterButton.getWidth() / 2, boardImage.getY() + boardImage.getHeight() / 2 - twitterButton.getHeight());
		twitterButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Feedback comes on touch down, but the action runs only in clicked, which
				// ClickListener fires when the touch is released over the button. Returning the
				// superclass result keeps that press tracking.
				EffectUtils.pulse(twitterButton);
				Assets.getInstance().sounds.play(Assets.clickSound);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (BlackBitNinjaGame.getContext() != null){
					BlackBitNinjaGame.getContext().shareLevelStruggle(level);
				}

			}
			
		});
		addActor(twitterButton);
		
		menuButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-menu"), true);
		menuButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Right of centre: the left edge lies one button width plus a 10-unit gap past the middle.
		// With ratios of 1 and a board centre at 640, the button spans 733 to 816.
		menuButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 + menuButton.getWidth() + 10 * widthRatio, boardImage.getY() + 50 * heightRatio);
		menuButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				EffectUtils.pulse(menuButton);
				Assets.getInstance().sounds.play(Assets.clickSound);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (BlackBitNinjaGame.getContext() != null){
					BlackBitNinjaGame.getContext().setBannerVisible(true);
				}
					
				AbstractScreen nextScreen = new LevelSelectScreen(host.getScreen().getGame(), "Level Screen");
				// The new stage turns transparent at once, so its half-second fade-in starts from
				// invisible while the current screen fades out.
				nextScreen.getStage().addAction(Actions.fadeOut(0));
					
				AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
				AlphaAction fadeInAction = Actions.fadeIn(0.5f);
				host.getScreen().getGame().setScreenWithTransition(host.getScreen(), fadeOutAction, nextScreen, fadeInAction, true);
				
			}
			
		});
		addActor(menuButton);
		
		
		retryButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-r"), true);
		retryButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Mirrors the menu button on the left, spanning 464 to 547 in the same example. It reads
		// menuButton's width and y, so the menu button must be built and placed first.
		retryButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 - menuButton.getWidth() * 2 - 10 * widthRatio, menuButton.getY());
		retryButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				EffectUtils.pulse(retryButton);
				Assets.getInstance().sounds.play(Assets.clickSound);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (BlackBitNinjaGame.getContext() != null){
					BlackBitNinjaGame.getContext().setBannerVisible(true);
				}
				host.getScreen().setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
				
				// A fresh GameScreen for the same stored level replaces the current screen.
				AbstractScreen nextScreen = new GameScreen(host.getScreen().getGame(), "Game Screen", level);
				nextScreen.getStage().addAction(Actions.fadeOut(0));
					
				AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
				AlphaAction fadeInAction = Actions.fadeIn(0.5f);
				host.getScreen().getGame().setScreenWithTransition(host.getScreen(), fadeOutAction, nextScreen, fadeInAction, true);
			}
			
		});
		addActor(retryButton);
	
	}

	
	
}
