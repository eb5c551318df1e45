/*
 * Checks that Storage reads an empty string for a name never written, and that a later write
 * replaces an earlier one.
 */
package weltador;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StorageTest {

	@Test
	public void keepsTheLastTextWrittenUnderAName() {
		Emulator.midlet();
		assertEquals("", Storage.read("never written"));
		Storage.write("note", "first");
		Storage.write("note", "second");
		assertEquals("second", Storage.read("note"));
	}
}
