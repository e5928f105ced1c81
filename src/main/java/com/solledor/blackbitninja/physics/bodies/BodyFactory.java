package com.solledor.blackbitninja.physics.bodies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public class BodyFactory {
	/**
	 * Creates a body of the given type at the given position with the fixture
	 * attached; the fixture's shape is disposed afterwards.
	 */
	public static Body createBody(World world, BodyDef.BodyType bodyType,
			FixtureDef fixtureDef, Vector2 bodyPosition) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = bodyType;
		// Only the coordinates are copied, so changing bodyPosition later does not move the body.
		bodyDef.position.set(bodyPosition);
		Body newBody = world.createBody(bodyDef);
		newBody.createFixture(fixtureDef);
		// The shape is disposed as soon as the fixture exists, so a shape passed in here cannot be
		// reused for another body; build a new one for each call.
		fixtureDef.shape.dispose();
		return newBody;
	}

	/**
	 * Creates a box polygon shape with the given dimensions from center of the
	 * box.
	 */
	public static Shape createBoxShape(float halfWidth, float halfHeight) {
		PolygonShape boxshape = new PolygonShape();
		// setAsBox takes half extents: halfWidth 2 and halfHeight 1 give a 4 by 2 box.
		boxshape.setAsBox(halfWidth, halfHeight);
		return boxshape;
	}

	/**
	 * Creates a chain shape with the given Vector2 array, vertices.
	 */
	public static Shape createChainShape(Vector2[] vertices) {
		ChainShape chainShape = new ChainShape();
		chainShape.createChain(vertices);
		return chainShape;
	}

	/**
	 * Creates a circle shape with the given radius.
	 */
	public static Shape createCircleShape(float radius) {
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(radius);
		return circleShape;
	}

	/**
	 * Creates a fixture definition with the given parameters.
	 */
	public static FixtureDef createFixtureDef(Shape shape, float density,
			float friction, float restitution, boolean isSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.isSensor = isSensor;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		return fixtureDef;
	}

	/**
	 * Creates a static rectangular chain frame of the given size, inset by
	 * _offSize, centered at (_width / 2, _height / 2).
	 */
	public static Body createStaticBox(World world, float _width,
			float _height, float _offSize) {
		float w2, h2;
		w2 = _width / 2 - _offSize;
		h2 = _height / 2 - _offSize;

		// The first vertex is repeated at the end so the open chain closes into a frame. Example:
		// width 10, height 6, offset 0.5 gives corners at ±4.5, ±2.5 around (5, 3).
		Vector2[] verts = { new Vector2(-w2, -h2), new Vector2(w2, -h2),
				new Vector2(w2, h2), new Vector2(-w2, h2),
				new Vector2(-w2, -h2), };
		// Density 1, friction 0.5 and no bounce.
		FixtureDef fxDef = createFixtureDef(createChainShape(verts), 1f, 0.5f,
				0f, false);
		return createBody(world, BodyDef.BodyType.StaticBody, fxDef,
				new Vector2(_width / 2, _height / 2));
	}
}
