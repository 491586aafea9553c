/*
 * Handles reporting an issue. The layout holds a list of issue categories, a free-text field and a
 * submit button; submitting logs an analytics event and sends the chosen category's code and the
 * text through SupportService, then shows a message and goes back on success, or re-enables the
 * button on failure. The root view is set invisible on creation, and once the activity exists the
 * fragment also opens the web request form for a result and presses back when that request code
 * returns. The host activity supplies the subscription holder, toolbar controller and
 * floating-button provider.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.misazo.dataservice.dataObjects.support.ReportIssue;
import com.misazo.dataservice.services.trip.SupportService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.fragments.LoadingFragment;
import com.misazo.drivefare.screens.help.adapters.SubmitIssueAdapter;
import com.misazo.drivefare.screens.help.items.IssueCategory;
import com.misazo.drivefare.screens.help.items.issues.AccidentIssue;
import com.misazo.drivefare.screens.help.items.issues.ClientIssue;
import com.misazo.drivefare.screens.help.items.issues.FoundItemIssue;
import com.misazo.drivefare.screens.help.items.issues.OtherIssue;
import com.misazo.drivefare.screens.help.items.issues.PaymentIssue;
import com.misazo.drivefare.screens.help.items.issues.WrongClientIssue;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.ResourceUtility;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class SubmitIssuesFragment extends LoadingFragment {

    /**
     * The host activity, which collects the subscription of each report request.
     */
    private ISubscription subscription;
    private ToolbarController navigationHost;
    private FabProvider toolbarHost;
    /**
     * Supplies the selected category that onBtnSubmitClicked reads.
     */
    private SubmitIssueAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editTellUsMore)
    EditText editTellUsMore;
    @BindView(R.id.btnSubmit)
    Button btnSubmitIssue;

    public static SubmitIssuesFragment newInstance() {
        return new SubmitIssuesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        subscription = (ISubscription) context;
        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.submit_issues_layout, container, false);
        // The layout is bound and filled but starts hidden.
        root.setVisibility(View.INVISIBLE);
        ButterKnife.bind(this, root);

        setupRecyclerView();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Start web intent
        String weblink = "https://helpdesk.example/hc/en-us/requests/new";
        // Request code 218 is matched in onActivityResult, where returning from the form presses
        // back.
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(weblink)), 218);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 218) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Protected, so a subclass can call or replace it; it runs from onCreateView after binding, so
     * recyclerView and btnSubmitIssue are already set.
     */
    protected void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(getContext()).drawable(R.drawable.medium_gray_divider_horiz).withDefaults().build());

        // The order added here is the order the categories are listed in.
        List<IssueCategory> options = new ArrayList<>();

        options.add(new WrongClientIssue());
        options.add(new FoundItemIssue());
        options.add(new PaymentIssue());
        options.add(new ClientIssue());
        options.add(new AccidentIssue());
        options.add(new OtherIssue());

        adapter = new SubmitIssueAdapter(options, btnSubmitIssue);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.submitIssue);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);
        toolbarHost.getFab().setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSubmit)
    void onBtnSubmitClicked() {
        ResourceUtility utility = new ResourceUtility();
        utility.hideKeyboard(btnSubmitIssue);
        // Disabling the button blocks a second report while the first is in flight; only onError
        // turns it back on, since success leaves the screen.
        btnSubmitIssue.setEnabled(false);

        // Track issue report
        CustomEvent submitIssueEvent = new CustomEvent("Submitted issue")
                .putCustomAttribute("SupportType", Integer.valueOf(adapter.getSelected().getTitleRes()));
        Answers.getInstance().logCustom(submitIssueEvent);

        // Tag crash reports with the API call being made
        Crashlytics.setString("Api", "report issue");

        // The service is built with the last location known to GPSManager at the moment of
        // submission.
        SupportService service = new SupportService(GPSManager.getInstance().getLastLocation());
        subscription.add(service
                .reportIssue(new ReportIssue.Builder()
                        .supportType(adapter.getSelected().getCode())
                        .description(editTellUsMore.getText().toString())
                        .build())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onNext(Void result) {
                        // The call carries no result; completion is handled in onCompleted
                    }

                    @Override
                    public void onCompleted() {
                        // The button field is null once the bindings have been cleared, so the
                        // message falls back to a Toast on the context.
                        if (btnSubmitIssue != null) {
                            Snackbar.make(btnSubmitIssue, R.string.issue_submitted, Snackbar.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), R.string.issue_submitted, Toast.LENGTH_LONG).show();
                        }
                        // getActivity is null once the fragment has detached, and then there is
                        // nothing to go back from.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The button is re-enabled so the user can retry.
                        Snackbar.make(btnSubmitIssue, R.string.failed_to_submit, Snackbar.LENGTH_LONG).show();
                        btnSubmitIssue.setEnabled(true);
                    }
                })
        );
    }
}
