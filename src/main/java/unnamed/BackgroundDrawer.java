/*
 * Loads background image n, stretched to the screen size the GameScreen gives, and draws it from
 * the top-left corner; loadImage must run before paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import weltador.GameScreen;
import weltador.ImageUtil;

// The round's backdrop, filling the screen.
public class BackgroundDrawer {
	private GameScreen screen;
	private Image image;

	public BackgroundDrawer(GameScreen screen) {
		this.screen = screen;
	}

	public void loadImage(int n) throws IOException {
		image = ImageUtil.scale(Image.createImage("/res/bg" + n + ".png"), screen.screenWidth, screen.screenHeight);
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
