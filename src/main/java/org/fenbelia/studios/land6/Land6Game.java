/*
 * Root game object shared by the screens: create sizes the virtual portrait area to the best
 * matching asset resolution, builds the camera centred on it and the sprite batch, and loads the
 * saved statistics. Each resize keeps the virtual height fixed and derives a width from the
 * screen's aspect. It then shows the splash screen while assets are absent or still loading.
 */
package org.fenbelia.studios.land6;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.NearestResolutionFileResolver;
import org.fenbelia.studios.land6.screen.SplashScreen;
import org.fenbelia.studios.land6.util.ActionResolver;

public class Land6Game extends Game {
    /**
     * Start values only; create overwrites both with the chosen resolution before the camera is
     * built.
     */
    public static float VIRTUAL_WIDTH = 480;
    public static float VIRTUAL_HEIGHT = 800;
    public float width, height;
    public Rectangle viewport;
    public OrthographicCamera camera;
    public SpriteBatch batch;
    public Screen screenBeforePause;
    public ActionResolver actionResolver;

    public Land6Game(ActionResolver actionResolver) {
        this.actionResolver = actionResolver;
    }

    @Override
    public void create() {
        //setup virtual width & height according to the best matching asset resolution
        NearestResolutionFileResolver.Resolution bestRes = Assets.getBestResolution();
        VIRTUAL_WIDTH = bestRes.portraitWidth;
        VIRTUAL_HEIGHT = bestRes.portraitHeight;

        camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
        camera.position.set(VIRTUAL_WIDTH / 2f, VIRTUAL_HEIGHT / 2f, 0);
        batch = new SpriteBatch();
        MyPrefs.getGameStatistics();
    }

    @Override
    public void dispose() {
        batch.dispose();
        Assets.manager.dispose();
        Assets.manager = null;
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        //setup the virtual width according to the aspect ratio phone <-> virtual one
        float aspectRatio = screenHeight / VIRTUAL_HEIGHT;
        width = screenWidth / aspectRatio;
        height = VIRTUAL_HEIGHT;

        //start the Game
        if (Assets.manager == null || !Assets.manager.update()) {
            setScreen(new SplashScreen(this));
        }

    }

    @Override
    public void pause() {
        super.pause();
        screenBeforePause = getScreen();
    }

}
