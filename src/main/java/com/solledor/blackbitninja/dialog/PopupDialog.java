/*
 * Builds a modal popup as a scene2d group that adds itself to the screen's stage on construction
 * and starts hidden. Its children are a world-sized overlay, a board image, a close button on the
 * board's top-right corner and a centered title. All children are laid out around the group's
 * origin, and show moves that origin to the camera center. Clicking the close button hides the
 * group again.
 */
package com.solledor.blackbitninja.dialog;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.solledor.blackbitninja.assets.Assets;

public class PopupDialog extends Group {
    ButtonLight closeButton;
    ButtonLight boardButton;
    Camera camera;
    private Image background;
    private TitleLabel titleLabel;
    private float xRatio, yRatio, sizeRatio;
    AbstractScreen screen;
    private TextureAtlas atlas;
    private String title;

    public PopupDialog(AbstractScreen screen, String title){
        this.screen = screen;
        atlas = this.screen.getAssetManager().get("data/buttonpack.txt", TextureAtlas.class);
         this.title = title;
        // The atlas and title must be assigned before this call, because layout builds every child
        // from them.
        layout();
    }

    public void layout(){
        camera = screen.getStage().getCamera();
        xRatio = AppSettings.getWorldPositionXRatio();
        yRatio = AppSettings.getWorldPositionYRatio();
        sizeRatio = AppSettings.getWorldSizeRatio();
        screen.getStage().addActor(this);
        // The board must exist before the close button and title, since both read boardButton's
        // position and size.
        createBoard();
        createCloseButton();
        createTitle();
        addCloseListener();
        hide();
    }

    private void createTitle() {
        titleLabel = new TitleLabel(title, Color.WHITE);
        // The title is centered on the board using the label's text bounds, not its actor size.
        titleLabel.setPosition(boardButton.getX() + boardButton.getWidth()/2 - titleLabel.getTextBounds().width/2,
                boardButton.getY() + boardButton.getHeight()/2 - titleLabel.getTextBounds().height/2);
        this.addActor(titleLabel);
    }

    public void createBoard(){
        background = new Image(Assets.getInstance().overlay);
        background.setSize(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        // Centers the overlay on the group's origin so it covers the whole world once show moves
        // that origin to the camera.
        background.setPosition(this.getX() - background.getWidth()/2 , this.getY() - background.getHeight()/2);
        boardButton = new ButtonLight(550, 308, atlas.findRegion("board"), true);
        // Scales the 550x308 design size by the world size ratio; with a ratio of 0.5 the board
        // becomes 275x154.
        boardButton.setSize(sizeRatio * 550, sizeRatio * 308);
        boardButton.setPosition(this.getX() - boardButton.getWidth()/2, this.getY() - boardButton.getHeight()/2);
        this.addActor(background);
        this.addActor(boardButton);
    }

    public void createCloseButton(){
        closeButton = new ButtonLight(50, 49, atlas.findRegion("btn-close"), true);
        closeButton.setSize(sizeRatio * 50, sizeRatio * 49);
        // The button's center sits on the board's top-right corner; with ratio 1 and the board at
        // (-275, -154), x = -275 + 550 - 25 = 250 and y = -154 + 308 - 24.5 = 129.5.
        closeButton.setPosition(boardButton.getX() + boardButton.getWidth() - closeButton.getWidth()/2,
                boardButton.getY() + boardButton.getHeight() - closeButton.getHeight()/2);
        this.addActor(closeButton);
    }

    public void addCloseListener(){
        closeButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // On press, swaps to the pressed texture and enlarges slightly; clicked restores
                // both.
                closeButton.setTextureRegion(atlas.findRegion("btn-close-press"), true);
                closeButton.setScale(1.05f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                closeButton.setTextureRegion(atlas.findRegion("btn-close"), true);
                closeButton.setScale(1.f);
                // Hiding only clears visibility, so the same dialog can be shown again without
                // rebuilding it.
                hide();
            }
        });
    }

    public void hide(){
        setVisible(false);
    }
    public void show(){
        // Places the group's origin at the camera's current position, so the popup follows
        // wherever the camera has moved.
        this.setPosition(camera.position.x - this.getWidth()/2, camera.position.y - this.getHeight()/2);
        setVisible(true);
    }

}
