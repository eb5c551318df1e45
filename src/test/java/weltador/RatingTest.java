/*
 * Tests the rate-me flow in the emulated host. The third counted game over brings up an alert
 * whose texts come from /res/strings.txt, as do the rating form's. Cancelling the alert resets the
 * stored count to 0, and rating now sends a platform request and stops later prompts. Each test
 * deletes the counter store first, so the tests do not depend on their order.
 */
package weltador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Test;

import unnamed.CarBackgroundSprite;
import unnamed.LocalizedStrings;

public class RatingTest {

	private static Properties texts() throws Exception {
		Properties texts = new Properties();
		// Properties reads the same KEY=text lines, giving a reading of the file that does not go
		// through LocalizedStrings.
		texts.load(new InputStreamReader(RatingTest.class.getResourceAsStream("/res/strings.txt"), "UTF-8"));
		return texts;
	}

	// The main menu is up, no game over counted yet, and the third one is made: the prompt shows
	private static Alert prompt(SCFMidlet midlet) throws Exception {
		midlet.showMainMenu();
		Emulator.current(Constants.class);
		try {
			// Deleting the store restarts the count; when the store is absent the call throws, and
			// that is ignored.
			RecordStore.deleteRecordStore("SCF_Rating");
		} catch (RecordStoreException none) {
		}
		for (int i = 0; i < 3; i++) {
			midlet.checkRateMe();
		}
		return (Alert) Emulator.current(Alert.class, texts().getProperty("RATE_ME_TITLE"));
	}

	@Test
	public void thirdGameOverPromptsWithTheResourceTextsAndCancelCountsAgain() throws Exception {
		SCFMidlet midlet = Emulator.midlet();
		Alert prompt = prompt(midlet);
		Properties texts = texts();
		LocalizedStrings strings = LocalizedStrings.load(null);
		// Every key in the file must come back from LocalizedStrings with the same text.
		for (Enumeration keys = texts.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			assertEquals(texts.getProperty(key), strings.getString(key));
		}
		assertEquals(texts.getProperty("RATE_ME_MESSAGE"), prompt.getString());
		assertEquals(texts.getProperty("RATE_ME_NOW"), SCFMidlet.RATEME_NOW.getLabel());
		assertEquals(texts.getProperty("RATE_ME_LATER"), SCFMidlet.RATEME_LATER.getLabel());
		assertEquals(texts.getProperty("RATE_ME_CANCEL"), SCFMidlet.RATEME_CANCEL.getLabel());

		// The rating form, which a failed store request shows again, can be left
		Field field = SCFMidlet.class.getDeclaredField("rateForm");
		field.setAccessible(true);
		Form form = (Form) field.get(midlet);
		assertEquals(texts.getProperty("SCF"), form.getTitle());
		assertEquals(texts.getProperty("LABEL"), ((StringItem) form.get(0)).getLabel());
		assertEquals(texts.getProperty("CONTENT"), ((StringItem) form.get(0)).getText());
		// The commands a form carries are read through the host's non-public getCommands.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector carried = (Vector) commands.invoke(form);
		assertTrue(carried.contains(SCFMidlet.RATEME_NOW) && carried.contains(SCFMidlet.RATEME_LATER));

		midlet.commandAction(SCFMidlet.RATEME_CANCEL, prompt);
		Emulator.current(Constants.class);
		// After Cancel the counter record's first byte is 0, so the count starts again.
		assertEquals(0, CarBackgroundSprite.readRecord("SCF_Rating")[0]);
	}

	@Test
	public void rateNowOpensTheStoreAndNeverPromptsAgain() throws Exception {
		SCFMidlet midlet = Emulator.midlet();
		Alert prompt = prompt(midlet);
		midlet.commandAction(SCFMidlet.RATEME_NOW, prompt);
		// The host proxy records the store request instead of opening it.
		assertTrue(((String) Emulator.requests.lastElement()).endsWith("/comments/add"));
		assertEquals(4, CarBackgroundSprite.readRecord("SCF_Rating")[0]);

		Emulator.current(Constants.class);
		// Three more game overs after rating now must leave the main menu in place; the pause
		// gives an unwanted alert time to appear.
		for (int i = 0; i < 3; i++) {
			midlet.checkRateMe();
		}
		Thread.sleep(300);
		assertTrue(Display.getDisplay(midlet).getCurrent() instanceof Constants);
	}
}
