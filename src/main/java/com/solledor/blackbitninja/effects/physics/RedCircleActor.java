/*
 * Actor that draws the "red_circle" region from the game manager's common atlas at a given
 * position.
 */
package com.solledor.blackbitninja.effects.physics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.host.GameManager;

public class RedCircleActor extends AbstractActor{

    public RedCircleActor(GameManager gameManager, float x, float y) {

        TextureRegion textureRegion = gameManager.getCommonAtlas().findRegion("red_circle");

        // Both dimensions come from the region's pixel width, scaled by the X and Y world ratios
        // so the circle follows screen scaling.
        float width  = AppSettings.getWorldPositionXRatio() * textureRegion.getRegionWidth();
        float height = AppSettings.getWorldPositionYRatio() * textureRegion.getRegionWidth();

        setTextureRegion(textureRegion, true);
        setWidth(width);
        setHeight(height);
        setPosition(x, y);

    }

}
