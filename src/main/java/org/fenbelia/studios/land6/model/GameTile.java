/*
 * A numbered board tile with four region types and a parallel array of four die slots, where index
 * i of one matches index i of the other. Every die or cube change calls setChanged and then
 * notifyObservers with an ObservableEvent naming the region touched. Observers such as views learn
 * of changes only through these events. Rotation permutes only the region types, and all tiles
 * share one static Random for rotations and rerolls.
 */
package org.fenbelia.studios.land6.model;

import java.util.Random;

public class GameTile extends GameObject {

    private static final Random random = new Random();

    private boolean hasCube;

    private int number;

    private RegionType[] regions;

    private Die[] placedDice;

    public GameTile() {
    }

    public GameTile(final int number, final RegionType firstRegion, final RegionType secondRegion, final RegionType thirdRegion, final RegionType fourthRegion) {
        // The tile number doubles as the id passed to GameObject, as "tile" followed by the
        // number.
        super("tile" + number);
        this.number = number;
        this.regions = new RegionType[]{firstRegion, secondRegion, thirdRegion, fourthRegion};
        this.placedDice = new Die[4];
    }

    public void randomizeRotation() {
        rotate(random.nextInt(4));
    }

    /**
     * Each step moves the types from 1 to 0, 3 to 1, 2 to 3 and 0 to 2, so four steps restore the
     * start, and a count of 0 or less does nothing. Example: [SEA, FOREST, CITY, FIELD] becomes
     * [FOREST, FIELD, SEA, CITY]. placedDice is not moved.
     */
    public void rotate(final int numberOfRotations) {
        for (int i = numberOfRotations; i > 0; i--) {
            final RegionType region1 = regions[0];
            regions[0] = regions[1];
            regions[1] = regions[3];
            regions[3] = regions[2];
            regions[2] = region1;
        }
    }

    public boolean containsDice() {
        for (Die die : placedDice) {
            if (die != null) {
                return true;
            }
        }
        return false;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public RegionType[] getRegions() {
        return regions;
    }

    public boolean hasCube() {
        return hasCube;
    }

    public void setHasCube(boolean hasCube) {
        this.hasCube = hasCube;

        setChanged();
        notifyObservers(ObservableEvent.cubePlaced());
    }

    public Die[] getPlacedDice() {
        return placedDice;
    }

    public void placeDie(final int regionNumber, final Die dieToPlace) {
        placeDie(regionNumber, dieToPlace, null);
    }

    public void placeDie(final int regionNumber, final Die dieToPlace, final GameTilePosition initialGameTilePosition) {
        // A null die clears the slot but is still reported as DIE_PLACED. The initial position is
        // null unless the die arrives from another region.
        placedDice[regionNumber] = dieToPlace;
        setChanged();
        notifyObservers(ObservableEvent.diePlaced(regionNumber, initialGameTilePosition));
    }

    /**
     * Holds the die only while DIE_REMOVED_AFTER_MOVE is sent, so observers can show it arrive;
     * the region is empty afterwards, as the die has gone back to the pool.
     */
    public void moveAndRemove(final int regionNumber, final Die dieToPlace, final GameTilePosition initialGameTilePosition) {
        // Observers run inside notifyObservers, so they see the die in the slot before the
        // following line clears it.
        placedDice[regionNumber] = dieToPlace;
        setChanged();
        notifyObservers(ObservableEvent.dieRemovedAfterMove(regionNumber, initialGameTilePosition));
        placedDice[regionNumber] = null;
    }

    public void removeDieForMove(final int regionNumber) {
        placedDice[regionNumber] = null;
        setChanged();
        notifyObservers(ObservableEvent.dieRemovedForMove(regionNumber));
    }

    public void incrementDie(final int regionNumber) {
        // Caps at 6. A die already at 6 is left alone and no event is sent, and an empty slot
        // throws NullPointerException.
        if (placedDice[regionNumber].getValue() < 6) {
            placedDice[regionNumber].incrementValue();
            setChanged();
            notifyObservers(ObservableEvent.diePlaced(regionNumber));
        }
    }

    /**
     * A die above 1 drops by one. A die at 1 is removed, and the method returns true so the caller
     * can deal with the lost die. Example: 3 becomes 2 and returns false. An empty slot sends no
     * event and returns false.
     */
    public boolean decrementDie(final int regionNumber) {
        boolean dieRemoveRequired = false;
        if (placedDice[regionNumber] != null) {
            if (placedDice[regionNumber].getValue() > 1) {
                placedDice[regionNumber].decrementValue();
            } else {
                placedDice[regionNumber] = null;
            }
            setChanged();
            notifyObservers(ObservableEvent.diePlaced(regionNumber));

            if (placedDice[regionNumber] == null) {
                dieRemoveRequired = true;
            }
        }
        return dieRemoveRequired;
    }

    public void rerollDie(final int regionNumber) {
        // nextInt(6)+1 yields 1 to 6. The slot must hold a die.
        placedDice[regionNumber].setValue(random.nextInt(6) + 1);

        setChanged();
        notifyObservers(ObservableEvent.diePlaced(regionNumber));
    }

    public boolean isSeaRegionOccupied() {
        for (int i = 0; i < regions.length; i++) {
            if (regions[i] == RegionType.SEA && placedDice[i] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two tiles are equal when GameObject's equality holds and the numbers match; hashCode mixes
     * the same two parts.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GameTile that = (GameTile) o;

        return number == that.number;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + number;
        return result;
    }
}
