/*
 * Shows a full-alpha tint over a region while GameState's selected region equals its position. It
 * checks this on every isVisible call, so it follows the selection without observing anything.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameTilePosition;

public class RegionHighlightActor extends Image {

    private final GameState gameState;
    private final GameTilePosition gameTilePosition;

    public RegionHighlightActor(GameState gameState, GameTilePosition gameTilePosition) {
        this.gameState = gameState;
        this.gameTilePosition = gameTilePosition;
        setBounds(ImageAssets.convert(-5), ImageAssets.convert(-5), ImageAssets.convert(100), ImageAssets.convert(100));
        setDrawable(new TextureRegionDrawable(new TextureRegion(ImageAssets.regionHighlightColor)));
    }

    @Override
    public boolean isVisible() {
        // A null selection hides it, and the comparison goes through GameTilePosition.equals
        // rather than identity.
        return super.isVisible() && gameState.getSelectedRegion() != null && gameState.getSelectedRegion().equals(gameTilePosition);
    }
}
