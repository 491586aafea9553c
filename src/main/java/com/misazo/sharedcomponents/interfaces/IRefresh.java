/*
 * Contract for any component that can be told to reload its content.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IRefresh {

    void refresh();
}
