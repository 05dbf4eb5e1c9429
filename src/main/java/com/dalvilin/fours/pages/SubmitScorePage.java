/*
 * Builds the page where the player enters a name for a score: a text field with its own scaled
 * font, a submit button below it, and title and score texts above it. A key listener copies the
 * field text into userName after each key, and getUserName returns that value to the caller. focus
 * puts the cursor after the current name.
 */
package com.dalvilin.fours.pages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.ui.MyTitle;
import com.dalvilin.fours.ui.UIButton;

public class SubmitScorePage extends Group {
    TextureAtlas atlas;
    BitmapFont font;
    Skin skin;
    TextField textField;
    public UIButton submitButton, playButton, exitButton;
    MyTitle title;
    public MyTitle scoreTitle;
    String userName = "";

    public SubmitScorePage(MyGame g) {
        // An empty stored name is replaced with a prompt and written back to the game, so later
        // pages see it.
        if("".equals(g.userName)){
            g.userName = "Your name";
        }

        userName = g.userName;

        float padding = g.screenHeight / 30;

        atlas = g.asset.get("img/ui/ui.pack", TextureAtlas.class);
        skin = new Skin(atlas);

        Texture tempTexture = g.asset.get("fonts/rounded-blue.png", Texture.class);
        tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("fonts/rounded-blue.fnt"),
                new TextureRegion(tempTexture), false);
        float fontWidth = font.getBounds(" Indonesia Raya ").width;
        float desiredWidth = (g.screenWidth*70)/100;
        // Scales the font so the sample text spans 70% of screen width; e.g. a measured width of
        // 560 with screenWidth 480 gives a desired width of 336, scale 1.667 and a font scale of
        // 0.6.
        float scale = fontWidth / desiredWidth;
        font.setScale(1/scale);
        // Measured after scaling, so the field height of twice this value stays proportional to
        // the scaled text.
        float fontHeight = font.getBounds("I").height;
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.fontColor = Color.WHITE;
        style.font = font;
        style.cursor = skin.getDrawable("cursor");
        style.background = skin.getDrawable("textfield");
        textField = new TextField(g.userName, style);
        textField.setMaxLength(14);
        textField.setWidth((g.screenWidth * 80) / 100);
        textField.setHeight(fontHeight*2);
        textField.setPosition((g.screenWidth/2)-(textField.getWidth()/2),g.screenHeight / 2);
        textField.setFocusTraversal(true);

        submitButton = new UIButton(g, UIButton.Buttons.submit, (g.screenWidth * 80) / 100);
        submitButton.setPosition(g.screenWidth/2 - submitButton.getWidth()/2, textField.getY() - submitButton.getHeight()-padding);

        title = new MyTitle(g, "Submit your name", (g.screenWidth*50)/100, g.screenHeight - g.adsHeight, 2);

        title.setPosition((g.screenWidth / 2) - (title.getWidth()/2), (textField.getY() + (textField.getHeight()*1.5f)));

        scoreTitle = new MyTitle(g, "100000", (g.screenWidth*60)/100, g.screenHeight/2 - textField.getHeight() - 2*padding, 1);

        scoreTitle.setPosition((g.screenWidth / 2) - (scoreTitle.getWidth()/2), (g.screenHeight/2) + (2*padding)+textField.getHeight()+scoreTitle.getHeight());

        addActor(textField);
        addActor(submitButton);
        addActor(title);
        addActor(scoreTitle);
        // Only key presses update userName, so until one occurs it keeps the name set in the
        // constructor.
        textField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char key) {
                userName = textField.getText();
            }
        });
    }

    /**
     * Only the submit button and the name title are toggled; the field and the score text are not.
     */
    public void show(boolean show) {
        submitButton.show(show);
        title.show(show);
    }

    public boolean isShow(){
        return this.submitButton.isShow();
    }

    public String getUserName() {
        return userName;
    }

    public void focus(){
        textField.setFocusTraversal(true);
        // Places the cursor after the current name so that typing appends to it.
        textField.setCursorPosition(userName.length());
        textField.getOnscreenKeyboard();
    }

    public TextField getTextField(){
        return textField;
    }
}
