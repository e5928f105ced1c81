/*
 * Models a thrown projectile that lives for four seconds. The constructor sizes the actor from its
 * atlas region and the world ratios, then creates a dynamic sensor box. A caller must call
 * launch() to give it an impulse and spin. Each act() call syncs the sprite to the body, unless
 * the body's user data reads "KILLEDNINJA". After four seconds it removes the actor and destroys
 * the body.
 */
package com.solledor.blackbitninja.models;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.host.GameManager;

public class Shuriken extends AbstractActor {

    private Body body;

    private float elapsedTime = 0;

    private World world;

    public Shuriken(GameManager gameManager, float x, float y) {
        TextureRegion textureRegion = gameManager.getCommonAtlas().findRegion("level");

        world = gameManager.getWorld();

        setTextureRegion(textureRegion, true);

        setPosition(x, y);
        // Sets the size to 20% of the region in pixels, scaled per axis by the app's world ratios.
        setWidth(textureRegion.getRegionWidth() * 0.2f * AppSettings.getWorldPositionXRatio());
        setHeight(textureRegion.getRegionHeight() * 0.2f * AppSettings.getWorldPositionYRatio());
        setOrigin(getWidth() / 2, getHeight() / 2);

        createBody(gameManager.getWorld());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // String.valueOf turns null user data into "null", so the comparison cannot throw; a body
        // tagged "KILLEDNINJA" stops moving the sprite, which freezes it where it was.
        if (body != null && String.valueOf(body.getUserData()).compareTo("KILLEDNINJA") != 0) {
            setPosition(
                    body.getPosition().x * 100 - getWidth()
                            / 2, body.getPosition().y * 100 - getHeight() / 2);
            // body angle is in radians
            setRotation(MathUtils.radiansToDegrees * body.getAngle());
        }

        // elapsedTime is counted from the first act() call, not from launch().
        elapsedTime += delta;

        // After more than 4 seconds the actor is detached from its parent and its body is removed
        // from the world.
        if (elapsedTime > 4.0f) {
            remove();
            if (body != null) {
                world.destroyBody(body);
            }
        }
    }

    private void createBody(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.x = (getX() + getWidth() / 2) * 0.01f;
        bodyDef.position.y = (getY() + getHeight() / 2) * 0.01f;

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(getWidth() * 0.01f / 2, getHeight() * 0.01f / 2);

        FixtureDef fixtureDef = new FixtureDef();
        // The box area grows with xRatio×yRatio, so dividing the density by that product keeps the
        // mass the same for any screen ratio.
        fixtureDef.density = 1 / (AppSettings.getWorldPositionXRatio() * AppSettings.getWorldPositionYRatio());
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0;
        fixtureDef.shape = polygonShape;
        // As a sensor the fixture reports contacts but produces no collision response, so the
        // shuriken passes through what it hits.
        fixtureDef.isSensor = true;

        body = world.createBody(bodyDef);
        body.setUserData("Phitieu");
        body.createFixture(fixtureDef);
        fixtureDef.shape.dispose();
    }

    public void launch(float x, float y) {
        // The impulse is applied at the body's centre, so it adds no spin; the final true wakes
        // the body if it is asleep.
        body.applyLinearImpulse(new Vector2(x, y), body.getPosition(), true);
        // Overrides any spin with 4π rad/s, which is two full turns per second.
        body.setAngularVelocity(12.566371f);
    }
}
