package com.misazo.drivefare.CustomView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.misazo.drivefare.R;
import com.misazo.drivefare.util.keylisteners.LengthKeyListener;
import com.misazo.drivefare.util.watchers.DigitGroupWatcher;

/**
 * This class handles the validation of a social security number, which is validated by a length of 11 characters.
 */
public class SocialSecurityEditText extends EditText
{
    public SocialSecurityEditText(Context context)
    {
        super(context);
        initialize();
    }

    public SocialSecurityEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public SocialSecurityEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize()
    {
        setSingleLine();
        // The 11 given to the key listener matches the length isValid requires.
        setKeyListener(new LengthKeyListener(11));
        addTextChangedListener(new DigitGroupWatcher());
    }

    /**
     * This function will test whether the length of the input field meets the length requirement of a social security number,
     * which is 11 characters.
     *
     * @return A boolean representing whether the social security number is valid.
     */
    public boolean isValid()
    {
        return length() == 11;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Validation runs on three paths: leaving focus, the Done or Next editor action, and
        // releasing Back before the IME handles it.
        if (!focused) validate();
    }

    /**
     * Error text appears for any length other than 11 and is cleared on exactly 11.
     */
    private void validate()
    {
        if (!isValid()) setError(getContext().getString(R.string.error_social_security));
        else setError(null);
    }

    @Override
    public void onEditorAction(int actionCode)
    {
        // The default action handling runs before validation.
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE || actionCode == EditorInfo.IME_ACTION_NEXT) validate();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) validate();
        return super.onKeyPreIme(keyCode, event);
    }
}
