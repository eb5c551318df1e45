/*
 * Draws the title image, scaled to the recorded screen size and centred, and hands control back to
 * the midlet's current screen on any key or tap.
 */
package weltador;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The title screen, shown first on a fresh start; any key or tap goes on.
final class MainMenuScreen extends Canvas {
	private SCFMidlet midlet;
	private Image titleImage;

	MainMenuScreen() {
		try {
			titleImage = ImageUtil.scale(Image.createImage("/res/title.png"), ScreenSize.width, ScreenSize.height);
		} catch (IOException e) {
			System.out.println("Exception loadImage--MainMenuScreen " + e);
		}
	}

	/**
	 * Must run before the first key or tap, because both handlers call the midlet stored here.
	 */
	void show(SCFMidlet midlet, boolean fullScreen) {
		this.midlet = midlet;
		setFullScreenMode(fullScreen);
	}

	protected void paint(Graphics g) {
		g.drawImage(titleImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void keyPressed(int key) {
		midlet.showCurrentScreen();
	}

	protected void pointerReleased(int x, int y) {
		midlet.showCurrentScreen();
	}
}
