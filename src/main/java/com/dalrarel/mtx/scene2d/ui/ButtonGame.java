package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button with an up and a down region and a text drawn over it in a font.
 */
public class ButtonGame extends Button {
	private final BitmapFont font;
	private String text = "";
	private boolean isTextActive = false;
	private float textPosX, textPosY;

	public ButtonGame(BitmapFont font, TextureRegion up, TextureRegion down) {
		super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
		this.font = font;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isTextActive) {
			font.draw(batch, text, getX() + textPosX, getY() + textPosY);
		}
	}

	/**
	 * @param isTextActive whether the text is drawn
	 */
	public void setText(String text, boolean isTextActive) {
		this.text = text;
		this.isTextActive = isTextActive;
	}

	public String getText() {
		return text;
	}

	/**
	 * Where the text's top left corner sits, from the button's own bottom left corner.
	 */
	public void setTextPosXY(float x, float y) {
		textPosX = x;
		textPosY = y;
	}
}
