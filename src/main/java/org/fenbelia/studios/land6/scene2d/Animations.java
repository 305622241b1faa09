/*
 * Builds scene2d actions that animate a die. One shakes it side to side, and the other shakes it
 * and then swaps its image to a new face.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.land6.asset.ImageAssets;

public class Animations {

    /**
     * The four 0.1 s moves of -3, +6, -6 and +3 sum to zero, so after 0.4 s the actor is back
     * where it started.
     */
    public static Action shakeDie() {
        return Actions.sequence(
                Actions.moveBy(-3, 0, 0.1f),
                Actions.moveBy(6, 0, 0.1f),
                Actions.moveBy(-6, 0, 0.1f),
                Actions.moveBy(3, 0, 0.1f)
        );
    }

    /**
     * Waits 0.2 s and then shakes by distances scaled through ImageAssets.convert. The drawable is
     * set only in the last step, so the new face appears after the motion ends.
     */
    public static Action rollDie(final Image actor, final TextureRegionDrawable drawable) {
        return Actions.sequence(
                Actions.delay(0.2f),
                Actions.moveBy(ImageAssets.convert(-15), 0, 0.1f),
                Actions.moveBy(ImageAssets.convert(30), 0, 0.1f),
                Actions.moveBy(ImageAssets.convert(-30), 0, 0.1f),
                Actions.moveBy(ImageAssets.convert(15), 0, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actor.setDrawable(drawable);
                    }
                })
        );
    }
}
