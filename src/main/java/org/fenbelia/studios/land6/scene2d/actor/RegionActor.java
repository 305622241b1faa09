/*
 * Draws one of the four quarter regions of a game tile and keeps its die picture in step with the
 * tile. The constructor stacks, bottom to top, a selection highlight, the region artwork, an
 * availability highlight and, if the tile already holds a die for this region, the die image, then
 * forwards any click to GameState.regionTouched. It observes its GameTile from construction on, so
 * the owner must call deleteObservers when discarding it. On die events from the tile it flies a
 * temporary die image across the tile group into this region, swaps or fades out the resting
 * image, or drops it at once.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.Die;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.GameTilePosition;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.model.RegionType;
import org.fenbelia.studios.land6.scene2d.Animations;
import org.fenbelia.studios.land6.screen.GameScreen;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

public class RegionActor extends Group implements ManagedObserver {

    private final GameScreen gameScreen;
    private final GameState gameState;
    private final GameTile gameTile;
    /**
     * Index 0 to 3 into the tile's regions and placed dice; it also picks the corner in
     * setRegionPosition.
     */
    private final int regionNumber;
    private final GameTilePosition gameTilePosition;
    /**
     * Resting die offset inside this region, convert(15) on both axes; it is also the landing
     * point for flying dice.
     */
    private float placedDieX;
    private float placedDieY;
    /**
     * Resting die image for this region, or null when none is shown or one is still in flight.
     */
    private Image placedDieImage;

    public RegionActor(GameScreen gameScreen, GameState gameState, GameTile gameTile, int regionNumber) {
        this.gameScreen = gameScreen;
        this.gameState = gameState;
        this.gameTile = gameTile;
        this.regionNumber = regionNumber;
        gameTilePosition = new GameTilePosition(gameTile, regionNumber);

        registerObservers();
        setRegionPosition(regionNumber);
        addActor(new RegionHighlightActor(gameState, gameTilePosition));
        Image regionImage;
        // The city region of tile 6 uses a distinct goal artwork instead of its own region asset.
        if (gameTile.getNumber() == 6 && gameTilePosition.getRegionType() == RegionType.CITY)
            regionImage = new Image(ImageAssets.getTextureRegion("region-city-goal"));
        else
            regionImage = new Image(ImageAssets.getTextureRegion(gameTile.getRegions()[regionNumber].getAssetId()));
        addActor(regionImage);
        // Added after the artwork so the 0.75-alpha availability tint draws over it.
        addActor(new RegionAvailableHighlightActor(gameState, gameTilePosition));
        placedDieX = ImageAssets.convert(15);
        placedDieY = ImageAssets.convert(15);
        Die placedDie = gameTile.getPlacedDice()[regionNumber];
        if (placedDie != null) {
            placedDieImage = new Image(ImageAssets.getTextureRegion(placedDie.getAssetId()));
            placedDieImage.setPosition(placedDieX, placedDieY);
            addActor(placedDieImage);
        }

        // Clicks on any child, including the highlights and the die, reach this group and report
        // this region's position.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState.regionTouched(gameTilePosition);
            }
        });
    }

    /**
     * Lays the regions out as a 2×2 grid 100 units apart: 0 top-left, 1 top-right, 2 bottom-left,
     * 3 bottom-right, with y = 105 as the upper row. Any other number leaves the group at its
     * default position.
     */
    private void setRegionPosition(int regionNumber) {
        switch (regionNumber) {
            case 0:
                setPosition(ImageAssets.convert(5), ImageAssets.convert(105));
                break;
            case 1:
                setPosition(ImageAssets.convert(105), ImageAssets.convert(105));
                break;
            case 2:
                setPosition(ImageAssets.convert(5),ImageAssets.convert( 5));
                break;
            case 3:
                setPosition(ImageAssets.convert(105), ImageAssets.convert(5));
                break;
        }
    }

    @Override
    public void registerObservers() {
        gameTile.addObserver(this);
    }

    @Override
    public void deleteObservers() {
        gameTile.deleteObserver(this);
    }

    @Override
    public void update(GameStateChangeProducer producer, Object arg) {
        // Payload slot 0 holds the region index of the event; only events for this region act.
        ObservableEvent event = (ObservableEvent) arg;
        if (ObservableEvent.isDiePlaced(event)) {
            int regionIndex = (Integer) event.getPayload()[0];
            // For a placed die, slot 1 is the region it came from, or null when it came from the
            // dice pool.
            GameTilePosition source = (GameTilePosition) event.getPayload()[1];
            if (regionIndex == regionNumber) {
                Die die = gameTile.getPlacedDice()[regionNumber];
                // No die is left in the slot: the resting image shakes and fades over 0.5 s, then
                // removes itself. The field is cleared at once so later events treat the region as
                // empty.
                if (die == null) {
                    if (placedDieImage != null) {
                        placedDieImage.addAction(Actions.sequence(
                                    Actions.parallel(Animations.shakeDie(),
                                        Actions.fadeOut(.5f, Interpolation.linear)),
                                Actions.removeActor())
                        );
                        placedDieImage = null;
                    }
                } else if (placedDieImage == null) {
                    // A die from the pool starts at the pool slot given by the current available
                    // dice count, shifted by convert(35) and convert(7.5).
                    if (source == null) {
                        int availableDiceCount = gameState.getAvailableDiceCount();
                        float[] dieSlotPosition = DiceInfoActor.getDiePosition(availableDiceCount);

                        placeDieWithAnimation(die, new Vector2(
                                ImageAssets.convert(35)+dieSlotPosition[0],
                                ImageAssets.convert(7.5f)+dieSlotPosition[1]),
                                .5f);
                    } else {
                        // A die from another region starts convert(20) into that region's spot in
                        // the tile group.
                        float[] regionPositionInTileGroup = gameScreen.getRegionPositionInTileGroup(source);
                        placeDieWithAnimation(die, new Vector2(
                                regionPositionInTileGroup[0]+ImageAssets.convert(20),
                                regionPositionInTileGroup[1]+ImageAssets.convert(20)),
                                .5f);
                    }
                } else {
                    // A die is already shown, so its texture is swapped to the new die and it
                    // shakes in place.
                    placedDieImage.setDrawable(new TextureRegionDrawable(ImageAssets.getTextureRegion(die.getAssetId())));
                    placedDieImage.addAction(Animations.shakeDie());
                }
            }
        } else if (ObservableEvent.isDieRemovedAfterMove(event)) {
            int regionIndex = (Integer) event.getPayload()[0];
            GameTilePosition source = (GameTilePosition) event.getPayload()[1];
            if (regionIndex == regionNumber) {
                // The flying image starts in the source region, ends on this region's die spot,
                // shakes and is then removed; placedDieImage is left as it is.
                Die die = gameTile.getPlacedDice()[regionNumber];
                float[] regionPositionInTileGroup = gameScreen.getRegionPositionInTileGroup(source);
                moveAndRemoveDieWithAnimation(die, new Vector2(
                        regionPositionInTileGroup[0]+ImageAssets.convert(20),
                        regionPositionInTileGroup[1]+ImageAssets.convert(20)),
                        .5f);
            }
        } else if (ObservableEvent.isDieRemovedForMove(event)) {
            int regionIndex = (Integer) event.getPayload()[0];
            // Drops the resting image at once, without animation.
            if (regionIndex == regionNumber && placedDieImage != null) {
                placedDieImage.remove();
                placedDieImage = null;
            }
        }
    }

    /**
     * The source must be given in the tile group's coordinates, because the target is converted
     * into that space too.
     */
    private void placeDieWithAnimation(final Die placedDie, final Vector2 source, float time) {
        // The tile group is this actor's grandparent, so the actor must sit two levels below it
        // when this runs.
        final Group tileGroup = getParent().getParent();
        final Vector2 target = localToAscendantCoordinates(tileGroup, new Vector2(placedDieX, placedDieY));

        final Image dieToMove = new Image(ImageAssets.getTextureRegion(placedDie.getAssetId()));
        dieToMove.setZIndex(Integer.MAX_VALUE);
        dieToMove.setPosition(source.x, source.y);
        // Appended last to the tile group, the flying die draws over the tile group's earlier
        // children.
        tileGroup.addActor(dieToMove);

        dieToMove.addAction(
                Actions.sequence(
                        Actions.moveTo(target.x, target.y, time),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // placedDieImage stays null until the 0.5 s flight ends. A second
                                // die-placed event during the flight therefore takes the no-image
                                // branch again, so the first flight to land shows the region's
                                // die as it is now, and none if it has left.
                                Die die = gameTile.getPlacedDice()[regionNumber];
                                if (placedDieImage == null && die != null) {
                                    placedDieImage = new Image(ImageAssets.getTextureRegion(die.getAssetId()));
                                    placedDieImage.setPosition(placedDieX, placedDieY);
                                    addActor(placedDieImage);
                                }
                                dieToMove.remove();
                            }
                        })
                )
        );
    }

    /**
     * Makes the same flight as placeDieWithAnimation, but the temporary image shows the die now in
     * this region's slot, and on landing it shakes and removes itself without creating a resting
     * image.
     */
    private void moveAndRemoveDieWithAnimation(Die die, Vector2 source, float time) {
        final Group tileGroup = getParent().getParent();
        final Vector2 target = localToAscendantCoordinates(tileGroup, new Vector2(placedDieX, placedDieY));

        final Image dieToMove = new Image(ImageAssets.getTextureRegion(die.getAssetId()));
        dieToMove.setZIndex(Integer.MAX_VALUE);
        dieToMove.setPosition(source.x, source.y);
        tileGroup.addActor(dieToMove);

        dieToMove.addAction(
                Actions.sequence(
                        Actions.moveTo(target.x, target.y, time),
                        Animations.shakeDie(),
                        Actions.removeActor()
                )
        );
    }
}
