/*
 * Counts one game's uses of the deploy, move, field, forest and sea actions, all starting at zero
 * and tagged with the game's difficulty.
 */
package org.fenbelia.studios.land6.model;

// Per-game counters, merged into GameStatistics via copyFromTemp
public class TempGameStatistics {

    private int totalUsedDeploy;
    private int totalUsedField;
    private int totalUsedForest;
    private int totalUsedMove;
    private int totalUsedSea;

    private GameSetup.GameDifficulty difficulty;

    /**
     * Leaves difficulty null, and GameStatistics.copyFromTemp throws when it switches on a null
     * difficulty.
     */
    public TempGameStatistics() {
    }

    public TempGameStatistics(final GameSetup.GameDifficulty difficulty) {
        this.difficulty = difficulty;
    }

    public GameSetup.GameDifficulty getDifficulty() {
        return difficulty;
    }

    public int getTotalUsedDeploy() {
        return totalUsedDeploy;
    }

    /**
     * The counters only grow and nothing resets them, so reusing an instance carries its counts
     * into the next merge.
     */
    public void increaseTotalUsedDeploy() {
        totalUsedDeploy++;
    }

    public int getTotalUsedMove() {
        return totalUsedMove;
    }

    public void increaseTotalUsedMove() {
        totalUsedMove++;
    }

    public int getTotalUsedField() {
        return totalUsedField;
    }

    public void increaseTotalUsedField() {
        totalUsedField++;
    }

    public int getTotalUsedForest() {
        return totalUsedForest;
    }

    public void increaseTotalUsedForest() {
        totalUsedForest++;
    }

    public int getTotalUsedSea() {
        return totalUsedSea;
    }

    public void increaseTotalUsedSea() {
        totalUsedSea++;
    }
}
