/*
 * Listens for the Back or Escape key being released. It then plays a click sound and runs the
 * given BackButtonAction.
 */
package org.fenbelia.studios.land6.scene2d;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.fenbelia.studios.land6.asset.SoundAssets;

public class BackButtonInputListener extends InputListener {

    private final BackButtonAction backButtonAction;

    public BackButtonInputListener(BackButtonAction backButtonAction) {
        this.backButtonAction = backButtonAction;
    }

    @Override
    public boolean keyUp(InputEvent event, int keyCode) {
        // Returning true marks the key as handled. Any other key goes to the default InputListener
        // handling.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            SoundAssets.click();
            backButtonAction.action();
            return true;
        }
        return super.keyUp(event, keyCode);
    }

}
