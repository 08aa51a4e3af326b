/*
 * Holds the rangefinder and scorecard settings as a lazily created singleton backed by a JSON
 * string in SessionManager. On first creation it loads the stored array, or writes the built-in
 * defaults when nothing is stored or the stored version differs. It keeps only entries marked
 * enabled and builds a key-to-value map from them. SettingsAdapter edits the enabledItems objects
 * in place; saveValues writes them back and rebuilds the map the getters read.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.content.Context;

import com.ixrivik.app.preferences.SessionManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RangefinderSettings {

    private static RangefinderSettings instance = null;

    /**
     * Stored settings whose version differs from this string are replaced by the defaults.
     */
    private String settingsVersion = "1";


    //This is the array which holds the default values for general settings
    private String defaultSettingsJson = "[{\"type\":\"header\",\"key\":\"GPS Interface\",\"enabled\":true},{\"type\":\"item_recttoggle\",\"view\":\"recttoggle\",\"key\":\"Measure\",\"values\":[\"METERS\",\"YARDS\"],\"checked\":\"YARDS\",\"enabled\":true},{\"type\":\"item_recttoggle\",\"view\":\"recttoggle\",\"key\":\"Default View\",\"values\":[\"2D\",\"3D\"],\"checked\":\"2D\",\"enabled\":true},{\"type\":\"item_toggle\",\"view\":\"toggle\",\"key\":\"3D Icon\",\"checked\":true,\"enabled\":true},{\"type\":\"item_toggle\",\"view\":\"toggle\",\"key\":\"Zoom Icons\",\"checked\":true,\"enabled\":true},{\"type\":\"item_toggle\",\"view\":\"toggle\",\"key\":\"Help Icon\",\"checked\":true,\"enabled\":true},{\"type\":\"header\",\"key\":\"Scorecard\",\"enabled\":true},{\"type\":\"item_recttoggle\",\"view\":\"recttoggle\",\"key\":\"Tees\",\"values\":[\"BLUE\",\"WHITE\",\"RED\"],\"checked\":\"BLUE\",\"enabled\":true}]";

    /**
     * Maps each non-header item's key to its checked value, a String for choice items and a
     * Boolean for toggles; loadValues rebuilds it.
     */
    private HashMap<String, Object> values;

    //This array holds the enabled items of the stored (or default) settings
    public final JSONArray enabledItems;

    private RangefinderSettings(Context c) {
        c.getApplicationContext();
        JSONArray items;
        String jsonSettings = SessionManager.getInstance().getStringOrDefault(null, "RangeFinderSettings", null);
        String version = SessionManager.getInstance().getStringOrDefault(null, "version", null);

        // A missing settings string or a missing version both reset to the defaults, so the first
        // run stores both keys.
        if(jsonSettings == null || version == null) {
            SessionManager.getInstance().saveString("RangeFinderSettings", defaultSettingsJson);
            SessionManager.getInstance().saveString("version", settingsVersion);
            jsonSettings = defaultSettingsJson;
        } else if (version != null && !version.equals(settingsVersion)) {
            SessionManager.getInstance().saveString("RangeFinderSettings", defaultSettingsJson);
            SessionManager.getInstance().saveString("version", settingsVersion);
            jsonSettings = defaultSettingsJson;
        }
        //From which ever array we get the jsonSettings it has enabled true or false, we only want enabled
        JSONArray fullItems = new JSONArray();
        try {
            items = new JSONArray(jsonSettings);
            for(int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                // Every entry must carry an enabled boolean; one missing, or any parse error,
                // drops to the catch and leaves no items at all.
                if(o.getBoolean("enabled")) {
                    fullItems.put(o);
                }
            }
        } catch(JSONException e) {
            fullItems = new JSONArray();
        }
        enabledItems = fullItems;
        loadValues();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static RangefinderSettings getInstance(Context c) {
        if(instance == null) {
            instance = new RangefinderSettings(c);
        }
        return instance;
    }

    public String getMeasure() {
        // Falls back to YARDS when no Measure item is enabled.
        String selectedMeasure = (String)values.get("Measure");
        if(selectedMeasure == null) {
            return "YARDS";
        }
        return selectedMeasure;
    }

    public String getTees() {
        // Returns null when no Tees item is enabled.
        String selectedTees = (String)values.get("Tees");
        return selectedTees;
    }

    public boolean is3DIconEnabled() {
        Boolean b = (Boolean)values.get("3D Icon");
        // The toggle getters treat a missing key as false.
        return b == null? false : b;
    }

    public boolean isDefaultView2D() {
        String defaultView = (String)values.get("Default View");
        return defaultView.equals("2D");
    }

    public boolean isHelpIconEnabled() {
        Boolean b = (Boolean)values.get("Help Icon");
        return b == null? false : b;
    }

    public boolean isZoomIconsEnabled() {
        Boolean b = (Boolean)values.get("Zoom Icons");
        return b == null? false : b;
    }

    public void loadValues() {
        values = new HashMap<String, Object>();
        for(int i = 0; i < enabledItems.length(); i++) {
            JSONObject o = enabledItems.optJSONObject(i);
            String type = o.optString("type");
            if(type != null && !type.equals("header")) {
                String key = o.optString("key");
                Object value = o.opt("checked");
                values.put(key, value);
            }
        }
    }

    public void saveValues() {
        // Only the enabled items are written, so entries filtered out at load time are dropped
        // from storage; the map is then rebuilt so the getters see the new values.
        SessionManager.getInstance().saveString("RangeFinderSettings", enabledItems.toString());
        loadValues();
    }
}
