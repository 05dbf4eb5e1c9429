package com.dalvilin.fours;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.dalvilin.fours.control.ActionResolver;
import com.dalvilin.fours.screen.Splash;

public class MyGame extends Game {

    public enum PageState {

        MainMenu,
        Pause,
        Play,
        SubmitScore,
        Exit,
        BackButtonOnPlay
    }

    // store one value for all over the project (meter to pixel, and pixel to meter)
    public float PIXEL_TO_METERS = 24;

    //page state
    public PageState pageState;
    // store user name in "Play.java" class
    public String userName = "";

    public void setPageState(PageState ps) {
        pageState = ps;
    }

    // Size of screen and height of ads banner
    public float screenWidth;
    public float screenHeight;
    public float adsHeight;

    // Position of 4 boundary of screen device
    public float left;
    public float right;
    public float top;
    public float bottom;

    public float contentHeight;
    public float contentWidth;

    // object with interface of Android settings
    public ActionResolver actionResolver;
    public AssetManager asset;

    public MyGame(ActionResolver ar) {
        super();

        actionResolver = ar;
        asset = new AssetManager();

    }

    @Override
    public void create() {

        Texture.setEnforcePotImages(false);
        Gdx.input.setCatchBackKey(true); // catch by keyUp() in Play.java

        // detect size of screen
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        if (screenWidth <= 480) {
            adsHeight = 50;
        } else {
            adsHeight = 90;
        }

        left = 0 - screenWidth / 2;
        right = 0 + screenWidth / 2;
        top = 0 + screenHeight / 2;
        bottom = 0 - screenHeight / 2;

        contentHeight = screenHeight - adsHeight * 2;
        contentWidth = screenWidth;

        setScreen(new Splash(this));
    }
}
