/*
 * Checks the bookkeeping in GameStatistics: per-difficulty counts of games, wins and action uses,
 * where the action uses are copied from a TempGameStatistics. It also checks the best score kept
 * per difficulty. Every array is indexed easy, normal, hard.
 */
package org.fenbelia.studios.land6.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.fenbelia.studios.land6.model.GameSetup.GameDifficulty;
import org.junit.Test;

public class GameStatisticsTest {

    @Test
    public void gamesAndActionsCountPerDifficulty() {
        GameStatistics statistics = new GameStatistics();
        statistics.updateStats(GameDifficulty.EASY, false, 0);
        statistics.updateStats(GameDifficulty.HARD, true, 12);
        statistics.updateStats(GameDifficulty.HARD, false, 0);
        TempGameStatistics temp = new TempGameStatistics(GameDifficulty.NORMAL);
        temp.increaseTotalUsedDeploy();
        temp.increaseTotalUsedSea();
        statistics.copyFromTemp(temp);
        // Copying the same temp twice adds its counts twice, so normal's deploy and sea uses both
        // reach 2.
        statistics.copyFromTemp(temp);

        assertArrayEquals(new int[]{1, 0, 2}, statistics.getPlayed());
        assertArrayEquals(new int[]{0, 0, 1}, statistics.getWins());
        assertArrayEquals(new int[]{0, 2, 0}, statistics.getTotalUsedDeploy());
        assertArrayEquals(new int[]{0, 2, 0}, statistics.getTotalUsedSea());
        assertArrayEquals(new int[3], statistics.getTotalUsedForest());
        // The total is the sum over the difficulties: 1 + 0 + 2.
        assertEquals(3, statistics.getPlayedAll());
    }

    @Test
    public void theBestScoreMovesOnlyOnABetterWin() {
        GameStatistics statistics = new GameStatistics();
        statistics.updateStats(GameDifficulty.NORMAL, true, 30);
        statistics.updateStats(GameDifficulty.NORMAL, true, 20);
        statistics.updateStats(GameDifficulty.NORMAL, false, 99);
        // 30 stays the best score: the later win of 20 is lower, and the loss with 99 does not
        // count.
        assertArrayEquals(new int[]{0, 30, 0}, statistics.getMaxScore());
    }
}
