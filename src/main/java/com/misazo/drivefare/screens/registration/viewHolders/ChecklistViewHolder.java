/*
 * Renders one RegistrationStep row of the checklist as a title and an icon-styled checkbox, and
 * decides what a tap on the row does. A step that needs action opens its fragment through the
 * host, or shows a placeholder message if it has none. A step that needs no action shows an
 * already-submitted notice when its prerequisites check fails. bind is the generic entry point and
 * bindItem does the work.
 */
package com.misazo.drivefare.screens.registration.viewHolders;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

public class ChecklistViewHolder extends AbsViewHolder {
    @Override
    public void bind(Object object) {
        bindItem((RegistrationStep) object);
    }

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Navigation target supplied by whoever creates the row, used only from the click handler.
     */
    IFragment host;

    public ChecklistViewHolder(View view, IFragment host) {
        super(view);

        ButterKnife.bind(this, view);

        this.host = host;
    }

    public void bindItem(final RegistrationStep step) {
        txtTitle.setText(step.getTitleRes());

        // The checkbox serves as a status icon, and its drawable comes from the step rather than
        // from a checked state.
        checkbox.setButtonDrawable(step.getCheckboxIcon());

        // The listener is replaced on every bind, so a recycled row always acts on the step it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step.needsAction()) {
                    // createFragment is called once to test and again to load, so the fragment
                    // shown is the second one it returns.
                    if (step.createFragment() != null) {
                        host.loadFragment(new DrawerFragmentBuilder(step.createFragment())
                                .addToBackStack(true)
                                .build());
                    } else {
                        Snackbar.make(v, "STILL NEED TO DEVELOP", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    if (!step.checkPrerequisites()) {
                        Snackbar.make(v, R.string.selection_has_been_submitted,
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
