/*
 * Shows the most recent die roll as a 70-unit die face. The actor observes GameState, and on a
 * die-rolled event it picks the texture prefix by the current step: "dside-a" during LOC_CONFIRM
 * and "dside" otherwise. It then hands the new face to Animations.rollDie. The face shown at
 * construction always uses the "dside-a" prefix.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.model.ObservableEvent;
import org.fenbelia.studios.land6.scene2d.Animations;
import org.fenbelia.studios.land6.util.GameStateChangeProducer;
import org.fenbelia.studios.land6.util.ManagedObserver;

public class LastRollInfoActor extends Group implements ManagedObserver {

	private static final float DIE_SIZE = 70f;
	private static final String DSIDE_TYPE_PLAYER = "dside";
	private static final String DSIDE_TYPE_LOC = "dside-a";
	private final GameState gameState;
	private Image dieImage;

	public LastRollInfoActor(GameState gameState){
		this.gameState = gameState;

		registerObservers();

		dieImage = new Image(ImageAssets.getTextureRegion(DSIDE_TYPE_LOC + gameState.getLastRoll()));
		dieImage.setSize(ImageAssets.convert(DIE_SIZE), ImageAssets.convert(DIE_SIZE));
		// The origin is set to the centre so that any rotation or scaling in the roll animation
		// pivots about the die's middle.
		dieImage.setOrigin(dieImage.getWidth() / 2, dieImage.getHeight() / 2);
		addActor(dieImage);
	}

	@Override
	public void registerObservers() {
		gameState.addObserver(this);
	}

	@Override
	public void deleteObservers() {
		gameState.deleteObserver(this);
	}

	@Override
	public void update(GameStateChangeProducer o, Object arg) {
		final ObservableEvent event = (ObservableEvent) arg;

		if (ObservableEvent.isActionDieRolled(event)){
			// A last roll of 5 gives "dside-a5" during LOC_CONFIRM and "dside5" in any other step.
			String dSide = gameState.getCurrentStep() == (GameStateStepEnum.LOC_CONFIRM) ? DSIDE_TYPE_LOC : DSIDE_TYPE_PLAYER;
			dieImage.addAction(Animations.rollDie(dieImage,
					new TextureRegionDrawable(ImageAssets.getTextureRegion(dSide + gameState.getLastRoll()))));
		}
	}

}
