/*
 * Builds the panel shown when a level is won. It centres a board image in this scene's bounds and
 * lays share, menu and next buttons over it. The constructor stores the host and level first,
 * because createBoard reads the atlas through the host and the click handlers capture the level.
 * Each button pulses and plays the click sound on touch down. On click, menu fades to the
 * level-select screen and next fades to a game screen for the stored level, both from the host's
 * current screen with the banner shown.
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

public class WinBoard extends AbstractWorldScene2d {
	
	private ButtonLight nextButton;
	private ButtonLight menuButton;
	private ButtonLight twitterButton;
	
	private Image boardImage;
	/**
	 * Level that the next button starts; the share button reports one less, so a stored 5 starts
	 * level 5 and shares 4.
	 */
	private int level = 1;
	
	private float heightRatio = AppSettings.getWorldPositionYRatio();
	private float widthRatio = AppSettings.getWorldPositionXRatio();
	private float sizeRatio = AppSettings.getWorldSizeRatio();
	
	private GameManager host;
		
	public WinBoard(GameManager host, float x, float y, float width, float height, int level) {
		super(x, y, width, height);
		this.host = host;
		this.level = level;
		
		setBackgroundTexture(new TextureRegion(Assets.getInstance().boardBackground), Scaling.fill, true, false);
		createBoard();
	}
	
	public void createBoard(){
	
		boardImage = new Image(host.getButtonAtlas().findRegion("board-win-level"));
		boardImage.setSize(583 * widthRatio, 403 * heightRatio);
		// Centred in the scene on both axes. Its 583 by 403 design size stretches per axis through
		// the position ratios, unlike the buttons, which use sizeRatio for both sides.
		boardImage.setPosition(getX() + getWidth() / 2 - boardImage.getWidth() / 2, getY() + getHeight() / 2 - boardImage.getHeight() / 2);	
		addActor(boardImage);
		
		twitterButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-twitter"), true);
		twitterButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Centred on the board both horizontally and vertically.
		twitterButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 - twitterButton.getWidth() / 2, boardImage.getY() + boardImage.getHeight() / 2 - twitterButton.getHeight() / 2);
		twitterButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				EffectUtils.pulse(twitterButton);
				Assets.getInstance().sounds.play(Assets.clickSound);
				// Returning ClickListener's own result keeps its press tracking, which decides
				// whether clicked fires on release.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (BlackBitNinjaGame.getContext() != null){
					// With no platform context set, the click does nothing beyond the touch-down
					// feedback.
					BlackBitNinjaGame.getContext().shareLevelPassed(level - 1);
				}
			}
			
		});
		addActor(twitterButton);
		
		menuButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-menu"), true);
		menuButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Left of centre: the right edge ends one width plus a 10-unit gap before the middle. With
		// ratios of 1 and a centre at 640, the button spans 464 to 547.
		menuButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 - menuButton.getWidth() * 2 - 10 * widthRatio, boardImage.getY() + 50 * heightRatio);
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
				// The new stage is made transparent at once, so its half-second fade-in begins
				// from invisible while this screen fades out.
				nextScreen.getStage().addAction(Actions.fadeOut(0));
					
				AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
				AlphaAction fadeInAction = Actions.fadeIn(0.5f);
				host.getScreen().getGame().setScreenWithTransition(host.getScreen(), fadeOutAction, nextScreen, fadeInAction, true);
				
			}
			
		});
		addActor(menuButton);
		
		
		nextButton = new ButtonLight(1f, 0.8f, host.getButtonAtlas().findRegion("btn-next"), true);
		nextButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		// Mirrors the menu button on the right, spanning 733 to 816 in the same example. It takes
		// menuButton's y, so the menu button must be placed first.
		nextButton.setPosition(boardImage.getX() + boardImage.getWidth() / 2 + nextButton.getWidth() + 10 * widthRatio, menuButton.getY());
		nextButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				EffectUtils.pulse(nextButton);
				Assets.getInstance().sounds.play(Assets.clickSound);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The asset reset runs before the new screen is built, ahead of the banner and
				// clear-colour steps.
				Assets.getInstance().resetAssets();
				if (BlackBitNinjaGame.getContext() != null){
					BlackBitNinjaGame.getContext().setBannerVisible(true);
				}
				// The outgoing screen's clear colour is set to the same dark grey the main menu
				// uses.
				host.getScreen().setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
				
				AbstractScreen nextScreen = new GameScreen(host.getScreen().getGame(), "Game Screen", level);
				nextScreen.getStage().addAction(Actions.fadeOut(0));
					
				AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
				AlphaAction fadeInAction = Actions.fadeIn(0.5f);
				host.getScreen().getGame().setScreenWithTransition(host.getScreen(), fadeOutAction, nextScreen, fadeInAction, true);
			}
			
		});
		addActor(nextButton);
	
	}


	
}
