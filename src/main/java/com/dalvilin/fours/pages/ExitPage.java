/*
 * Builds the exit confirmation overlay: cancel and ok buttons side by side in the centre of the
 * screen, with a question title above them.
 */
package com.dalvilin.fours.pages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.ui.MyTitle;
import com.dalvilin.fours.ui.UIButton;

public class ExitPage extends Group{
    public UIButton cancelButton, okButton;
    MyTitle title;

    public ExitPage(MyGame g) {
        float padding = g.screenWidth/ 20;
        float buttonSize = g.screenWidth / 5;

        cancelButton = new UIButton(g, UIButton.Buttons.cancel, buttonSize);
        okButton = new UIButton(g, UIButton.Buttons.ok, buttonSize);

        float yPos = (g.screenHeight / 2) - (buttonSize/2);
        // Two buttons with a gap of four paddings; e.g. screenWidth 480 gives padding 24 and
        // buttonSize 96, so allWidth is 288, cancel starts at x 96 and ok at x 288.
        float allWidth = (buttonSize*2) + (padding*4);
        float xPos = (g.screenWidth / 2) - (allWidth/2);
        cancelButton.setPosition(xPos, yPos);

        xPos += (padding*4) + buttonSize;
        okButton.setPosition(xPos, yPos);

        title = new MyTitle(g, "Are you want to exit?", (g.screenWidth*70)/100, g.screenHeight/8, 1);
        title.setPosition((g.screenWidth / 2) - (title.getWidth()/2), yPos + (buttonSize*1.5f) + title.getHeight());

        addActor(cancelButton);
        addActor(okButton);
        addActor(title);
    }

    public void show(boolean show) {
        cancelButton.show(show);
        okButton.show(show);
        title.show(show);
    }

    /**
     * Visibility is read from cancelButton alone, since show toggles all three actors together.
     */
    public boolean isShow(){
        return cancelButton.isShow();
    }
}
