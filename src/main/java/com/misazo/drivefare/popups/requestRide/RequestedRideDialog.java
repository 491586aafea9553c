/*
 * Shows an incoming ride request that the driver must accept or decline before it expires. The
 * trip, a sound flag and a sound resource id travel in the fragment arguments. onCreate reads
 * them, may play the sound and vibrate, and starts a countdown that dismisses the dialog and logs
 * an expired cancellation when time runs out. Once the view exists, a map preview and a
 * RequestPresenter fill in the details, and the presenter follows the dialog's resume and pause.
 * Accept and decline each log the request type and hand the trip to the host activity.
 */
package com.misazo.drivefare.popups.requestRide;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.trip.tripInfo.RequestType;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.helpers.TripAnalytics;
import com.misazo.drivefare.popups.requestRide.presenters.RequestPresenter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RequestedRideDialog extends DialogFragment {
    private TripInfo tripInfo;
    private RequestPresenter presenter;
    private TripActionListener listener;
    /**
     * Holds the countdown so that onDismiss can stop it.
     */
    private Subscription expireSubscription;
    boolean playSound;
    int soundId;

    /**
     * Arguments survive fragment recreation, so the keys here must match those read in onCreate.
     * playSound must not be null, because putBoolean unboxes it.
     */
    public static RequestedRideDialog newInstance(TripInfo tripInfo, Boolean playSound, int soundId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tripInfoTag", tripInfo);
        bundle.putBoolean("play_sound", playSound);
        bundle.putInt("sound_id",soundId);
        RequestedRideDialog dialog = new RequestedRideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement TripActionListener.
        listener = (TripActionListener) context;
    }

    private void initPresenter() {
        // This runs from onActivityCreated, so getView() already returns the inflated layout that
        // the presenter binds to. The commit is asynchronous, so the map is not ready yet; the
        // presenter registers itself for the map-ready callback instead.
        MapFragment mapFragment = MapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.mapPreview, mapFragment).commit();
        presenter = new RequestPresenter(getView(), tripInfo, mapFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripInfo = getArguments().getParcelable("tripInfoTag");
        playSound = getArguments().getBoolean("play_sound", false);
        if(playSound){
            // soundId is read only when sound is on; otherwise it stays 0 and is not used.
            soundId = getArguments().getInt("sound_id");
        }
        Long countDown = secondsUntil(tripInfo.getExpireTime());
        // A request that has already expired (countDown 0) gets no sound and no vibration.
        if(countDown > 0 && playSound){
            playSound(soundId);
            vibrate();
        }
        setStyle(STYLE_NO_TITLE, R.style.FareDialog);
        // A back press or an outside touch cannot close the dialog; only the buttons or the
        // countdown can.
        setCancelable(false);

        // Ticks every second until the request expires, then dismisses the dialog
        expireSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDown, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Ticks are produced on a new background thread and delivered on the main
                    // thread, so the dismiss in onCompleted runs on the UI thread. take with a
                    // time window completes after countDown seconds; with 0 it completes almost at
                    // once.
                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }
                    @Override
                    public void onCompleted() {
                        // This is reached only if the window closes while the subscription is
                        // still active; onDismiss unsubscribes, so accepting or declining first
                        // skips it.
                        TripAnalytics tripAnalytics = new TripAnalytics();
                        tripAnalytics.trackCancelledTrip("Expired");
                        dismissAllowingStateLoss();
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    public void onTick(Long n) {
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_dialog_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (expireSubscription != null) {
            expireSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.btnAccept)
    void onAcceptClicked() {
        // Any type other than on-demand is logged as a scheduled trip.
        if(tripInfo.getRequestType() == RequestType.REQUEST_ON_DEMAND){
            TripAnalytics tripAnalytics = new TripAnalytics();
            tripAnalytics.trackAcceptedTrip("On demand");
        }else{
            TripAnalytics tripAnalytics = new TripAnalytics();
            tripAnalytics.trackAcceptedTrip("Schedule");
        }

        dismissAllowingStateLoss();
        listener.onTripStarted(tripInfo);
    }

    @OnClick(R.id.btnDecline)
    void onDeclineClicked() {
        if(tripInfo.getRequestType() == RequestType.REQUEST_ON_DEMAND) {
            TripAnalytics tripAnalytics = new TripAnalytics();
            tripAnalytics.trackCancelledTrip("On demand");

        }else{
            TripAnalytics tripAnalytics = new TripAnalytics();
            tripAnalytics.trackCancelledTrip("Schedule");
        }
        dismissAllowingStateLoss();
        listener.onTripEnded(tripInfo);
    }

    private long secondsUntil(Date expireTime) {
        Date currentDate = new Date();
        long diff = expireTime.getTime() - currentDate.getTime();
        // Integer division drops the partial second, and a past time is clamped to 0: 2,900 ms
        // left gives 2, and -3,000 ms gives 0.
        long seconds = diff / 1000;
        return Math.max(seconds, 0);
    }

    private void playSound(int soundID){
        MediaPlayer player = new MediaPlayer();
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/" + soundID);
        try {
            player.setDataSource(getActivity(), uri);
            // The sound plays on the notification stream, so the notification volume applies;
            // prepare() loads the data synchronously before start().
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call creates its own player, which is released when playback ends or,
                    // below, when any setup step throws; the exception goes to Crashlytics instead
                    // of crashing the dialog.
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            player.release();
            Crashlytics.logException(e);
        }
    }

    public void vibrate() {
        // Pattern values alternate off and on, in milliseconds: wait 500, vibrate 250, then stay
        // off for 500. A repeat index of -1 plays the pattern once.
        long[] pattern = {500, 250, 500};
        Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);
    }

}
