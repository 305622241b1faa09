/*
 * Builds the game's five fonts from one TrueType file and keeps them in static fields that other
 * code reads directly, so load must run before any of them is drawn. load opens a single
 * generator, renders each size through generateFont and then disposes the generator, which is not
 * used again. Each size passes through Assets.convertToInt first, and every font covers the
 * default characters plus the Slovak extras.
 */
package org.fenbelia.studios.land6.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * The game's fonts, made from one TrueType file at sizes in 800x480 units scaled by Assets.ratio.
 */
public class FontAssets {

	/**
	 * Letters of the Slovak texts beyond the default set, which ends at U+00FF.
	 */
	private static final String EXTRA_CHARS = "čďľĺňŕšťžČĎĽĹŇŔŠŤŽ";

	public static BitmapFont fontSmall;
	public static BitmapFont fontNormal;
	public static BitmapFont fontNormalLarger;
	public static BitmapFont fontLarge;
	public static BitmapFont fontTitle;

	public static void load() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf"));
		fontSmall = generateFont(generator, 15);
		fontNormal = generateFont(generator, 18);
		fontNormalLarger = generateFont(generator, 22);
		fontLarge = generateFont(generator, 27);
		fontTitle = generateFont(generator, 42);
		generator.dispose();
	}

	private static BitmapFont generateFont(FreeTypeFontGenerator generator, int size) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = Assets.convertToInt(size);
		parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + EXTRA_CHARS;
		// Linear filtering in both directions keeps text smooth when it is drawn smaller or larger
		// than it was rendered.
		parameter.minFilter = TextureFilter.Linear;
		parameter.magFilter = TextureFilter.Linear;
		return generator.generateFont(parameter);
	}
}
