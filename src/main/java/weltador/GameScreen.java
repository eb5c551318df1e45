/*
 * Runs one round of a full-screen shooting game on a MIDP canvas. The constructor builds the
 * sprites, loads their images and schedules an UpdateTask on a java.util.Timer, first after 100 ms
 * and then every 50 ms. Key and pointer handlers only set flags (moveLeft, moveRight, paused,
 * selection, actionReady). updateGame turns those flags into movement, enemy spawning and hit
 * checks, and paint draws the scene, health meter, dialogs and end screen from the same state.
 * resetGame must follow construction because it positions soundSprite, which initSprites creates.
 * frameCounter is advanced both by updateGame and by paint's ready and game-over phases.
 */
package weltador;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdEventListener;
import unnamed.BackgroundDrawer;
import unnamed.BlastSprite;
import unnamed.CarBackgroundSprite;
import unnamed.EnemySprite;
import unnamed.GameOverImage;
import unnamed.Player;

public final class GameScreen extends Canvas {

	// Game Fields
	private Timer timer;
	/**
	 * Height of the bottom HUD strip: 35 px when the screen is at most 320 px high, otherwise 50.
	 * It is static, so the most recently built screen sets it.
	 */
	private static int hudMargin = 0;
	/**
	 * Index 0 lets selection reach 0 and index 1 lets it reach selectionBase + 1; with both true,
	 * selection cycles through 0, 1 and 2.
	 */
	private static boolean[] configFlags = { true, true };
	public static int STATE_PLAY = 1;
	private static int STATE_OVER = 2;
	public static int STATE_MENU = 3;
	/**
	 * Chooses which branch paint and keyPressed take; STATE_OVER is only tested in
	 * pointerReleased.
	 */
	public static int currentState = STATE_PLAY;
	public static double score;
	private static double highScore = 0;

	// Game Variables
	public int screenHeight = ScreenSize.height;
	public int screenWidth = ScreenSize.width;
	private int minSelection;
	private int maxSelection;
	private int selectionBase = 1;
	private int selection = selectionBase;
	/**
	 * Gates updateGame and toggleSound. It is set true only when the ready dialog expires, on
	 * resume or on selection returning to selectionBase.
	 */
	public static boolean actionReady;
	private boolean orientationOk = true;
	// Game Fonts
	private Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font titleFont;

	// Game Objects
	private SCFMidlet midlet;
	private BackgroundDrawer background;
	private Player player;
	private CarBackgroundSprite crosshair;
	private BlastSprite[] bullets = new BlastSprite[2];
	/**
	 * Field initializers run in order, so enemyCount is already set when the enemies array is
	 * sized.
	 */
	private int enemyCount = 5;
	private EnemySprite[] enemies = new EnemySprite[enemyCount];
	private GameOverImage gameOverImage;
	private MenuScreen menu;
	private AdEventListener soundPlayer;

	// Game Screens structures
	private int frameCounter;
	/**
	 * Health is a pixel count drawn as a bar twice as wide. For a 240 px screen it starts at 90
	 * and damage is 3, so the 30th hit takes it to 0, below damage, and ends the game.
	 */
	private int health;
	private int damage;
	private int groundY;
	private int spawnIndex;
	private boolean gameOver;
	private boolean paused;
	/**
	 * While true, the ready dialog is shown and updateGame does nothing; paint clears it after
	 * counting its own frames.
	 */
	private boolean readyShown;
	private boolean moveLeft;
	private boolean moveRight;

	// Game Images
	private Image scoreImage;
	private Image readyImage;
	private Image pauseImage;
	private Image soundImage;
	private Image highScoreImage;
	public Sprite soundSprite;

	public static boolean enemySpawned;
	private static boolean gameEnded;

	// Methods
	// Game Constructor
	GameScreen(SCFMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;

		// Screen Dependents
		if (screenHeight <= 320) {
			hudMargin = 35;
		} else {
			hudMargin = 50;
		}
		if (screenHeight <= 240) {
			titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		} else {
			titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_LARGE);
		}

		// Init Objects
		menu = new MenuScreen(midlet);
		background = new BackgroundDrawer(this);
		player = new Player(this);
		crosshair = new CarBackgroundSprite(this);
		for (int i = 0; i < 2; i++) {
			bullets[i] = new BlastSprite(this);
		}
		for (int i = 0; i < enemyCount; i++) {
			enemies[i] = new EnemySprite(this);
		}
		gameOverImage = new GameOverImage(this);
		soundPlayer = new AdEventListener();

		// Limit Selection
		if (configFlags[0])
			minSelection = 0;
		else
			minSelection = 1;
		if (configFlags[1])
			maxSelection = selectionBase + 1;
		else
			maxSelection = selectionBase;

		// loadImages must come first because initSprites builds soundSprite from soundImage.
		loadImages();
		initSprites();

		// On a new instance timer is always null, so this always schedules the task.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new UpdateTask(this), 100, 50);
		}
	}

	// Resets the game state for a new round
	public final void resetGame() {
		groundY = screenHeight - hudMargin;
		// Frame 1 of pauseToggle marks the game as not paused; see togglePause.
		ImageUtil.pauseToggle.setFrame(1);

		// Init Screen to Start
		selection = selectionBase;

		// Player Init
		score = 0;
		readyShown = true;
		actionReady = false;
		paused = false;
		gameOver = false;
		moveLeft = false;
		moveRight = false;
		gameEnded = false;
		// Frame 0 means sound is on; shooting plays a sound only on frame 0. The sprite is placed
		// 5 px in from the right edge at a sixteenth of the height.
		soundSprite.setFrame(0);
		soundSprite.setPosition((screenWidth - soundSprite.getWidth()) - 5, screenHeight / 16);
		frameCounter = 0;
		// Both values scale with screen width, so the number of hits needed to lose is the same on
		// every width.
		damage = screenWidth / 64;
		health = 3 * screenWidth / 8;

		// Place the player sprite
		// Align player in Center
		player.getSprite().setPosition((screenWidth - player.getSprite().getWidth()) / 2, (groundY - player.getSprite().getHeight()) - screenHeight / 24);

		// Init the crosshair position
		crosshair.getSprite().setPosition((screenWidth - crosshair.getSprite().getWidth()) / 2,
				(groundY - player.getSprite().getHeight()) - (crosshair.getSprite().getHeight() / 2));

		// Initially the enemy sprite is not visible
		for (int i = 0; i < enemyCount; i++) {
			enemies[i].getSprite().setVisible(false);
			// Each enemy bullet is parked at the origin and hidden, so no leftover bullet can hit
			// at round start.
			enemies[i].getBullet().getSprite().setPosition(0, 0);
			enemies[i].hideBullet();
		}

		// Initially the player sprite is not firing
		player.reset();
		for (int i = 0; i < 2; i++) {
			bullets[i].getSprite().setVisible(false);
		}
		enemySpawned = false;
	}

	protected final void sizeChanged(int w, int h) {
		// Only the size captured in ScreenSize counts as valid; any other size makes paint show a
		// notice and makes key and pointer handling skip their work.
		if ((getWidth() == ScreenSize.width) && (getHeight() == ScreenSize.height)) {
			orientationOk = true;
		} else {
			orientationOk = false;
		}
	}

	protected final void paint(Graphics g) {

		// Clearing actionReady stops updateGame; nothing here sets it back once the size returns.
		if (!orientationOk) {
			actionReady = false;
			int width = getWidth();
			int height = getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		// Backdrop
		g.setColor(25, 25, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The clip keeps drawing inside the ScreenSize area, and the white fill is the scene's
		// base colour.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The scene
		if (currentState == STATE_PLAY) {
			background.paint(g);

			// Draw order sets layering: background, enemies and their bullets, crosshair, player,
			// then blasts on top.
			for (int x = 0; x < enemyCount; x++) {
				enemies[x].paint(g);
				enemies[x].getBullet().paint(g);
			}
			crosshair.paint(g);
			player.paint(g);
			// The hit marker and the blast are each hidden right after drawing, so each shows for a
			// single paint.
			for (int x = 0; x < 2; x++) {
				if (bullets[x].getSprite().isVisible()) {
					bullets[x].paint(g);
					bullets[x].getSprite().setVisible(false);
				}
			}

			// Draw the Health meter
			g.setColor(255, 255, 0);
			// Yellow fill of health*2 px inside a red outline of 3w/4, which is the full-health
			// width.
			g.fillRect(screenWidth / 8, screenHeight / 32, health << 1, screenHeight / 64);
			g.setColor(255, 0, 0);
			g.drawRect(screenWidth / 8, screenHeight / 32, 3 * screenWidth / 4, screenHeight / 64);
			g.setColor(0, 0, 0);

			// paused dialog
			if (paused) {
				g.drawImage(pauseImage, screenWidth / 2 - pauseImage.getWidth() / 2, screenHeight / 2 - pauseImage.getHeight() / 2, 0);

			}

			// ready dialog
			if (readyShown) {
				g.drawImage(readyImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

				// The counter is checked before it is incremented, so the dialog is drawn on 12
				// paints (counter 0 to 11), and the counter then continues from 1.
				if (frameCounter > 10) {
					readyShown = false;
					actionReady = true;
					frameCounter = 0;
				}
				frameCounter++;
			}

			soundSprite.paint(g);
			// Draw the score
			g.drawImage(scoreImage, (screenWidth / 2 - scoreImage.getWidth() / 2), screenHeight / 16, 0);
			g.setFont(titleFont);
			g.setColor(0, 0, 0);
			if (screenHeight >= 400)
				g.drawString(((int) score) + "", (screenWidth / 2), (22 * screenHeight / 320), Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString(((int) score) + "", (screenWidth / 2), (20 * screenHeight / 320), Graphics.TOP | Graphics.HCENTER);
			// updateGame stops counting after game over, so the image shows until paint's own
			// counting reaches a multiple of 60. For example, a counter of 130 gives 50 paints of
			// the image before the round ends at 180. A pending menu action sends the screen to
			// the menu instead of the end screen.
			if (gameOver) {
				if (frameCounter % 60 == 0) {
					if (MenuScreen.pendingAction != null) {
						actionReady = false;
						currentState = STATE_MENU;
					} else {
						// Resetting to 0 keeps frameCounter % 60 == 0, so every later paint stays
						// on the end screen.
						frameCounter = 0;
						actionReady = false;
						if (gameOver) {
							gameEnded = true;
						}
					}
				} else {
					if (gameOver) {
						g.drawImage(gameOverImage.getImage(), getWidth() / 2 - gameOverImage.getImage().getWidth() / 2,
								screenHeight / 2 - gameOverImage.getImage().getHeight() / 2, 0);
					}
					frameCounter++;
				}

			}
			// End screen: a black fill, the high-score image, then both numbers at fixed fractions
			// of the screen. On 240x320 they sit at x 162 and y 117 and 173. Sound is stopped on
			// every paint here.
			if (gameEnded) {
				soundPlayer.stop(1);
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.drawImage(highScoreImage, screenWidth / 2 - highScoreImage.getWidth() / 2,
						screenHeight / 2 - highScoreImage.getHeight() / 2, 0);
				g.setFont(scoreFont);
				g.drawString("" + highScore, 162 * screenWidth / 240, 117 * screenHeight
						/ 320, Graphics.TOP | Graphics.HCENTER);
				g.drawString("" + score, 162 * screenWidth / 240, 173 * screenHeight
						/ 320, Graphics.TOP | Graphics.HCENTER);
				drawAd(g);
			} else {
				drawAd(g);
				ImageUtil.pauseToggle.paint(g);
			}
			// The exit image sits in the bottom-right corner; pointerPressed tests the same
			// rectangle.
			g.drawImage(ImageUtil.exitImage, screenWidth - ImageUtil.exitImage.getWidth(), screenHeight
					- ImageUtil.exitImage.getHeight(), Graphics.TOP | Graphics.LEFT);
			if (!gameEnded) {
				ImageUtil.pauseToggle.paint(g);
			}

		} else if (currentState == STATE_MENU) {
			menu.paint(g);
		}
	}

	// Stores the score when it beats the saved high score
	static void saveHighScore() {
		String s;
		// An empty stored value means no high score. An unparsable one leaves the previous
		// in-memory value in place.
		if ((s = Storage.read("highscore")).length() == 0) {
			highScore = 0;
		} else {
			try {
				highScore = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
		}

		// Ties also rewrite the store. For example, with 120 stored, a score of 95 writes nothing
		// and a score of 120 writes 120 again. The value is truncated to an int.
		if (highScore <= score || highScore == 0) {
			highScore = score;
			Storage.write("highscore", "" + (int) highScore);
		}
	}

	// Advances the game by one tick
	public final void updateGame() {
		// No movement, spawning or collisions run while not ready, paused, in the ready dialog or
		// after the round ends.
		if (!actionReady || gameOver || paused || readyShown || gameEnded)
			return;

		/********* Move player right/left **************/
		if (moveLeft && player.getSprite().getX() > 0) {
			// Each step is a eightieth of the width, 3 px on a 240 px screen. Left movement stops
			// once x is no longer positive; right movement stops before the right edge passes the
			// screen width.
			player.getSprite().move(-screenWidth / 80, 0);
		}
		if (moveRight) {
			if (player.getSprite().getX() + player.getSprite().getWidth() < screenWidth) {
				player.getSprite().move(screenWidth / 80, 0);
			}
		}
		// Spawn the next enemy
		if (!enemySpawned || frameCounter % 1000 == 0) {
			enemySpawned = true;
			enemies[spawnIndex].placeSprite(spawnIndex);
			spawnIndex++;

			if (spawnIndex >= enemyCount) {
				spawnIndex = 0;
			}
		}
		for (int x = 0; x < enemyCount; x++) {
			// Each enemy is given a target y, a quarter of the way down the crosshair sprite.
			enemies[x].update(crosshair.getSprite().getY() + (crosshair.getSprite().getHeight() / 4), soundPlayer);
			// Enemy animation advances on every third tick only.
			if (frameCounter % 3 == 0) {
				enemies[x].animate();
			}
		}

		player.update();

		try {
			player.checkHits(enemies, enemyCount, bullets);

			for (int x = 0; x < enemyCount; x++) {
				// Pixel-level collision test; only visible enemy bullets count.
				if (enemies[x].getBullet().getSprite().isVisible() && enemies[x].getBullet().getSprite().collidesWith(player.getSprite(), true)) {
					health -= damage;

					// Game over stops the sound, saves the high score and calls the midlet's rate
					// check. The loop still goes on to the remaining enemies in the same tick.
					if (health < damage) {
						gameOver = true;
						stopSound();
						saveHighScore();
						midlet.checkRateMe();
					}
					// bullets[0] is made visible as the hit marker for this collision, where it hit.
					bullets[0].getSprite().setPosition(enemies[x].getBullet().getSprite().getX(), enemies[x].getBullet().getSprite().getY());
					bullets[0].getSprite().setVisible(true);
					// Hiding the enemy bullet keeps one bullet from hitting on consecutive ticks.
					enemies[x].getBullet().getSprite().setVisible(false);
				}
			}
		} catch (Exception e) {
			// Any exception in hit checking is printed, and the tick still advances frameCounter.
			System.out.println("Exception in checkCollision " + e);
		}
		frameCounter++;
	}

	private void loadImages() {
		try {
			// Factors are fractions of a 240x320 layout. For example, the score image becomes
			// 70x20 on that screen, and pause and ready become 205x69. An IOException skips every
			// load after it.
			highScoreImage = ImageUtil.scale(Image.createImage("/res/items/score/highscore.png"), screenWidth, screenHeight);
			scoreImage = ImageUtil.scale(Image.createImage("/res/items/score/score.png"), (int) (screenWidth * 0.2916666666666667),
					(int) (screenHeight * 0.0625));
			// Twice the width because the image holds two side-by-side frames; initSprites cuts it
			// in half.
			soundImage = ImageUtil.scale(Image.createImage("/res/items/score/sound.png"), 2 * (int) (screenWidth * 0.10833333333333334),
					(int) (screenHeight * 0.078125));
			pauseImage = ImageUtil.scale(Image.createImage("/res/items/score/pause.png"), (int) (screenWidth * 0.8541666666666666),
					(int) (screenHeight * 0.215625));
			readyImage = ImageUtil.scale(Image.createImage("/res/items/score/ready.png"), (int) (screenWidth * 0.8541666666666666),
					(int) (screenHeight * 0.215625));
			menu.setSize(screenWidth, screenHeight);
			background.loadImage(1);
			player.loadImage();
			crosshair.loadImage();
			for (int x = 0; x < 2; x++) {
				bullets[x].loadImage(2);
			}
			for (int x = 0; x < enemyCount; x++) {
				enemies[x].loadImage(2);
			}
			gameOverImage.loadImage();
		} catch (IOException e) {
			System.out.println("Exception loadImage--MyGameCanvas " + e);
		}
	}

	private void initSprites() {
		player.init();
		crosshair.createSprite();
		for (int x = 0; x < 2; x++) {
			bullets[x].createSprite(x + 1);
		}
		for (int x = 0; x < enemyCount; x++) {
			enemies[x].createSprite();
		}
		// The two frames are each half the image width: 0 is sound on, 1 is sound off.
		soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());

	}

	protected final void keyPressed(int key) {
		if (orientationOk) {
			if (currentState == STATE_PLAY) {
				switch (key) {
					case -6 :
						togglePause();
						break;
					case -7 :
						midlet.showMainMenu();
						stopSound();
						break;
					// Either of these keys pauses the game and moves selection, wrapping between
					// minSelection and maxSelection. For example, from 1, key -2 gives 2
					// (actionReady false), then 3, which wraps to 0. actionReady turns true only
					// when selection lands on selectionBase.
					case -2 :
					case -1 :
						if (!paused) {
							paused = true;
						}

						if (key == -2) {
							selection++;
							if (selection != selectionBase) {
								actionReady = false;
							}

							if (selection == selectionBase) {
								actionReady = true;
							}

							if (selection > maxSelection) {
								selection = minSelection;
							}

							if (selection == selectionBase) {
								if (!paused && !readyShown) {
									paused = true;
								}

							}
						} else {
							selection--;
							if (selection != selectionBase) {
								actionReady = false;
							}

							if (selection == selectionBase) {
								actionReady = true;
							}

							if (selection < minSelection) {
								selection = maxSelection;
							}

							if (selection == selectionBase) {
								if (!paused) {
									paused = true;
								}

							}
						}
						break;
					// On selection 0 or selectionBase + 1 this opens the link, which also pauses.
					// On selectionBase it resumes and plays or stops sound to match soundSprite's
					// frame.
					case -5 :
						if (selection == selectionBase + 1) {
							openLink();
						} else if (selection == 0) {
							openLink();
						} else {
							if (paused) {
								paused = false;
							}
							selection = selectionBase;
							actionReady = true;
							if (soundSprite.getFrame() == 1) {
								soundPlayer.stop(1);
							} else {
								soundPlayer.play(1);
							}
						}
						break;
					case KEY_STAR :
					case 117 : // 'u'
						toggleSound();
						break;
					case KEY_NUM4 :
					case 102 : // 'f'
						moveLeft = true;
						break;
					case KEY_NUM6 :
					case 104 : // 'h'
						moveRight = true;
						break;
					case KEY_NUM5 :
					case 103 : // 'g'
						// The shot sound plays only while soundSprite shows frame 0.
						player.shoot();
						if (soundSprite.getFrame() == 0) {
							soundPlayer.play(1);
						}
						break;
					default :
						break;
				}
			} else {
				menu.keyPressed(key);
			}
			// Every press repaints, in play or menu state, as long as orientation is valid.
			repaint();
		}
	}

	protected final void keyReleased(int key) {
		// Only the right soft key's release waits for actionReady; a move key's release always
		// stops the move, also while paused or during the ready dialog.
		if (orientationOk && (actionReady || key != -7)) {
			switch (key) {
				case -1 :
					return;

				case -2 :
					return;

				case KEY_NUM4 :
				case 102 : // 'f'
					moveLeft = false;
					return;

				case KEY_NUM6 :
				case 104 : // 'h'
					moveRight = false;
					return;

				case KEY_NUM5 :
				case 103 : // 'g'
					return;

				case -7 :
					// After showing the main menu, control falls through to default, which only
					// breaks.
					actionReady = false;
					midlet.showMainMenu();

				default :
					break;
			}
		}
	}

	private void drawAd(Graphics g) {
		try {
			// A 2 px green line just above the HUD strip marks selection selectionBase + 1. On the
			// end screen the HUD image is also drawn at the top. Any exception while drawing is
			// printed and drawing stops.
			if (selection == selectionBase + 1) {
				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 2 - hudMargin, screenWidth, 2);
			}
			if (gameEnded) {
				g.drawImage(Constants.hudImage, getWidth() / 2 - Constants.hudImage.getWidth() / 2, hudMargin, Graphics.BOTTOM | Graphics.LEFT);
			}
			g.drawImage(Constants.hudImage, screenWidth / 2, screenHeight - hudMargin, Graphics.TOP | Graphics.HCENTER);
		} catch (Exception exception) {
			System.out.println("Exception drawAdd with GameCanvas : " + exception);
		}
	}

	private void stopSound() {
		soundPlayer.stop(1);

	}

	// Events
	protected final void pointerPressed(int x, int y) {
		// The exit corner is checked before any gating, so it works while paused, in the ready
		// dialog or on the end screen.
		if (x > screenWidth - (ImageUtil.exitImage.getWidth()) && y > screenHeight - ImageUtil.exitImage.getHeight()) {
			midlet.showMainMenu();
			soundPlayer.stop(1);
			return;
		}
		// During the ready dialog (not ready, not paused), taps other than exit are ignored.
		if (!actionReady && !paused)
			return;
		// The sound area runs from the sprite's left edge to the screen's right edge across the
		// sprite's height. Movement areas lie between a third of the height and the HUD strip,
		// left or right of the player.
		if (x >= soundSprite.getX() && x <= screenWidth && y >= soundSprite.getY()
				&& y <= soundSprite.getY() + soundSprite.getHeight()) {
			toggleSound();
		} else if (x > 0 && x < player.getSprite().getX() && y < screenHeight - hudMargin && y > screenHeight / 3) {
			moveLeft = true;
		} else if (x > player.getSprite().getX() + player.getSprite().getWidth() && y < screenHeight - hudMargin
				&& y > screenHeight / 3) {
			moveRight = true;
		}

	}

	protected final void pointerReleased(final int pointx, final int pointy) {
		if (orientationOk) {
			if (currentState == STATE_PLAY || currentState == STATE_OVER) {
				// The bottom-left corner, sized to the pauseToggle image, toggles pause.
				if (pointx < ImageUtil.pauseToggle.getWidth() + 3 && pointy > screenHeight - (ImageUtil.pauseToggle.getHeight())) {
					togglePause();
				} else if (pointy < Constants.buttonImage.getHeight() && gameEnded) {
					selection = 0;
					openLink();
				} else if (pointy >= screenHeight - Constants.buttonImage.getHeight()) {
					selection = selectionBase + 1;
					pauseGame();
					try {
						midlet.platformRequest(Constants.moreGamesUrl);
					} catch (Exception e) {
					}
				} else if (pointx >= player.getSprite().getX() && pointx <= player.getSprite().getX() + player.getSprite().getWidth()
						&& pointy >= player.getSprite().getY() && pointy <= player.getSprite().getY() + player.getSprite().getHeight()) {
					// Tapping on the player fires; the sound also requires sound on, ready and not
					// paused.
					player.shoot();
					if (soundSprite.getFrame() == 0 && actionReady && !paused) {
						soundPlayer.play(1);
					}
				}

			} else if (currentState == STATE_MENU) {
				menu.pointerReleased(pointx, pointy);
			}
		}
		// Any release ends touch-driven movement, even when orientation is invalid.
		moveLeft = false;
		moveRight = false;
	}

	private void toggleSound() {
		// nextFrame wraps, so this switches between the two sound frames, and only when ready.
		if (actionReady) {
			soundSprite.nextFrame();
		}
	}

	/**
	 * The frame of ImageUtil.pauseToggle doubles as the pause state: frame 1 means running, frame
	 * 0 means paused. Resuming also puts selection back on selectionBase.
	 */
	private void togglePause() {
		if (ImageUtil.pauseToggle.getFrame() == 1) {
			ImageUtil.pauseToggle.setFrame(0);
			paused = true;
			actionReady = false;
		} else if (ImageUtil.pauseToggle.getFrame() == 0) {
			ImageUtil.pauseToggle.setFrame(1);
			paused = false;
			actionReady = true;
			selection = selectionBase;
		}

	}

	/**
	 * Leaving the screen pauses and stops sound; showNotify does nothing, so the game stays paused
	 * until the player resumes.
	 */
	protected final void hideNotify() {
		pauseGame();
		actionReady = false;
		stopSound();
	}

	protected final void showNotify() {
	}

	protected final void pointerDragged(int x, int y) {
	}

	private void openLink() {
		pauseGame();
		try {
			midlet.platformRequest(Constants.linkUrl);
		} catch (Exception exception) {
		}
	}

	/**
	 * actionReady is left unchanged; because the frame is set to 0, the next togglePause resumes
	 * play.
	 */
	private void pauseGame() {
		paused = true;
		ImageUtil.pauseToggle.setFrame(0);
	}

}
