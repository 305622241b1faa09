package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CenteredBackgroundImage extends Image {

    public CenteredBackgroundImage(Texture backgroundTexture, float parentWidth, float parentHeight) {
        super(backgroundTexture);
        float width = backgroundTexture.getWidth();
        float height = backgroundTexture.getHeight();
        float diffWidth = parentWidth - width;
        float diffHeight = parentHeight - height;

        float actualWidth = width;
        float actualHeight = height;
        // The image grows only when the parent is larger on some axis. It then scales by the
        // larger of the two ratios, keeping the aspect ratio, so it covers the parent. For
        // example, 400x400 in 800x600 becomes 800x800.
        if (diffWidth > 0 || diffHeight > 0) {
            if (parentWidth / width > parentHeight / height) {
                actualHeight = height * (parentWidth / width);
                actualWidth = parentWidth;
            } else {
                actualWidth = width * (parentHeight / height);
                actualHeight = parentHeight;
            }
        }
        // Centred, so an oversized image gets negative offsets and overflows evenly.
        setBounds((parentWidth - actualWidth) / 2, (parentHeight - actualHeight) / 2, actualWidth, actualHeight);
    }
}
