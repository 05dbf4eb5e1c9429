/*
 * Builds the pause overlay: menu, restart and resume buttons in one centred row.
 */
package com.dalvilin.fours.pages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.ui.UIButton;

public class PausePage extends Group {
    public UIButton mainMenuButton, restartButton, resumeButton;

    public PausePage(MyGame g) {
        float padding = g.screenWidth/ 20;
        float buttonSize = g.screenWidth / 5;

        mainMenuButton =new UIButton(g, UIButton.Buttons.menu, buttonSize);
        restartButton  =new UIButton(g, UIButton.Buttons.restart, buttonSize);
        resumeButton   =new UIButton(g, UIButton.Buttons.playMini, buttonSize);

        float yPos = (g.screenHeight / 2) - (buttonSize/2);
        // Three buttons with two gaps; e.g. screenWidth 480 gives buttonSize 96 and padding 24, so
        // allWidth is 336 and the buttons start at x 72, 192 and 312.
        float allWidth = (buttonSize*3) + (padding*2);
        float xPos = (g.screenWidth / 2) - (allWidth/2);

        mainMenuButton.setPosition(xPos, yPos);
        xPos += buttonSize+padding;
        restartButton.setPosition(xPos, yPos);
        xPos += buttonSize+padding;
        resumeButton.setPosition(xPos, yPos);

        addActor(mainMenuButton);
        addActor(restartButton);
        addActor(resumeButton);
    }

    public void show(boolean show) {
        mainMenuButton.show(show);
        restartButton.show(show);
        resumeButton.show(show);
    }

    /**
     * Visibility is read from restartButton alone, since show toggles all three buttons together.
     */
    public boolean isShow(){
        return this.restartButton.isShow();
    }
}
