// Stand-in for the MoEngage SDK com.moengage.core.model.AppStatus (the real SDK can't be had here).
package com.moengage.core.model;

public enum AppStatus {
    INSTALL,
    UPDATE
}
