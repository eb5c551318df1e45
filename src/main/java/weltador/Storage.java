package weltador;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import unnamed.CarBackgroundSprite;

// A text kept under a name: one record store a name, holding a single record.
final class Storage {

	// Returns the stored text, or "" when nothing is stored under the name
	static String read(String name) {
		byte[] data = CarBackgroundSprite.readRecord(name);
		if (data == null) {
			return "";
		}
		return new String(data);
	}

	// Replaces the stored text
	static void write(String name, String value) {
		byte[] data = value.getBytes();
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException ex) {
			System.out.println("Exception Storage.write " + ex);
		}
	}
}
