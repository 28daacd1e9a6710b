package com.callaria.superclass.livegroup;

/**
 * The observer a BaseObservableAdapter notifies when its data changes.
 */
public interface IObservable {
    void onChanged();
}
