package com.moengage.core.model;

public class KeyValuePair {
	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * attribute key.
	 */
	public String								key;

	/**
	 * value for the attribute
	 */
	public String								value;

}
