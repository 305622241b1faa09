/*
 * Steps of the game flow: turn start and play, per-region action steps for city, field, forest and
 * sea, the LOC steps, and the end states.
 */
package org.fenbelia.studios.land6.model;

public enum GameStateStepEnum {
    PLAYER_NEW_TURN,
    PLAYER_TURN,
    CITY_SELECTED,
    CITY_DEPLOY,
    CITY_MOVE1,
    CITY_MOVE2,
    FIELD_SELECTED,
    FOREST_SELECTED,
    FOREST_ATTACK,
    FOREST_REROLL,
    FOREST_PICK,
    FOREST_PICK_NEWTURN,
    SEA_SELECTED,
    LOC_CONFIRM,
    LOC_REROLL,
    LOC_PICK,
    GAME_WIN,
    GAME_LOSE
}
