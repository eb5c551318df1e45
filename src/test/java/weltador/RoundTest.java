/*
 * Drives rounds in the emulated host by calling updateGame and the input handlers directly, then
 * checks painted frames. Each sprite is found by the single colour of its placeholder image. The
 * tests cover moving and shooting, scoring and the stored best score, pausing, the sound toggle,
 * platform links, and play blocked while the canvas size differs.
 */
package weltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static weltador.Emulator.colorOf;
import static weltador.Emulator.paint;
import static weltador.Emulator.pixel;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class RoundTest {

	/**
	 * Emulator.round stops the round's timer, so ticks happen only here and each test sets how
	 * many.
	 */
	private static void tick(GameScreen round, int ticks) {
		for (int i = 0; i < ticks; i++) {
			round.updateGame();
		}
	}

	// The bounding box of a colour: left, top, right, bottom
	private static int[] box(Image image, int color) {
		// The box starts inverted, so a colour that is absent gives right and bottom of -1; each
		// matching pixel widens it.
		int[] box = { image.getWidth(), image.getHeight(), -1, -1 };
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (pixel(image, x, y) == color) {
					box = new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
				}
			}
		}
		return box;
	}

	private static boolean shotAbovePlayer(GameScreen round) throws Exception {
		Image image = paint(round);
		int[] player = box(image, colorOf("/res/player.png"));
		// Samples the pixel just above the centre of the player's top edge, where shoot places the
		// shot.
		return pixel(image, (player[0] + player[2]) / 2, player[1] - 1) == colorOf("/res/shot.png");
	}

	@Test
	public void roundPlaysToTheHighScoreScreen() throws Exception {
		GameScreen round = Emulator.round();
		int w = round.screenWidth;
		int h = round.screenHeight;
		int player = colorOf("/res/player.png");
		Storage.write("highscore", "");
		Image start = paint(round);
		assertEquals("full health bar", 0xFFFF00, pixel(start, 7 * w / 8 - 2, h / 32 + 1));

		int x = box(start, player)[0];
		// Keys 52 and 54 ('4' and '6') move the player left and right while held, and 53 ('5')
		// shoots.
		round.keyPressed(52);
		tick(round, 3);
		round.keyReleased(52);
		int left = box(paint(round), player)[0];
		assertTrue(left < x);
		round.keyPressed(54);
		tick(round, 6);
		round.keyReleased(54);
		assertTrue(box(paint(round), player)[0] > left);

		round.keyPressed(53);
		assertTrue("5 shoots", shotAbovePlayer(round));
		tick(round, 20);
		int[] at = box(paint(round), player);
		round.pointerPressed((at[0] + at[2]) / 2, (at[1] + at[3]) / 2);
		round.pointerReleased((at[0] + at[2]) / 2, (at[1] + at[3]) / 2);
		assertTrue("a tap on the player shoots", shotAbovePlayer(round));

		// Keeps firing and ticking until a hit scores; the cap makes a round without hits fail
		// instead of hanging.
		for (int i = 0; i < 2000 && GameScreen.score == 0; i++) {
			round.keyPressed(53);
			round.updateGame();
		}
		assertTrue("a hit scores", GameScreen.score > 0);

		// An empty value was stored above, so text appearing under the name marks the end of the
		// round.
		for (int i = 0; i < 20000 && Storage.read("highscore").length() == 0; i++) {
			round.updateGame();
		}
		assertEquals("the round's end stores the best", String.valueOf((int) GameScreen.score), Storage.read("highscore"));
		Image over = paint(round);
		assertTrue("hits shortened the health bar", pixel(over, 7 * w / 8 - 2, h / 32 + 1) != 0xFFFF00);
		assertEquals(colorOf("/res/gameover.png"), pixel(over, w / 2, h / 2));
		// Sixty more frames take the end screen from the game-over image to the high-score image.
		for (int i = 0; i < 60; i++) {
			paint(round);
		}
		assertEquals(colorOf("/res/items/score/highscore.png"), pixel(paint(round), w / 2, h / 2));
	}

	@Test
	public void bestScoreIsReadBackAndOnlyBeaten() {
		Emulator.midlet();
		// A lower score leaves the stored best alone and a higher one replaces it: 10 keeps 50,
		// and 70 replaces it.
		Storage.write("highscore", "50");
		GameScreen.score = 10;
		GameScreen.saveHighScore();
		assertEquals("50", Storage.read("highscore"));
		GameScreen.score = 70;
		GameScreen.saveHighScore();
		assertEquals("70", Storage.read("highscore"));
	}

	@Test
	public void pauseHoldsTheRoundUntilResumed() throws Exception {
		GameScreen round = Emulator.round();
		round.keyPressed(-6);
		round.updateGame();
		assertFalse("no enemy comes while paused", GameScreen.enemySpawned);
		assertEquals(colorOf("/res/items/score/pause.png"), pixel(paint(round), round.screenWidth / 2, round.screenHeight / 2));
		round.keyPressed(-6);
		round.updateGame();
		assertTrue(GameScreen.enemySpawned);

		// A tap in the bottom-left corner lands on the pause toggle, whose frame 0 means paused;
		// hiding the screen also pauses.
		round.pointerReleased(1, round.screenHeight - 1);
		assertEquals("paused", 0, ImageUtil.pauseToggle.getFrame());
		round.pointerReleased(1, round.screenHeight - 1);
		assertEquals("running", 1, ImageUtil.pauseToggle.getFrame());
		round.hideNotify();
		assertEquals("paused", 0, ImageUtil.pauseToggle.getFrame());
		assertFalse(GameScreen.actionReady);
	}

	@Test
	public void shotSoundsOnlyWhileTheSoundIsOn() throws Exception {
		GameScreen round = Emulator.round();
		Sprite icon = round.soundSprite;
		Emulator.sounds.removeAllElements();
		// Key 42 ('*') turns the sound off (frame 1); a tap on the icon turns it back on, and only
		// then does a shot record sound 1.
		round.keyPressed(42);
		assertEquals("off", 1, icon.getFrame());
		round.keyPressed(53);
		assertTrue(Emulator.sounds.isEmpty());
		round.pointerPressed(icon.getX() + 1, icon.getY() + 1);
		assertEquals("on", 0, icon.getFrame());
		round.keyPressed(53);
		assertEquals(Arrays.asList(new Integer[] { Integer.valueOf(1) }), Emulator.sounds);
	}

	@Test
	public void linksInARoundAskThePlatform() throws Exception {
		GameScreen round = Emulator.round();
		Emulator.requests.removeAllElements();
		// Two selects at different menu positions both open the link address, then a tap at the
		// bottom centre opens the more-games address.
		round.keyPressed(-2);
		round.keyPressed(-5);
		round.keyPressed(-1);
		round.keyPressed(-1);
		round.keyPressed(-5);
		round.pointerReleased(round.screenWidth / 2, round.screenHeight - 1);
		assertEquals(Arrays.asList(new String[] { Constants.linkUrl, Constants.linkUrl, Constants.moreGamesUrl }), Emulator.requests);
	}

	@Test
	public void otherCanvasSizeBlocksPlayUntilItReturns() throws Exception {
		GameScreen round = Emulator.round();
		// Leaving full-screen mode makes the canvas size differ from the size recorded at startup,
		// so the warning fills the screen and the pause key is ignored until the size returns.
		round.setFullScreenMode(false);
		assertEquals("the warning", 0x191919, pixel(paint(round), 0, 0));
		round.keyPressed(-6);
		assertEquals("keys wait", 1, ImageUtil.pauseToggle.getFrame());
		round.setFullScreenMode(true);
		round.keyPressed(-6);
		assertEquals("keys work again", 0, ImageUtil.pauseToggle.getFrame());
	}
}
