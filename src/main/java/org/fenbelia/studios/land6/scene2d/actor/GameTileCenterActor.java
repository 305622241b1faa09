/*
 * Draws the centre square of one board tile as a background image with a number image on top, each
 * in a plain or cube variant depending on whether the tile holds a cube. The actor observes its
 * GameTile and checks hasCube() on each cube-placed event to choose between a placement and a
 * removal animation. Placement flies a temporary cube from the cube supply to this square in
 * grandparent coordinates and swaps both textures when it lands. Removal swaps them back after 0.3
 * s, the same timing the gradient strips use.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

public class GameTileCenterActor extends Group implements ManagedObserver {
	private static final float CUBE_GRADIENT_LONG = 77f;
	private static final float CUBE_GRADIENT_ANIM_DURATION = 0.300f;

	private final GameState gameState;
	private final GameTile gameTile;
	private Image image;
	private TextureRegionDrawable tileNumberBg;
	private TextureRegionDrawable tileNumberCubeBg;
	private Image numberImage;

	public GameTileCenterActor(GameState gameState, GameTile gameTile) {
		super();
		this.gameState = gameState;
		this.gameTile = gameTile;

		// Both background drawables are built once and reused on every swap; the number drawables
		// are rebuilt each time because their texture name includes the tile number.
		tileNumberBg = new TextureRegionDrawable(ImageAssets.getTextureRegion("tile-cube-w"));
		tileNumberCubeBg = new TextureRegionDrawable(ImageAssets.getTextureRegion("tile-cube-r"));

		// Registration happens in the constructor, so every tile notification reaches update until
		// deleteObservers is called.
		registerObservers();

		// The 81-unit offset is the same one the gradient actor uses, so both actors share one
		// origin over the tile.
		setPosition(ImageAssets.convert(81), ImageAssets.convert(81));
		// With touch disabled, this actor and its children are skipped by hit detection, so taps
		// fall through to whatever lies beneath.
		setTouchable(Touchable.disabled);

		if (gameTile.hasCube()){
			image = new Image(tileNumberCubeBg);
			// The texture name is the prefix plus the tile number; for example, tile 4 with a cube
			// uses "dside-c4".
			numberImage = new Image(ImageAssets.getTextureRegion("dside-c" + gameTile.getNumber()));
		} else {
			image = new Image(tileNumberBg);
			numberImage = new Image(ImageAssets.getTextureRegion("dside-b" + gameTile.getNumber()));
		}
		addActor(image);
		// The number sits 7 units in from the bottom-left corner and is 22 units square.
		numberImage.setBounds(ImageAssets.convert(7), ImageAssets.convert(7),
				ImageAssets.convert(22), ImageAssets.convert(22));
		addActor(numberImage);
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
	public void update(GameStateChangeProducer o, Object arg) {
		// Every notification from the tile is cast to ObservableEvent; any other argument type
		// would throw a ClassCastException here.
		ObservableEvent event = (ObservableEvent)arg;
		// The same event type is sent for placement and removal, so the tile's current hasCube()
		// decides which animation runs.
		if (ObservableEvent.isCubePlaced(event)) {
			if (gameTile.hasCube()) {
				placeCubeWithAnimation();
			} else {
				removeCubeWithAnimation();
			}
		}
	}

	private void placeCubeWithAnimation() {
		// The flying cube is added two levels up so that it can travel outside this tile's bounds,
		// which requires this actor to be nested at least that deep.
		final Group parent = getParent().getParent();   // two levels up in actor hierarchy
		// The offset for the next free supply slot is added to the base point (615, 317.5) to give
		// the flight's start.
		float[] cubePosition = CubeInfoActor.getCubePosition(gameState.getAvailableCubeCount());
		Vector2 source = new Vector2(
				ImageAssets.convert(615) + cubePosition[0],
				ImageAssets.convert(317.5f) + cubePosition[1]);
		// The target is this actor's own origin expressed in the grandparent's space, so the cube
		// lands exactly on the centre square.
		Vector2 target = localToAscendantCoordinates(parent, new Vector2(0, 0));

		final Image tempCube = new Image(ImageAssets.getTextureRegion("tile-cube-r"));
		tempCube.setZIndex(Integer.MAX_VALUE);
		tempCube.setPosition(source.x, source.y);
		parent.addActor(tempCube);

		tempCube.addAction(Actions.sequence(
				Actions.moveTo(target.x, target.y, 0.5f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						// The tile turns red only when the 0.5 s flight ends, if the cube is still
						// there. The gradient actor waits the same 0.5 s before expanding.
						if (gameTile.hasCube()) {
							image.setDrawable(tileNumberCubeBg);
							numberImage.setDrawable(new TextureRegionDrawable(ImageAssets.getTextureRegion("dside-c" + gameTile.getNumber())));
						}
						// The temporary cube is removed whether or not the textures were swapped.
						tempCube.remove();
					}
				})
		));
	}

	private void removeCubeWithAnimation() {
		// The 0.3 s delay equals the strips' collapse time, so the square turns plain just as the
		// strips finish shrinking.
		image.addAction(Actions.sequence(
				Actions.delay(CUBE_GRADIENT_ANIM_DURATION),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						image.setDrawable(tileNumberBg);
						numberImage.setDrawable(new TextureRegionDrawable(ImageAssets.getTextureRegion("dside-b" + gameTile.getNumber())));
							}
				})
		));
	}
}
