/*
 * Declares the platform hooks the game calls for ads and for game-service scores, leaderboards,
 * achievements and sign-in.
 */
package com.dalvilin.fours.control;

public interface ActionResolver {
    void showInterstitial();
    void showBannerAd();
    void hideBannerAd();
    void loadScoreOfLeaderBoard();

    void submitScoreGPGS(long score);
    void getLeaderboardGPGS();
    void unlockAchievementGPGS(String code);
    void getAchievementsGPGS();
    boolean getSignedInGPGS();
    void loginGPGS();
}
