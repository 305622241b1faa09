/*
 * Tints a region as a legal target for the current action, and works out its visibility from
 * GameState each time scene2d asks rather than through observers.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameTilePosition;

public class RegionAvailableHighlightActor extends Image {
    private final GameState gameState;
    private final GameTilePosition gameTilePosition;

    public RegionAvailableHighlightActor(GameState gameState, GameTilePosition gameTilePosition) {
        this.gameState = gameState;
        this.gameTilePosition = gameTilePosition;
        // Uses the same -5 offset and 100-unit square as RegionHighlightActor, so the two tints
        // cover the same area.
        setBounds(ImageAssets.convert(-5), ImageAssets.convert(-5), ImageAssets.convert(100), ImageAssets.convert(100));
        setDrawable(new TextureRegionDrawable(new TextureRegion(ImageAssets.regionHighlightColor)));
        getColor().a = .75f;
    }

    @Override
    public boolean isVisible() {
        boolean result = super.isVisible();

        if (gameState.getSelectedRegion() != null) {
            result = result && ! gameState.getSelectedRegion().equals(gameTilePosition);
        }

        GameTilePosition match = null;
        for (GameTilePosition availableRegion : gameState.getAvailableRegionsForAction()) {
            if (gameTilePosition.equals(availableRegion)) {
                match = availableRegion;
                break;
            }
        }
        if (match == null) {
            return false;
        }

        return result;
    }
}
