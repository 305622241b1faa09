/*
 * Text button in the link style, laid out with its label on the left and its image to the right
 * after a gap of ImageAssets.convert(10).
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;

public class LinkButton extends ImageTextButton {

    public LinkButton(String title) {
        super(title, Assets.linkLabelStyle);
        // ImageTextButton puts the image before the label, so its children are cleared and
        // re-added in reverse order.
        clearChildren();
        add(getLabel()).spaceRight(ImageAssets.convert(10f));
        add(getImage());
        getLabel().setAlignment(Align.left);
    }

}
