// Stand-in for AndroidSwipeLayout (daimajia) com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl (the real library can't be had here).
package com.daimajia.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps at most one row of a list adapter open: opening a row closes the others, and recycled rows get
 * the open/closed state of the position they now show.
 */
public class SwipeItemAdapterMangerImpl {
    private final SwipeAdapterInterface adapter;
    private final Map<SwipeLayout, int[]> positions = new WeakHashMap<>();
    private final Set<Integer> openPositions = new HashSet<>();

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("the adapter must implement SwipeAdapterInterface");
        }
        this.adapter = (SwipeAdapterInterface) adapter;
    }

    /** For a newly made row: starts tracking its SwipeLayout. */
    public void initialize(View target, int position) {
        SwipeLayout layout = find(target, position);
        if (layout == null) return;
        final int[] box = {position};
        positions.put(layout, box);
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout l) {
                closeAllExcept(l);
            }

            @Override
            public void onOpen(SwipeLayout l) {
                // Clearing the set before adding keeps a single open position, like the real
                // manager's Single mode. Its Multiple mode, which keeps several rows open, does
                // not exist in this stub.
                openPositions.clear();
                openPositions.add(box[0]);
                closeAllExcept(l);
            }

            @Override
            public void onStartClose(SwipeLayout l) {
            }

            @Override
            public void onClose(SwipeLayout l) {
                openPositions.remove(box[0]);
            }

            @Override
            public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
            }
        });
        restore(layout, position);
    }

    /** For a recycled row: it now shows this position. */
    public void updateConvertView(View target, int position) {
        SwipeLayout layout = find(target, position);
        if (layout == null) return;
        int[] box = positions.get(layout);
        if (box == null) {
            initialize(target, position);
            return;
        }
        box[0] = position;
        restore(layout, position);
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, int[]> entry : positions.entrySet()) {
            if (entry.getValue()[0] == position) entry.getKey().close();
        }
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : positions.keySet()) {
            if (other != layout && other.getOpenStatus() != SwipeLayout.Status.Close) other.close();
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : positions.keySet()) {
            if (layout.getOpenStatus() != SwipeLayout.Status.Close) layout.close();
        }
    }

    private SwipeLayout find(View target, int position) {
        View view = target.findViewById(adapter.getSwipeLayoutResourceId(position));
        return view instanceof SwipeLayout ? (SwipeLayout) view : null;
    }

    private void restore(SwipeLayout layout, int position) {
        if (openPositions.contains(position)) layout.open(false, false);
        else layout.close(false, false);
    }
}
