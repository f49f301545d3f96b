/*
 * Supplies wheel item views by index and an empty-item view, each given a convertView and parent,
 * and lets DataSetObserver objects register for data-change notices.
 */
package com.jalnovo.sanji.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    int getItemsCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
