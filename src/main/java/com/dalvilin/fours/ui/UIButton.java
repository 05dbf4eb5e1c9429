/*
 * A scene2d image button that picks an up and a down texture for a Buttons value. It sizes both
 * sprites to a given width at the up image's aspect ratio and shows the down image while a touch
 * is held. setPosition moves both sprites and the actor bounds together. The listener sets the
 * shared touch flag that draw reads.
 */
package com.dalvilin.fours.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.dalvilin.fours.MyGame;

public class UIButton extends Actor {
	/**
	 * These stay 0 until setPosition is called, so both sprites start at the origin.
	 */
	float x, y;
	Sprite buttonUp;
	Sprite buttonDown;
	MyGame g;
	boolean touch = false;
	boolean show = true;
	/**
	 * Each value maps to an image pair under img/ui/buttons, with the name ending in 1 for the up
	 * state and 2 for the down state.
	 */
	public enum Buttons {play, playMini, menu, global, globalMini, leaderboards, rate, submit, restart, pause, exit, ok, cancel, twitter}

	public UIButton(final MyGame setG, Buttons whichBut, float setWidth) {
		String sButtonUp = "button-play1.png";
		String sButtonDown = "button-play2.png";
		g = setG;
		switch(whichBut) {
		case play: sButtonUp = "button-play1.png"; sButtonDown = "button-play2.png"; break;
		case playMini: sButtonUp = "button-play-mini1.png"; sButtonDown = "button-play-mini2.png"; break;
		case menu: sButtonUp = "button-menu1.png"; sButtonDown = "button-menu2.png"; break;
		case global: sButtonUp = "button-global1.png"; sButtonDown = "button-global2.png"; break;
		case globalMini: sButtonUp = "button-global-mini1.png"; sButtonDown = "button-global-mini2.png"; break;
		case leaderboards: sButtonUp = "button-leaderboards1.png"; sButtonDown = "button-leaderboards2.png"; break;
		case rate: sButtonUp = "button-rate1.png"; sButtonDown = "button-rate2.png"; break;
		case submit: sButtonUp = "button-submit1.png"; sButtonDown = "button-submit2.png"; break;
		case restart: sButtonUp = "button-restart1.png"; sButtonDown = "button-restart2.png"; break;
		case pause: sButtonUp = "button-pause1.png"; sButtonDown = "button-pause2.png"; break;
		case exit: sButtonUp = "button-exit1.png"; sButtonDown = "button-exit2.png"; break;
		case ok: sButtonUp = "button-ok1.png"; sButtonDown = "button-ok2.png"; break;
		case cancel: sButtonUp = "button-cancel1.png"; sButtonDown = "button-cancel2.png"; break;
		case twitter: sButtonUp = "button-twitter1.png"; sButtonDown = "button-twitter2.png"; break;
		}

		//SKIN
		TextureAtlas atlas = g.asset.get("img/ui/ui.pack", TextureAtlas.class);
		Skin skin = new Skin(atlas);

		// The texture must already be loaded into g.asset under this path, or the get call cannot
		// return it.
		buttonUp = new Sprite(g.asset.get("img/ui/buttons/"+sButtonUp, Texture.class));
		buttonUp.getTexture().setFilter(
				Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		buttonUp.setPosition(x, y);
		float spriteWidth = buttonUp.getWidth();
		float spriteHeight = buttonUp.getHeight();
		// Both sprites take the up image's ratio; a 200 by 100 image with setWidth 300 becomes 300
		// by 150.
		float ratio = spriteWidth / spriteHeight;
		buttonUp.setSize(setWidth, setWidth/ratio);

		buttonDown = new Sprite(g.asset.get("img/ui/buttons/"+sButtonDown, Texture.class));
		buttonDown.getTexture().setFilter(
				Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		buttonDown.setPosition(x, y);
		buttonDown.setSize(setWidth, setWidth/ratio);

		// The actor size matches the scaled sprite, so touches are tested against the drawn area.
		this.setWidth(buttonUp.getWidth());
		this.setHeight(buttonUp.getHeight());

		//Listener
		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float eventX, float eventY, int pointer, int button) {
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp that clears the flag.
				touch = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float eventX, float eventY, int pointer, int button) {
				touch = false;
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		// This keeps the drawn flag in step with Actor visibility, while show() changes only the
		// flag.
		show = visible;
		super.setVisible(visible);
	}

	@Override
	public void setPosition(float posx, float posy) {
		this.x = posx;
		this.y = posy;
		buttonUp.setPosition(x, y);
		buttonDown.setPosition(x, y);
		// Bounds reuse the size set in the constructor, so only the origin changes here.
		setBounds(x, y, this.getWidth(), this.getHeight());
		super.setPosition(posx, posy);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (show) {
			// The pressed image is shown only between touchDown and touchUp.
			if (touch) {
				buttonDown.draw(batch);
			} else {
				buttonUp.draw(batch);
			}
		}
	}

	public void show(boolean show) {
		this.show = show;
	}

	public boolean isShow() {
		return show;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}


}
