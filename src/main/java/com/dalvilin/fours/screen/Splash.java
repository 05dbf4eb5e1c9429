/*
 * Shows a splash screen while the shared asset manager loads the game's textures, atlas, sounds
 * and music. show sizes a bitmap font and a centred camera, and then queues every asset. Each
 * render call advances loading and spells out the title one letter at a time as progress moves.
 * Once loading finishes, the text fades out over successive frames before the screen switches to
 * Play. Later screens read these assets from game.asset, so they rely on this queue.
 */
package com.dalvilin.fours.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.Play;

public class Splash implements Screen {

    MyGame game;
    OrthographicCamera camera;
    /**
     * The batch and a default font are created with the screen. show replaces the font, and
     * dispose releases both.
     */
    SpriteBatch batch = new SpriteBatch();
    private float ratio = 0;
    BitmapFont font = new BitmapFont();
    String text;
    /**
     * The alpha used for the closing fade, lowered by 0.05 each frame after loading ends.
     */
    float fade = 1;
    String[] fontLetters = new String[]{"F","O","U","R","S"};
    /**
     * Starting at -1 makes the first appended letter fontLetters[0].
     */
    int index = -1;


    public Splash(MyGame game) {
        this.game = game;
    }


    @Override
    public void show() {

        Texture tempTexture = new Texture ("fonts/rounded-blue.png");
        tempTexture.setFilter (Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The default font built at construction is released before it is replaced.
        font.dispose();
        font = new BitmapFont(Gdx.files.internal("fonts/rounded-dark-blue.fnt"), new TextureRegion(tempTexture), false);
        // The font now owns tempTexture, so disposing the font also frees that texture.
        font.setOwnsTexture(true);

        text = "F O U R S";
        float fontWidth = font.getBounds(text).width;
        float desiredWidth = game.screenWidth / 3;

        // The full spaced title is measured once to pick a scale that makes it span a third of the
        // screen. For example, a width of 300 with a 720-wide screen gives desiredWidth 240, scale
        // 1.25 and a font scale of 0.8, which yields 240. The text is then cleared so it can build
        // up letter by letter.
        float scale = fontWidth / desiredWidth;

        font.setScale(1 / scale);
        text = "";

        // With the camera at the origin, point (0, 0) is the screen centre, which is where render
        // places the text.
        camera = new OrthographicCamera();
        camera.position.set(0, 0, 0);

        camera.viewportWidth = game.screenWidth;
        camera.viewportHeight = game.screenHeight;

        // load only queues an asset. The actual loading happens step by step in render through
        // game.asset.update.
        game.asset.load("img/squares/square.png", Texture.class);
        game.asset.load("img/squares/background.png", Texture.class);
        game.asset.load("img/squares/background2.png", Texture.class);
        game.asset.load("img/squares/star.png", Texture.class);
        game.asset.load("img/squares/red.png", Texture.class);
        game.asset.load("img/squares/white.png", Texture.class);
        game.asset.load("img/squares/white-plus.png", Texture.class);
        game.asset.load("img/squares/green.png", Texture.class);
        game.asset.load("img/squares/close.png", Texture.class);

        game.asset.load("img/squares/1.png", Texture.class);
        game.asset.load("img/squares/3.png", Texture.class);
        game.asset.load("img/squares/4.png", Texture.class);
        game.asset.load("img/squares/8.png", Texture.class);
        game.asset.load("img/squares/16.png", Texture.class);
        game.asset.load("img/squares/32.png", Texture.class);
        game.asset.load("img/squares/64.png", Texture.class);
        game.asset.load("img/squares/128.png", Texture.class);
        game.asset.load("img/squares/256.png", Texture.class);
        game.asset.load("img/squares/512.png", Texture.class);
        game.asset.load("img/squares/1024.png", Texture.class);
        game.asset.load("img/squares/2048.png", Texture.class);
        game.asset.load("img/squares/4096.png", Texture.class);
        game.asset.load("img/squares/8192.png", Texture.class);
        game.asset.load("img/squares/16384.png", Texture.class);

        game.asset.load("fonts/arial-rounded-black.png", Texture.class);
        game.asset.load("fonts/score-font-blue.png", Texture.class);
        game.asset.load("fonts/score-font.png", Texture.class);
        game.asset.load("fonts/rounded-blue.png", Texture.class);
        game.asset.load("fonts/rounded-dark-blue.png", Texture.class);

        game.asset.load("img/ui/buttons/button-exit1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-exit2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-menu1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-menu2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-rate1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-rate2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-leaderboards1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-leaderboards2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-submit1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-submit2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-play-mini1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-play-mini2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-pause1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-pause2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-ok1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-ok2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-cancel1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-cancel2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-twitter1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-twitter2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-restart1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-restart2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-play1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-play2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-global1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-global2.png", Texture.class);
        game.asset.load("img/ui/buttons/button-global-mini1.png", Texture.class);
        game.asset.load("img/ui/buttons/button-global-mini2.png", Texture.class);

        // Leaderboards builds its panel nine-patch from this atlas.
        game.asset.load("img/ui/ui.pack", TextureAtlas.class);

        game.asset.load("sounds/slide.wav", Sound.class);
        game.asset.load("sounds/flip.wav", Sound.class);
        game.asset.load("sounds/bounce.wav", Sound.class);
        game.asset.load("sounds/forest.mp3", Music.class);
        game.asset.load("sounds/level_complete.mp3", Sound.class);
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0.9f, 0.95f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // update loads part of the queue and returns true only when everything is loaded, so the
        // fade starts only after that.
        if(game.asset.update()) {
            
            // From 1, subtracting 0.05 per frame reaches the threshold after about nineteen
            // frames. The switch then returns at once, because setScreen triggers hide, which
            // disposes this batch.
            if (fade <= 0.05f) {
            	((Game) Gdx.app.getApplicationListener()).setScreen(new Play(game));
            	return;
            } else {
                fade -= 0.05f;
            }
            font.setColor(1, 1, 1, fade);

            float fontWidth = font.getBounds(text).width;
            font.draw(batch, text, 0 -fontWidth/2, 0);
        } else {

            float fontWidth = font.getBounds(text).width;
            // Progress is truncated to a whole percent. A letter is appended on each frame whose
            // percent is a multiple of 20, until all five letters are shown.
            int progress = (int) (game.asset.getProgress() * 100);
            if(progress%20 == 0 && index < fontLetters.length - 1) {
                index += 1;
                text += fontLetters[index] + " ";
            }
            // The offset uses the width measured before any letter was appended on this frame.
            font.draw(batch, text, 0 -fontWidth/2, 0);
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

}
