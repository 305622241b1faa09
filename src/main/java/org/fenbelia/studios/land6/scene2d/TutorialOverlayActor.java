/*
 * Full-size overlay that dims the screen and shows a centred tutorial panel. The panel's title and
 * body come from Assets.textsBundle under the given key. The overlay fades in. Skip and Continue
 * both fade it out and then remove it; Skip also turns the tutorial preference off, and Continue
 * runs an optional ContinueAction. The panel height is summed from its cells after layout, so
 * sizing and centring happen only after every row has been added.
 */
package org.fenbelia.studios.land6.scene2d;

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

import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.util.Utils;

public class TutorialOverlayActor extends Group {

    /**
     * Panel width and inner padding before ImageAssets.convert is applied to them.
     */
    private static final float WIDTH = 600;
    private static final float PADDING = 10;

    public TutorialOverlayActor(String tutorialKey, float width, float height) {
        this(tutorialKey, width, height, null);
    }

    public TutorialOverlayActor(String tutorialKey, float width, float height, final ContinueAction continueAction) {
        // A ClickListener with no action still accepts touch-down on the overlay, so those presses
        // are handled here.
        addListener(new ClickListener());

        float padding = ImageAssets.convert(PADDING);

        setBounds(0, 0, width, height);
        // Alpha drops to 0 at once, then after 0.1 s fades up over 0.2 s. This way the overlay
        // never shows at full opacity before the fade.
        addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.delay(0.1f),
                Actions.fadeIn(0.20f, Interpolation.fade)
        ));
        Image transBg = new Image(ImageAssets.overlayBg);
        transBg.setSize(getWidth(), getHeight());
        addActor(transBg);

        final Table table = new Table(Assets.tableSkin);
        table.setWidth(ImageAssets.convert(WIDTH));
        table.align(Align.topLeft).pad(padding);
        addActor(table);

        // Each cell defaults to the panel width minus the padding on both sides. The rows below
        // override the width where they need to.
        table.defaults().align(Align.center).width(table.getWidth() - padding * 2);
        table.add(Assets.textsBundle.get(tutorialKey + ".title"), "textLarge").colspan(2)
                .padTop(ImageAssets.convert(10f)).getActor().setAlignment(Align.center);
        table.row();
        // The negative pads of -45 on each side pull the separator toward its neighbours. Cell
        // preferred heights leave pads out, so setTableHeight removes the same 90 by hand.
        table.add(new Image(ImageAssets.getTextureRegion("separator-500"))).colspan(2)
                .width(table.getWidth() - ImageAssets.convert(30f))
                .padTop(ImageAssets.convert(-45f))
                .padBottom(ImageAssets.convert(-45f));
        table.row();

        // The body wraps within a width 140 narrower than the panel, with 60 of padding on each
        // side.
        table.add(Assets.textsBundle.get(tutorialKey), "textNormal").colspan(2)
                .width(table.getWidth() - ImageAssets.convert(140f))
                .padLeft(ImageAssets.convert(60f)).padRight(ImageAssets.convert(60f))
                .getActor().setWrap(true);
        // The buttons sit in two columns of this row, which is why the text rows span two.
        table.row().padTop(padding * 2);

        final Button skipButton = Utils.createNormalTextButton(Assets.textsBundle.get("tutorial.button.skip"));
        skipButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike Continue, Skip clears the tutorial setting through MyPrefs before fading
                // out.
                MyPrefs.setTutorialEnabled(false);
                closeAndRemove();
            }
        });
        table.add(skipButton).height(ImageAssets.convert(40f))
                .width(ImageAssets.convert(220f)).padLeft(ImageAssets.convert(60f));
        final Button continueButton = Utils.createNormalTextButton(Assets.textsBundle.get("tutorial.button.continue"));
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The fade-out starts first, but removal waits until the 0.2 s fade ends. The
                // action therefore runs while the overlay is still attached.
                closeAndRemove();
                if (continueAction != null) {
                    continueAction.perform();
                }
            }
        });
        table.add(continueButton).height(ImageAssets.convert(40f))
                .width(ImageAssets.convert(220f)).padRight(ImageAssets.convert(60f));

        // Only the start-of-game tutorial gets the extra centred hint row.
        if ("tutorial.startGame".equals(tutorialKey)) {
            table.row().padTop(padding * 2);
            Label hint = table.add(Assets.textsBundle.get("TutorialOverlayActor.hint"), "hintSmall").width(
                    table.getWidth() - ImageAssets.convert(90f)
            ).colspan(2).getActor();
            hint.setAlignment(Align.center);
        }

        // The height has to be set before centring, because positionTableToCenter reads it.
        setTableHeight(table);
        positionTableToCenter(table);
        table.background(new TextureRegionDrawable(new TextureRegion(ImageAssets.background)));

    }

    /**
     * After validate, adds up each cell's preferred height and then the table's top and bottom
     * pads. It then subtracts 90 for the separator's negative pads.
     */
    private void setTableHeight(Table table) {
        table.validate(); // needed to fill cells
        float height = 0;
        for (Cell cell : table.getCells()) {
            height += cell.getPrefHeight();
        }
        table.setHeight(height + table.getPadBottom() + table.getPadTop() - ImageAssets.convert(90f));
    }

    private void positionTableToCenter(Table table) {
        // Rounds to whole units. For example, an 800-wide overlay with a 600-wide panel gives x =
        // 100.
        table.setPosition(
                Math.round((getWidth() - table.getWidth()) / 2),
                Math.round((getHeight() - table.getHeight()) / 2)
        );
    }

    /**
     * Fades out over 0.2 s and only then detaches the overlay from its parent.
     */
    private void closeAndRemove() {
        addAction(Actions.sequence(
                Actions.fadeOut(0.20f, Interpolation.fade),
                Actions.removeActor()
        ));
    }

    /**
     * Optional callback that runs when Continue is pressed, just after the fade-out has begun.
     */
    public interface ContinueAction {

        void perform();
    }
}
