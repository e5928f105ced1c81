/*
 * Gameplay screen for one level. It owns a Box2D world and a second stage measured in world units
 * (pixels / 100), and hands both, plus the screen's UI stage, to a GameManager. Each frame it
 * draws that stage, steps physics at a fixed step and then updates the manager. Construction order
 * matters because the manager needs the world and the stage. Escape or Back fades out to level
 * select.
 */
package com.solledor.blackbitninja.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.game.GameState;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.BlackBitNinjaGame;
import com.solledor.blackbitninja.host.GameManager;

public class GameScreen extends AbstractScreen {
    private Stage stage;
    private GameManager gameManager;
    private int levelNumber = 1;
    private World world;
    private Box2DDebugRenderer debugRenderer;
    private int velocityIterations = 8;
    private int positionIterations = 3;
    /**
     * Fixed physics step, scaled by the Y world ratio as gravity is; the render delta is never
     * passed to world.step.
     */
    private float timeStep = (1.0f / 60.0f) * AppSettings.getWorldPositionYRatio();

    public GameScreen(final AbstractGame game, final String name, int levelNumber) {
        super(game, name);

        setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        this.levelNumber = levelNumber;
        createStage();
        // createLevel reads world and stage, so both must be created first.
        createWorld();
        createLevel();

        if (BlackBitNinjaGame.getContext() != null)
            BlackBitNinjaGame.getContext().setBannerVisible(false);

        final InputAdapter backListener = new InputAdapter() {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    AbstractScreen newScreen = new LevelSelectScreen(getGame(), "Level Screen");
                    // The next screen starts fully transparent, so the 0.5 s fade-in brings it up.
                    newScreen.getStage().addAction(Actions.fadeOut(0));
                    AlphaAction fadeOutAction = Actions.fadeOut(0.5f);
                    AlphaAction fadeInAction = Actions.fadeIn(0.5f);
                    getGame().setScreenWithTransition(GameScreen.this, fadeOutAction, newScreen, fadeInAction, true);
                }
                // Returning false leaves the key unconsumed.
                return false;
            }
        };
        // The UI stage gets input before the back handler; the world-unit stage receives none.
        InputMultiplexer im = new InputMultiplexer(getStage(), backListener);
        Gdx.input.setInputProcessor(im);
        Gdx.input.setCatchBackKey(true);

        // Interstitial ads show only when entering levels 6, 12 and 16.
        if (levelNumber == 6 || levelNumber == 12 || levelNumber == 16) {
            if (BlackBitNinjaGame.getContext() != null)
                BlackBitNinjaGame.getContext().showInterstitialAd();
        }
    }

    private void createStage() {
        stage = new Stage(AppSettings.WORLD_WIDTH / 100.0f,
                AppSettings.WORLD_HEIGHT / 100.0f, false);
        // Placing the camera at half the world size, in the same /100 units, puts the stage's
        // origin at the bottom-left of the view.
        stage.getCamera().position.set(AppSettings.WORLD_WIDTH / 200.0f,
                AppSettings.WORLD_HEIGHT / 200.0f, 0.0f);
    }

    public void createLevel() {
        gameManager = new GameManager(getStage(), stage, this, this, world, levelNumber);
        gameManager.setGameState(GameState.GAME_RUNNING);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        Table.drawDebug(getStage());
        stage.act(delta);
        stage.draw();

        world.step(timeStep, velocityIterations, positionIterations);

        // The manager runs after the step, so it sees this frame's physics results.
        gameManager.onUpdate(delta);
    }

    @Override
    public void dispose() {
        super.dispose();
        // World, this screen's own stage, the debug renderer and the level's renderers and map
        // hold native memory; they are released here and not by the superclass.
        world.dispose();
        stage.dispose();
        debugRenderer.dispose();
        gameManager.getLevelScene().dispose();
    }

    @Override
    public void hide() {
        super.hide();
    }

    private void createWorld() {
        debugRenderer = new Box2DDebugRenderer();
        // Gravity points straight down, at 20 divided by the Y world ratio.
        world         = new World(new Vector2(0, -20.0f / AppSettings.getWorldPositionYRatio()), true);
    }

}
