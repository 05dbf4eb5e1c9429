/*
 * Draws the 4x4 play screen as one full-screen scene2d Actor and turns touches into Board calls.
 * The constructor sizes the layout from the screen and ad heights, then fetches textures, fonts,
 * sounds and music from g.asset. Each draw call renders from the Board's current state, then calls
 * board.update. It plays sounds for flags the board raised and starts, pauses or stops music based
 * on the page state and play state. PlayState goes from Start to Play on the first slide, to End
 * while the board is in an end state, and to SubmitScore on a touch once the board reaches endAll.
 * That touch also switches the game page to SubmitScore.
 */
package com.dalvilin.fours.pages;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dalvilin.fours.MainActivity;
import com.dalvilin.fours.MyGame;
import com.dalvilin.fours.MyGame.PageState;
import com.dalvilin.fours.board.Board;
import com.dalvilin.fours.board.Board.BoardState;
import com.dalvilin.fours.board.Square.SquareState;
import com.dalvilin.fours.ui.MyTitle;

public class PlayPage extends Actor {
	OrthographicCamera camera;
	public Board board;
	public float scoreWidth;
	public float scoreHeight;
	/**
	 * Start lasts until the first successful slide. End is set on every frame the board is in an
	 * end state. SubmitScore is set by touchDown once the board reports endAll.
	 */
	public enum PlayState{	Start, Play, End, SubmitScore }
	public PlayState state;
	/**
	 * Static, so all instances share it, and the constructor resets it. draw increments it once
	 * per endScore pass and clears it when the interstitial is shown.
	 */
	static int interstitialShown;
	public float squareWidth;
	public float squareHeight;
	public float highscoreWidth;
	public float highscoreHeight;
	Texture squareTexBackground;
	float squarePadding;
	float backgroundSize;
	/**
	 * Lower-left corner of the grid in camera coordinates. Cell (row i, col j) is drawn at this
	 * point plus (j*squareWidth, i*squareHeight), so row 0 is the bottom row.
	 */
	Vector2 squareStartPos;
	Texture texBackground;
	public float contentWidth;
	public float topSide;
	public float contentHeight;
	BitmapFont scoreFontYellow;
	BitmapFont scoreFontBlue;	
	BitmapFont blackFont;
	Texture background2;
	/**
	 * Reused as scratch in draw: each tile's texture, then the next-tile preview texture.
	 */
	Texture img = null;
	Texture texStar;
	Texture texRed;
	Texture texWhite;
	Texture texWhitePlus;
	Texture texGreen;
	Texture texClose;
	Texture tex1;
	Texture tex3;
	Texture tex4;
	Texture tex8;
	Texture tex16;
	Texture tex32;
	Texture tex64;
	Texture tex128;
	Texture tex256;
	Texture tex512;
	Texture tex1024;
	Texture tex2048;
	Texture tex4096;
	Texture tex8192;
	Texture tex16384;
	float imgX, imgSWidth, imgSHeight;
	MyTitle noMoreTitle, tapToContinueTitle, scoreTitle, swipeTitle, nextTitle, fours, scoreText, highscoreText, score, highScore;
	public MyGame g;
	/**
	 * A 0/1 one-shot flag that makes the level-complete sound, the score submit and the lastTime
	 * stamp happen once per endScore phase. The endAll phase clears it again.
	 */
	static int levelCompletePlayed;
	/**
	 * lastTime holds the millisecond time when endScore was first seen; it is the start of the
	 * 2500 ms wait before the interstitial.
	 */
	long lastTime, currentTime;
	
	Sound soundSlide;
	Sound soundFlip;
	Sound soundBounce;
	Sound levelComplete;
	public Music music;
	
	public PlayPage(MyGame game) {
		g = game;
		state = PlayState.Start;
		camera = new OrthographicCamera();		
		camera.viewportWidth = g.screenWidth;
		camera.viewportHeight = g.screenHeight;
		// With the camera at the origin and the viewport equal to the screen, world x runs from
		// -screenWidth/2 to +screenWidth/2 (y likewise). That is why the layout below uses
		// negative offsets for the left and bottom.
		camera.position.set(0 , 0, 0);		
		levelCompletePlayed = 0;
		interstitialShown = 0;
		
		board = new Board(g);
		
		squareTexBackground = g.asset.get("img/squares/square.png", Texture.class);
		texBackground = g.asset.get("img/squares/background.png", Texture.class);
		texBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Width-to-height ratio of the board background, used so the content area keeps the
		// texture's aspect.
		float ratio = (float)texBackground.getWidth() / (float)texBackground.getHeight();
		background2 = g.asset.get("img/squares/background2.png", Texture.class);
		background2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Initiation of Width and Contents other
		final float maxContentSize =  g.screenHeight- g.adsHeight * 2;
		// The content must fit between two ad bands. If the screen is wider than that height, the
		// height is the limit and the width comes from the ratio. Otherwise the width is 70% of
		// the screen and the height follows. Example: 1080x1920 with adsHeight 100 gives
		// maxContentSize 1720; 1080 < 1720, so contentWidth = 756, and with a square texture
		// contentHeight = 756.
		if( g.screenWidth > maxContentSize){
			contentWidth = maxContentSize * ratio;
			contentHeight = maxContentSize;								
		}
		else{	
			final float desiredContentWidth = g.screenWidth - g.screenWidth*30/100;
			contentWidth = desiredContentWidth;
			contentHeight = desiredContentWidth/ratio;
		}
		Log.d("Fours", "screenHeight = " + Float.toString(g.screenHeight));
		Log.d("Fours", "contentWidth = " + Float.toString(contentWidth));
		Log.d("Fours", "contentHeight = " + Float.toString(contentHeight));
		// Gap between the top of the screen and the top of the grid, in screen units. For the
		// example above it is 960 - 378 = 582, and the header is laid out inside this band.
		topSide = (g.screenHeight/2) - (contentHeight/2);
		Log.d("Fours", "topSide = " + Float.toString(topSide));
		
		// other Width Height
		squareWidth = contentWidth/4;
		squareHeight = contentHeight/4;
		highscoreWidth = contentWidth*0.35f;
		highscoreHeight = contentHeight/6;
		
		// Load textures
		texStar = g.asset.get("img/squares/star.png", Texture.class);
		texStar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texRed = g.asset.get("img/squares/red.png", Texture.class);
		texRed.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texWhite = g.asset.get("img/squares/white.png", Texture.class);
		texWhite.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texWhitePlus = g.asset.get("img/squares/white-plus.png", Texture.class);
		texWhitePlus.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texGreen = g.asset.get("img/squares/green.png", Texture.class);
		texGreen.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		texClose = g.asset.get("img/squares/close.png", Texture.class);
		texClose.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex1 = g.asset.get("img/squares/1.png", Texture.class);
		tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex3 = g.asset.get("img/squares/3.png", Texture.class);
		tex3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex4 = g.asset.get("img/squares/4.png", Texture.class);
		tex4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex8 = g.asset.get("img/squares/8.png", Texture.class);
		tex8.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex16 = g.asset.get("img/squares/16.png", Texture.class);
		tex16.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex32 = g.asset.get("img/squares/32.png", Texture.class);
		tex32.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex64 = g.asset.get("img/squares/64.png", Texture.class);
		tex64.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex128 = g.asset.get("img/squares/128.png", Texture.class); 
		tex128.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex256 = g.asset.get("img/squares/256.png", Texture.class);
		tex256.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex512 = g.asset.get("img/squares/512.png", Texture.class);
		tex512.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex1024 = g.asset.get("img/squares/1024.png", Texture.class);
		tex1024.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex2048 = g.asset.get("img/squares/2048.png", Texture.class);
		tex2048.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex4096 = g.asset.get("img/squares/4096.png", Texture.class);
		tex4096.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex8192 = g.asset.get("img/squares/8192.png", Texture.class);
		tex8192.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tex16384 = g.asset.get("img/squares/16384.png", Texture.class);
		tex16384.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		float playStartX = -contentWidth/2;
		
		// The grid's left edge is at -contentWidth/2. Its bottom sits contentHeight/2 below the
		// center, shifted down by a further 3% of the content height.
		squareStartPos = new Vector2(playStartX , 0  - (contentHeight/2) - (contentHeight*0.03f));
						
		// Fonts black
		Texture tempTexture = g.asset.get("fonts/arial-rounded-black.png", Texture.class);
		tempTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		blackFont = new BitmapFont(Gdx.files.internal("fonts/arial-rounded-black.fnt"), new TextureRegion(tempTexture), false);
		blackFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Scales the font so that "No more moves" spans half the screen width. Example: text 400
		// wide against a desired 540 gives ratio ≈ 0.74 and scale ≈ 1.35.
		final float desiredWidth = g.screenWidth*50/100;
		final float currentFontWidth = blackFont.getBounds("No more moves").width;
		ratio = currentFontWidth/desiredWidth;
		blackFont.setScale(1/ratio);
		
		// Fonts
		Texture tempTexture2 = g.asset.get("fonts/score-font-blue.png", Texture.class);
		tempTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		scoreFontBlue = new BitmapFont(Gdx.files.internal("fonts/score-font-blue.fnt"), new TextureRegion(tempTexture2), false);
		scoreFontBlue.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Scales the blue score font so the glyph "6" is one sixth of a square wide.
		final float nDesiredWidth = squareWidth/6;
		final float nCurrentFontWidth = scoreFontBlue.getBounds("6").width;
		ratio = nCurrentFontWidth/nDesiredWidth;
		scoreFontBlue.setScale(1/ratio);
		
		Texture tempTexture3 = g.asset.get("fonts/score-font.png", Texture.class);
		tempTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		scoreFontYellow = new BitmapFont(Gdx.files.internal("fonts/score-font.fnt"), new TextureRegion(tempTexture3), false);
		scoreFontYellow.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Reuses the ratio measured on the blue font, so both score fonts get the same scale; draw
		// relies on this when it centers either font using the blue font's bounds.
		scoreFontYellow.setScale(1/ratio);
		
		//titles
		final float titlePadding = topSide/10;
		final float titleAbove = topSide*70/100 - titlePadding;
		final float titleBellow = topSide*30/100 - titlePadding;
		
		noMoreTitle = new MyTitle(g, "No more moves", contentWidth, titleAbove, 1);
		noMoreTitle.setPosition(0 - (noMoreTitle.getWidth()/2), (g.screenHeight/2) - titleAbove + noMoreTitle.getHeight());
		
		tapToContinueTitle = new MyTitle(g, "Tap to continue", contentWidth*60/100, titleBellow, 2);
		tapToContinueTitle.setPosition(0 - (tapToContinueTitle.getWidth()/2), (g.screenHeight/2) - titleAbove - titlePadding);
		
		scoreTitle = new MyTitle(g, "0", contentWidth, titleAbove, 1);
		
		swipeTitle = new MyTitle(g, "Swipe to move the tiles...", contentWidth, titleAbove, 1);
		swipeTitle.setPosition(0 - (noMoreTitle.getWidth()/2), (-g.screenHeight/2) + titleAbove*0.95f + noMoreTitle.getHeight());
					
		nextTitle = new MyTitle(g, "Next:", squareWidth, squareHeight/6, 1);
		nextTitle.setPosition(-g.screenWidth*13/100, (g.screenHeight/2) - (topSide*0.9f) + nextTitle.getHeight());
		Log.d("Fours", "height = " + Float.toString(squareHeight/4));
		Log.d("Fours", "nextTitle x = " + Float.toString((g.screenWidth/2) - (g.screenWidth*15/100) - nextTitle.getWidth() - squareWidth - (squareWidth/6)));
		Log.d("Fours", "nextTitle y = " + Float.toString((g.screenHeight/2) - (topSide/2) + nextTitle.getHeight()));
						
		fours = new MyTitle(g, "FOURS", contentWidth/3, titleAbove/3, 2);
		fours.setPosition(-g.screenWidth*0.46f, (g.screenHeight/2) - topSide*0.38f + fours.getHeight());
						
		scoreText = new MyTitle(g, "Score", contentWidth/6, titleAbove/6, 2);
		scoreText.setPosition(-scoreText.getWidth()/2, (g.screenHeight/2) - topSide*0.23f + scoreText.getHeight());
						
		highscoreText = new MyTitle(g, "High Score", contentWidth/4, titleAbove/4, 2);
		highscoreText.setPosition(g.screenWidth*0.17f + (highscoreWidth*1.17f/2) - highscoreText.getWidth()/2, (g.screenHeight/2) - topSide*0.23f + scoreText.getHeight());
						
		// The initial text is replaced on every frame by updateRescale in draw, which also
		// re-centres the title.
		score = new MyTitle(g, "3280001", g.screenWidth*0.219f, g.screenHeight*0.0213540f, 1);
		score.setPosition(-score.getWidth()/2, (g.screenHeight/2) - topSide*0.39f + score.getHeight());
						
		// Starts from the stored high score and is likewise rescaled and re-centred on every
		// frame.
		highScore = new MyTitle(g, Long.toString(MainActivity.highScore), g.screenWidth*0.2527f, g.screenHeight*0.0213540f, 1);
		highScore.setPosition(g.screenWidth*0.17f + (highscoreWidth*1.17f/2) - highScore.getWidth()/2, (g.screenHeight/2) - topSide*0.39f + score.getHeight());
		Log.d("Fours", " score x position = " + Float.toString((g.screenWidth/2) - (score.getWidth()*7)));
						
		soundSlide = g.asset.get("sounds/slide.wav", Sound.class);
		soundFlip = g.asset.get("sounds/flip.wav", Sound.class);
		soundBounce = g.asset.get("sounds/bounce.wav", Sound.class);
		levelComplete = g.asset.get("sounds/level_complete.mp3", Sound.class);
		music = g.asset.get("sounds/forest.mp3", Music.class);
		
		
		// Covering the whole screen lets the listener below receive touches anywhere.
		setBounds(0, 0, g.screenWidth, g.screenHeight);
				
		//Add Input listener for @Actor
		addListener(new InputListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				board.checkTouchDown(camera);
				if(board.state == BoardState.endAll){
					state = PlayState.SubmitScore;
				}
				if(state == PlayState.SubmitScore){	
					g.setPageState(PageState.SubmitScore);
				}
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				board.checkDrag(camera, squareWidth, squareHeight); 
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The board raises slide when a move happened. Clearing it here makes the sound
				// play once per move. The first move also takes the state from Start to Play,
				// which hides the swipe hint and lets the music start.
				board.checkTouchUp();
				if(board.slide){
					soundSlide.play();
					board.slide = false;
					if(state == PlayState.Start){
						state = PlayState.Play;
					}
				}
			}
		});
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// initiate camera 
        camera.update();
        
		// set camera
		batch.setProjectionMatrix(camera.combined);		
				
		
		// The frame extends one eighth of a square beyond the grid on each side: the origin shifts
		// by squareWidth/8 and each dimension grows by squareWidth/4.
		batch.draw(texBackground, squareStartPos.x - (squareWidth/8), squareStartPos.y - (squareWidth/8), contentWidth + (squareWidth/4), contentHeight + (squareWidth/4));
		
		// Draw background squares
		for(int i=0; i<4;i++){
			for(int j=0; j<4;j++){
				float imgX = squareStartPos.x + j*squareWidth;
				float imgY = squareStartPos.y + i*squareHeight;
				batch.draw(squareTexBackground, imgX, imgY, squareWidth, squareHeight);
			}
		}
		
		// Draw 4x4 squares
		for(int i=0; i<4;i++){
			for(int j=0; j<4;j++){
				img = getTexture(board.getSquare(i, j).value);
				int value = board.getSquare(i, j).value;
				float imgX = squareStartPos.x + j*squareWidth;
				float imgY = squareStartPos.y + i*squareHeight;
				// Value 0 is an empty cell and draws nothing; the texture fetched above falls back
				// to tex4 for it and is not used.
				if(value > 0){					
					// draw Tile
					if((board.getSquare(i, j).getState() == SquareState.Move ||
							board.getSquare(i, j).getState() == SquareState.Drag ||
							board.getSquare(i, j).getState() == SquareState.Swap ||
							board.getSquare(i, j).getState() == SquareState.Spawn)){
						imgX = squareStartPos.x + board.getSquare(i, j).oriCol*squareWidth;
						imgY = squareStartPos.y + board.getSquare(i, j).oriRow*squareHeight;
						if(board.state == BoardState.drag){
							imgY = squareStartPos.y + board.getSquare(i, j).dragRow*squareHeight;
							imgX = squareStartPos.x + board.getSquare(i, j).dragCol*squareWidth;
						}						
					}					
					// A flip narrows the tile to flipSeconds of its width and keeps it centered.
					// Example: width 189 with flipSeconds 0.5 gives width 94.5 and an x offset of
					// 47.25.
					if(board.getSquare(i, j).getState() == SquareState.Flip || 
							board.getSquare(i, j).getState() == SquareState.flipScore){
						batch.draw(img, imgX + ((squareWidth - (squareWidth*board.getSquare(i, j).flipSeconds))/2), imgY, squareWidth*board.getSquare(i, j).flipSeconds, squareHeight);
					}
					else if(board.getSquare(i, j).getState() == SquareState.Bounce){
						// Bounce lifts the tile by bounce times its height. A star is overlaid on
						// tiles whose value equals the board's highest value, once that value is
						// positive.
						batch.draw(img, imgX, imgY + (squareHeight * board.getSquare(i, j).bounce), squareWidth, squareHeight);
						if(board.hightestValue > 0){
							if(board.getSquare(i, j).value == board.hightestValue){
								batch.draw(texStar, imgX, imgY + (squareHeight * board.getSquare(i, j).bounce), squareWidth, squareHeight);
							}
						}
					}
					else{
						// A tile in the black state skips its own image; the close texture is
						// drawn in its place, flip-scaled, just below.
						if(board.getSquare(i, j).getState() != SquareState.black){
							batch.draw(img, imgX, imgY, squareWidth, squareHeight);
						}
						if(board.hightestValue > 0){
							if(board.getSquare(i, j).value == board.hightestValue){
								batch.draw(texStar, imgX, imgY, squareWidth, squareHeight);
							}
						}
					}		
					if(board.getSquare(i, j).getState() == SquareState.black){
						batch.draw(texClose, imgX + ((squareWidth - (squareWidth*board.getSquare(i, j).flipSeconds))/2), imgY, squareWidth*board.getSquare(i, j).flipSeconds, squareHeight);
					}
					
					//draw score					
					if(board.getSquare(i, j).getState() == SquareState.flipScore){
						String scoreLabel;
						scoreLabel= "+" + board.getSquare(i, j).getScore();
						
						final float scoreLabelWidth = scoreFontBlue.getBounds(scoreLabel).width;
						if(board.hightestValue == board.getSquare(i, j).value){
							scoreFontYellow.draw(batch, 
									scoreLabel, 
									imgX + (squareWidth/2) - (scoreLabelWidth/2), 
									imgY + (squareHeight/2) + (squareWidth*board.getSquare(i, j).floatingScore) );
						}
						else{
							scoreFontBlue.draw(batch, 
									scoreLabel, 
									imgX + (squareWidth/2) - (scoreLabelWidth/2), 
									imgY + (squareHeight/2) + (squareWidth*board.getSquare(i, j).floatingScore) );
						}
					}
				}
			}
		}
		
		// next tile preview
		imgX = g.screenWidth*15/100;
		
		// Values 1, 3 and 4 have their own preview textures; any other next number shows the
		// white-plus texture.
		switch(board.nextNumber){
		case 1:
			img=texRed;
			break;
		case 3:
			img=texGreen;
			break;
		case 4:
			img=texWhite;
			break;
		default:
			img = texWhitePlus;
			break;
		}
		
		// written text
		if(state == PlayState.Start){
			swipeTitle.draw(batch, parentAlpha);
		}
		
		// Any of the four end states forces PlayState.End on every frame. That also hides the
		// header widgets in the else branch below.
		if(board.state == BoardState.endMessage || board.state == BoardState.endScore || 
				board.state == BoardState.endClose || board.state == BoardState.endAll){
			state = PlayState.End;
			if(board.state == BoardState.endMessage){
				tapToContinueTitle.draw(batch, parentAlpha);	
				
			}
			else if(board.state == BoardState.endScore){
				
				// Runs once per endScore phase. It counts an interstitial, plays the sound, stamps
				// lastTime, and submits the score only when it beats the stored high score.
				if(levelCompletePlayed == 0){
					interstitialShown++;
					levelComplete.play();
					levelCompletePlayed = 1;
					lastTime = System.currentTimeMillis();
					if(board.getCurrentScore() > MainActivity.highScore){
						g.actionResolver.submitScoreGPGS(board.getCurrentScore());
					}
				}
				
			}
			else if(board.state == BoardState.endAll){
				final String endScoreText = "" + board.endScore;
				// Re-arms the one-shot above for the next game's endScore phase.
				levelCompletePlayed = 0;				
				tapToContinueTitle.draw(batch, parentAlpha);
				
				// The interstitial waits 2500 ms after the endScore stamp and needs a positive
				// counter. Zeroing the counter first limits it to one showing per game end.
				if(System.currentTimeMillis() - lastTime > 2500){
					if(interstitialShown > 0){
						interstitialShown = 0;
						g.actionResolver.showInterstitial();
					}					
				}
			}
		}
		else{
	
			// Next-tile frame and tile, the two score panels and the "Next:" label are drawn only
			// outside the end states.
			batch.draw(texBackground, g.screenWidth*0.04f, (g.screenHeight/2) - topSide*0.97f, squareWidth*0.6f, squareHeight*0.6f);
			batch.draw(img, g.screenWidth*0.05f, (g.screenHeight/2) - topSide*0.95f, squareWidth*0.5f, squareHeight*0.5f);			
			batch.draw(background2, g.screenWidth*0.17f, (g.screenHeight/2) - topSide/2, highscoreWidth*1.17f, highscoreHeight);
			batch.draw(background2, -highscoreWidth/2, (g.screenHeight/2) - topSide/2, highscoreWidth*1.03f, highscoreHeight);
			nextTitle.draw(batch, parentAlpha);
		}
		
		// Text is refreshed from the board and re-centred every frame: the score at x = -width/2,
		// and the high score on the centre of its panel, screenWidth*0.17 + highscoreWidth*1.17/2.
		score.updateRescale(Integer.toString(board.getCurrentScore()));
		score.updateX(-score.getWidth()/2);
		highScore.updateRescale(Long.toString(MainActivity.highScore));
		highScore.updateX(g.screenWidth*0.17f + (highscoreWidth*1.17f/2) - highScore.getWidth()/2);
		score.draw(batch, parentAlpha);
		scoreText.draw(batch, parentAlpha);
		highScore.draw(batch, parentAlpha);
		highscoreText.draw(batch, parentAlpha);
		
		fours.draw(batch, parentAlpha);
		// The board advances after this frame is drawn, so the next frame shows the new animation
		// step; parentAlpha is what it receives.
		board.update(parentAlpha);
		
		// play flip sound when a tile changed its value
		if(board.changeValue == true){
			soundFlip.play();
			board.changeValue = false;
		}
		if(board.highestVal == true){
			soundBounce.play();
			board.highestVal = false;
		}
		
		// pause or stop music when the game is not being played
		if(g.pageState != PageState.Play && g.pageState != PageState.MainMenu){
			if(music.isPlaying()){
				music.pause();
			}
		}
		else{
			if(state != PlayState.Start && state != PlayState.Play && g.pageState != PageState.MainMenu){
				if(music.isPlaying()){
					music.stop();
				}
					
			}
			else if(state == PlayState.Play && g.pageState == PageState.Play && !music.isPlaying()){
				music.play();
			}
		}
	}
	
	/**
	 * Returns to Start, so the swipe hint shows again and the music waits for the first slide; the
	 * static counters are not touched.
	 */
	public void reset(){
		state = PlayState.Start;
		board.resetBoard();
	}
	
	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
	}
	
	/**
	 * Releases the tile, preview, background, star and close textures and the three fonts.
	 */
	public void dispose(){
		
		tex1.dispose();
		tex3.dispose();
		tex4.dispose();
		tex8.dispose();
		tex16.dispose();
		tex32.dispose();
		tex64.dispose();
		tex128.dispose();
		tex256.dispose();
		tex512.dispose();
		tex1024.dispose();
		tex2048.dispose();
		tex4096.dispose();
		tex8192.dispose();
		tex16384.dispose();
		
		texRed.dispose();
		texGreen.dispose();
		texWhite.dispose();
		texWhitePlus.dispose();
		
		texBackground.dispose();
		squareTexBackground.dispose();
		
		texStar.dispose();
		texClose.dispose();
		
		background2.dispose();
		
		blackFont.dispose();
		scoreFontBlue.dispose();
		scoreFontYellow.dispose();
	}
	/**
	 * Maps a tile value to its texture; any value not listed, including 0, gets tex4.
	 */
	public Texture getTexture(final int value){	
		Texture img;
		switch(value){
		case 1		: img = tex1;
		break;
		case 3		: img = tex3;
		break;
		case 4		: img = tex4;
		break;
		case 8		: img = tex8;
		break;
		case 16		: img = tex16;
		break;
		case 32		: img = tex32;
		break;
		case 64		: img = tex64;
		break;
		case 128	: img = tex128;
		break;
		case 256	: img = tex256;
		break;
		case 512	: img = tex512;
		break;
		case 1024	: img = tex1024;
		break;
		case 2048	: img = tex2048;
		break;
		case 4096	: img = tex4096;
		break;
		case 8192	: img = tex8192;
		break;
		case 16384	: img = tex16384;
		break;
		default		: img = tex4;
		break;
		}
		return img;
	}
	/**
	 * Delegates to the board's endScore field.
	 */
	public int getEndScore(){
		return board.endScore;
	}
}
