/*
 * An image button whose picture is an atlas region and whose bounds go through
 * ImageAssets.convert. One ClickListener drives it: touch down scales it, touch up restores it,
 * and a completed click calls onClick in the subclass.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;

/**
 * Image button placed in 800x480 units; it shrinks to 90% while pressed. Subclasses handle clicks
 * in onClick.
 */
public abstract class ScalingImageButton extends ImageButton {

    public ScalingImageButton(String imageName, float x, float y, float width, float height) {
        super(new TextureRegionDrawable(ImageAssets.getTextureRegion(imageName)));
        setBounds(ImageAssets.convert(x), ImageAssets.convert(y), ImageAssets.convert(width), ImageAssets.convert(height));
        // With the origin at the centre, the scale shrinks the button toward its middle instead of
        // toward its lower-left corner.
        setOrigin(getWidth() / 2, getHeight() / 2);
        // Scale is applied when drawing only while transform is on; without it setScale would
        // change nothing on screen.
        setTransform(true);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                setScale(0.9f);
                // Returning the parent's result keeps the listener tracking this press, so touchUp
                // and clicked still arrive for it.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The size is restored even when the touch ends outside the button and no click
                // follows.
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    protected abstract void onClick();
}
