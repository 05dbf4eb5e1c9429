/*
 * Builds UI parts against fake GL, file and asset services and checks three behaviours: a hidden
 * button takes no hit, the exit page hides its title along with itself, and a title's text stays
 * inside its box after a rescale.
 */
package com.dalvilin.fours.pages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.ui.MyTitle;
import com.dalvilin.fours.ui.UIButton;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

// Builds the pages' parts on a 480x800 screen from the game's asset manager, as Play does. The textures
// hold no pixels and GL calls do nothing, so no native code runs; the fonts are read from src/main/assets.
public class PagesTest {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    MyGame game;

    @Before
    public void setUp() {
        ClassLoader loader = getClass().getClassLoader();
        // Every GL call answers 0 when it returns an int and null otherwise, so a texture's GL
        // calls do nothing.
        Gdx.gl = (GLCommon) Proxy.newProxyInstance(loader, new Class[]{GLCommon.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : null);
        // Each file lookup takes its first argument as a path under src/main/assets, whatever kind
        // of file was asked for.
        Gdx.files = (Files) Proxy.newProxyInstance(loader, new Class[]{Files.class},
                (proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
        // Describes a 64x64 compressed image that is neither prepared nor managed and has no
        // mipmaps; any other call returns null.
        TextureData blank = (TextureData) Proxy.newProxyInstance(loader, new Class[]{TextureData.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getType" -> TextureData.TextureDataType.Compressed;
                    case "getWidth", "getHeight" -> 64;
                    case "isPrepared", "isManaged", "useMipMaps" -> false;
                    default -> null;
                });
        game = new MyGame(null);
        game.screenWidth = 480;
        game.screenHeight = 800;
        game.adsHeight = 50;
        // Any asset name yields a new empty atlas or a new blank texture, so pages build with
        // nothing queued or loaded.
        game.asset = new AssetManager() {
            @Override
            public synchronized <T> T get(String fileName, Class<T> type) {
                return type.cast(type == TextureAtlas.class ? new TextureAtlas() : new Texture(blank));
            }
        };
    }

    @Test
    public void aHiddenButtonTakesNoTouch() {
        Group buttons = new Group();
        UIButton pause = new UIButton(game, UIButton.Buttons.pause, 80);
        pause.setPosition(10, 10);
        buttons.addActor(pause);
        // The button sits at 10,10, so the point 20,20 falls inside it and the hit returns it.
        assertSame(pause, buttons.hit(20, 20, true));

        pause.setVisible(false);
        // Touchable hits skip actors that are not visible, so the group finds nothing at that
        // point.
        assertNull(buttons.hit(20, 20, true));

        pause.setVisible(true);
        assertSame(pause, buttons.hit(20, 20, true));
    }

    @Test
    public void theExitPageHidesItsQuestionWithItsButtons() {
        ExitPage exit = new ExitPage(game);
        // Hiding the page must also hide the title it owns.
        exit.show(false);
        assertFalse(exit.isShow());
        assertFalse(exit.title.isShow());

        exit.show(true);
        assertTrue(exit.title.isShow());
    }

    @Test
    public void aTitleStaysInsideItsBox() {
        MyTitle title = new MyTitle(game, "Are you want to exit?", 336, 100, 1);
        // If the width passes the 336 limit, the assertion message reports the measured width.
        assertTrue(title.getWidth() + " > 336", title.getWidth() <= 336);
        assertTrue(title.getHeight() <= 100);

        // New text is refitted to the same 336 by 100 box.
        title.updateRescale("Your Best: 123456");
        assertTrue(title.getWidth() + " > 336", title.getWidth() <= 336);
        assertTrue(title.getHeight() <= 100);
    }
}
