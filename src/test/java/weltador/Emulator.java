package weltador;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import unnamed.AdEventListener;

/**
 * Starts the real SCFMidlet once, in this process, in MicroEmulator's headless host (record stores
 * in memory), and lets the tests drive its screens. The host's platform requests and its end of
 * the MIDlet are recorded here instead of being carried out.
 */
final class Emulator {
	static final Vector requests = new Vector();
	static final Vector sounds = new Vector();
	static boolean destroyed;
	private static SCFMidlet midlet;
	private static Timer timer;

	static synchronized SCFMidlet midlet() {
		if (midlet == null) {
			Headless.main(new String[] { "--appclassloader", "system", "weltador.SCFMidlet" });
			midlet = (SCFMidlet) MIDletBridge.getCurrentMIDlet();
			final MicroEmulator host = MIDletBridge.getMicroEmulator();
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Emulator.class.getClassLoader(),
					new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
						if (method.getName().equals("platformRequest")) {
							requests.addElement(args[0]);
							return Boolean.FALSE;
						}
						if (method.getName().equals("notifyDestroyed") || method.getName().equals("destroyMIDletContext")) {
							destroyed = true;
							return null;
						}
						return method.invoke(host, args);
					}));
		}
		return midlet;
	}

	// Waits until the host shows a screen of the given type (its screens change asynchronously)
	static Displayable current(Class type) throws InterruptedException {
		return current(type, null);
	}

	// Waits until the host shows a screen of the given type and, unless null, title
	static Displayable current(Class type, String title) throws InterruptedException {
		Display display = Display.getDisplay(midlet());
		for (int i = 0; i < 200 && !shows(display.getCurrent(), type, title); i++) {
			Thread.sleep(25);
		}
		assertTrue("shows a " + type.getName() + " " + title + ", not " + display.getCurrent(), shows(display.getCurrent(), type, title));
		return display.getCurrent();
	}

	private static boolean shows(Displayable current, Class type, String title) {
		return type.isInstance(current) && (title == null || title.equals(current.getTitle()));
	}

	/**
	 * A fresh round from Play, past its ready dialog. The first call sees the round's own timer tick
	 * it, then stops that timer, so that each test makes the ticks itself; its sounds are recorded.
	 */
	static GameScreen round() throws Exception {
		// From the menu: the host hides and shows a screen that is set current again, and hiding
		// pauses a round
		midlet().showMainMenu();
		current(Constants.class);
		midlet.startGame();
		GameScreen screen = (GameScreen) current(GameScreen.class);
		if (timer == null) {
			for (int i = 0; i < 200 && !GameScreen.enemySpawned; i++) {
				Thread.sleep(25);
			}
			assertTrue("the timer runs the round", GameScreen.enemySpawned);
			timer = (Timer) field("timer").get(screen);
			timer.cancel();
			field("soundPlayer").set(screen, new AdEventListener() {
				public void play(int n) {
					sounds.addElement(Integer.valueOf(n));
				}
			});
			Thread.sleep(100);
			return round();
		}
		for (int i = 0; i < 20 && !GameScreen.actionReady; i++) {
			paint(screen);
		}
		assertTrue("the ready dialog ends", GameScreen.actionReady);
		return screen;
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static Image paint(GameScreen screen) {
		Image image = Image.createImage(screen.screenWidth, screen.screenHeight);
		screen.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	// The colour of a one-colour placeholder image
	static int colorOf(String resource) throws Exception {
		return pixel(Image.createImage(resource), 0, 0);
	}
}
