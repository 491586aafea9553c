/*
 * Contract for a component that handles a back press itself.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IBack {

    void backPress();
}
