/*
 * Builds a full-screen prompt asking the player to rate the app: a dimming overlay sized to the
 * screen, then a fixed-width table centred on it holding a title, a separator, wrapped text and a
 * row of three buttons (never, rate, later). The group fades in when created. Each button plays
 * the click sound, reports to the caller's ButtonClickCallBack, then fades the group out and
 * removes it from its parent. Rate and never also record through MyPrefs that the prompt is done;
 * later does not.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.screen.AbstractScreen;
import org.fenbelia.studios.land6.util.Utils;

public class RateAppActor extends Group {
    private static final float WIDTH = 600;
    private static final float PADDING = 10;
    /**
     * Held only so the rate button can reach the game's actionResolver.
     */
    private final AbstractScreen screen;

    public RateAppActor(final AbstractScreen screen, float screenWidth, float screenHeight, final ButtonClickCallBack callBack) {
        this.screen = screen;
        // Scaled padding, reused for the table pad, the default cell width and the gap above the
        // button row.
        final float PAD = ImageAssets.convert(PADDING);

        // A bare ClickListener gives the full-screen group its own touch handler, so touches that
        // land on the overlay have a handler here.
        addListener(new ClickListener());

        setBounds(0, 0, screenWidth, screenHeight);

        // Alpha is forced to 0 first so the 0.2 s fade-in always starts from fully transparent.
        addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.fadeIn(0.2f, Interpolation.fade))
        );

        Image overlayImage = new Image(ImageAssets.overlayBg);
        overlayImage.setSize(getWidth(), getHeight());
        addActor(overlayImage);

        Table table = new Table(Assets.tableSkin);
        table.setWidth(ImageAssets.convert(WIDTH));
        table.align(Align.topLeft).pad(PAD);
        addActor(table);

        // Every cell defaults to centred content spanning the table width minus both pads; later
        // cells override the width where they need to.
        table.defaults()
                .align(Align.center)
                .width(table.getWidth() - PAD * 2);

        Label label = table
                .add(Assets.textsBundle.get("GameScreen.RateAppActor.title"), "textLarge")
                .colspan(3)
                .padTop(ImageAssets.convert(PADDING))
                .getActor();
        label.setAlignment(Align.center);
        table.row();
        // The negative top and bottom pads pull the separator into the space of the title above
        // and the text below.
        table.add(new Image(ImageAssets.getTextureRegion("separator-500")))
                .colspan(3).width(table.getWidth() - ImageAssets.convert(PADDING * 3)).padTop(ImageAssets.convert(-45)).padBottom(ImageAssets.convert(-35));
        table.row();
        Label textLabel = new Label(Assets.textsBundle.get("GameScreen.RateAppActor.text"), Assets.tableSkin, "textNormal");
        textLabel.setWrap(true);
        textLabel.setAlignment(Align.center);

        // Width is the table width less convert(140), and side pads of convert(60) each inset the
        // wrapped text.
        table.add(textLabel).colspan(3).width(table.getWidth() - ImageAssets.convert(PADDING * 14)).padLeft(ImageAssets.convert(PADDING * 6)).padRight(ImageAssets.convert(PADDING * 6));

        // All three buttons share this row, so the earlier colspan(3) cells span exactly these
        // three columns.
        table.row().padTop(PAD * 4);
        table.add(neverButton(callBack))
                .height(ImageAssets.convert(PADDING * 6)).width(ImageAssets.convert(PADDING * 12)).padLeft(ImageAssets.convert(PADDING * 6));
        table.add(rateButton(callBack))
                .height(ImageAssets.convert(PADDING * 6)).width(ImageAssets.convert(PADDING * 18));
        table.add(laterButton(callBack))
                .height(ImageAssets.convert(PADDING * 6)).width(ImageAssets.convert(PADDING * 12)).padRight(ImageAssets.convert(PADDING * 6));

        // The height must be set before centring, because positionTableToCenter reads it.
        setTableHeight(table);

        positionTableToCenter(table);

        table.background(new TextureRegionDrawable(new TextureRegion(ImageAssets.background))); //important!
    }

    private Button rateButton(final ButtonClickCallBack callBack) {
        Button result = Utils.createLargeTextButton(Assets.textsBundle.get("GameScreen.RateAppActor.rate"));
        result.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                // Order is: save the done flag, notify the caller, ask the platform to open the
                // market, then close.
                MyPrefs.setRateAppDone();
                callBack.onRateButtonClick();
                screen.game.actionResolver.launchMarket();
                // The fade-out starts 0.1 s after the market launch request instead of inside this
                // handler.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        closeAndRemove();
                    }
                }, 0.1f);

            }
        });
        return result;
    }

    private Button laterButton(final ButtonClickCallBack callBack) {
        Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.RateAppActor.later"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                callBack.onLaterButtonClick();
                closeAndRemove();
            }
        });
        return button;
    }

    private Button neverButton(final ButtonClickCallBack callBack) {
        Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.RateAppActor.never"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                MyPrefs.setRateAppDone();
                callBack.onNeverButtonClick();
                closeAndRemove();
            }
        });
        return button;
    }

    private void setTableHeight(Table table) {
        // validate() lays the table out so each cell's preferred height is known before it is
        // read.
        table.validate();
        float sum = 0;
        // Every cell is summed, so the button row adds its height once per button, 3 ×
        // convert(60); both table pads are added and convert(140) is then taken off the total.
        for (Cell cell : table.getCells()) {
            sum += cell.getPrefHeight();
        }
        sum += table.getPadBottom() + table.getPadTop();
        table.setHeight(sum - ImageAssets.convert(PADDING * 14));
    }

    private void positionTableToCenter(Table table) {
        // Rounded to whole units; for example, a group 1280 wide and a table 600 wide give x =
        // 340.
        table.setPosition(Math.round((getWidth() - table.getWidth()) / 2), Math.round((getHeight() - table.getHeight()) / 2));
    }

    /**
     * Fades out over 0.2 s, then detaches this group from its parent; each button calls it after
     * its callback.
     */
    private void closeAndRemove() {
        addAction(Actions.sequence(
                Actions.fadeOut(0.2f, Interpolation.fade),
                Actions.removeActor()));

    }

    /**
     * Each method runs on its button's click, after the click sound and, for rate and never, after
     * the done flag is saved; the dialog starts closing afterwards.
     */
    public interface ButtonClickCallBack {
        void onRateButtonClick();

        void onLaterButtonClick();

        void onNeverButtonClick();
    }
}
