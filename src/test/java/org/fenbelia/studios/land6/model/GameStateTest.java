/*
 * Plays GameState through its button and touch methods and checks its rules. These are the
 * starting layout per difficulty, moves, the field, forest and sea actions, the lord of cubes,
 * quick play, the roll guard, winning, losing and undo. Rolls are steered by reseeding the static
 * Random of GameState or GameTile through reflection, so chosen faces come up next. Helpers take
 * 1-based tile numbers and region indexes, and board snapshots let undo be compared value by
 * value. Quick play is a stored preference, so it is switched off after every test.
 */
package org.fenbelia.studios.land6.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.model.GameSetup.GameDifficulty;
import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules in GameState. On the fixed board tile 1's regions are field, forest, city and sea,
 * tile 2's field, sea, city and forest, tile 6's field, city, forest and sea.
 */
public class GameStateTest {

    /**
     * These are tile 1's region indexes, and on other tiles the same index may be a different
     * type. On tile 2, for example, SEA (3) is its forest and FOREST (1) is its sea.
     */
    private static final int FIELD = 0, FOREST = 1, CITY = 2, SEA = 3;

    @BeforeClass
    public static void startGdx() throws Exception {
        HeadlessGame.startWithoutGame();
    }

    @After
    public void quickPlayOff() {
        // Quick play is stored in MyPrefs. A test that turns it on would otherwise leave it on for
        // the tests that follow.
        MyPrefs.setQuickPlayEnabled(false);
    }

    private static GameState newGame(GameDifficulty difficulty) {
        return new GameState(new GameSetup().setDifficulty(difficulty));
    }

    private static GameTilePosition at(GameState state, int tile, int region) {
        return new GameTilePosition(state.getGameTiles()[tile - 1], region);
    }

    private static void touch(GameState state, int tile, int region) {
        state.regionTouched(at(state, tile, region));
    }

    private static void put(GameState state, int tile, int region, int value) {
        state.getGameTiles()[tile - 1].placeDie(region, new Die(value));
    }

    private static Integer value(GameState state, int tile, int region) {
        Die die = state.getGameTiles()[tile - 1].getPlacedDice()[region];
        // Null means the region is empty. Callers cast to int only where a die is expected.
        return die == null ? null : die.getValue();
    }

    /** Seeds the class's Random so that its next rolls of six show the faces. */
    private static void nextFace(Class<?> type, int... faces) throws Exception {
        // The class must have a static field named random; get(null) reads it without an instance.
        Field field = type.getDeclaredField("random");
        field.setAccessible(true);
        long seed = 0;
        // Tries seeds 0, 1, 2 and so on until one yields the faces in order. For faces 4, 2 the
        // first two draws of nextInt(6) must be 3 and then 1.
        while (!shows(new Random(seed), faces)) {
            seed++;
        }
        ((Random) field.get(null)).setSeed(seed);
    }

    private static boolean shows(Random random, int... faces) {
        for (int face : faces) {
            // A face f matches a draw of f - 1. This mirrors rolling nextInt(6) + 1 with one draw
            // per die, which is what the seeding assumes.
            if (random.nextInt(6) != face - 1) {
                return false;
            }
        }
        return true;
    }

    /** Deploys from tile 1's city to its sea; the lord of cubes then rolls the face. */
    private static void deployAndRoll(GameState state, int face) throws Exception {
        touch(state, 1, CITY);
        state.deployButtonClicked();
        // Seeding after the deploy click and before the final touch keeps earlier steps from using
        // up the seeded face. The roll happens on the touch that completes the deploy.
        nextFace(GameState.class, face);
        touch(state, 1, SEA);
    }

    @Test
    public void theStartDependsOnDifficultyAndLayout() {
        GameState easy = newGame(GameDifficulty.EASY);
        assertArrayEquals(new RegionType[]{RegionType.FIELD, RegionType.FOREST, RegionType.CITY, RegionType.SEA},
                easy.getGameTiles()[0].getRegions());
        assertArrayEquals(new RegionType[]{RegionType.CITY, RegionType.FOREST, RegionType.FIELD, RegionType.SEA},
                easy.getGameTiles()[3].getRegions());
        // The easy start has one die, a 6, in tile 1's city, five dice in the pool and all six
        // cubes off the board.
        assertEquals(6, (int) value(easy, 1, CITY));
        assertEquals(5, easy.getAvailableDiceCount());
        assertEquals(6, easy.getAvailableCubeCount());
        assertEquals(GameStateStepEnum.PLAYER_TURN, easy.getCurrentStep());
        assertNull(easy.getPreviousTurnChanges());

        for (GameDifficulty difficulty : new GameDifficulty[]{GameDifficulty.NORMAL, GameDifficulty.HARD}) {
            GameState state = newGame(difficulty);
            // Normal and hard start with a cube already on tile 6, leaving five cubes available.
            assertTrue(state.getGameTiles()[5].hasCube());
            assertEquals(5, state.getAvailableCubeCount());
            assertNull(state.getPreviousTurnChanges());
        }

        GameState random = new GameState(new GameSetup().setDifficulty(GameDifficulty.EASY).setRandomBoardLayout(true));
        for (int tile = 0; tile < 6; tile++) {
            // A random layout keeps the tile numbers in order and one city per tile. The
            // assertions after the loop check that tiles 1 and 6 keep the fixed layout's regions.
            assertEquals(tile + 1, random.getGameTiles()[tile].getNumber());
            assertEquals(1, Arrays.stream(random.getGameTiles()[tile].getRegions()).filter(r -> r == RegionType.CITY).count());
        }
        assertArrayEquals(easy.getGameTiles()[0].getRegions(), random.getGameTiles()[0].getRegions());
        assertArrayEquals(easy.getGameTiles()[5].getRegions(), random.getGameTiles()[5].getRegions());
    }

    @Test
    public void moveTakesTwoTouchesAndCostsAPointWithSeveralCities() {
        for (boolean twoCities : new boolean[]{false, true}) {
            GameState state = newGame(GameDifficulty.EASY);
            put(state, 1, FIELD, 4);
            if (twoCities) {
                // A second city die, on tile 2, is what makes the moved die lose a point.
                put(state, 2, CITY, 3);
            }
            touch(state, 1, CITY);
            state.moveButtonClicked();
            assertTrue(state.getAvailableRegionsForAction().contains(at(state, 1, FIELD)));
            // The first touch after the move button picks the die to move. The step becomes
            // CITY_MOVE2, and only tile 1's forest is offered as the target.
            touch(state, 1, FIELD);
            assertEquals(GameStateStepEnum.CITY_MOVE2, state.getCurrentStep());
            assertEquals(Arrays.asList(at(state, 1, FOREST)), state.getAvailableRegionsForAction());
            touch(state, 1, FOREST);
            assertNull(value(state, 1, FIELD));
            // With two cities the field die of 4 arrives as 3; with one city it arrives as 4.
            // Either way, the city die that started the action drops from 6 to 5.
            assertEquals(twoCities ? 3 : 4, (int) value(state, 1, FOREST));
            assertEquals(5, (int) value(state, 1, CITY));
            // After a move the lord of cubes still has to act, so the step waits at LOC_CONFIRM
            // and one move is counted in the temp statistics.
            assertEquals(GameStateStepEnum.LOC_CONFIRM, state.getCurrentStep());
            assertEquals(1, state.tempGameStatistics.getTotalUsedMove());
        }
    }

    @Test
    public void fieldRaisesTheDiceOutsideFieldsUpToSix() {
        GameState state = newGame(GameDifficulty.EASY);
        put(state, 1, FIELD, 3);
        put(state, 2, FIELD, 4);
        put(state, 2, SEA, 2);
        touch(state, 1, FIELD);
        state.confirmButtonClicked();
        // The field die pays a point, going from 3 to 2. Tile 2's index-3 die, its forest, rises
        // from 2 to 3, while its field die stays at 4 and tile 1's city stays at 6.
        assertEquals(2, (int) value(state, 1, FIELD));
        assertEquals(4, (int) value(state, 2, FIELD));
        assertEquals(3, (int) value(state, 2, SEA));
        assertEquals(6, (int) value(state, 1, CITY));
        assertEquals(GameStateStepEnum.LOC_CONFIRM, state.getCurrentStep());
    }

    @Test
    public void forestPaysRollsAndActsOnEachBand() throws Exception {
        // face, the forest die after the roll is resolved, the step, the cubes left
        int[][] bands = {{1, 2, 0, 5}, {3, 3, 0, 5}, {4, 3, 1, 6}, {6, 3, 2, 6}};
        // Indexed by band[2]: 0 for LOC_CONFIRM, 1 for FOREST_PICK, 2 for FOREST_PICK_NEWTURN.
        GameStateStepEnum[] steps = {GameStateStepEnum.LOC_CONFIRM, GameStateStepEnum.FOREST_PICK, GameStateStepEnum.FOREST_PICK_NEWTURN};
        for (int[] band : bands) {
            GameState state = newGame(GameDifficulty.NORMAL);
            put(state, 1, FOREST, 4);
            touch(state, 1, FOREST);
            nextFace(GameState.class, band[0]);
            // Normal is used because it starts with a cube on tile 6, which the forest needs. The
            // first confirm pays a point, 4 to 3, before the attack is resolved.
            state.confirmButtonClicked();
            assertEquals(GameStateStepEnum.FOREST_ATTACK, state.getCurrentStep());
            assertEquals(3, (int) value(state, 1, FOREST));
            state.confirmButtonClicked();
            // Face 1 costs one more point (3 to 2). Faces 3, 4 and 6 leave the die at 3.
            assertEquals(band[1], (int) value(state, 1, FOREST));
            assertEquals(steps[band[2]], state.getCurrentStep());
            // Faces 4 and 6 let a cube be taken back. Four regions are offered, and touching tile
            // 6 region 0 removes its cube, raising the count from 5 to 6. Face 4 then goes on to
            // LOC_CONFIRM, while face 6 ends at PLAYER_TURN.
            if (band[2] > 0) {
                assertEquals(4, state.getAvailableRegionsForAction().size());
                touch(state, 6, 0);
                assertFalse(state.getGameTiles()[5].hasCube());
                assertEquals(band[2] == 1 ? GameStateStepEnum.LOC_CONFIRM : GameStateStepEnum.PLAYER_TURN, state.getCurrentStep());
            }
            assertEquals(band[3], state.getAvailableCubeCount());
        }
    }

    @Test
    public void aForestNeedsACubeOnTheBoard() {
        GameState state = newGame(GameDifficulty.EASY);
        put(state, 1, FOREST, 4);
        touch(state, 1, FOREST);
        // Easy has no cube on the board, so the touch is ignored: the step stays PLAYER_TURN and
        // nothing is selected.
        assertEquals(GameStateStepEnum.PLAYER_TURN, state.getCurrentStep());
        assertNull(state.getSelectedRegion());
    }

    @Test
    public void aSeaDiePaysForARerollAndCancelGoesBack() throws Exception {
        GameState state = newGame(GameDifficulty.NORMAL);
        put(state, 1, FOREST, 4);
        put(state, 1, SEA, 3);
        put(state, 2, SEA, 2);
        touch(state, 1, FOREST);
        nextFace(GameState.class, 2);
        // A roll of 2 leaves the attack waiting for a confirm or a reroll.
        state.confirmButtonClicked();

        state.rerollButtonClicked();
        assertEquals(GameStateStepEnum.FOREST_REROLL, state.getCurrentStep());
        // Cancel returns to FOREST_ATTACK and offers no regions.
        state.cancelButtonClicked();
        assertEquals(GameStateStepEnum.FOREST_ATTACK, state.getCurrentStep());
        assertTrue(state.getAvailableRegionsForAction().isEmpty());

        state.rerollButtonClicked();
        nextFace(GameState.class, 5);
        // Touching a sea die pays for the reroll. The die drops from 3 to 2, the roll shows the
        // seeded 5, the attack continues and one sea use is counted.
        touch(state, 1, SEA);
        assertEquals(2, (int) value(state, 1, SEA));
        assertEquals(5, state.getLastRoll());
        assertEquals(GameStateStepEnum.FOREST_ATTACK, state.getCurrentStep());
        assertEquals(1, state.tempGameStatistics.getTotalUsedSea());
    }

    @Test
    public void seaRerollsAnotherDieAndSkipsTheLordOfCubes() throws Exception {
        GameState state = newGame(GameDifficulty.EASY);
        put(state, 1, SEA, 3);
        touch(state, 1, SEA);
        // Only tile 1's city is offered as the die to reroll.
        assertEquals(Arrays.asList(at(state, 1, CITY)), state.getAvailableRegionsForAction());
        // This reroll draws from GameTile's Random, not GameState's.
        nextFace(GameTile.class, 2);
        touch(state, 1, CITY);
        assertEquals(2, (int) value(state, 1, SEA));
        assertEquals(2, (int) value(state, 1, CITY));
        // After the sea action the turn ends at PLAYER_TURN with all six cubes still available, so
        // the lord of cubes did not roll.
        assertEquals(GameStateStepEnum.PLAYER_TURN, state.getCurrentStep());
        assertEquals(6, state.getAvailableCubeCount());
    }

    @Test
    public void theLordOfCubesPlacesACubeOrHitsTheTilesDice() throws Exception {
        GameState empty = newGame(GameDifficulty.EASY);
        deployAndRoll(empty, 3);
        // On easy, where no cube is on the board, a roll of 3 puts a cube on tile 3 and leaves
        // five.
        empty.confirmButtonClicked();
        assertTrue(empty.getGameTiles()[2].hasCube());
        assertEquals(5, empty.getAvailableCubeCount());
        assertEquals(GameStateStepEnum.PLAYER_TURN, empty.getCurrentStep());

        GameState withDice = newGame(GameDifficulty.NORMAL);
        put(withDice, 6, 0, 2);
        put(withDice, 6, 2, 1);
        // On normal, tile 6 already holds a cube, so a 6 hits its dice instead: the 2 drops to 1
        // and the 1 leaves the board.
        deployAndRoll(withDice, 6);
        withDice.confirmButtonClicked();
        assertEquals(1, (int) value(withDice, 6, 0));
        assertNull(value(withDice, 6, 2));
        assertEquals(5, withDice.getAvailableDiceCount());
        assertEquals(GameStateStepEnum.PLAYER_TURN, withDice.getCurrentStep());

        GameState noDice = newGame(GameDifficulty.NORMAL);
        put(noDice, 2, CITY, 4);
        deployAndRoll(noDice, 6);
        noDice.confirmButtonClicked();
        // When tile 6 has no dice, the hit becomes a choice among the cities holding dice: tile
        // 1's, then tile 2's. The chosen city loses a point, 4 to 3.
        assertEquals(GameStateStepEnum.LOC_PICK, noDice.getCurrentStep());
        assertEquals(Arrays.asList(at(noDice, 1, CITY), at(noDice, 2, CITY)), noDice.getAvailableRegionsForAction());
        touch(noDice, 2, CITY);
        assertEquals(3, (int) value(noDice, 2, CITY));
        assertEquals(GameStateStepEnum.PLAYER_TURN, noDice.getCurrentStep());
    }

    @Test
    public void quickPlaySkipsTheOnlyChoice() throws Exception {
        MyPrefs.setQuickPlayEnabled(true);
        GameState forest = newGame(GameDifficulty.NORMAL);
        put(forest, 1, FOREST, 4);
        touch(forest, 1, FOREST);
        // Seeds the forest's roll of 4 and then the lord's roll of 2.
        nextFace(GameState.class, 4, 2);
        forest.confirmButtonClicked();
        // Tile 6 holds the only cube, so quick play takes it without a touch and moves on to
        // LOC_CONFIRM.
        forest.confirmButtonClicked();
        assertFalse(forest.getGameTiles()[5].hasCube());
        assertEquals(GameStateStepEnum.LOC_CONFIRM, forest.getCurrentStep());
        // The taken cube is part of the turn, so undo puts it back.
        forest.confirmButtonClicked();
        // The lord's roll of 2 puts a cube on tile 2.
        assertTrue(forest.getGameTiles()[1].hasCube());
        forest.undoTurn();
        // Undo also lifts the lord's cube off tile 2, so the count is back at the starting 5.
        assertTrue(forest.getGameTiles()[5].hasCube());
        assertFalse(forest.getGameTiles()[1].hasCube());
        assertEquals(5, forest.getAvailableCubeCount());

        GameState sea = newGame(GameDifficulty.NORMAL);
        deployAndRoll(sea, 2);
        nextFace(GameState.class, 6);
        // Quick play pays with the only sea die, which drops to 4, and turns the lord's 2 into the
        // seeded 6.
        sea.rerollButtonClicked();
        assertEquals(4, (int) value(sea, 1, SEA));
        assertEquals(6, sea.getLastRoll());
        assertEquals(GameStateStepEnum.LOC_CONFIRM, sea.getCurrentStep());

        sea.confirmButtonClicked();
        // The 6 finds no dice on tile 6. Tile 1's city is the only one holding a die, so quick
        // play lowers it to 4 without a pick.
        assertEquals(4, (int) value(sea, 1, CITY));
        assertEquals(GameStateStepEnum.PLAYER_TURN, sea.getCurrentStep());

        // A sea die of 1 that pays for the lord's reroll leaves the board within his turn.
        GameState paid = newGame(GameDifficulty.NORMAL);
        put(paid, 1, SEA, 1);
        List<Integer> before = board(paid);
        touch(paid, 1, CITY);
        paid.deployButtonClicked();
        // Seeds the lord's roll of 2, then the reroll's 6.
        nextFace(GameState.class, 2, 6);
        touch(paid, 1, FIELD);
        paid.rerollButtonClicked();
        // Paying with a sea die of 1 takes that die off the board.
        assertNull(value(paid, 1, SEA));
        assertEquals(GameStateStepEnum.LOC_CONFIRM, paid.getCurrentStep());
        confirmAndUndo(paid, before);
    }

    @Test
    public void noFaceIsRolledThreeTimesRunning() throws Exception {
        Field field = GameState.class.getDeclaredField("random");
        field.setAccessible(true);
        long seed = 0;
        // Finds the first seed whose next two draws are both face 1.
        while (true) {
            Random random = new Random(seed);
            if (random.nextInt(6) == 0 && random.nextInt(6) == 0) {
                break;
            }
            seed++;
        }
        GameState state = newGame(GameDifficulty.EASY);
        touch(state, 1, CITY);
        state.deployButtonClicked();
        ((Random) field.get(null)).setSeed(seed);
        touch(state, 1, SEA);
        assertEquals(1, state.getLastRoll());
        state.confirmButtonClicked();
        touch(state, 1, CITY);
        state.deployButtonClicked();
        // The seed's second draw is also face 1, yet the roll shown here must not be 1.
        touch(state, 1, FIELD);
        assertNotEquals(1, state.getLastRoll());
    }

    @Test
    public void theGameIsLostWithoutCubesOrCityDiceAndWonOnTileSix() throws Exception {
        GameState noCubes = newGame(GameDifficulty.EASY);
        put(noCubes, 1, FIELD, 6);
        // Each round seeds a different face, so the lord of cubes lands on each of the six tiles
        // once and all six cubes are used. The earlier test shows face 3 landing on tile 3.
        for (int face = 1; face <= 6; face++) {
            touch(noCubes, 1, FIELD);
            nextFace(GameState.class, face);
            noCubes.confirmButtonClicked();
            noCubes.confirmButtonClicked();
        }
        assertEquals(0, noCubes.getAvailableCubeCount());
        assertEquals(GameStateStepEnum.GAME_LOSE, noCubes.getCurrentStep());
        assertTrue(noCubes.isGameEnd());

        GameState noCity = newGame(GameDifficulty.EASY);
        // Tile 1's city die is set to 1, so the move's one-point cost removes it and leaves no
        // city die on the board.
        noCity.getGameTiles()[0].getPlacedDice()[CITY].setValue(1);
        put(noCity, 1, FIELD, 2);
        touch(noCity, 1, CITY);
        noCity.moveButtonClicked();
        touch(noCity, 1, FIELD);
        touch(noCity, 1, FOREST);
        assertEquals(GameStateStepEnum.GAME_LOSE, noCity.getCurrentStep());
        assertEquals(0, noCity.getGameEndScore());

        GameState won = newGame(GameDifficulty.EASY);
        put(won, 1, FIELD, 3);
        // Tile 6 region 1 is its city. The field raises it from 2 to 3 while tile 1's city stays
        // at 6, and the game is won with a score of 6 × 3.
        put(won, 6, 1, 2);
        touch(won, 1, FIELD);
        won.confirmButtonClicked();
        assertEquals(GameStateStepEnum.GAME_WIN, won.getCurrentStep());
        assertTrue(won.isGameEnd());
        // two city dice, 6 and 3
        assertEquals(18, won.getGameEndScore());
    }

    /** The die in each region, tile by tile, then the dice in the pool and the cubes left. */
    private static List<Integer> board(GameState state) {
        // Regions are read tile by tile, so indexes 0 to 23 hold the dice and indexes 24 and 25
        // hold the pool and cube counts.
        List<Integer> board = new ArrayList<>();
        for (int tile = 1; tile <= 6; tile++) {
            for (int region = 0; region < 4; region++) {
                board.add(value(state, tile, region));
            }
        }
        board.add(state.getAvailableDiceCount());
        board.add(state.getAvailableCubeCount());
        return board;
    }

    private static long diceCount(List<Integer> board) {
        // Dice on the board plus the pool: the total the assertions expect to stay the same
        // through a turn.
        return board.subList(0, 24).stream().filter(Objects::nonNull).count() + board.get(24);
    }

    /** Lets the lord of cubes act, then undoes the turn, once. */
    private static void confirmAndUndo(GameState state, List<Integer> before) {
        state.confirmButtonClicked();
        // The lord of cubes ends the turn, so the step is back at PLAYER_TURN.
        assertEquals(GameStateStepEnum.PLAYER_TURN, state.getCurrentStep());
        assertEquals(diceCount(before), diceCount(board(state)));
        state.undoTurn();
        // Undo must restore every region, the pool and the cubes, reset the turn count and leave
        // no earlier turn to undo.
        assertEquals(before, board(state));
        assertEquals(0, state.getTurnsPlayed());
        assertNull(state.getPreviousTurnChanges());
    }

    @Test
    public void undoGivesBackTheBoardAndThePoolOfBeforeTheTurn() throws Exception {
        // With two cities a moved field die of 1 leaves the board; the forest shows it while
        // the event is sent, and not after.
        GameState moved = newGame(GameDifficulty.EASY);
        put(moved, 1, FIELD, 1);
        put(moved, 2, CITY, 3);
        List<Integer> before = board(moved);
        List<Integer> shownInForest = new ArrayList<>();
        // The observer on tile 1 records the forest die at the moment the removal event arrives.
        moved.getGameTiles()[0].addObserver(new ManagedObserver() {
            @Override
            public void registerObservers() {
            }

            @Override
            public void deleteObservers() {
            }

            @Override
            public void update(GameStateChangeProducer producer, Object event) {
                // Only the die-removed-after-move event is recorded; all other events are ignored.
                if (ObservableEvent.isDieRemovedAfterMove((ObservableEvent) event)) {
                    shownInForest.add(value(moved, 1, FOREST));
                }
            }
        });
        touch(moved, 1, CITY);
        moved.moveButtonClicked();
        touch(moved, 1, FIELD);
        touch(moved, 1, FOREST);
        // Exactly one removal event arrived.
        assertEquals(Arrays.asList(1), shownInForest);
        assertNull(value(moved, 1, FOREST));
        assertEquals(diceCount(before), diceCount(board(moved)));
        confirmAndUndo(moved, before);

        // A forest die of 1 pays for the attack and leaves the board.
        GameState attacked = newGame(GameDifficulty.NORMAL);
        put(attacked, 1, FOREST, 1);
        before = board(attacked);
        touch(attacked, 1, FOREST);
        // Seeds the attack roll of 2, then the lord's roll of 3.
        nextFace(GameState.class, 2, 3);
        attacked.confirmButtonClicked();
        attacked.confirmButtonClicked();
        assertNull(value(attacked, 1, FOREST));
        confirmAndUndo(attacked, before);

        // The lord of cubes hits tile 6: its field die of 1 leaves the board before its forest
        // die loses a point, and its other two regions are empty.
        GameState hit = newGame(GameDifficulty.NORMAL);
        put(hit, 6, 0, 1);
        // Region 0 is tile 6's field and region 2 its forest.
        put(hit, 6, 2, 3);
        before = board(hit);
        // The lord's 6 hits tile 6 because normal starts with a cube there.
        deployAndRoll(hit, 6);
        confirmAndUndo(hit, before);
    }
}
