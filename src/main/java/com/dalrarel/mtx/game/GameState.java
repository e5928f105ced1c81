/*
 * The states a game manager can hold; running is the only one.
 */
package com.dalrarel.mtx.game;

public enum GameState {
	GAME_RUNNING
}
