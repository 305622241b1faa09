/*
 * Static access to the game's persisted preferences: every setter writes one key and flushes at
 * once, while getters fall back to defaults for missing keys. Game state and statistics are
 * serialized with Kryo and stored as Base64 strings, since preferences hold only primitives and
 * strings. Statistics are cached in one shared instance loaded on first access, and the
 * rate-button methods read that cache, so getGameStatistics must run first, as the game's create
 * does. The set of shown tutorial keys lives only in memory.
 */
package org.fenbelia.studios.land6;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStatistics;

public class MyPrefs {

    private static final String PREFS_NAME = "land6Prefs";

    public static final String PREFS_TUTORIAL = "tutorial";
    public static final String PREFS_QUICKPLAY = "quick_play";
    public static final String PREFS_RANDOMBOARD = "random_board";
    public static final String PREFS_MUSIC = "music";
    public static final String PREFS_SOUND = "sound";
    public static final String PREFS_DIFFICULTY = "difficulty";
    public static final String PREFS_LANGUAGE = "language";
    public static final String PREFS_RATEAPP_ENABLED = "rateapp_enabled";
    public static final String PREFS_RATE_BUTTON_ANIMATE_AFTER = "rateanimate_after";

    public static final String GAME_STATE = "gamestate";
    public static final String GAME_STATISTICS = "gamestats";
    /**
     * Distinct tutorial keys shown in this run; reaching eleven of them turns the tutorial off.
     */
    private static final Set<String> tutorialKeysShown = new HashSet<String>();

    /**
     * Fetched once at class load through Gdx.app, so the class must not be touched before the
     * libGDX application exists.
     */
    private static Preferences preferences = Gdx.app.getPreferences(PREFS_NAME);

    private static GameStatistics gameStatistics;

    public static boolean isTutorialEnabled() {
        return preferences.getInteger(PREFS_TUTORIAL, 1) == 1;
    }

    public static void setTutorialEnabled(boolean enabled) {
        preferences.putInteger(PREFS_TUTORIAL, enabled?1:0);
        preferences.flush();
        // Re-enabling lets every tutorial hint show again.
        if (enabled) tutorialKeysShown.clear();
    }

    public static void addShownTutorialKey(String key) {
        tutorialKeysShown.add(key);
        // Duplicates don't grow the set, so only the eleventh distinct key disables the tutorial;
        // ten distinct keys keep it on.
        if (tutorialKeysShown.size() >= 11) setTutorialEnabled(false);
    }

    public static boolean wasTutorialKeyShown(String key) {
        return tutorialKeysShown.contains(key);
    }

    public static boolean isQuickPlayEnabled() {
        return preferences.getInteger(PREFS_QUICKPLAY, 0) == 1;
    }

    public static void setQuickPlayEnabled(boolean enabled) {
        preferences.putInteger(PREFS_QUICKPLAY, enabled?1:0);
        preferences.flush();
    }

    public static boolean isRandomBoardLayoutEnabled() {
        return preferences.getInteger(PREFS_RANDOMBOARD, 0) == 1;
    }

    public static void setRandomBoardLayoutEnabled(boolean enabled) {
        preferences.putInteger(PREFS_RANDOMBOARD, enabled?1:0);
        preferences.flush();
    }

    public static int getMusicVolume() {
        // Volumes are stored as raw integers with no range check; 3 is the default.
        return preferences.getInteger(PREFS_MUSIC, 3);
    }

    public static void setMusicVolume(int musicVolume) {
        preferences.putInteger(PREFS_MUSIC, musicVolume);
        preferences.flush();
    }

    public static int getSoundVolume() {
        return preferences.getInteger(PREFS_SOUND, 3);
    }

    public static void setSoundVolume(int soundVolume) {
        preferences.putInteger(PREFS_SOUND, soundVolume);
        preferences.flush();
    }

    public static GameSetup.GameDifficulty getDifficulty() {
        // valueOf throws IllegalArgumentException if the stored text names no difficulty constant.
        return GameSetup.GameDifficulty.valueOf(preferences.getString(PREFS_DIFFICULTY, GameSetup.GameDifficulty.EASY.name()));
    }

    public static void setDifficulty(GameSetup.GameDifficulty difficulty) {
        preferences.putString(PREFS_DIFFICULTY, difficulty.name());
        preferences.flush();
    }

    public static String getLocaleString() {
        return preferences.getString(PREFS_LANGUAGE, ALLOWED_LANGUAGES[0]);
    }

    public static Locale getLocale() {
        return new Locale(getLocaleString());
    }

    /**
     * Any value not in ALLOWED_LANGUAGES, null included, is stored as the first entry, en, and the
     * message bundle is switched to whichever language was stored.
     */
    public static void setLocale(String locale) {
        String defaultLanguage = ALLOWED_LANGUAGES[0];
        for(String language: ALLOWED_LANGUAGES) {
            if (language.equals(locale)) {
                defaultLanguage = locale;
                break;
            }
        }
        preferences.putString(PREFS_LANGUAGE, defaultLanguage);
        preferences.flush();
        Assets.changeI18NBundle(new Locale(defaultLanguage));
    }

    public static boolean existsSavedGame() {
        return preferences.contains(GAME_STATE);
    }

    public static void saveGameState(GameState gameState) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        Output output = new Output(byteStream);
        Kryo kryo = new Kryo();
        kryo.writeObject(output, gameState);
        output.close();
        // Base64 keeps the binary Kryo output storable as text; closing the output first flushes
        // its buffer into the byte stream.
        String b64Encoded = new String(Base64.encodeBase64(byteStream.toByteArray()));
        preferences.putString(GAME_STATE, b64Encoded);
        preferences.flush();
    }

    public static GameState loadGameState() {
        // Reads the key written by saveGameState, so existsSavedGame should be checked before
        // calling.
        byte[] gameStateBytes = Base64.decodeBase64(preferences.getString(GAME_STATE).getBytes());
        ByteArrayInputStream in = new ByteArrayInputStream(gameStateBytes);
        Input input = new Input(in);
        Kryo kryo = new Kryo();
        return kryo.readObject(input, GameState.class);
    }

    public static void clearGameState() {
        preferences.remove(GAME_STATE);
        preferences.flush();
    }

    /**
     * Writes the cached instance, so changes made to the object returned by getGameStatistics are
     * what gets saved.
     */
    public static void saveGameStatistics() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        Output output = new Output(byteStream);
        Kryo kryo = new Kryo();
        kryo.writeObject(output, gameStatistics);
        output.close();
        String b64Encoded = new String(Base64.encodeBase64(byteStream.toByteArray()));
        preferences.putString(GAME_STATISTICS, b64Encoded);
        preferences.flush();
    }

    public static GameStatistics getGameStatistics() {
        // Loaded once; later calls return the same cached object, and a missing key starts from
        // fresh statistics.
        if (gameStatistics == null) {
            if (preferences.contains(GAME_STATISTICS)) {
                byte[] gameStatisticsBytes = Base64.decodeBase64(preferences.getString(GAME_STATISTICS).getBytes());
                ByteArrayInputStream in = new ByteArrayInputStream(gameStatisticsBytes);
                Input input = new Input(in);
                Kryo kryo = new Kryo();
                gameStatistics = kryo.readObject(input, GameStatistics.class);
            } else {
                gameStatistics = new GameStatistics();
            }
        }
        return gameStatistics;
    }

    public static boolean isRateButtonEnabled() {
        return preferences.getBoolean(PREFS_RATEAPP_ENABLED, true);
    }

    public static float getRateButtonAlpha() {
        if (!isRateButtonEnabled()) return 0; //disable rateButton if user rated app already
        // Thresholds on games played: under 5 gives 0, 5 to 7 gives 0.1, 8 and 9 give 0.4, and 10
        // or more gives full opacity.
        int gamesPlayedAll = gameStatistics.getPlayedAll();

        //display rateButton after factor in amount of finished games
        if (gamesPlayedAll < RATE_BUTTON_AFTER_1) return 0;
        if (gamesPlayedAll < RATE_BUTTON_AFTER_2) return 0.1f;
        if (gamesPlayedAll < RATE_BUTTON_AFTER_3) return 0.4f;
        return 1f;
    }

    public static boolean isRateButtonAnimate() {
        int animateAfterCount = preferences.getInteger(PREFS_RATE_BUTTON_ANIMATE_AFTER, 13);
        int gamesPlayedAll = gameStatistics.getPlayedAll();
        // The stored threshold becomes played + 3: e.g. threshold 13 with 15 games played gives
        // diff 5 and a new threshold of 18, so the button animates again three games later.
        int diff = (gamesPlayedAll - animateAfterCount) + 3;
        if (animateAfterCount <= gamesPlayedAll) {
            preferences.putInteger(PREFS_RATE_BUTTON_ANIMATE_AFTER, animateAfterCount + diff);
            preferences.flush();
            return true;
        } else {
            return false;
        }
    }

    /**
     * After this the rate button's alpha stays 0 whatever the games count.
     */
    public static void setRateAppDone() {
        preferences.putBoolean(PREFS_RATEAPP_ENABLED, false);
        preferences.flush();
    }

    private static final int RATE_BUTTON_AFTER_1 = 5;
    private static final int RATE_BUTTON_AFTER_2 = 8;
    private static final int RATE_BUTTON_AFTER_3 = 10;

    /**
     * The first entry is the fallback language both when reading and in setLocale.
     */
    public static final String[] ALLOWED_LANGUAGES = new String[] {"en", "es", "de", "fr", "sk"};
}
