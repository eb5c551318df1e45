package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import weltador.GameScreen;
import weltador.ImageUtil;

// A shot or a blast: frame 0 of its image is the shot, frame 1 the blast.
public class BlastSprite {
	private GameScreen screen;
	private Image image;
	private int frames;
	private Sprite sprite;

	public BlastSprite(GameScreen screen) {
		this.screen = screen;
	}

	public void loadImage(int frames) throws IOException {
		int size = screen.screenWidth / 24;
		this.frames = frames;
		image = ImageUtil.scale(Image.createImage("/res/shot.png"), frames * size, size);
	}

	// n = 1: the shot, n = 2: the blast
	public void createSprite(int n) {
		sprite = new Sprite(image, image.getWidth() / frames, image.getHeight());
		sprite.setFrame(n - 1);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void paint(Graphics g) {
		sprite.paint(g);
	}
}
