/*
 * Predicts where a body will be after a number of 60 Hz physics steps, from its position, its
 * velocity and the world's gravity.
 */
package com.solledor.blackbitninja.effects.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class TrajectoryCalculator {
    public static Vector2 predictPosition(World world, Vector2 playerPosition, Vector2 linearVelocity, float steps){
        Vector2 p = new Vector2(playerPosition.x, playerPosition.y);
        Vector2 v = new Vector2(linearVelocity.x, linearVelocity.y).scl(1.0f / 60.0f);
        Vector2 g = world.getGravity().scl(1.0f / 60.0f).scl(1.0f / 60.0f);
        // Discrete per-step sum p + n·v·dt + (n²+n)/2·g·dt². For example, n = 2 adds two steps of
        // velocity and three units of g·dt².
        return p.add(v.scl(steps)).add(g.scl(0.5f).scl(steps * steps + steps));
    }
}
