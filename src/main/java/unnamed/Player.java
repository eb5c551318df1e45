package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import weltador.GameScreen;
import weltador.ImageUtil;

// The player and its shot, which flies straight up.
public class Player {
	private GameScreen screen;
	private Image image;
	private Sprite sprite;
	private BlastSprite shot;

	public Player(GameScreen screen) {
		this.screen = screen;
		shot = new BlastSprite(screen);
	}

	public void loadImage() throws IOException {
		image = ImageUtil.scale(Image.createImage("/res/player.png"), screen.screenWidth / 6, screen.screenHeight / 8);
		shot.loadImage(2);
	}

	public void init() {
		sprite = new Sprite(image);
		shot.createSprite(1);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void paint(Graphics g) {
		sprite.paint(g);
		shot.paint(g);
	}

	public void reset() {
		shot.getSprite().setVisible(false);
	}

	// Fires from the player's top, unless a shot is already in flight
	public void shoot() {
		Sprite s = shot.getSprite();
		if (!s.isVisible()) {
			s.setPosition(sprite.getX() + (sprite.getWidth() - s.getWidth()) / 2, sprite.getY() - s.getHeight());
			s.setVisible(true);
		}
	}

	public void update() {
		Sprite s = shot.getSprite();
		if (s.isVisible()) {
			s.move(0, -screen.screenHeight / 20);
			if (s.getY() + s.getHeight() < 0) {
				s.setVisible(false);
			}
		}
	}

	// A shot that hits a visible enemy takes both away, scores, shows the blast there and calls
	// the next enemy
	public void checkHits(EnemySprite[] enemies, int count, BlastSprite[] bullets) {
		Sprite s = shot.getSprite();
		for (int i = 0; i < count && s.isVisible(); i++) {
			Sprite enemy = enemies[i].getSprite();
			// By bounds: the host's pixel test fails on an animated enemy's frames after the first
			if (enemy.isVisible() && s.collidesWith(enemy, false)) {
				s.setVisible(false);
				enemy.setVisible(false);
				GameScreen.score += 10;
				bullets[1].getSprite().setPosition(enemy.getX(), enemy.getY());
				bullets[1].getSprite().setVisible(true);
				GameScreen.enemySpawned = false;
			}
		}
	}
}
