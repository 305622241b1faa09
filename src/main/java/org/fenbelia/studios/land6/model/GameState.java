package org.fenbelia.studios.land6.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;

/**
 * Entire game's state (current dice position, cube position, etc.).
 */
public class GameState extends GameStateChangeProducer {

    private static final Random random = new Random();

    private int availableDiceCount = 6;

    private int availableCubesCount = 6;

    private int turnsPlayed = 0;

    /**
     * Current step in the game.
     */
    private GameStateStepEnum currentStep;

    /**
     * Current selected region. Stored in this var so it's not passed as argument into every function.
     */

    private GameTilePosition selectedRegion;

    private int lastActionDieRoll = 1;
    /**
     * True when the last two rolls had the same face; a third is then refused.
     */
    private boolean wasLastRollSameAsRollBefore = false;

    /**
     * List of available regions when actions that affect multiple regions are triggered (e.g. deploy option, forest action, etc.)
     */
    private List<GameTilePosition> availableRegionsForAction;

    private GameTile[] gameTiles;

    private boolean isGameEnd = false;

    private int gameEndScore = 0;

    public GameSetup gameSetup;
    public TempGameStatistics tempGameStatistics;

    private GameStateChanges thisTurnChanges;
    private GameStateChanges previousTurnChanges;


    /**
     * Set by undoTurn and never cleared in this class.
     */
    private boolean undoUsed;

    public GameState(){

    }

    public GameState(GameSetup gameSetup){
        this.gameSetup = gameSetup;
        tempGameStatistics = new TempGameStatistics(gameSetup.getDifficulty());

        availableRegionsForAction = new ArrayList<>();
        
        gameTiles = new GameTile[6];
        gameTiles[0] = new GameTile(1, RegionType.SEA, RegionType.CITY, RegionType.FOREST, RegionType.FIELD);
        gameTiles[0].rotate(2);

        List<GameTile> tilesList = new ArrayList<>(4);
        tilesList.add(new GameTile(2, RegionType.SEA, RegionType.CITY, RegionType.FIELD, RegionType.FOREST));
        tilesList.add(new GameTile(3, RegionType.FIELD, RegionType.CITY, RegionType.SEA, RegionType.FOREST));
        tilesList.add(new GameTile(4, RegionType.FOREST, RegionType.CITY, RegionType.FIELD, RegionType.SEA));
        tilesList.add(new GameTile(5, RegionType.FOREST, RegionType.CITY, RegionType.SEA, RegionType.FIELD));

        if (gameSetup.isRandomBoardLayout()){
            Collections.shuffle(tilesList);
            gameTiles[1] = tilesList.get(0);
            // Numbers are reassigned to match the slot, so every tile's number equals its index
            // plus one; undoTurn and the lord of cubes index gameTiles by that rule.
            gameTiles[1].setNumber(2);
            gameTiles[1].randomizeRotation();
            gameTiles[2] = tilesList.get(1);
            gameTiles[2].setNumber(3);
            gameTiles[2].randomizeRotation();
            gameTiles[3] = tilesList.get(2);
            gameTiles[3].setNumber(4);
            gameTiles[3].randomizeRotation();
            gameTiles[4] = tilesList.get(3);
            gameTiles[4].setNumber(5);
            gameTiles[4].randomizeRotation();
        } else {
            gameTiles[1] = tilesList.get(3);
            gameTiles[1].setNumber(2);
            gameTiles[1].rotate(2);
            gameTiles[2] = tilesList.get(0);
            gameTiles[2].setNumber(3);
            gameTiles[3] = tilesList.get(1);
            gameTiles[3].setNumber(4);
            gameTiles[3].rotate(1);
            gameTiles[4] = tilesList.get(2);
            gameTiles[4].setNumber(5);
            gameTiles[4].rotate(2);
        }

        gameTiles[5] = new GameTile(6, RegionType.FIELD, RegionType.CITY, RegionType.FOREST, RegionType.SEA);

        // Init game. Place die 6 on city region on tile one.
        gameTiles[0].placeDie(2, new Die(6));
        // The starting die comes from the pool of six, leaving five.
        availableDiceCount--;

        // Must run before placeCube below: thisTurnChanges is null until this PLAYER_NEW_TURN
        // rotation creates it. The rotation also leaves previousTurnChanges null.
        setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);

        // NORMAL and HARD start with a cube on tile 6, leaving five cubes available.
        if (gameSetup.getDifficulty() == GameSetup.GameDifficulty.NORMAL ||
                gameSetup.getDifficulty() == GameSetup.GameDifficulty.HARD){
            placeCube(gameTiles[5]);
        }

        // Replaces the record, so the starting cube is not part of the first turn's changes and
        // cannot be undone.
        thisTurnChanges = new GameStateChanges();
    }

    /**
     * Ends the player's action: rolls the action die and waits for confirmation in LOC_CONFIRM,
     * unless the game has ended.
     */
    private void lordOfCubeAction(){
        // Counted before the end check, so the turn that ended the game is included.
        turnsPlayed++;
        if (currentStep == GameStateStepEnum.GAME_LOSE || currentStep == GameStateStepEnum.GAME_WIN){
            return;
        }
        rollActionDie();
        setCurrentStep(GameStateStepEnum.LOC_CONFIRM);
    }

    public int getAvailableDiceCount() {
        return this.availableDiceCount;
    }

    public int getAvailableDiceValue() {
        return availableCubesCount;
    }

    public int getAvailableCubeCount(){
        return availableCubesCount;
    }

    public int getLastRoll(){
        return lastActionDieRoll;
    }

    /**
     * Rolls die with result from 0 to 5 (instead of normal 1 to 6)
     * Also prevents the same result from being rolled three times in a row.
     */
    private int rollActionDie(){
        int rollResult = rollActionDieInternal();
        // Stored as the face 1 to 6; confirmButtonClicked uses it as the 1-based number of the
        // tile the lord of cubes acts on.
        lastActionDieRoll = rollResult + 1;
        setChanged();
        notifyObservers(ObservableEvent.actionDieRolled());
        return rollResult;
    }

    private int rollActionDieInternal() {

        int roll = 0;
        int lastMinusOne = lastActionDieRoll - 1;

        boolean doReroll = true;
        // Retried until accepted; at most one face is refused, so a retry happens with chance 1 in
        // 6. lastActionDieRoll starts at 1, so a first roll of 1 already counts as a repeat and a
        // second 1 right after is rerolled.
        while(doReroll){
            roll = random.nextInt(6);

            if (roll == lastMinusOne) {
                if (wasLastRollSameAsRollBefore){
                    // This dice roll is same as last one and previous roll was same as the one before. Reroll for this to not happen.
                    continue;
                }
                // This dice roll is same as last, but previous was not second one. -> okay
                wasLastRollSameAsRollBefore = true;
            } else {
                // This dice roll is not same as last roll
                wasLastRollSameAsRollBefore = false;
            }
            doReroll = false;
        }

        return roll;
    }

    public void confirmButtonClicked(){
        if (selectedRegion != null){
            if (selectedRegion.getRegionType() == RegionType.FIELD) {

                // Field action: increment all dice outside of field regions
                for (GameTile gameTile : gameTiles) {
                    // Each change is recorded before the increment so undo can restore the old
                    // value. The selected field die is not incremented and then pays for the
                    // action.
                    for (int i = 0; i < gameTile.getPlacedDice().length; i++) {
                        if (gameTile.getPlacedDice()[i] != null && gameTile.getRegions()[i] != RegionType.FIELD) {
                            thisTurnChanges.addDieChange(new GameStateChanges.DieChange(gameTile, i));
                            gameTile.incrementDie(i);
                        }
                    }
                }
                decrementDieInRegion(selectedRegion);
                deselectRegion();
                checkGameEnd();
                lordOfCubeAction();
                tempGameStatistics.increaseTotalUsedField();
            } else if (selectedRegion.getRegionType() == RegionType.FOREST) {
                // The first confirm pays with the forest die and rolls, leaving the region
                // selected; the next confirm, in FOREST_ATTACK, resolves that roll.
                if (currentStep == GameStateStepEnum.FOREST_SELECTED) {
                    // Action for selected die on forest
                    rollActionDie();
                    decrementDieInRegion(selectedRegion); // remove die value used to activate action
                    setCurrentStep(GameStateStepEnum.FOREST_ATTACK);
                    tempGameStatistics.increaseTotalUsedForest();
                } else {
                    // action die has been rolled in response to die placing in forest region
                    int actionRoll = lastActionDieRoll - 1;
                    // actionRoll is the face minus one. Face 1 costs the forest die one more
                    // point; 2 and 3 do nothing; 4 removes a cube before the lord of cubes acts; 5
                    // and 6 remove a cube and skip the lord of cubes.
                    switch (actionRoll) {
                        case 0: //1
                            decrementDieInRegion(selectedRegion);
                            deselectRegion();
                            lordOfCubeAction();
                            break;
                        case 1: //2
                        case 2: //3
                            deselectRegion();
                            lordOfCubeAction();
                            break;
                        case 3: //4
                            // Pick a cube to remove, then lord of cubes acts
                            deselectRegion();
                            // deselectRegion clears availableRegionsForAction and resets the step,
                            // so it must run before the list is filled and before the next step is
                            // set.
                            availableRegionsForAction.addAll(GameStateHelperUtils.getRegionsWithCube(gameTiles));
                            // In quick play a list of exactly four regions is resolved without
                            // asking: the tile of the first entry loses its cube.
                            if (MyPrefs.isQuickPlayEnabled() && availableRegionsForAction.size() == 4){
                                thisTurnChanges.setRedCubeRemoved(availableRegionsForAction.get(0).getGameTile().getNumber());
                                availableRegionsForAction.get(0).getGameTile().setHasCube(false);
                                availableCubesCount++;
                                availableRegionsForAction.clear();
                                checkGameEnd();
                                lordOfCubeAction();
                            } else {
                                setCurrentStep(GameStateStepEnum.FOREST_PICK);
                            }
                            break;
                        case 4: //5
                        case 5: //6
                            // Pick a cube to remove, then a new turn starts
                            deselectRegion();
                            availableRegionsForAction.addAll(GameStateHelperUtils.getRegionsWithCube(gameTiles));
                            if (MyPrefs.isQuickPlayEnabled() && availableRegionsForAction.size() == 4){
                                thisTurnChanges.setRedCubeRemoved(availableRegionsForAction.get(0).getGameTile().getNumber());
                                availableRegionsForAction.get(0).getGameTile().setHasCube(false);
                                availableCubesCount++;
                                availableRegionsForAction.clear();
                                checkGameEnd();
                                setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);
                            } else {
                                setCurrentStep(GameStateStepEnum.FOREST_PICK_NEWTURN);
                            }
                            break;
                    }
                }
            }

        } else {
            // Lord of cubes
            if (currentStep == GameStateStepEnum.LOC_CONFIRM) {
                // The face picks the tile: a roll of 3 acts on gameTiles[2], which is numbered 3.
                GameTile actionTile = gameTiles[lastActionDieRoll - 1];
                if (actionTile.hasCube()){
                    // With a cube on the rolled tile, its dice each lose a point, or, if it holds
                    // none, the player picks a city die to lose a point. Without a cube, one is
                    // placed there.
                    if (actionTile.containsDice()){
                        // Decrement all dice on the tile
                        decrementDiceInTile(actionTile);
                        // checkGameEnd also moves LOC_CONFIRM and LOC_PICK on to a new turn, so it
                        // is needed even when the game goes on.
                        checkGameEnd();
                    } else {
                        //choose which dice to remove
                        availableRegionsForAction.addAll(GameStateHelperUtils.getCityRegionsWithDie(gameTiles));
                        // Quick play skips the pick when only one city holds a die.
                        if (MyPrefs.isQuickPlayEnabled() && availableRegionsForAction.size() == 1){
                            decrementDieInRegion(availableRegionsForAction.get(0));
                            availableRegionsForAction.clear();
                            checkGameEnd();
                        } else {
                            setCurrentStep(GameStateStepEnum.LOC_PICK);
                        }
                    }
                } else {
                    placeCube(actionTile);
                    checkGameEnd();
                }
            }
        }
    }

    private void placeCube(GameTile tile) {
        tile.setHasCube(true);
        availableCubesCount--;
        // Records the tile number for undoTurn.
        thisTurnChanges.setRedCubeAdded(tile.getNumber());
    }

    /**
     * Rerolls the action die by using a die on a sea region (during forest attack or lord of cubes confirmation).
     */
    public void rerollButtonClicked() {
        availableRegionsForAction.addAll(GameStateHelperUtils.getSeaRegionsWithDie(gameTiles));

        // In quick play with exactly one sea die, it pays and rerolls at once; the step is set
        // again so observers are notified. Otherwise the player picks the sea die in FOREST_REROLL
        // or LOC_REROLL.
        if (MyPrefs.isQuickPlayEnabled() && availableRegionsForAction.size() == 1){
            if (currentStep == GameStateStepEnum.FOREST_ATTACK){
                decrementDieInRegion(availableRegionsForAction.get(0));
                rollActionDie();
                availableRegionsForAction.clear();
                setCurrentStep(GameStateStepEnum.FOREST_ATTACK);
                tempGameStatistics.increaseTotalUsedSea();
            } else if (currentStep == GameStateStepEnum.LOC_CONFIRM){
                decrementDieInRegion(availableRegionsForAction.get(0));
                rollActionDie();
                availableRegionsForAction.clear();
                setCurrentStep(GameStateStepEnum.LOC_CONFIRM);
                tempGameStatistics.increaseTotalUsedSea();
            }
        } else {
            if (currentStep == GameStateStepEnum.FOREST_ATTACK){
                setCurrentStep(GameStateStepEnum.FOREST_REROLL);
            } else if (currentStep == GameStateStepEnum.LOC_CONFIRM) {
                setCurrentStep(GameStateStepEnum.LOC_REROLL);
            }
        }



    }

    /**
     * Cancel some actions
     */
    public void cancelButtonClicked() {
        // Returns to the step the reroll was requested from, dropping the offered sea regions.
        if (currentStep == GameStateStepEnum.FOREST_REROLL){
            availableRegionsForAction.clear();
            setCurrentStep(GameStateStepEnum.FOREST_ATTACK);
        } else if (currentStep == GameStateStepEnum.LOC_REROLL) {
            availableRegionsForAction.clear();
            setCurrentStep(GameStateStepEnum.LOC_CONFIRM);
        } else if (currentStep == GameStateStepEnum.CITY_DEPLOY || currentStep == GameStateStepEnum.CITY_MOVE1 || currentStep == GameStateStepEnum.CITY_MOVE2 ||
                currentStep == GameStateStepEnum.CITY_SELECTED || currentStep == GameStateStepEnum.FIELD_SELECTED || currentStep == GameStateStepEnum.FOREST_SELECTED || currentStep == GameStateStepEnum.SEA_SELECTED){
            availableRegionsForAction.clear();
            deselectRegion();
            setCurrentStep(GameStateStepEnum.PLAYER_TURN);
        }
    }

    public void deployButtonClicked(){
        setCurrentStep(GameStateStepEnum.CITY_DEPLOY);
        availableRegionsForAction.clear();
        availableRegionsForAction.addAll(GameStateHelperUtils.getAvailableRegionsForDeployAction(selectedRegion, gameTiles));
    }

    public void moveButtonClicked(){
        setCurrentStep(GameStateStepEnum.CITY_MOVE1);
        availableRegionsForAction.clear();
        availableRegionsForAction.addAll(GameStateHelperUtils.getAvailableRegionsForMove1Action(gameTiles, selectedRegion));
    }

    public GameTile[] getGameTiles() {
        return gameTiles;
    }

    public List<GameTilePosition> getAvailableRegionsForAction() {
        return availableRegionsForAction;
    }

    public GameTilePosition getSelectedRegion(){
        return selectedRegion;
    }

    /**
     * Always leaves the step at PLAYER_TURN; callers that need another step set it afterwards.
     */
    public void deselectRegion(){
        selectedRegion = null;
        availableRegionsForAction.clear();
        setCurrentStep(GameStateStepEnum.PLAYER_TURN);
    }

    public void setSelectedRegion(GameTilePosition selectedRegion){
        this.selectedRegion = selectedRegion;
        availableRegionsForAction.clear();

        // Only a sea selection precomputes targets, reusing the move targets.
        switch (selectedRegion.getRegionType()) {
            case SEA:
                setCurrentStep(GameStateStepEnum.SEA_SELECTED);
                availableRegionsForAction.clear();
                availableRegionsForAction.addAll(GameStateHelperUtils.getAvailableRegionsForMove1Action(gameTiles, selectedRegion));
                break;
            case FOREST:
                setCurrentStep(GameStateStepEnum.FOREST_SELECTED);
                break;
            case CITY:
                setCurrentStep(GameStateStepEnum.CITY_SELECTED);
                break;
            case FIELD:
                setCurrentStep(GameStateStepEnum.FIELD_SELECTED);
                break;
        }
    }

    public void regionTouched(GameTilePosition touchedRegion){

        switch (currentStep){
            case PLAYER_TURN:
            case CITY_SELECTED:
            case FIELD_SELECTED:
            case FOREST_SELECTED:
                if (touchedRegion.getRegionType() == RegionType.FOREST){
                    // Six available cubes means none is on the board, so a forest die cannot be
                    // selected for an attack.
                    if (!touchedRegion.hasDie() || getAvailableCubeCount() >= 6) {
                        deselectRegion();
                    } else {
                        // Forest select
                        setSelectedRegion(touchedRegion);
                    }
                // not forest
                } else {
                    if (!touchedRegion.hasDie()){
                        // selected empty field --> deselect
                        deselectRegion();
                    } else {
                        setSelectedRegion(touchedRegion);
                    }
                }
                break;
            case CITY_DEPLOY:
                // Touching an occupied region restarts selection with that die instead of
                // deploying.
                if (touchedRegion.hasDie()){
                    // When deploy action is used and another region is selected again
                    setSelectedRegion(touchedRegion);
                } else {
                    if (availableRegionsForAction.contains(touchedRegion)) {
                        // Recorded while the region is empty, so undo clears it and returns the
                        // die to the pool.
                        thisTurnChanges.addDieChange(new GameStateChanges.DieChange(touchedRegion));
                        touchedRegion.placeDie(new Die(getAvailableDiceValue()));
                        availableDiceCount--;
                        decrementDieInRegion(selectedRegion); // remove die value used to activate action
                        deselectRegion();
                        lordOfCubeAction();
                        tempGameStatistics.increaseTotalUsedDeploy();
                    } else {
                        deselectRegion();
                    }
                }

                break;
            case SEA_SELECTED:

                if (availableRegionsForAction.contains(touchedRegion)) {
                    // Recorded before the reroll so undo restores the old value. The sea action
                    // ends the turn directly, without the lord of cubes.
                    thisTurnChanges.addDieChange(new GameStateChanges.DieChange(touchedRegion));
                    decrementDieInRegion(selectedRegion); // remove die value used to activate action
                    touchedRegion.rerollDie();
                    availableRegionsForAction.clear();
                    deselectRegion();
                    setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);
                    checkGameEnd();
                    tempGameStatistics.increaseTotalUsedSea();
                } else {
                    deselectRegion();
                }
                break;
            case CITY_MOVE1:
                if (availableRegionsForAction.contains(touchedRegion)) {
                    // Remembers the city die that pays for the move. setSelectedRegion then makes
                    // the touched die the one to move and resets the step, so CITY_MOVE2 must be
                    // set after it.
                    regionUsedForMoveAction = selectedRegion;
                    setSelectedRegion(touchedRegion);
                    setCurrentStep(GameStateStepEnum.CITY_MOVE2);
                    availableRegionsForAction.clear();
                    availableRegionsForAction.addAll(GameStateHelperUtils.getAvailableRegionsForMove2Action(touchedRegion, gameTiles));
                    availableRegionsForAction.remove(touchedRegion); // src region already removed but when moving from one region to another on the same tile, this in needed
                } else {
                    deselectRegion();
                }
                break;
            case CITY_MOVE2:
                if (touchedRegion.hasDie()){
                    // When move action is used and another region is selected again
                    setSelectedRegion(touchedRegion);
                } else {
                    if (availableRegionsForAction.contains(touchedRegion)) {
                        List<GameTilePosition> cities = GameStateHelperUtils.getCityRegionsWithDie(gameTiles);
                        // The die being moved, read before its source region changes.
                        Die dieOnCity = selectedRegion.getGameTile().getPlacedDice()[selectedRegion.getRegionNumber()];
                        // With dice in two or more cities, the moved die first loses a point; if
                        // that removes it, moveAndRemove is used instead of placeDie. With a
                        // single city die it moves unchanged.
                        if (cities.size() > 1){
                            boolean dieRemoved = decrementDieInRegion(selectedRegion);
                            if (dieRemoved){
                                // The move flags keep undoTurn from changing the pool for the
                                // target and source; the decrement's own record takes the die
                                // back from it.
                                thisTurnChanges.addDieChange(new GameStateChanges.DieChange(touchedRegion, true));
                                touchedRegion.moveAndRemove(dieOnCity, selectedRegion);
                            } else {
                                thisTurnChanges.addDieChange(new GameStateChanges.DieChange(touchedRegion, true));
                                touchedRegion.placeDie(dieOnCity, selectedRegion);
                            }
                        } else {
                            thisTurnChanges.addDieChange(new GameStateChanges.DieChange(touchedRegion, true));
                            touchedRegion.placeDie(dieOnCity, selectedRegion);
                        }
                        thisTurnChanges.addDieChange(new GameStateChanges.DieChange(selectedRegion, true));
                        selectedRegion.removeDieForMove();

                        // The activating city pays only after the move, on the region remembered
                        // in CITY_MOVE1.
                        decrementDieInRegion(regionUsedForMoveAction); // remove die value used to activate action (DO THAT ON SRC Region!!!)

                        deselectRegion();
                        checkGameEnd();
                        lordOfCubeAction();
                        tempGameStatistics.increaseTotalUsedMove();
                    } else {
                        deselectRegion();
                    }
                }
                // Cleared on every path, including reselecting another die, which abandons the
                // move and ends isMoveActionInProgress.
                regionUsedForMoveAction = null;
                break;
            case FOREST_REROLL:
                // Touches outside the offered sea regions are ignored and the step is kept.
                if (availableRegionsForAction.contains(touchedRegion)){
                    decrementDieInRegion(touchedRegion); // remove die value used to activate action
                    rollActionDie();
                    availableRegionsForAction.clear();
                    setCurrentStep(GameStateStepEnum.FOREST_ATTACK);
                    tempGameStatistics.increaseTotalUsedSea();
                }
                break;
            case FOREST_PICK:
                if (availableRegionsForAction.contains(touchedRegion)){
                    // Recorded for undoTurn before the cube is removed.
                    thisTurnChanges.setRedCubeRemoved(touchedRegion.getGameTile().getNumber());
                    touchedRegion.getGameTile().setHasCube(false);
                    availableCubesCount++;
                    availableRegionsForAction.clear();
                    checkGameEnd();
                    lordOfCubeAction();
                }
                break;
            case FOREST_PICK_NEWTURN:
                if (availableRegionsForAction.contains(touchedRegion)) {
                    thisTurnChanges.setRedCubeRemoved(touchedRegion.getGameTile().getNumber());
                    touchedRegion.getGameTile().setHasCube(false);
                    availableCubesCount++;
                    availableRegionsForAction.clear();
                    checkGameEnd();
                    setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);
                }
                break;
            case LOC_REROLL:
                if (availableRegionsForAction.contains(touchedRegion)){
                    decrementDieInRegion(touchedRegion); // remove die value used to activate action
                    rollActionDie();
                    availableRegionsForAction.clear();
                    setCurrentStep(GameStateStepEnum.LOC_CONFIRM);
                    tempGameStatistics.increaseTotalUsedSea();
                }
                break;
            case LOC_PICK:
                if (availableRegionsForAction.contains(touchedRegion)){
                    decrementDieInRegion(touchedRegion);
                    availableRegionsForAction.clear();
                    checkGameEnd();
                }
                break;

        }
    }

    /**
     * Decrements die value on desired position. When the die is removed from the board, it goes back to the available dice.
     * @param gameTilePosition position with die to be decremented
     * @return true if the die was removed from the board
     */
    private boolean decrementDieInRegion(GameTilePosition gameTilePosition){
        return decrementDieInRegion(gameTilePosition.getGameTile(), gameTilePosition.getRegionNumber());
    }

    /**
     * Records the old value first. A die that leaves the board returns to the pool and the end is
     * checked, since it may have been the last city die. In LOC_CONFIRM that check would start the
     * new turn before the lord of cubes is done, so there the caller checks once he is.
     */
    private boolean decrementDieInRegion(GameTile tile, int region){
        thisTurnChanges.addDieChange(new GameStateChanges.DieChange(tile, region));
        boolean dieRemoved = tile.decrementDie(region);
        if (dieRemoved){
            availableDiceCount++;
            if (currentStep != GameStateStepEnum.LOC_CONFIRM){
                checkGameEnd();
            }
        }

        return dieRemoved;
    }

    /**
     * Reduces all dice values in tile to next one. When 0 is reached, puts back into dice bin again. Used when cube is on this tile.
     */
    private void decrementDiceInTile(GameTile tile){

        decrementDieInRegion(tile, 0);
        decrementDieInRegion(tile, 1);
        decrementDieInRegion(tile, 2);
        decrementDieInRegion(tile, 3);

    }

    /**
     * Check if game is won or lost. Lost when no cubes are left or no city holds a die; won when the city on tile six
     * holds a die of value 3 or more and the tile has no cube.
     */
    private void checkGameEnd() {
        // Loss is checked before win, so a state meeting both counts as a loss. gameEndScore is
        // computed only on a win and stays 0 otherwise.
        if (availableCubesCount <= 0 || !hasDieInCity()){
            // Lose game
            availableRegionsForAction.clear();
            deselectRegion();
            setCurrentStep(GameStateStepEnum.GAME_LOSE);
            isGameEnd = true;
        } else {
            // Win game
            if (gameTiles[5].getPlacedDice()[1] != null &&
                    gameTiles[5].getPlacedDice()[1].getValue() >=3 &&
                    !gameTiles[5].hasCube()) {
                //Win game!!!
                calculateScore();
                availableRegionsForAction.clear();
                deselectRegion();
                setCurrentStep(GameStateStepEnum.GAME_WIN);
                isGameEnd = true;
            } else {
                // Lord of cubes action is finished, start a new turn
                if (currentStep == GameStateStepEnum.LOC_CONFIRM || currentStep == GameStateStepEnum.LOC_PICK) {
                    setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);
                }
            }
        }
    }

    public int getGameEndScore() {
        return gameEndScore;
    }

    public boolean isGameEnd(){
        return isGameEnd;
    }

    /**
     * Calculate number of dice in city multiplied by sum of their values.
     */
    private void calculateScore(){
        int sum = 0;
        int numberOfDiceInCity = 0;

        for (GameTile gameTile : gameTiles){
            Die dieInCity = getDieOnCityRegion(gameTile);
            if (dieInCity != null){
                numberOfDiceInCity++;
                sum += dieInCity.getValue();
            }
        }

        // Example: city dice of 3, 4 and 5 give 3 × 12 = 36.
        gameEndScore = numberOfDiceInCity * sum;
    }

    /**
     * Returns the die on the first city region, or null when the tile has no city or it is empty.
     */
    private Die getDieOnCityRegion(GameTile gameTile){
        for (int i = 0; i < gameTile.getRegions().length; i++){
            if (gameTile.getRegions()[i] == RegionType.CITY){
                return gameTile.getPlacedDice()[i];
            }
        }
        return null;
    }

    private boolean hasDieInCity(){
        for (GameTile gameTile : gameTiles){
            for (int i = 0; i < gameTile.getRegions().length; i++){
                if (gameTile.getRegions()[i] == RegionType.CITY && gameTile.getPlacedDice()[i] != null){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Always notifies observers, even when the step is set to the same step as before.
     * PLAYER_NEW_TURN stores this turn's changes as previous turn's changes and switches to PLAYER_TURN.
     * @param currentStep new step
     */
    public void setCurrentStep(GameStateStepEnum currentStep) {
        this.currentStep = currentStep;
        if (currentStep == GameStateStepEnum.PLAYER_NEW_TURN){
            // The finished turn's record becomes the one undoTurn reverts.
            previousTurnChanges = thisTurnChanges;
            thisTurnChanges = new GameStateChanges();
            this.currentStep = GameStateStepEnum.PLAYER_TURN;
        }
        setChanged();
        notifyObservers(ObservableEvent.currentStepChanged());
    }

    public GameStateStepEnum getCurrentStep() {
        return currentStep;
    }

    public boolean isSeaRegionOccupied() {
        for (GameTile t : gameTiles){
            if (t.isSeaRegionOccupied()){
                return true;
            }
        }
        return false;
    }

    public boolean isMoveActionInProgress() {
        return regionUsedForMoveAction != null;
    }

    private GameTilePosition  regionUsedForMoveAction;

    public int getNumberOfDiceInCities() {
        int numberOfDiceInCity = 0;

        for (GameTile gameTile : gameTiles){
            Die dieInCity = getDieOnCityRegion(gameTile);
            if (dieInCity != null){
                numberOfDiceInCity++;
            }
        }
        return numberOfDiceInCity;
    }

    public int getTurnsPlayed() {
        return this.turnsPlayed;
    }

    public GameStateChanges getPreviousTurnChanges() {
        return previousTurnChanges;
    }
    /**
     * Reverts the last completed turn. Requires previousTurnChanges, which is null from
     * construction until the first turn ends.
     */
    public void undoTurn() {
        undoUsed = true;
        // Cube records hold a tile number from 1 to 6, with 0 for none; a cube added on tile 6 is
        // removed from gameTiles[5].
        if (previousTurnChanges.getRedCubeAdded() > 0){
            gameTiles[previousTurnChanges.getRedCubeAdded()-1].setHasCube(false);
            availableCubesCount++;
        }

        if (previousTurnChanges.getRedCubeRemoved() > 0){
            gameTiles[previousTurnChanges.getRedCubeRemoved()-1].setHasCube(true);
            availableCubesCount--;
        }

        // Reversing replays the changes newest first, so when one region changed several times its
        // earliest old value is written last and wins. A die that went 4 to 3 to 2 was recorded
        // with old values 4 and 3, and ends back at 4. The list is reversed in place.
        Collections.reverse(previousTurnChanges.getDieChanges());
        for (GameStateChanges.DieChange dc : previousTurnChanges.getDieChanges()){
            // An old value of 0 means the region was empty before the turn. Outside a move, a die
            // goes back to the pool when its region holds one now and is taken from it when its
            // region is empty now; a move's target and source records leave the pool alone.
            boolean holdsDie = gameTiles[dc.getTile()-1].getPlacedDice()[dc.getRegion()] != null;
            if (dc.getOldDieValue() == 0){
                gameTiles[dc.getTile()-1].placeDie(dc.getRegion(), null);
                if (!dc.isMoveAction() && holdsDie){
                    availableDiceCount++;
                }
            } else {
                gameTiles[dc.getTile()-1].placeDie(dc.getRegion(), new Die(dc.getOldDieValue()));
                if (!dc.isMoveAction() && !holdsDie){
                    availableDiceCount--;
                }
            }
        }
        // With this null, the rotation in setCurrentStep makes previousTurnChanges null too, so
        // the same turn cannot be undone twice. Anything recorded since the last turn start is
        // dropped without being reverted.
        thisTurnChanges = null;

        availableRegionsForAction.clear();
        turnsPlayed--;
        setCurrentStep(GameStateStepEnum.PLAYER_NEW_TURN);
    }

    public boolean isUndoUsed() {
        return undoUsed;
    }
}
