/*
 * Drives one headless game through the new-game setup, statistics and rate-app flows, checking
 * both what the screens show and what is written to preferences. All three tests share a single
 * game, its preferences and its resolver, so each test begins from the state the previous one
 * left.
 */
package org.fenbelia.studios.land6.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Arrays;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.fenbelia.studios.land6.model.TempGameStatistics;
import org.fenbelia.studios.land6.scene2d.Picker;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.fenbelia.studios.land6.scene2d.ScalingImageButtonWithListener;
import org.fenbelia.studios.land6.scene2d.actor.RateAppActor;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order fixes the run order a, b, c, which matters because test c counts the games from test
 * b and the resolver calls it recorded.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SetupAndStatisticsTest {

    private static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = HeadlessGame.start();
        // This is set through the game before any test runs.
        g.run(() -> MyPrefs.setTutorialEnabled(false));
    }

    /**
     * Takes the index-th Picker found on the stage, looks up its ">" text inside that picker, and
     * clicks it once.
     */
    private static void pickerForward(int index) throws Exception {
        Picker<?> picker = g.find(Picker.class, index);
        g.click(g.call(() -> HeadlessGame.findText(picker, ">")));
    }

    @Test
    public void a_theSetupIsKeptAndStartsItsGame() throws Exception {
        g.clickText("MainMenuScreen.newGameButton");
        // One forward step on each picker is expected to leave difficulty at NORMAL and random
        // layout on; the layout is stored as the integer 1.
        pickerForward(0);
        pickerForward(1);
        assertNotNull(g.call(() -> HeadlessGame.findText(g.stage().getRoot(), Assets.textsBundle.get("GameDifficulty.NORMAL.desc"))));
        assertEquals("NORMAL", g.storedPreferences().getString(MyPrefs.PREFS_DIFFICULTY));
        assertEquals(1, g.storedPreferences().getInteger(MyPrefs.PREFS_RANDOMBOARD));

        // Going back and reopening the setup checks that both pickers restore their selections
        // from the stored preferences.
        g.key(Input.Keys.BACK);
        g.clickText("MainMenuScreen.newGameButton");
        assertEquals(GameSetup.GameDifficulty.NORMAL, g.find(Picker.class, 0).getSelectedValue());
        assertEquals(true, g.find(Picker.class, 1).getSelectedValue());
        g.clickText("GameSetupScreen.startButton");
        GameState gameState = ((GameScreen) g.screen()).gameState;
        assertEquals(GameSetup.GameDifficulty.NORMAL, gameState.gameSetup.getDifficulty());
        assertTrue(gameState.gameSetup.isRandomBoardLayout());
        assertTrue(gameState.getGameTiles()[5].hasCube());
    }

    @Test
    public void b_statisticsShowTheFiguresAndPlayGamesWhenSignedIn() throws Exception {
        g.run(() -> {
            GameStatistics statistics = MyPrefs.getGameStatistics();
            TempGameStatistics temp = new TempGameStatistics(GameSetup.GameDifficulty.HARD);
            // These 17 forest uses and the score of 42 are the figures the statistics screen must
            // later show as text.
            for (int i = 0; i < 17; i++) {
                temp.increaseTotalUsedForest();
            }
            statistics.updateStats(GameSetup.GameDifficulty.HARD, true, 42);
            statistics.copyFromTemp(temp);
            g.game.setScreen(new MainMenuScreen(g.game));
        });
        // The signed-in flag is set before the statistics button is clicked.
        g.resolver.signedIn = true;
        // The third ScalingImageButton on the main menu is the one that opens the statistics
        // screen.
        g.click(g.find(ScalingImageButton.class, 2));
        assertTrue(g.screen() instanceof StatisticsScreen);
        for (String figure : new String[]{"42", "17"}) {
            assertNotNull(figure, g.call(() -> HeadlessGame.findText(g.stage().getRoot(), figure)));
        }
        g.clickText("StatisticsScreen.leaderboards");
        g.clickText("StatisticsScreen.achievements");
        // The resolver records calls in order, so the leaderboards click must come before the
        // achievements click.
        assertEquals(Arrays.asList("showLeaderboard", "showAchievements"), g.resolver.calls);
        g.key(Input.Keys.BACK);
        assertTrue(g.screen() instanceof MainMenuScreen);
    }

    @Test
    public void c_afterFiveGamesTheRateButtonOpensItsDialog() throws Exception {
        g.run(() -> {
            // Four EASY games plus the HARD game recorded in test b make five, the count this
            // test's name relies on.
            for (int i = 0; i < 4; i++) {
                MyPrefs.getGameStatistics().updateStats(GameSetup.GameDifficulty.EASY, false, 0);
            }
            g.game.setScreen(new MainMenuScreen(g.game));
        });
        ScalingImageButtonWithListener rate = g.find(ScalingImageButtonWithListener.class, 0);
        assertEquals(0.1f, rate.getColor().a, 0.001f);
        g.click(rate);
        g.clickText("GameScreen.RateAppActor.later");
        // Idling lets the dialog leave the stage before the check that no RateAppActor remains.
        g.idle(400);
        assertTrue(g.call(() -> HeadlessGame.findAll(g.stage().getRoot(), RateAppActor.class).isEmpty()));
        assertTrue(MyPrefs.isRateButtonEnabled());

        for (String choice : new String[]{"never", "rate"}) {
            g.run(() -> {
                // The flag is turned back on before each pass, because "later" keeps it on while
                // each of these two choices must turn it off.
                Gdx.app.getPreferences("land6Prefs").putBoolean(MyPrefs.PREFS_RATEAPP_ENABLED, true);
                g.game.setScreen(new MainMenuScreen(g.game));
            });
            g.click(g.find(ScalingImageButtonWithListener.class, 0));
            g.clickText("GameScreen.RateAppActor." + choice);
            // The default of true makes a missing key fail this check as well.
            assertFalse(g.storedPreferences().getBoolean(MyPrefs.PREFS_RATEAPP_ENABLED, true));
        }
        // The calls list also holds the two calls from test b; choosing "rate" adds the market
        // launch.
        assertEquals(Arrays.asList("showLeaderboard", "showAchievements", "launchMarket"), g.resolver.calls);
        g.run(() -> g.game.setScreen(new MainMenuScreen(g.game)));
        rate = g.find(ScalingImageButtonWithListener.class, 0);
        // Once rating is turned off, a freshly built menu shows the button at zero alpha and not
        // touchable.
        assertEquals(0f, rate.getColor().a, 0.001f);
        assertEquals(Touchable.disabled, rate.getTouchable());
    }
}
