/*
 * Desktop start, a stand-in for the phone: runs the real game, with the ads and game-services
 * stand-in, in a 480x800 libGDX window. It is built and run only by the desktop profile of the
 * pom, never into the game's jar or the tests.
 */
package com.dalvilin.fours.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.control.ActionResolverStandIn;

public class DesktopLauncher {
    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Fours";
        config.width = 480;
        config.height = 800;
        new LwjglApplication(new MyGame(new ActionResolverStandIn()), config);
    }
}
