/*
 * A base for screens that gives each one a Stage, an ExtendViewport over the virtual size, and the
 * game's shared camera and batch. Subclasses add their content to mainStageGroup. show routes
 * input to this stage, render clears the screen and then acts and draws the stage, and resize
 * shifts mainStageGroup into the centre of any extra space. initDefaultScreen adds the common
 * title, separator and optional back button. dispose releases the stage.
 */
package org.fenbelia.studios.land6.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import org.fenbelia.studios.land6.Land6Game;
import org.fenbelia.studios.land6.asset.Assets;
import org.fenbelia.studios.land6.asset.ImageAssets;
import org.fenbelia.studios.land6.asset.SoundAssets;
import org.fenbelia.studios.land6.scene2d.BackButtonAction;
import org.fenbelia.studios.land6.scene2d.ScalingImageButton;
import org.fenbelia.studios.land6.util.Constants;

/**
 * Abstract superclass for all the screens
 */
public abstract class AbstractScreen implements Screen {
    public final Land6Game game;
    protected final Stage stage;
    /**
     * All screen content goes here rather than straight onto the stage, so that resize can centre
     * it as one unit.
     */
    protected final Group mainStageGroup;

    public AbstractScreen(final Land6Game game) {
        this(game, true);
    }

    public AbstractScreen(final Land6Game game, final boolean addDefaultBackground) {
        this.game = game;
        this.stage = new Stage(new ExtendViewport(Land6Game.VIRTUAL_WIDTH, Land6Game.VIRTUAL_HEIGHT, game.camera), game.batch);
        // The background is added before mainStageGroup, so it draws behind all content.
        if (addDefaultBackground) {
            Image bg = new Image(ImageAssets.getBackgroundTexture());
            bg.setBounds(0, 0, stage.getWidth(), stage.getHeight());
            stage.addActor(bg);
        }
        mainStageGroup = new Group();
        stage.addActor(mainStageGroup);
    }

    @Override
    public void show() {
        Gdx.input.setCatchKey(Input.Keys.HOME, true);
        // Setting this on every show hands input to whichever screen was shown most recently.
        Gdx.input.setInputProcessor(stage); //activate input handler
    }

    @Override
    public void render(final float delta) {

        Gdx.gl.glClearColor(Constants.COLOR_BACKGROUND.r, Constants.COLOR_BACKGROUND.g, Constants.COLOR_BACKGROUND.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(final int width, final int height) {
        // Passing true centres the camera on the updated viewport.
        stage.getViewport().update(width, height, true);

        // adjustedWidth is the window width measured in virtual units when the height is scaled to
        // the virtual height. If it exceeds the virtual width, the group moves right by half of
        // the extra width.
        float adjustedWidth = Land6Game.VIRTUAL_HEIGHT / height * width;
        if (adjustedWidth > Land6Game.VIRTUAL_WIDTH) {
            mainStageGroup.setPosition((adjustedWidth - Land6Game.VIRTUAL_WIDTH) / 2f, 0);
        } else if (adjustedWidth < Land6Game.VIRTUAL_WIDTH) {
            // For a narrower window, the height at virtual-width scale is compared with the
            // virtual height, and the group moves up by half of the difference.
            mainStageGroup.setPosition(0, Math.abs((Land6Game.VIRTUAL_WIDTH / width * height) -
                    Land6Game.VIRTUAL_HEIGHT) / 2f);
        } else {
            mainStageGroup.setPosition(0, 0);
        }
    }

    @Override
    public void pause() {
        //Screen needs to implement this interface method, but we don't need it in this game at the moment
    }

    @Override
    public void resume() {
        //Screen needs to implement this interface method, but we don't need it in this game at the moment
    }

    @Override
    public void hide() {
        //Screen needs to implement this interface method, but we don't need it in this game at the moment
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public float getScreenWidth() {
        return stage.getWidth();
    }

    public float getScreenHeight() {
        return stage.getHeight();
    }

    public float getXPosAdjustment() {
        // This is half the gap between game.width and the portrait width of the best-matching
        // resolution.
        return (game.width - Assets.getBestResolution().portraitWidth) / 2f;
    }

    protected void initDefaultBackground() {
        // Unlike the constructor's background, this image is not stretched to the stage size.
        stage.addActor(new Image(ImageAssets.background));
    }

    protected void initDefaultScreen(final String title, final BackButtonAction action) {
        // title is a bundle key, not display text.
        final Label titleLabel = new Label(Assets.textsBundle.get(title), Assets.tableSkin, "textTitle");
        titleLabel.setBounds(ImageAssets.convert(90f), ImageAssets.convert(390f), ImageAssets.convert(620f), ImageAssets
                .convert(90f));
        titleLabel.setAlignment(Align.center);
        mainStageGroup.addActor(titleLabel);

        final Image separator = new Image(ImageAssets.getTextureRegion("separator-full"));
        separator.setPosition(ImageAssets.convert(25f), ImageAssets.convert(327f));
        mainStageGroup.addActor(separator);

        // A null action means the screen gets no on-screen back button.
        if (action != null) {
            ScalingImageButton backBtn = new ScalingImageButton("button-back", 15f, 385f, 135f, 90f) {
                @Override
                protected void onClick() {
                    SoundAssets.click();
                    action.action();
                }
            };
            mainStageGroup.addActor(backBtn);
        }
    }
}
