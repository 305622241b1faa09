/*
 * Draws the available dice from the game state in a three-by-two grid, and every die shows the
 * same face, chosen by the available dice value. A static lookup gives each slot's offset in the
 * same order.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;

/**
 * Draws the available dice in two rows of three.
 */
public class DiceInfoActor extends Actor {

    /**
     * Die edge before ImageAssets.convert; slightly larger than the cube size used in
     * CubeInfoActor.
     */
    private static final float DIE_SIZE = 44;
    private static final float PADDING = 0;

    private final GameState gameState;

    public DiceInfoActor(final GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The texture name joins the prefix and the current value, so a value of 3 looks up the
        // region named dside3.
        final TextureRegion textureRegion = ImageAssets.getTextureRegion("dside" + gameState.getAvailableDiceValue());

        int availDiceCount = gameState.getAvailableDiceCount();
        float dieSizeConverted = ImageAssets.convert(DIE_SIZE);
        float paddingConverted = ImageAssets.convert(PADDING);
        // Nothing is drawn while the dice value is 0 or below, whatever the count. Otherwise slots
        // fill the top row left to right, then the bottom row, up to six.
        if (gameState.getAvailableDiceValue() > 0) {
            if (availDiceCount >= 1) {
                batch.draw(textureRegion, getX() + 0, getY() + dieSizeConverted + paddingConverted, dieSizeConverted, dieSizeConverted);
            }
            if (availDiceCount >= 2) {
                batch.draw(textureRegion, getX() + dieSizeConverted + paddingConverted, getY() + dieSizeConverted + paddingConverted, dieSizeConverted, dieSizeConverted);
            }
            if (availDiceCount >= 3) {
                batch.draw(textureRegion, getX() + 2 * (dieSizeConverted + paddingConverted), getY() + dieSizeConverted + paddingConverted, dieSizeConverted, dieSizeConverted);
            }
            if (availDiceCount >= 4) {
                batch.draw(textureRegion, getX() + 0, getY() + 0, dieSizeConverted, dieSizeConverted);
            }
            if (availDiceCount >= 5) {
                batch.draw(textureRegion, getX() + dieSizeConverted + paddingConverted, getY() + 0, dieSizeConverted, dieSizeConverted);
            }
            if (availDiceCount >= 6) {
                batch.draw(textureRegion, getX() + 2 * (dieSizeConverted + paddingConverted), getY() + 0, dieSizeConverted, dieSizeConverted);
            }
        }
    }

    /**
     * Gives the x, y offset of die slot 1 to 6 relative to the actor, in the order draw fills
     * them. Slot 3 gives {2 × step, step}, where step is the converted die size plus padding.
     * Numbers outside 1 to 6 return null.
     */
    public static float[] getDiePosition(int dieNumber) {
        float sizeConverted = ImageAssets.convert(DIE_SIZE) + ImageAssets.convert(PADDING);
        switch (dieNumber) {
            case 1:
                return new float[]{0, sizeConverted};
            case 2:
                return new float[]{sizeConverted, sizeConverted};
            case 3:
                return new float[]{2 * sizeConverted, sizeConverted};
            case 4:
                return new float[]{0, 0};
            case 5:
                return new float[]{sizeConverted, 0};
            case 6:
                return new float[]{2 * sizeConverted, 0};
            default:
                return null;
        }
    }

}
