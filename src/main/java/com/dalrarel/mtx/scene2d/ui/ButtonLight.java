package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrarel.mtx.scene2d.models.EmptyActorLight;

/**
 * A touchable picture button; its users add click listeners and swap its region for the
 * pressed look.
 */
public class ButtonLight extends EmptyActorLight {

	public ButtonLight(float width, float height, TextureRegion textureRegion,
			boolean scaleBySizeRatio) {
		super(width, height, scaleBySizeRatio);
		setTextureRegion(textureRegion, true);
	}
}
