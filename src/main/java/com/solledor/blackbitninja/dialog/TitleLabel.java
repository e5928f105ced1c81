/*
 * A Label that takes its font from the shared Assets instance, so callers need to pass only text
 * and a color.
 */
package com.solledor.blackbitninja.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solledor.blackbitninja.assets.Assets;

public class TitleLabel extends Label {

	public TitleLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public TitleLabel(CharSequence text, Color fontColor) {
		this(text, new LabelStyle(Assets.getInstance().font, fontColor));
	}
}
