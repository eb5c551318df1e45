package weltador;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The full-screen canvas size, recorded once at startup. GameScreen builds its layout from it and
// shows the orientation warning while its own size differs.
final class ScreenSize extends Canvas {
	static int width;
	static int height;

	static {
		ScreenSize probe = new ScreenSize();
		probe.setFullScreenMode(true);
		width = probe.getWidth();
		height = probe.getHeight();
	}

	private ScreenSize() {
	}

	protected void paint(Graphics g) {
	}
}
