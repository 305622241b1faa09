/*
 * Draws one cube image per available cube from the game state, filling a three-by-two grid on
 * every frame. It also exposes the same slot offsets through a static lookup.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.model.GameState;

/**
 * Draws the available cubes in two rows of three.
 */
public class CubeInfoActor extends Actor {

    /**
     * Cube edge length before ImageAssets.convert; with PADDING at 0, the grid step equals the
     * converted size.
     */
    private static final float CUBE_SIZE = 40;
    private static final float PADDING = 0;

    private final GameState gameState;

    public CubeInfoActor(final GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        final TextureRegion textureRegion = ImageAssets.getTextureRegion("cube");

        // Slots fill the top row first, left to right, then the bottom row; a count of 0 or less
        // draws nothing, and a count above 6 draws six.
        int availCubesCount = gameState.getAvailableCubeCount();
        float cubeSizeConverted = ImageAssets.convert(CUBE_SIZE);
        float paddingConverted = ImageAssets.convert(PADDING);
        if (availCubesCount >= 1) {
            // The top row sits one cube step above getY(), so the grid is two cubes tall, starting
            // at the actor's position.
            batch.draw(textureRegion, getX() + 0, getY() + cubeSizeConverted + paddingConverted, cubeSizeConverted, cubeSizeConverted);
        }
        if (availCubesCount >= 2) {
            batch.draw(textureRegion, getX() + cubeSizeConverted + paddingConverted, getY() + cubeSizeConverted + paddingConverted, cubeSizeConverted, cubeSizeConverted);
        }
        if (availCubesCount >= 3) {
            batch.draw(textureRegion, getX() + 2 * (cubeSizeConverted + paddingConverted), getY() + cubeSizeConverted + paddingConverted, cubeSizeConverted, cubeSizeConverted);
        }
        if (availCubesCount >= 4) {
            batch.draw(textureRegion, getX() + 0, getY() + 0, cubeSizeConverted, cubeSizeConverted);
        }
        if (availCubesCount >= 5) {
            batch.draw(textureRegion, getX() + cubeSizeConverted + paddingConverted, getY() + 0, cubeSizeConverted, cubeSizeConverted);
        }
        if (availCubesCount >= 6) {
            batch.draw(textureRegion, getX() + 2 * (cubeSizeConverted + paddingConverted), getY() + 0, cubeSizeConverted, cubeSizeConverted);
        }
    }

    /**
     * Returns the x, y offset relative to the actor for cube slot 1 to 6, matching the draw order
     * above. For example, slot 5 gives {step, 0}, where step is the converted size plus padding.
     * Any other number returns null, so callers must check for it.
     */
    public static float[] getCubePosition(int cubeNum) {
        float sizeConverted = ImageAssets.convert(CUBE_SIZE) + ImageAssets.convert(PADDING);
        switch (cubeNum) {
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
