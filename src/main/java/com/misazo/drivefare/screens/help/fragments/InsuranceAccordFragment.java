/*
 * Shows the bundled insurance agreement PDF in an external viewer. Once the activity exists,
 * openPdf copies the asset to a file in the external cache directory, since the viewer is handed a
 * file Uri, then starts a view intent for a result; when request 217 returns, the fragment presses
 * back to close itself. onResume sets the toolbar and hides the floating button.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InsuranceAccordFragment extends Fragment {

    private ToolbarController navigationHost;
    private FabProvider toolbarHost;

    public static InsuranceAccordFragment newInstance() {
        return new InsuranceAccordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.insurance_accord_layout, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The file name serves both as the asset path and as the name of the cached copy.
        openPdf("insuranceAccord.pdf");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 217) {
            getActivity().onBackPressed();
        }
    }

    // Copies the bundled asset to the external cache and opens it in a PDF viewer
    private void openPdf(String fileName) {
        AssetManager manager = getActivity().getAssets();
        // An existing file of this name is overwritten on each open, since FileOutputStream
        // truncates it.
        File file = new File(getActivity().getExternalCacheDir(),fileName);

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = manager.open(fileName);
            outputStream = new FileOutputStream(file);
            // The finally block also closes both streams, which covers a copy that throws partway
            // through.
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (Exception ex) {
            // A failed copy is logged and the viewer is not launched.
            Crashlytics.logException(ex);
            return;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // Request code 217 is what onActivityResult matches to close this screen.
        startActivityForResult(intent, 217);
    }

    private void closeQuietly(Closeable closeable) {
        // Null is accepted because a stream stays null when opening it failed before assignment.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 only at end of stream, and each pass writes just the bytes read: a
        // 2500-byte asset is written as 1024, 1024 and 452 bytes.
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.insuranceAccord);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);
        toolbarHost.getFab().setVisibility(View.GONE);
    }
}
