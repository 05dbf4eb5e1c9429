/*
 * Builds the main menu and plays its title animation. The constructor lays out the corner buttons,
 * the title, the best score and three stacked wide buttons from the top down. draw advances
 * updateAnimation each frame only while the page is shown. The title types out a sum in
 * half-second steps, fades it out, then fades in the word that replaces it, while the best score
 * is refreshed from MainActivity on every frame.
 */
package com.dalvilin.fours.pages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalvilin.fours.MainActivity;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.ui.MyTitle;
import com.dalvilin.fours.ui.UIButton;

public class MainMenuPage extends Group{
    public boolean show = true;
    float padding;
    public UIButton playButton, rateButton, globalButton, leaderboardsButton, twitterButton;
    MyTitle foursTitle;
    MyTitle yourBest;
    MyTitle highScore;
    String titleStr;
    float  seconds, fadeLogo, fadeTitle;
    float logoWidth, logoHeight;
    MyGame g;
    float screenWidth, screenHeight;

    public MainMenuPage(MyGame g){
        this.g = g;
        this.screenHeight = g.screenHeight;
        this.screenWidth = g.screenWidth;
        // Padding scales with screen height; e.g. a height of 800 gives about 26.7 pixels between
        // elements.
        this.padding = g.screenHeight / 30;
        this.leaderboardsButton = new UIButton(g, UIButton.Buttons.leaderboards, g.screenWidth/6);
        this.leaderboardsButton.setPosition(0 + padding, g.screenHeight - padding - this.leaderboardsButton.getHeight());
        this.twitterButton = new UIButton(g, UIButton.Buttons.twitter, g.screenWidth/6);
        // Placed at the same height as the leaderboards button, mirrored against the right edge.
        this.twitterButton.setPosition(g.screenWidth - padding - (g.screenWidth/6), g.screenHeight - padding - this.leaderboardsButton.getHeight());

        logoWidth = (g.screenWidth * 80) / 100;
        logoHeight = g.screenHeight / 6;
        foursTitle = new MyTitle(g, "1 + 2 = 3", logoWidth/1.5f, logoHeight, 2);

        foursTitle.setPosition((g.screenWidth / 2) - (foursTitle.getWidth()/2), screenHeight - this.leaderboardsButton.getHeight() - padding - (logoHeight/2));

        yourBest = new MyTitle(g, "Your Best:", logoWidth/2.5f, logoHeight, 2);
        yourBest.setPosition((g.screenWidth / 2) - (yourBest.getWidth()/2), screenHeight - (screenHeight*0.05f));
        //0.0276f is to balance the multi font height between logoHeight
        highScore = new MyTitle(g, "177924576", logoWidth/2.5f, 0.0276f*g.screenHeight, 2);
        highScore.setPosition((g.screenWidth / 2) - (highScore.getWidth()/2), screenHeight - (screenHeight*0.09f));

        playButton = new UIButton(g, UIButton.Buttons.play, (g.screenWidth*80)/100);
        // Starts below the top buttons and the logo band, two paddings down; each following button
        // moves down by one padding plus one button height.
        float yPos = g.screenHeight - this.leaderboardsButton.getHeight() - (padding*2) - logoHeight - playButton.getHeight();
        playButton.setPosition((g.screenWidth / 2) - (playButton.getWidth()/2), yPos);

        yPos -= padding+playButton.getHeight();
        globalButton = new UIButton(g, UIButton.Buttons.global, (g.screenWidth*80)/100);
        globalButton.setPosition((g.screenWidth / 2) - (globalButton.getWidth()/2), yPos);

        yPos -= padding+playButton.getHeight();
        rateButton = new UIButton(g, UIButton.Buttons.rate, (g.screenWidth*80)/100);
        rateButton.setPosition((g.screenWidth / 2) - (rateButton.getWidth()/2), yPos);

        resetTitle();

        addActor(playButton);
        addActor(rateButton);
        addActor(globalButton);
        addActor(leaderboardsButton);
        addActor(twitterButton);
        addActor(foursTitle);
        addActor(yourBest);
        addActor(highScore);

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Skipping draw while hidden also stops the animation clock and hides yourBest and
        // highScore, which show does not toggle individually.
        if(this.show){
            updateAnimation();
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Restarts the title sequence with empty text, full opacity and the clock back at zero.
     */
    public void resetTitle() {
        seconds = 0;
        fadeLogo = 0;
        fadeTitle = 1;
        titleStr = "";

        foursTitle.update(titleStr);
        foursTitle.getFont().setColor(1, 1, 1, fadeTitle);
    }

    public void show(boolean show) {
        this.show = show;
        playButton.show(show);
        rateButton.show(show);
        globalButton.show(show);
        leaderboardsButton.show(show);
        twitterButton.show(show);
        foursTitle.show(show);
    }

    public boolean isShow(){
        return this.show;
    }

    public void updateAnimation() {
        // The clock stops just past 4 seconds, which is enough for the last step because that step
        // keys on fadeTitle rather than on time.
        if(seconds < 4){
            seconds += Gdx.graphics.getDeltaTime();
        }

        if(seconds > 0.5f && seconds < 1.0f){
            titleStr = "1";
        }else if(seconds >= 1.0f && seconds < 1.5f){
            titleStr = "1 +";
        }else if(seconds >= 1.5f && seconds < 2.0f){
            titleStr = "1 + 3";
        }else if(seconds >= 2.0f && seconds < 2.5f){
            titleStr = "1 + 3 =";
        }else if(seconds >= 2.5f && seconds < 3.0f){
            titleStr = "1 + 3 = 4";
        }else if(seconds >= 3.0f && fadeTitle >= 0.01f){
            fadeTitle -= 0.01f;
            foursTitle.getFont().setColor(1, 1, 1, fadeTitle);
        }

        // The text width changes with the score, so the text is recentred after each rescale.
        highScore.updateRescale(Long.toString(MainActivity.highScore));
        highScore.setPosition((g.screenWidth / 2) - (highScore.getWidth()/2), screenHeight - (screenHeight*0.09f));

        // Exact equality holds only before the first fade step, so the typed text stops updating
        // once fading begins.
        if(fadeTitle == 1){
            foursTitle.update(titleStr);
        }else if(fadeTitle <= 0.01f){
            foursTitle.update("FOURS", (screenWidth/2)-(foursTitle.getWidth()/2), foursTitle.getY());
        }

        // Once the sum has faded, the replacement word fades in by 0.01 per frame and stops just
        // below full opacity.
        if(fadeTitle <= 0.01f){
            if(fadeLogo+0.01f < 1){
                fadeLogo += 0.01f;
                foursTitle.getFont().setColor(1, 1, 1, fadeLogo);
            }
        }
    }
}
