/*
 * Turns a licence file into entries keyed by account: decode undoes the Base64, then parse splits
 * the UTF-8 text into lines and each line into comma fields. Lines with fewer than three fields
 * are skipped, extra fields are ignored, and a repeated account keeps only its last line.
 */
package il.co.garvaren.editor;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Reads a licence file: Base64 text whose bytes are UTF-8 lines "account,d/m/yyyy,days".
 */
class LicenseFileParser {

	byte[] decode(String encodedFile) {
		return Base64.decode(encodedFile, Base64.DEFAULT);
	}

	Hashtable<String, LicenseEntry> parse(byte[] data) throws UnsupportedEncodingException {
		Hashtable<String, LicenseEntry> entries = new Hashtable<String, LicenseEntry>();
		for (String line : new String(data, "UTF-8").split("\n")) {
			String[] fields = line.trim().split(",");
			if (fields.length < 3)
				continue;
			LicenseEntry entry = new LicenseEntry();
			entry.name = fields[0];
			entry.expiryDate = fields[1];
			// A day count that is not a number throws NumberFormatException and ends the whole
			// parse.
			entry.durationDays = Integer.parseInt(fields[2]);
			entries.put(entry.name, entry);
		}
		return entries;
	}
}
