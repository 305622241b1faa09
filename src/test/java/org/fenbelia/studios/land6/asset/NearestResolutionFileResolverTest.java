/*
 * Checks that the resolver picks the resolution folder nearest to the screen size reported by
 * Gdx.graphics, and that paths are rewritten into that folder. libGDX is started headless once.
 * Each case then swaps in a mocked Graphics that reports only a width and a height.
 */
package org.fenbelia.studios.land6.asset;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import org.fenbelia.studios.land6.screen.HeadlessGame;
import org.junit.BeforeClass;
import org.junit.Test;

public class NearestResolutionFileResolverTest {

    private static final Resolution[] RESOLUTIONS = {
            new Resolution(800, 480, "800x480"),
            new Resolution(1280, 768, "1280x768"),
            new Resolution(1920, 1152, "1920x1152"),
    };

    @BeforeClass
    public static void startGdx() throws Exception {
        HeadlessGame.startWithoutGame();
    }

    private static void screen(int width, int height) {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(width);
        when(graphics.getHeight()).thenReturn(height);
        // This replaces the global set by the headless start. choose reads the screen size from
        // here, so it has to be called before each choice.
        Gdx.graphics = graphics;
    }

    @Test
    public void theNearestFolderServesTheScreen() {
        // Each row is width, height and the index of the expected resolution. 1600x960 lies 320 by
        // 192 from both 1280x768 and 1920x1152, and the tie goes to 1280x768. 2560x1440, beyond
        // the largest, gets 1920x1152.
        int[][] screens = {{640, 360, 0}, {1024, 600, 0}, {1280, 720, 1}, {1600, 960, 1}, {2560, 1440, 2}};
        for (int[] size : screens) {
            screen(size[0], size[1]);
            assertEquals(size[0] + "x" + size[1], RESOLUTIONS[size[2]], NearestResolutionFileResolver.choose(RESOLUTIONS));
        }
    }

    @Test
    public void filesResolveIntoThatFolderOrKeepTheirPlainPath() {
        screen(1280, 720);
        NearestResolutionFileResolver resolver = new NearestResolutionFileResolver(new InternalFileHandleResolver(), RESOLUTIONS);
        // At 1280x720 the chosen folder, 1280x768, is inserted just before the file name. The same
        // resolver returns the properties path unchanged, so not every path is redirected.
        assertEquals("images/1280x768/logo.png", resolver.resolve("images/logo.png").path());
        assertEquals("i18n/texts.properties", resolver.resolve("i18n/texts.properties").path());
    }
}
