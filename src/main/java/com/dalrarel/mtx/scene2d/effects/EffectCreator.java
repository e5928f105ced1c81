package com.dalrarel.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Ready-made actions. Each effect can first add the actor to a group (none when null) and can
 * remove the actor once it ends.
 */
public class EffectCreator {

	/**
	 * Scales to the given scale, then back to the scale the actor had.
	 */
	public static void create_SC_BTO(Actor actor, float scaleX, float scaleY, float duration,
			Group group, boolean removeAtEnd) {
		start(actor, Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration),
				Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), duration)), group, removeAtEnd);
	}

	/**
	 * Moves to x, y after the delay.
	 */
	public static void create_MT(Actor actor, float duration, float delay, float x, float y,
			Group group, boolean removeAtEnd) {
		start(actor, Actions.sequence(Actions.delay(delay), Actions.moveTo(x, y, duration)), group,
				removeAtEnd);
	}

	private static void start(Actor actor, Action effect, Group group, boolean removeAtEnd) {
		if (group != null) {
			group.addActor(actor);
		}
		actor.addAction(removeAtEnd ? Actions.sequence(effect, Actions.removeActor()) : effect);
	}
}
