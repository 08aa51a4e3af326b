/*
 * Hole picker screen. onCreate reads the hole numbers from the "holes" extra and builds one
 * HoleState per hole, recording section headers as it goes. It shows them through a
 * HoleSelectAdapter in a four-column grid and then wraps that adapter in a JumpHoleAdapter that
 * adds the headers. A "selectedHole" extra, unless it equals the default 100, preselects a hole.
 * Back and the toolbar arrow both return the selected hole as "holeNumber" with RESULT_OK; after
 * recreation the screen closes rather than rebuild.
 */
package com.ixrivik.app.presentation.screens.gps.jumphole;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.app.R;
import com.ixrivik.app.presentation.screens.gps.jumphole.holes.HoleSelectAdapter;
import com.ixrivik.app.presentation.screens.gps.jumphole.holes.HoleState;
import com.ixrivik.app.presentation.screens.gps.jumphole.holes.JumpHoleAdapter;
import com.ixrivik.app.presentation.screens.gps.jumphole.holes.JumpHoleAdapter.Section;

import java.util.ArrayList;
import java.util.List;

public class JumpHoleActivity extends AppCompatActivity {

    RecyclerView holeRecycler;
    List<Section> sectionItems;
    Toolbar toolbar;
    RelativeLayout rootLayout;
    HoleSelectAdapter holeAdapter;
    ArrayList<String> holeNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_hole);
        holeRecycler = (RecyclerView) findViewById(R.id.rvHoles);
        toolbar = (Toolbar) findViewById(R.id.jump_hole_toolbar);
        rootLayout = (RelativeLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundResource(R.drawable.load_screen);
        setupToolbar();
        // This list has to exist before buildHoleItems runs, because that method appends the
        // section headers the JumpHoleAdapter later receives.
        sectionItems = new ArrayList<>();

        Intent i = getIntent();
        // An unchecked cast; if the extra is absent, holeNumbers is null and buildHoleItems fails
        // on its size call.
        holeNumbers = (ArrayList<String>) i.getSerializableExtra("holes");

        holeAdapter = new HoleSelectAdapter(this, buildHoleItems());

        GridLayoutManager llm = new GridLayoutManager(this, 4);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this,
                R.dimen.item_jump_hole_offset);
        holeRecycler.addItemDecoration(itemDecoration);
        holeRecycler.setHasFixedSize(true);
        holeRecycler.setLayoutManager(llm);
        holeRecycler.setAdapter(holeAdapter);
        // 100 is the default when the extra is absent, and the code treats it as no selection, so
        // only other values reach setSelectedHole.
        int selectedHole = i.getIntExtra("selectedHole", 100);

        if (selectedHole != 100) {
            holeAdapter.setSelectedHole(selectedHole);
        }

        // An array of the exact size lets toArray fill it and return it, with the headers in the
        // order buildHoleItems added them.
        Section[] dummy = new Section[sectionItems.size()];
        JumpHoleAdapter sectionAdapter = new JumpHoleAdapter(this, R.layout.item_jump_hole_section,
                R.id.section_text, holeRecycler, holeAdapter);
        sectionAdapter.setSections(sectionItems.toArray(dummy));
        // This replaces holeAdapter as the RecyclerView's adapter; holeAdapter still serves the
        // holes through the wrapper and holds the selection read on back.
        holeRecycler.setAdapter(sectionAdapter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after the superclass call leaves nothing saved for this activity to restore.
        outState.clear();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore runs only when the activity is recreated with a saved bundle; the screen then
        // closes instead of rebuilding from stale state.
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(JumpHoleActivity.class.getSimpleName(), "kill activity");
        finish();
    }

    /**
     * Builds one HoleState per entry and appends section headers to sectionItems as it goes. The
     * first entry always opens the front-nine section at position 0. A later hole number that is a
     * multiple of 9 and below the hole count opens a section at that number. From 18 up it is
     * labelled other nine; otherwise it is labelled back nine. With 18 holes, sections start at 0
     * and 9; hole 18 is not below 18, so it adds none.
     */
    private ArrayList<HoleState> buildHoleItems() {
        ArrayList<HoleState> items = new ArrayList<>();

        for (int i = 0; i < holeNumbers.size(); i++) {
            // Each entry must be a decimal integer string; anything else throws
            // NumberFormatException. The section test below compares this hole number, not the
            // index i, with the hole count.
            int holeNumber = Integer.parseInt(holeNumbers.get(i));
            Log.v("HoleNumber", String.valueOf(holeNumber));
            if (i == 0) {
                Section nineSection = new Section(0, "Jump to Front 9 " + "Holes");
                sectionItems.add(nineSection);
            } else if (holeNumber % 9 == 0 && holeNumber < holeNumbers.size()) {
                if (holeNumber >= 18) {
                    Section nineSection = new Section(holeNumber, "Jump to Other 9 " + "Holes");
                    sectionItems.add(nineSection);
                } else {
                    Section nineSection = new Section(holeNumber, "Jump to Back 9 " + "Holes");
                    sectionItems.add(nineSection);
                }

            }
            HoleState item = new HoleState();
            item.setHole(holeNumber);
            items.add(item);
        }
        return items;
    }


    /**
     * After setSupportActionBar, the toolbar is the action bar, so the getSupportActionBar calls
     * act on it; a missing toolbar skips all setup.
     */
    void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
            // The navigation arrow goes through onBackPressed, so it returns the same result as
            // the system back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The result always carries holeAdapter's current selection and RESULT_OK, even when the
        // user picked nothing new.
        Intent data = new Intent();
        data.putExtra("holeNumber", holeAdapter.getSelectedHole());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
