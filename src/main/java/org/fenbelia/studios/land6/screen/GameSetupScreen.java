/*
 * Lays out a two-row table for difficulty and board layout, and a start button, reading the
 * current choices from MyPrefs. Each picker writes its change back to MyPrefs at once in onChange.
 * The start button builds its GameSetup from those stored values rather than from the pickers,
 * which holds because every change is already saved. The back key, and the action handed to
 * initDefaultScreen, return to the screen that opened this one.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.FontAssets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.model.GameSetup;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;
import org.fenbelia.studios.land6.scene2d.Picker;
import org.fenbelia.studios.land6.scene2d.PickerEntry;
import org.fenbelia.studios.land6.util.Utils;

/**
 * <p>
 * Choice of difficulty and board layout before a new game; both are kept in the preferences.
 */
public class GameSetupScreen extends AbstractScreen {

	/**
	 * Sizes in 800x480 units, converted through ImageAssets.convert where they are used.
	 */
	private static final int LABEL_WIDTH = 130;
	private static final int PICKER_ENTRY_WIDTH = 130;
	private static final int DESCRIPTION_WIDTH = 190;
	private static final int DESCRIPTION_HEIGHT = 75;

	public GameSetupScreen(final Land6Game game, final Screen fromScreen) {
		super(game);
		BackButtonAction backButtonAction = new BackButtonAction() {
			@Override
			public void action() {
				game.setScreen(fromScreen);
			}
		};
		stage.addListener(new BackButtonInputListener(backButtonAction));
		this.initDefaultScreen("GameSetupScreen.title", backButtonAction);

		Table table = new Table(Assets.tableSkin);
		table.setBounds(ImageAssets.convert(90), ImageAssets.convert(110), ImageAssets.convert(620),
				ImageAssets.convert(250));
		table.align(Align.top);
		// Every cell defaults to left alignment, with space below and to its right.
		table.defaults().align(Align.left).padBottom(ImageAssets.convert(14)).padRight(ImageAssets.convert(10));

		// Starts with the description of the stored difficulty, so it matches the entry the picker
		// starts on.
		Label description = new Label(Assets.textsBundle.get(MyPrefs.getDifficulty().getResourceKeyDesc()),
				Assets.tableSkin, "hintSmall");
		// The wrapped text takes the fixed width and height of its cell.
		description.setWrap(true);
		description.setAlignment(Align.left);
		table.add(Assets.textsBundle.get("GameSetupScreen.difficulty"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createDifficultyActor(description));
		// As high as the longest description, so that the rows below stay where they are.
		table.add(description).width(ImageAssets.convert(DESCRIPTION_WIDTH)).height(ImageAssets.convert(DESCRIPTION_HEIGHT));
		table.row();

		table.add(Assets.textsBundle.get("GameSetupScreen.randomBoard"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createRandomBoardActor());
		mainStageGroup.addActor(table);

		TextButton startButton = Utils.createLargeTextButton(Assets.textsBundle.get("GameSetupScreen.startButton"));
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();
				// Reads the preferences that the pickers keep current, not the pickers themselves.
				game.setScreen(new GameScreen(game, new GameSetup()
						.setDifficulty(MyPrefs.getDifficulty())
						.setRandomBoardLayout(MyPrefs.isRandomBoardLayoutEnabled())));
			}
		});
		// Centred: 250 plus a width of 300 ends at 550, so its middle is 400 of 800.
		startButton.setBounds(ImageAssets.convert(250), ImageAssets.convert(40), ImageAssets.convert(300),
				ImageAssets.convert(60));
		mainStageGroup.addActor(startButton);
	}

	private Actor createDifficultyActor(final Label description) {
		List<PickerEntry<GameSetup.GameDifficulty>> pickerEntries = new ArrayList<PickerEntry<GameSetup.GameDifficulty>>();
		// One entry per difficulty, in enum order; the picker starts on the stored difficulty.
		for (GameSetup.GameDifficulty difficulty : GameSetup.GameDifficulty.values()) {
			pickerEntries.add(new PickerEntry<GameSetup.GameDifficulty>(difficulty, createLabel(difficulty.getResourceKey())));
		}
		Picker<GameSetup.GameDifficulty> picker = new Picker<GameSetup.GameDifficulty>(pickerEntries,
				MyPrefs.getDifficulty(), FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<GameSetup.GameDifficulty> entry) {
				// The choice is saved first, then the description is swapped to match it.
				MyPrefs.setDifficulty(entry.value);
				description.setText(Assets.textsBundle.get(entry.value.getResourceKeyDesc()));
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	private Actor createRandomBoardActor() {
		List<PickerEntry<Boolean>> pickerEntries = new ArrayList<PickerEntry<Boolean>>();
		// Off comes first, then on; the picker starts on the stored flag.
		pickerEntries.add(new PickerEntry<Boolean>(false, createLabel("SettingsScreen.off")));
		pickerEntries.add(new PickerEntry<Boolean>(true, createLabel("SettingsScreen.on")));

		Picker<Boolean> picker = new Picker<Boolean>(pickerEntries, MyPrefs.isRandomBoardLayoutEnabled(), FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<Boolean> entry) {
				MyPrefs.setRandomBoardLayoutEnabled(entry.value);
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	private Actor createLabel(String textKey) {
		// Text in the textNormalLarger style, centred in the picker's fixed entry width.
		Label label = new Label(Assets.textsBundle.get(textKey), Assets.tableSkin, "textNormalLarger");
		label.setAlignment(Align.center);
		return label;
	}
}
