/*
 * A frame layout that hands each touch event to an optional listener and then dispatches it as
 * usual, so an observer sees every touch without taking it from the children.
 */
package com.misazo.drivefare.CustomView;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {
    private TouchListener dragListener;

    public DragFrameLayout(Context context) {
        super(context);
    }

    // Reports every touch to the listener before the normal dispatch.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.dragListener != null) {
            this.dragListener.onDispatchTouch(ev);
        }

        // The listener returns nothing, so it cannot consume or stop an event; the result always
        // comes from the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDragListener(TouchListener listener) {
        this.dragListener = listener;
    }

    public interface TouchListener {
        void onDispatchTouch(MotionEvent motionEvent);
    }
}
