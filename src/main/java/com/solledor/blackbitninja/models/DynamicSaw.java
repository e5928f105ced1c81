/*
 * Builds a falling, rolling saw: a Box2D dynamic circle body sized from the actor, plus a "saw"
 * sprite that follows it. The constructor sets size, position and a centred origin before
 * createBody(), because the body's position and radius are read from them. Each act() call then
 * copies the body's position and angle back onto the actor.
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

public class DynamicSaw extends AbstractActor {

    private Body body;
    private World world;

    public DynamicSaw(GameManager gameManager, float x, float y, float width, float height) {
        world = gameManager.getWorld();
        setTextureRegion(gameManager.getCommonAtlas().findRegion("saw"), true);

        setWidth(width);
        setHeight(height);
        setPosition(x, y);
        // The origin is at the centre so that setRotation spins the sprite about the same point
        // the body rotates around.
        setOrigin(getWidth() / 2, getHeight() / 2);

        createBody();

        // Moves this actor to the back of its parent's draw order, so the saw is drawn behind
        // later-added actors.
        toBack();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Converts the body's centre from meters to pixels (×100) and subtracts half the size to
        // get the lower-left corner; for example, a centre of (2.25, 1.0) with a 50×50 size gives
        // (200, 75).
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
        // A dynamic body is moved by gravity and contacts, so its position is read back every
        // frame in act().
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        // Uses 100 pixels per meter; for example, x=200 and width=50 give a centre of 225 px,
        // which is 2.25 m.
        bodyDef.position.x = (getX() + getWidth() / 2) * 0.01f;
        bodyDef.position.y = (getY() + getHeight() / 2) * 0.01f;

        // The radius comes from the width alone, so a non-square size still gives a circle; for
        // example, width 64 gives a radius of 0.32 m.
        Shape shape = BodyFactory.createCircleShape(getWidth() * 0.01f / 2);

        FixtureDef fixturedef = new FixtureDef();
        fixturedef.density = 5.0f;
        fixturedef.restitution = 0;
        fixturedef.shape = shape;

        body = world.createBody(bodyDef);
        body.setUserData("Saw");
        body.createFixture(fixturedef);
        // Box2D copies the shape into the fixture, so the native shape can be freed once the
        // fixture exists.
        fixturedef.shape.dispose();
    }

    public Body getBody() {
        return body;
    }
}
