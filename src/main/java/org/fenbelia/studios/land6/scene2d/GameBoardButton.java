/*
 * Image button with two looks: an "on" texture at a fixed position and an "off" texture centred on
 * that same point. Subclasses supply onClick. The enable, disable and setEnabled methods swap the
 * style, the bounds and the touchability together, so a disabled button cannot be pressed. While
 * held, a press shrinks the button to 90 percent around its centre.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;

public abstract class GameBoardButton extends ImageButton {

    private Drawable stateOn;
    private Drawable stateOff;
    /**
     * The on position is converted through ImageAssets.convert. The off position is shifted by
     * half the size difference, so both textures share a centre.
     */
    private float stateOnX, stateOnY, stateOffX, stateOffY;


    public GameBoardButton(String textureOnName, String textureOffName,
                           float positionOnX, float positionOnY) {
        this(ImageAssets.getTextureRegion(textureOnName),
                ImageAssets.getTextureRegion(textureOffName),
                positionOnX, positionOnY);

    }

    public GameBoardButton(TextureRegion textureOnRegion, TextureRegion textureOffRegion,
                           float positionOnX, float positionOnY) {
        super(new TextureRegionDrawable(textureOffRegion));
        stateOnX = ImageAssets.convert(positionOnX);
        stateOnY = ImageAssets.convert(positionOnY);
        // With an on region 100 wide and an off region 80 wide, stateOffX is stateOnX + 10. The
        // int difference is halved before it is added.
        stateOffX = stateOnX + (textureOnRegion.getRegionWidth() - textureOffRegion.getRegionWidth()) / 2;
        stateOffY = stateOnY + (textureOnRegion.getRegionHeight() - textureOffRegion.getRegionHeight()) / 2;
        stateOn = new TextureRegionDrawable(textureOnRegion);
        stateOff = new TextureRegionDrawable(textureOffRegion);
        // Starting disabled sets the first style and bounds. The origin comes after that, so it is
        // the centre of the off size.
        disable();
        setOrigin(getWidth() / 2, getHeight() / 2);

        // Transform must be on for setScale to affect drawing, which the press feedback below
        // relies on.
        setTransform(true);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onClick();
            }


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks around the centre origin while pressed. touchUp restores full size even
                // when the release is not a click.
                setScale(0.9f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    protected abstract void onClick();

    public void enable() {
        setTouchable(Touchable.enabled);
        // Only the imageUp slot is filled, so one image shows in every button state. The bounds
        // follow the drawable's minimum size.
        setStyle(new ImageButtonStyle(null, null, null, stateOn, null, null));
        setBounds(stateOnX, stateOnY, stateOn.getMinWidth(), stateOn.getMinHeight());
    }

    public void disable() {
        setTouchable(Touchable.disabled);
        setStyle(new ImageButtonStyle(null, null, null, stateOff, null, null));
        setBounds(stateOffX, stateOffY, stateOff.getMinWidth(), stateOff.getMinHeight());
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            enable();
        } else {
            disable();
        }
    }
}
