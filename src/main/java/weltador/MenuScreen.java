/*
 * Lays out three fixed items as a centred column of button images and draws a yellow frame around
 * the selected one. A select key or a tap inside a button runs that item. The hosting canvas must
 * call setSize before paint or input, and Constants.buttonImage must be loaded, because layout and
 * hit-testing both read its size.
 */
package weltador;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The menu items drawn as a column of buttons on a canvas: Play, More games, Exit.
final class MenuScreen {
	// Compared with null by GameScreen at the end of a round
	static Object pendingAction;

	private static final String[] ITEMS = { "Play", "More games", "Exit" };
	private SCFMidlet midlet;
	private int width;
	private int height;
	private int selected;

	MenuScreen(SCFMidlet midlet) {
		this.midlet = midlet;
	}

	void setSize(int w, int h) {
		width = w;
		height = h;
	}

	// The top of item i's button; the buttons stand centred, half a button apart
	private int itemY(int i) {
		int step = 3 * Constants.buttonImage.getHeight() / 2;
		// With a 35-px button, step is 52 and the block is 156 high; on a 320-high canvas the
		// items start at 82, 134 and 186.
		return (height - step * ITEMS.length) / 2 + i * step;
	}

	void paint(Graphics g) {
		int x = (width - Constants.buttonImage.getWidth()) / 2;
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setColor(25, 25, 25);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		for (int i = 0; i < ITEMS.length; i++) {
			int y = itemY(i);
			g.drawImage(Constants.buttonImage, x, y, Graphics.TOP | Graphics.LEFT);
			if (i == selected) {
				g.setColor(255, 255, 0);
				g.drawRect(x - 2, y - 2, Constants.buttonImage.getWidth() + 3, Constants.buttonImage.getHeight() + 3);
			}
			g.setColor(0, 0, 0);
			g.drawString(ITEMS[i], width / 2, y + (Constants.buttonImage.getHeight() - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	void keyPressed(int key) {
		if (key == -1) {
			// Adding ITEMS.length before subtracting keeps the result non-negative, so the first
			// item wraps to the last: (0 + 3 - 1) % 3 = 2.
			selected = (selected + ITEMS.length - 1) % ITEMS.length;
		} else if (key == -2) {
			selected = (selected + 1) % ITEMS.length;
		} else if (key == -5 || key == Canvas.KEY_NUM5) {
			run(selected);
		}
	}

	void pointerReleased(int x, int y) {
		int left = (width - Constants.buttonImage.getWidth()) / 2;
		for (int i = 0; i < ITEMS.length; i++) {
			if (x >= left && x < left + Constants.buttonImage.getWidth() && y >= itemY(i) && y < itemY(i) + Constants.buttonImage.getHeight()) {
				selected = i;
				run(i);
				return;
			}
		}
	}

	/**
	 * Item 0 starts a game, item 1 opens the more-games address, and any other index exits.
	 */
	private void run(int item) {
		if (item == 0) {
			midlet.startGame();
		} else if (item == 1) {
			midlet.openUrl(Constants.moreGamesUrl);
		} else {
			midlet.exitApp();
		}
	}
}
