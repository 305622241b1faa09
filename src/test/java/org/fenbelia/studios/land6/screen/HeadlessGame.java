/*
 * Lets tests drive the game from their own thread. Each action is posted to the application thread
 * and the test waits for its result, and any error a frame throws fails the next helper call.
 * Clicks and keys become stage input events made from actor positions. Actors are found by walking
 * the stage tree in drawing order. Each instance writes its preferences to a fresh temporary
 * folder, which storedPreferences reads back from disk. Resolver logs every request the game makes
 * of the platform as a string that tests compare.
 */
package org.fenbelia.studios.land6.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.util.ActionResolver;

/**
 * The game as Land6Game joins it, on the headless backend with a mock GL and an 800x480 screen.
 * Everything that touches the game runs on the application's thread through call/run.
 */
public class HeadlessGame {

    /**
     * Created before the application, because the adapter's create calls into it on the
     * application thread.
     */
    public final Land6Game game;
    public final Resolver resolver = new Resolver();
    public final File preferencesDirectory;
    /**
     * Volatile because dispose sets it on the application thread while a test thread polls it (see
     * MenuScreensTest z_).
     */
    public volatile boolean exited;
    /**
     * Filled by render on the application thread. The first entry is rethrown by checkErrors on
     * the next call or idle, so a failing frame shows up in the test step that follows it.
     */
    private final List<Throwable> errors = new ArrayList<>();

    private HeadlessGame() throws Exception {
        // A new temporary folder for each instance, so each HeadlessGame starts with empty
        // preferences.
        preferencesDirectory = Files.createTempDirectory("land6-prefs").toFile();
        game = new Land6Game(resolver);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Headless preferences live below the home folder, so the path is made relative to it.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(preferencesDirectory.toPath()).toString();
        // The headless application runs its loop and create on a thread of its own. The
        // constructor returns without waiting for it, which is why start polls for the main menu.
        new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                // GL and graphics are replaced before game.create, so everything the game sets up
                // is made against the mocks.
                Gdx.gl = Gdx.gl20 = mockGl();
                Gdx.graphics = screen800x480(Gdx.graphics);
                game.create();
                // The game gets its size once, before its first render.
                game.resize(800, 480);
            }

            @Override
            public void render() {
                // Caught so the render loop keeps running; the error reaches the test through
                // checkErrors instead.
                try {
                    game.render();
                } catch (Throwable t) {
                    errors.add(t);
                }
            }

            @Override
            public void pause() {
                game.pause();
            }

            @Override
            public void dispose() {
                game.dispose();
                // Set only after the game is disposed, so a true value means the application has
                // shut down.
                exited = true;
            }
        }, config);
    }

    /**
     * An application without the game, for code that needs no more than Gdx.app and fresh
     * preferences.
     */
    public static void startWithoutGame() throws Exception {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The same home-relative path as the constructor, on a new temporary folder for each call.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(Files.createTempDirectory("land6-prefs")).toString();
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
    }

    /**
     * Starts the game and waits for the main menu.
     */
    public static HeadlessGame start() throws Exception {
        HeadlessGame headlessGame = new HeadlessGame();
        // Gdx.app is already set by the application's constructor, so call can post; reaching
        // MainMenuScreen means create has finished.
        headlessGame.waitFor(() -> headlessGame.game.getScreen() instanceof MainMenuScreen);
        return headlessGame;
    }

    public <T> T call(Callable<T> callable) throws Exception {
        CompletableFuture<T> future = new CompletableFuture<>();
        // The callable runs on a later frame. Its value or its throwable completes the future, so
        // a failure inside the callable is never lost on the application thread.
        Gdx.app.postRunnable(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        // Waits up to 20 seconds, then throws TimeoutException; an exception from the callable
        // comes back wrapped in ExecutionException.
        T result = future.get(20, TimeUnit.SECONDS);
        // Checked after each call, so a frame that failed before or during this work fails this
        // helper call.
        checkErrors();
        return result;
    }

    public void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    public void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Each poll is a full call on the application thread, 50 ms apart for up to 20 seconds. A
        // render error therefore also ends the wait.
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Lets the screen's animations run for a while.
     */
    public void idle(long millis) throws Exception {
        // Only the test thread sleeps; the application keeps rendering meanwhile, so animations
        // advance in real time.
        Thread.sleep(millis);
        checkErrors();
    }

    public AbstractScreen screen() {
        // Read directly from the test thread, not posted through call.
        return (AbstractScreen) game.getScreen();
    }

    public Stage stage() {
        return screen().stage;
    }

    /**
     * A touch on the middle of the actor, as the screen would get it.
     */
    public void click(Actor actor) throws Exception {
        run(() -> {
            Stage stage = actor.getStage();
            // Stage.touchDown takes screen coordinates, with y pointing down, so the actor's
            // center goes from local to stage to screen. Pointer 0 and button 0, the left button,
            // are used.
            Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Down and up in the same frame make a click.
            stage.touchDown((int) point.x, (int) point.y, 0, 0);
            stage.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    public void clickText(String bundleKey) throws Exception {
        // The label is found on the application thread and then clicked. If the text is missing,
        // click receives null and fails inside run.
        click(call(() -> findText(stage().getRoot(), Assets.textsBundle.get(bundleKey))));
    }

    public void key(int keyCode) throws Exception {
        // Only keyUp is sent; BACK and ESCAPE in the tests take effect from it alone.
        run(() -> stage().keyUp(keyCode));
    }

    /**
     * The first visible label below the group showing the text, or null.
     */
    public static Label findText(Group group, String text) {
        // Depth-first in child order. An invisible group hides its whole subtree, and among equal
        // texts the earliest in drawing order wins.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && actor.isVisible() && ((Label) actor).getText().toString().equals(text)) {
                return (Label) actor;
            }
            // Hidden groups are not searched, so text inside a closed menu is not found.
            if (actor instanceof Group && actor.isVisible()) {
                Label found = findText((Group) actor, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * All actors of the type below the group, in drawing order.
     */
    public static <T> List<T> findAll(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            // Unlike findText, visibility is ignored. A group is both added, if it matches, and
            // searched, so parents come before their children.
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(findAll((Group) actor, type));
            }
        }
        return found;
    }

    public <T> T find(Class<T> type, int index) throws Exception {
        // The index counts across the whole tree, so an actor added earlier in drawing order
        // shifts every later index that the tests use.
        return call(() -> findAll(stage().getRoot(), type).get(index));
    }

    /**
     * The preferences as a fresh start would read them from disk.
     */
    public HeadlessPreferences storedPreferences() {
        // A new HeadlessPreferences loads the file named land6Prefs from this instance's folder
        // again, so it sees only values already written to disk.
        return new HeadlessPreferences("land6Prefs", Paths.get(System.getProperty("user.home"))
                .relativize(preferencesDirectory.toPath()).toString());
    }

    private void checkErrors() {
        if (!errors.isEmpty()) {
            // Only the first error is reported, as the cause. The list is never cleared, so every
            // later check on this instance fails as well.
            throw new AssertionError(errors.get(0));
        }
    }

    private static GL20 mockGl() {
        // Calls not stubbed here return Mockito's defaults, such as 0, false or null.
        GL20 gl = mock(GL20.class);
        // Shaders and programs get handle 1, and the status queries write GL_TRUE into index 0 of
        // the third argument, so compiling and linking report success.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, GL20.GL_TRUE))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, GL20.GL_TRUE))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    private static Graphics screen800x480(Graphics headlessGraphics) {
        // Only the size and the frame delta are overridden. The delta comes from the headless
        // graphics, so actions and animations advance with real time.
        return new MockGraphics() {
            @Override
            public int getWidth() {
                return 800;
            }

            @Override
            public int getHeight() {
                return 480;
            }

            @Override
            public int getBackBufferWidth() {
                return 800;
            }

            @Override
            public int getBackBufferHeight() {
                return 480;
            }

            @Override
            public float getDeltaTime() {
                // Read from the graphics object that this one replaces in Gdx.graphics.
                return headlessGraphics.getDeltaTime();
            }
        };
    }

    /**
     * Plays the platform's part and records what the game asks of it.
     */
    public static class Resolver implements ActionResolver {
        /**
         * Filled on the application thread and read by tests after call or run has returned.
         * Entries are "name argument..." strings joined with spaces.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Set by tests, and returned to the game through isSignedInGPGS.
         */
        public boolean signedIn;

        @Override
        public void launchMarket() {
            calls.add("launchMarket");
        }

        @Override
        public void openURI(String url) {
            calls.add("openURI " + url);
        }

        @Override
        public boolean isIOS() {
            return false;
        }

        @Override
        public boolean isSignedInGPGS() {
            return signedIn;
        }

        @Override
        public void signInGPGS() {
            calls.add("signIn");
        }

        @Override
        public void submitScoreGPGS(String leaderboard, int score) {
            calls.add("submitScore " + leaderboard + " " + score);
        }

        @Override
        public void unlockAchievementGPGS(String achievementId) {
            calls.add("unlock " + achievementId);
        }

        @Override
        public void incrementAchievementGPGS(String achievementId, int numSteps) {
            calls.add("increment " + achievementId + " " + numSteps);
        }

        @Override
        public void showLeaderboardGPGS() {
            calls.add("showLeaderboard");
        }

        @Override
        public void showAchievementsGPGS() {
            calls.add("showAchievements");
        }
    }
}
