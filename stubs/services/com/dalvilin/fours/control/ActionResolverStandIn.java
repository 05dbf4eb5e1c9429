/*
 * Stand-in for the ads (banner and interstitial) and for Google Play Games (sign-in, leaderboard,
 * achievements), which are not rebuilt here. It signs the player in at once, keeps the best score
 * submitted and the achievements unlocked in memory, and writes to the log what a real service
 * would show.
 */
package com.dalvilin.fours.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.fours.MainActivity;

public class ActionResolverStandIn implements ActionResolver {
    static final String TAG = "ActionResolver";

    boolean signedIn;
    long bestScore;
    Array<String> achievements = new Array<String>();

    @Override
    public void showInterstitial() {
        Gdx.app.log(TAG, "interstitial ad shown");
    }

    @Override
    public void showBannerAd() {
        Gdx.app.log(TAG, "banner ad shown");
    }

    @Override
    public void hideBannerAd() {
        Gdx.app.log(TAG, "banner ad hidden");
    }

    @Override
    public void loadScoreOfLeaderBoard() {
        if (signedIn) {
            MainActivity.highScore = bestScore;
        }
    }

    @Override
    public void submitScoreGPGS(long score) {
        Gdx.app.log(TAG, "score submitted: " + score);
        bestScore = Math.max(bestScore, score);
    }

    @Override
    public void getLeaderboardGPGS() {
        Gdx.app.log(TAG, "leaderboard: best score " + bestScore);
    }

    @Override
    public void unlockAchievementGPGS(String code) {
        if (!achievements.contains(code, false)) {
            achievements.add(code);
        }
    }

    @Override
    public void getAchievementsGPGS() {
        Gdx.app.log(TAG, "achievements unlocked: " + achievements);
    }

    @Override
    public boolean getSignedInGPGS() {
        return signedIn;
    }

    @Override
    public void loginGPGS() {
        signedIn = true;
    }
}
