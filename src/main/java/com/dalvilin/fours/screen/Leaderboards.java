/*
 * Builds and shows a leaderboard screen from the local high-score file. The constructor does all
 * the work: it sizes the layout from the screen dimensions, records the player's score when it is
 * non-zero, reads the stored scores into a column of rows, and wires three buttons. Those buttons
 * go to play, go to the menu, or open the online leaderboard. Rendering draws a nine-patch panel
 * behind the list, then the stage. Hiding the screen disposes the stage, so each visit builds a
 * new instance.
 */
package com.dalvilin.fours.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.Play;
import com.dalvilin.fours.files.MyHiscoresFile;
import com.dalvilin.fours.ui.MyTitle;
import com.dalvilin.fours.ui.UIButton;
import com.dalvilin.fours.ui.UIHiscores;

public class Leaderboards implements Screen {

    MyGame game;
    Stage stage;

    Group groupHiscore;
    MyHiscoresFile hiscoresFile;
    Array<MyHiscoresFile.HiscoresClass> readHiscores;
    public UIHiscores uiHiscores[];
    float hiscoreWidth;

    public UIButton menuButton, globalButton, playButton;

    float paddingW, paddingH, buttonWidth, contentWidth, contentHeight, padding, leaderboardY, yPos;
    NinePatch texBackground;

    public Leaderboards(MyGame game, String playerName, int playerScore) {

        this.game = game;
        stage = new Stage();

        // Layout units are fractions of the screen. For a 720-wide screen, paddingW is 36,
        // buttonWidth is 120 and contentWidth keeps 90 percent of the width, which is 648.
        paddingH = this.game.screenHeight / 30;
        paddingW = this.game.screenWidth / 20;
        buttonWidth = this.game.screenWidth / 6;

        // The atlas must already be loaded in game.asset, which Splash queues, or get fails.
        texBackground = this.game.asset.get("img/ui/ui.pack", TextureAtlas.class).createPatch("button.down");

        contentWidth = this.game.screenWidth - this.game.screenWidth * 10 / 100;

        // The button row sits one vertical padding below the top edge, in y-up stage coordinates.
        float yPos = this.game.screenHeight - paddingH - buttonWidth;

        menuButton = new UIButton(this.game, UIButton.Buttons.menu, buttonWidth);
        menuButton.setPosition(0 + paddingW, yPos);

        globalButton = new UIButton(this.game, UIButton.Buttons.globalMini, buttonWidth);
        globalButton.setPosition(this.game.screenWidth / 2 - buttonWidth / 2, yPos);

        playButton = new UIButton(this.game, UIButton.Buttons.playMini, buttonWidth);
        playButton.setPosition(this.game.screenWidth - paddingW - buttonWidth, yPos);

        // The title fills the gap between the menu and play buttons, with one double padding on
        // each side. At width 720 that is 720 - 144 - 240 = 336.
        float titleWidth = this.game.screenWidth - paddingW * 4 - buttonWidth * 2;
        MyTitle title = new MyTitle(this.game, "LEADERBOARDS", titleWidth, buttonWidth, 1);
        title.setPosition(0 + paddingW * 2 + buttonWidth, yPos - title.getHeight());

        groupHiscore = new Group();
        hiscoresFile = new MyHiscoresFile();
        // A zero score adds no entry. Otherwise the score is written before the file is read, so
        // it can appear in the list below.
        if (playerScore != 0)
            hiscoresFile.updateHiScores(playerName, playerScore);

        readHiscores = hiscoresFile.readtheHiscores();
        uiHiscores = new UIHiscores[10];

        int maxLeaderboards = 10;
        int index = 0;
        hiscoreWidth = contentWidth - paddingW * 2;
        float hiScoreY = 0;
        // Rows stack upward from y = 0, each one two row heights above the last, which leaves a
        // blank row height between entries.
        for (MyHiscoresFile.HiscoresClass hiscore : readHiscores) {
            uiHiscores[index] = new UIHiscores(this.game, hiscoreWidth, hiscore.name, "" + hiscore.score);
            uiHiscores[index].setPosition(0, hiScoreY);
            groupHiscore.addActor(uiHiscores[index]);
            hiScoreY += uiHiscores[index].getHeight() * 2;
            index++;
        }
        // The list height is reserved for ten rows whatever the number read, and contentHeight
        // doubles it for the gaps and adds two paddings.
        float groupHeight = uiHiscores[0].getHeight() * maxLeaderboards;
        contentHeight = groupHeight * 2 + paddingH * 2;

        // The bottom of the list area lies below the top padding, the button row, the title, two
        // more paddings and twice groupHeight.
        leaderboardY = this.game.screenHeight - paddingH * 3 - buttonWidth - title.getHeight() - groupHeight * 2;
        // The group is centred horizontally and raised paddingH. Lowering leaderboardY afterwards
        // starts the background panel two paddings below the first row.
        groupHiscore.setPosition(this.game.screenWidth / 2 - hiscoreWidth / 2, leaderboardY + paddingH);
        leaderboardY -= paddingH;

        stage.addActor(menuButton);
        stage.addActor(globalButton);
        stage.addActor(playButton);
        stage.addActor(title);
        stage.addActor(groupHiscore);

        // Capture listeners fire during the capture phase on these buttons. setScreen makes Game
        // call hide on this screen, which disposes the stage.
        playButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.pageState = MyGame.PageState.Play;
                ((Game) Gdx.app.getApplicationListener()).setScreen(new Play(game));
            }
        });

        menuButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The menu is reached through Play as well, with pageState set to MainMenu before
                // the switch.
                game.pageState = MyGame.PageState.MainMenu;
                ((Game) Gdx.app.getApplicationListener()).setScreen(new Play(game));
            }
        });

        globalButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Signed-in players see the online leaderboard. Otherwise a sign-in is started,
                // and the leaderboard needs another tap.
                if (game.actionResolver.getSignedInGPGS()) {
                    game.actionResolver.getLeaderboardGPGS();
                } else {
                    // Login the player
                    game.actionResolver.loginGPGS();
                }
            }
        });

        // Touches reach the button listeners only once the stage is the input processor.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.9f, 0.95f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.getSpriteBatch().begin();
        // The panel is drawn with the stage's batch before stage.draw, so it stays behind every
        // actor.
        texBackground.draw(stage.getSpriteBatch(), game.screenWidth / 2 - contentWidth / 2, leaderboardY, contentWidth, contentHeight);
        stage.getSpriteBatch().end();

        stage.act(delta);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
