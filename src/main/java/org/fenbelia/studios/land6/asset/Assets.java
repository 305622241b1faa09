/*
 * Loads and exposes the game's shared assets through one libGDX AssetManager held in static
 * fields. load() must run first: it builds the manager so that textures and atlases are looked up
 * through a resolver over the candidate resolutions, blocks until the two splash textures are in,
 * and then queues the text bundle and the image and sound assets without waiting. populate() is
 * then called repeatedly, and it fills the static fields and builds the label skin and link style
 * only once the manager reports that everything is loaded. getBestResolution() fixes the scale
 * ratio that convert and convertToInt use to turn 800-wide design lengths into asset pixels.
 */
package org.fenbelia.studios.land6.asset;

import static org.fenbelia.studios.land6.util.Constants.COLOR_INGAME_TEXT;
import static org.fenbelia.studios.land6.util.Constants.COLOR_INGAME_TEXT_HINT;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader.I18NBundleParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import org.fenbelia.studios.land6.MyPrefs;

public class Assets {

	/**
	 * Candidate asset sets, each giving a portrait width and height and a name; the resolver picks
	 * among them for the current screen.
	 */
	private static NearestResolutionFileResolver.Resolution[] resolutions= new NearestResolutionFileResolver.Resolution[] {
			new NearestResolutionFileResolver.Resolution(800, 480, "800x480"),
			new NearestResolutionFileResolver.Resolution(1280, 768, "1280x768"),
			new NearestResolutionFileResolver.Resolution(1920, 1152, "1920x1152"),
	};
	/**
	 * Cached by getBestResolution and null until that runs, so setRatio throws a
	 * NullPointerException if called earlier.
	 */
	private static NearestResolutionFileResolver.Resolution selectedResolution;
	/**
	 * Scale from design units to the chosen asset set; with the 1280x768 set it is 1280 / 800 =
	 * 1.6, so convert(100) returns 160.
	 */
	public static float ratio;
	public static final int ASSET_WIDTH = 800;
	public static final int ASSET_HEIGHT = 480;

	public static AssetManager manager;
	public static Skin tableSkin;
	public static I18NBundle textsBundle;
	public static ImageTextButtonStyle linkLabelStyle;

	public static void load() {

		FileHandleResolver fileResolver = new NearestResolutionFileResolver(new InternalFileHandleResolver(), resolutions);

		manager = new AssetManager();
		// Only textures and atlases go through the resolution resolver; other asset types keep the
		// manager's default loaders.
		manager.setLoader(Texture.class, new TextureLoader(fileResolver));
		manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(fileResolver));
		Texture.setAssetManager(manager);

		// preload some textures for Splash Screen
		manager.load("images/splashScreen.png", Texture.class);
		manager.load("images/background.png", Texture.class);
		// Blocks so the splash textures can be shown at once; everything queued after this is
		// loaded step by step through populate().
		manager.finishLoading();

		// load Internationalization file
		manager.load("i18n/texts", I18NBundle.class, new I18NBundleParameter(MyPrefs.getLocale()));

		// load the AssetManagers each handling its particular category of assets
		ImageAssets.load(manager);
		SoundAssets.load(manager);
		FontAssets.load();
	}

	public static void populate() {
		// update() loads one step and returns true only when the whole queue is done, so every get
		// below finds its asset; until then each call does nothing more.
		if(manager.update()) {
			textsBundle= manager.get("i18n/texts", I18NBundle.class);

			ImageAssets.populate(manager);
			SoundAssets.populate(manager);

			// Styles are registered by name: the text styles use the normal in-game text color and
			// the hint styles use the hint color.
			tableSkin= new Skin();
			tableSkin.add("textSmall", new LabelStyle(FontAssets.fontSmall, COLOR_INGAME_TEXT));
			tableSkin.add("textNormal", new LabelStyle(FontAssets.fontNormal, COLOR_INGAME_TEXT));
			tableSkin.add("textNormalLarger", new LabelStyle(FontAssets.fontNormalLarger, COLOR_INGAME_TEXT));
			tableSkin.add("textLarge", new LabelStyle(FontAssets.fontLarge, COLOR_INGAME_TEXT));
			tableSkin.add("textTitle", new LabelStyle(FontAssets.fontTitle, COLOR_INGAME_TEXT));

			tableSkin.add("hintSmall", new LabelStyle(FontAssets.fontSmall, COLOR_INGAME_TEXT_HINT));
			tableSkin.add("hintNormal", new LabelStyle(FontAssets.fontNormal, COLOR_INGAME_TEXT_HINT));

			linkLabelStyle= new ImageTextButtonStyle();
			linkLabelStyle.font= FontAssets.fontNormal;
			linkLabelStyle.fontColor= COLOR_INGAME_TEXT;
			// Needs the atlas that ImageAssets.populate set above, so that call must stay before
			// this line.
			linkLabelStyle.imageUp= new TextureRegionDrawable(ImageAssets.getTextureRegion("icon-link"));
		}
	}

	/**
	 * @return matching resolution for current screen size
	 */
	public static NearestResolutionFileResolver.Resolution getBestResolution() {
		if (selectedResolution == null) {
			selectedResolution= NearestResolutionFileResolver.choose(resolutions);
			ratio= selectedResolution.portraitWidth / (float) ASSET_WIDTH;
		}
		return selectedResolution;
	}
	
	public static void setRatio(float width) {
		// Divides the chosen portrait width by the given width, so setRatio(800) gives back the
		// same ratio that getBestResolution computed.
		ratio = Assets.selectedResolution.portraitWidth / width;
	}

	public static float convert(float length) {
		return length*ratio;
	}
	
	public static int convertToInt(float length) {
		return (int) (length*ratio);
	}

	public static void changeI18NBundle(Locale locale) {
		// Unloads first so the same path can be loaded again with the new locale; finishLoading
		// then blocks until the bundle is ready to be fetched.
		if(manager.isLoaded("i18n/texts")) {
			manager.unload("i18n/texts");
		}
		manager.load("i18n/texts", I18NBundle.class, new I18NBundleParameter(locale));
		manager.finishLoading();
		textsBundle= manager.get("i18n/texts", I18NBundle.class);
	}
}
