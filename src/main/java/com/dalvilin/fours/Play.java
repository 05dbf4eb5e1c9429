package com.dalvilin.fours;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.fours.control.InputControler;
import com.dalvilin.fours.control.MyTextInputListener;
import com.dalvilin.fours.pages.ExitPage;
import com.dalvilin.fours.pages.MainMenuPage;
import com.dalvilin.fours.pages.PausePage;
import com.dalvilin.fours.pages.PlayPage;
import com.dalvilin.fours.pages.SubmitScorePage;
import com.dalvilin.fours.screen.Leaderboards;
import com.dalvilin.fours.ui.UIButton;

// pages are kept in groups on two stages and moved in and out of the screen by actions
public class Play implements Screen {

    static final int STATE_PREPARE = 1;
    static final int STATE_START = 2;
    public static final int STATE_PLAY = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_GAME_OVER = 5;
    public static final int STATE_WIN = 6;

    public int playState;

    // in MyGame.java is PageState that use for detect what is the page to load
    public MyGame g;

    Stage stagePlay; // main stage for play page
    Stage stageInterface; // sub stage contain "menu, pause page, submit page, exit page"

    PlayPage playPage;

    // sub class to draw page and panel in UI
    SubmitScorePage submitPage;
    PausePage pausePage;
    ExitPage exitPage;

    // group to control and move all elements
    Group groupPlay;
    Group groupPlayI; // group for buttons on play
    Group groupMainMenu;
    Group groupSubmitScore;
    Group groupPause;
    Group groupExit;

    // screen coordinates
    float left, right, top, bottom;

    //Menu
    MainMenuPage mainMenu;
    String userName = "Player";

    //UI
    UIButton buttonPause;

    // camera control game view
    OrthographicCamera camera;

    MyTextInputListener listener;

    public Play(MyGame game) {
        super();
        this.g = game;
    }

    @Override
    public void show() {
        if (g.pageState == null) {
            //if for some reason game can't catch last state
            //it will be MainMenu
            g.pageState = MyGame.PageState.MainMenu;
        }

        //connect to google play services
        g.actionResolver.loginGPGS();

        g.actionResolver.loadScoreOfLeaderBoard();

        if (g.actionResolver.getSignedInGPGS() && MainActivity.highScoreLocal > MainActivity.highScore) {
            g.actionResolver.submitScoreGPGS(MainActivity.highScoreLocal);
            MainActivity.highScore = MainActivity.highScoreLocal;
        }

        // set primary position for main elements :
        left = -g.screenWidth;
        right = g.screenWidth;
        top = g.screenHeight;
        bottom = -g.screenHeight;

        stagePlay = new Stage();

        playPage = new PlayPage(g);
        submitPage = new SubmitScorePage(g);
        pausePage = new PausePage(g);
        exitPage = new ExitPage(g);

        // create interface stage for interaction with float interface
        stageInterface = new Stage();
        groupPlay = new Group();
        // game buttons
        groupPlayI = new Group();
        groupMainMenu = new Group();
        groupSubmitScore = new Group();
        groupPause = new Group();
        groupExit = new Group();
        mainMenu = new MainMenuPage(g);

        // create a camera for our project and set her on
        // center of object stage (game)
        camera = new OrthographicCamera();
        camera.viewportWidth = g.screenWidth;
        camera.viewportHeight = g.screenHeight;
        camera.position.set(0, 0, 0);

        buttonPause = new UIButton(g,
                UIButton.Buttons.pause, g.screenWidth / 6);
        buttonPause.setPosition(g.screenWidth / 2 - playPage.contentWidth / 2,
                g.screenHeight + playPage.squareWidth / 8 - playPage.topSide / 2 - buttonPause.getHeight() / 2);

        // start process data and add actors
        groupPlay.addActor(playPage); // add playPage to group "groupPlay"

        stagePlay.getSpriteBatch().setTransformMatrix(camera.combined); // set camera to class Stage
        groupPlay.setPosition(0, bottom); // hide by default

        // interface staged
        groupPlayI.addActor(buttonPause);
        stageInterface.addActor(groupPlayI);
        // hide by default
        groupPlayI.setPosition(0, bottom);
        // ************************

        // interface staged
        groupSubmitScore.addActor(submitPage);
        // hide by default
        groupSubmitScore.setPosition(0, bottom);
        // ************************

        // interface staged
        groupPause.addActor(pausePage);
        // hide by default
        groupPause.setPosition(0, top);
        // ************************

        // interface staged
        groupExit.addActor(exitPage);
        // hide by default
        groupExit.setPosition(0, top);
        // ************************

        // interface staged
        groupMainMenu.addActor(mainMenu);
        // ************************

        stagePlay.addActor(groupPlay);
        stageInterface.addActor(groupMainMenu);
        stageInterface.addActor(groupSubmitScore);
        stageInterface.addActor(groupPause);
        stageInterface.addActor(groupExit);


        //show Google Admob
        g.actionResolver.showBannerAd();

        //****************** Listeners
        // Buttons
        //------------------------------------------------------------------
        // Start game by click on button start
        mainMenu.playButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // set page to play
                g.pageState = MyGame.PageState.Play;
            }
        });

        // open leaderboards by press to leader boards button
        mainMenu.leaderboardsButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // open google play services leaderboard or sign in
                if (g.actionResolver.getSignedInGPGS()) {
                    g.actionResolver.getLeaderboardGPGS();
                } else {
                    g.actionResolver.loginGPGS();
                }
            }
        });


        // open the store page to rate the game
        mainMenu.rateButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.puzzle");

            }
        });

        // go to global Leaderboard
        mainMenu.globalButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // open google play services leaderboard or sign in
                if (g.actionResolver.getSignedInGPGS()) {
                    g.actionResolver.getLeaderboardGPGS();
                } else {
                    g.actionResolver.loginGPGS();
                }
            }
        });

        // open twitter page
        mainMenu.twitterButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://mobile.twitter.com/example_account");
            }
        });


        // Pause
        //------------------------------------------------------------------
        buttonPause.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // set page State to Pause and "updatePage" method will done the rest of them ;)
                g.pageState = MyGame.PageState.Pause;
            }
        });

        pausePage.resumeButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // set page State to Play and "updatePage" method will done the rest of them ;)
                g.pageState = MyGame.PageState.Play;
            }
        });

        pausePage.restartButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playPage.reset();
                // set page State to Play and "updatePage" method will done the rest of them ;)
                g.pageState = MyGame.PageState.Play;
            }
        });

        pausePage.mainMenuButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playPage.reset();
                // set page State to MainMenu and "updatePage" method will done the rest of them ;)
                g.pageState = MyGame.PageState.MainMenu;
            }
        });


        // Exit Page
        //------------------------------------------------------------------
        exitPage.cancelButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // set page State to MainMenu and "updatePage" method will done the rest of them ;)
                g.pageState = MyGame.PageState.MainMenu;
            }
        });

        exitPage.okButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // exit from game
                Gdx.app.exit();
            }
        });


        // Submit complete
        //------------------------------------------------------------------
        submitPage.submitButton.addCaptureListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (g.actionResolver.getSignedInGPGS()) {
                    g.actionResolver.submitScoreGPGS(playPage.getEndScore());
                }
                g.userName = submitPage.getUserName();
                submitPage.getTextField().getOnscreenKeyboard().show(false);
                ((Game) Gdx.app.getApplicationListener()).setScreen(new Leaderboards(g, submitPage.getUserName(), playPage.getEndScore()));
            }
        });

        // Handle input
        //------------------------------------------------------------------
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stageInterface);
        inputMultiplexer.addProcessor(stagePlay);
        inputMultiplexer.addProcessor(new InputControler() {

            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    if (g.pageState == MyGame.PageState.MainMenu) {
                        g.pageState = MyGame.PageState.Exit;
                    }

                    if (g.pageState == MyGame.PageState.Play) {
                        g.pageState = MyGame.PageState.BackButtonOnPlay;
                    }
                }
                return false;
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.9f, 0.95f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stagePlay.act(delta);
        stagePlay.draw();

        stageInterface.act(delta);
        stageInterface.draw();

        if (playPage.state == PlayPage.PlayState.End || playPage.state == PlayPage.PlayState.Start) {
            if (buttonPause.isVisible()) {
                buttonPause.setVisible(false);
            }
        }

        if (playPage.state == PlayPage.PlayState.Play) {
            buttonPause.setVisible(true);
        }

        // display pages any time based on what the page is required to display
        updatePage();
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
        stagePlay.dispose();
        stageInterface.dispose();
    }

    @Override
    public void dispose() {

        stagePlay.dispose();
        stageInterface.dispose();
        g.asset.dispose();
    }

    private void printValue(float i) {
        System.out.println(i);
    }

    private void printText(String s) {
        System.out.println(s);
    }

    public void updatePage() {
        //start
        if (g.pageState == MyGame.PageState.Play) {
            if (groupPlay.getY() == bottom) {
                groupPlay.setVisible(true);

                groupMainMenu.addAction(Actions.moveTo(0, bottom, 0.2f));
                groupPause.addAction(Actions.moveTo(0, top, 0.2f));// hide pause page

                groupPlay.addAction(Actions.moveTo(0, 0, 0.2f));
                groupPlayI.addAction(Actions.moveTo(0, 0, 0.2f));
            }
        } else
        //start menu
        if (g.pageState == MyGame.PageState.MainMenu) {
            if (groupMainMenu.getY() == bottom) {
                groupMainMenu.addAction(Actions.moveTo(0, 0, 0.2f));// show main menu
                groupPause.addAction(Actions.moveTo(0, top, 0.2f));// hide pause page
                groupExit.addAction(Actions.moveTo(0, top, 0.2f));// hide exit page
            }
        } else
        //start pause
        if (g.pageState == MyGame.PageState.Pause) {
            if (groupPause.getY() == top) {
                groupPause.addAction(Actions.moveTo(0, 0, 0.2f));
                groupPlay.addAction(Actions.moveTo(0, bottom, 0.2f));
                groupPlayI.addAction(Actions.moveTo(0, bottom, 0.2f));
            }
        } else
        //back to main menu while back pressed on play
        if (g.pageState == MyGame.PageState.BackButtonOnPlay) {
            if (groupPause.getY() == top) {
                groupMainMenu.addAction(Actions.moveTo(0, 0, 0.2f));
                groupPlay.addAction(Actions.moveTo(0, bottom, 0.2f));
                groupPlayI.addAction(Actions.moveTo(0, bottom, 0.2f));

                g.pageState = MyGame.PageState.MainMenu;//update this status to main menu
            }
        } else
        //start exit page
        if (g.pageState == MyGame.PageState.Exit) {
            if (groupExit.getY() == top) {
                groupExit.addAction(
                        Actions.moveTo(0, 0, 0.2f));
                groupMainMenu.addAction(Actions.moveTo(0, bottom, 0.2f));
            }
        } else
        //start submit score
        if (g.pageState == MyGame.PageState.SubmitScore) {
            if (groupSubmitScore.getY() == bottom) {
                int endScore = playPage.getEndScore();
                submitPage.scoreTitle.update("" + endScore,
                        g.screenWidth / 2 - submitPage.scoreTitle.getWidthStr("" + endScore) / 2,
                        submitPage.scoreTitle.getY());

                groupSubmitScore.addAction(Actions.moveTo(0, 0, 0.2f));
                groupPlay.addAction(Actions.moveTo(0, bottom, 0.2f));
                groupPlayI.addAction(Actions.moveTo(0, bottom, 0.2f));

                // focus the text field
                submitPage.focus();
                // give the text field keyboard focus so the keyboard can be shown
                stageInterface.setKeyboardFocus(submitPage.getTextField());

                // open android keyboard
                submitPage.getTextField().getOnscreenKeyboard().show(true);
            }
        }

        // show or hide every page according to the position of its group
        if (groupMainMenu.getY() == bottom) {
            if (mainMenu.isShow()) {
                mainMenu.show(false);
            }
        } else {
            if (!mainMenu.isShow()) {
                mainMenu.show(true);
            }
        }

        if (groupSubmitScore.getY() == bottom) {
            if (submitPage.isShow()) {
                submitPage.show(false);
            }
        } else {
            if (!submitPage.isShow()) {
                submitPage.show(true);
            }
        }

        if (groupExit.getY() == top) {
            if (exitPage.isShow()) {
                exitPage.show(false);
            }
        } else {
            if (!exitPage.isShow()) {
                exitPage.show(true);
            }
        }

        if (groupPause.getY() == top) {
            if (pausePage.isShow()) {
                pausePage.show(false);
            }
        } else {
            if (!pausePage.isShow()) {
                pausePage.show(true);
            }
        }
    }
}
