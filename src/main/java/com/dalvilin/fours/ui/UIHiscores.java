/*
 * A high-score row that draws a name and a score side by side, using two separately scaled copies
 * of the same font. The scale is chosen so that the letter A measures one twenty-fourth of the
 * given width. The score starts seventeen A-widths to the right of the name.
 */
package com.dalvilin.fours.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalvilin.fours.MyGame;

public class UIHiscores extends Actor {

	BitmapFont font;
	BitmapFont font2;
	String strName, strScore;
	float fontWidth;
	private float x, y; // Location on the screen
	private float width; // Size on the screen

	public UIHiscores(MyGame g, float width, String strName, String strScore) {
		this.strName = strName;
		this.strScore = strScore;
		this.width = width;

		Texture tempTexture = g.asset.get("fonts/rounded-dark-blue.png", Texture.class);
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("fonts/rounded-dark-blue.fnt"), new TextureRegion(tempTexture), false);
		font2 = new BitmapFont(Gdx.files.internal("fonts/rounded-dark-blue.fnt"), new TextureRegion(tempTexture), false);

		fontWidth = font.getBounds("A").width;
		// For example, a width of 480 gives a target of 20; if A measures 40 at scale 1, the ratio
		// is 2 and both fonts get scale 0.5.
		float myFontWidth = width/24f;
		float ratio = fontWidth / myFontWidth;
		font.setScale(1f/ratio);
		font2.setScale(1f/ratio);

		// Re-measuring after scaling makes the score offset in draw use the scaled letter width.
		fontWidth = font.getBounds("A").width;
	}

	@Override
	public float getHeight() {
		return font.getBounds("A").height;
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
		font.draw(batch, strName, x, y);
		// The fixed offset lines scores up in a column when rows share the same width.
		font2.draw(batch, strScore, x + (fontWidth*17f), y);
	}
}
