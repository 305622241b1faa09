package org.fenbelia.studios.land6.util;

/**
 * What the game asks of the platform it runs on: the store, links and Play Games services.
 */
public interface ActionResolver {

    void launchMarket();

    void openURI(String url);

    boolean isIOS();

    boolean isSignedInGPGS();

    void signInGPGS();

    void submitScoreGPGS(String leaderboard, int score);

    void unlockAchievementGPGS(String achievementId);

    void incrementAchievementGPGS(String achievementId, int numSteps);

    void showLeaderboardGPGS();

    void showAchievementsGPGS();
}
