// Stand-in for the MoEngage SDK com.moengage.core.utils.JsonBuilder (the real SDK can't be had here).
package com.moengage.core.utils;

/** The device attributes of the in-tree com.moengage.core.model.AppInfo; no member of it is called. */
public class JsonBuilder {
}
