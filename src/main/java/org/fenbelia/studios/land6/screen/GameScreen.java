/*
 * Builds the board of one game from a GameState, either a new one made from a GameSetup or one
 * passed in, and listens to that state as an observer. The tiles and the dice and cube actors
 * share one group, the other widgets sit in mainStageGroup, and the in-game menu sits on the stage
 * above them. Observers are registered in the constructor and removed by changeScreen, which walks
 * the whole actor tree before switching screens. A step change either schedules the end of the
 * game once, after a short delay, or shows the tutorial hint for that step.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.fenbelia.studios.land6.model.GameTilePosition;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.fenbelia.studios.land6.scene2d.TutorialOverlayActor;
import org.fenbelia.studios.land6.scene2d.actor.ActionButtonsGroup;
import org.fenbelia.studios.land6.scene2d.actor.CubeInfoActor;
import org.fenbelia.studios.land6.scene2d.actor.DiceInfoActor;
import org.fenbelia.studios.land6.scene2d.actor.GameEndActor;
import org.fenbelia.studios.land6.scene2d.actor.GameTileActor;
import org.fenbelia.studios.land6.scene2d.actor.IngameMenuActor;
import org.fenbelia.studios.land6.scene2d.actor.LastRollInfoActor;
import org.fenbelia.studios.land6.scene2d.actor.StatusInfoLabel;
import org.fenbelia.studios.land6.scene2d.actor.UndoGameBoardButton;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

/**
 * <p>
 * The board of one game: six tiles with the dice tray and the cube supply, the last roll, the
 * status text, the action buttons, undo and the in-game menu.
 */
public class GameScreen extends AbstractScreen implements ManagedObserver {

	/**
	 * Seconds, here 0.6, between the step that ends the game and the end overlay.
	 */
	private static final float GAME_END_DELAY = 0.6f;

	public final GameState gameState;
	/**
	 * Indexed 0 to 5 in the order of gameState.getGameTiles(); getRegionPositionInTileGroup finds
	 * a tile here by its number minus one.
	 */
	private final GameTileActor[] tileActors = new GameTileActor[6];
	private final IngameMenuActor ingameMenuActor;
	/**
	 * Stops a second win or lose step from scheduling endGame again.
	 */
	private boolean gameEndShown;

	public GameScreen(final Land6Game game, final GameSetup gameSetup) {
		this(game, new GameState(gameSetup));
	}

	public GameScreen(final Land6Game game, final GameState gameState) {
		super(game);
		this.gameState = gameState;

		Group tileGroup = new Group();
		for (int i = 0; i < tileActors.length; i++) {
			// Each tile actor gets its index i along with the tile it shows.
			tileActors[i] = new GameTileActor(this, gameState, gameState.getGameTiles()[i], i);
			tileGroup.addActor(tileActors[i]);
		}
		// Dice and cubes fly in from these two spots, so they share the tiles' group.
		DiceInfoActor diceInfoActor = new DiceInfoActor(gameState);
		diceInfoActor.setPosition(ImageAssets.convert(35), ImageAssets.convert(7.5f));
		tileGroup.addActor(diceInfoActor);
		CubeInfoActor cubeInfoActor = new CubeInfoActor(gameState);
		cubeInfoActor.setPosition(ImageAssets.convert(615), ImageAssets.convert(317.5f));
		tileGroup.addActor(cubeInfoActor);
		mainStageGroup.addActor(tileGroup);

		LastRollInfoActor lastRollInfoActor = new LastRollInfoActor(gameState);
		lastRollInfoActor.setPosition(ImageAssets.convert(65), ImageAssets.convert(318));
		mainStageGroup.addActor(lastRollInfoActor);
		mainStageGroup.addActor(new StatusInfoLabel(gameState));

		ActionButtonsGroup actionButtonsGroup = new ActionButtonsGroup(gameState);
		actionButtonsGroup.setPosition(ImageAssets.convert(148), ImageAssets.convert(408));
		// The buttons observe the game themselves; changeScreen later finds them in the stage tree
		// and removes them again.
		actionButtonsGroup.registerObservers();
		mainStageGroup.addActor(actionButtonsGroup);

		UndoGameBoardButton undoButton = new UndoGameBoardButton(game, gameState, 712, 408, stage);
		undoButton.registerObservers();
		mainStageGroup.addActor(undoButton);

		// Sized to the whole stage and added to the stage itself only after every board actor, so
		// it draws over them.
		ingameMenuActor = new IngameMenuActor(this, stage.getWidth(), stage.getHeight());
		BackButtonAction menuAction = new BackButtonAction() {
			@Override
			public void action() {
				ingameMenuActor.show();
			}
		};
		// The back key opens the same menu as the menu button.
		stage.addListener(new BackButtonInputListener(menuAction));
		mainStageGroup.addActor(new ScalingImageButton("button-menu", -16, 422, 88, 60) {
			@Override
			protected void onClick() {
				SoundAssets.click();
				ingameMenuActor.show();
			}
		});
		stage.addActor(ingameMenuActor);

		// From here on this screen receives the state's events until changeScreen removes it.
		registerObservers();
		// The second start hint is shown only when the first is dismissed, through its continue
		// action.
		showTutorial("tutorial.startGame", new TutorialOverlayActor.ContinueAction() {
			@Override
			public void perform() {
				showTutorial("tutorial.startGame2", null);
			}
		});
	}

	/**
	 * Saves the game while it goes on; a finished game is not saved again.
	 */
	public void saveState() {
		// A finished game is left out, because endGame has already cleared the saved game.
		if (!gameState.isGameEnd()) {
			MyPrefs.saveGameState(gameState);
		}
	}

	/**
	 * Stops every actor of this screen, and the screen itself, observing the game, then shows the
	 * other screen.
	 */
	public void changeScreen(Screen screen) {
		// The actors first, then the screen; anything left registered would keep getting update
		// calls from the state after the screen is gone.
		deleteObservers(stage.getRoot());
		deleteObservers();
		game.setScreen(screen);
	}

	/**
	 * Depth first over the whole tree: a group that is itself an observer is released and then
	 * searched, so nested actors are reached too.
	 */
	private static void deleteObservers(Group group) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof ManagedObserver) {
				((ManagedObserver) actor).deleteObservers();
			}
			if (actor instanceof Group) {
				deleteObservers((Group) actor);
			}
		}
	}

	/**
	 * @return x and y of the region in the group that holds the tiles
	 */
	public float[] getRegionPositionInTileGroup(GameTilePosition position) {
		// Tile numbers start at 1, so tile 3 is tileActors[2].
		GameTileActor tileActor = tileActors[position.getGameTile().getNumber() - 1];
		// A tile's children are its background, its gradient, then regions 0 to 3.
		Actor regionActor = tileActor.getChild(2 + position.getRegionNumber());
		// The region's position is relative to its tile, so the tile's position is added: a tile
		// at (200, 100) with a region at (30, 40) gives (230, 140).
		return new float[]{tileActor.getX() + regionActor.getX(), tileActor.getY() + regionActor.getY()};
	}

	@Override
	public void pause() {
		// Saving on pause lets a game that is still running be restored later.
		saveState();
	}

	@Override
	public void registerObservers() {
		gameState.addObserver(this);
	}

	@Override
	public void deleteObservers() {
		gameState.deleteObserver(this);
	}

	@Override
	public void update(GameStateChangeProducer producer, Object event) {
		// Only step changes matter here; this cast expects every event to be an ObservableEvent.
		if (ObservableEvent.isCurrentStepChanged((ObservableEvent) event)) {
			GameStateStepEnum step = gameState.getCurrentStep();
			// A win or lose step goes to endGame only the first time; any later one is ignored.
			if ((step == GameStateStepEnum.GAME_WIN || step == GameStateStepEnum.GAME_LOSE) && !gameEndShown) {
				gameEndShown = true;
				final boolean win = step == GameStateStepEnum.GAME_WIN;
				// Shown once the last action has finished, counted and played its animation.
				stage.addAction(Actions.sequence(Actions.delay(GAME_END_DELAY), Actions.run(new Runnable() {
					@Override
					public void run() {
						endGame(win);
					}
				})));
			} else {
				// Steps without a hint map to null, which showTutorial skips.
				showTutorial(getTutorialKey(step), null);
			}
		}
	}

	/**
	 * Records the finished game once, in Play Games when signed in and otherwise in the statistics
	 * for a later upload, clears the saved game and shows the end overlay.
	 */
	private void endGame(boolean win) {
		GameSetup.GameDifficulty difficulty = gameState.gameSetup.getDifficulty();
		int score = gameState.getGameEndScore();
		GameStatistics gameStatistics = MyPrefs.getGameStatistics();
		// The result goes into the stored statistics first, then the figures the state gathered
		// during play are taken over from its temp statistics.
		gameStatistics.updateStats(difficulty, win, score);
		gameStatistics.copyFromTemp(gameState.tempGameStatistics);
		if (win) {
			// A win extends the run of wins and a loss resets it to zero.
			gameStatistics.increaseWinsInRow();
		} else {
			gameStatistics.resetWinsInRow();
		}
		if (game.actionResolver.isSignedInGPGS()) {
			if (win) {
				// Only wins go to a leaderboard, one per difficulty, numbered from 1 in enum
				// order: the first difficulty gets suffix 1.
				game.actionResolver.submitScoreGPGS("LEADERBOARD_ID_PLACEHOLDER_" + (difficulty.ordinal() + 1), score);
			}
			// Each of the achievements numbered 1 to 3 gets one step for every finished game, won
			// or lost.
			for (int i = 1; i <= 3; i++) {
				game.actionResolver.incrementAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER_" + i, 1);
			}
		} else {
			gameStatistics.setMaxScoreUnsigned(difficulty, score);
			gameStatistics.increaseGamesPlayedUnsigned();
		}
		MyPrefs.saveGameStatistics();
		// The statistics are saved before the saved game is cleared, so a finished game cannot be
		// resumed.
		MyPrefs.clearGameState();
		stage.addActor(new GameEndActor(game, gameState, stage.getWidth(), stage.getHeight()));
	}

	/**
	 * Shows the hint while the tutorial is on, each key once.
	 */
	private void showTutorial(String tutorialKey, TutorialOverlayActor.ContinueAction continueAction) {
		// The key is recorded before the overlay shows, so a hint never appears twice, however it
		// is dismissed.
		if (tutorialKey != null && MyPrefs.isTutorialEnabled() && !MyPrefs.wasTutorialKeyShown(tutorialKey)) {
			MyPrefs.addShownTutorialKey(tutorialKey);
			stage.addActor(new TutorialOverlayActor(tutorialKey, stage.getWidth(), stage.getHeight(), continueAction));
		}
	}

	private static String getTutorialKey(GameStateStepEnum step) {
		switch (step) {
			case CITY_SELECTED:
				return "tutorial.cityRegion";
			case CITY_DEPLOY:
				return "tutorial.cityRegion.deploy";
			case CITY_MOVE1:
				return "tutorial.cityRegion.move";
			case FIELD_SELECTED:
				return "tutorial.fieldRegion";
			case FOREST_SELECTED:
				return "tutorial.forestRegion";
			case FOREST_ATTACK:
				return "tutorial.forestRegion.attack";
			case FOREST_PICK:
			// Both pick steps share one key, so their hint shows only once between them.
			case FOREST_PICK_NEWTURN:
				return "tutorial.forestRegion.pick";
			case SEA_SELECTED:
				return "tutorial.seaRegion";
			case LOC_CONFIRM:
				return "tutorial.locTurn";
			default:
				return null;
		}
	}
}
