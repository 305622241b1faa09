/*
 * Builds the main menu on the shared stage: a title image, large text buttons for a new game and
 * for resuming a saved one, image buttons for rules, about, statistics and settings, a rate button
 * and a footer label. Each button click plays the click sound and then calls game.setScreen with a
 * newly built screen. The setup, rules, about, statistics and settings screens receive this menu
 * as the screen they came from. Every position and size passes through ImageAssets.convert, so the
 * layout is written in one fixed coordinate space. A stage-wide key listener exits the application
 * on back or escape.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.fenbelia.studios.land6.scene2d.ScalingImageButtonWithListener;
import org.fenbelia.studios.land6.scene2d.actor.RateAppActor;
import org.fenbelia.studios.land6.util.Utils;

/**
 * <p>
 * Main menu screen.
 */
public class MainMenuScreen extends AbstractScreen {

	/**
	 * Default constructor.
	 * @param game
	 */
	public MainMenuScreen(final Land6Game game) {
		super(game);
		// The listener sits on the stage itself, so the back or escape key works no matter which
		// actor has focus.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keyCode) {
				if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
					Gdx.app.exit();
				}
				// Handing back the InputListener default reports the key as unhandled, even after
				// exit was requested.
				return super.keyUp(event, keyCode);
			}
		});

		Image gameTitle = new Image(ImageAssets.gameTitle);
		gameTitle.setPosition(ImageAssets.convert(132.8f), ImageAssets.convert(230.4f));
		mainStageGroup.addActor(gameTitle);

		// Scene2d draws children in the order they are added, so buttons added later draw over
		// earlier ones where they overlap.
		mainStageGroup.addActor(newGameButton());
		mainStageGroup.addActor(resumeGameButton());
		mainStageGroup.addActor(rulesButton());
		mainStageGroup.addActor(infoButton());
		mainStageGroup.addActor(statsButton());
		mainStageGroup.addActor(settingsButton());
		mainStageGroup.addActor(rateButton());

		Label footerLabel = new Label(Assets.textsBundle.get("MainMenuScreen.footer"), Assets.tableSkin, "textSmall");
		footerLabel.setPosition(ImageAssets.convert(250), ImageAssets.convert(15));
		footerLabel.setWidth(ImageAssets.convert(300f));
		footerLabel.setAlignment(Align.center);
		mainStageGroup.addActor(footerLabel);
	}

	private TextButton newGameButton() {
		TextButton button = Utils.createLargeTextButton(Assets.textsBundle.get("MainMenuScreen.newGameButton"));
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();
				// Passing this menu lets the setup screen return to it rather than to a new one.
				game.setScreen(new GameSetupScreen(game, MainMenuScreen.this));
			}
		});
		button.setBounds(ImageAssets.convert(250), ImageAssets.convert(129.7f), ImageAssets.convert(300),
				ImageAssets.convert(60));
		return button;
	}

	private TextButton resumeGameButton() {
		TextButton button;
		// The saved-game check only picks between the enabled-looking and disabled-looking button
		// built by Utils.
		if (MyPrefs.existsSavedGame()) {
			button = Utils.createLargeTextButton(Assets.textsBundle.get("MainMenuScreen.resumeButton"));
		} else {
			button = Utils.createLargeDisabledTextButton(Assets.textsBundle.get("MainMenuScreen.resumeButton"));
		}

		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundAssets.click();
				// The saved state is read from preferences at click time, not when the menu is
				// built.
				game.setScreen(new GameScreen(game, MyPrefs.loadGameState()));
			}
		});
		button.setBounds(ImageAssets.convert(250), ImageAssets.convert(55.4f), ImageAssets.convert(300),
				ImageAssets.convert(60));
		return button;
	}

	private Button rulesButton() {
		// The anonymous subclass supplies onClick, and the rules screen gets this menu as its
		// return target.
		return new ScalingImageButton("button-rules", -5, 123.7f, 108, 56) {
			@Override
			protected void onClick() {
				SoundAssets.click();
				game.setScreen(new RulesScreen(game, MainMenuScreen.this));
			}
		};
	}

	private Button infoButton() {
		return new ScalingImageButton("button-info", -11, 63.4f, 120, 60) {
			@Override
			protected void onClick() {
				SoundAssets.click();
				game.setScreen(new AboutScreen(game, MainMenuScreen.this));
			}
		};
	}

	private Button statsButton() {
		return new ScalingImageButton("button-stats", 704.5f, 123.7f, 108, 56) {
			@Override
			protected void onClick() {
				SoundAssets.click();
				game.setScreen(new StatisticsScreen(game, MainMenuScreen.this));
			}
		};
	}

	private Button settingsButton() {
		return new ScalingImageButton("button-settings", 700.1f, 63.4f, 117, 60) {
			@Override
			protected void onClick() {
				SoundAssets.click();
				game.setScreen(new SettingsScreen(game, MainMenuScreen.this));
			}
		};
	}

	private Button rateButton() {
		// The variable is final so the rating callbacks below can remove this same button.
		final ScalingImageButtonWithListener button = new ScalingImageButtonWithListener("button-rate", 697, 184, 120, 58);
		button.setListener(new ScalingImageButtonWithListener.OnClickListener() {
			@Override
			public void onClick() {
				SoundAssets.click();
				// The rating overlay is added straight to the stage at full stage size, not to
				// mainStageGroup. All three callbacks remove the rate button, so after any choice
				// it is gone for the rest of this menu's life.
				stage.addActor(new RateAppActor(MainMenuScreen.this, stage.getWidth(), stage.getHeight(), new RateAppActor.ButtonClickCallBack() {
					@Override
					public void onRateButtonClick () {
						button.remove();
					}

					@Override
					public void onLaterButtonClick () {
						button.remove();
					}

					@Override
					public void onNeverButtonClick () {
						button.remove();
					}
				}));
			}
		});

		// A stored alpha of 0 makes the button fully transparent.
		final float alpha = MyPrefs.getRateButtonAlpha();

		button.getColor().a = alpha;
		if (alpha == 0) {
			// A transparent button is also made untouchable, so it cannot be clicked while unseen.
			button.setTouchable(Touchable.disabled);
		} else if (MyPrefs.isRateButtonAnimate()) {

			// The pulse waits 0.4 s, grows to 1.2x over 0.2 s and shrinks back over 0.2 s, then
			// pauses 0.2 s and pulses once more: 0.4 + 0.2 + 0.2 + 0.2 + 0.2 + 0.2 = 1.4 s in all.
			// It runs only for a visible button whose animate preference is set.
			button.addAction(Actions.sequence(Actions.delay(0.4f),
					Actions.scaleTo(1.2f, 1.2f, 0.2f),
					Actions.scaleTo(1f, 1f, 0.2f), Actions.delay(0.2f),
					Actions.scaleTo(1.2f, 1.2f, 0.2f),
					Actions.scaleTo(1f, 1f, 0.2f)));
		}

		return button;
	}

}
