package com.quatebex.sam.minesweeperpro.board;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.quatebex.sam.minesweeperpro.Assets;
import com.quatebex.sam.minesweeperpro.GameManager;
import com.quatebex.sam.minesweeperpro.MinesweeperPro;
import com.quatebex.sam.minesweeperpro.enums.Difficulty;
import com.quatebex.sam.minesweeperpro.enums.GameState;
import com.quatebex.sam.minesweeperpro.enums.TileType;
import com.quatebex.sam.minesweeperpro.screens.GameScreen;
import com.quatebex.sam.minesweeperpro.stages.game.GameStage;
import com.quatebex.sam.minesweeperpro.stages.menu.DialogButton;
import com.quatebex.sam.minesweeperpro.utils.CustomLabel;

import java.util.Random;

public class Board extends Table {

	Random random = new Random();

	TextureAtlas tilesAtlas;
	
	GameManager gameManager;
	GameStage stage;
	GameScreen screen;
	MinesweeperPro game;
	
	Sound sound;
	
	int tileLength;
	
	int width;
	int height;
	
	Tile[][] tiles;
	
	boolean firstClick = true;
	boolean soundOn;
	boolean chordOn;
	int numClicks = 0;
	
	int threeBV = 0; //the 3BV of the current board
	boolean[][] threeBVMarks; //used to keep track of tiles which have been "zero-expand'd" (3BV stuff)
	
	float longPressTime; //pass into the onclick listener, it's pretty much a member var
	
	static int adIncCount = 0;
	
	public Board(MinesweeperPro game, final GameScreen screen) {
		this.game = game;
		this.screen = screen;
		
		gameManager = game.getGameManager();
		
		//Determine if board is to be drawn vertically or horizontally based on aspect ratio,
		//set board's dimensions accordingly
		if(Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
			width = gameManager.height;
			height = gameManager.width;
		} else {
			width = gameManager.width;
			height = gameManager.height;
		}
				
		tiles = new Tile[width][height];
		
		//Stretch the board as wide as possible, then shorten it accordingly
		tileLength = (int) Math.min((float) Gdx.graphics.getHeight() / height, (game.getPrefs().isSidebarEnabled() && Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) ? 0.75f * Gdx.graphics.getWidth() / width : Gdx.graphics.getWidth() / width);

		tilesAtlas = Assets.manager.get("TextureSprites/pack.atlas");
		
		setup();
		generateRandom();
		
		sound = Assets.manager.get("sounds/explosion.mp3", Sound.class);
		
		soundOn = game.getPrefs().isSoundEnabled();
		chordOn = game.getPrefs().isChordEnabled();
	}
	
	public Tile get(int x, int y) {
		return tiles[x][y];
	}
	
	@Override
	public float getWidth() {
		return tileLength * width;
	}
	
	@Override
	public float getHeight() {
		return tileLength * height;
	}
	
	public Tile[][] getTiles() {
		return tiles;
	}
	
	public void setStage(GameStage gs) {
		stage = gs;
	}
	
	//Setup board, create tiles, assign click listeners
	public void setup() {
		longPressTime = game.getPrefs().getLongPressTime() / 1000f;
		
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				tiles[j][i] = new Tile(game, tilesAtlas);
				
				final int finX = j;
				final int finY = i;
				tiles[j][i].addListener(new ClickListener() {
					
					// Times are nanoseconds held in floats, so they are coarse; only the
					// difference matters here.
					float startTime;
					float endTime;
					
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						if(!gameManager.panning && !gameManager.zooming) {
							startTime = System.nanoTime();
							stage.startFlag(finX, finY);
						}
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						//If the flag button had been pressed, immediately click tile when finger is lifted. otherwise do long/short press test
						if(gameManager.placeFlag) {
							click(finX, finY);
						} else if(!gameManager.panning && !gameManager.zooming) {
							endTime = System.nanoTime();
							// Only a release shorter than longPressTime clicks the tile; a longer
							// press is left to the flag started in touchDown.
							if((endTime - startTime) / 1000000000f < longPressTime) click(finX, finY);
						}
						
						stage.stopFlag();
						
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}
		}
	}
	
	public void generateRandom() {
		clearBoard();
		drawBoard();
	}

	/**
	 * Called on the first open. Mines avoid the 3x3 block around (x, y), so the first tile opened
	 * is always a zero. If n is more than the tiles outside that block, this loop never ends.
	 */
	public void generateRandomAround(int x, int y, int n) {
		int minesPlaced = 0;
		while(minesPlaced < n) {
			int randX = random.nextInt(width);
			int randY = random.nextInt(height);
			
			//Keep looping if there's already a mine there or if it's in the first-click exclusion zone
			boolean placeOk = !(tiles[randX][randY].isMine() || (Math.abs(randX - x) <= 1 && Math.abs(randY - y) <= 1));
			if(placeOk) {
				tiles[randX][randY].setType(TileType.MINE);
				minesPlaced++;
			}
		}

		// 3BV is counted off the UI thread, so threeBV can still be 0 if the game ends very
		// quickly.
		new Thread(new Runnable() {
			@Override
			public void run() {
				threeBV = get3BV();
				game.getPrefs().submit3BV(threeBV, game.getGameManager().getDifficulty());
			}
		}).start();
		game.getGameManager().addGamePlayed(false);
	}
	
	//Randomly place mines in the board
	private void placeRandomMines(int n) {
		int minesPlaced = 0;
		while(minesPlaced < n) {
			int randX = random.nextInt(width);
			int randY = random.nextInt(height);
			
			if(!tiles[randX][randY].isMine()) {
				tiles[randX][randY].setType(TileType.MINE);
				minesPlaced++;
			}
		}
	}
	
	public void clearBoard() {
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				tiles[j][i].setType(TileType.HIDDEN);
			}
		}
	}
	
	//Add all tile buttons to Table
	public void drawBoard() {
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				add(tiles[j][i]).size(tileLength, tileLength).expand().fill();
				tiles[j][i].getImageCell().size(tileLength, tileLength);
			}
			row();
		}
	}
	
	//Callback for a button press. Determine if a flag should actually be placed or not
	public void click(int x, int y) {
		// Once the game is over, clicks only advance the tween manager by width + height seconds,
		// which fires all pending mine reveals at once.
		if(gameManager.getGameState() != GameState.GAME && gameManager.getGameState() != GameState.IDLE) {
			//Update the tweens once to reveal all mines when game is over
			Assets.tweenManager.update(width + height);
			return;
		}
		
		// Counts flag clicks and chords as well as opens; this total is passed to showStats.
		numClicks++;

		//flag
		if(gameManager.placeFlag) {
			tiles[x][y].flag();
		} else { //open tile
			//place mines randomly around this tile
			if(firstClick) {
				gameManager.setGameState(GameState.GAME);
				generateRandomAround(x, y, gameManager.mines);
				firstClick = false;
			}
			
			// A flagged tile is checked, so it is never opened or chorded.
			if(!tiles[x][y].isChecked()) {
				// HIDDEN and MINE are both unopened; any other type is an opened number, which can
				// be chorded.
				if((tiles[x][y].type == TileType.HIDDEN || tiles[x][y].type == TileType.MINE)) {
					if(exposeTile(x, y)) return;
				} else if(chordOn) {
					chord(x, y);
				}
			}
		}
	}
	
	private int getSurroundingMines(int x, int y) {
		int tot = 0;
		// Loop bounds clamp the 3x3 neighbourhood to the board edges; the same pattern is used
		// below.
		for(int i = (y > 0 ? y - 1 : y); i < (y < height - 1 ? y + 2 : y + 1); i++) {
			for(int j = (x > 0 ? x - 1 : x); j < (x < width - 1 ? x + 2 : x + 1); j++) {
				if(!(x == j && y == i)) {
					if(tiles[j][i].isMine()) tot++;
				}
			}
		}
		return tot;
	}
	
	//Set off a "chain reaction"
	private void clickAllAround(int x, int y) {
		for(int i = (y > 0 ? y - 1 : y); i < (y < height - 1 ? y + 2 : y + 1); i++) {
			for(int j = (x > 0 ? x - 1 : x); j < (x < width - 1 ? x + 2 : x + 1); j++) {
				if(!(x == j && y == i)) {
					if(exposeTile(j, i)) return;
				}
			}
		}
	}
	
	private void chord(int x, int y) {
		int totFlags = 0;
		//Get # of surrounding flags
		for(int i = (y > 0 ? y - 1 : y); i < (y < height - 1 ? y + 2 : y + 1); i++) {
			for(int j = (x > 0 ? x - 1 : x); j < (x < width - 1 ? x + 2 : x + 1); j++) {
				if(tiles[j][i].isChecked()) {
					totFlags++;
				}
			}
		}
		
		//If the # of flags == # of surrounding mines, open all unflagged hidden & mine tiles
		if(totFlags == getSurroundingMines(x, y)) {
			for(int i = (y > 0 ? y - 1 : y); i < (y < height - 1 ? y + 2 : y + 1); i++) {
				for(int j = (x > 0 ? x - 1 : x); j < (x < width - 1 ? x + 2 : x + 1); j++) {
					if(!(x == j && y == i) && !tiles[j][i].isChecked()) {
						if(tiles[j][i].type == TileType.HIDDEN || tiles[j][i].type == TileType.MINE) {
							if(exposeTile(j, i)) return;
						}
					}
				}
			}
		}
	}
	
	//Expose a hidden tile, return (the bool returned operates complicated recursion stuff, don't worry about it :))
	private boolean exposeTile(int x, int y) { //returns boolean: true to indicate clickAllAround recursion level should terminate
		//if mine, expose tile and gameover
		if(tiles[x][y].isMine()) {
			tiles[x][y].expose();
			gameOver(false);
		} else if(tiles[x][y].type != TileType.ZERO) { //have to open this remaining option to complete the board
			int mineCount = getSurroundingMines(x, y);
			tiles[x][y].showNum(mineCount);
			tiles[x][y].expose();
			
			if(mineCount == 0) clickAllAround(x, y); //recursive call opens surrounding tiles
			
			// Checked after each opened tile, so a cascade can win before it finishes.
			if(isComplete()) {
				gameOver(true);
				return true;
			}
		}
		return false;
	}
	
	//End the game, display the dialog, update prefs, handle highscore thingies
	private void gameOver(final boolean won) {
		// The state is set first so later calls from the same cascade do nothing.
		if(gameManager.getGameState() != GameState.GAME_OVER) { //(prevents multiple calls when chain reaction autoclicks numerous mines due to recursion)
			gameManager.setGameState(GameState.GAME_OVER);
			
			((GameStage) getStage()).getScreen().showStats(threeBV, numClicks, won);

			//if won, find whether game was good enough for a highscore, update prefs
			if(won) {

				if(random.nextInt(30) == 0 && !game.getPrefs().isRatingSuggested()) {
					gameManager.showToast("If you enjoy playing Minesweeper Ace, please take a moment to rate it. Thanks for your support!", true);
					game.getPrefs().setRatingSuggested(true);
				}

				//for custom game don't get or save highscore . . .
				if(gameManager.getDifficulty() != Difficulty.CUSTOM) {
					
					gameManager.addGamePlayed(true);
					
					// The timer is compared with the 10th stored highscore (place 9, as places
					// count from 0); beating it counts as a new highscore.
					if(gameManager.timer < game.getPrefs().getHighscore(gameManager.getDifficulty(), 9, true)) {
						gameManager.submitScore(gameManager.timer, gameManager.getDifficulty());
						
						final TextField highscoreField = new TextField(game.getPrefs().getActiveProf(), Assets.skin, "dialog");
						highscoreField.setMaxLength(10);
						
						Dialog dialog = new Dialog("", Assets.skin) {
							protected void result(Object object) {
								super.result(object);
								// An empty name falls back to the active profile name.
								String s = !highscoreField.getText().equals("") ? highscoreField.getText() : game.getPrefs().getActiveProf();
								game.getPrefs().saveHighscore(gameManager.timer, gameManager.getDifficulty(), s);
							}
						};
						dialog.setColor(0.7f, 0.7f, 0.7f, 1f);
						dialog.setSize(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) * 0.8f);
						
						CustomLabel label = new CustomLabel("New Highscore!", "dark");
						label.resizeAsTitle();
						dialog.getContentTable().add(label).padBottom(20).row();
						
						Table table = new Table();
						table.add(new CustomLabel("Name: ", "dark"));
						table.add(highscoreField).width(dialog.getWidth() * 0.5f);
						dialog.getContentTable().add(table).padBottom(20);
						dialog.getButtonTable().defaults().size(Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f, Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 8f);
						
						dialog.button(new DialogButton(game, "OK"));
						
						dialog.show(screen.getOverlayStage());
					}
				}
			} else {
				for(int i = 0; i < height; i++) {
					for(int j = 0; j < width; j++) {
						if(tiles[j][i].isMine()) {

							final int x = j;
							final int y = i;
							Tween.call(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									tiles[x][y].expose();
									if(x % 3 == 0 && soundOn) {
										sound.play(1f);
									}
								}
							}).delay((i * 0.8f + j) / 8f).start(Assets.tweenManager);
							
						}
					}
				}
			}
			
			displayAd();
		}
	}
	
	//Check if player has opened all safe tiles
	private boolean isComplete() {
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				// Only HIDDEN tiles block a win; unrevealed MINE tiles do not.
				if(tiles[j][i].type == TileType.HIDDEN) {
					return false;
				}
			}
		}
		return true;
	}
	
	//3BV
	public int get3BV() {
		threeBVMarks = new boolean[width][height];
		
		int tot = 0;
		
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				// The zero tile that seeds a region is marked before the fill, so the fill never
				// counts it again.
				if(!tiles[j][i].isMine() && getSurroundingMines(j, i) == 0 && !threeBVMarks[j][i]) {
					threeBVMarks[j][i] = true;
					tot++;
					floodFillMark(j, i);
				}
			}
		}
		
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				if(!threeBVMarks[j][i] && !tiles[j][i].isMine()) {
					tot++;
				}
			}
		}
		
		return tot;
	}
	
	private void floodFillMark(int x, int y) {
		for(int i = (y > 0 ? y - 1 : y); i < (y < height - 1 ? y + 2 : y + 1); i++) {
			for(int j = (x > 0 ? x - 1 : x); j < (x < width - 1 ? x + 2 : x + 1); j++) {
				// Marks the number tiles bordering a region as well, but only zero tiles spread
				// the fill. A mine has no marked zero next to it, so it is never marked.
				if(!(x == j && y == i) && !threeBVMarks[j][i]) {
					threeBVMarks[j][i] = true;
					if(getSurroundingMines(j, i) == 0) floodFillMark(j, i);
				}
			}
		}
	}
	
	//Occasionally display an ad after a game when the full version isn't unlocked
	private void displayAd() {
		if(!game.getPrefs().isFullVersionUnlocked()) {
			// An ad can show from the third game without the full version, at a 50% chance each
			// game; the count resets only when one shows.
			if(adIncCount > 1 && random.nextBoolean()) {
				gameManager.displayAd();
				adIncCount = 0;
			} else {
				adIncCount++;
			}
			
		}
	}

	public void dispose() {
		for(int i = 0; i < height; i++) {
			for(int j = 0; j < width; j++) {
				tiles[j][i].dispose();
			}
		}
	}
}
