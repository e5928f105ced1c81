/*
 * Splash shown while assets load. Text and gear images slide in from opposite edges and the gear
 * spins each frame. Once the asset manager reports loading done and at least 2 seconds have
 * passed, the screen fades once to the main menu.
 */
package com.solledor.blackbitninja.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.scene2d.models.EmptyActorLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.screen.AbstractScreenLoading;
import com.dalrarel.mtx.utils.UtilsOrigin;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.effects.EffectUtils;
import com.solledor.blackbitninja.effects.TextureLoader;

public class LoadingScreen extends AbstractScreenLoading {
    private EmptyActorLight gearActor;
    private EmptyActorLight textActor;
    /**
     * Guards the transition so the main menu screen is built only once, even though the condition
     * stays true on later frames.
     */
    private boolean transitionStarted = false;

    public LoadingScreen(final AbstractGame game, final String name) {
        super(game, name);
    }

    @Override
    public void setUpLoading() {
        setOpenGLClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // These textures load directly from files rather than through the asset manager, so they
        // do not wait for it to finish.
        final Texture textTexture = TextureLoader.loadTexture(
                "data/test/img_loading_text.png", true);
        final Texture gearTexture = TextureLoader.loadTexture(
                "data/test/img_loading_gear.png", true);

        TextureRegion textTextureRegion = new TextureRegion(textTexture);
        TextureRegion gearTextureRegion = new TextureRegion(gearTexture);

        setBackgroundTexture(new TextureRegion(Assets.getInstance().loadingBackgroundTexture));

        textActor = new EmptyActorLight(210f, 50f, true);
        textActor.setTextureRegion(textTextureRegion, true);
        gearActor = new EmptyActorLight(50f, 50f, true);
        gearActor.setTextureRegion(gearTextureRegion, true);
        // A centred origin makes the per-frame rotation spin the gear in place.
        UtilsOrigin.setActorOrigin(gearActor, UtilsOrigin.Origin.CENTER);

        getStage().addActor(textActor);
        getStage().addActor(gearActor);

        // Text is the right actor and the gear the left one, so the gear ends up just left of the
        // text.
        EffectUtils.slideInActors(getStage(), textActor, gearActor, 0.9f);

        // Minimum display time in seconds, compared against getSecondsTime in render.
        setLoadingTime(2.0f);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // update() comes first in the condition, so it runs every frame and keeps loading going
        // even after the transition has started.
        if (getGame().getAssets().getAssetManager().update() && getSecondsTime() > getLoadingTime() && !transitionStarted) {
            AbstractScreen newScreen = new MainMenuScreen(getGame(), "Main Menu");
            newScreen.getStage().addAction(Actions.fadeOut(0));

            AlphaAction fadeOutAction = Actions.fadeOut(1.0f);
            AlphaAction fadeInAction = Actions.fadeIn(0.5f);

            getGame().setScreenWithTransition(
                    this, fadeOutAction, newScreen, fadeInAction, true);
            transitionStarted = true;
        }

        // A fixed 2 degrees clockwise per frame, so spin speed follows the frame rate.
        gearActor.rotate(-2.0f);

    }
}
