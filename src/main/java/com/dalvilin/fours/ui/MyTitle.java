/*
 * A text label actor that scales one bitmap font until its string fits inside a width and height
 * box, then draws it at its own stored x and y. The constructor picks the font file from the skin
 * number and searches for a scale. updateRescale repeats that search for new text. The other
 * update methods only swap the text or position and keep the current scale.
 */
package com.dalvilin.fours.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalvilin.fours.MyGame;

public class MyTitle extends Actor {

	/**
	 * This is the label's own copy of its position; getX, getY and both draw methods read it,
	 * while updateX and update change it without moving the underlying Actor.
	 */
	public float x, y;
	public float width, height;
	BitmapFont font;
	/**
	 * Only updateRescale writes these; the constructor measures into locals of the same name, so
	 * they stay 0 until then.
	 */
	float fontWidth = 0f;
	float fontHeight = 0f;
	boolean show = true;
	String str;

	public MyTitle(MyGame g, String str, float setWidth, float setHeight, int skin) {
		this.str = str;
		width = setWidth;
		height = setHeight;

		String file = "rounded-blue";
		// Any skin value other than 1 keeps the rounded-blue font.
		switch (skin) {
		case 1:
			file = "rounded-dark-blue";
		}
		Texture tempTexture = g.asset.get("fonts/" + file + ".png", Texture.class);
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("fonts/" + file + ".fnt"), new TextureRegion(tempTexture), false);
		float i = 0;
		font.setScale(0.001f);
		float fontWidth, fontHeight;
		// The loop grows the scale in 0.01 steps and stops as soon as either dimension reaches its
		// limit, so if scale 0.53 first makes the text as wide as the box, i ends at 0.53.
		do {
			i += 0.01f;
			font.setScale(i);
			fontWidth = font.getBounds(str).width;
			fontHeight = font.getBounds(str).height;
		} while (fontWidth < width && fontHeight < height);

		// Stepping back one increment keeps the text inside the box; if the first step already
		// overflows, the floor holds the scale at 0.01 instead of 0.
		font.setScale(Math.max(0.01f, i - 0.01f));
	}

	@Override
	public float getWidth() {
		return font.getBounds(str).width;
	}

	@Override
	public float getHeight() {
		return font.getBounds(str).height;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		super.setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (show) {
			font.draw(batch, str, x, y);
		}
	}

	/**
	 * Draws the given text without storing it, so getWidth, getHeight and the plain draw still use
	 * the old str.
	 */
	public void draw(SpriteBatch batch, String str) {
		if (show) {
			font.draw(batch, str, x, y);
		}
	}

	public void updateX(float x) {
		this.x = x;
	}

	public void show(boolean show) {
		this.show = show;
	}

	public boolean isShow() {
		return show;
	}

	public float getWidthStr(String str) {
		return font.getBounds(str).width;
	}

	public void update(String str, float x, float y) {
		this.str = str;
		this.x = x;
		this.y = y;
	}

	public void update(String str) {
		this.str = str;
	}

	/**
	 * Uses the width and height given at construction, so the new text gets a scale that fits the
	 * same box.
	 */
	public void updateRescale(String str) {
		this.str = str;
		//Rescale
		float i = 0;
		font.setScale(0.001f);
		do {
			i += 0.01f;
			font.setScale(i);
			fontWidth = font.getBounds(str).width;
			fontHeight = font.getBounds(str).height;
		} while (fontWidth < width && fontHeight < height);

		font.setScale(Math.max(0.01f, i - 0.01f));
	}

	public BitmapFont getFont() {
		return font;
	}
}
