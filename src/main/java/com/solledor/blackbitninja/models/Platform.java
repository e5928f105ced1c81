/*
 * Places an invisible, immovable box in the Box2D world matching the actor's pixel rectangle. The
 * constructor sets position and size first, and createBody() then converts them to meters at 100
 * pixels per meter.
 */
package com.solledor.blackbitninja.models;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;

public class Platform extends AbstractActor {

    private Body body;

    public Platform(GameManager gameManager, float x, float y, float width, float height) {
        setPosition(x, y);
        setWidth(width);
        setHeight(height);

        createBody(gameManager.getWorld());
    }

    private void createBody(World world) {
        BodyDef def = new BodyDef();
        // A static body never moves, so there is no act() sync with the actor.
        def.type = BodyDef.BodyType.StaticBody;
        def.angle = 0;
        def.position.x = (getX() + getWidth() / 2) * 0.01f;
        // The body position is the box centre; for example, y=100 and height=20 give 110 px, which
        // is 1.1 m.
        def.position.y = (getY() + getHeight() / 2) * 0.01f;

        PolygonShape polygon = new PolygonShape();
        // setAsBox takes half-extents, so the full size is halved after scaling to meters.
        polygon.setAsBox(getWidth() * 0.01f / 2, getHeight() * 0.01f / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        // Zero friction lets bodies slide along the surface instead of being held by it.
        fixtureDef.friction = 0;
        fixtureDef.restitution = 0;
        fixtureDef.shape = polygon;

        body = world.createBody(def);
        body.createFixture(fixtureDef);
        fixtureDef.shape.dispose();
    }

    public Body getBody() {
        return body;
    }
}
