/*
 * Stand-in for the analytics event builder that the app names com.google.a.a.a.au: it holds the
 * event's fields for the tracker stand-in p, which only logs them.
 */
package com.google.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class au {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static au a(String category, String action, String label, Long value) {
		au builder = new au();
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		builder.fields.put("value", String.valueOf(value));
		return builder;
	}

	/** The event's fields. */
	public Map<String, String> a() {
		return fields;
	}
}
