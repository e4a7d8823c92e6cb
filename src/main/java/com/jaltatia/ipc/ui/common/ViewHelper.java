/*
 * Wraps a root view with a per-id cache so repeated child lookups skip findViewById, for code that
 * cannot rely on a ViewHolder. findView is the single lookup path; each setter fetches the child
 * through it and sets one property, so the id must name a view of the needed type.
 */
package com.jaltatia.ipc.ui.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * description：ViewHolder 不能保证完全使用可以借助该类
 */

public class ViewHelper {
    private View view;
    /**
     * Maps view id to found child; a missed lookup stores null, which get returns again, so the
     * search is retried next call.
     */
    private SparseArray<View> viewCache;

    public ViewHelper(View view) {
        this.view = view;
        this.viewCache = new SparseArray<>();
    }

    public static ViewHelper from(View view) {
        return new ViewHelper(view);
    }

    public <T extends View> T findView(int viewID) {
        View v = viewCache.get(viewID);
        if (v == null) {
            v = view.findViewById(viewID);
            viewCache.put(viewID, v);
        }
        // Unchecked cast: a mismatched T fails with ClassCastException where the result is
        // assigned.
        return (T) v;
    }

    public View getRootView() {
        return view;
    }

    public void setViewBackgroundColor(int viewID, int colorID) {
        View v = findView(viewID);
        // colorID goes straight to setBackgroundColor, so it must be a color value rather than a
        // resource id.
        v.setBackgroundColor(colorID);
    }

    public void setViewBackgroundResource(int viewID,int ResourcedID){
        View v = findView(viewID);
        v.setBackgroundResource(ResourcedID);
    }

    public void setViewOnClickListener(int viewID, View.OnClickListener listener) {
        View v = findView(viewID);
        v.setOnClickListener(listener);
    }

    /**
     * resource is a string resource id, unlike the literal text taken by setText.
     */
    public void setTextResource(int viewID, int resource) {
        TextView textView = findView(viewID);
        textView.setText(resource);
    }

    public void setText(int viewID, String text) {
        TextView textView = findView(viewID);
        textView.setText(text);
    }

    public void setTextColor(int viewID, int color) {
        TextView textView = findView(viewID);
        textView.setTextColor(color);
    }
}
