/*
 * Plays one game session through GameScreen on a single shared HeadlessGame, so each test starts
 * from the board, screen and statistics the previous one left. The tests must therefore run in
 * name order from a_ to g_. They cover a first turn and its undo, round trips through the menus, a
 * forced win and a forced loss, a save on pause, and the tutorial hints. The helpers read the live
 * GameState from the current GameScreen and find actors by their index in the stage's drawing
 * order. Some steps are driven by clicks on actors; others call GameState methods directly on the
 * application thread to set up a known board.
 */
package org.fenbelia.studios.land6.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Arrays;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.model.Die;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.GameTilePosition;
import org.fenbelia.studios.land6.scene2d.TutorialOverlayActor;
import org.fenbelia.studios.land6.scene2d.actor.ActionButtonsGroup;
import org.fenbelia.studios.land6.scene2d.actor.GameEndActor;
import org.fenbelia.studios.land6.scene2d.actor.GameTileCenterActor;
import org.fenbelia.studios.land6.scene2d.actor.GameTileCenterGradientActor;
import org.fenbelia.studios.land6.scene2d.actor.IngameMenuActor;
import org.fenbelia.studios.land6.scene2d.actor.RegionActor;
import org.fenbelia.studios.land6.scene2d.actor.StatusInfoLabel;
import org.fenbelia.studios.land6.scene2d.actor.UndoGameBoardButton;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Games played through GameScreen on the headless backend, by clicks and by the calls its actors
 * make. Tile 1's regions are field, forest, city and sea; the game starts on easy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScreenTest {

    /**
     * Created once in start and never reset, which is why the order of the tests matters.
     */
    private static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = HeadlessGame.start();
        // With the tutorial off, no overlay appears until g_ turns it back on.
        g.run(() -> MyPrefs.setTutorialEnabled(false));
    }

    private static GameState state() {
        // This is read again on each call, because resuming a game or playing again puts a new
        // GameState on the screen (see c_ and e_).
        return ((GameScreen) g.screen()).gameState;
    }

    private static RegionActor region(int tile, int region) throws Exception {
        // RegionActors are counted in drawing order, four per tile, with tile and region both
        // zero-based. For example, tile 0 region 2 is index 2, and tile 5 region 1 is index 21.
        return g.find(RegionActor.class, 4 * tile + region);
    }

    /** A touch on the region's art; the region actor itself has no size. */
    private static void click(RegionActor regionActor) throws Exception {
        g.click(regionActor.getChild(1));
    }

    /** The atlas region of the die shown on the region, or null. */
    private static String shownDie(RegionActor regionActor) throws Exception {
        // A die image exists only as the fourth child (index 3). With fewer children, null means
        // no die is shown. The result is the atlas region name, such as dside6.
        return g.call(() -> regionActor.getChildren().size < 4 ? null : ((AtlasRegion) ((TextureRegionDrawable)
                ((Image) regionActor.getChild(3)).getDrawable()).getRegion()).name);
    }

    private static void clickActionButton(int index) throws Exception {
        // The index picks a child of the first ActionButtonsGroup. In a_, button 0 follows
        // selecting the city die, and button 5 answers the LOC_CONFIRM step.
        g.click(g.find(ActionButtonsGroup.class, 0).getChild(index));
    }

    private static String status() throws Exception {
        StatusInfoLabel label = g.find(StatusInfoLabel.class, 0);
        // The label's text is read on the application thread through call, like every other access
        // to the stage.
        return g.call(() -> label.getText().toString());
    }

    @Test
    public void a_aNewGameShowsTheBoardAndATurnChangesIt() throws Exception {
        // Goes from the main menu through setup with its default choices.
        g.clickText("MainMenuScreen.newGameButton");
        g.clickText("GameSetupScreen.startButton");
        // Region 2 of tile 1 is the city, which starts with a die showing 6.
        assertEquals("dside6", shownDie(region(0, 2)));
        assertEquals(Assets.textsBundle.get("GameScreen.StatusInfoLabel.PLAYER_TURN"), status());

        // Selects the city die and presses the first action button. The target is then taken from
        // getAvailableRegionsForAction, so the test does not depend on which regions happen to be
        // free.
        click(region(0, 2));
        clickActionButton(0);
        GameTilePosition target = g.call(() -> state().getAvailableRegionsForAction().get(0));
        click(region(target.getGameTile().getNumber() - 1, target.getRegionNumber()));
        // Gives the die animations time to finish before the shown dice are read.
        g.idle(800);
        assertEquals("dside6", shownDie(region(target.getGameTile().getNumber() - 1, target.getRegionNumber())));
        // The new die on the target shows 6 and the city die now shows 5; the available dice drop
        // from 5 (as b_ shows after the undo) to 4.
        assertEquals("dside5", shownDie(region(0, 2)));
        assertEquals(4, state().getAvailableDiceCount());
        assertEquals(GameStateStepEnum.LOC_CONFIRM, state().getCurrentStep());
        // The LOC_CONFIRM text is formatted with the last roll and an empty second argument, then
        // trimmed, so only its leading part is compared.
        assertTrue(status().startsWith(String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.LOC_CONFIRM.1"), state().getLastRoll(), "").trim()));

        // The lord of cubes puts his first cube on the rolled tile.
        clickActionButton(5);
        // Confirming spends one of the six cubes, leaving 5. The cube goes on the tile whose
        // number equals the last roll, which is array index roll minus 1.
        assertEquals(5, state().getAvailableCubeCount());
        assertTrue(state().getGameTiles()[state().getLastRoll() - 1].hasCube());
        assertEquals(Assets.textsBundle.get("GameScreen.StatusInfoLabel.PLAYER_TURN"), status());
    }

    @Test
    public void b_undoTakesTheLastTurnBackAfterConfirmation() throws Exception {
        // Undo asks first; only the yes answer takes the turn back.
        g.click(g.find(UndoGameBoardButton.class, 0));
        g.clickText("GameScreen.UndoConfirm.yes");
        g.idle(800);
        // The board is back to the start: five dice, six cubes, and the 6 on tile 1's city.
        assertEquals(5, state().getAvailableDiceCount());
        assertEquals(6, state().getAvailableCubeCount());
        assertEquals(6, state().getGameTiles()[0].getPlacedDice()[2].getValue());
        // Counts the non-null placed dice over all six tiles; the city die must be the only one
        // left.
        assertEquals(1, Arrays.stream(state().getGameTiles()).mapToLong(t -> Arrays.stream(t.getPlacedDice()).filter(d -> d != null).count()).sum());
        assertEquals("dside6", shownDie(region(0, 2)));
        // With nothing left to undo, the button no longer takes touches.
        assertFalse(g.find(UndoGameBoardButton.class, 0).isTouchable());

        // A turn undone while its new die and the lord's cube still fly in leaves neither shown.
        g.run(() -> {
            // Every call here runs in one runnable, so undoTurn happens in the same frame as the
            // deploy and confirm whose animations it must cancel. Region 3 of tile 1 is the sea.
            GameTile[] tiles = state().getGameTiles();
            state().regionTouched(new GameTilePosition(tiles[0], 2));
            state().deployButtonClicked();
            state().regionTouched(new GameTilePosition(tiles[0], 3));
            state().confirmButtonClicked();
            state().undoTurn();
        });
        g.idle(800);
        // After the animations have had time to run, the sea region still shows no die.
        assertNull(shownDie(region(0, 3)));
        // The rolled tile's center image is back on the tile-cube-w region, and its gradient child
        // stays hidden.
        Image center = (Image) g.find(GameTileCenterActor.class, state().getLastRoll() - 1).getChild(0);
        assertEquals("tile-cube-w", g.call(() -> ((AtlasRegion) ((TextureRegionDrawable) center.getDrawable()).getRegion()).name));
        assertFalse(g.find(GameTileCenterGradientActor.class, state().getLastRoll() - 1).getChild(0).isVisible());
    }

    @Test
    public void c_theIngameMenuLeavesAndComesBackToTheSameGame() throws Exception {
        // Kept so the state the resumed screen loads can be compared with it field by field.
        GameState gameState = state();
        g.key(Input.Keys.BACK);
        assertTrue(g.find(IngameMenuActor.class, 0).isVisible());
        g.clickText("GameScreen.IngameMenuActor.resume");
        // Gives the menu time to hide before its visibility is checked.
        g.idle(400);
        assertFalse(g.find(IngameMenuActor.class, 0).isVisible());

        g.key(Input.Keys.BACK);
        // Going to the main menu and resuming builds a new GameState (assertNotSame). It must
        // match the old one in step, counts, regions and cubes.
        g.clickText("GameScreen.IngameMenuActor.mainmenu");
        assertTrue(g.screen() instanceof MainMenuScreen);
        g.clickText("MainMenuScreen.resumeButton");
        GameState resumed = state();
        assertNotSame(gameState, resumed);
        assertEquals(gameState.getCurrentStep(), resumed.getCurrentStep());
        assertEquals(gameState.getAvailableCubeCount(), resumed.getAvailableCubeCount());
        assertEquals(gameState.getAvailableDiceCount(), resumed.getAvailableDiceCount());
        // Six tiles, at indices 0 to 5.
        for (int tile = 0; tile < 6; tile++) {
            assertArrayEquals(gameState.getGameTiles()[tile].getRegions(), resumed.getGameTiles()[tile].getRegions());
            assertEquals(gameState.getGameTiles()[tile].hasCube(), resumed.getGameTiles()[tile].hasCube());
        }
        assertEquals("dside6", shownDie(region(0, 2)));

        // Back from rules and settings to the same game; the win below is counted once.
        for (String button : new String[]{"rules", "settings"}) {
            // Each trip leaves GameScreen and BACK returns to it. assertSame shows the very same
            // GameState is kept, unlike the main-menu round trip above.
            g.key(Input.Keys.BACK);
            g.clickText("GameScreen.IngameMenuActor." + button);
            assertFalse(g.screen() instanceof GameScreen);
            g.key(Input.Keys.BACK);
            assertSame(resumed, state());
        }
    }

    @Test
    public void d_aWinShowsTheScoreAndGoesToPlayGamesWhenSignedIn() throws Exception {
        // Signed in, so the result goes to the resolver and no unsigned game is counted; e_ checks
        // the signed-out case.
        g.resolver.signedIn = true;
        // A die of 3 on the goal city; the sea die then rerolls tile 1's city die.
        g.run(() -> {
            GameTile[] tiles = state().getGameTiles();
            tiles[5].placeDie(1, new Die(3));
            tiles[0].placeDie(3, new Die(2));
            state().regionTouched(new GameTilePosition(tiles[0], 3));
            state().regionTouched(new GameTilePosition(tiles[0], 2));
        });
        // The score is twice the goal die of 3 plus the rerolled city die, which is read back from
        // the tile because the test does not set it. For example, a reroll of 4 gives 2 * (3 + 4)
        // = 14.
        int score = 2 * (3 + state().getGameTiles()[0].getPlacedDice()[2].getValue());
        assertEquals(GameStateStepEnum.GAME_WIN, state().getCurrentStep());
        assertEquals(score, state().getGameEndScore());
        // The end actor arrives after the ending plays out, so waitFor polls for it instead of
        // asserting at once.
        g.waitFor(() -> !HeadlessGame.findAll(g.stage().getRoot(), GameEndActor.class).isEmpty());
        // The score line is the win.sub text formatted with the win.1 text and the score, and it
        // must be on stage as a visible label.
        String scoreText = String.format(Assets.textsBundle.get("GameScreen.GameEndActor.win.sub"),
                Assets.textsBundle.get("GameScreen.GameEndActor.win.1"), score);
        assertNotNull(g.call(() -> HeadlessGame.findText(g.stage().getRoot(), scoreText)));

        // Index 0 of the statistics arrays is where this easy game is counted: one game played,
        // one won, the best score equal to this score, and a streak of 1.
        GameStatistics statistics = MyPrefs.getGameStatistics();
        assertEquals(1, statistics.getPlayed()[0]);
        assertEquals(1, statistics.getWins()[0]);
        assertEquals(score, statistics.getMaxScore()[0]);
        assertEquals(1, statistics.getWinsInRow());
        // The one use of the sea is the reroll made above.
        assertEquals(1, statistics.getTotalUsedSea()[0]);
        // calls is a list, so the score submission and the three achievement increments must come
        // in exactly this order with nothing extra.
        assertEquals(Arrays.asList("submitScore LEADERBOARD_ID_PLACEHOLDER_1 " + score,
                "increment ACHIEVEMENT_ID_PLACEHOLDER_1 1", "increment ACHIEVEMENT_ID_PLACEHOLDER_2 1",
                "increment ACHIEVEMENT_ID_PLACEHOLDER_3 1"), g.resolver.calls);
        // No unsigned game is kept, the save of the finished game is gone, and the statistics are
        // already in the preferences file as a fresh read sees it.
        assertEquals(0, statistics.getGamesPlayedUnsigned());
        assertFalse(MyPrefs.existsSavedGame());
        assertTrue(g.storedPreferences().contains(MyPrefs.GAME_STATISTICS));

        g.clickText("GameScreen.RateAppActor.rate");
        // The rate click becomes the fifth call, at index 4. Removing it leaves the four calls
        // that e_ expects to find unchanged.
        assertEquals("launchMarket", g.resolver.calls.remove(4));
        assertFalse(MyPrefs.isRateButtonEnabled());
    }

    @Test
    public void e_playAgainThenALossIsKeptForALaterUpload() throws Exception {
        GameState won = state();
        // Signed out, so this game's result must be kept rather than sent.
        g.resolver.signedIn = false;
        g.clickText("GameScreen.GameEndActor.playAgainButton");
        // Play again puts a new GameState on the screen, starting at PLAYER_TURN.
        assertNotSame(won, state());
        assertEquals(GameStateStepEnum.PLAYER_TURN, state().getCurrentStep());

        // The only city die, at 1, pays for moving the field die to the forest.
        g.run(() -> {
            GameTile[] tiles = state().getGameTiles();
            // The city die is forced to 1 and a 2 is put on the field. The city is then selected,
            // move is pressed, and the field die goes from region 0 to the forest, region 1.
            tiles[0].getPlacedDice()[2].setValue(1);
            tiles[0].placeDie(0, new Die(2));
            state().regionTouched(new GameTilePosition(tiles[0], 2));
            state().moveButtonClicked();
            state().regionTouched(new GameTilePosition(tiles[0], 0));
            state().regionTouched(new GameTilePosition(tiles[0], 1));
        });
        // That move alone ends the game in GAME_LOSE, all inside the one runnable above.
        assertEquals(GameStateStepEnum.GAME_LOSE, state().getCurrentStep());
        g.waitFor(() -> !HeadlessGame.findAll(g.stage().getRoot(), GameEndActor.class).isEmpty());

        GameStatistics statistics = MyPrefs.getGameStatistics();
        // Two games played with one win, so the streak falls back to 0. The loss is counted as one
        // unsigned game whose unsigned best score stays 0.
        assertEquals(2, statistics.getPlayed()[0]);
        assertEquals(1, statistics.getWins()[0]);
        assertEquals(0, statistics.getWinsInRow());
        assertEquals(1, statistics.getGamesPlayedUnsigned());
        assertEquals(0, statistics.getMaxScoreUnsigned()[0]);
        // Still the four calls left after d_, so nothing was sent while signed out.
        assertEquals(4, g.resolver.calls.size());
    }

    @Test
    public void f_aPauseSavesTheGame() throws Exception {
        // Starts another game from the lose screen; right after play again there is no save.
        g.clickText("GameScreen.GameEndActor.playAgainButton");
        assertFalse(MyPrefs.existsSavedGame());
        // pause runs on the application thread through the game, and by the time run returns the
        // save exists.
        g.run(() -> g.game.pause());
        assertTrue(MyPrefs.existsSavedGame());
    }

    @Test
    public void g_theTutorialShowsEachHintOnce() throws Exception {
        // Turned on before the resume below, so the resumed screen shows hints.
        g.run(() -> MyPrefs.setTutorialEnabled(true));
        g.key(Input.Keys.BACK);
        g.clickText("GameScreen.IngameMenuActor.mainmenu");
        g.clickText("MainMenuScreen.resumeButton");
        // Exactly one overlay is on the stage, the first start hint.
        assertEquals(1, (int) g.call(() -> HeadlessGame.findAll(g.stage().getRoot(), TutorialOverlayActor.class).size()));
        g.clickText("tutorial.button.continue");
        g.idle(400);
        // Continue moves on from the first start hint to the second.
        assertEquals("tutorial.startGame2.title", tutorialTitleKey());

        g.clickText("tutorial.button.continue");
        g.idle(400);
        // A screen left for the rules must not take the hint away from the one that follows.
        g.key(Input.Keys.BACK);
        // Opens the rules from the in-game menu, and BACK comes straight back to the game.
        g.clickText("GameScreen.IngameMenuActor.rules");
        g.key(Input.Keys.BACK);
        click(region(0, 2));
        // Touching the city then shows the city hint, even after the rules screen was opened and
        // closed in between.
        assertEquals("tutorial.cityRegion.title", tutorialTitleKey());
        g.clickText("tutorial.button.continue");
        g.idle(400);
        // Two more touches on the city show no hint, because the city hint has already been shown
        // once.
        click(region(0, 2));
        click(region(0, 2));
        assertNull(tutorialTitleKey());

        click(region(0, 2));
        clickActionButton(0);
        // Selecting the city and pressing the first action button brings up the deploy hint.
        assertEquals("tutorial.cityRegion.deploy.title", tutorialTitleKey());
        g.clickText("tutorial.button.skip");
        // Skip turns the tutorial off in the preferences, not just for this screen.
        assertFalse(MyPrefs.isTutorialEnabled());
    }

    /** The title key of the tutorial overlay on the stage, or null. */
    private static String tutorialTitleKey() throws Exception {
        // Tries the four keys in a fixed order and returns the first whose text appears on any
        // overlay. Text from any other hint gives null.
        return g.call(() -> {
            for (String key : new String[]{"tutorial.startGame.title", "tutorial.startGame2.title", "tutorial.cityRegion.title",
                    "tutorial.cityRegion.deploy.title"}) {
                for (Group overlay : HeadlessGame.findAll(g.stage().getRoot(), TutorialOverlayActor.class)) {
                    if (HeadlessGame.findText(overlay, Assets.textsBundle.get(key)) != null) {
                        return key;
                    }
                }
            }
            return null;
        });
    }
}
