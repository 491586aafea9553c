// Stand-in for the RecyclerView divider library (com.recyclerview.divider.DividerItemDecoration and its Builder):
// an ItemDecoration for vertical lists that draws a divider under every item but the last. The Builder takes
// the divider as a drawable or colour resource; withDefaults() fills in the theme's list divider when none is
// given and makes a divider with no height of its own 1 dp high (else 1 px).
package com.recyclerview.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int height;

    private DividerItemDecoration(Drawable divider, int height) {
        this.divider = divider;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        private Drawable divider;
        private boolean defaults;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawable(int drawableRes) {
            divider = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        /** The callers give a colour resource id. */
        public Builder color(int colorRes) {
            return colorRes(colorRes);
        }

        public Builder colorRes(int colorRes) {
            divider = new ColorDrawable(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder withDefaults() {
            defaults = true;
            return this;
        }

        public DividerItemDecoration build() {
            Drawable drawable = divider;
            if (drawable == null && defaults) {
                TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
                drawable = attributes.getDrawable(0);
                attributes.recycle();
            }
            int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight()
                    : defaults ? Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)) : 1;
            return new DividerItemDecoration(drawable, height);
        }
    }
}
