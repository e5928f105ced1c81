/*
 * Small scene2d animation helpers: a scale pulse for one actor, and a slide-in that starts two
 * actors beyond opposite stage edges and moves them to sit side by side near the right.
 */
package com.solledor.blackbitninja.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.scene2d.effects.EffectCreator;

public class EffectUtils {
    public static void pulse(Actor actor){
        // Clearing first stops repeated pulses from stacking on running actions.
        actor.clearActions();
        EffectCreator.create_SC_BTO(actor, 1.2f, 1.2f, 0.1f, null, false);
    }

    public static void slideInActors(Stage stage, Actor right, Actor left, float duration){
        right.setPosition(stage.getWidth() + right.getWidth(), right.getHeight() / 2);
        left.setPosition(0 - left.getWidth(), left.getHeight() / 2);
        float y = right.getY();
        // The right actor ends half its own width in from the right edge, and the left actor sits
        // flush against it. With stage width 800 and widths 210 and 50: x1 = 485, x2 = 435.
        float x1 = stage.getWidth() - right.getWidth() - (right.getWidth() / 2);
        float x2 = x1 - left.getWidth();
        EffectCreator.create_MT(right, duration, 0, x1, y, null, false);
        EffectCreator.create_MT(left, duration, 0, x2, y, null, false);
    }
}
