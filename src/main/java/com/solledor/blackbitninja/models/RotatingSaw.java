/*
 * Creates a saw that spins in place. A kinematic circle body turns at a fixed rate, and a "saw"
 * sprite follows it. Size and position must be set before createBody(), because they fix the
 * body's centre and radius. act() then mirrors the body's position and angle onto the actor each
 * frame.
 */
package com.solledor.blackbitninja.models;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;
import com.solledor.blackbitninja.physics.bodies.BodyFactory;

public class RotatingSaw extends AbstractActor {

    private Body body;
    private World world;

    public RotatingSaw(GameManager gameManager, float x, float y, float width, float height) {
        world = gameManager.getWorld();
        setTextureRegion(gameManager.getCommonAtlas().findRegion("saw"), true);

        setWidth(width);
        setHeight(height);
        setPosition(x, y);
        // A centred origin makes the sprite rotate about its middle, matching the body's rotation
        // point.
        setOrigin(getWidth() / 2, getHeight() / 2);

        createBody();
        toBack();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Adds a frame-by-frame copy of the body's state; the position is taken from meters ×100
        // minus half the size, which turns the centre into the lower-left corner.
        if (body != null) {
            setPosition(
                    body.getPosition().x * 100 - getWidth()
                            / 2, body.getPosition().y * 100 - getHeight() / 2);
            // body angle is in radians
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        // A kinematic body ignores gravity and forces but moves at whatever velocity it is given,
        // so the saw keeps turning even when bodies push against it.
        bodyDef.type = BodyDef.BodyType.KinematicBody;

        bodyDef.position.x = (getX() + getWidth() / 2) * 0.01f;
        bodyDef.position.y = (getY() + getHeight() / 2) * 0.01f;

        // The radius uses the width only; for example, width 80 gives a radius of 0.4 m.
        Shape shape = BodyFactory.createCircleShape(getWidth() * 0.01f / 2);

        FixtureDef fixturedef = new FixtureDef();
        fixturedef.density = 5.0f;
        fixturedef.restitution = 0;
        fixturedef.shape = shape;

        body = world.createBody(bodyDef);
        body.setUserData("Saw");
        // 1.5707964 rad/s is π/2, a quarter turn each second, which never changes because
        // kinematic bodies have no damping or forces acting on them.
        body.setAngularVelocity(1.5707964f);
        body.createFixture(fixturedef);
        // Freeing the shape is allowed here because the fixture holds its own copy.
        fixturedef.shape.dispose();
    }
}
