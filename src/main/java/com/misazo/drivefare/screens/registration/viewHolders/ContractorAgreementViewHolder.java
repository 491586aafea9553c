/*
 * Shows one contract section as HTML-formatted text with an initials field. Next is enabled only
 * once something is typed, and tapping it reports the section to a ViewHolderBinder callback.
 * captureContract draws the contract layout, including the typed initials, into a bitmap with the
 * keyboard, button and cursor hidden. The callback receives this holder, so it can call
 * captureContract on the row that was tapped.
 */
package com.misazo.drivefare.screens.registration.viewHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.dataservice.dataObjects.documents.TextBody;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ViewHolderBinder;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContractorAgreementViewHolder extends AbsViewHolder {
    @Override
    public void bind(Object object) {
        bindContract((TextBody) object);
    }

    @BindView(R.id.layoutContract)
    PercentRelativeLayout layoutContract;
    @BindView(R.id.txtContract)
    TextView txtContract;
    @BindView(R.id.editInitials)
    EditText editInitials;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Called with this holder and the bound section when Next is tapped.
     */
    private ViewHolderBinder<TextBody>  nextListener;
    /**
     * Kept so a rebind can remove the previous watcher; without that, each recycle would stack
     * another watcher on the same EditText.
     */
    private TextWatcher initialsWatcher;

    public ContractorAgreementViewHolder(View itemView, ViewHolderBinder<TextBody> nextListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.nextListener = nextListener;
    }

    public void bindContract(final TextBody contract) {
        // Clearing runs while any previous watcher is still attached, so it sees length 0 and
        // disables Next. On the first bind there is no watcher yet, and Next keeps its layout
        // state.
        editInitials.setText("");

        // TextBody.getText takes a list, so the single section is wrapped in a one-element list
        // and its text appended to the builder.
        List<TextBody> contractBody = new ArrayList<>();
        contractBody.add(contract);

        StringBuilder contractBuilder = new StringBuilder();

        TextBody.getText(contractBuilder, contractBody);

        txtContract.setText(Html.fromHtml(contractBuilder.toString()));

        if (initialsWatcher != null) {
            editInitials.removeTextChangedListener(initialsWatcher);
        }
        initialsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "J" gives length 1 and enables Next, and deleting it gives 0 and disables
                // it again.
                btnNext.setEnabled(s.length() > 0);
            }
        };
        editInitials.addTextChangedListener(initialsWatcher);

        // setOnClickListener replaces any earlier listener, so unlike the watcher no removal is
        // needed.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextListener.bindItem(ContractorAgreementViewHolder.this, contract);
            }
        });
    }

    public Bitmap captureContract() {
        // Hides the keyboard, button and cursor before drawing the contract to a bitmap
        InputMethodManager imm = (InputMethodManager) editInitials.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInitials.getWindowToken(), 0);

        btnNext.setVisibility(View.INVISIBLE);

        editInitials.setCursorVisible(false);

        // The layout must already be measured: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException. The bitmap matches the layout's pixel size.
        Bitmap inputBit = Bitmap.createBitmap(layoutContract.getWidth(), layoutContract.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(inputBit);
        layoutContract.draw(c);

        // The button is restored only after drawing, so it is absent from the captured image.
        btnNext.setVisibility(View.VISIBLE);

        return inputBit;
    }
}
