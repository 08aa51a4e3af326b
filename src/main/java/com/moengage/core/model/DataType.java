package com.moengage.core.model;

/**
 * Supported data type of the attributes by the library
 * <ul>
 * <li>{@code STRING}</li>
 * <li>{@code DOUBLE}</li>
 * <li>{@code INTEGER}</li>
 * <li>{@code LONG}</li>
 * <li>{@code BOOLEAN}</li>
 * <li>{@code FLOAT}</li>
 * </ul>
 */

public enum DataType {
	STRING, DOUBLE, INTEGER, LONG, BOOLEAN, FLOAT,
}
