/*
 * Moves an actor's origin to a named point; CENTER uses half its current width and height.
 */
package com.dalrarel.mtx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UtilsOrigin {
	public enum Origin {
		CENTER
	}

	public static void setActorOrigin(Actor actor, Origin origin) {
		if (origin == Origin.CENTER) {
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		}
	}
}
