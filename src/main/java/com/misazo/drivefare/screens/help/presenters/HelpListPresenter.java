/*
 * Fills the help screen's list. Once ButterKnife has bound the given view, it sets up a
 * RecyclerView with a vertical linear layout and a gray horizontal divider. It then hands
 * HelpListAdapter a fixed list of five help sections along with the activity cast to IFragment.
 * The cast runs before setupRecycler, so the adapter never gets a null IFragment. An activity that
 * does not implement IFragment makes the constructor throw ClassCastException.
 */
package com.misazo.drivefare.screens.help.presenters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.help.adapters.HelpListAdapter;
import com.misazo.drivefare.screens.help.items.AppOverviewSection;
import com.misazo.drivefare.screens.help.items.InformationSection;
import com.misazo.drivefare.screens.help.items.InsuranceSection;
import com.misazo.drivefare.screens.help.items.SubmitIssueSection;
import com.misazo.drivefare.screens.help.items.VersionSection;
import com.misazo.drivefare.screens.help.sections.HelpSection;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.ArrayList;
import java.util.List;

public class HelpListPresenter {
    @BindView(R.id.recyclerHelpList)
    RecyclerView recyclerHelpList;
    /**
     * The hosting activity seen as IFragment; passed on to HelpListAdapter when the recycler is
     * set up.
     */
    IFragment fragment;
    ILogger log = new ClassLogger(HelpListPresenter.class);

    public HelpListPresenter(View view, Activity activity) {
        // Binding must come first: recyclerHelpList stays null until ButterKnife fills it from
        // view.
        ButterKnife.bind(this, view);
        fragment = (IFragment)activity;
        setupRecycler();
    }

    private void setupRecycler() {
        // The RecyclerView's own size does not change with adapter contents, so it need not
        // re-measure itself when items change.
        recyclerHelpList.setHasFixedSize(true);
        recyclerHelpList.setLayoutManager(new LinearLayoutManager(recyclerHelpList.getContext()));
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration.Builder(recyclerHelpList.getContext())
                .drawable(R.drawable.medium_gray_divider_horiz)
                .build();
        recyclerHelpList.addItemDecoration(decoration);
        recyclerHelpList.setAdapter(new HelpListAdapter(fragment, buildHelpItems()));
    }

    /**
     * List order is display order, with the submit-issue section first and the version section
     * last; each call builds new section objects.
     */
    private List<HelpSection> buildHelpItems() {
        List<HelpSection> items = new ArrayList<>();
        items.add(new SubmitIssueSection());
        items.add(new InformationSection());
        items.add(new InsuranceSection());
        items.add(new AppOverviewSection());
        items.add(new VersionSection());
        return items;
    }
}
