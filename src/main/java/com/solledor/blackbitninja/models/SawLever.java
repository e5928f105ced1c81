/*
 * Adds a spinning kinematic circle body tagged "SawLever" to the Box2D world, with no texture. The
 * constructor sets size and position first, because createBody() derives the body's centre and
 * radius from them.
 */
package com.solledor.blackbitninja.models;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;
import com.solledor.blackbitninja.physics.bodies.BodyFactory;

public class SawLever extends AbstractActor {

    private Body body;
    private World world;

    public SawLever(GameManager gameManager, float x, float y, float width, float height) {
        // No act() override is defined here, so the actor's position is never updated from the
        // body.
        world = gameManager.getWorld();

        setWidth(width);
        setHeight(height);
        setPosition(x, y);

        createBody();
    }

    private void createBody() {
        BodyDef bodyDef = new BodyDef();
        // A kinematic body keeps its set angular velocity and is not pushed by gravity or
        // collisions.
        bodyDef.type = BodyDef.BodyType.KinematicBody;

        bodyDef.position.x = (getX() + getWidth() / 2) * 0.01f;
        bodyDef.position.y = (getY() + getHeight() / 2) * 0.01f;

        // The radius is half the width in meters; for example, width 60 gives 0.3 m.
        Shape shape = BodyFactory.createCircleShape(getWidth() * 0.01f / 2);

        FixtureDef fixturedef = new FixtureDef();
        fixturedef.density = 5.0f;
        fixturedef.restitution = 0;
        fixturedef.shape = shape;

        body = world.createBody(bodyDef);
        // This user data string differs from the saws' "Saw" tag, so code that reads it can tell a
        // lever body from a saw body.
        body.setUserData("SawLever");
        // Spins at π/2 rad/s, a quarter turn per second.
        body.setAngularVelocity(1.5707964f);
        body.createFixture(fixturedef);
        // The fixture owns a copy of the shape, so the shape can be disposed right after
        // createFixture.
        fixturedef.shape.dispose();
    }

    public Body getBody() {
        return body;
    }
}
