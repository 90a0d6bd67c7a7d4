/*
 * Checks on a background thread whether any Google account on the device holds an unexpired
 * license entry, then updates the activity on the main thread. doInBackground decodes and parses
 * the string given as its first argument. On a live entry it writes myfile.bin with the new end
 * date, XOR-encoded. onPostExecute deletes that file when the check cleared fileValid. It then
 * decides validity only by reading the file back, sets activity.active, and opens activation when
 * the result is not valid. activity and context must both be set before execute.
 */
package il.co.garvaren.editor;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class LicenseCheckTask extends AsyncTask<String, Integer, Boolean> {
	
    public NewMainActivity activity;
	
	public Context context;
	
	/**
	 * Cleared when no unexpired entry matches, and read in onPostExecute to delete the stored
	 * file. It stays true if decoding or parsing throws.
	 */
	boolean fileValid = true;

	/**
	 * Joins all lines with their line breaks dropped, so a multi-line stream comes back as one
	 * line.
	 */
	public static String readStream(InputStream is) throws IOException {
	    BufferedReader bfReader = new BufferedReader(new InputStreamReader(is));
	    String temp = null;
	    StringBuilder stringBuilder = new StringBuilder();
	  
	    while((temp = bfReader.readLine()) != null) {
	      stringBuilder.append(temp);
	    }
	    bfReader.close();
	  
	    return stringBuilder.toString();
	  }	

	@Override
	protected Boolean doInBackground(String... strings) {
		return checkLicense(strings);
	}

	/**
	 * Expiry is day/month/year with a one-based month, and durationDays is added to it. The first
	 * account whose end still lies ahead wins. Example: 10/3/y plus 25 days ends April 4, written
	 * as "true,4,4,y".
	 */
	protected Boolean checkLicense(String... strings) {
		String encodedFile = strings[0];
		LicenseFileParser licenseFileParser = new LicenseFileParser();
		try {
			byte[] decodedFileData = licenseFileParser.decode(encodedFile);
			Hashtable<String, LicenseEntry> entries = licenseFileParser.parse(decodedFileData);
			ArrayList<String> googleAccounts = this.getGoogleAccounts();
			for (String account : googleAccounts) {
				if (entries.containsKey(account)) {
					LicenseEntry licenseEntry = entries.get(account);
					String expiry = licenseEntry.expiryDate;
					String[] tokens = expiry.split("/");
					int day = Integer.parseInt(tokens[0]);
					int monthZeroBased = Integer.parseInt(tokens[1]);
					int year = Integer.parseInt(tokens[2]);
					Calendar myCal = Calendar.getInstance();
					// Only the date fields are set, so the current time of day carries into the
					// comparison.
					myCal.set(year, monthZeroBased - 1, day);
					myCal.getTime();
					myCal.add(Calendar.DATE, licenseEntry.durationDays );
					day = myCal.get(Calendar.DAY_OF_MONTH);
					int month = myCal.get(Calendar.MONTH);
					year = myCal.get(Calendar.YEAR);			
					Date currentDate = new Date();
					if (currentDate.compareTo(myCal.getTime()) < 0) {
						writeLicenseFile("true" + "," +
								day + "," +
								(month + 1) + "," +
								year);
						return true;
					} else {
						// An expired entry does not stop the loop, so a later account can still
						// succeed.
						this.setFileValid(false);
					}
				}
			}
			this.setFileValid(false);
		} catch (Exception e1) {
			// Any decode, parse or account failure ends in false, while fileValid keeps its
			// earlier value.
			e1.printStackTrace();
		}
		return false;	
	}
	
	public String readFile(String path) throws IOException {
	    FileInputStream is = this.context.openFileInput(path);
	    String data = readStream(is);
	    is.close();
	    return data;
	}
	
	/**
	 * XORs each byte with the repeating key. Applying the same XOR twice restores the bytes, so
	 * this undoes encryptString.
	 */
	String decryptBytes(byte[] raw) {		
		// XOR key; only the first six bytes are used
		byte[] key = {'k','e','y','k','e','y','k'};
		byte[] unsob = new byte[raw.length];
		for (int i = 0; i < raw.length; ++i) {
			unsob[i] = (byte) (raw[i] ^ key[i % 6]);
		}
		String unse = null;
		try {
			unse = new String(unsob, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return unse;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
        if (!this.fileValid) {
			this.context.deleteFile("myfile.bin");
		}
        // Validity comes from the file, not from result, so a file still present from an earlier
        // run can still count as valid.
        boolean isValid = this.isLicenseValid();
        this.markLicensed(isValid);
		super.onPostExecute(result);
        if (!isValid) {
            this.activity.openActivation();
        }
	}
	
	void markLicensed(boolean valid) {
		this.activity.active = valid;
	}
	
	/**
	 * Reads "true,d,m,y" and ignores the first token, so a stored month of 4 becomes
	 * Calendar.MONTH 3. A missing file or any parse failure yields false.
	 */
	boolean isLicenseValid() {
		boolean retVal = false;
		try {
			String fileContent = readFile("myfile.bin");
			String decodedContent = decryptString(fileContent);
			String[] tokens = decodedContent.split(",");
			int day = Integer.parseInt(tokens[1]);
			int month = Integer.parseInt(tokens[2]);
			int year = Integer.parseInt(tokens[3]);
			Date currentDate = new Date();
			Calendar myCal = Calendar.getInstance();
			myCal.set(Calendar.DAY_OF_MONTH, day);
			myCal.set(Calendar.MONTH, month - 1);
			myCal.set(Calendar.YEAR, year);
			if (currentDate.compareTo(myCal.getTime()) < 0) {
				retVal = true;
			} else {
				retVal = false;
			}
		} catch (Exception e) {
			retVal = false;
			e.printStackTrace();
		}
		return retVal;
	}

	
	String decryptString(String str) {
		return decryptBytes(str.getBytes());
	}
	
	ArrayList<String> getGoogleAccounts() {
		AccountManager manager = (AccountManager) this.context.getSystemService(Context.ACCOUNT_SERVICE); 
		Account[] its_all_sooo_bloody = manager.getAccounts();
		ArrayList<String> retVal = new ArrayList<String>();
		for (Account account : its_all_sooo_bloody) {
			if (account.type.equalsIgnoreCase("com.google")) {
				retVal.add(account.name);
			}
		}
		return retVal;
	}
	
	void setFileValid(boolean fileValid) {
		this.fileValid = fileValid;
	}

	byte[] encryptString(String str) {		
		// XOR key; only the first six bytes are used
		byte[] key = {'k','e','y','k','e','y','k'};
		byte[] sob = str.getBytes();
		byte[] unsob = new byte[sob.length];
		for (int i = 0; i < sob.length; ++i) {
			unsob[i] = (byte) (sob[i] ^ key[i % 6]);
		}
		try {
			new String(unsob, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return unsob;		
	}
	
	/**
	 * Overwrites myfile.bin in private storage with the encoded text. Failures are only logged.
	 */
	void writeLicenseFile(String fileContent) {
        byte[] encodedBytes = this.encryptString(fileContent);
        try {
            FileOutputStream fos = context.openFileOutput("myfile.bin", Context.MODE_PRIVATE);
            fos.write(encodedBytes);
            fos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }		
	}
	
}
