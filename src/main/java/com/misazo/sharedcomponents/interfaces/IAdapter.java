/*
 * Implementers build an AbsAdapter over a list and handle a swiped item at its position.
 */
package com.misazo.sharedcomponents.interfaces;

import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;

import java.util.List;

public interface IAdapter<T> {
    AbsAdapter<T> getAdapter(List<T> items);
    void onSwipe(int position, T item);
}
