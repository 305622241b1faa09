/*
 * Runs the menu screens of one shared game in name order, so each test starts on the screen the
 * previous one left, and z_ quits last. Buttons are found by their index among
 * ScalingImageButtons, LinkButtons and Pickers in drawing order. Results are checked on the screen
 * type, on the resolver's call log and on the preferences read back from disk.
 */
package org.fenbelia.studios.land6.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.FontAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.scene2d.LinkButton;
import org.fenbelia.studios.land6.scene2d.Picker;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start, main menu, rules, about and settings, one job a test, in one running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuScreensTest {

    /**
     * Never reset, so the resolver log and the preferences carry over from test to test.
     */
    private static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = HeadlessGame.start();
    }

    @Test
    public void a_startShowsTheMainMenuWithItsButtonsAndFooter() throws Exception {
        for (String key : new String[]{"MainMenuScreen.newGameButton", "MainMenuScreen.resumeButton", "MainMenuScreen.footer"}) {
            // Each text must be a visible label on the main menu.
            assertNotNull(key, g.call(() -> HeadlessGame.findText(g.stage().getRoot(), Assets.textsBundle.get(key))));
        }
        // Without a saved game, resume takes no click.
        g.clickText("MainMenuScreen.resumeButton");
        // The screen stays the main menu after the click.
        assertTrue(g.screen() instanceof MainMenuScreen);
        // rules, about, statistics and settings, then the rate button
        assertEquals(5, (int) g.call(() -> HeadlessGame.findAll(g.stage().getRoot(), ScalingImageButton.class).size()));
    }

    @Test
    public void b_rulesShowTwelveSectionsThatScrollAndBackReturns() throws Exception {
        AbstractScreen mainMenu = g.screen();
        // Button 0 on the main menu opens the rules.
        g.click(g.find(ScalingImageButton.class, 0));
        assertTrue(g.screen() instanceof RulesScreen);
        String[] sections = {"startGame", "startGame2", "cityRegion", "cityRegion.deploy", "cityRegion.move", "fieldRegion",
                "forestRegion", "forestRegion.attack", "forestRegion.pick", "seaRegion", "locTurn", "difficulties"};
        // Every section title is a visible label on the rules screen at the same time.
        for (String section : sections) {
            assertNotNull(section, g.call(() -> HeadlessGame.findText(g.stage().getRoot(), Assets.textsBundle.get("tutorial." + section + ".title"))));
        }
        ScrollPane scrollPane = g.find(ScrollPane.class, 0);
        g.run(() -> {
            // A drag from y 300 up to y 150 in screen coordinates, where y points down, scrolls
            // the pane so that scrollY turns positive.
            g.stage().touchDown(400, 300, 0, 0);
            g.stage().touchDragged(400, 150, 0);
            g.stage().touchUp(400, 150, 0, 0);
        });
        assertTrue(g.call(scrollPane::getScrollY) > 0);

        g.key(Input.Keys.BACK);
        // BACK returns the same MainMenuScreen object, not a new one.
        assertSame(mainMenu, g.screen());
    }

    @Test
    public void c_afterAPauseTheScreenShownBeforeComesBack() throws Exception {
        g.click(g.find(ScalingImageButton.class, 0));
        AbstractScreen rules = g.screen();
        // What the phone does when it comes back without its GL context.
        g.run(() -> {
            // A pause, dropping every texture, and a resize, all in one frame.
            g.game.pause();
            Texture.invalidateAllTextures(Gdx.app);
            g.game.resize(800, 480);
        });
        // SplashScreen shows first, and waitFor then expects the very rules screen that was left.
        assertTrue(g.screen() instanceof SplashScreen);
        g.waitFor(() -> g.game.getScreen() == rules);
        // ESCAPE leaves the rules, so d_ starts from the main menu.
        g.key(Input.Keys.ESCAPE);
    }

    @Test
    public void d_aboutLinksOpenTheirAddresses() throws Exception {
        g.click(g.find(ScalingImageButton.class, 1));
        assertTrue(g.screen() instanceof AboutScreen);
        // The six links are clicked in drawing order. This instance's log starts empty, so calls 0
        // to 5 line up with the links array.
        for (int i = 0; i < 6; i++) {
            g.click(g.find(LinkButton.class, i));
        }
        String[] links = {"gameDesign.link", "gameArt.link", "gameArt.link4", "gameArt.link3", "androidApp.link", "music.link"};
        for (int i = 0; i < links.length; i++) {
            assertEquals("openURI " + Assets.textsBundle.get("AboutScreen." + links[i]), g.resolver.calls.get(i));
        }
        g.key(Input.Keys.ESCAPE);
        assertTrue(g.screen() instanceof MainMenuScreen);
    }

    @Test
    public void e_settingsPickersChangeAtOnceAndAreKept() throws Exception {
        g.click(g.find(ScalingImageButton.class, 3));
        assertTrue(g.screen() instanceof SettingsScreen);
        // language, sound, music, tutorial, quick play: each one step forward
        for (int picker = 1; picker <= 4; picker++) {
            // Picker 0, the language, is left for f_; pickers 1 to 4 each step forward once.
            Picker<?> found = g.find(Picker.class, picker);
            // The ">" label inside the picker is the forward control.
            g.click(g.call(() -> HeadlessGame.findText(found, ">")));
        }
        // The new volumes take effect at once.
        assertEquals(0.8f, SoundAssets.soundVolume, 0.001f);
        assertEquals(0.32f, SoundAssets.musicVolume, 0.001f);
        // The new levels are already on disk, as the fresh read shows.
        assertEquals(4, g.storedPreferences().getInteger(MyPrefs.PREFS_SOUND));
        assertEquals(4, g.storedPreferences().getInteger(MyPrefs.PREFS_MUSIC));
        assertEquals(0, g.storedPreferences().getInteger(MyPrefs.PREFS_TUTORIAL));
        assertEquals(1, g.storedPreferences().getInteger(MyPrefs.PREFS_QUICKPLAY));

        // Button 0 on the settings screen leads back to the main menu.
        g.click(g.find(ScalingImageButton.class, 0));
        assertTrue(g.screen() instanceof MainMenuScreen);
    }

    @Test
    public void f_aLanguageTurnsTheScreensIntoItWithEveryLetterDrawn() throws Exception {
        g.click(g.find(ScalingImageButton.class, 3));
        // Each step forward from the current language moves first to es and then to sk. After each
        // step, the settings title must show in that language.
        String[][] languages = {{"es", "Ajustes", "Nueva partida"}, {"sk", "Nastavenia", "Nová hra"}};
        for (String[] language : languages) {
            Picker<?> picker = g.find(Picker.class, 0);
            g.click(g.call(() -> HeadlessGame.findText(picker, ">")));
            assertEquals(language[0], g.storedPreferences().getString(MyPrefs.PREFS_LANGUAGE));
            assertTrue(g.screen() instanceof SettingsScreen);
            assertNotNull(g.call(() -> HeadlessGame.findText(g.stage().getRoot(), language[1])));
        }
        g.key(Input.Keys.BACK);
        // After BACK, the main menu is in sk too.
        assertNotNull(g.call(() -> HeadlessGame.findText(g.stage().getRoot(), "Nová hra")));

        for (String bundle : new String[]{"texts", "texts_es", "texts_sk"}) {
            // Every character of each bundle file, keys and comments included, must be whitespace
            // or have a glyph in fontNormal.
            for (char letter : Gdx.files.internal("i18n/" + bundle + ".properties").readString("UTF-8").toCharArray()) {
                assertTrue(bundle + " " + letter, Character.isWhitespace(letter) || FontAssets.fontNormal.getData().getGlyph(letter) != null);
            }
        }
    }

    @Test
    public void z_escapeOnTheMainMenuQuits() throws Exception {
        // ESCAPE on the main menu exits. dispose sets exited on the application thread, and this
        // loop polls it for up to 10 seconds.
        g.key(Input.Keys.ESCAPE);
        long end = System.currentTimeMillis() + 10000;
        while (!g.exited && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(g.exited);
    }
}
