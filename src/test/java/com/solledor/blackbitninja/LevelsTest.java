package com.solledor.blackbitninja;

import static com.solledor.blackbitninja.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solledor.blackbitninja.board.WinBoard;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.dialog.PopupDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every level's map builds and can be won in at most three throws: each plan taps (t x y), waits
 * (w seconds) or throws the ninja (d vx vy, metres a second).
 */
public class LevelsTest {
	private static final String[] PLANS = {
			"d 11.6 5", // 1
			"d 11 4",
			"d 9.4 10",
			"d 9.6 5",
			"t 560 280; d 11.1 7", // 5: tap the box wall away
			"t 640 340", // 6: the ninja may not move; tap the shelf away
			"d 11.1 7",
			"d 10.4 12",
			"d -6 2; w 4; d 11 10", // 9: push the button to the wall, the door opens
			"d 11.3 6", // 10
			"d 11 5",
			"d 11.5 8",
			"d 8.3 7", // 13
			"d -11.1 7",
			"d 5.2 10; d 3.3 8", // 15
			"d 10.1 11",
			"d -6 2; w 4; d 12 8",
			"d 9.6 5",
			"t 560 340; t 720 500",
			"d 6.5 11", // 20
	};

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void everyLevelCanBeWonAndTheLastOneSaysAllArePassed() throws Exception {
		for (int level = 1; level <= PLANS.length; level++) {
			setProgress(level);
			openLevel(level);
			int thrown = 0;
			for (String step : PLANS[level - 1].split("; ")) {
				String[] word = step.split(" ");
				float a = Float.parseFloat(word[1]);
				if (word[0].equals("t")) {
					tap(a, Float.parseFloat(word[2]));
				} else if (word[0].equals("w")) {
					sleep(a);
				} else {
					throwNinja(a, Float.parseFloat(word[2]));
					thrown++;
					settle();
				}
			}
			assertTrue(thrown <= 3);
			waitFor(4, () -> result() instanceof WinBoard);
			assertEquals(Math.min(level + 1, 20), DataCenter.getInstance().getLevel());
		}
		assertTrue(onGame(() -> {
			for (Label label : find(root(), Label.class)) {
				if (label.getText().toString().startsWith("You have passed all level!")) {
					return find(root(), PopupDialog.class).size == 1;
				}
			}
			return false;
		}));
	}
}
