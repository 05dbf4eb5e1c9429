package com.dalvilin.fours;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dalvilin.fours.control.ActionResolverStandIn;

// the Android start: hands the game to libGDX and keeps the best score on the device
public class MainActivity extends AndroidApplication {
    public static long highScore;
    public static long highScoreLocal;
    public static boolean gameDone;

    static final String KEY_HIGH_SCORE = "highScore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        highScoreLocal = getPreferences(MODE_PRIVATE).getLong(KEY_HIGH_SCORE, 0);
        // power-of-two textures are allowed by MyGame.create, so GL20 is not needed
        initialize(new MyGame(new ActionResolverStandIn()), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putLong(KEY_HIGH_SCORE, Math.max(highScore, highScoreLocal));
        editor.commit();
    }
}
