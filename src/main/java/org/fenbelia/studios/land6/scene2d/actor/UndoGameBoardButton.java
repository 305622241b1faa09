/*
 * A game-board button that undoes the player's previous turn and switches itself on or off as the
 * game moves between steps. Once registerObservers has attached it to the GameState, each
 * step-change event re-checks whether the button should be active. The first undo shows a
 * confirmation overlay on the stage, and later undos run at once. Either way, the button disables
 * itself after undoing.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.scene2d.GameBoardButton;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

/**
 * Button for undoing last turn when possible
 */
public class UndoGameBoardButton extends GameBoardButton implements ManagedObserver {
	private final Land6Game game;
	private final GameState gameState;
	private final Stage stage;

	public UndoGameBoardButton(final Land6Game game, final GameState gameState, final float x, final float y, final
	Stage stage) {
		super("button-undo-on", "button-undo-off", x, y);
		this.game = game;
		this.gameState = gameState;
		this.stage = stage;
		// No step-change event has arrived yet, so the starting state is worked out from the
		// current step.
		updateEnabledState();
	}

	@Override
	protected void onClick() {
		UndoTurnInfoActor.UndoTurnCallback callback = new UndoTurnInfoActor.UndoTurnCallback() {
			@Override
			public void onYesButton() {
				gameState.undoTurn();
				// Disabling here stops a second undo of the same turn; the button comes back only
				// when a later step change finds PLAYER_TURN with recorded previous-turn changes.
				disable();
			}
		};
		// The overlay is sized to the whole stage; once isUndoUsed reports true, the same callback
		// runs directly without asking.
		if (!gameState.isUndoUsed()) {
			stage.addActor(new UndoTurnInfoActor(game, callback, stage.getWidth(), stage.getHeight()));
		} else {
			callback.onYesButton();
		}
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
	public void update(final GameStateChangeProducer producer, final Object event) {
		// The event is cast to ObservableEvent, so observers of this GameState are expected to
		// pass that type; other kinds of change are ignored.
		if (ObservableEvent.isCurrentStepChanged((ObservableEvent) event)) {
			updateEnabledState();
		}
	}

	private void updateEnabledState() {
		// Steps that match neither branch leave the button as it is; this includes PLAYER_TURN
		// when there are no previous-turn changes.
		if (gameState.getCurrentStep() == GameStateStepEnum.PLAYER_TURN && gameState.getPreviousTurnChanges() != null) {
			enable();
		} else if (gameState.getCurrentStep() == GameStateStepEnum.LOC_CONFIRM || gameState.getCurrentStep() ==
				GameStateStepEnum.LOC_PICK || gameState
				.getCurrentStep() == GameStateStepEnum.LOC_REROLL || gameState.getCurrentStep() ==
				GameStateStepEnum.FOREST_ATTACK
				|| gameState.getCurrentStep() == GameStateStepEnum.FOREST_PICK || gameState.getCurrentStep() ==
				GameStateStepEnum.FOREST_PICK_NEWTURN || gameState
				.getCurrentStep() == GameStateStepEnum.FOREST_REROLL) {
			disable();
		}
	}
}
