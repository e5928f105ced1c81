/*
 * Static builders for menu widgets: a skinned table that may stretch to fill its parent, and a
 * text button built from a font and its up and down regions.
 */
package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class MenuCreator {

	public static Table createTable(boolean fillParent, Skin skin) {
		Table table = new Table(skin);
		table.setFillParent(fillParent);
		return table;
	}

	public static ButtonGame createCustomGameButton(BitmapFont font, TextureRegion up,
			TextureRegion down) {
		return new ButtonGame(font, up, down);
	}
}
