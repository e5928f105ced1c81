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
 * Physics object whose body is not created by the constructor; createBody(world) must be called
 * first, and until then act leaves the actor where it was placed.
 */
public class ChemCan extends AbstractActor {

	private Body body;

	public ChemCan(GameManager game, float x, float y) {
		setTextureRegion(game.getCommonAtlas().findRegion("trucmaychem"), true);
		setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (body != null) {
			setPosition((100f * body.getPosition().x) - getWidth() / 2,
					(100f * body.getPosition().y) - getHeight() / 2);
			setRotation(MathUtils.radiansToDegrees * body.getAngle());
		}
	}

	public void createBody(World world) {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// and its position
		bodyDef.position.x = (getX() + (getWidth() / 2)) * 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2)) * 0.01f;

		// The can is a box
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(getWidth() * 0.01f / 2, getHeight() * 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;

		body = world.createBody(bodyDef);
		body.setUserData("CanMayChem");

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();

		// Centre origin so the actor rotates about the same point as the body.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public Body getBody() {
		return body;
	}
}
