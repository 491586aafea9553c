/*
 * Fills a generic view holder with the data of one item of the same type.
 */
package com.misazo.drivefare.callbacks;

import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public interface ViewHolderBinder<T> {
  void bindItem(AbsViewHolder<T> viewHolder, T item);
}
