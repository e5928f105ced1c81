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
import com.dalrarel.mtx.utils.UtilsRandomizer;
import com.solledor.blackbitninja.host.GameManager;

import java.util.Random;

/**
 * Short-lived blood drop whose sensor body falls freely and is removed after 2 seconds.
 */
public class BloodSplatter extends AbstractActor {
	private World world;
	private Body body;
	
	private float age;
		
	public BloodSplatter(GameManager game, float x, float y) {
		age = 0;
		
		TextureRegion textureRegion = game.getCommonAtlas().findRegion("square_blood");
		world = game.getWorld();
		
		setTextureRegion(textureRegion, true);
		setPosition(x, y);
		setWidth(textureRegion.getRegionWidth() * AppSettings.getWorldPositionXRatio());
		setHeight(textureRegion.getRegionHeight() * AppSettings.getWorldPositionYRatio());
		createPhysicsBody(game.getWorld());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (body != null) {
			setPosition((100f * body.getPosition().x) - getWidth() / 2,
					(100f * body.getPosition().y) - getHeight() / 2);
			// Box2D angles are radians, while actor rotation is in degrees.
			setRotation(MathUtils.radiansToDegrees * body.getAngle());
		}
		
		age += delta;
		
		// Removes both the actor and its body once the drop is older than 2 seconds.
		if (age > 2) {
			remove();
			
			if (body != null) {
				world.destroyBody(body);
			}
		}
	}
	
	private void createPhysicsBody(World world) {		
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// and its position
		bodyDef.position.x = (getX() + (getWidth() / 2))
				* 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2))
				* 0.01f;

		// The blood drop is a box
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight()
				* 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		// The fixture area grows with xRatio*yRatio, so dividing the density by the same product
		// keeps the drop's mass about the same on every screen size.
		fixtureDef.density = 1f/(AppSettings.getWorldPositionXRatio() * AppSettings.getWorldPositionYRatio());
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;
		// As a sensor it reports contacts but gets no collision response, so drops pass through
		// the ground and other bodies.
		fixtureDef.isSensor = true;
		
		// Create our body in the world using our body definition
		body = world.createBody(bodyDef);
		body.setUserData("Blood");

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
	}
	
	public void applyImpulse(float x, float y) {
		// Each value has a 1 in 2 chance of inverting the horizontal direction, so drops spray
		// both ways.
		if (UtilsRandomizer.getRandomInclusive(new Random(), 1, 2) == 1) {
			body.applyLinearImpulse(new Vector2(-x, y), body.getPosition(), true);
		} else {
			body.applyLinearImpulse(new Vector2(x, y), body.getPosition(), true);
		}
	}
}
