/*
 * Builds left-aligned labels from the shared skin and scales their font by the larger screen side
 * against a 1920-pixel reference width. Each text role uses its own factor, and the constructors
 * apply either the body scale or the stat scale.
 */
package com.quatebex.sam.minesweeperpro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quatebex.sam.minesweeperpro.Assets;

public class CustomLabel extends Label {

	public CustomLabel(CharSequence text) {
		super(text, Assets.skin);
		setAlignment(Align.left);
		resize();
	}

	public CustomLabel(CharSequence text, String style) {
		super(text, Assets.skin, style);
		setAlignment(Align.left);
		resize();
	}

	public CustomLabel(CharSequence text, String style, boolean isNumber) {
		super(text, Assets.skin, style);
		setAlignment(Align.left);
		if (isNumber)
			resizeAsStat();
		else
			resize();
	}

	public void resize() {
		// Using the larger side gives the same scale in portrait and landscape; for example, a
		// 1280x720 screen gives 0.5 × 1280 / 1920 ≈ 0.333.
		setFontScale(
				0.5f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);
	}

	public void resizeAsStat() {
		setFontScale(
				0.4f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);
	}

	public void resizeAsTitle() {
		setFontScale(
				1.5f * Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / Constants.APP_WIDTH);
	}

	public void resizeAsH2() {
		// The float cast keeps this from being integer division, which would give 0 for any screen
		// whose larger side is under 1920.
		setFontScale(
				Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / (float) Constants.APP_WIDTH);
	}

}
