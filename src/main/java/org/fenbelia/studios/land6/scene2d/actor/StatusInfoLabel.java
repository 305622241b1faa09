/*
 * Shows a short wrapped hint for the current game step, built from the text bundle by
 * getLabelText. It observes GameState from construction on and rebuilds the text only on
 * current-step-changed events. Changes within one step, such as a new roll or sea occupancy,
 * therefore show only after the next step change. The forest attack and location confirm texts
 * also depend on the last roll and on sea occupancy, and field selection has a hard variant.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

public class StatusInfoLabel extends Label implements ManagedObserver {
    private final GameState gameState;

    public StatusInfoLabel(GameState gameState) {
        super("", Assets.tableSkin, "textSmall");
        this.gameState = gameState;
        registerObservers();
        setBounds(ImageAssets.convert(605),ImageAssets.convert(10), ImageAssets.convert(186), ImageAssets.convert(80));
        setWrap(true);
        setAlignment(Align.center);
        // The text is set after registering, so it matches the current step from the start.
        setText(getLabelText());
    }

    @Override
    public void update(GameStateChangeProducer producer, Object arg) {
        if (ObservableEvent.isCurrentStepChanged((ObservableEvent) arg)) {
            setText(getLabelText());
        }
    }

    private String getLabelText() {
        // Forest attack maps the roll to one of four texts: 1; 2 or 3; 4; and any other value. The
        // reroll suffix is filled in when the sea region is occupied.
        boolean forestAttack = GameStateStepEnum.FOREST_ATTACK.equals(gameState.getCurrentStep());
        String postFix = "";
        if (forestAttack) {
            if (gameState.isSeaRegionOccupied()) {
                postFix = Assets.textsBundle.get("GameScreen.StatusInfoLabel.reroll");
            }
            if (gameState.getLastRoll() == 1)
                return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.FOREST_ATTACK.1"), postFix);
            else if (gameState.getLastRoll() == 2 || gameState.getLastRoll() == 3)
                return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.FOREST_ATTACK.2"), postFix);
            else if (gameState.getLastRoll() == 4)
                return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.FOREST_ATTACK.3"), postFix);
            else
                return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.FOREST_ATTACK.4"), postFix);
        } else if (GameStateStepEnum.LOC_CONFIRM.equals(gameState.getCurrentStep())) {
            if (gameState.isSeaRegionOccupied()) {
                postFix = Assets.textsBundle.get("GameScreen.StatusInfoLabel.reroll");
            }
            // The roll picks the tile at index roll − 1, so a 3 reads tiles[2]; the roll must
            // therefore be between 1 and the tile count.
            GameTile gameTile = gameState.getGameTiles()[gameState.getLastRoll() - 1];
            // With a cube, text 2 (with the roll) is used when the tile holds dice and text 3
            // otherwise; without a cube, text 1 is used.
            if (gameTile.hasCube()) {
                if (gameTile.containsDice()) {
                    return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.LOC_CONFIRM.2"), gameState.getLastRoll(), postFix);
                } else {
                    return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.LOC_CONFIRM.3"), postFix);
                }
            } else {
                return String.format(Assets.textsBundle.get("GameScreen.StatusInfoLabel.LOC_CONFIRM.1"), gameState.getLastRoll(), postFix);
            }
        } else if (GameStateStepEnum.FIELD_SELECTED.equals(gameState.getCurrentStep())) {
            // This is true only when the difficulty is HARD and the selected tile has a cube.
            // getSelectedRegion is read only on HARD and must then be non-null.
            boolean showHardText = (
                     gameState.gameSetup.getDifficulty() == GameSetup.GameDifficulty.HARD &&
                     (gameState.gameSetup.getDifficulty() != GameSetup.GameDifficulty.HARD ||
                     gameState.getSelectedRegion().getGameTile().hasCube())
            );
            if (showHardText) {
                // The key is built from the enum constant's name, so FIELD_SELECTED reads
                // GameScreen.StatusInfoLabel.FIELD_SELECTED.hard.
                return Assets.textsBundle.get("GameScreen.StatusInfoLabel." + gameState.getCurrentStep().name() + ".hard");
            } else {
                return Assets.textsBundle.get("GameScreen.StatusInfoLabel." + gameState.getCurrentStep().name());
            }
        } else {
            // Every other step uses the key named after it, with no formatting.
            return Assets.textsBundle.get("GameScreen.StatusInfoLabel." + gameState.getCurrentStep().name());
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
}
