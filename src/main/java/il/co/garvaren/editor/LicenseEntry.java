/*
 * Record for one license row. Expiry is a day/month/year string, and durationDays is added to it.
 */
package il.co.garvaren.editor;

class LicenseEntry {
	String name;
	String expiryDate;
	int durationDays;
}
