/*
 * Drives the Android launcher activity under Robolectric and checks what it starts. It covers the
 * theme, title and libGDX setup, a store page with a toast when no store app exists, a browser
 * view of an address, and the leaderboard and achievement screens. Each check reads the intents
 * recorded by the activity's shadow, taking them off in the order they were started.
 */
package org.fenbelia.studios.land6.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own launcher. Robolectric
     * has already taken it through setup: create, start and resume.
     */
    private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    private final ShadowActivity shadow = shadowOf(launcher);

    @Test
    public void startsWithItsThemeAndSetsUpLibgdx() throws Exception {
        assertEquals(R.style.GdxTheme, launcher.getPackageManager()
                .getActivityInfo(new ComponentName(launcher, AndroidLauncher.class), 0).getThemeResource());
        assertEquals("Land 6", launcher.getTitle().toString());
        // The check passes only once the launcher's start has set libGDX's global application to
        // the launcher itself.
        assertSame(launcher, Gdx.app);
    }

    @Test
    public void launchMarketOpensTheStoreOrToastsWithoutOne() {
        launcher.launchMarket();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.fenbelia.studios.land6.android", intent.getDataString());

        // From here on, Robolectric refuses to start an activity that no installed app answers.
        // The second launchMarket call therefore finds no store and has to fall back to the toast.
        shadowOf(launcher.getApplication()).checkActivities(true);
        launcher.launchMarket();
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openUriViewsTheAddress() {
        launcher.openURI("https://example.org/land6");
        // The intent is read only after the main looper is idled, which runs any work openURI left
        // queued on it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/land6", intent.getDataString());
    }

    @Test
    public void theLeaderboardAndAchievementScreensStart() {
        launcher.showLeaderboardGPGS();
        ShadowActivity.IntentForResult leaderboards = shadow.getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, leaderboards.intent.getAction());
        assertEquals(9004, leaderboards.requestCode);

        launcher.showAchievementsGPGS();
        ShadowActivity.IntentForResult achievements = shadow.getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(9003, achievements.requestCode);
    }
}
