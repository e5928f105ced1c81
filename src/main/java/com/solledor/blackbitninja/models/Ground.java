package com.solledor.blackbitninja.models;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.solledor.blackbitninja.host.GameManager;

/**
 * Invisible static floor; it has no texture and only supplies a collision box.
 */
public class Ground extends AbstractActor {
	private World world;
	private FixtureDef fixtureDef;
	private Body body;
		
	public Ground(GameManager game, float x, float y, float width, float height) {
		world = game.getWorld();
		
		setPosition(x, y);
		setWidth(width);
		setHeight(height);
		createPhysicsBody();
	}
	
	private void createPhysicsBody() {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.StaticBody;
		// and its position
		bodyDef.position.x = (getX() + (getWidth() / 2))
				* 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2))
				* 0.01f;

		// The ground is a box
		PolygonShape poly = new PolygonShape();
		// Half extents; a 800x40 ground becomes a box 8 m wide and 0.4 m tall.
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight()
				* 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		// Low friction so bodies slide easily over the ground.
		fixtureDef.friction = 0.1f;
		fixtureDef.restitution = 0.01f; // Almost no bounce
		fixtureDef.shape = poly;
		
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
		body.setUserData("Ground");
	} 
}
