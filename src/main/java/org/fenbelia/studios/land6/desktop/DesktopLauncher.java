package org.fenbelia.studios.land6.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.util.ActionResolver;

/**
 * Starts the game in an 800x480 desktop window. It plays the phone's part: links open through
 * Gdx.net, there is no store, and Play Games is never signed in.
 */
public class DesktopLauncher implements ActionResolver {

    private static final String TAG = "Land6";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Land 6");
        config.setWindowedMode(800, 480);
        new Lwjgl3Application(new Land6Game(new DesktopLauncher()), config);
    }

    @Override
    public void launchMarket() {
        Gdx.app.log(TAG, "No app store on the desktop");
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
        return false;
    }

    @Override
    public void signInGPGS() {
        Gdx.app.log(TAG, "No Play Games on the desktop");
    }

    // The game calls the rest only while signed in, which the desktop never is.

    @Override
    public void submitScoreGPGS(String leaderboard, int score) {
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
    }

    @Override
    public void incrementAchievementGPGS(String achievementId, int numSteps) {
    }

    @Override
    public void showLeaderboardGPGS() {
    }

    @Override
    public void showAchievementsGPGS() {
    }
}
