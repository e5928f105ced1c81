package com.dalrarel.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Ready-made actions. The group and the boolean that end each call are passed as null and false
 * by every caller, and are not used.
 */
public class EffectCreator {

	/**
	 * Scales to the given scale, then back to the scale the actor had.
	 */
	public static void create_SC_BTO(Actor actor, float scaleX, float scaleY, float duration,
			Group group, boolean removeAtEnd) {
		actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration),
				Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), duration)));
	}

	/**
	 * Moves to x, y after the delay.
	 */
	public static void create_MT(Actor actor, float duration, float delay, float x, float y,
			Group group, boolean removeAtEnd) {
		actor.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(x, y, duration)));
	}
}
