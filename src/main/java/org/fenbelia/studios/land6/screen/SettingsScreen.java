/*
 * Builds a settings form as a two-column table that pairs localized labels with Picker widgets for
 * language, sound volume, music volume, tutorial and quick play. Each picker starts from the value
 * read from MyPrefs and writes the new choice back in onChange. Volume changes are also applied at
 * once through SoundAssets. A language change stores the locale and replaces this screen with a
 * new SettingsScreen built with the same fromScreen, so every label is rebuilt in the new language
 * and the back target is kept. Back leads to a new GameScreen built from the previous game's state
 * when opened from a game, and to a new main menu otherwise.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.FontAssets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;
import org.fenbelia.studios.land6.scene2d.Picker;
import org.fenbelia.studios.land6.scene2d.PickerEntry;
import org.fenbelia.studios.land6.util.Constants;

/**
 * <p>
 * Settings screen.
 */
public class SettingsScreen extends AbstractScreen {

	/**
	 * Width of the label column, in the unconverted layout units that ImageAssets.convert takes.
	 */
	private static final int LABEL_WIDTH = 120;
	/**
	 * Width of each picker entry, also used as the width of the quick play hint row.
	 */
	private static final int PICKER_ENTRY_WIDTH = 150;
	/**
	 * Kept in a field so the language picker can rebuild this screen with the same back target.
	 */
	private final Screen fromScreen;

	/**
	 * The sign-in button; it stays null when the condition in the constructor skips creating it.
	 */
	private ImageTextButton gpgsButton;

	/**
	 * Default constructor.
	 * @param game
	 * @param fromScreen
	 */
	public SettingsScreen(final Land6Game game, final Screen fromScreen) {
		super(game);
		this.fromScreen = fromScreen;
		BackButtonAction backButtonAction = new BackButtonAction() {
			@Override
			public void action() {
				// A fresh GameScreen is built from the old screen's gameState instead of reusing
				// the old screen object. Any other origin, the main menu included, leads to a new
				// MainMenuScreen.
				AbstractScreen newScreen;
				if (fromScreen instanceof GameScreen) {
					GameScreen gameScreen = (GameScreen)fromScreen;
					newScreen = new GameScreen(game, gameScreen.gameState);
				} else {
					newScreen = new MainMenuScreen(game);
				}
				game.setScreen(newScreen);
			}
		};
		stage.addListener(new BackButtonInputListener(backButtonAction));
		this.initDefaultScreen("SettingsScreen.title", backButtonAction);

		Table table = new Table(Assets.tableSkin);
		table.setBounds(ImageAssets.convert(90), ImageAssets.convert(20), ImageAssets.convert(620),
				ImageAssets.convert(350));
		table.align(Align.top);
		// These defaults apply to every cell: left alignment, 14 units of padding below and 10 to
		// the right, all converted.
		table.defaults().align(Align.left).padBottom(ImageAssets.convert(14)).padRight(ImageAssets.convert(10));

		// Table.add(String, String) creates a Label in the named skin style; the fixed width keeps
		// every picker lined up in the second column.
		table.add(Assets.textsBundle.get("SettingsScreen.language"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createLanguageActor());
		table.row();

		table.add(Assets.textsBundle.get("SettingsScreen.sound"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createSoundActor());
		table.row();

		table.add(Assets.textsBundle.get("SettingsScreen.music"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createMusicActor());
		table.row();

		table.add(Assets.textsBundle.get("SettingsScreen.tutorial"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH));
		table.add(createTutorialActor());
		table.row();

		// This row gets 2 units of padding below instead of the default 14, so the hint that
		// follows sits close to the quick play setting.
		table.add(Assets.textsBundle.get("SettingsScreen.quickPlay"), "hintNormal").width(ImageAssets.convert(LABEL_WIDTH))
				.padBottom(ImageAssets.convert(2));
		table.add(createQuickPlayActor()).padBottom(ImageAssets.convert(2));
		table.row();

		// The hint spans both columns but is limited to the picker entry width, so its text stays
		// narrow.
		table.add(Assets.textsBundle.get("SettingsScreen.quickPlay.hint"), "hintSmall").colspan(2).width(ImageAssets.convert(PICKER_ENTRY_WIDTH));

		mainStageGroup.addActor(table);

		// The sign-in button appears only when the action resolver reports a platform other than
		// iOS and no active sign-in.
		if (!game.actionResolver.isIOS() && !game.actionResolver.isSignedInGPGS()) {
			gpgsButton = createGooglePlusButton();
			gpgsButton.setBounds(ImageAssets.convert(250), ImageAssets.convert(15), ImageAssets.convert(300), ImageAssets.convert(50));
			mainStageGroup.addActor(gpgsButton);
		}
	}

	private Actor createMusicActor() {
		// The stored level is passed to the Picker as its initial value.
		final int volumeLevel = MyPrefs.getMusicVolume();

		Picker<Integer> picker = new Picker<Integer>(getVolumeEntries(), volumeLevel, FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<Integer> entry) {
				MyPrefs.setMusicVolume(entry.value);
				// Besides being stored, the new level goes to SoundAssets so it takes effect
				// without a restart.
				SoundAssets.setMusic(entry.value);
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	private Actor createSoundActor() {
		final int volumeLevel = MyPrefs.getSoundVolume();
		Picker<Integer> picker = new Picker<Integer>(getVolumeEntries(), volumeLevel, FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<Integer> entry) {
				MyPrefs.setSoundVolume(entry.value);
				SoundAssets.setSound(entry.value);
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	/**
	 * Builds six entries with values 0 to 5: 0 shows the localized "off" text, 1 to 4 show the
	 * digit itself and 5 shows the localized "max" text. A new list with new label actors is built
	 * on every call, so the sound and music pickers never share an actor; in scene2d an actor has
	 * only one parent.
	 */
	private List<PickerEntry<Integer>> getVolumeEntries() {
		List<PickerEntry<Integer>> pickerEntries = new ArrayList<PickerEntry<Integer>>();
		pickerEntries.add(new PickerEntry<Integer>(0, createLabel("SettingsScreen.volume.off")));
		for (int i = 1; i < 5; i++) {
			pickerEntries.add(new PickerEntry<Integer>(i, createLabelWithText(String.valueOf(i))));
		}
		pickerEntries.add(new PickerEntry<Integer>(5, createLabel("SettingsScreen.volume.max")));
		return pickerEntries;
	}

	private Actor createLanguageActor() {
		final String localeString = MyPrefs.getLocaleString();
		Picker<String> picker = new Picker<String>(getLanguageEntries(), localeString, FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<String> entry) {
				MyPrefs.setLocale(entry.value);
				// Rebuilding the whole screen is what re-reads every label from the text bundle
				// after the locale changes.
				game.setScreen(new SettingsScreen(game, fromScreen));
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	/**
	 * The entry values are the locale codes that MyPrefs.setLocale stores.
	 */
	private List<PickerEntry<String>> getLanguageEntries() {
		List<PickerEntry<String>> pickerEntries = new ArrayList<PickerEntry<String>>();
		pickerEntries.add(new PickerEntry<String>("en", createLabel("SettingsScreen.english")));
		pickerEntries.add(new PickerEntry<String>("es", createLabel("SettingsScreen.spanish")));
		pickerEntries.add(new PickerEntry<String>("sk", createLabel("SettingsScreen.slovak")));
		return pickerEntries;
	}

	private Actor createTutorialActor() {
		List<PickerEntry<Boolean>> pickerEntries = new ArrayList<PickerEntry<Boolean>>();
		pickerEntries.add(new PickerEntry<Boolean>(false, createLabel("SettingsScreen.off")));
		pickerEntries.add(new PickerEntry<Boolean>(true, createLabel("SettingsScreen.on")));

		// The stored flag is boxed to match the Boolean picker type.
		Boolean value = MyPrefs.isTutorialEnabled();
		Picker<Boolean> picker = new Picker<Boolean>(pickerEntries, value, FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<Boolean> entry) {
				MyPrefs.setTutorialEnabled(entry.value);
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	private Actor createQuickPlayActor() {
		List<PickerEntry<Boolean>> pickerEntries = new ArrayList<PickerEntry<Boolean>>();
		pickerEntries.add(new PickerEntry<Boolean>(false, createLabel("SettingsScreen.off")));
		pickerEntries.add(new PickerEntry<Boolean>(true, createLabel("SettingsScreen.on")));

		Boolean value = MyPrefs.isQuickPlayEnabled();
		Picker<Boolean> picker = new Picker<Boolean>(pickerEntries, value, FontAssets.fontNormal) {
			@Override
			protected void onChange(PickerEntry<Boolean> entry) {
				MyPrefs.setQuickPlayEnabled(entry.value);
			}
		};
		picker.setEntryWidth(ImageAssets.convert(PICKER_ENTRY_WIDTH));
		return picker;
	}

	/**
	 * Looks the text up in the bundle by key, while createLabelWithText below shows the given
	 * string as is; both use the same centered style.
	 */
	private Actor createLabel(String textKey) {
		Label label = new Label(Assets.textsBundle.get(textKey), Assets.tableSkin, "textNormalLarger");
		label.setAlignment(Align.center);
		return label;
	}

	private Actor createLabelWithText(String string) {
		Label label = new Label(string, Assets.tableSkin, "textNormalLarger");
		label.setAlignment(Align.center);
		return label;
	}

	/**
	 * The style uses the enabled background for the up and checked states and the pressed
	 * background while the button is held down.
	 */
	private ImageTextButton createGooglePlusButton() {
		ImageTextButtonStyle imageTextButtonStyle = new ImageTextButtonStyle(ImageAssets.buttonEnabledBg, ImageAssets.buttonPressedBg,
				ImageAssets.buttonEnabledBg, FontAssets.fontNormal);
		imageTextButtonStyle.fontColor = Constants.COLOR_INGAME_TEXT;
		// The icon is the texture region named "gpgs-controller", shown to the left of the text.
		imageTextButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(ImageAssets.getTextureRegion("gpgs-controller")));

		ImageTextButton googleGames = new ImageTextButton(Assets.textsBundle.get("SettingsScreen.googlePlus.signIn"), imageTextButtonStyle);
		googleGames.getImageCell().spaceRight(ImageAssets.convert(10));

		googleGames.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();
				// The sign-in itself is handed to the game's action resolver.
				game.actionResolver.signInGPGS();
			}
		});
		return googleGames;
	}

}
