package com.dalvilin.fours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalvilin.fours.control.ActionResolverStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        // Runs before any test, so libGDX classes load without their native libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void startsTheGameAndKeepsTheBestScoreAcrossARestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(first.get(), Gdx.app);
        MyGame game = (MyGame) Gdx.app.getApplicationListener();
        assertTrue(game.actionResolver instanceof ActionResolverStandIn);

        MainActivity.highScore = 1234;
        first.pause().stop().destroy();
        // onPause saved max(1234, 0); zeroing the static first makes the next onCreate prove it
        // read 1234 back from preferences.
        MainActivity.highScoreLocal = 0;

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1234, MainActivity.highScoreLocal);
    }
}
