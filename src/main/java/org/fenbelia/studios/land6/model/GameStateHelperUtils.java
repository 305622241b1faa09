/*
 * Static board queries over an array of GameTile that return lists of (tile, region) positions.
 * Adjacency is hard-coded per region index and tile number, and targets are kept only while their
 * die slot is empty. The move-2 query builds on the deploy query, and the move-1 query lists every
 * occupied slot instead. Results are new lists built in tile-then-region order from the array
 * given.
 */
package org.fenbelia.studios.land6.model;

import java.util.ArrayList;
import java.util.List;

public class GameStateHelperUtils {

    /**
     * Starts with the two regions of the same tile that pair with the given one: 1 and 2 for
     * regions 0 and 3, and 0 and 3 for regions 1 and 2. It then adds fixed slots on other tiles
     * for some tile numbers. Example: tile 4, region 0 checks its own regions 1 and 2, then
     * placedTiles[0] region 3 and placedTiles[1] region 2, and keeps only the empty ones. A region
     * number outside 0 to 3 returns an empty list.
     */
    public static List<GameTilePosition> getAvailableRegionsForDeployAction(final GameTilePosition gameTilePosition, final GameTile[] placedTiles) {
        final List<GameTilePosition> availableRegions = new ArrayList<>(4);

        switch (gameTilePosition.getRegionNumber()) {
            case (0):
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 1);
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 2);

                // Tile numbers with no case here add no cross-tile neighbours, only the two
                // same-tile regions above.
                switch (gameTilePosition.getGameTile().getNumber()) {
                    case (3):
                        addAvailableRegionForAction(availableRegions, placedTiles[1], 1);
                        break;
                    case (4):
                        addAvailableRegionForAction(availableRegions, placedTiles[0], 3);
                        addAvailableRegionForAction(availableRegions, placedTiles[1], 2);
                        break;
                    case (5):
                        addAvailableRegionForAction(availableRegions, placedTiles[3], 1);
                        addAvailableRegionForAction(availableRegions, placedTiles[2], 2);
                        break;
                }
                break;
            case (1):
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 0);
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 3);

                switch (gameTilePosition.getGameTile().getNumber()) {
                    case (2):
                        addAvailableRegionForAction(availableRegions, placedTiles[2], 0);
                        break;
                    case (4):
                        addAvailableRegionForAction(availableRegions, placedTiles[1], 3);
                        addAvailableRegionForAction(availableRegions, placedTiles[4], 0);
                        break;
                    case (5):
                        addAvailableRegionForAction(availableRegions, placedTiles[2], 3);
                        addAvailableRegionForAction(availableRegions, placedTiles[5], 2);
                        break;
                }
                break;
            case (2):
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 0);
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 3);

                switch (gameTilePosition.getGameTile().getNumber()) {
                    case (2):
                        addAvailableRegionForAction(availableRegions, placedTiles[0], 1);
                        addAvailableRegionForAction(availableRegions, placedTiles[3], 0);
                        break;
                    case (3):
                        addAvailableRegionForAction(availableRegions, placedTiles[1], 3);
                        addAvailableRegionForAction(availableRegions, placedTiles[4], 0);
                        break;
                    case (5):
                        addAvailableRegionForAction(availableRegions, placedTiles[3], 3);
                        break;
                }

                break;
            case (3):
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 1);
                addAvailableRegionForAction(availableRegions, gameTilePosition.getGameTile(), 2);

                switch (gameTilePosition.getGameTile().getNumber()) {
                    case (2):
                        addAvailableRegionForAction(availableRegions, placedTiles[2], 2);
                        addAvailableRegionForAction(availableRegions, placedTiles[3], 1);
                        break;
                    case (3):
                        addAvailableRegionForAction(availableRegions, placedTiles[5], 0);
                        addAvailableRegionForAction(availableRegions, placedTiles[4], 1);
                        break;
                    case (4):
                        addAvailableRegionForAction(availableRegions, placedTiles[4], 2);
                        break;
                }
                break;
        }

        return availableRegions;
    }

    /**
     * An occupied slot is skipped. A region number past the tile's four die slots throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void addAvailableRegionForAction(final List<GameTilePosition> availableRegions, final GameTile gameTileToCheck, final int regionNumber) {
        if (gameTileToCheck.getPlacedDice()[regionNumber] == null) {
            availableRegions.add(new GameTilePosition(gameTileToCheck, regionNumber));
        }
    }

    /**
     * Collects every occupied slot on all tiles, then drops the acting position itself. That
     * position is the only one excluded, so any other die on the board is a candidate.
     */
    static List<GameTilePosition> getAvailableRegionsForMove1Action(final GameTile[] gameTiles, final GameTilePosition dieWithoutActionPosition) {
        List<GameTilePosition> availableRegions = new ArrayList<>(6);

        for (GameTile gameTile : gameTiles) {
            for (int i = 0; i < gameTile.getPlacedDice().length; i++) {
                if (gameTile.getPlacedDice()[i] != null) {
                    availableRegions.add(new GameTilePosition(gameTile, i));
                }
            }
        }

        // Resolves to List.remove(Object), so matching relies on GameTilePosition.equals. Each
        // position is added at most once, so at most one entry goes; if the acting slot is empty,
        // nothing is removed.
        availableRegions.remove(dieWithoutActionPosition);

        return availableRegions;
    }

    static List<GameTilePosition> getAvailableRegionsForMove2Action(final GameTilePosition dieWithoutActionPosition, final GameTile[] gameTiles) {
        List<GameTilePosition> availableRegions = new ArrayList<>(4);

        // Deploy targets, plus extra corner regions reachable from tiles 1 and 6.
        availableRegions.addAll(getAvailableRegionsForDeployAction(dieWithoutActionPosition, gameTiles));

        // The deploy query adds no cross-tile neighbours for tiles 1 and 6. The extra slots below
        // therefore never duplicate its entries. Example: tile 6, region 2 yields its own regions
        // 0 and 3 plus gameTiles[4] region 1, each only if empty.
        switch (dieWithoutActionPosition.getGameTile().getNumber()) {
            case 1:
                if (dieWithoutActionPosition.getRegionNumber() == 1) {
                    addAvailableRegionForAction(availableRegions, gameTiles[1], 2);
                } else if (dieWithoutActionPosition.getRegionNumber() == 3) {
                    addAvailableRegionForAction(availableRegions, gameTiles[3], 0);
                }
                break;
            case 6:
                if (dieWithoutActionPosition.getRegionNumber() == 0) {
                    addAvailableRegionForAction(availableRegions, gameTiles[2], 3);
                } else if (dieWithoutActionPosition.getRegionNumber() == 2) {
                    addAvailableRegionForAction(availableRegions, gameTiles[4], 1);
                }
                break;
        }

        return availableRegions;
    }

    /**
     * Adds all four regions of each tile that has a cube, whether or not a die sits there. Each
     * such tile contributes exactly four entries, regions 0 to 3 in order.
     */
    static List<GameTilePosition> getRegionsWithCube(final GameTile[] gameTiles) {
        List<GameTilePosition> result = new ArrayList<>();
        for (GameTile gameTile : gameTiles) {
            if (gameTile.hasCube()) {
                result.add(new GameTilePosition(gameTile, 0));
                result.add(new GameTilePosition(gameTile, 1));
                result.add(new GameTilePosition(gameTile, 2));
                result.add(new GameTilePosition(gameTile, 3));
            }
        }
        return result;
    }

    static List<GameTilePosition> getSeaRegionsWithDie(final GameTile[] gameTiles) {
        return getRegionsWithDie(RegionType.SEA, gameTiles);
    }

    static List<GameTilePosition> getCityRegionsWithDie(final GameTile[] gameTiles) {
        return getRegionsWithDie(RegionType.CITY, gameTiles);
    }

    /**
     * A region counts only when its type matches and its slot holds a die. Indexes come from the
     * regions array, which has the same length of four as the die array.
     */
    private static List<GameTilePosition> getRegionsWithDie(final RegionType regionType, final GameTile[] gameTiles) {
        List<GameTilePosition> result = new ArrayList<>();
        for (GameTile gameTile : gameTiles) {
            for (int i = 0; i < gameTile.getRegions().length; i++) {
                if (gameTile.getRegions()[i] == regionType && gameTile.getPlacedDice()[i] != null) {
                    result.add(new GameTilePosition(gameTile, i));
                }
            }
        }
        return result;
    }
}
