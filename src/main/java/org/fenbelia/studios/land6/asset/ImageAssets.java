/*
 * Holds the game's image assets in static fields. load() only queues the general atlas and the
 * logo on the shared manager, and populate() reads them back once the manager has finished.
 * populate() also builds nine-patch button backgrounds from regions in the atlas and creates the
 * plain-colored textures through TextureGenerator, one for each color constant. The splash and
 * background textures are the two that Assets.load preloads before anything else, and they are
 * fetched from the manager when asked for. The convert helpers pass straight through to the
 * scaling in Assets.
 */
package org.fenbelia.studios.land6.asset;

import static org.fenbelia.studios.land6.util.Constants.COLOR_GAMETILE_BG;
import static org.fenbelia.studios.land6.util.Constants.COLOR_INGAME_TEXT;
import static org.fenbelia.studios.land6.util.Constants.COLOR_INGAME_TEXT_DISABLED;
import static org.fenbelia.studios.land6.util.Constants.COLOR_INGAME_TEXT_HINT;
import static org.fenbelia.studios.land6.util.Constants.COLOR_OVERLAY_BG;
import static org.fenbelia.studios.land6.util.Constants.COLOR_REGION_AVAILABLE;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class ImageAssets {

	public static Texture background;
	public static Texture overlayBg;
	public static Texture regionHighlightColor;
	public static TextureAtlas generalAtlas;
	public static Texture gameTitle;
	public static Texture gameTileBg;
	public static Texture separator;
	public static Texture separator2;
	public static Texture scrollbar;
	
	public static NinePatchDrawable buttonEnabledBg;
	public static NinePatchDrawable buttonDisabledBg;
	public static NinePatchDrawable buttonPressedBg;
	public static NinePatchDrawable buttonCheckedBg;
		
	public static void load(AssetManager manager) {
		manager.load("images/general.pack", TextureAtlas.class);
		manager.load("images/logo.png", Texture.class);
	}
	
	public static void populate(AssetManager manager) {
		generalAtlas= manager.get("images/general.pack", TextureAtlas.class);
		gameTitle= manager.get("images/logo.png", Texture.class);
		// The logo gets linear filtering because it is drawn scaled.
		setLinearFilter(gameTitle);

		// The names must match regions in general.pack; the four drawables are the enabled,
		// disabled, pressed and checked button states.
		buttonEnabledBg= new NinePatchDrawable(generalAtlas.createPatch("button-bg"));
		buttonDisabledBg= new NinePatchDrawable(generalAtlas.createPatch("button-bg-off"));
		buttonPressedBg= new NinePatchDrawable(generalAtlas.createPatch("button-bg-pressed"));
		buttonCheckedBg= new NinePatchDrawable(generalAtlas.createPatch("button-bg-checked"));
		
		// Each texture here is built from a color constant, not loaded from a file, so none of
		// them depends on the manager.
		gameTileBg= TextureGenerator.generateBackgroundTexture(COLOR_GAMETILE_BG);
		regionHighlightColor= TextureGenerator.generateBackgroundTexture(COLOR_REGION_AVAILABLE);
		overlayBg= TextureGenerator.generateBackgroundTexture(COLOR_OVERLAY_BG);
		scrollbar= TextureGenerator.generateBackgroundTexture(COLOR_INGAME_TEXT);
		separator= TextureGenerator.generateBackgroundTexture(COLOR_INGAME_TEXT_DISABLED);
		separator2= TextureGenerator.generateBackgroundTexture(COLOR_INGAME_TEXT_HINT);
	}

	public static TextureRegion getTextureRegion(String regionName) {
		// Looks up by name in the general atlas, which is null until populate has run; libGDX
		// returns null for a name with no region.
		return generalAtlas.findRegion(regionName);
	}
	
	public static float convert(float length) {
		return Assets.convert(length);
	}
	
	public static int convertToInt(float length) {
		return Assets.convertToInt(length);
	}
	
	/** Linear filtering looks better when a texture is scaled */
	public static void setLinearFilter(Texture texture) {
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public static Texture getSplashScreenTexture() {
		// Works only after Assets.load, which finishes loading this file before returning.
		Texture texture= Assets.manager.get("images/splashScreen.png", Texture.class);
		setLinearFilter(texture);
		return texture;
	}

	public static Texture getBackgroundTexture() {
		// Also stores the texture in the background field, so the field is set only after the
		// first call.
		background= Assets.manager.get("images/background.png", Texture.class);
		setLinearFilter(background);
		return background;
	}
}
