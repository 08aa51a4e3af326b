package com.moengage.core.model;

/**
 * Enum for different install types
 * <ul>
 * <li>{@code INSTALL} : first install.</li>
 * <li>{@code UPDATE} : app upgrade.</li>
 * </ul>
 */

public enum InstallType {
    INSTALL, UPDATE
}
