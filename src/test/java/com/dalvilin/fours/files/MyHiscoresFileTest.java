/*
 * Checks the hiscore table kept through libGDX local files: ten default entries at first, then
 * order and trimming to ten as scores are added, read back by new instances.
 */
package com.dalvilin.fours.files;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalvilin.fours.MainActivity;
import com.dalvilin.fours.files.MyHiscoresFile.HiscoresClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// the activity hands libGDX its local files, where the table is kept
@RunWith(RobolectricTestRunner.class)
public class MyHiscoresFileTest {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void startTheGame() {
        // Setting up the activity is what gives Gdx its files before each test.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Renders the entries as name:score separated by spaces and trims the last space.
     */
    String table(Array<HiscoresClass> hiscores) {
        StringBuilder text = new StringBuilder();
        for (HiscoresClass h : hiscores) {
            text.append(h.name).append(':').append(h.score).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void keepsTheTopTenInOrderAcrossReads() {
        MyHiscoresFile file = new MyHiscoresFile();
        assertEquals("Player:0 Player:0 Player:0 Player:0 Player:0 Player:0 Player:0 Player:0 Player:0 Player:0",
                table(file.readtheHiscores()));

        file.updateHiScores("Ann", 50);
        file.updateHiScores("Your name", 20);
        file.updateHiScores("", 30);
        for (int i = 1; i <= 7; i++) {
            file.updateHiScores("P" + i, i);
        }
        // an eleventh entry drops the lowest
        new MyHiscoresFile().updateHiScores("Bo", 4);
        // The first ten scores fill the table, and Bo's 4 then pushes out P1:1. The list reads
        // lowest first, with Bo after the earlier P4 on the tie and the empty name kept as :30.
        assertEquals("P2:2 P3:3 P4:4 Bo:4 P5:5 P6:6 P7:7 Your name:20 :30 Ann:50",
                table(new MyHiscoresFile().readtheHiscores()));
    }
}
