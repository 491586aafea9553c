/*
 * Shows the five parts of a contract as rows. When a row's holder calls bindItem, the row is
 * captured as a bitmap and uploaded through DriverRegistrationService. Pages 0 and 4 are uploaded
 * alone, while pages 1 to 3 are joined top to bottom in stitchedBitmap and sent as one arbitration
 * upload when page 3 arrives, so page 1 must be bound before pages 2 and 3. After each page the
 * list scrolls to the next row, and after the last the activity goes back.
 */
package com.misazo.drivefare.screens.registration.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.dataObjects.documents.TextBody;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ViewHolderBinder;
import com.misazo.drivefare.screens.registration.viewHolders.ContractorAgreementViewHolder;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IScroll;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContractorAdapter extends AbsAdapter implements ViewHolderBinder<TextBody> {

    /**
     * First parent passed to createContractorViewHolder; later calls don't replace it.
     */
    private ViewGroup parent;

    /**
     * Pages 1 to 3 stacked into one image so far; null until page 1 is bound.
     */
    private Bitmap stitchedBitmap;

    /**
     * Built with the last known GPS location when the adapter is created, and used for every
     * upload.
     */
    private DriverRegistrationService registrationService = new DriverRegistrationService(GPSManager.getInstance().getLastLocation());

    private IScroll scroll;
    private ISubscription subscription;
    private IActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContractorViewHolder(parent, viewType);
    }

    /**
     * The order of this list is what uploadStep keys on: index 0 the contract, 1 to 3 the
     * arbitration parts, 4 the fin.
     */
    public static ContractorAdapter create(Contract contract, IScroll scroll, ISubscription subscription, IActivity activity) {
        List<TextBody> documents = new ArrayList<>();
        documents.add(contract.getContract());
        documents.add(contract.getArbitration1());
        documents.add(contract.getArbitration2());
        documents.add(contract.getArbitration3());
        documents.add(contract.getFin());

        return new ContractorAdapter(documents, scroll, subscription, activity);
    }

    public ContractorAdapter(List<TextBody> list, IScroll scroll, ISubscription subscription, IActivity activity) {
        super(list);
        this.scroll = scroll;
        this.subscription = subscription;
        this.activity = activity;
    }

    public AbsViewHolder<TextBody> createContractorViewHolder(ViewGroup parent, int viewType) {
        if (this.parent == null) {
            this.parent = parent;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contractor_agreement_row_layout, parent, false);
        // The holder gets this adapter as its ViewHolderBinder, so its bindItem callback comes
        // back here.
        ContractorAgreementViewHolder viewHolder = new ContractorAgreementViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void bindItem(AbsViewHolder<TextBody> viewHolder, TextBody object) {
        ContractorAgreementViewHolder contractorAgreementViewHolder = (ContractorAgreementViewHolder) viewHolder;
        // indexOf looks the object up by equality in objects, and that index picks what uploadStep
        // does with the capture.
        uploadStep(objects.indexOf(object), contractorAgreementViewHolder.captureContract());

        // After any page but the last, scroll to the next one. After the last, drop the stitch
        // buffer reference and leave the screen. The upload frees the stitched image when done.
        if (objects.indexOf(object) + 1 < objects.size()) {
            scroll.scrollToPosition((objects.indexOf(object) + 1));
        } else {
            if (stitchedBitmap != null) {
                stitchedBitmap = null;
            }
            activity.getCurrentActivity().onBackPressed();
        }
    }

    /**
     * Indices 1 and 2 only gather into the stitch buffer and return without uploading; indices
     * outside 0 to 4 are ignored.
     */
    private void uploadStep(int index, Bitmap bitmap) {
        final int type;
        // pages 1 to 3 are stitched into one image and uploaded together
        switch (index) {
            case 0:
                type = DocumentType.CONTRACT_BODY;
                break;
            case 1:
                stitchedBitmap = bitmap;
                return;
            case 2:
                stitchBitmap(bitmap);
                return;
            case 3:
                type = DocumentType.CONTRACT_ARBITRATION;
                stitchBitmap(bitmap);
                // The stitched image replaces this page's capture, so the one arbitration upload
                // carries pages 1 to 3.
                bitmap = stitchedBitmap;
                break;
            case 4:
                type = DocumentType.CONTRACT_FIN;
                break;
            default:
                return;
        }
        // A final copy is needed for the anonymous terminate action, since the parameter may have
        // been reassigned.
        final Bitmap uploaded = bitmap;
        Crashlytics.setString("Api", "upload contractor agreement");
        // The observable is built here but not subscribed; it is handed to ISubscription.add, and
        // the upload itself is set to start on a new thread.
        subscription.add(Observable.just(bitmap)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<Bitmap, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Bitmap bitmap) {
                        return registrationService.uploadDocument(type, bitmap);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Only the stitched arbitration image is recycled, after the upload ends
                        // by completion or error; single-page captures are left alone.
                        if (type == DocumentType.CONTRACT_ARBITRATION) {
                            uploaded.recycle();
                        }
                    }
                }));
    }

    /**
     * Appends the page under the current buffer, taking the width from the buffer. For example, a
     * 1080x1200 buffer plus a 1080x900 page gives a 1080x2100 image with the page drawn from
     * y=1200. stitchedBitmap must already be set by page 1.
     */
    private void stitchBitmap(Bitmap bitmap) {
        int totalH = stitchedBitmap.getHeight() + bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(stitchedBitmap.getWidth(), totalH, Bitmap.Config.ARGB_8888);

        //stitch images together vertically
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(stitchedBitmap, 0f, 0f, null);
        canvas.drawBitmap(bitmap, 0f, stitchedBitmap.getHeight(), null);
        stitchedBitmap = result;
    }

}
