/*
 * Builds an end-of-game overlay covering the given width and height. It has a dimming background
 * image and a centered table holding a win or lose title and message, the score on a win, and
 * buttons to play again or go to the main menu, plus an optional rate button. Win or lose is read
 * once, from the current step at construction. A small view button hides and shows the table,
 * making the background more see-through while the table is hidden.
 */
package org.fenbelia.studios.land6.scene2d.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.MyPrefs;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.model.GameState;
import org.fenbelia.studios.land6.model.GameStateStepEnum;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.fenbelia.studios.land6.screen.GameScreen;
import org.fenbelia.studios.land6.screen.MainMenuScreen;
import org.fenbelia.studios.land6.util.Utils;

public class GameEndActor extends Group {

    /**
     * These values pass through ImageAssets.convert before use.
     */
    private static final float PADDING = 10;
    private static final float WIDTH = 600;

    private final Land6Game game;
    private final GameState gameState;
    private Table table;
    private Image bg;

    public GameEndActor(Land6Game game, final GameState gameState, float width, float height) {
        this.game = game;
        this.gameState = gameState;

        // Any step other than GAME_WIN, including a step that is not a game end, yields the lose
        // texts.
        boolean win = GameStateStepEnum.GAME_WIN.equals(gameState.getCurrentStep());

        addListener(new ClickListener());

        float padding = ImageAssets.convert(PADDING);

        setBounds(0, 0, width, height);
        // Starts fully transparent and fades to opaque over 0.2 seconds.
        addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.2f, Interpolation.fade)));

        bg = new Image(ImageAssets.overlayBg);
        bg.setSize(getWidth(), getHeight());
        addActor(bg);

        table = new Table(Assets.tableSkin);
        table.setWidth(ImageAssets.convert(WIDTH));
        // Provisional height; setTableHeight replaces it once all rows have been added.
        table.setHeight(ImageAssets.convert(280));
        table.align(Align.topLeft).pad(padding);
        addActor(table);

        // Every cell defaults to the table width minus the padding on both sides; rows that set
        // their own width override this.
        table.defaults().align(Align.center).width(table.getWidth() - 2 * padding);
        table.add(
                Assets.textsBundle.get(win
                        ? "GameScreen.GameEndActor.title.win"
                        : "GameScreen.GameEndActor.title.lose"), "textLarge").colspan(2).padTop(ImageAssets.convert(10)).getActor().setAlignment(Align.center);
        table.row();

        // Negative top and bottom padding pull the separator into the rows above and below it.
        table.add(new Image(ImageAssets.getTextureRegion("separator-500"))).colspan(2).width(table.getWidth() - ImageAssets.convert(30)).padTop(ImageAssets.convert(-45)).padBottom(ImageAssets.convert(-35));
        table.row();

        if (win) {
            table.add(Assets.textsBundle.get("GameScreen.GameEndActor.win"), "textNormal").colspan(2).width(table.getWidth() - ImageAssets.convert(140)).padLeft(ImageAssets.convert(60)).padRight(ImageAssets.convert(60)).getActor().setAlignment(Align.center);
            table.row().padTop(padding);
            // The format string receives the tier text from getWinStatus, then the end score, in
            // that order.
            table.add(
                    String.format(Assets.textsBundle.get("GameScreen.GameEndActor.win.sub"), getWinStatus(), gameState.getGameEndScore()), "textNormal").colspan(2).width(table.getWidth() - ImageAssets.convert(140)).padLeft(ImageAssets.convert(60)).padRight(ImageAssets.convert(60)).getActor().setAlignment(Align.center);
        } else {
            table.add(Assets.textsBundle.get("GameScreen.GameEndActor.lose"), "textNormal").colspan(2).width(table.getWidth() - ImageAssets.convert(140)).padLeft(ImageAssets.convert(60)).padRight(ImageAssets.convert(60)).getActor().setAlignment(Align.center);
        }
        table.row().padTop(4 * padding);

        // Play again and main menu share one row, one column each; the rate row below spans both
        // columns.
        table.add(playAgainButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padLeft(ImageAssets.convert(60));
        table.add(mainMenuButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padRight(ImageAssets.convert(60));
        // The rate button appears only on a win, and only while the preference allows it.
        if (win && MyPrefs.isRateButtonEnabled()) {
            table.row().padTop(padding);
            table.add(rateButton()).height(ImageAssets.convert(60)).width(ImageAssets.convert(220)).padLeft(ImageAssets.convert(60)).padRight(ImageAssets.convert(60)).colspan(2);
        }

        // Height must be set before centering, because positionTableToCenter uses the table's
        // height.
        setTableHeight(table);
        positionTableToCenter(table);

        table.background(new TextureRegionDrawable(new TextureRegion(ImageAssets.background)));

        // Cuts a 56 by 56 converted region from the origin of the background texture to sit behind
        // the view button.
        Image backIcon = new Image(new TextureRegion(ImageAssets.background, ImageAssets.convertToInt(56), ImageAssets.convertToInt(56)));
        backIcon.setBounds(0, ImageAssets.convert(424), ImageAssets.convert(56), ImageAssets.convert(56));
        addActor(backIcon);

        // Tapping flips table visibility through tableVisible, which also adjusts the background's
        // alpha.
        ScalingImageButton backButton = new ScalingImageButton("button-view", -16, 422, 88, 60) {
            @Override
            protected void onClick() {
                SoundAssets.click();
                tableVisible(!table.isVisible());
            }
        };

        addActor(backButton);
    }

    /**
     * Keeps the background's colour and sets its alpha to 1 when the table is shown and to 0.6
     * when it is hidden, letting more of the board show through.
     */
    public void tableVisible(boolean visible) {
        table.setVisible(visible);

        Color color = bg.getColor();
        if (table.isVisible()) {
            bg.setColor(color.r, color.g, color.b, 1);
        } else {
            bg.setColor(color.r, color.g, color.b, 0.6f);
        }
    }

    public boolean isTableVisible() {
        return table.isVisible();
    }

    private Actor playAgainButton() {
        Button btn = Utils.createNormalLargerTextButton(Assets.textsBundle.get("GameScreen.GameEndActor.playAgainButton"));
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                // Starts a new game screen with the same setup as the game that just ended.
                game.setScreen(new GameScreen(game, gameState.gameSetup));
            }
        });
        return btn;
    }

    private Actor mainMenuButton() {
        Button btn = Utils.createNormalTextButton(Assets.textsBundle.get("GameScreen.GameEndActor.mainMenuButton"));
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                game.setScreen(new MainMenuScreen(game));
            }
        });
        return btn;
    }

    /**
     * Besides recording that rating is done and opening the market, the listener slides the icon.
     * Pressing moves its left padding from -100 to -70 converted units, and releasing or dragging
     * out of the tap area restores -100.
     */
    private Button rateButton() {
        final ImageTextButton imageTextButton = Utils.createNormalImageTextButton(Assets.textsBundle.get("GameScreen.RateAppActor.rate"));
        imageTextButton.getImage().setScale(0.7f);
        imageTextButton.getImage().getColor().a = 0.9f;
        imageTextButton.getImageCell().padBottom(ImageAssets.convert(10)).padLeft(ImageAssets.convert(-100));
        imageTextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundAssets.click();
                MyPrefs.setRateAppDone();
                game.actionResolver.launchMarket();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                imageTextButton.getImageCell().padLeft(ImageAssets.convert(-70));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                imageTextButton.getImageCell().padLeft(ImageAssets.convert(-100));
            }

            @Override
            public void invalidateTapSquare() {
                super.invalidateTapSquare();
                imageTextButton.getImageCell().padLeft(ImageAssets.convert(-100));
            }
        });
        return imageTextButton;
    }

    private void setTableHeight(Table table) {
        // Validating lays out the cells, so their preferred heights are current before they are
        // summed.
        table.validate();

        float sumOfRowHeights = 0;
        // Sums each cell rather than each row, so a row holding two buttons adds both of their
        // heights. That sum, plus the table padding and minus 70 converted units, becomes the
        // table height.
        for (Cell cell : table.getCells()) {
            sumOfRowHeights += cell.getPrefHeight();
        }
        table.setHeight(sumOfRowHeights + table.getPadBottom() + table.getPadTop() - ImageAssets.convert(70));
    }

    private void positionTableToCenter(Table table) {
        // Rounds to whole units; for example, an overlay 1280 wide and a table 600 wide give x =
        // 340.
        table.setPosition(Math.round((getWidth() - table.getWidth()) / 2), Math.round((getHeight() - table.getHeight()) / 2));
    }

    private String getWinStatus() {
        int finalScore = gameState.getGameEndScore();

        String key;
        // Score tiers: below 20 is tier 1, 20–49 is tier 2, 50–79 is tier 3, 80–99 is tier 4, and
        // 100 or above is tier 5. For example, a score of 65 picks win.3.
        if (finalScore < 20) {
            key = "GameScreen.GameEndActor.win.1";
        } else if (finalScore < 50) {
            key = "GameScreen.GameEndActor.win.2";
        } else if (finalScore < 80) {
            key = "GameScreen.GameEndActor.win.3";
        } else if (finalScore < 100) {
            key = "GameScreen.GameEndActor.win.4";
        } else {
            key = "GameScreen.GameEndActor.win.5";
        }

        return Assets.textsBundle.get(key);
    }

}
