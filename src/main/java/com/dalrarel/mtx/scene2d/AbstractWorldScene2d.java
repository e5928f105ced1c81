package com.dalrarel.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Scaling;

/**
 * A group with the given bounds that can draw a background region behind its children.
 */
public abstract class AbstractWorldScene2d extends Group {
	private TextureRegion backgroundTexture;
	private Scaling backgroundScaling;
	private boolean backgroundCenterX, backgroundCenterY;

	public AbstractWorldScene2d(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	/**
	 * The region is fitted to the scene by the scaling, then centred on each axis whose flag is
	 * set, or else put at the scene's left or bottom edge.
	 */
	public void setBackgroundTexture(TextureRegion backgroundTexture, Scaling scaling,
			boolean centerX, boolean centerY) {
		this.backgroundTexture = backgroundTexture;
		this.backgroundScaling = scaling;
		this.backgroundCenterX = centerX;
		this.backgroundCenterY = centerY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (backgroundTexture != null) {
			Vector2 size = backgroundScaling.apply(backgroundTexture.getRegionWidth(),
					backgroundTexture.getRegionHeight(), getWidth(), getHeight());
			float x = getX() + (backgroundCenterX ? (getWidth() - size.x) / 2 : 0);
			float y = getY() + (backgroundCenterY ? (getHeight() - size.y) / 2 : 0);
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(backgroundTexture, x, y, size.x, size.y);
		}
		super.draw(batch, parentAlpha);
	}
}
