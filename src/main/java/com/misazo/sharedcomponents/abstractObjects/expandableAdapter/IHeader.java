/*
 * Lets a child adapter tell its enclosing header row that its items changed.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

public interface IHeader {
    void onUpdate();
}
