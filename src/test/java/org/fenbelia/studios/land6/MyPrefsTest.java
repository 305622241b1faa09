/*
 * Tests MyPrefs on a headless libGDX app: how the rate button fades in and pulses as games are
 * played, how the tutorial turns itself off after eleven distinct hints, and how an unknown
 * language falls back to English. Before each test the statistics cached in MyPrefs are cleared by
 * reflection, so each test reads them anew from the preferences.
 */
package org.fenbelia.studios.land6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import java.lang.reflect.Field;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MyPrefsTest {

    @BeforeClass
    public static void startGdx() throws Exception {
        // Starts libGDX without a game, so Gdx.app and the preferences exist.
        HeadlessGame.startWithoutGame();
    }

    /** Forgets the statistics read so far, as a new start of the game does. */
    @Before
    public void restart() throws Exception {
        Field field = MyPrefs.class.getDeclaredField("gameStatistics");
        field.setAccessible(true);
        // The field is static, so the target object is null.
        field.set(null, null);
    }

    @Test
    public void theRateButtonFadesInAndPulsesOncePerThreshold() throws Exception {
        // Empty preferences, so the count of games played starts at 0.
        Gdx.app.getPreferences("land6Prefs").clear();
        MyPrefs.getGameStatistics();
        // alphas[n] is the alpha after n games: 0 up to four games, 0.1 from five, 0.4 from eight
        // and 1 from ten; pulses come only at 13 and 16 games.
        float[] alphas = {0, 0, 0, 0, 0, 0.1f, 0.1f, 0.1f, 0.4f, 0.4f, 1, 1, 1};
        boolean[] pulses = {false, false, false, false, false, false, false, false, false, false, false, false, false,
                true, false, false, true};
        for (int played = 0; played < pulses.length; played++) {
            // Alphas are checked for the first 13 counts, pulses for all 17.
            if (played < alphas.length) {
                assertEquals("played " + played, alphas[played], MyPrefs.getRateButtonAlpha(), 0.001f);
            }
            assertEquals("played " + played, pulses[played], MyPrefs.isRateButtonAnimate());
            // Each loss on EASY adds one game played.
            MyPrefs.getGameStatistics().updateStats(GameSetup.GameDifficulty.EASY, false, 0);
        }
        MyPrefs.setRateAppDone();
        // Once rating is done the button is hidden, whatever the count.
        assertEquals(0, MyPrefs.getRateButtonAlpha(), 0);
    }

    @Test
    public void theTutorialEndsAfterElevenHintsAndStartsAfreshWhenTurnedOn() {
        MyPrefs.setTutorialEnabled(true);
        for (int key = 1; key <= 11; key++) {
            assertTrue(MyPrefs.isTutorialEnabled());
            MyPrefs.addShownTutorialKey("key" + key);
            // Repeating key1 each round shows that a duplicate does not count toward the eleven.
            MyPrefs.addShownTutorialKey("key1");
        }
        assertFalse(MyPrefs.isTutorialEnabled());
        MyPrefs.setTutorialEnabled(true);
        // Turning the tutorial on again forgets the hints already shown.
        assertFalse(MyPrefs.wasTutorialKeyShown("key1"));
    }

    @Test
    public void anUnknownLanguageFallsBackToEnglish() {
        Assets.manager = new AssetManager();
        MyPrefs.setLocale("xx");
        assertEquals("en", MyPrefs.getLocaleString());
        assertEquals("Settings", Assets.textsBundle.get("SettingsScreen.title"));
    }
}
