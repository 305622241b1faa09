/*
 * Shows seven image buttons in one row and turns each on or off according to the game state's
 * current step. The constructor builds the buttons, and each one forwards its click to a GameState
 * method. It then runs updateState once, so the first enablement matches the step at creation.
 * After registerObservers, every step-change event reruns updateState, which disables everything
 * and then enables only what the step allows. deleteObservers stops these updates.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateHelperUtils;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.scene2d.GameBoardButton;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

/**
 * Row of game action buttons, enabled according to the current game step.
 */
public class ActionButtonsGroup extends Group implements ManagedObserver {

    /**
     * Horizontal spacing between buttons, used without ImageAssets conversion; the button in slot
     * 6 starts at 6 × 72 = 432.
     */
    private static final float BUTTON_WIDTH = 72;

    private final GameState gameState;

    private final GameBoardButton deployButton;
    private final GameBoardButton moveButton;
    private final GameBoardButton forestButton;
    private final GameBoardButton fieldButton;
    private final GameBoardButton rerollButton;
    private final GameBoardButton confirmButton;
    private final GameBoardButton cancelButton;

    public ActionButtonsGroup(final GameState gameState) {
        this.gameState = gameState;

        // Deploy and move switch themselves off before notifying the game state, so they read as
        // off at once; they come back only if a later updateState enables them.
        deployButton = new GameBoardButton("button-deploy-on", "button-deploy-off", getButtonX(0), 0) {
            @Override
            protected void onClick() {
                deployButton.disable();
                gameState.deployButtonClicked();
            }
        };
        addActor(deployButton);

        moveButton = new GameBoardButton("button-move-on", "button-move-off", getButtonX(1), 0) {
            @Override
            protected void onClick() {
                moveButton.disable();
                gameState.moveButtonClicked();
            }
        };
        addActor(moveButton);

        // Forest and field both report a confirm click to the game state, the same call the
        // confirm button makes.
        forestButton = new GameBoardButton("button-forest-on", "button-forest-off", getButtonX(2), 0) {
            @Override
            protected void onClick() {
                gameState.confirmButtonClicked();
            }
        };
        addActor(forestButton);

        fieldButton = new GameBoardButton("button-field-on", "button-field-off", getButtonX(3), 0) {
            @Override
            protected void onClick() {
                gameState.confirmButtonClicked();
            }
        };
        addActor(fieldButton);

        rerollButton = new GameBoardButton("button-reroll-on", "button-reroll-off", getButtonX(4), 0) {
            @Override
            protected void onClick() {
                gameState.rerollButtonClicked();
            }
        };
        addActor(rerollButton);

        confirmButton = new GameBoardButton("button-confirm-on", "button-confirm-off", getButtonX(5), 0) {
            @Override
            protected void onClick() {
                gameState.confirmButtonClicked();
            }
        };
        addActor(confirmButton);

        cancelButton = new GameBoardButton("button-cancel-on", "button-cancel-off", getButtonX(6), 0) {
            @Override
            protected void onClick() {
                gameState.cancelButtonClicked();
            }
        };
        addActor(cancelButton);

        // Without this call the buttons would not reflect the current step until the first
        // step-change event arrives.
        updateState();
    }

    private void disableAll() {
        deployButton.disable();
        moveButton.disable();
        confirmButton.disable();
        rerollButton.disable();
        cancelButton.disable();
        fieldButton.disable();
        forestButton.disable();
    }

    // start / stop observing
    @Override
    public void registerObservers() {
        // Must be called before update receives any events; pair it with deleteObservers, or this
        // group keeps being notified.
        gameState.addObserver(this);
    }

    @Override
    public void deleteObservers() {
        gameState.deleteObserver(this);
    }

    @Override
    public void update(GameStateChangeProducer producer, Object event) {
        // Only step changes matter here, and every other event is ignored. The cast throws
        // ClassCastException if an event is not an ObservableEvent.
        if (ObservableEvent.isCurrentStepChanged((ObservableEvent) event)) {
            updateState();
        }
    }

    private void updateState() {
        GameStateStepEnum gameStateStep = gameState.getCurrentStep();

        // Clearing every button first means each branch below only lists what to enable, and a
        // step matched by no branch leaves all buttons off.
        disableAll();
        if (gameStateStep == GameStateStepEnum.CITY_SELECTED) {
            int availableRegionsNumber = GameStateHelperUtils.getAvailableRegionsForDeployAction(gameState.getSelectedRegion(), gameState.getGameTiles()).size();
            // Deploy needs at least one die and at least one region that the helper reports as
            // deployable from the selected region; zero dice or an empty list keeps it off.
            deployButton.setEnabled(gameState.getAvailableDiceCount() > 0 && availableRegionsNumber > 0);
            // Move is allowed while fewer than five dice are available: with 4 it is on, with 5 or
            // more it is off.
            moveButton.setEnabled(gameState.getAvailableDiceCount() < 5);
            cancelButton.enable();

        } else if (gameStateStep == GameStateStepEnum.FIELD_SELECTED) {
            // If difficulty level is set to HARD, don't show Field button on tiles with cube. Show for rest
            if (
                    // Always on other difficulties
                    gameState.gameSetup.getDifficulty() != GameSetup.GameDifficulty.HARD ||
                            // Hard difficulty and no cube
                            (gameState.gameSetup.getDifficulty() == GameSetup.GameDifficulty.HARD && !gameState.getSelectedRegion().getGameTile().hasCube())) {
                fieldButton.enable();
            }

            cancelButton.enable();

        } else if (gameStateStep == GameStateStepEnum.FOREST_SELECTED) {
            forestButton.enable();

            cancelButton.enable();

        } else if (gameStateStep == GameStateStepEnum.FOREST_ATTACK || gameStateStep == GameStateStepEnum.LOC_CONFIRM) {
            // In these two steps confirm is always offered, and reroll is added only while the sea
            // region is occupied.
            confirmButton.enable();

            if (gameState.isSeaRegionOccupied()) {
                rerollButton.enable();
            }

        } else if (gameStateStep == GameStateStepEnum.FOREST_REROLL
                || gameStateStep == GameStateStepEnum.CITY_DEPLOY
                || gameStateStep == GameStateStepEnum.CITY_MOVE1
                || gameStateStep == GameStateStepEnum.CITY_MOVE2
                || gameStateStep == GameStateStepEnum.SEA_SELECTED
                || gameStateStep == GameStateStepEnum.LOC_REROLL) {
            // These steps offer only cancel.
            cancelButton.enable();

        } else if (gameStateStep == GameStateStepEnum.GAME_LOSE || gameStateStep == GameStateStepEnum.GAME_WIN) {
            // After a win or a loss no action button is enabled.
            disableAll();
        }
    }

    /**
     * Left edge of the button in zero-based slot pos; y is 0 for every button, so they all share
     * one row.
     */
    private float getButtonX(int pos) {
        return pos * BUTTON_WIDTH;
    }

}
