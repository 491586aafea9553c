/*
 * Lists the registration steps, each row inflated from checklist_row_layout and held by a
 * ChecklistViewHolder that is given the owning fragment. Three scans over the steps report whether
 * all are complete, whether any is submitted, and whether any is submitted or complete.
 */
package com.misazo.drivefare.screens.registration.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;
import com.misazo.drivefare.screens.registration.viewHolders.ChecklistViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.List;

public class ChecklistAdapter extends AbsAdapter {
    private IFragment fragment;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChecklistViewHolder(parent, viewType);
    }

    public ChecklistAdapter(List<RegistrationStep> list, IFragment fragment) {
        super(list);
        this.fragment = fragment;
    }

    public AbsViewHolder<RegistrationStep> createChecklistViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checklist_row_layout, parent, false);
        return new ChecklistViewHolder(view, fragment);
    }

    /**
     * True for an empty list, since no step fails; the loop stops at the first incomplete step.
     */
    public boolean allChecked() {
        boolean allChecked = true;
        // objects comes from AbsAdapter and holds the RegistrationStep list given to the
        // constructor, so each cast holds.
        for (Object obj : objects) {
            if (!((RegistrationStep) obj).isComplete()) {
                allChecked = false;
                break;
            }
        }

        return allChecked;
    }

    /**
     * Looks only at submitted, not complete; false on an empty list.
     */
    public boolean anyChecked() {
        boolean oneChecked = false;
        for (Object obj : objects) {
            if (((RegistrationStep) obj).isSubmitted()) {
                oneChecked = true;
                break;
            }
        }

        return oneChecked;
    }

    /**
     * True once a step is submitted or complete. For example, one step that is complete but not
     * submitted gives true here but false from anyChecked.
     */
    public boolean hasAnyCompleted() {
        boolean oneDone = false;
        for (Object obj : objects) {
            if (((RegistrationStep) obj).isSubmitted() || ((RegistrationStep) obj).isComplete()) {
                oneDone = true;
                break;
            }
        }

        return oneDone;
    }

}
