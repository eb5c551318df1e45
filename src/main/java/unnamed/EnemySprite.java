package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import weltador.GameScreen;
import weltador.ImageUtil;

// An enemy: it comes down a column from the top and shoots straight down at the player.
public class EnemySprite {
	private static final int COLUMNS = 5;
	private GameScreen screen;
	private Image image;
	private int frames;
	private Sprite sprite;
	private BlastSprite bullet;

	public EnemySprite(GameScreen screen) {
		this.screen = screen;
		bullet = new BlastSprite(screen);
	}

	public void loadImage(int frames) throws IOException {
		int size = screen.screenWidth / 8;
		this.frames = frames;
		image = ImageUtil.scale(Image.createImage("/res/enemy.png"), frames * size, size);
		bullet.loadImage(2);
	}

	public void createSprite() {
		sprite = new Sprite(image, image.getWidth() / frames, image.getHeight());
		bullet.createSprite(1);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void paint(Graphics g) {
		sprite.paint(g);
	}

	public void animate() {
		sprite.nextFrame();
	}

	// Shows the enemy at the top of the screen, in the column picked by index
	public void placeSprite(int index) {
		int column = screen.screenWidth / COLUMNS;
		sprite.setPosition((index % COLUMNS) * column + (column - sprite.getWidth()) / 2, 0);
		sprite.setVisible(true);
	}

	public BlastSprite getBullet() {
		return bullet;
	}

	public void hideBullet() {
		bullet.getSprite().setVisible(false);
	}

	// One tick: the enemy moves down and fires when its bullet is free, and the bullet moves on.
	// An enemy that reaches targetY and a bullet that leaves the screen are hidden, and the next
	// enemy is called.
	public void update(int targetY, AdEventListener sound) {
		Sprite shot = bullet.getSprite();
		if (sprite.isVisible()) {
			sprite.move(0, screen.screenHeight / 110);
			if (!shot.isVisible()) {
				shot.setPosition(sprite.getX() + (sprite.getWidth() - shot.getWidth()) / 2, sprite.getY() + sprite.getHeight());
				shot.setVisible(true);
				// Frame 0 of the sound icon means the sound is on
				if (screen.soundSprite.getFrame() == 0) {
					sound.play(1);
				}
			}
			if (sprite.getY() + sprite.getHeight() > targetY) {
				sprite.setVisible(false);
				GameScreen.enemySpawned = false;
			}
		}
		if (shot.isVisible()) {
			shot.move(0, screen.screenHeight / 44);
			if (shot.getY() > screen.screenHeight) {
				hideBullet();
				GameScreen.enemySpawned = false;
			}
		}
	}
}
