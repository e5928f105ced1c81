/*
 * Level picker: a 4×5 grid of 20 level buttons with a matching grid of lock buttons stacked on
 * top, music and sound toggles, and two decorative images. Unlock state comes from
 * DataCenter.getLevel(); a lock is hidden when its index is below that value, which uncovers the
 * playable button. Choosing a level stores it in the static selectedLevel and fades to a
 * GameScreen, while a locked cell shows a popup. The toggles flip MainMenuScreen's static music
 * and sound flags, which other screens share.
 */
package com.solledor.blackbitninja.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.scene2d.ui.ButtonGame;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.scene2d.ui.MenuCreator;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.dialog.PopupDialog;

public class LevelSelectScreen extends AbstractScreen {
    /**
     * World ratios are read once, at construction, and scale every size and position below.
     */
    private float sizeRatio = AppSettings.getWorldSizeRatio();
    private float xRatio = AppSettings.getWorldPositionXRatio();
    private float yRatio = AppSettings.getWorldPositionYRatio();

    private Table levelTable;
    private Table lockTable;
    private ButtonLight musicButton;
    private ButtonLight soundButton;
    /**
     * Shared static value: written when a level is picked and incremented by
     * incrementSelectedLevel; constructing this screen does not reset it.
     */
    public static int selectedLevel;
    /**
     * Set in setupButtons from the music button and used in setupTables for the grids' target y,
     * so setupButtons must run first.
     */
    private float buttonHeight;
    private DataCenter progress;
    private PopupDialog messageDialog;
    private TextureAtlas atlas;

    public LevelSelectScreen(final AbstractGame game, final String name) {
        super(game, name);

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        progress = DataCenter.getInstance();
        // Every region used below comes from this atlas, which is expected to be loaded already.
        atlas = getAssetManager().get("data/buttonpack.txt", TextureAtlas.class);

        setupButtons();
        setupTables();

        messageDialog = new PopupDialog(this, "Complete previous level \nbefore play this level.");

        // Music resumes here only if the shared flag says it is on.
        if(MainMenuScreen.musicEnabled)
            Assets.getInstance().playMusic();

        if(BlackBitNinjaGame.getContext() != null){
            BlackBitNinjaGame.getContext().setBannerVisible(false);
            BlackBitNinjaGame.getContext().showInterstitialAd();
        }
    }

    public void setupButtons() {
        setBackgroundTexture(new TextureRegion(Assets.getInstance().backgroundTexture));
        setBackButtonActive(true);

        musicButton = new ButtonLight(83f, 80f, atlas.findRegion("btn-music"), true);
        // The starting icon follows the current shared flag, so the button matches the state
        // another screen left.
        if(MainMenuScreen.musicEnabled)
            musicButton.setTextureRegion(atlas.findRegion("btn-music"), true);
        else
            musicButton.setTextureRegion(atlas.findRegion("btn-music-off"), true);
        musicButton.setSize(sizeRatio * 83f, sizeRatio * 80f);
        musicButton.setPosition(653f * xRatio, 20f * yRatio);
        // Read after setSize, so it holds the scaled height.
        buttonHeight = musicButton.getHeight();
        musicButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // touchDown plays the click and shows the "on" icon while pressed; clicked then
                // sets the final icon from the toggled state.
                Assets.clickSound.play(Assets.soundVolume);
                musicButton.setTextureRegion(atlas.findRegion("btn-music"), true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Switch game music on/off
                if (MainMenuScreen.musicEnabled) {
                    musicButton.setTextureRegion(atlas.findRegion("btn-music-off"), true);
                    Assets.getInstance().stopMusic();
                    MainMenuScreen.musicEnabled = false;
                } else {
                    musicButton.setTextureRegion(atlas.findRegion("btn-music"), true);
                    Assets.getInstance().playMusic();
                    MainMenuScreen.musicEnabled = true;
                }
            }

        });
        getStage().addActor(musicButton);

        soundButton = new ButtonLight(83f, 80f, atlas.findRegion("btn-sound"), true);
        if(MainMenuScreen.soundsEnabled)
            soundButton.setTextureRegion(atlas.findRegion("btn-sound"), true);
        else
            soundButton.setTextureRegion(atlas.findRegion("btn-sound-off"), true);
        soundButton.setSize(sizeRatio * 83f, sizeRatio * 80f);
        soundButton.setPosition(550f * xRatio, 20f * yRatio);
        soundButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.clickSound.play(Assets.soundVolume);
                soundButton.setTextureRegion(atlas.findRegion("btn-sound"), true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sound is muted by zeroing the shared Assets.soundVolume, which every play call
                // here passes, rather than by stopping sounds; the flag records which state to
                // restore.
                if (MainMenuScreen.soundsEnabled) {
                    Assets.soundVolume = 0f;
                    soundButton.setTextureRegion(atlas.findRegion("btn-sound-off"), true);
                    MainMenuScreen.soundsEnabled = false;
                } else {
                    Assets.soundVolume = 1f;
                    soundButton.setTextureRegion(atlas.findRegion("btn-sound"), true);
                    MainMenuScreen.soundsEnabled = true;
                }
            }

        });
        getStage().addActor(soundButton);
    }

    private void setupTables() {

        levelTable = MenuCreator.createTable(true, Assets.getInstance().getSkin());
        // Both tables start off-screen at x = -999.
        levelTable.setPosition(-999.0f, 0);
        levelTable.top().left().pad(30, 30, 30, 30);

        lockTable = MenuCreator.createTable(true, Assets.getInstance().getSkin());
        lockTable.setPosition(-999.0f, 0);
        lockTable.top().left().pad(30, 30, 30, 30);

        // Both tables slide together over 0.7 s to the same spot, so each lock stays aligned over
        // its level button.
        levelTable.addAction(Actions.moveTo(300 * xRatio, -buttonHeight * yRatio, 0.7f));
        lockTable.addAction(Actions.moveTo(300 * xRatio, -buttonHeight * yRatio, 0.7f));

        getStage().addActor(levelTable);
        // lockTable is added after levelTable, so it draws on top and is hit first.
        getStage().addActor(lockTable);

        Image girlImage = new Image(atlas.findRegion("ninja-1"));
        girlImage.setSize(323f * sizeRatio, 284f * sizeRatio);
        girlImage.setPosition(10 * xRatio, 10 * yRatio);
        getStage().addActor(girlImage);

        Image boyImage = new Image(atlas.findRegion("ninja-2"));
        boyImage.setSize(417f * sizeRatio, 142f * sizeRatio);
        // Right-aligned: world width minus the image's scaled width, minus a 10-unit scaled
        // margin.
        boyImage.setPosition(AppSettings.WORLD_WIDTH - boyImage.getWidth() - 10 * xRatio, 10 * yRatio);
        getStage().addActor(boyImage);

        for (int i = 0; i < 20; i++) {
            final ButtonGame levelButton = MenuCreator.createCustomGameButton(
                    Assets.getInstance().font, atlas.findRegion("level"),
                    atlas.findRegion("level"));
            // The shared font's colour and scale are reset before each label.
            Assets.getInstance().font.setColor(Color.RED);
            Assets.getInstance().font.setScale(1.0f);
            // The label is the 1-based level number, which is parsed back on touch.
            levelButton.setText(String.valueOf(i + 1), true);
            levelButton.setTextPosXY(levelButton.getX() + 40.0f * xRatio,
                    levelButton.getY() + levelButton.getHeight() / 2);
            final ButtonGame lockButton = MenuCreator.createCustomGameButton(
                    Assets.getInstance().font, atlas.findRegion("level-lock"),
                    atlas.findRegion("level-lock"));
            lockButton.setVisible(true);
            // Example: getLevel() returning 3 hides locks 0–2, so levels 1–3 are playable and 4–20
            // stay covered.
            if(i < progress.getLevel()){
                lockButton.setVisible(false);
            }
            lockButton.addListener(new ActorGestureListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // Any release on a visible lock shows the popup and never starts a level.
                    messageDialog.show();
                }
            });

            levelButton.addListener(new ActorGestureListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    try {
                        // The level number is read back from the label text; if parsing fails,
                        // level 1 is used.
                        selectedLevel = Integer.valueOf(levelButton.getText());
                    }catch(Exception e){
                        selectedLevel = 1;
                    }

                    Assets.levelSound.play(Assets.soundVolume);

                    // The new screen fades in from fully transparent while this one fades out over
                    // 0.5 s.
                    AbstractScreen newScreen = new GameScreen(getGame(), "Go to play screen", selectedLevel);
                    newScreen.getStage().addAction(Actions.fadeOut(0));
                    AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
                    AlphaAction fadeInAction = Actions.fadeIn(0.5f);
                    getGame().setScreenWithTransition(LevelSelectScreen.this, fadeOutAction, newScreen, fadeInAction, true);
                }
            });

            // A new row starts at i = 0, 5, 10 and 15, giving four rows of five; both tables break
            // the same way so their cells line up.
            if (i % 5 == 0) {
                levelTable.row();
                lockTable.row();
            }
            // Identical size and padding in both tables keep each lock exactly over its level
            // button.
            levelTable.add(levelButton)
                    .size(93.0f * sizeRatio, 99.0f * sizeRatio)
                    .pad(0, 0, 25.0f * yRatio, 45.0f * xRatio);
            lockTable.add(lockButton)
                    .size(93.0f * sizeRatio, 99.0f * sizeRatio)
                    .pad(0, 0, 25.0f * yRatio, 45.0f * xRatio);
        }
    }

    @Override
    public void keyBackPressed() {
        super.keyBackPressed();
        // super.keyBackPressed always runs, but leaving for the main menu is ignored during the
        // first second on this screen.
        if (getSecondsTime() > 1) {
            getGame().setScreen(new MainMenuScreen(getGame(), "Main Menu"));
        }

    }
    /**
     * Advances the shared selection by one, for example from 5 to 6.
     */
    public static void incrementSelectedLevel(){
        LevelSelectScreen.selectedLevel++;
    }
    @Override
    public void render(float delta) {
        super.render(delta);
    }
}
