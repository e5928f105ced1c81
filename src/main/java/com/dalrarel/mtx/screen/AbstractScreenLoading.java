package com.dalrarel.mtx.screen;

import com.dalrarel.mtx.game.AbstractGame;

/**
 * A screen that sets up its loading view once, as it is built, and keeps a minimum loading time.
 */
public abstract class AbstractScreenLoading extends AbstractScreen {
	private float loadingTime = 0;

	public AbstractScreenLoading(AbstractGame game, String screenName) {
		super(game, screenName);
		setUpLoading();
	}

	public abstract void setUpLoading();

	public float getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(float loadingTime) {
		this.loadingTime = loadingTime;
	}
}
