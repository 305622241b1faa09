/*
 * Assembles one board tile as a group: a background of 200 by 200 converted units, a center
 * gradient, four region actors indexed 0 to 3 and a center actor. They are added in that order, so
 * each later child draws above the earlier ones. The tile index picks the group's position on the
 * board.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.screen.GameScreen;

/**
 * Game tile with its background, four region actors and center actor.
 */
public class GameTileActor extends Group {

    private final GameTile gameTile;

    public GameTileActor(final GameScreen gameScreen, final GameState gameState, GameTile gameTile, int tile) {
        this.gameTile = gameTile;

        setTilePosition(tile);

        // tile background
        Image tileBgImg = new Image(ImageAssets.gameTileBg);
        tileBgImg.setSize(ImageAssets.convert(200), ImageAssets.convert(200));
        addActor(tileBgImg);

        // center gradient actor
        addActor(new GameTileCenterGradientActor(gameTile));

        // regions
        addActor(new RegionActor(gameScreen, gameState, gameTile, 0));
        addActor(new RegionActor(gameScreen, gameState, gameTile, 1));
        addActor(new RegionActor(gameScreen, gameState, gameTile, 2));
        addActor(new RegionActor(gameScreen, gameState, gameTile, 3));

        // center
        addActor(new GameTileCenterActor(gameState, gameTile));
    }

    private void setTilePosition(int tile) {
        // Six slots, given in units before ImageAssets.convert: 0 at (0,100), 1 at (200,200), 2 at
        // (400,200), 3 at (200,0), 4 at (400,0) and 5 at (600,100). This puts two middle columns
        // of two tiles between single tiles centered on either side. Any other index leaves the
        // position unchanged.
        switch (tile) {
            case 0:
                setPosition(0, ImageAssets.convert(100));
                break;
            case 1:
                setPosition(ImageAssets.convert(200), ImageAssets.convert(200));
                break;
            case 2:
                setPosition(ImageAssets.convert(400), ImageAssets.convert(200));
                break;
            case 3:
                setPosition(ImageAssets.convert(200), 0);
                break;
            case 4:
                setPosition(ImageAssets.convert(400), 0);
                break;
            case 5:
                setPosition(ImageAssets.convert(600), ImageAssets.convert(100));
                break;
        }
    }

}
