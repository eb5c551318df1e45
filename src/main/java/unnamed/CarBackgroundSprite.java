package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import weltador.GameScreen;
import weltador.ImageUtil;

// The crosshair over the player's line. It also reads the stores that hold a single record.
public class CarBackgroundSprite {
	private GameScreen screen;
	private Image image;
	private Sprite sprite;

	public CarBackgroundSprite(GameScreen screen) {
		this.screen = screen;
	}

	public void loadImage() throws IOException {
		image = ImageUtil.scale(Image.createImage("/res/crosshair.png"), screen.screenWidth / 8, screen.screenWidth / 8);
	}

	public void createSprite() {
		sprite = new Sprite(image);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void paint(Graphics g) {
		sprite.paint(g);
	}

	// The first record of the store, or null when there is none
	public static byte[] readRecord(String store) {
		try {
			RecordStore rs = RecordStore.openRecordStore(store, false);
			try {
				return rs.getRecord(1);
			} finally {
				rs.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			return null;
		}
	}
}
