/*
 * A full-stage overlay that asks the player to confirm undoing a turn. The constructor stacks a
 * background image, then a table holding a title, a separator, an explanatory text (left out on
 * iOS) and No/Yes buttons. It then sizes the table from its cells and centres it. The group fades
 * in when shown. Both buttons play a click and fade the overlay out before removing it, and Yes
 * first calls the supplied callback.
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

import java.util.Iterator;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.util.Utils;

/**
 * Dialog for undoing a turn
 */
public class UndoTurnInfoActor extends Group {
	/**
	 * Both values are in design units and go through ImageAssets.convert before use.
	 */
	private static final float PADDING = 10f;
	private static final float WIDTH = 600f;

	public UndoTurnInfoActor(final Land6Game game, final UndoTurnCallback undoTurnCallback,
							 final float width, final float height) {
		addListener(new ClickListener());
		final float padding = ImageAssets.convert(PADDING);
		setBounds(0, 0, width, height);
		// The alpha is set to 0 before the fade so that the first drawn frame isn't fully opaque.
		addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.2f, Interpolation.fade)));
		final Image bg = new Image(ImageAssets.overlayBg);
		bg.setSize(getWidth(), getHeight());
		addActor(bg);

		final Table table = new Table(Assets.tableSkin);
		table.setWidth(ImageAssets.convert(WIDTH));
		table.align(Align.topLeft).pad(padding);
		addActor(table);

		// By default each cell is centred and as wide as the table minus the padding on both
		// sides.
		table.defaults().align(Align.center).width(table.getWidth() - padding * 2f);
		final Label title = table.add(Assets.textsBundle.get("GameScreen.UndoConfirm.title"), "textLarge")
				.colspan(3)
				.padTop(ImageAssets.convert(10f)).getActor();
		title.setAlignment(Align.center);

		table.row();
		table.add(new Image(ImageAssets.getTextureRegion("separator-500"))).colspan(3)
				.width(table.getWidth() - ImageAssets.convert(30f))
				.padTop(ImageAssets.convert(-45)).padBottom(ImageAssets.convert(-35));

		// On iOS the body text row is skipped, so the title and separator sit directly above the
		// buttons.
		if (!game.actionResolver.isIOS()) {
			table.row();
			final Label text = new Label(Assets.textsBundle.get("GameScreen.UndoConfirm.text"), Assets.tableSkin,
					"textNormal");
			text.setWrap(true);
			text.setAlignment(Align.center);
			table.add(text).colspan(3).width(table.getWidth() - ImageAssets.convert(140)).padLeft(ImageAssets
					.convert(60)).padRight(ImageAssets.convert(60));
		}

		// The extra top padding applies to the button row only, which separates it from the text
		// or separator.
		table.row().padTop(padding * 2f);
		table.add(noButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(200)).padLeft(ImageAssets
				.convert(60));
		table.add(yesButton(undoTurnCallback)).height(ImageAssets.convert(60)).width(ImageAssets.convert(200))
				.padRight(ImageAssets.convert(60));

		// Height must be set before centring, because positionTableToCenter reads the table's
		// height.
		setTableHeight(table);
		positionTableToCenter(table);

		//apply correct background
		table.background(new TextureRegionDrawable(new TextureRegion(ImageAssets.background)));
	}

	private Button noButton() {
		final Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.UndoConfirm.no"));
		button.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				SoundAssets.click();
				closeAndRemove();
			}
		});
		return button;
	}

	private Button yesButton(final UndoTurnCallback callback) {
		final Button button = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.UndoConfirm.yes"));
		button.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				SoundAssets.click();
				callback.onYesButton();
				closeAndRemove();
			}
		});
		return button;
	}

	private void setTableHeight(Table table) {
		// validate lays the table out first, so each cell's preferred height reflects its content.
		table.validate();
		final Iterator<Cell> iterator = table.getCells().iterator();
		float heightSum = 0;
		while (iterator.hasNext()) {
			heightSum = heightSum + iterator.next().getPrefHeight();
		}
		// Every cell is added on its own, so both button cells in the last row count towards the
		// sum. The top and bottom pads are added, and a converted 120 is subtracted.
		table.setHeight(heightSum + table.getPadBottom() + table.getPadTop() - ImageAssets.convert(120));
	}

	private void positionTableToCenter(final Table dialog) {
		// Centres the table inside the overlay and rounds to whole units. For example, an overlay
		// 800 wide with a 600-wide table gives x = 100.
		dialog.setPosition(Math.round((getWidth() - dialog.getWidth()) / 2f), Math.round((getHeight() -
				dialog.getHeight())
				/ 2f));
	}

	private void closeAndRemove() {
		// The fade-out lasts 0.2 s, and only then is the overlay removed from its parent.
		addAction(Actions.sequence(Actions.fadeOut(0.2f, Interpolation.fade), Actions.removeActor()));
	}

	/**
	 * Only the Yes button calls this; No just closes the overlay.
	 */
	public interface UndoTurnCallback {
		void onYesButton();
	}
}
