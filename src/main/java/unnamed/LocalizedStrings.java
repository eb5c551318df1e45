/*
 * Builds a key-to-text table from a UTF-8 resource; looking up a key that is not in it gives null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

// The program's texts, read from a UTF-8 resource that holds one KEY=text a line.
public class LocalizedStrings {
	private Hashtable texts = new Hashtable();

	// A null locale reads the default file, /res/strings.txt
	public static LocalizedStrings load(String locale) {
		LocalizedStrings strings = new LocalizedStrings();
		String name = locale == null ? "/res/strings.txt" : "/res/strings_" + locale + ".txt";
		try {
			InputStreamReader in = new InputStreamReader(LocalizedStrings.class.getResourceAsStream(name), "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			do {
				c = in.read();
				// A newline or the end of the stream closes the line, so a last line with no
				// newline still counts; trim also drops the carriage return of CRLF endings.
				if (c == '\n' || c == -1) {
					String text = line.toString().trim();
					int equals = text.indexOf('=');
					// Splits at the first '=' only: "A=b=c" gives key "A" and text "b=c"; lines
					// with no '=' or an empty key are skipped.
					if (equals > 0) {
						strings.texts.put(text.substring(0, equals), text.substring(equals + 1));
					}
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			in.close();
		} catch (IOException ex) {
			System.out.println("Exception LocalizedStrings.load " + ex);
		}
		return strings;
	}

	public String getString(String key) {
		return (String) texts.get(key);
	}
}
