/*
 * Base ListView adapter over a List<T>: it keeps the caller's list by reference, substitutes an
 * empty list for null, and answers count, item and id from that list. updateItems swaps the list
 * and tells attached views to refresh. Row views come from subclasses through getView, using the
 * protected inflater and context.
 */
package com.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;

    protected LayoutInflater inflater;

    protected List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        setItems(items);
    }

    private void setItems(List<T> items) {
        // A null list becomes a fresh empty ArrayList, so getCount returns 0 instead of throwing.
        if (items != null) this.items = items;
        else this.items = new ArrayList<T>();
    }

    public void updateItems(List<T> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever updateItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return null;
    }
}
