/*
 * A tile and a region index that name one die slot. Its die operations forward to the GameTile
 * with that index. Equality uses the region index and GameTile.equals, so a freshly built position
 * matches one stored in a list, which the list removal in GameStateHelperUtils depends on.
 */
package org.fenbelia.studios.land6.model;

public class GameTilePosition {

    private GameTile gameTile;

    private int regionNumber;

    /**
     * Leaves gameTile null. Every method of a position built this way, including equals and
     * hashCode, throws NullPointerException until the field is set.
     */
    public GameTilePosition() {
    }

    public GameTilePosition(final GameTile gameTile, final int regionNumber) {
        this.gameTile = gameTile;
        this.regionNumber = regionNumber;
    }

    public GameTile getGameTile() {
        return gameTile;
    }

    public int getRegionNumber() {
        return regionNumber;
    }

    /**
     * Reads the slot directly. The region index must be between 0 and 3.
     */
    public boolean hasDie() {
        return gameTile.getPlacedDice()[regionNumber] != null;
    }

    public RegionType getRegionType() {
        return gameTile.getRegions()[regionNumber];
    }

    // Delegates to the tile for this position's region

    public void placeDie(Die dieToPlace) {
        placeDie(dieToPlace, null);
    }

    public void placeDie(Die dieToPlace, GameTilePosition initialGameTilePosition) {
        gameTile.placeDie(regionNumber, dieToPlace, initialGameTilePosition);
    }

    public void moveAndRemove(Die dieToPlace, GameTilePosition initialGameTilePosition) {
        gameTile.moveAndRemove(regionNumber, dieToPlace, initialGameTilePosition);
    }

    public void removeDieForMove() {
        gameTile.removeDieForMove(regionNumber);
    }

    public void incrementDie() {
        gameTile.incrementDie(regionNumber);
    }

    /**
     * True means a die at value 1 was taken off the board, not merely lowered.
     */
    public boolean decrementDie() {
        return gameTile.decrementDie(regionNumber);
    }

    public void rerollDie() {
        gameTile.rerollDie(regionNumber);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GameTilePosition)) return false;

        GameTilePosition position = (GameTilePosition) o;

        if (regionNumber != position.regionNumber) return false;
        return gameTile.equals(position.gameTile);
    }

    @Override
    public int hashCode() {
        int result = gameTile.hashCode();
        result = 31 * result + regionNumber;
        return result;
    }
}
