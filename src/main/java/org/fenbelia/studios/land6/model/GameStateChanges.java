/*
 * Records what one game step changed: an added and a removed red cube value, plus a list of
 * DieChange snapshots. Each snapshot holds a tile number, a region index and the die value that
 * region had when the snapshot was built. redCubeAdded starts at -1, while redCubeRemoved keeps
 * the int default of 0.
 */
package org.fenbelia.studios.land6.model;

import java.util.ArrayList;
import java.util.List;

public class GameStateChanges {

    private int redCubeAdded;

    private int redCubeRemoved;

    /**
     * Kept in insertion order by addDieChange. The getter returns this list itself, so callers see
     * and can change later additions.
     */
    private List<DieChange> dieChanges = new ArrayList<>();

    public GameStateChanges() {
        redCubeAdded = -1;
    }

    public int getRedCubeAdded() {
        return redCubeAdded;
    }

    public void setRedCubeAdded(final int redCubeAdded) {
        this.redCubeAdded = redCubeAdded;
    }

    public int getRedCubeRemoved() {
        return redCubeRemoved;
    }

    public void setRedCubeRemoved(final int redCubeRemoved) {
        this.redCubeRemoved = redCubeRemoved;
    }

    public List<DieChange> getDieChanges() {
        return dieChanges;
    }

    public void addDieChange(final DieChange dieChange) {
        dieChanges.add(dieChange);
    }


    @Override
    public String toString() {
        return "GameStateChanges{" +
                "redCubeAdded=" + redCubeAdded +
                ", dieChanges=" + dieChanges +
                '}';
    }

    /**
     * Snapshot of one region taken before it is altered. The die value is read in the constructor,
     * so it must be built before the region's die is placed, moved or removed.
     */
    public static class DieChange {

        private int tile;

        private int region;

        /**
         * Uses 0 for an empty region. GameTile keeps die values between 1 and 6, so 0 never
         * matches a real face.
         */
        private int oldDieValue;

        private boolean isMoveAction;

        public DieChange() {
        }

        public DieChange(final GameTilePosition gameTilePosition) {
            this(gameTilePosition, false);
        }

        /**
         * Example: for tile 4, region 2 holding a 5, this stores tile=4, region=2, oldDieValue=5.
         * If that region has no die, oldDieValue is 0.
         */
        public DieChange(final GameTilePosition gameTilePosition, final boolean isMoveAction) {
            tile = gameTilePosition.getGameTile().getNumber();
            region = gameTilePosition.getRegionNumber();

            final Die die = gameTilePosition.getGameTile().getPlacedDice()[gameTilePosition.getRegionNumber()];
            if (die == null) {
                oldDieValue = 0;
            } else {
                oldDieValue = die.getValue();
            }

            this.isMoveAction = isMoveAction;
        }

        /**
         * Reads the same snapshot as the position-based constructor but leaves isMoveAction false.
         */
        public DieChange(final GameTile gameTile, final int regionNumber) {
            this.tile = gameTile.getNumber();
            this.region = regionNumber;

            final Die die = gameTile.getPlacedDice()[regionNumber];
            if (die == null) {
                oldDieValue = 0;
            } else {
                oldDieValue = die.getValue();
            }
        }

        public int getTile() {
            return tile;
        }

        public int getRegion() {
            return region;
        }

        public int getOldDieValue() {
            return oldDieValue;
        }

        public boolean isMoveAction() {
            return isMoveAction;
        }

        @Override
        public String toString() {
            return "DieChange{" + "tile=" + tile + ", region=" + region + ", oldDieValue=" + oldDieValue + ", isMoveAction=" + isMoveAction + '}';
        }
    }
}
