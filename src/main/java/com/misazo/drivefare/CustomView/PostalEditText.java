package com.misazo.drivefare.CustomView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.misazo.drivefare.R;
import com.misazo.drivefare.util.keylisteners.PostalKeyListener;
import com.misazo.drivefare.util.watchers.PostalCodeWatcher;

/**
 * This class will test for a valid postal code.
 */
public class PostalEditText extends EditText
{
    public PostalEditText(Context context)
    {
        super(context);
        initialize();
    }

    public PostalEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public PostalEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Runs in every constructor, so each creation path gets single-line mode, the postal key
     * listener and the postal watcher.
     */
    private void initialize()
    {
        setSingleLine();
        setKeyListener(new PostalKeyListener());
        addTextChangedListener(new PostalCodeWatcher());
    }

    /**
     * This function will test whether the input has the length of a postal code, which is either 5 or 10 characters.
     *
     * @return The result of whether the input matches the length requirements.
     */
    public boolean isValid()
    {
        // Exactly 5 or 10 characters pass; for example, 6 or 9 characters fail.
        return length() == 5 || length() == 10;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Checked only when focus leaves the field, and the error is cleared once the length
        // matches.
        if (!focused)
        {
            if (!isValid())
                setError(getContext().getString(R.string.error_postal_code));
            else setError(null);
        }
    }
}
