/*
 * Lets callers scroll an implementer's list to a given position.
 */
package com.misazo.sharedcomponents.interfaces;

public interface IScroll{
    public void scrollToPosition(int pos);
}
