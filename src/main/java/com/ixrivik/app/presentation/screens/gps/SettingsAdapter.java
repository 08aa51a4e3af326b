/*
 * Turns the enabled rangefinder settings into list rows and writes user changes straight back into
 * the item JSON objects; the items are a JSON array of header, two-way-choice and on/off entries.
 * The array is the same instance as RangefinderSettings.enabledItems, so edits change the shared
 * settings in memory. saveSettings then persists them and rebuilds the singleton's value map. The
 * adapter is its own listener for radio groups and switches, and finds the row through the view
 * tag that getView sets to the position.
 */
package com.ixrivik.app.presentation.screens.gps;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrivik.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingsAdapter extends BaseAdapter implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener  {

    /**
     * Cached views for one row; only the fields for that row's type are filled.
     */
    static class ViewHolder {
        TextView title;
        RadioGroup rectToggleGroup;
        SwitchMaterial toggle;
        int position;
    }

    Context context;

    private JSONArray items;
    SettingsAdapter(Context c) {
        context = c;
        RangefinderSettings settings = RangefinderSettings.getInstance(context);
        items = settings.enabledItems;
    }

    public void saveSettings() {
        RangefinderSettings.getInstance(context).saveValues();
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int i) {
        return items.opt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three types returned by getItemViewType, so recycled views go back only to
        // rows of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Maps the type string to a row layout: header 0, item_recttoggle 1, item_toggle 2; a
        // missing or unknown type falls back to 0 and shows as a header.
        if(items.optJSONObject(i) != null) {
            String type = items.optJSONObject(i).optString("type");
            if(type.equals("header")) {
                return 0;
            } else if(type.equals("item_recttoggle")) {
                return 1;
            } else if (type.equals("item_toggle")) {
                return 2;
            }
        }
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView = null;
        ViewHolder holder = null;

        int itemViewType = getItemViewType(i);

        // A fresh row inflates the layout for its type and keeps its holder in the view tag; a
        // recycled row reuses that holder.
        if(view == null) {
            holder = new ViewHolder();
            if(itemViewType == 0) {
                newView = LayoutInflater.from(context).inflate(R.layout.general_settings_list_item_header_layout_, viewGroup, false);
                holder.title = newView.findViewById(R.id.txtHeader);
            } else if(1 == itemViewType) {
                newView = LayoutInflater.from(context).inflate(R.layout.general_settings_list_item_rect_toggle_layout_, viewGroup, false);
                holder.title = newView.findViewById(R.id.txtItemTitle);
                holder.rectToggleGroup = newView.findViewById(R.id.grpRectToggle);
            } else if(2 == itemViewType) {
                newView = LayoutInflater.from(context).inflate(R.layout.general_settings_list_item_toggle_layout_, viewGroup, false);
                holder.title = newView.findViewById(R.id.txtItemTitle);
                holder.toggle = newView.findViewById(R.id.chkToggle);
            }

            newView.setTag(holder);
            view = newView;
        } else {
            holder = (ViewHolder)view.getTag();
            newView = view;
        }

        if(itemViewType == 1) {
            holder.toggle = null;
            // The radio buttons are rebuilt on every bind with the listener removed first, so
            // adding and checking buttons does not write a value back into the settings.
            holder.rectToggleGroup.removeAllViews();
            holder.rectToggleGroup.setTag(i);
            holder.rectToggleGroup.setOnCheckedChangeListener(null);

            JSONObject item = (JSONObject) getItem(i);

            JSONArray values = item.optJSONArray("values");
            for(int v = 0; v < values.length(); v++) {
                RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.general_setting_item_rect_toggle, holder.rectToggleGroup, false);
                String value = values.optString(v);
                // Each radio's id is its index in values; the selected value is later read from
                // the button text, not the id.
                radio.setId(v);
                // The button whose text equals the item's checked string is drawn white at full
                // alpha and the rest gray at half alpha; Measure with checked YARDS highlights the
                // second button.
                if(item.optString("checked").equals(value)) {
                    radio.setChecked(true);
                    radio.setTextColor(Color.WHITE);
                    radio.setAlpha(1);
                } else {
                    radio.setTextColor(context.getResources().getColor(R.color.gray_77));
                    radio.setAlpha(0.5f);
                }
                radio.setText(value);
                holder.rectToggleGroup.addView(radio);
                holder.rectToggleGroup.setOnCheckedChangeListener(this);
            }
        }

        if(itemViewType == 2) {
            // The listener is removed before setChecked, so restoring the stored state does not
            // fire onCheckedChanged and rewrite it.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setTag(i);
            holder.rectToggleGroup = null;
            JSONObject item = (JSONObject) getItem(i);
            boolean bChecked = item.optBoolean("checked");
            holder.toggle.setChecked(bChecked);
            holder.toggle.setOnCheckedChangeListener(this);
        }

        // Every row type shows the item's key as its title.
        holder.title.setText(items.optJSONObject(i).optString("key"));
        holder.position = i;

        return newView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int position = (int)compoundButton.getTag();
        try {
            items.optJSONObject(position).put("checked", b);
        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int position = (int)radioGroup.getTag();

        try {
            String value = "";
            RadioButton selected = null;
            int childCount = radioGroup.getChildCount();
            for (int c = 0; c < childCount; c++) {
                View childView = radioGroup.getChildAt(c);
                if (!(childView instanceof RadioButton)) {
                    continue;
                }
                if (((RadioButton) childView).isChecked()) {
                    selected = (RadioButton) childView;
                    childView.setAlpha(1);
                    ((RadioButton) childView).setTextColor(Color.WHITE);
                } else {
                    ((RadioButton) childView).setTextColor(context.getResources().getColor(R.color.gray_77));
                    childView.setAlpha(0.5f);
                }
            }
            if (selected != null) {
                value = selected.getText().toString();
                items.optJSONObject(position).put("checked", value);
            }
        } catch (JSONException e) {
        }
    }
}
