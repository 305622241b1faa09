/*
 * Builds the game's text buttons, which share one background and the in-game text colour and
 * differ in font: large, normal or normal-larger. createTextButton makes a new style for each
 * button, so changing one button's style leaves the others as they are. A disabled large button
 * and a normal button with the rate icon build their own styles.
 */
package org.fenbelia.studios.land6.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.FontAssets;
import org.fenbelia.studios.land6.asset.ImageAssets;

/**
 * Buttons in the game's look: the button-bg nine-patches with text in the in-game colour.
 */
public class Utils {

    public static TextButton createLargeTextButton(String text) {
        return createTextButton(text, FontAssets.fontLarge);
    }

    /**
     * Drawn with the disabled background and colour; it takes no touch, so its listeners never
     * fire.
     */
    public static TextButton createLargeDisabledTextButton(String text) {
        // The disabled style has only an up background, and the colour below draws the text
        // greyed.
        TextButtonStyle style = new TextButtonStyle(ImageAssets.buttonDisabledBg, null, null, FontAssets.fontLarge);
        style.fontColor = Constants.COLOR_INGAME_TEXT_DISABLED;
        TextButton button = new TextButton(text, style);
        button.setTouchable(Touchable.disabled);
        return button;
    }

    public static TextButton createNormalTextButton(String text) {
        return createTextButton(text, FontAssets.fontNormal);
    }

    public static TextButton createNormalLargerTextButton(String text) {
        return createTextButton(text, FontAssets.fontNormalLarger);
    }

    public static ImageTextButton createNormalImageTextButton(String text) {
        ImageTextButtonStyle style = new ImageTextButtonStyle(ImageAssets.buttonEnabledBg, ImageAssets.buttonPressedBg,
                null, FontAssets.fontNormal);
        style.fontColor = Constants.COLOR_INGAME_TEXT;
        // Only imageUp is set, so the icon looks the same while pressed.
        style.imageUp = new TextureRegionDrawable(ImageAssets.getTextureRegion("icon-rate"));
        return new ImageTextButton(text, style);
    }

    private static TextButton createTextButton(String text, BitmapFont font) {
        // The third argument is the checked drawable, left null, so these buttons have no checked
        // look.
        TextButtonStyle style = new TextButtonStyle(ImageAssets.buttonEnabledBg, ImageAssets.buttonPressedBg, null, font);
        style.fontColor = Constants.COLOR_INGAME_TEXT;
        return new TextButton(text, style);
    }
}
