/*
 * Plays the game's screens end to end in the one window that GameDriver starts for the whole run,
 * each test starting from the main menu with level 1 reached and music and sound on. Helpers take
 * the usual route: a tap on the menu opens the level screen, then a level button opens a level,
 * and they wait for each screen's fade-in before touching it. Results are read from what the stage
 * shows (labels, boards, popups, counted actors), from DataCenter's saved level and from static
 * settings on MainMenuScreen and Assets. Touches are stage pixels with y up on the 1280 x 720
 * screen.
 */
package com.solledor.blackbitninja;

import static com.solledor.blackbitninja.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.scene2d.ui.ButtonGame;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.solledor.blackbitninja.assets.Assets;
import com.solledor.blackbitninja.board.GameOverBoard;
import com.solledor.blackbitninja.board.WinBoard;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.dialog.PopupDialog;
import com.solledor.blackbitninja.effects.physics.RedCircleActor;
import com.solledor.blackbitninja.models.Rival;
import com.solledor.blackbitninja.screen.GameScreen;
import com.solledor.blackbitninja.screen.LevelSelectScreen;
import com.solledor.blackbitninja.screen.MainMenuScreen;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs, played in the desktop window by touches and keys at their places on screen
 * (stage pixels, y up).
 */
public class GameJobsTest {
	/**
	 * The same game for every test, since start() builds it once per run, so screens and static
	 * settings carry over from one test to the next unless reset.
	 */
	private static BlackBitNinjaGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = start();
	}

	@Before
	public void freshState() throws Exception {
		// Resetting the reached level first keeps a win in an earlier test from unlocking levels
		// here; setProgress also reloads DataCenter from the saved preferences.
		setProgress(1);
		onGame(() -> {
			// These statics outlive the screens, and some tests switch them off, so each test puts
			// them back on before building a fresh menu.
			MainMenuScreen.musicEnabled = true;
			MainMenuScreen.soundsEnabled = true;
			Assets.soundVolume = 1f;
			game.setScreen(new MainMenuScreen(game, "Main Menu"));
			return null;
		});
		waitForScreen(MainMenuScreen.class);
	}

	private static LevelSelectScreen levelSelect() throws Exception {
		// This tap on the main menu opens the level screen, as mainMenuPlayOpensLevelSelect
		// checks.
		tap(637, 303);
		LevelSelectScreen screen = waitForScreen(LevelSelectScreen.class);
		sleep(0.8);
		return screen;
	}

	/** The centre of level n's button on the level screen: five to a row. */
	private static float[] levelButton(int n) {
		// Columns are 138 pixels apart from x 376 and rows 124 apart down from y 560; level 7
		// gives column 1, row 1, so the point (514, 436).
		return new float[] { 376 + 138 * ((n - 1) % 5), 560 - 124 * ((n - 1) / 5) };
	}

	private static GameScreen playFromLevelSelect(int n) throws Exception {
		levelSelect();
		tap(levelButton(n)[0], levelButton(n)[1]);
		GameScreen screen = waitForScreen(GameScreen.class);
		sleep(0.5);
		return screen;
	}

	private static boolean hasLabel(String text) throws Exception {
		return onGame(() -> {
			for (Label label : find(root(), Label.class)) {
				if (label.getText().toString().equals(text)) {
					return true;
				}
			}
			return false;
		});
	}

	private static PopupDialog popup() throws Exception {
		return onGame(() -> find(root(), PopupDialog.class).size > 0 ? find(root(), PopupDialog.class).first() : null);
	}

	@Test
	public void startShowsLoadingForTwoSecondsThenMainMenu() throws Exception {
		// GameDriver.start sets loadingSeconds once, from the first frame on LoadingScreen to the
		// switch to MainMenuScreen.
		assertTrue("loading took " + loadingSeconds, loadingSeconds >= 2);
		assertTrue(onGame(() -> game.getAssets().getAssetManager().isLoaded("data/buttonpack.txt")
				&& game.getAssets().getAssetManager().isLoaded("data/common_resources/pack.atlas")));
	}

	@Test
	public void mainMenuPlayOpensLevelSelect() throws Exception {
		// With no platform handed in, Back on the main menu leaves the menu in place.
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof MainMenuScreen);
		levelSelect();
	}

	@Test
	public void levelSelectShowsPopupForLockedLevelAndStartsUnlockedOne() throws Exception {
		levelSelect();
		assertNull(popup());
		// Only level 1 is reached, so level 2's button opens the popup instead of the level.
		tap(levelButton(2)[0], levelButton(2)[1]);
		assertNotNull(popup());
		// The board lies above the dimming overlay, so a touch near its corner reaches it.
		assertTrue(onGame(() -> screen().getStage().hit(380, 215, true)) instanceof ButtonLight);
		tap(915, 514);
		assertNull(popup());
		tap(levelButton(1)[0], levelButton(1)[1]);
		waitForScreen(GameScreen.class);
		assertTrue(hasLabel("Level : 1"));
	}

	/** The textures, meshes and shaders the game holds in GL memory. */
	private static String glMemory() throws Exception {
		return onGame(() -> Texture.getManagedStatus() + Mesh.getManagedStatus()
				+ ShaderProgram.getManagedStatus());
	}

	@Test
	public void leavingALevelReleasesWhatItHeld() throws Exception {
		levelSelect();
		// Taken on the level screen, so a level that disposes all it loaded brings the managed
		// textures, meshes and shaders back to the same status text.
		String held = glMemory();
		tap(levelButton(1)[0], levelButton(1)[1]);
		waitForScreen(GameScreen.class);
		key(Keys.ESCAPE);
		waitForScreen(LevelSelectScreen.class);
		assertEquals(held, glMemory());
	}

	@Test
	public void levelSelectLocksLevelsPastTheReachedOne() throws Exception {
		setProgress(3);
		levelSelect();
		int locked = onGame(() -> {
			int count = 0;
			for (ButtonGame button : find(root(), ButtonGame.class)) {
				// Locked buttons show no text; with three levels reached, 17 blank buttons are
				// expected.
				count += button.getText().isEmpty() ? 1 : 0;
			}
			return count;
		});
		assertEquals(17, locked);
	}

	@Test
	public void levelSelectSwitchesMusicAndSound() throws Exception {
		levelSelect();
		// The same spot toggles music on each tap, and 591, 60 toggles the sound volume between 0
		// and 1.
		tap(694, 60);
		assertFalse(MainMenuScreen.musicEnabled);
		tap(694, 60);
		assertTrue(MainMenuScreen.musicEnabled);
		tap(591, 60);
		assertEquals(0f, Assets.soundVolume, 0);
		tap(591, 60);
		assertEquals(1f, Assets.soundVolume, 0);
	}

	@Test
	public void levelSelectBackReturnsToMenuAfterTheFirstSecond() throws Exception {
		tap(637, 303);
		// Waits only for the screen type, not its fade-in, so the next Back lands within the
		// screen's first second and must be ignored.
		waitFor(5, () -> game.getScreen() instanceof LevelSelectScreen);
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof LevelSelectScreen);
		// Past the first second, Back is honoured and returns to the main menu.
		sleep(1.2);
		key(Keys.ESCAPE);
		waitForScreen(MainMenuScreen.class);
	}

	@Test
	public void draggingThrowsTheNinjaWhoseSwordCutsDownTheRival() throws Exception {
		playFromLevelSelect(1);
		// Dragging 290 by 125 pixels is the same pull that throwNinja(11.6, 5) makes, at 25 pixels
		// per metre a second.
		float x = ninja().getX() + 30, y = ninja().getY() + 45;
		press(x, y);
		move(x + 290, y + 125);
		sleep(0.2);
		// While the finger is held, five RedCircleActor markers show; the release removes them
		// all.
		assertEquals(5, (int) onGame(() -> find(root(), RedCircleActor.class).size));
		release(x + 290, y + 125);
		assertTrue(hasLabel("Move :2/3"));
		assertEquals(0, (int) onGame(() -> find(root(), RedCircleActor.class).size));
		waitFor(3, () -> find(root(), Rival.class).first().getState() == Rival.RivalState.DIE);
	}

	/** Wins level 1 and checks the level reached afterwards, then takes Next into level 2. */
	private static void winLevelOneThenNext(int reached) throws Exception {
		playFromLevelSelect(1);
		// 11.6 and 5 metres a second become a drag of 290 by 125 pixels from the ninja's centre,
		// which wins level 1 in one throw.
		throwNinja(11.6f, 5f);
		settle();
		assertTrue(result() instanceof WinBoard);
		// reached is the saved level expected after the win: the next one after a first win, or
		// the higher level already reached.
		assertEquals(reached, DataCenter.getInstance().getLevel());
		// The win board's Next; the label check shows that level 2 opened.
		tap(774, 248);
		waitFor(3, () -> hasLabel("Level : 2"));
	}

	@Test
	public void winningUnlocksTheNextLevelKeepsItInPreferencesAndNextOpensIt() throws Exception {
		winLevelOneThenNext(2);
		Properties saved = new Properties();
		// Reads the file the desktop backend writes under the redirected home, as XML properties,
		// to show the win was flushed to disk.
		try (FileInputStream in = new FileInputStream(new File(PREFS_HOME, ".prefs/NinjaGame"))) {
			saved.loadFromXML(in);
		}
		assertEquals("2", saved.getProperty("level"));
	}

	@Test
	public void winningAnEarlierLevelKeepsTheReachedOne() throws Exception {
		setProgress(3);
		winLevelOneThenNext(3);
	}

	@Test
	public void dyingOnASawShowsGameOverAndRetryPlaysTheLevelAgain() throws Exception {
		// Level 7 must be reached, or its button shows the popup instead of starting it.
		setProgress(7);
		playFromLevelSelect(7);
		throwNinja(8f, 3f);
		settle();
		waitFor(3, () -> result() instanceof GameOverBoard);
		// The game over board's retry, which must restore all three moves.
		tap(505, 248);
		waitFor(3, () -> result() == null && hasLabel("Move :3/3") && hasLabel("Level : 7"));
	}

	@Test
	public void threeThrowsWithARivalLeftLoseAndAFourthIsRefused() throws Exception {
		playFromLevelSelect(1);
		for (int i = 0; i < 3; i++) {
			// Each (-2, 2) throw is a short drag up and back that cuts no rival, so after the
			// third the game is lost with a rival standing.
			throwNinja(-2f, 2f);
			settle();
		}
		waitFor(3, () -> result() instanceof GameOverBoard);
		throwNinja(6f, 6f);
		sleep(0.2);
		assertEquals(0f, ninja().getVelocity().len2(), 0);
		assertEquals(1, aliveRivals());
	}

	@Test
	public void hudSwitchesMusicRestartsLeavesAndBackLeaves() throws Exception {
		playFromLevelSelect(1);
		// HUD spots along the bottom: 1228 switches music, 1002 restarts the level, and 1115
		// leaves to the level screen.
		tap(1228, 40);
		assertFalse(MainMenuScreen.musicEnabled);
		throwNinja(-2f, 2f);
		tap(1002, 40);
		waitFor(3, () -> hasLabel("Move :3/3"));
		tap(1115, 40);
		waitForScreen(LevelSelectScreen.class);
		sleep(0.8);
		tap(levelButton(1)[0], levelButton(1)[1]);
		waitForScreen(GameScreen.class);
		key(Keys.ESCAPE);
		waitForScreen(LevelSelectScreen.class);
	}
}
