package com.solledor.blackbitninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.solledor.blackbitninja.board.GameOverBoard;
import com.solledor.blackbitninja.board.WinBoard;
import com.solledor.blackbitninja.data.DataCenter;
import com.solledor.blackbitninja.models.Ninja;
import com.solledor.blackbitninja.models.Rival;
import com.solledor.blackbitninja.screen.GameScreen;
import com.solledor.blackbitninja.screen.LoadingScreen;
import com.solledor.blackbitninja.screen.MainMenuScreen;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the real game once for the test run, as the desktop launcher does, in a 1280 x 720
 * window, and drives it on its own thread through the input processor the screens set.
 */
public final class GameDriver {
	public static final File PREFS_HOME = new File("../target/game-home");
	private static BlackBitNinjaGame game;
	private static Thread gameThread;
	/** How long the loading screen stayed before the main menu took over. */
	public static double loadingSeconds;

	public static synchronized BlackBitNinjaGame start() throws Exception {
		if (game == null) {
			LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
			config.useGL20 = true;
			config.width = 1280;
			config.height = 720;
			config.forceExit = false;
			// Preferences go under user.home; keep the developer's own out of the run.
			String home = System.getProperty("user.home");
			System.setProperty("user.home", PREFS_HOME.getAbsolutePath());
			new File(PREFS_HOME, ".prefs/NinjaGame").delete();
			game = new BlackBitNinjaGame(null);
			new LwjglApplication(game, config);
			System.setProperty("user.home", home);
			waitFor(10, () -> (gameThread = Thread.currentThread()) != null
					&& game.getScreen() instanceof LoadingScreen);
			long shown = System.currentTimeMillis();
			waitFor(10, () -> game.getScreen() instanceof MainMenuScreen);
			loadingSeconds = (System.currentTimeMillis() - shown) / 1000.0;
		}
		return game;
	}

	/** Runs the task on the game's thread, between two frames, and hands back its result. */
	public static <T> T onGame(final Callable<T> task) throws Exception {
		if (Thread.currentThread() == gameThread) {
			return task.call();
		}
		final CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(10, TimeUnit.SECONDS);
	}

	public static void waitFor(double seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onGame(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached in " + seconds + " s; screen: " + screen());
			}
			Thread.sleep(20);
		}
	}

	public static void sleep(double seconds) throws InterruptedException {
		Thread.sleep((long) (seconds * 1000));
	}

	public static AbstractScreen screen() throws Exception {
		return onGame(() -> (AbstractScreen) game.getScreen());
	}

	/** Waits until the given screen is shown and its fade-in is over. */
	@SuppressWarnings("unchecked")
	public static <S extends Screen> S waitForScreen(final Class<S> type) throws Exception {
		waitFor(5, () -> type.isInstance(game.getScreen())
				&& ((AbstractScreen) game.getScreen()).getStage().getRoot().getActions().size == 0);
		return (S) game.getScreen();
	}

	/** A touch at stage pixel x, y (y up), pressed and released on the next frame. */
	public static void tap(float x, float y) throws Exception {
		press(x, y);
		release(x, y);
	}

	public static void press(final float x, final float y) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().touchDown((int) x, 720 - (int) y, 0, 0));
	}

	public static void move(final float x, final float y) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().touchDragged((int) x, 720 - (int) y, 0));
	}

	public static void release(final float x, final float y) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().touchUp((int) x, 720 - (int) y, 0, 0));
	}

	/** Presses at one point, drags to the other over a few frames, and releases there. */
	public static void drag(float fromX, float fromY, float toX, float toY) throws Exception {
		press(fromX, fromY);
		for (int i = 1; i <= 5; i++) {
			move(fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
			sleep(0.03);
		}
		release(toX, toY);
	}

	public static void key(final int keycode) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	/** Sets the reached level as a saved game would hold it. */
	public static void setProgress(final int level) throws Exception {
		onGame(() -> {
			Preferences preferences = Gdx.app.getPreferences("NinjaGame");
			preferences.putInteger("level", level);
			preferences.flush();
			DataCenter.getInstance().load();
			return null;
		});
	}

	/** Opens a level the way the win board's Next does, and waits until it is shown. */
	public static GameScreen openLevel(final int level) throws Exception {
		onGame(() -> {
			game.setScreen(new GameScreen(game, "Game Screen", level));
			return null;
		});
		GameScreen screen = waitForScreen(GameScreen.class);
		sleep(0.5);
		return screen;
	}

	public static Group root() throws Exception {
		return screen().getStage().getRoot();
	}

	public static Ninja ninja() throws Exception {
		return onGame(() -> find(root(), Ninja.class).first());
	}

	public static int aliveRivals() throws Exception {
		return onGame(() -> {
			int alive = 0;
			for (Rival rival : find(root(), Rival.class)) {
				alive += rival.getState() == Rival.RivalState.DIE ? 0 : 1;
			}
			return alive;
		});
	}

	/** Drags from the ninja's centre so the release throws it at vx, vy metres a second. */
	public static void throwNinja(float vx, float vy) throws Exception {
		float[] c = onGame(() -> new float[] { ninja().getX() + ninja().getWidth() / 2,
				ninja().getY() + ninja().getHeight() / 2 });
		drag(c[0], c[1], c[0] + vx * 25, c[1] + vy * 25);
	}

	/** Waits until the ninja has come to rest or a result board shows. */
	public static void settle() throws Exception {
		sleep(0.3);
		waitFor(8, () -> result() != null || ninja().getState() == Ninja.NinjaState.DIE
				|| ninja().getVelocity().len2() == 0);
	}

	/** The result board on show, or null. */
	public static Group result() throws Exception {
		return onGame(() -> {
			Array<WinBoard> won = find(root(), WinBoard.class);
			Array<GameOverBoard> lost = find(root(), GameOverBoard.class);
			return won.size > 0 ? (Group) won.first() : lost.size > 0 ? lost.first() : null;
		});
	}

	/** The visible actors of a type anywhere under a group, in drawing order. */
	public static <A extends Actor> Array<A> find(Group group, Class<A> type) {
		Array<A> found = new Array<A>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && actor.isVisible()) {
				found.add(type.cast(actor));
			}
			if (actor instanceof Group) {
				found.addAll(find((Group) actor, type));
			}
		}
		return found;
	}
}
