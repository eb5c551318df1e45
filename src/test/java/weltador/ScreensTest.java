/*
 * Drives the MIDlet's screens in an emulator and checks the static fields SCFMidlet.ScreenNo,
 * GameScreen.currentState and GameScreen.score. Each test sends key codes or pointer positions to
 * the screen that Emulator.current returns for an expected class, then names the class it expects
 * next. These fields are static and shared across tests, so a test sets one first wherever it must
 * see the code change it.
 */
package weltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;

public class ScreensTest {

	@Test
	public void startGoesFromTitleThroughSplashToTheMainMenu() throws Exception {
		SCFMidlet midlet = Emulator.midlet();
		// As a fresh start leaves it
		SCFMidlet.ScreenNo = 0;
		midlet.startApp();
		((MainMenuScreen) Emulator.current(MainMenuScreen.class)).keyPressed(-5);
		((ImageUtil) Emulator.current(ImageUtil.class)).pointerReleased(10, 10);
		Emulator.current(Constants.class);
		assertEquals(1, SCFMidlet.ScreenNo);
	}

	@Test
	public void mainMenuPlaysOpensMoreGamesAndExits() throws Exception {
		SCFMidlet midlet = Emulator.midlet();
		midlet.showMainMenu();
		Constants menu = (Constants) Emulator.current(Constants.class);
		// The middle button
		menu.pointerReleased(ScreenSize.width / 2, ScreenSize.height / 2);
		assertEquals(Constants.moreGamesUrl, Emulator.requests.lastElement());

		// Nonzero, so the check below shows that starting play resets the score.
		GameScreen.score = 5;
		menu.keyPressed(-1);
		menu.keyPressed(-5);
		Emulator.current(GameScreen.class);
		assertEquals(3, SCFMidlet.ScreenNo);
		assertEquals(GameScreen.STATE_PLAY, GameScreen.currentState);
		// A delta of 0 demands the exact value.
		assertEquals(0, GameScreen.score, 0);

		midlet.showMainMenu();
		menu = (Constants) Emulator.current(Constants.class);
		// Taken before exit, so the same context can be registered again at the end.
		MIDletContext context = MIDletBridge.getMIDletContext(midlet);
		menu.keyPressed(-2);
		menu.keyPressed(-2);
		menu.keyPressed(53);
		assertTrue("Exit ends the MIDlet", Emulator.destroyed);
		// The host let the MIDlet go; the other tests go on with it
		MIDletBridge.registerMIDletContext(context);
	}

	@Test
	public void rightSoftKeyOrExitCornerLeavesTheRound() throws Exception {
		Emulator.round().keyPressed(-7);
		Emulator.current(Constants.class);
		assertEquals(1, SCFMidlet.ScreenNo);

		GameScreen round = Emulator.round();
		// The bottom-right pixel, the last point inside the round's screen.
		round.pointerPressed(round.screenWidth - 1, round.screenHeight - 1);
		Emulator.current(Constants.class);
	}

	@Test
	public void startAfterPauseReopensTheLastScreen() throws Exception {
		SCFMidlet midlet = Emulator.midlet();
		Display display = Display.getDisplay(midlet);
		midlet.showMainMenu();
		midlet.pauseApp();
		// Another displayable holds the screen while the MIDlet is paused, so startApp has to
		// bring the menu back itself.
		display.setCurrent(new Form("call"));
		Emulator.current(Form.class, "call");
		midlet.startApp();
		Emulator.current(Constants.class);

		Emulator.round();
		// Nonzero, so the check at the end shows the restart begins a new round.
		GameScreen.score = 40;
		midlet.pauseApp();
		display.setCurrent(new Form("call"));
		Emulator.current(Form.class, "call");
		midlet.startApp();
		Emulator.current(GameScreen.class);
		assertEquals("a fresh round", 0, GameScreen.score, 0);
	}
}
