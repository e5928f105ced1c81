package com.dalrarel.mtx.scene2d.models;

import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;

/**
 * A plain actor of the given size that draws the region it is given.
 */
public class EmptyActorLight extends AbstractActor {

	/**
	 * @param scaleBySizeRatio whether the size is scaled by the world's size ratio
	 */
	public EmptyActorLight(float width, float height, boolean scaleBySizeRatio) {
		float ratio = scaleBySizeRatio ? AppSettings.getWorldSizeRatio() : 1f;
		setSize(width * ratio, height * ratio);
	}
}
