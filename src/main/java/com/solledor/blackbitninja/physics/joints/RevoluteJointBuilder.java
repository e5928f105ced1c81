package com.solledor.blackbitninja.physics.joints;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class RevoluteJointBuilder {
	RevoluteJointDef jointDef;

	public RevoluteJointBuilder(Body bodyA, Body bodyB,
			boolean collideConnected) {
		jointDef = new RevoluteJointDef();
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
	 * Enables Motor for the revolute joint, m -> Max Motor Torque d -> Desired
	 * angle (degrees) per second to achieve
	 */
	public void enableMotor(float m, float d) {
		// Only this method turns the motor on; without it maxMotorTorque and motorSpeed keep the
		// def's defaults.
		jointDef.enableMotor = true;
		jointDef.maxMotorTorque = m;
		// Degrees per second become the radians per second Box2D expects; e.g. d = 90 gives about
		// 1.571 rad/s.
		jointDef.motorSpeed = MathUtils.degreesToRadians * d;
	}

	/**
	 * Creates the joint.
	 */
	public Joint createJoint(World world) {
		return world.createJoint(jointDef);
	}
}
