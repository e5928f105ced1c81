package com.solledor.blackbitninja.physics.joints;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

/**
 * Wraps one DistanceJointDef; each setter writes into that same def, so it can be adjusted and
 * passed to createJoint again for further joints.
 */
public class DistanceJointBuilder {
	DistanceJointDef jointDef;

	public DistanceJointBuilder(Body bodyA, Body bodyB,
			boolean collideConnected) {
		jointDef = new DistanceJointDef();
		setBodies(bodyA, bodyB, collideConnected);
	}

	/**
	 * Sets the body A,B and collideConnected.
	 */
	void setBodies(Body bodyA, Body bodyB, boolean collideConnected) {
		jointDef.bodyA = bodyA;
		jointDef.bodyB = bodyB;
		jointDef.collideConnected = collideConnected;
	}

	/**
	 * Sets the local anchor for the body A.
	 */
	public void setLocalAnchorA(float x, float y) {
		jointDef.localAnchorA.set(x, y);
	}

	/**
	 * Sets the local anchor for the body B
	 */
	public void setLocalAnchorB(float x, float y) {
		jointDef.localAnchorB.set(x, y);
	}

	/**
	 * set the length between anchor points.
	 */
	public void setLength(float mlength) {
		// Distance kept between the two anchor points, in world units; if never called, the def's
		// default length is used.
		jointDef.length = mlength;
	}

	/**
	 * Creates the joint.
	 */
	public Joint createJoint(World world) {
		return world.createJoint(jointDef);
	}
}
