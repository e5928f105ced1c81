package com.solledor.blackbitninja.models;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.dalrarel.mtx.scene2d.AbstractActor;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.host.GameManager;

/**
 * Pushable button whose body covers only the right half of the actor; pushing it far enough to the
 * left opens the door once.
 */
public class DoorButton extends AbstractActor {

	// Game Data
	private Body body;
	private boolean opened;
	private GameManager context;

	public DoorButton(GameManager context, float x, float y, float width,
			float height) {
		
		opened = false;
		this.context = context;

		// Sets the texture and the position on the x and y coordinates
		setTextureRegion(context.getCommonAtlas().findRegion("button-opendoor"),true);
		setPosition(x, y);
		setWidth(width);
		setHeight(height);
		createPhysicsBody(context.getWorld());
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (body != null) {
			// Offset by 3/4 of the width to match the body centre placed at 3/4 of the width in
			// createPhysicsBody.
			setPosition((100f * body.getPosition().x) - (3 * getWidth() / 4),
					(100f * body.getPosition().y) - (getHeight() / 2));
		}

		// Triggers when the body centre is less than 20 px (times the screen ratio) from x=0. The
		// body and actor are removed even if no door exists, and in that case nothing opens.
		if (body != null && (100f * body.getPosition().x) < 20 * AppSettings.getWorldPositionXRatio() && !opened) {
			if (context.getLevelScene().getDoor() != null) {
				System.out.println("Open Door");
				context.getLevelScene().getDoor().open();
				opened = true;
			}

			context.getWorld().destroyBody(body);
			body = null;
			remove();
		}
	}

	private void createPhysicsBody(World world) {
		// First we create a body definition
		BodyDef bodyDef = new BodyDef();
		// we set its type
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// and its position
		bodyDef.position.x = (getX() + (3 * getWidth() / 4)) * 0.01f;
		bodyDef.position.y = (getY() + (getHeight() / 2)) * 0.01f;

		// The button body is a box covering half the width
		PolygonShape poly = new PolygonShape();
		// Half-width w/4 gives a box w/2 wide over the right half of the button.
		poly.setAsBox(getWidth() * 0.01f / 4, getHeight() * 0.01f / 2);

		// We create a fixture definition to apply our shape and its
		// physical characteristics
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 5;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 0f; // No bounce
		fixtureDef.shape = poly;

		body = world.createBody(bodyDef);
		body.setUserData("DoorButton");
		// Fixed rotation so the button slides when pushed instead of tipping over.
		body.setFixedRotation(true);

		// Create our fixture and attach it to the body
		body.createFixture(fixtureDef);
		fixtureDef.shape.dispose();
	}
}
