/*
 * Shows a background and a splash image while assets load, then switches screens once loading has
 * finished and more than one second has passed since show. show starts the load and attaches a
 * stage Action that polls Assets.manager.update each frame. When both conditions hold, the Action
 * fills in the assets, sets a default locale if none is stored, and switches to the screen
 * recorded before a pause, or to a new main menu.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Locale;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.util.Constants;

/**
 * <p>
 * Splash screen, which shows while game is starting.
 */
public class SplashScreen extends AbstractScreen {

	private static final int SPLASH_SCREEN_DURATION = 1000; // 1 second

	private long startTime;

	/**
	 * Default constructor.
	 * @param game
	 */
	public SplashScreen(Land6Game game) {
		super(game, false);
	}

	@Override
	public void render(float delta) {
		// The screen is cleared to the background color with full opacity before the stage draws.
		Gdx.gl.glClearColor(Constants.COLOR_BACKGROUND.r, Constants.COLOR_BACKGROUND.g,
				Constants.COLOR_BACKGROUND.b, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
		Assets.load();
		startTime = System.currentTimeMillis();

		Image background = new Image(ImageAssets.getBackgroundTexture());
		background.setBounds(0, 0, getScreenWidth(), getScreenHeight());
		// Inserting at index 0 puts the background under every other stage actor.
		stage.getActors().insert(0, background);

		Image image = new Image(ImageAssets.getSplashScreenTexture());
		image.setPosition(ImageAssets.convert(47.6f), ImageAssets.convert(47f));
		mainStageGroup.addActor(image);

		stage.addAction(new Action() {
			private boolean assetsPopulated;

			@Override
			public boolean act(float delta) {
				// The flag is checked first so nothing repeats after the switch. update runs every
				// frame even before the second is up, so loading keeps going: if loading ends at
				// 300 ms, the Action keeps waiting until more than 1000 ms have passed.
				if (!assetsPopulated && Assets.manager.update() &&
						(System.currentTimeMillis() - startTime > SPLASH_SCREEN_DURATION)) {
					Assets.populate();
					if (MyPrefs.getLocaleString() == null) {
						MyPrefs.setLocale(Locale.getDefault().getLanguage());
					}
					// A recorded splash screen is skipped so the game does not loop back into this
					// screen.
					if (game.screenBeforePause != null && !(game.screenBeforePause instanceof SplashScreen)) {
						game.setScreen(game.screenBeforePause);
					} else {
						game.setScreen(new MainMenuScreen(game));
					}
					assetsPopulated = true;
				}
				// Returning true tells scene2d the Action is finished, and the stage then removes
				// it.
				return assetsPopulated;
			}
		});
	}

}
