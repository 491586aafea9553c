package com.misazo.drivefare.CustomView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.misazo.drivefare.R;

/**
 * This class is responsible for validating the length of the given EditText.  It contains a blank validation along with
 * an optional minimum length validation of 2 characters.
 */
public class LengthEditText extends EditText
{
    /**
     * Only consulted when needsMin is true; with it false, any single character passes.
     */
    private int minLength = 2;
    private boolean needsMin = false;

    public LengthEditText(Context context) {
        super(context);
    }

    public LengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This function will set whether the text must reach the minimum length along with the blank validation.
     *
     * @param needsMin Variable for whether to validate minimum length.
     */
    public void setNeedsMin(boolean needsMin)
    {
        this.needsMin = needsMin;
    }

    /**
     * This function will test if the string length is valid.  It checks for blank by default, and checks for minimum
     * length if it is specified.
     *
     * @return The result of whether the string length is valid.
     */
    public boolean isValid()
    {
        // With needsMin, "a" fails and "ab" passes. Without it, "a" passes and only an empty field
        // fails.
        if (needsMin) return length() >= minLength;
        else return length() > 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Checks run only on focus loss. Blank is tested first, so an empty field shows the blank
        // error even when a minimum is required.
        if (!focused)
        {
            if (length() == 0)
                setError(getContext().getString(R.string.error_blank));
            else if (needsMin && length() < minLength)
                setError(getContext().getString(R.string.error_length, minLength));
            else setError(null);
        }
    }
}
