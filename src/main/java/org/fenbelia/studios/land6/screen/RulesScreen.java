package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.BackButtonInputListener;

public class RulesScreen extends AbstractScreen {

	/**
	 * Default constructor.
	 * @param game
	 * @param fromScreen
	 */
	public RulesScreen(final Land6Game game, final Screen fromScreen) {
		super(game);
		BackButtonAction backButtonAction = new BackButtonAction() {
			@Override
			public void action() {
				// A GameScreen is never shown again as the same instance. A new one is built from
				// its gameState. Any other origin screen is shown again as it is.
				Screen newScreen = fromScreen;
				if (newScreen instanceof GameScreen) {
					GameScreen gameScreen = (GameScreen)newScreen;
					newScreen = new GameScreen(game, gameScreen.gameState);
				}
				game.setScreen(newScreen);
			}
		};
		stage.addListener(new BackButtonInputListener(backButtonAction));
		this.initDefaultScreen("RulesScreen.title", backButtonAction);

		Table table = new Table(Assets.tableSkin);
		table.setWidth(ImageAssets.convert(620f));
		table.align(Align.topLeft);

		// Every cell is fixed to the scroll pane's width. This gives the wrapped text labels a
		// width to wrap against.
		table.defaults().fillX().width(ImageAssets.convert(620f));

		// Sections appear in this order. Each key also needs a matching "<key>.title" entry in the
		// texts bundle.
		addSection(table, "tutorial.startGame");
		addSection(table, "tutorial.startGame2");
		addSection(table, "tutorial.cityRegion");
		addSection(table, "tutorial.cityRegion.deploy");
		addSection(table, "tutorial.cityRegion.move");
		addSection(table, "tutorial.fieldRegion");
		addSection(table, "tutorial.forestRegion");
		addSection(table, "tutorial.forestRegion.attack");
		addSection(table, "tutorial.forestRegion.pick");
		addSection(table, "tutorial.seaRegion");
		addSection(table, "tutorial.locTurn");
		addSection(table, "tutorial.difficulties");

		// Only the vertical scroll knob is set. There is no background and no horizontal bar.
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(null, null, null, null,
				 new TextureRegionDrawable(new TextureRegion(ImageAssets.scrollbar)));
		ScrollPane scrollPane = new ScrollPane(table, scrollPaneStyle);
		// Horizontal scrolling is off, so the pane scrolls only vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setBounds(ImageAssets.convert(90f), ImageAssets.convert(20f), ImageAssets.convert(620f),
				ImageAssets.convert(340f));
		mainStageGroup.addActor(scrollPane);
	}

	/**
	 * Adds single section to the table.
	 * @param table Target table.
	 * @param i18nKey Key for localized text.
	 */
	private void addSection(Table table, String i18nKey) {
		addSectionTitle(table, i18nKey + ".title");
		addSectionText(table, i18nKey);
	}

	/**
	 * Adds section title (centered text) to the table.
	 * @param table Target table.
	 * @param sectionTitleKey Key for localized text for section title.
	 */
	private void addSectionTitle(Table table, String sectionTitleKey) {
		table.row();
		table.add(createTitleLabel(sectionTitleKey));
	}

	/**
	 * Adds section text (left-aligned) for given section.
	 * @param table Target table.
	 * @param sectionTextKey Key for localized text for section.
	 */
	private void addSectionText(Table table, String sectionTextKey) {
		// The bottom padding on the text row is what separates one section from the next title.
		table.row().padBottom(ImageAssets.convert(40));
		table.add(createTextLabel(sectionTextKey));
	}

	/**
	 * Creates section title label.
	 * @param textKey Localization key.
	 * @return Section title label.
	 */
	private Label createTitleLabel(String textKey) {
		Label label = new Label(Assets.textsBundle.get(textKey), Assets.tableSkin, "textLarge");
		label.setAlignment(Align.center);
		return label;
	}

	/**
	 * Creates section text label.
	 * @param textKey Localization key.
	 * @return Section text label.
	 */
	private Label createTextLabel(String textKey) {
		Label label = new Label(Assets.textsBundle.get(textKey), Assets.tableSkin, "textNormal");
		label.setAlignment(Align.left);
		label.setWrap(true);
		return label;
	}

}
