/*
 * Gives tests a whole game without a window. boot installs a headless application once, then swaps
 * its GL, graphics and input for Mockito mocks; the input mock keeps whatever processor the game
 * sets, so tests can send touches and keys straight to it. start wipes preferences and the
 * profiles file and renders until the menu is up, and newGame puts a board on screen. frame runs
 * posted work and then one render; until repeats frames against a condition, while await only
 * sleeps, for work on background threads. Listener stands in for the platform and records what the
 * game asks of it.
 */
package com.quatebex.sam.minesweeperpro;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quatebex.sam.minesweeperpro.board.Board;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.screens.MenuScreen;
import com.quatebex.sam.minesweeperpro.utils.GameEventListener;

import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the game on the headless backend with a mocked GL and a 1280x720 screen, and drives it
 * through its real input processor, one frame of 0.1 s at a time, on the test's own thread.
 */
public final class TestGame {
    /**
     * The mocked screen size; MenuTest's panel positions, such as 720 / 2.5, rest on HEIGHT.
     */
    public static final int WIDTH = 1280, HEIGHT = 720;

    /**
     * Static and shared by every test in the JVM; each screen's show overwrites it through the
     * mocked setInputProcessor.
     */
    private static InputProcessor processor;

    private TestGame() {
    }

    private static void boot() {
        // Gdx.app stays set after the first boot, so later tests reuse the same application and
        // mocks.
        if (Gdx.app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Keeps test preferences apart from the directory a normal run would use.
        config.preferencesDirectory = ".prefs-test/";
        // No loop of its own: the test's thread is the render thread and runs the posted work.
        config.updatesPerSecond = -1;
        // An empty listener: the real game is built and driven by start and frame, not by the
        // backend.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);

        // The mock returns 0 or nothing for every GL call not stubbed below.
        GL20 gl = mock(GL20.class);
        // Non-zero shader and program handles, and compile and link status written as 1 into the
        // result buffer, let shader programs such as SpriteBatch's report success.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Set after the headless application is built, so these mocks take the place of the
        // backend's own GL.
        Gdx.gl = Gdx.gl20 = gl;

        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
        // Game.render passes this delta to the screen, so every frame advances timers and tweens
        // by 0.1 s; six frames are 0.6 s.
        when(graphics.getDeltaTime()).thenReturn(0.1f);
        Gdx.graphics = graphics;

        Input input = mock(Input.class);
        // Captures the processor the game installs, and the next stub hands it back, so input()
        // and the game agree.
        doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(i -> processor);
        Gdx.input = input;
    }

    /** A fresh game from create() to the menu, with no preferences and no profiles file. */
    public static MinesweeperPro start(GameEventListener listener) {
        boot();
        // Clearing and flushing the preferences and deleting the profiles file make every start a
        // first run.
        Gdx.app.getPreferences("preferences").clear();
        Gdx.app.getPreferences("preferences").flush();
        Gdx.files.local("profiles.txt").delete();
        MinesweeperPro game = new MinesweeperPro(listener);
        // Called by hand, since the headless application has no loop of its own.
        game.create();
        // The splash needs frames to load the assets and finish its fade before it switches to the
        // menu.
        until(game, () -> game.getScreen() instanceof MenuScreen);
        return game;
    }

    /** Starts a game as the Play panel's buttons do. */
    public static Board newGame(MinesweeperPro game, int width, int height, int mines, Difficulty difficulty) {
        // Writes the manager fields directly, then setScreen runs GameScreen.show, which sets IDLE
        // and builds the board stage.
        game.getGameManager().width = width;
        game.getGameManager().height = height;
        game.getGameManager().startMines = mines;
        game.getGameManager().setDifficulty(difficulty);
        game.setScreen(new GameScreen(game, 1f));
        // Reads the board through the input processor that show has just installed.
        return board();
    }

    /** The game stage: the last of the game screen's input processors. */
    public static Stage gameStage() {
        // peek returns the last processor, which is the board stage in the order GameScreen.show
        // gives the multiplexer.
        return (Stage) ((InputMultiplexer) input()).getProcessors().peek();
    }

    public static Board board() {
        // Relies on the game stage holding the Board as its first actor; the cast fails otherwise.
        return (Board) gameStage().getActors().first();
    }

    public static void frames(MinesweeperPro game, int n) {
        for (int i = 0; i < n; i++) frame(game);
    }

    private static void frame(MinesweeperPro game) {
        ((HeadlessApplication) Gdx.app).executeRunnables();
        game.render();
    }

    /** Renders until the condition holds; fails after 500 frames. */
    public static void until(MinesweeperPro game, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            // Checked before each frame, so a condition already true costs no frame.
            if (done.getAsBoolean()) return;
            frame(game);
            try {
                // A short pause gives the game's background threads a chance to move on between
                // frames.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the 500th frame.
        if (!done.getAsBoolean()) throw new AssertionError("not reached in 500 frames");
    }

    /** Waits for work the game does on a thread of its own. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 sleeps of 10 ms and no frames at all, so posted runnables do not run here;
        // conditions that need them must use until.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(10);
        if (!done.getAsBoolean()) throw new AssertionError("not reached in 2 s");
    }

    public static InputProcessor input() {
        return processor;
    }

    /** Where the actor's middle is on the screen, once its stage is laid out by a draw. */
    public static Vector2 screenCentre(Actor actor) {
        // The draw lays out tables first, so the position read next is current.
        actor.getStage().draw();
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Screen coordinates have y growing downwards: on a stage filling the 720-high screen, a
        // stage y of 100 becomes a screen y of 620.
        return actor.getStage().stageToScreenCoordinates(v);
    }

    public static void touchDown(Actor actor) {
        Vector2 v = screenCentre(actor);
        // Pointer 0 and button 0, the left button.
        input().touchDown((int) v.x, (int) v.y, 0, 0);
    }

    public static void touchUp(Actor actor) {
        Vector2 v = screenCentre(actor);
        input().touchUp((int) v.x, (int) v.y, 0, 0);
    }

    /** A press and release in the middle of the actor, sent to the game's input processor. */
    public static void tap(Actor actor) {
        touchDown(actor);
        touchUp(actor);
    }

    public static void key(int keyCode) {
        // A full press, key down then key up, though the game's handlers here act on keyDown.
        input().keyDown(keyCode);
        input().keyUp(keyCode);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> match) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor) && match.test((T) actor)) return (T) actor;
            if (actor instanceof Group) {
                T found = find((Group) actor, type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextButton button(Stage stage, String text) {
        // Needs the exact label text; the first matching button wins.
        return find(stage.getRoot(), TextButton.class, b -> b.getText().toString().equals(text));
    }

    /** The test's own platform: records each call, answers as a test sets it. */
    public static class Listener implements GameEventListener {
        /**
         * Thread-safe lists, because the game may call the listener from its own threads while a
         * test reads them through await.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();
        public final List<String> toasts = new CopyOnWriteArrayList<>();
        /**
         * volatile because tests set these while game threads read them.
         */
        public volatile boolean signedIn, adsUnlocked;
        public volatile int adsCount;

        @Override
        public void unlockAchievement(String id) {
            calls.add("unlock " + id);
        }

        @Override
        public void incrementAchievement(String id, int steps) {
            calls.add("increment " + id + " " + steps);
        }

        @Override
        public boolean isAchUnlocked(String id) {
            // Answers the same for any achievement id.
            return adsUnlocked;
        }

        @Override
        public void submitScore(float score, Difficulty difficulty) {
            // Records only the difficulty, not the score.
            calls.add("score " + difficulty);
        }

        @Override
        public void displayLeaderboard(Difficulty difficulty) {
            calls.add("leaderboard " + difficulty);
        }

        @Override
        public void displayAchievements() {
            calls.add("achievements");
        }

        @Override
        public void displayAd() {
            calls.add("ad");
        }

        @Override
        public void showToast(String message, boolean longToast) {
            toasts.add(message);
        }

        @Override
        public String getNoMoreAdsAchievementId() {
            // Fixed ids let tests match on strings such as "unlock start".
            return "ads";
        }

        @Override
        public String getGettingStartedAchievementId() {
            return "start";
        }

        @Override
        public String getRookieAchievementId() {
            return "rookie";
        }

        @Override
        public String getProfessionalAchievementId() {
            return "pro";
        }

        @Override
        public String getAddictedAchievementId() {
            return "addicted";
        }

        @Override
        public String getMineLeaperAchievementId() {
            return "leaper";
        }

        @Override
        public int getAdsAchCount() {
            return adsCount;
        }

        @Override
        public void signIn() {
            // Signing in succeeds at once, on the calling thread.
            signedIn = true;
            calls.add("signIn");
        }

        @Override
        public void signOut() {
            signedIn = false;
            calls.add("signOut");
        }

        @Override
        public boolean isSignedIn() {
            return signedIn;
        }

        @Override
        public void setAllowOrientationChance(boolean allow) {
            // MenuTest overrides this to record the calling thread instead.
            calls.add("orientation " + allow);
        }
    }
}
