/*
 * Compares the regions GameStateHelperUtils offers against hand-written lists, both for a deploy
 * and for the second step of a move. All rows use one easy board built once for the class. Lists
 * are compared in order, so the helpers' ordering is part of what is checked.
 */
package org.fenbelia.studios.land6.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Neighbours on the fixed easy board, where only tile 1's city (region 2) holds a die. Each row
 * is a tile and a region, then the expected neighbours as pairs of tile and region.
 */
public class GameStateHelperUtilsTest {

    private static GameTile[] tiles;

    @BeforeClass
    public static void board() throws Exception {
        HeadlessGame.startWithoutGame();
        tiles = new GameState(new GameSetup().setDifficulty(GameSetup.GameDifficulty.EASY)).getGameTiles();
    }

    private static void check(int[][] rows, boolean move) {
        for (int[] row : rows) {
            List<GameTilePosition> expected = new ArrayList<>();
            // Pairs from index 2 onward are the expected tile and region. Tile numbers are
            // 1-based, hence the minus one when indexing tiles.
            for (int i = 2; i < row.length; i += 2) {
                expected.add(new GameTilePosition(tiles[row[i] - 1], row[i + 1]));
            }
            GameTilePosition from = new GameTilePosition(tiles[row[0] - 1], row[1]);
            // The message names the starting tile and region, so a failing row can be found among
            // the others.
            assertEquals("tile " + row[0] + " region " + row[1], expected, move
                    ? GameStateHelperUtils.getAvailableRegionsForMove2Action(from, tiles)
                    : GameStateHelperUtils.getAvailableRegionsForDeployAction(from, tiles));
        }
    }

    @Test
    public void deployReachesTheFreeRegionsNextToTheDie() {
        // For example, {3, 0, 3, 1, 3, 2, 2, 1} starts at tile 3 region 0. It expects tile 3
        // regions 1 and 2, then tile 2 region 1, in that order.
        check(new int[][]{
                {1, 0, 1, 1},
                {3, 0, 3, 1, 3, 2, 2, 1},
                {4, 0, 4, 1, 4, 2, 1, 3, 2, 2},
                {5, 0, 5, 1, 5, 2, 4, 1, 3, 2},
                {2, 1, 2, 0, 2, 3, 3, 0},
                {4, 1, 4, 0, 4, 3, 2, 3, 5, 0},
                {5, 1, 5, 0, 5, 3, 3, 3, 6, 2},
                {2, 2, 2, 0, 2, 3, 1, 1, 4, 0},
                {3, 2, 3, 0, 3, 3, 2, 3, 5, 0},
                {5, 2, 5, 0, 5, 3, 4, 3},
                {2, 3, 2, 1, 2, 2, 3, 2, 4, 1},
                {3, 3, 3, 1, 3, 2, 6, 0, 5, 1},
                {4, 3, 4, 1, 4, 2, 5, 2},
        }, false);
    }

    @Test
    public void aMoveReachesFurtherFromTheCornersOfTilesOneAndSix() {
        // Row {1, 1, 1, 0, 1, 3, 2, 2} reads: from tile 1 region 1, a move reaches tile 1 regions
        // 0 and 3 and then tile 2 region 2.
        check(new int[][]{
                {1, 1, 1, 0, 1, 3, 2, 2},
                {1, 3, 1, 1, 4, 0},
                {6, 0, 6, 1, 6, 2, 3, 3},
                {6, 2, 6, 0, 6, 3, 5, 1},
        }, true);
    }
}
