/*
 * Provides a full-screen pause overlay for the game screen: a dimmed background with a centred
 * table holding a title, a separator and four buttons in two rows. The overlay starts hidden;
 * show() fades it in, and hide() fades it out over 0.2 s and then hides it. Every button plays a
 * click sound and starts hide(). Resume does nothing more, while Rules, Settings and Main menu
 * first call saveState() on the GameScreen and then change screens. Rules and Settings receive the
 * GameScreen, but the main menu screen does not.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.screen.GameScreen;
import org.fenbelia.studios.land6.screen.MainMenuScreen;
import org.fenbelia.studios.land6.screen.RulesScreen;
import org.fenbelia.studios.land6.screen.SettingsScreen;
import org.fenbelia.studios.land6.util.Utils;

public class IngameMenuActor extends Group {

	/**
	 * These are design units and are passed through ImageAssets.convert before use.
	 */
	private static final float WIDTH = 600f;
	private static final float PADDING = 10f;
	private final GameScreen gameScreen;

	public IngameMenuActor(GameScreen gameScreen, float width, float height) {
		this.gameScreen = gameScreen;

		setVisible(false);

		// This listener has no click action; it only makes the overlay itself handle touches that
		// land on it.
		addListener(new ClickListener());
		float padding = ImageAssets.convert(PADDING);

		setBounds(0, 0, width, height);

		Image image = new Image(ImageAssets.overlayBg);
		image.setSize(getWidth(), getHeight());
		addActor(image);

		// --------------- menu table --------------------
		Table table = new Table(Assets.tableSkin);
		table.setWidth(ImageAssets.convert(WIDTH));
		table.setHeight(ImageAssets.convert(280f));
		table.align(Align.topLeft).pad(padding);
		addActor(table);

		// --------------- table contents -----------------
		table.defaults().align(Align.center).width(table.getWidth() - 2 * padding);

		// The title spans both button columns, as does the separator below it.
		table.add(Assets.textsBundle.get("GameScreen.IngameMenuActor.title"), "textLarge").colspan(2).
				padTop(ImageAssets.convert(10)).getActor().setAlignment(Align.center);

		table.row();
		// The negative top and bottom padding pulls the separator up into the title row and pulls
		// the button rows up toward it.
		table.add(new Image(ImageAssets.getTextureRegion("separator-500"))).
				colspan(2).width(table.getWidth() - ImageAssets.convert(30)).padTop(ImageAssets.convert(-45)).
				padBottom(ImageAssets.convert(-35));

		// Each row holds two 220-unit buttons, inset 60 units from the table's outer left and
		// right sides.
		table.row().padTop(padding);
		table.add(resumeButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padLeft(ImageAssets.convert(60));
		table.add(mainMenuButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padRight(ImageAssets.convert(60));

		table.row().padTop(padding);
		table.add(rulesButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padLeft(ImageAssets.convert(60));
		table.add(settingsButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padRight(ImageAssets.convert(60));

		// Centring uses the fixed width and height set above, so it must follow those calls.
		positionTableToCenter(table);

		table.background(new TextureRegionDrawable(new TextureRegion(ImageAssets.background)));
	}

	private Button resumeButton() {
		final Button button = Utils.createNormalLargerTextButton(Assets.textsBundle.get("GameScreen.IngameMenuActor.resume"));

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();

				hide();
			}
		});
		return button;
	}

	private Button rulesButton() {
		final Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.IngameMenuActor.rules"));

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();

				// The state is saved before the screen changes, and the rules screen receives
				// gameScreen so that it has the game screen to return to.
				hide();
				gameScreen.saveState();
				gameScreen.changeScreen(new RulesScreen(gameScreen.game, gameScreen));
			}
		});
		return button;
	}

	private Button settingsButton() {
		final Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.IngameMenuActor.settings"));

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();

				hide();
				gameScreen.saveState();
				gameScreen.changeScreen(new SettingsScreen(gameScreen.game, gameScreen));
			}
		});
		return button;
	}

	private Button mainMenuButton() {
		final Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.IngameMenuActor.mainmenu"));

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();

				hide();
				gameScreen.saveState();
				// Unlike Rules and Settings, the main menu is built without a reference to this
				// game screen.
				gameScreen.changeScreen(new MainMenuScreen(gameScreen.game));
			}
		});
		return button;
	}

	private void positionTableToCenter(Table table) {
		// The table is centred on the overlay and snapped to whole units; for example, a 1000-wide
		// overlay and a 600-wide table give x = (1000 − 600) / 2 = 200.
		table.setPosition(
				Math.round((getWidth() - table.getWidth()) / 2),
				Math.round((getHeight() - table.getHeight()) / 2));   //must round to integers!!!
	}

	/**
	 * A pending fade-out is dropped and alpha is reset to 0 first, so reopening during a fade-out
	 * starts from fully transparent and stays open.
	 */
	public void show() {
		clearActions();
		setVisible(true);

		// open screen animation
		addAction(Actions.sequence(
				Actions.alpha(0f),
				Actions.fadeIn(0.2f, Interpolation.fade)));
	}

	/**
	 * After the fade, Actions.hide makes the overlay invisible, so it is neither drawn nor hit.
	 * Alpha is left at 0, which show() resets anyway.
	 */
	public void hide() {
		addAction(Actions.sequence(
				Actions.fadeOut(0.2f, Interpolation.fade),
				Actions.hide()
		));
	}

}
