package com.solledor.blackbitninja.physics.joints;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

/**
 * Anchors are in each body's local frame; the reference angle is never set here, so the def's
 * default is used.
 */
public class WeldJointBuilder {
	WeldJointDef jointDef;

	public WeldJointBuilder(Body bodyA, Body bodyB, boolean collideConnected) {
		jointDef = new WeldJointDef();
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
	 * Creates the joint.
	 */
	public Joint createJoint(World world) {
		// Returns the generic Joint; cast to WeldJoint for weld-specific access.
		return world.createJoint(jointDef);
	}
}
