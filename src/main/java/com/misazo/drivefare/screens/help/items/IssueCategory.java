/*
 * Base for selectable issue categories. It holds a checked flag that starts false, plus an
 * abstract title resource and a numeric code.
 */
package com.misazo.drivefare.screens.help.items;

public abstract class IssueCategory {
    protected boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public abstract int getTitleRes();

    public abstract int getCode();
}
