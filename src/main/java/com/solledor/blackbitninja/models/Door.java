package com.solledor.blackbitninja.models;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;

/**
 * Sliding door on a kinematic body: it ignores gravity and collisions and moves only at the
 * velocity it is given.
 */
public class Door extends AbstractActor {
	private Body body;

	public Door(GameManager game, float x, float y, float width, float height) {
		// Sets the texture and the position on the x and y coordinates
		setTextureRegion(game.getCommonAtlas().findRegion("door"), true);
		setPosition(x, y);
		setWidth(width);
		setHeight(height);
		createPhysicsBody(game.getWorld());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);

		if (body != null) {
			setPosition((100f * body.getPosition().x) - getWidth() / 2,
					(100f * body.getPosition().y) - getHeight() / 2);
			setRotation(MathUtils.radiansToDegrees * body.getAngle());
		}
		
		// Stops once the bottom edge rises above a height equal to the door's own height; a 150 px
		// door stops after y passes 150. Relies on the body always being created in the
		// constructor.
		if (getY() > getHeight()) {
			body.setLinearVelocity(0, 0);
		}
	}

	public void open() {
		// Moves up at 1 m/s, which is 100 px/s at the 0.01 scale, until act stops it.
		body.setLinearVelocity(0, 1);
	}
	
	private void createPhysicsBody(World world) {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		// and its position
		bodyDef.position.x = (getX() + (getWidth() / 2)) * 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2)) * 0.01f;

		// The door is a box
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight() * 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		// Zero friction so bodies touching the door are not dragged by it as it rises.
		fixtureDef.friction = 0f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;

		body = world.createBody(bodyDef);
		body.setUserData("Door");

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
	}
}
