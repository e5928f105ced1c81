package com.dalrarel.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws its texture region at its position and size, with its origin, scale,
 * rotation and colour.
 */
public abstract class AbstractActor extends Actor {
	private TextureRegion textureRegion;
	private boolean isTextureRegionActive = false;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (textureRegion != null && isTextureRegionActive) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	/**
	 * @param isTextureRegionActive whether the region is drawn
	 */
	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}
}
