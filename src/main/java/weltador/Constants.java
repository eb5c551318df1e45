package weltador;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu. It also builds the images and addresses that a round shares: the banner drawn at
 * the bottom of a round, and the menu button, whose height is the touch band at the top and the
 * bottom of a round.
 */
final class Constants extends Canvas {
	static Image hudImage;
	static Image buttonImage;
	static String moreGamesUrl = "http://store.ovi.mobi/";
	static String linkUrl = "http://store.ovi.mobi/content/";

	private MenuScreen menu;

	Constants(SCFMidlet midlet) {
		setFullScreenMode(true);
		// As GameScreen's margin: 35 px up to a 320-high screen, else 50
		int hudHeight = ScreenSize.height <= 320 ? 35 : 50;
		try {
			hudImage = ImageUtil.scale(Image.createImage("/res/hud.png"), ScreenSize.width, hudHeight);
			buttonImage = ImageUtil.scale(Image.createImage("/res/button.png"), 2 * ScreenSize.width / 3, hudHeight);
		} catch (IOException e) {
			System.out.println("Exception loadImage--Constants " + e);
		}
		menu = new MenuScreen(midlet);
		menu.setSize(ScreenSize.width, ScreenSize.height);
	}

	protected void paint(Graphics g) {
		menu.paint(g);
	}

	protected void keyPressed(int key) {
		menu.keyPressed(key);
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		menu.pointerReleased(x, y);
	}
}
