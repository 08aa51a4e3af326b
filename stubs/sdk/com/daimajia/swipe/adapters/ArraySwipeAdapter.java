// Stand-in for AndroidSwipeLayout (daimajia) com.daimajia.swipe.adapters.ArraySwipeAdapter (the real library can't be had here).
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

import java.util.List;

/** An ArrayAdapter whose rows hold a SwipeLayout, at most one of them open. */
public abstract class ArraySwipeAdapter<T> extends ArrayAdapter<T> implements SwipeAdapterInterface {
    /**
     * Rows are always held to at most one open. The real adapter can also switch to a mode that
     * allows several open rows through setMode, and it adds openItem and isOpen.
     */
    private final SwipeItemAdapterMangerImpl itemManger = new SwipeItemAdapterMangerImpl(this);

    public ArraySwipeAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean fresh = convertView == null;
        View view = super.getView(position, convertView, parent);
        if (fresh) itemManger.initialize(view, position);
        else itemManger.updateConvertView(view, position);
        return view;
    }

    public void closeItem(int position) {
        itemManger.closeItem(position);
    }

    public void closeAllExcept(SwipeLayout layout) {
        itemManger.closeAllExcept(layout);
    }

    public void closeAllItems() {
        itemManger.closeAllItems();
    }
}
