package weltador;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The splash screen. It also builds the round's corner icons, which GameScreen draws: the pause
 * toggle at the bottom-left and the exit image at the bottom-right.
 */
public final class ImageUtil extends Canvas {
	// Two frames: frame 1 while the round runs, frame 0 while it is paused
	static Sprite pauseToggle;
	static Image exitImage;

	private SCFMidlet midlet;
	private Image splashImage;

	ImageUtil(SCFMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		int icon = ScreenSize.width / 8;
		try {
			splashImage = scale(Image.createImage("/res/splash.png"), ScreenSize.width, ScreenSize.height);
			pauseToggle = new Sprite(scale(Image.createImage("/res/toggle.png"), 2 * icon, icon), icon, icon);
			pauseToggle.setPosition(0, ScreenSize.height - icon);
			exitImage = scale(Image.createImage("/res/exit.png"), icon, icon);
		} catch (IOException e) {
			System.out.println("Exception loadImage--ImageUtil " + e);
		}
	}

	// Resizes an image to w x h by sampling its pixels, keeping their alpha
	public static Image scale(Image src, int w, int h) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] in = new int[srcWidth * srcHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				out[y * w + x] = in[(y * srcHeight / h) * srcWidth + x * srcWidth / w];
			}
		}
		return Image.createRGBImage(out, w, h, true);
	}

	protected void paint(Graphics g) {
		g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void keyPressed(int key) {
		midlet.showMainMenu();
	}

	protected void pointerReleased(int x, int y) {
		midlet.showMainMenu();
	}
}
