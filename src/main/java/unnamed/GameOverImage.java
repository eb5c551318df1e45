/*
 * Loads the game-over picture, scaled to three quarters of the screen width and a quarter of its
 * height, and hands it out; until loadImage runs, getImage gives null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import weltador.GameScreen;
import weltador.ImageUtil;

// The image shown when a round is lost.
public class GameOverImage {
	private GameScreen screen;
	private Image image;

	public GameOverImage(GameScreen screen) {
		this.screen = screen;
	}

	public void loadImage() throws IOException {
		image = ImageUtil.scale(Image.createImage("/res/gameover.png"), 3 * screen.screenWidth / 4, screen.screenHeight / 4);
	}

	public Image getImage() {
		return image;
	}
}
