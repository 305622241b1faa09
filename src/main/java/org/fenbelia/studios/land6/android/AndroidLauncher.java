/*
 * Android entry point that starts the game with itself as the ActionResolver, so the shared code
 * reaches the market, URLs and Google Play Games services through it. After the game is
 * initialized, the Play Games SDK is set up and the sign-in state is checked asynchronously. A
 * signed-in result, like a successful manual sign-in, triggers updateGPGS, which uploads progress
 * held in the shared GameStatistics, clears it once sent and saves it back through MyPrefs.
 */
package org.fenbelia.studios.land6.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.fenbelia.studios.land6.util.ActionResolver;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {

    /**
     * False until an authentication task reports success; it is written from task completion
     * callbacks.
     */
    private boolean isAuthenticatedGPGS = false;
    /**
     * Request codes passed when starting the Play Games achievement and leaderboard screens.
     */
    private final static int RC_ACHIEVEMENT_UI = 9003;
    private final static int RC_LEADERBOARD_UI = 9004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //run in immersive mode
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useImmersiveMode = true;
        // The game is created here, before PlayGamesSdk.initialize, and this activity serves as
        // its ActionResolver.
        initialize(new Land6Game(this), cfg);

        //start GPGS
        PlayGamesSdk.initialize(this);

        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener( task -> {
            // A failed task counts as not signed in, and getResult is read only once isSuccessful
            // is true, since it throws for a failed task.
            boolean isAuthenticated =
                    (task.isSuccessful() && task.getResult().isAuthenticated());

            //save authentication status
            if (isAuthenticated) {
                isAuthenticatedGPGS = true;
                //update services on game start
                updateGPGS();
            } else {
                isAuthenticatedGPGS = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void launchMarket() {
        // The market scheme opens this app's store page by package name; when no app can handle
        // it, a toast is shown instead of the exception escaping.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openURI(String url) {
        Gdx.net.openURI(url);
    }

    @Override
    public boolean isIOS() {
        return false;
    }

    @Override
    public boolean isSignedInGPGS() {
        // This is set by the startup authentication check in onCreate and by a successful sign-in.
        return isAuthenticatedGPGS;
    }

    @Override
    public void signInGPGS() {
        //sign in action; a successful sign-in uploads what waits, as a signed-in start does
        PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener( task -> {
            // A failed or cancelled sign-in leaves the flag unchanged.
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                isAuthenticatedGPGS = true;
                updateGPGS();
            }
        });
    }

    @Override
    public void submitScoreGPGS(String leaderboard, int score) {
        PlayGames.getLeaderboardsClient(this).submitScore(leaderboard, score);
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        PlayGames.getAchievementsClient(this).unlock(achievementId);
    }

    @Override
    public void incrementAchievementGPGS(String achievementId,  int numSteps) {
        PlayGames.getAchievementsClient(this).increment(achievementId, numSteps);
    }

    @Override
    public void showLeaderboardGPGS() {
        // The leaderboard screen opens only when the intent request succeeds; a failed request
        // opens nothing.
        PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    @Override
    public void showAchievementsGPGS() {
        PlayGames.getAchievementsClient(this).getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });
    }

    //update GPGS by saved datas from GameStatistics
    private void updateGPGS() {
        GameStatistics stats = MyPrefs.getGameStatistics();
        //unlock achievements by holder
        for (String achievementId: stats.achievementHolder) {
            unlockAchievementGPGS(achievementId);
        }
        stats.achievementHolder.clear();

        //update achievement statistics
        if (stats.getGamesPlayedUnsigned() > 0) {
            // The same count from getGamesPlayedUnsigned advances all three achievements and is
            // cleared afterwards.
            incrementAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_1", stats.getGamesPlayedUnsigned());
            incrementAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_2", stats.getGamesPlayedUnsigned());
            incrementAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_3", stats.getGamesPlayedUnsigned());
            stats.clearGamesPlayedUnsigned();
        }

        //submit maximum scores
        if (stats.getMaxScoreUnsigned()[0] > 0) {
            submitScoreGPGS("LEADERBOARD_ID_PLACEHOLDER_1", stats.getMaxScoreUnsigned()[0]);
            stats.getMaxScoreUnsigned()[0] = 0;
        }
        if (stats.getMaxScoreUnsigned()[1] > 0) {
            submitScoreGPGS("LEADERBOARD_ID_PLACEHOLDER_2", stats.getMaxScoreUnsigned()[1]);
            stats.getMaxScoreUnsigned()[1] = 0;
        }
        if (stats.getMaxScoreUnsigned()[2] > 0) {
            submitScoreGPGS("LEADERBOARD_ID_PLACEHOLDER_3", stats.getMaxScoreUnsigned()[2]);
            stats.getMaxScoreUnsigned()[2] = 0;
        }

        //save game statistics with updated values after upload in GPGS
        MyPrefs.saveGameStatistics();
    }
}
