/*
 * Draws four gradient strips that reach out from a tile's centre square toward its top, bottom,
 * left and right while the tile holds a cube. The actor shares its 81-unit origin with
 * GameTileCenterActor and observes the same GameTile. On a cube-placed event, hasCube() selects
 * either expanding after the 0.5 s cube flight or collapsing at once. Expanding grows each strip
 * from zero to 77 converted units in 0.3 s, and collapsing shrinks it back to zero and hides it.
 * The bottom and left strips also move while they resize, so their inner edge stays against the
 * square.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameTile;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

public class GameTileCenterGradientActor extends Group implements ManagedObserver {
	/**
	 * The top strip sits at y = 77 − 41 = 36 and grows upward, while the bottom strip spans from
	 * −77 up to 0, so together they border the span from 0 to 36; the left and right strips mirror
	 * this on the x axis.
	 */
	private static final float CUBE_GRADIENT_LONG = 77f;
	/**
	 * The same 0.3 s is used for both expanding and collapsing, and GameTileCenterActor delays its
	 * removal swap by the same amount.
	 */
	private static final float CUBE_GRADIENT_ANIM_DURATION = 0.300f;

	private final GameTile gameTile;
	private Image cubeGradientTop;
	private Image cubeGradientBottom;
	private Image cubeGradientLeft;
	private Image cubeGradientRight;

	public GameTileCenterGradientActor(GameTile gameTile) {
		super();
		this.gameTile = gameTile;

		registerObservers();

		setPosition(ImageAssets.convert(81), ImageAssets.convert(81));
		setTouchable(Touchable.disabled);

		cubeGradientTop = new Image(ImageAssets.getTextureRegion("tile-cube-g-t"));
		addActor(cubeGradientTop);
		// Each strip is offset 14 units along its short axis, so the top and bottom strips share
		// one x and the left and right strips share one y.
		cubeGradientTop.setPosition(ImageAssets.convert(14), ImageAssets.convert(CUBE_GRADIENT_LONG - 41));

		cubeGradientBottom = new Image(ImageAssets.getTextureRegion("tile-cube-g-b"));
		addActor(cubeGradientBottom);
		cubeGradientBottom.setPosition(ImageAssets.convert(14), ImageAssets.convert(-CUBE_GRADIENT_LONG));

		cubeGradientLeft = new Image(ImageAssets.getTextureRegion("tile-cube-g-l"));
		addActor(cubeGradientLeft);
		cubeGradientLeft.setPosition(ImageAssets.convert(-CUBE_GRADIENT_LONG), ImageAssets.convert(14));

		cubeGradientRight = new Image(ImageAssets.getTextureRegion("tile-cube-g-r"));
		addActor(cubeGradientRight);
		cubeGradientRight.setPosition(ImageAssets.convert(CUBE_GRADIENT_LONG - 41), ImageAssets.convert(14));

		// The starting state mirrors the tile without animation, so a board that already has cubes
		// shows their strips straight away.
		if (gameTile.hasCube()){
			// cube placed on this tile already
			setCubeGradientsVisible(true);
		} else {
			// no cube on this tile
			setCubeGradientsVisible(false);
		}
	}

	/**
	 * Only visibility changes here; sizes, positions and pending actions are left as they are.
	 */
	public void setCubeGradientsVisible(boolean visible){
		cubeGradientTop.setVisible(visible);
		cubeGradientBottom.setVisible(visible);
		cubeGradientLeft.setVisible(visible);
		cubeGradientRight.setVisible(visible);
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
		// As in GameTileCenterActor, a non-ObservableEvent argument would throw a
		// ClassCastException.
		ObservableEvent event = (ObservableEvent)arg;
		if (ObservableEvent.isCubePlaced(event)) {
			if (gameTile.hasCube()) {
				placeCubeWithAnimation();
			} else {
				removeCubeWithAnimation();
			}
		}
	}

	/**
	 * This 0.5 s delay matches the cube's flight time in GameTileCenterActor, so the strips expand
	 * only after the cube lands, and not if it has left by then.
	 */
	private void placeCubeWithAnimation() {
		addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						if (gameTile.hasCube()) {
							animateCubeGradientsExpand();
						}
					}
				})
		));
	}

	private void animateCubeGradientsExpand() {
		// The strips are made visible first so that the growth from zero size can be seen, even
		// after a collapse has hidden them.
		setCubeGradientsVisible(true);

		// top
		// Height drops to 0, then grows to 77 over 0.3 s. The y stays fixed, so the strip extends
		// upward.
		cubeGradientTop.setSize(cubeGradientTop.getWidth(), 0f);
		cubeGradientTop.addAction(Actions.sizeTo(
				cubeGradientTop.getWidth(),
				ImageAssets.convert(CUBE_GRADIENT_LONG),
				CUBE_GRADIENT_ANIM_DURATION));

		// bottom
		cubeGradientBottom.setY(0f);
		// The bottom strip starts at y 0 with height 0, then grows to 77 while moving down to −77,
		// so its top edge stays at 0. With linear timing, at 0.15 s it is 38.5 tall at y −38.5.
		cubeGradientBottom.setSize(cubeGradientBottom.getWidth(), 0f);
		cubeGradientBottom.addAction(Actions.parallel(
				Actions.sizeTo(
						cubeGradientBottom.getWidth(),
						ImageAssets.convert(CUBE_GRADIENT_LONG),
						CUBE_GRADIENT_ANIM_DURATION),
				Actions.moveTo(
						cubeGradientBottom.getX(),
						ImageAssets.convert(-CUBE_GRADIENT_LONG),
						CUBE_GRADIENT_ANIM_DURATION)));

		// left
		cubeGradientLeft.setX(0f);
		// This is the horizontal twin of the bottom strip: x goes from 0 to −77 while the width
		// grows to 77, so the right edge stays at 0 and the strip extends leftward.
		cubeGradientLeft.setSize(0f, cubeGradientLeft.getHeight());
		cubeGradientLeft.addAction(Actions.parallel(
				Actions.sizeTo(
						ImageAssets.convert(CUBE_GRADIENT_LONG),
						cubeGradientLeft.getHeight(),
						CUBE_GRADIENT_ANIM_DURATION),
				Actions.moveTo(
						ImageAssets.convert(-CUBE_GRADIENT_LONG),
						cubeGradientLeft.getY(),
						CUBE_GRADIENT_ANIM_DURATION)));

		// right
		cubeGradientRight.setSize(0f, cubeGradientRight.getHeight());
		// The x stays at 36 while the width grows, so the right strip extends rightward from the
		// square.
		cubeGradientRight.addAction(Actions.sizeTo(
						ImageAssets.convert(CUBE_GRADIENT_LONG),
						cubeGradientRight.getHeight(),
						CUBE_GRADIENT_ANIM_DURATION));
	}

	private void removeCubeWithAnimation() {
		// Collapsing starts immediately, with no delay, unlike placement.
		animateCubeGradientsCollapse();
	}

	/**
	 * Each strip shrinks to zero along its long axis over 0.3 s, and the bottom and left strips
	 * move back to 0 so they retreat toward the square. Each strip is then hidden. The strips are
	 * left at zero size, which does no harm because expanding resets size and position itself.
	 */
	private void animateCubeGradientsCollapse(){

		// top
		cubeGradientTop.addAction(Actions.sequence(
				Actions.sizeTo(
						cubeGradientTop.getWidth(),
						0f,
						CUBE_GRADIENT_ANIM_DURATION),
				Actions.hide()));

		// bottom
		cubeGradientBottom.addAction(Actions.sequence(
				Actions.parallel(
						Actions.sizeTo(
								cubeGradientBottom.getWidth(),
								0f,
								CUBE_GRADIENT_ANIM_DURATION),
						Actions.moveTo(
								cubeGradientBottom.getX(),
								0f,
								CUBE_GRADIENT_ANIM_DURATION)),
				Actions.hide()));

		// left
		cubeGradientLeft.addAction(Actions.sequence(
				Actions.parallel(
						Actions.sizeTo(
								0f,
								cubeGradientLeft.getHeight(),
								CUBE_GRADIENT_ANIM_DURATION),
						Actions.moveTo(
								0f,
								cubeGradientLeft.getY(),
								CUBE_GRADIENT_ANIM_DURATION)),
				Actions.hide()));

		// right
		cubeGradientRight.addAction(Actions.sequence(
				Actions.sizeTo(
						0f,
						cubeGradientRight.getHeight(),
						CUBE_GRADIENT_ANIM_DURATION),
				Actions.hide()));
	}
}
