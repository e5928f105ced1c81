package com.solledor.blackbitninja.models;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;

/**
 * Immovable obstacle; a static body never moves, so act does not need to re-sync the position.
 */
public class Box extends AbstractActor {
	private Body body;
	private World world;

	public Box(GameManager game, float x, float y, float width, float height) {
		world = game.getWorld();

		// Sets the position on the x and y coordinates
		setPosition(x, y);
		// Sets the image view
		setTextureRegion(game.getCommonAtlas().findRegion("box"), true);
		setWidth(width);
		setHeight(height);
		createPhysicsBody(game.getWorld());
	}

	private void createPhysicsBody(World world) {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// and its position
		bodyDef.angle = 0;
		// Pixels are converted to meters at 0.01, so a box at (100,0) sized 50x50 is centred at
		// (1.25, 0.25).
		bodyDef.position.x = (getX() + (getWidth() / 2)) * 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2)) * 0.01f;

		// The box shape
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight() * 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;

		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
	}

	/**
	 * Destroys the body before removing the actor; the null check lets this run even if no body is
	 * attached.
	 */
	public void destroy() {
		if (body != null) {
			world.destroyBody(body);
		}
		remove();
	}
}
