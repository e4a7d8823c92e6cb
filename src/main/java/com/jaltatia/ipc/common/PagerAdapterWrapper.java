/*
 * Forwards every PagerAdapter call to a wrapped adapter so a subclass can override only the calls
 * it needs to change. Observer registration goes straight to the wrapped adapter, while
 * notifyDataSetChanged fires on both adapters.
 */
package com.jaltatia.ipc.common;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

class PagerAdapterWrapper extends PagerAdapter {
    @NonNull
    private final PagerAdapter wrapped;

    protected PagerAdapterWrapper(@NonNull PagerAdapter wrapped) {
        this.wrapped = wrapped;
    }

    @NonNull
    public PagerAdapter getWrapped() {
        return wrapped;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return wrapped.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return wrapped.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return wrapped.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrapped.isViewFromObject(view, object);
    }

    /**
     * Notifications go to the wrapped adapter's observers, which registerDataSetObserver also adds
     * to, and to the pager attached to this wrapper.
     */
    @Override
    public void notifyDataSetChanged() {
        wrapped.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are kept by the wrapped adapter, so a change notified directly on it also
        // reaches observers registered through this wrapper.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // Saving and restoring both go to the wrapped adapter, so only its own state round-trips;
        // the wrapper adds nothing.
        return wrapped.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrapped.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrapped.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Must receive the same observer instance that was registered, since removal happens in
        // the wrapped adapter's list.
        wrapped.unregisterDataSetObserver(observer);
    }
}
