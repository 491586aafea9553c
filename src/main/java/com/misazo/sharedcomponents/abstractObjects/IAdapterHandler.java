/*
 * Item operations that a view holder can call back into its adapter.
 */
package com.misazo.sharedcomponents.abstractObjects;

public interface IAdapterHandler<T> {

    void addItem(T item, int... position);

    T getItem(int position);

    void removeItem(T item);

    void removeItem(int position);

    void updatedItem(T item);

    void updatedItem(int position);

}
