/*
 * Holds the options chosen for a new game: the difficulty and whether the board layout is random.
 * Each setter returns this, so calls can be chained, and the difficulty stays null until it is
 * set.
 */
package org.fenbelia.studios.land6.model;

public class GameSetup {

	private GameDifficulty difficulty;
	private boolean randomBoardLayout;

	public GameDifficulty getDifficulty() {
		return difficulty;
	}

	public GameSetup setDifficulty(GameDifficulty difficulty) {
		this.difficulty = difficulty;
		return this;
	}

	public boolean isRandomBoardLayout() {
		return randomBoardLayout;
	}

	public GameSetup setRandomBoardLayout(boolean randomBoardLayout) {
		this.randomBoardLayout = randomBoardLayout;
		return this;
	}

	public enum GameDifficulty {
		EASY,
		NORMAL,
		HARD;

		/**
		 * Builds the text-bundle key from the constant's name, so NORMAL gives
		 * "GameDifficulty.NORMAL".
		 */
		public String getResourceKey() {
			return "GameDifficulty."+this.name();
		}

		/**
		 * Adds ".desc" to the key, so HARD gives "GameDifficulty.HARD.desc".
		 */
		public String getResourceKeyDesc() {
			return getResourceKey()+".desc";
		}
	}
}
