/*
 * Shows the logo and six buttons on the stage and routes each click to a screen change or a call
 * on the platform context. The constructor loads the button atlas before initView, because
 * createButtons reads it, then installs an input multiplexer that puts the stage ahead of a
 * back-key handler. Five buttons swap to a pressed texture on touch down, while the hill button
 * pulses instead. The play button leaves for the level-select screen. When signed in, leaderboard
 * and achievements first submit the saved level and unlock achievement tiers.
 */
package com.solledor.blackbitninja.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.effects.EffectUtils;

public class MainMenuScreen extends AbstractScreen {

    /**
     * Whether music is on, shared by every music switch. While it is on, building a menu also puts
     * back the shared font's colour and scale.
     */
    public static boolean musicEnabled = true;
	
	public static boolean soundsEnabled = true;
	
	private ButtonLight playButton;
	private ButtonLight leaderboardButton;
	private ButtonLight achievementsButton;
	private ButtonLight rateButton;
	private ButtonLight facebookButton;
	private ButtonLight hillButton;
	
	/**
	 * Sizes scale by sizeRatio on both axes, while x and y positions scale by their own axis
	 * ratio, so the layout stretches with the world and the buttons keep their shape.
	 */
	private float sizeRatio = AppSettings.getWorldSizeRatio();
	private float positionXRatio = AppSettings.getWorldPositionXRatio();
	private float positionYRatio = AppSettings.getWorldPositionYRatio();
	
	/**
	 * The progress singleton is read at click time, so the level submitted is the one saved when
	 * the button is pressed.
	 */
	private DataCenter progress = DataCenter.getInstance();
	
	private TextureAtlas buttonAtlas;
	
	public MainMenuScreen(AbstractGame game, String name){
		super(game, name);

        buttonAtlas = getAssetManager().get("data/buttonpack.txt", TextureAtlas.class);

		initView();
		if (musicEnabled) {
		    Assets.getInstance().resetAssets();
		}
		
		InputAdapter backKeyListener = new InputAdapter() {
		    @Override
		    public boolean keyDown(int keycode) {
		        // Escape and the Android back key are handled alike; returning false leaves the
		        // key unconsumed.
		        if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
		        	 if (BlackBitNinjaGame.getContext() != null){
		 				BlackBitNinjaGame.getContext().showInterstitialOrQuit();
		 			}
		        }
		        return false;
		    }
		};

		// The multiplexer tries processors in order until one returns true, so the stage handles
		// input first and the back-key listener runs only when the stage does not consume the key.
		InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backKeyListener);

		Gdx.input.setInputProcessor(multiplexer);
		// Without catching the back key, Android would close the app instead of delivering
		// Keys.BACK to the listener.
		Gdx.input.setCatchBackKey(true);
		
		if (BlackBitNinjaGame.getContext() != null){
			// The banner stays hidden while the menu is open; the game boards turn it back on when
			// they leave a level.
			BlackBitNinjaGame.getContext().setBannerVisible(false);
		}
		
	}
	
	public void initView(){
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		setBackgroundTexture(new TextureRegion(Assets.getInstance().menuBackground));
		
        Image header = new Image(buttonAtlas.findRegion("text-logo"));
        header.setSize(815 * sizeRatio, 278 * sizeRatio);
        // Design y values give the top edge, so the height is subtracted to get libGDX's
        // bottom-left origin. With ratios of 1, the logo spans y 394 to 672.
        header.setPosition(193 * positionXRatio, 672 * positionYRatio - header.getHeight());
        getStage().addActor(header);
        
		createButtons();

	}
	
	private void createButtons(){
		
		playButton = new ButtonLight(297, 283, buttonAtlas.findRegion("btn-play"), true);
		playButton.setSize(187 * sizeRatio, 214 * sizeRatio);
		// Top edge at 410; with ratios of 1, the 214-high button spans y 196 to 410.
		playButton.setPosition(544 * positionXRatio, 410 * positionYRatio - playButton.getHeight());
		playButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Unlike the leaderboard, achievement and rate buttons, this one never restores
				// its normal texture, since its click leaves the screen.
				playButton.setTextureRegion(buttonAtlas.findRegion("btn-play-press"), true);				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.getInstance().sounds.play(Assets.clickSound);
									
				AbstractScreen nextScreen = new LevelSelectScreen(getGame(), "Go to play screen");
				// Starting the new stage transparent lets the half-second fade-in begin from
				// invisible while this screen fades out.
				nextScreen.getStage().addAction(Actions.fadeOut(0));
				
				AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
				AlphaAction fadeInAction = Actions.fadeIn(0.5f);
				getGame().setScreenWithTransition(MainMenuScreen.this, fadeOutAction, nextScreen, fadeInAction, true);
				
			}
			
		});
		getStage().addActor(playButton);
		
		leaderboardButton = new ButtonLight(83, 80, buttonAtlas.findRegion("btn-leaderboard"), true);
		leaderboardButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		leaderboardButton.setPosition(518 * positionXRatio, 206 * positionYRatio - leaderboardButton.getHeight());
		leaderboardButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				leaderboardButton.setTextureRegion(buttonAtlas.findRegion("btn-leaderboard-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.getInstance().sounds.play(Assets.clickSound);
				// The normal texture is restored, as this screen stays visible behind the
				// leaderboard.
				leaderboardButton.setTextureRegion(buttonAtlas.findRegion("btn-leaderboard"), true);
				if (BlackBitNinjaGame.getContext() != null){
					// When signed in, level 2 or below submits nothing and only opens the board,
					// while level 7 submits 7 and unlocks tiers 1 and 2 first. When signed out,
					// sign-in starts and no board is shown.
					if (BlackBitNinjaGame.getContext().isSignedIn()){
						if (progress.getLevel() > 2){
							BlackBitNinjaGame.getContext().submitScore2(progress.getLevel());
							unlockAchievements(progress.getLevel());
						}
						BlackBitNinjaGame.getContext().showLeaderboard();
					}else {
						BlackBitNinjaGame.getContext().beginSignIn();
					}
				}
	
			}
			
		});
		
		getStage().addActor(leaderboardButton);
		
		achievementsButton = new ButtonLight(83, 80, buttonAtlas.findRegion("btn-archivement"), true);
		achievementsButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		achievementsButton.setPosition(678 * positionXRatio, 206 * positionYRatio - achievementsButton.getHeight());
		achievementsButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				achievementsButton.setTextureRegion(buttonAtlas.findRegion("btn-archivement-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.getInstance().sounds.play(Assets.clickSound);
				achievementsButton.setTextureRegion(buttonAtlas.findRegion("btn-archivement"), true);

				if (BlackBitNinjaGame.getContext() != null){
					if (BlackBitNinjaGame.getContext().isSignedIn()){
						// Follows the same submit-then-show flow as the leaderboard button, ending
						// with the achievements list.
						if (progress.getLevel() > 2){
							BlackBitNinjaGame.getContext().submitScore2(progress.getLevel());
							unlockAchievements(progress.getLevel());
						}
						BlackBitNinjaGame.getContext().showAchievements();
					}else {
						BlackBitNinjaGame.getContext().beginSignIn();
					}
				}
	
			}
			
		});
		
		getStage().addActor(achievementsButton);
		
		rateButton = new ButtonLight(83, 80, buttonAtlas.findRegion("btn-rate"), true);
		rateButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		rateButton.setPosition(1075 * positionXRatio, 92 * positionYRatio - rateButton.getHeight());
		rateButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				rateButton.setTextureRegion(buttonAtlas.findRegion("btn-rate-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.getInstance().sounds.play(Assets.clickSound);
				rateButton.setTextureRegion(buttonAtlas.findRegion("btn-rate"), true);
				if (BlackBitNinjaGame.getContext() != null) BlackBitNinjaGame.getContext().rateApp();
			}
			
		});
		getStage().addActor(rateButton);
		
		
		facebookButton = new ButtonLight(83, 80, buttonAtlas.findRegion("btn-facebook"), true);
		facebookButton.setSize(83 * sizeRatio, 80 * sizeRatio);
		facebookButton.setPosition(1181 * positionXRatio, 92 * positionYRatio - facebookButton.getHeight());
		facebookButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				facebookButton.setTextureRegion(buttonAtlas.findRegion("btn-facebook-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				facebookButton.setTextureRegion(buttonAtlas.findRegion("btn-facebook"), true);
				Assets.getInstance().sounds.play(Assets.clickSound);
				if (BlackBitNinjaGame.getContext() != null) BlackBitNinjaGame.getContext().openFacebookPage();
				
			}
			
		});
		getStage().addActor(facebookButton);


		hillButton = new ButtonLight(282, 224, buttonAtlas.findRegion("climbbadhill_pr"), true);
		hillButton.setSize(282 * sizeRatio, 224 * sizeRatio);
		// Anchored at the world origin, so it sits in the bottom-left corner whatever the position
		// ratios are.
		hillButton.setPosition(0, 0);
		hillButton.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// This button pulses like the board buttons instead of swapping textures, and its
				// click sound waits for the click.
				EffectUtils.pulse(hillButton);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.getInstance().sounds.play(Assets.clickSound);
				if (BlackBitNinjaGame.getContext() != null) BlackBitNinjaGame.getContext().openOtherGame();
				

			}
			
		});
		
		getStage().addActor(hillButton);
		
		
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
	}

	/**
	 * Unlocks achievement ids cumulatively by level tier: 3 to 4 unlocks 1, 5 to 9 adds 2, 10 to
	 * 14 adds 3, 15 to 19 adds 4, and exactly 20 adds 5. Level 12 thus unlocks 1, 2 and 3, while
	 * levels of 2 or less, or above 20, unlock nothing. The context is not null-checked here, so
	 * callers must check it first, as both click handlers do.
	 */
	private void unlockAchievements(int level){
		
		if (level == 20){
			BlackBitNinjaGame.getContext().unlockAchievement2(1);
			BlackBitNinjaGame.getContext().unlockAchievement2(2);
			BlackBitNinjaGame.getContext().unlockAchievement2(3);
			BlackBitNinjaGame.getContext().unlockAchievement2(4);
			BlackBitNinjaGame.getContext().unlockAchievement2(5);
		}else if (15 <= level && level < 20){
			BlackBitNinjaGame.getContext().unlockAchievement2(1);
			BlackBitNinjaGame.getContext().unlockAchievement2(2);
			BlackBitNinjaGame.getContext().unlockAchievement2(3);
			BlackBitNinjaGame.getContext().unlockAchievement2(4);
		}else if (10 <= level && level < 15){
			BlackBitNinjaGame.getContext().unlockAchievement2(1);
			BlackBitNinjaGame.getContext().unlockAchievement2(2);
			BlackBitNinjaGame.getContext().unlockAchievement2(3);
		}else if (5 <= level && level < 10){
			BlackBitNinjaGame.getContext().unlockAchievement2(1);
			BlackBitNinjaGame.getContext().unlockAchievement2(2);
		}else if (2 < level && level < 5){
			BlackBitNinjaGame.getContext().unlockAchievement2(1);
		}
		
	}
	
}
