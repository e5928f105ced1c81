package com.dalrarel.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.solledor.blackbitninja.assets.Assets;

public abstract class AbstractGame extends Game {

	public Assets getAssets() {
		return Assets.getInstance();
	}

	/**
	 * Runs outAction on the current screen's stage, then shows the next screen and runs inAction
	 * on its stage. The switch waits for the next frame, so the current screen finishes the frame
	 * it is in before it may be disposed.
	 */
	public void setScreenWithTransition(final AbstractScreen current, Action outAction,
			final AbstractScreen next, final Action inAction, final boolean disposeCurrent) {
		current.getStage().addAction(Actions.sequence(outAction, Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						setScreen(next);
						next.getStage().addAction(inAction);
						if (disposeCurrent) {
							current.dispose();
						}
					}
				});
			}
		})));
	}
}
