/*
 * A credits screen built from a title, a back button and a table of label/value rows, where most
 * values are links. Each link shows a text from the bundle, and a click opens the URI stored under
 * its link key through the platform action resolver. The hardware back key and the on-screen back
 * button share one action that returns to the given main menu screen instance.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;
import org.fenbelia.studios.land6.scene2d.LinkButton;

public class AboutScreen extends AbstractScreen {

	public AboutScreen(final Land6Game game, final MainMenuScreen mainMenuScreen) {
		super(game);
		// This single action serves both the stage's back-key listener and the back button that
		// initDefaultScreen creates.
		BackButtonAction action = new BackButtonAction() {
			@Override
			public void action() {
				game.setScreen(mainMenuScreen);
			}
		};
		stage.addListener(new BackButtonInputListener(action));

		initDefaultScreen("AboutScreen.title", action);

		Table table = new Table(Assets.tableSkin);
		// The table's bounds are given in design units and are placed in mainStageGroup below the
		// title and separator.
		table.setBounds(ImageAssets.convert(90f), ImageAssets.convert(20f), ImageAssets.convert(620f), ImageAssets
				.convert(340f));

		table.align(Align.top);
		mainStageGroup.addActor(table);
		table.defaults().align(Align.topLeft).padBottom(ImageAssets.convert(15)).padRight(ImageAssets.convert(10));
		// Column 1 spans two columns by default, so single values line up with the row that holds
		// two links in columns 1 and 2.
		table.columnDefaults(1).colspan(2);
		table.add(Assets.textsBundle.get("AboutScreen.gameDesign.label"), "hintNormal");
		table.add(createLinkButton("AboutScreen.gameDesign.value", "AboutScreen.gameDesign.link"));
		table.row().padBottom(ImageAssets.convert(5));
		table.add(Assets.textsBundle.get("AboutScreen.gameArt.label"), "hintNormal");
		table.add(createLinkButton("AboutScreen.gameArt.value", "AboutScreen.gameArt.link"));
		table.row().padBottom(ImageAssets.convert(5));
		// An empty first cell keeps continuation lines under the value column instead of the label
		// column.
		table.add();
		table.add(Assets.textsBundle.get("AboutScreen.gameArt.value2"), "textNormal");
		table.row().padBottom(ImageAssets.convert(5));
		table.add();
		// colspan(1) overrides the column default, so the two links sit side by side.
		table.add(createLinkButton("AboutScreen.gameArt.value4", "AboutScreen.gameArt.link4")).colspan(1).padRight
				(ImageAssets.convert(30));
		table.add(createLinkButton("AboutScreen.gameArt.value3", "AboutScreen.gameArt.link3")).colspan(1);
		table.row();
		table.add(Assets.textsBundle.get("AboutScreen.androidApp.label"), "hintNormal");
		table.add(createLinkButton("AboutScreen.androidApp.value", "AboutScreen.androidApp.link"));
		table.row();
		table.add(Assets.textsBundle.get("AboutScreen.appTesting.label"), "hintNormal");
		table.add(Assets.textsBundle.get("AboutScreen.appTesting.value"), "textNormal");
		// This row has no bottom padding, which keeps the music entry close to its follow-up line.
		table.row().padBottom(0);
		table.add(Assets.textsBundle.get("AboutScreen.music.label"), "hintNormal");
		table.add(createLinkButton("AboutScreen.music.value", "AboutScreen.music.link"));
		table.row();
		table.add();
		table.add(Assets.textsBundle.get("AboutScreen.music.value2"), "hintSmall");
	}

	private Actor createLinkButton(final String valueKey, final String linkKey) {
		final LinkButton linkButton = new LinkButton(Assets.textsBundle.get(valueKey));
		linkButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The link text is looked up at click time, not when the button is built.
				game.actionResolver.openURI(Assets.textsBundle.get(linkKey));
			}
		});
		return linkButton;
	}
}
