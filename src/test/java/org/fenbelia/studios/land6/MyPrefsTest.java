package org.fenbelia.studios.land6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.GameTilePosition;
import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MyPrefsTest {

    @BeforeClass
    public static void startGdx() throws Exception {
        HeadlessGame.startWithoutGame();
    }

    /** Forgets the statistics read so far, as a new start of the game does. */
    @Before
    public void restart() throws Exception {
        Field field = MyPrefs.class.getDeclaredField("gameStatistics");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void aSavedGameComesBackEqualAndPlayable() {
        GameState saved = new GameState(new GameSetup().setDifficulty(GameSetup.GameDifficulty.NORMAL));
        GameTile tile1 = saved.getGameTiles()[0];
        saved.regionTouched(new GameTilePosition(tile1, 2));
        saved.deployButtonClicked();
        saved.regionTouched(new GameTilePosition(tile1, 3));
        MyPrefs.saveGameState(saved);
        assertTrue(MyPrefs.existsSavedGame());

        GameState loaded = MyPrefs.loadGameState();
        assertNotSame(saved, loaded);
        assertEquals(GameStateStepEnum.LOC_CONFIRM, loaded.getCurrentStep());
        assertEquals(saved.getLastRoll(), loaded.getLastRoll());
        assertEquals(4, loaded.getAvailableDiceCount());
        assertEquals(5, loaded.getAvailableCubeCount());
        assertEquals(GameSetup.GameDifficulty.NORMAL, loaded.gameSetup.getDifficulty());
        for (int tile = 0; tile < 6; tile++) {
            GameTile expected = saved.getGameTiles()[tile];
            GameTile actual = loaded.getGameTiles()[tile];
            assertArrayEquals(expected.getRegions(), actual.getRegions());
            assertEquals(expected.hasCube(), actual.hasCube());
            for (int region = 0; region < 4; region++) {
                assertEquals(expected.getPlacedDice()[region] == null ? null : expected.getPlacedDice()[region].getValue(),
                        actual.getPlacedDice()[region] == null ? null : actual.getPlacedDice()[region].getValue());
            }
        }

        List<Object> events = new ArrayList<>();
        loaded.addObserver(new ManagedObserver() {
            @Override
            public void registerObservers() {
            }

            @Override
            public void deleteObservers() {
            }

            @Override
            public void update(GameStateChangeProducer producer, Object event) {
                events.add(event);
            }
        });
        loaded.confirmButtonClicked();
        assertFalse(events.isEmpty());
        assertEquals(4, loaded.getAvailableCubeCount());
        loaded.undoTurn();
        assertEquals(5, loaded.getAvailableDiceCount());

        MyPrefs.clearGameState();
        assertFalse(MyPrefs.existsSavedGame());
    }

    @Test
    public void statisticsAreSavedAndReadBack() throws Exception {
        MyPrefs.getGameStatistics().updateStats(GameSetup.GameDifficulty.HARD, true, 40);
        MyPrefs.getGameStatistics().addAchievement("ACHIEVEMENT_ID_PLACEHOLDER_5");
        MyPrefs.saveGameStatistics();
        restart();
        assertArrayEquals(new int[]{0, 0, 40}, MyPrefs.getGameStatistics().getMaxScore());
        assertTrue(MyPrefs.getGameStatistics().achievementHolder.contains("ACHIEVEMENT_ID_PLACEHOLDER_5"));
    }

    @Test
    public void theRateButtonFadesInAndPulsesOncePerThreshold() throws Exception {
        Gdx.app.getPreferences("land6Prefs").clear();
        MyPrefs.getGameStatistics();
        float[] alphas = {0, 0, 0, 0, 0, 0.1f, 0.1f, 0.1f, 0.4f, 0.4f, 1, 1, 1};
        boolean[] pulses = {false, false, false, false, false, false, false, false, false, false, false, false, false,
                true, false, false, true};
        for (int played = 0; played < pulses.length; played++) {
            if (played < alphas.length) {
                assertEquals("played " + played, alphas[played], MyPrefs.getRateButtonAlpha(), 0.001f);
            }
            assertEquals("played " + played, pulses[played], MyPrefs.isRateButtonAnimate());
            MyPrefs.getGameStatistics().updateStats(GameSetup.GameDifficulty.EASY, false, 0);
        }
        MyPrefs.setRateAppDone();
        assertEquals(0, MyPrefs.getRateButtonAlpha(), 0);
    }

    @Test
    public void theTutorialEndsAfterElevenHintsAndStartsAfreshWhenTurnedOn() {
        MyPrefs.setTutorialEnabled(true);
        for (int key = 1; key <= 11; key++) {
            assertTrue(MyPrefs.isTutorialEnabled());
            MyPrefs.addShownTutorialKey("key" + key);
            MyPrefs.addShownTutorialKey("key1");
        }
        assertFalse(MyPrefs.isTutorialEnabled());
        MyPrefs.setTutorialEnabled(true);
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
