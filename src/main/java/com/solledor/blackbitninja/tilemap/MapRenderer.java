/*
 * Draws a tiled map with separate x and y ratios, so map pixels land on world pixels.
 */
package com.solledor.blackbitninja.tilemap;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws a level's map, its pixels scaled by the world's two ratios.
 */
public class MapRenderer extends OrthogonalTiledMapRenderer {
	private final float xRatio, yRatio;
	private final Matrix4 projection = new Matrix4();

	public MapRenderer(TiledMap map, float xRatio, float yRatio) {
		super(map);
		this.xRatio = xRatio;
		this.yRatio = yRatio;
	}

	@Override
	public void setView(OrthographicCamera camera) {
		float width = camera.viewportWidth * camera.zoom;
		float height = camera.viewportHeight * camera.zoom;
		// Scales the projection up and divides the view rectangle by the same ratios. For example,
		// camera x 960, width 1920 and ratio 1.5 give a map view from 0 to 1280.
		projection.set(camera.combined).scale(xRatio, yRatio, 1);
		setView(projection, (camera.position.x - width / 2) / xRatio,
				(camera.position.y - height / 2) / yRatio, width / xRatio, height / yRatio);
	}
}
