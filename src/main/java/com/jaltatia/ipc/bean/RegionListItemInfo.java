/*
 * Wraps a selectable list row as data-binding observables: the field references are final, and
 * callers change the name, code or selection through set(), which notifies bound views.
 */
package com.jaltatia.ipc.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class RegionListItemInfo {
    public final ObservableField<String> regionName = new ObservableField<>();
    public final ObservableField<String> regionCode = new ObservableField<>();
    public final ObservableBoolean select = new ObservableBoolean(false);

    public RegionListItemInfo(String regionName, String regionCode, boolean select) {
        this.regionName.set(regionName);
        this.regionCode.set(regionCode);
        this.select.set(select);
    }
}
