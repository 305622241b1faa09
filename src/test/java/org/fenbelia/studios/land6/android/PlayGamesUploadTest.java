/*
 * Follows statistics kept while signed out from the shared preferences to the games clients. A
 * signed-out launcher saves an achievement, two played games and a best score, and another
 * launcher started signed out uploads nothing. Signing in uploads all three, and a later launcher
 * that starts signed in uploads one more game. The stored statistics end with every unsigned
 * counter cleared. The clients are taken from the first launcher but read after other launchers
 * act, so the checks rely on their recorded state being shared across launchers.
 */
package org.fenbelia.studios.land6.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Statistics kept while signed out wait; the launcher sends them when it signs in or starts
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesUploadTest {

    @Test
    public void statisticsWaitWhileSignedOutAndGoUpOnceSignedIn() {
        AndroidLauncher signedOut = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameStatistics statistics = MyPrefs.getGameStatistics();
        statistics.addAchievement("ACHIEVEMENT_ID_PLACEHOLDER_4");
        statistics.increaseGamesPlayedUnsigned();
        statistics.increaseGamesPlayedUnsigned();
        // The normal-difficulty best score goes to the second leaderboard id, as the check after
        // sign-in shows.
        statistics.setMaxScoreUnsigned(GameSetup.GameDifficulty.NORMAL, 30);
        MyPrefs.saveGameStatistics();
        LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(signedOut);
        AchievementsClient achievements = PlayGames.getAchievementsClient(signedOut);

        assertFalse(signedOut.isSignedInGPGS());
        // A second launcher that starts while still signed out must leave the clients' recorded
        // state empty.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertTrue(leaderboards.bestScores.isEmpty());
        assertTrue(achievements.unlocked.isEmpty());
        assertTrue(achievements.steps.isEmpty());

        signedOut.signInGPGS();
        assertTrue(signedOut.isSignedInGPGS());
        assertEquals(Collections.singleton("ACHIEVEMENT_ID_PLACEHOLDER_4"), achievements.unlocked);
        // Each of the three step achievements receives the two unsigned games as steps.
        assertEquals(Map.of("ACHIEVEMENT_ID_PLACEHOLDER_1", 2, "ACHIEVEMENT_ID_PLACEHOLDER_2", 2,
                "ACHIEVEMENT_ID_PLACEHOLDER_3", 2), achievements.steps);
        assertEquals(Map.of("LEADERBOARD_ID_PLACEHOLDER_2", 30L), leaderboards.bestScores);

        // After the upload the stored unsigned count was reset to 0, so this game makes it 1. The
        // steps then reach 3 = 2 + 1 when the signed-in launcher starts.
        MyPrefs.getGameStatistics().increaseGamesPlayedUnsigned();
        MyPrefs.saveGameStatistics();
        AndroidLauncher signedIn = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertTrue(signedIn.isSignedInGPGS());
        assertEquals(Map.of("ACHIEVEMENT_ID_PLACEHOLDER_1", 3, "ACHIEVEMENT_ID_PLACEHOLDER_2", 3,
                "ACHIEVEMENT_ID_PLACEHOLDER_3", 3), achievements.steps);

        // The statistics sit under GAME_STATISTICS in the "land6Prefs" file as Base64 text of Kryo
        // bytes, so both layers are undone to read them back.
        String saved = signedIn.getSharedPreferences("land6Prefs", Context.MODE_PRIVATE).getString(MyPrefs.GAME_STATISTICS, null);
        GameStatistics stored = new Kryo().readObject(new Input(Base64.decodeBase64(saved)), GameStatistics.class);
        assertTrue(stored.achievementHolder.isEmpty());
        assertEquals(0, stored.getGamesPlayedUnsigned());
        // Three zeros, one per difficulty, show the unsigned best scores were cleared by the
        // upload.
        assertArrayEquals(new int[3], stored.getMaxScoreUnsigned());
    }
}
