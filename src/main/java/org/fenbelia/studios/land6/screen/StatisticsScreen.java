/*
 * Shows a table with one column per difficulty: a header of difficulty names, then one row per
 * figure from the stored GameStatistics, read once when the screen is built. Buttons for
 * leaderboards and achievements are added only when signed in to Play Games and not on iOS. The
 * back key, and the action handed to initDefaultScreen, return to the screen that opened this one.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.model.GameStatistics;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;
import org.fenbelia.studios.land6.util.Utils;

/**
 * <p>
 * Statistics screen: the figures of finished games per difficulty, and Play Games when signed in.
 */
public class StatisticsScreen extends AbstractScreen {

	private static final int LABEL_WIDTH = 230;
	private static final int VALUE_WIDTH = 130;

	public StatisticsScreen(final Land6Game game, final Screen fromScreen) {
		super(game);
		BackButtonAction backButtonAction = new BackButtonAction() {
			@Override
			public void action() {
				game.setScreen(fromScreen);
			}
		};
		stage.addListener(new BackButtonInputListener(backButtonAction));
		this.initDefaultScreen("StatisticsScreen.title", backButtonAction);

		GameStatistics gameStatistics = MyPrefs.getGameStatistics();
		Table table = new Table(Assets.tableSkin);
		table.setBounds(ImageAssets.convert(90), ImageAssets.convert(75), ImageAssets.convert(620),
				ImageAssets.convert(285));
		table.align(Align.top);
		// Every cell defaults to the value width; only the empty corner cell sets the label width,
		// which fixes the first column.
		table.defaults().align(Align.left).padBottom(ImageAssets.convert(3)).width(ImageAssets.convert(VALUE_WIDTH));

		// An empty top-left cell, so the difficulty names sit above the value columns.
		table.add().width(ImageAssets.convert(LABEL_WIDTH));
		for (GameSetup.GameDifficulty difficulty : GameSetup.GameDifficulty.values()) {
			table.add(Assets.textsBundle.get(difficulty.getResourceKey()), "hintNormal");
		}
		// Figures fill the columns in array order after the label, so the i-th value lands under
		// the i-th difficulty name.
		addRow(table, "StatisticsScreen.played", gameStatistics.getPlayed());
		addRow(table, "StatisticsScreen.wins", gameStatistics.getWins());
		addRow(table, "StatisticsScreen.maxScore", gameStatistics.getMaxScore());
		addRow(table, "StatisticsScreen.usedDeploy", gameStatistics.getTotalUsedDeploy());
		addRow(table, "StatisticsScreen.usedMove", gameStatistics.getTotalUsedMove());
		addRow(table, "StatisticsScreen.usedField", gameStatistics.getTotalUsedField());
		addRow(table, "StatisticsScreen.usedForest", gameStatistics.getTotalUsedForest());
		addRow(table, "StatisticsScreen.usedSea", gameStatistics.getTotalUsedSea());
		// Wins in a row is a single figure, so it fills only the first value column.
		addRow(table, "StatisticsScreen.winsInRow", new int[]{gameStatistics.getWinsInRow()});
		mainStageGroup.addActor(table);

		if (!game.actionResolver.isIOS() && game.actionResolver.isSignedInGPGS()) {
			// At x 90 and x 410 with width 300 the buttons leave a 20-unit gap, and at y 15 with
			// height 50 they end below the table, which starts at 75.
			mainStageGroup.addActor(createPlayGamesButton("StatisticsScreen.leaderboards", 90, new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundAssets.click();
					game.actionResolver.showLeaderboardGPGS();
				}
			}));
			mainStageGroup.addActor(createPlayGamesButton("StatisticsScreen.achievements", 410, new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundAssets.click();
					game.actionResolver.showAchievementsGPGS();
				}
			}));
		}
	}

	private TextButton createPlayGamesButton(String textKey, float x, ClickListener listener) {
		TextButton button = Utils.createNormalTextButton(Assets.textsBundle.get(textKey));
		button.addListener(listener);
		button.setBounds(ImageAssets.convert(x), ImageAssets.convert(15), ImageAssets.convert(300), ImageAssets.convert(50));
		return button;
	}

	/**
	 * A row with its label and one figure per difficulty.
	 */
	private void addRow(Table table, String labelKey, int[] values) {
		// A new row comes first, so the header stays a row of its own.
		table.row();
		table.add(Assets.textsBundle.get(labelKey), "hintNormal");
		for (int value : values) {
			table.add(String.valueOf(value), "textNormal");
		}
	}
}
