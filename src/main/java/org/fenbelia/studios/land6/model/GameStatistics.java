/*
 * Holds lifetime statistics as three-slot arrays indexed by difficulty through getDifficultyPos.
 * updateStats counts each finished game and its best winning score. copyFromTemp adds one game's
 * action-use counters into the slot of that game's difficulty. It also holds a win streak, an
 * achievement set, and a separate Unsigned best score and game count with their own update and
 * clear calls. Getters return the arrays themselves, not copies.
 */
package org.fenbelia.studios.land6.model;

import java.util.HashSet;
import java.util.Set;

public class GameStatistics {

    private int winsInRow;

    // 0 - Easy, 1 - Normal, 2 - Hard difficulty
    private int[] played = new int[3];
    private int[] wins = new int[3];
    private int[] maxScore = new int[3];
    private int[] totalUsedDeploy = new int[3];
    private int[] totalUsedMove = new int[3];
    private int[] totalUsedField = new int[3];
    private int[] totalUsedForest = new int[3];
    private int[] totalUsedSea = new int[3];

    /**
     * A HashSet, so adding an achievement that is already held leaves it unchanged.
     */
    public Set<String> achievementHolder = new HashSet<>();

    private int[] maxScoreUnsigned = new int[3];
    private int gamesPlayedUnsigned = 0;

    /**
     * Adds to the running totals rather than replacing them, so calling it twice for one game
     * counts that game's uses twice. A TempGameStatistics with null difficulty throws here, since
     * switching on a null enum throws NullPointerException.
     */
    public void copyFromTemp(final TempGameStatistics from) {
        final int difficultyPos = getDifficultyPos(from.getDifficulty());

        totalUsedDeploy[difficultyPos] += from.getTotalUsedDeploy();
        totalUsedMove[difficultyPos] += from.getTotalUsedMove();
        totalUsedField[difficultyPos] += from.getTotalUsedField();
        totalUsedForest[difficultyPos] += from.getTotalUsedForest();
        totalUsedSea[difficultyPos] += from.getTotalUsedSea();
    }

    /**
     * Keeps the highest score seen for the difficulty, won or not. Scores of 0 or below are never
     * stored, because the slots start at 0.
     */
    public void setMaxScoreUnsigned(final GameSetup.GameDifficulty difficulty, final int score) {
        final int difficultyPos = getDifficultyPos(difficulty);
        if (score > maxScoreUnsigned[difficultyPos]) {
            maxScoreUnsigned[difficultyPos] = score;
        }
    }

    public void increaseGamesPlayedUnsigned() {
        gamesPlayedUnsigned++;
    }

    /**
     * @param difficulty Game difficulty
     * @param won        if player won the game
     * @param score      player score
     */
    public void updateStats(final GameSetup.GameDifficulty difficulty, final boolean won, final int score) {
        // played is counted for every game, but maxScore only for wins. Example: a HARD win
        // scoring 120 over a stored 100 sets played[2]+1, wins[2]+1 and maxScore[2]=120, while a
        // lost game scoring 150 changes only played[2].
        final int difficultyPos = getDifficultyPos(difficulty);
        played[difficultyPos]++;
        if (won) {
            wins[difficultyPos]++;
            if (score > maxScore[difficultyPos]) {
                maxScore[difficultyPos] = score;
            }
        }
    }

    public void addAchievement(final String achievement) {
        achievementHolder.add(achievement);
    }

    public int[] getPlayed() {
        return played;
    }

    public int[] getWins() {
        return wins;
    }

    public int[] getMaxScore() {
        return maxScore;
    }

    public int[] getMaxScoreUnsigned() {
        return maxScoreUnsigned;
    }

    public int getGamesPlayedUnsigned() {
        return gamesPlayedUnsigned;
    }

    public void clearGamesPlayedUnsigned() {
        this.gamesPlayedUnsigned = 0;
    }

    public int getWinsInRow() {
        return winsInRow;
    }

    public void increaseWinsInRow() {
        winsInRow++;
    }

    public void resetWinsInRow() {
        winsInRow = 0;
    }

    /**
     * NORMAL maps to 1 and HARD to 2. Every other constant falls through to slot 0.
     */
    private int getDifficultyPos(final GameSetup.GameDifficulty difficulty) {
        switch (difficulty) {
            case NORMAL:
                return 1;
            case HARD:
                return 2;
        }
        return 0;
    }

    public int getPlayedAll() {
        return played[0] + played[1] + played[2];
    }

    public int[] getTotalUsedDeploy() {
        return totalUsedDeploy;
    }

    public int[] getTotalUsedMove() {
        return totalUsedMove;
    }

    public int[] getTotalUsedField() {
        return totalUsedField;
    }

    public int[] getTotalUsedForest() {
        return totalUsedForest;
    }

    public int[] getTotalUsedSea() {
        return totalUsedSea;
    }
}
