package com.misazo.console;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.NativeProtocol;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone, for running the app by hand: Robolectric hosts the app, and this console does the host's part.
 * It starts the launcher activity, runs the activities and services the app starts (Robolectric only records
 * them), prints the screen after each command and takes typed commands (see HELP). It runs as the single
 * "test" of a JUnit class, so that it is inside Robolectric's sandbox; main() runs it through JUnitCore.
 * Its name matches none of Surefire's test patterns, so `mvn test` never runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneConsole.MediaStoreImages.class)
public class PhoneConsole {

    static final String HELP = String.join("\n",
            "commands (ID = a view's id name, its text or its description; ID#2 = the second such view):",
            "  tap ID                 tap a view",
            "  type ID TEXT           type TEXT into a field (its old text is cleared; a date picker takes YYYY-MM-DD)",
            "  back                   press back",
            "  swipe ID up|down|left|right   drag a finger across the list it is in (up scrolls down; down at the top pulls to refresh) or its row (left/right)",
            "  hold ID                long-press a view",
            "  enter ID               press the keyboard's action key (Done, Next, ...) in field ID",
            "  wait MS                let MS milliseconds pass (the app's clock and real time)",
            "  grant | deny           answer the permission prompt",
            "  gps LAT LNG [ACCURACY [SPEED [BEARING]]]   deliver a location fix to the app's location listener",
            "  gps on|off             turn the phone's GPS on or off; Play services tells GPSService it connected",
            "  token                  Instance ID asks the app for new push tokens (InstanceIDService)",
            "  push KEY=VALUE ...     deliver a push message, e.g. push Action=TripCancelled Id=1 Data='{\"TripID\":5}'",
            "  push ACTION TRIP_ID    deliver the push that the backend stand-in sends for a trip event",
            "  picture [FILE]         hand back a picture where the app asked another app for one (no FILE: a plain one)",
            "  place LAT LNG ADDRESS  hand back a place where the app asked another app for one",
            "  facebook USER_ID       sign in at Facebook's login as that user (token fb-token-USER_ID), or post Facebook's share as that user",
            "  cancel                 hand back nothing (RESULT_CANCELED) to the app that asked",
            "  open ID [N]            tap notification ID (or its action button N)",
            "  shot FILE.png          save a screenshot",
            "  screen                 print the screen again",
            "  launch                 start the app again from its launcher activity",
            "  server METHOD ARGS...  call a public static method of the backend stand-in (e.g. server approve a@b.c)",
            "  help | quit            (end of input quits too)");

    /** Real time, in ms, that the app's background threads (network, Rx) get to post their answers. */
    static final long QUIET_MS = Long.getLong("console.quietMs", 500);

    static final String FACEBOOK = "com.facebook.FacebookActivity";

    /** The most frames that the screen shows after a command (about 1 s of animation). */
    static final int MAX_FRAMES = 64;

    /** The backend stand-in (stubs/server); its public static methods are the `server` command's. */
    static final String BACKEND = "com.misazo.stubs.server.BackendServer";

    /** The end of the input, as the reader thread hands it on (a line of its own, told apart by identity). */
    static final String END = new String("end of input");

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneConsole.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** MediaStore reads the picture's file, as on a phone (Robolectric's own hands back a blank 100x100 one). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** An activity the console runs, with who started it and how. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity parent;
        Intent intent;
        int requestCode;
        boolean resumed = true, stopped;
        Activity activity() { return controller.get(); }
    }

    /** A service the console runs. */
    static class Running {
        ServiceController<? extends Service> controller;
        int lastStartId;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication host = shadowOf(app);
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private final List<Screen> stack = new ArrayList<>();
    private final Map<ComponentName, Running> services = new LinkedHashMap<>();
    private int startId;
    /** Another app in front: the request the app made of it, and the activity that made it. */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideFor;
    /** The permission prompt in front (the request the app made of Android), and the activity that made it. */
    private ShadowActivity.IntentForResult permissionRequest;
    private Activity permissionFor;
    private Toast lastToast;
    private Bitmap frameBuffer;

    @Test
    public void run() throws Exception {
        // As on a user's phone, leaked closeables are not reported.
        CloseGuard.setReporter(new CloseGuard.Reporter() {
            @Override
            public void report(String message, Throwable allocationSite) {
            }
        });
        // The backend stand-in runs in the sandbox too, so that the `server` command reaches the same one.
        // It listens on the port of the app's base_api ("localhost:8443").
        int baseApi = app.getResources().getIdentifier("base_api", "string", app.getPackageName());
        String port = baseApi == 0 ? "8443" : app.getString(baseApi).replaceAll("^.*:(\\d+).*$", "$1");
        try {
            System.out.println("backend stand-in: " + backend("start", Arrays.asList(port)));
        } catch (InvocationTargetException e) {
            System.out.println("backend stand-in: not started: " + e.getCause());
        }
        // A view animation (Animation) runs as its view draws and ends in the view's onAnimationEnd, as on a phone
        // (Robolectric's own runner clears it without that, so a pull to refresh never refreshed).
        ShadowView.setUseRealViewAnimations(true);
        grantInstallPermissions();
        installPhoneApps();
        // Lines are read on a thread of their own, so that the phone goes on while the console waits for one.
        final BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread("console input") {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null; ) input.add(line);
                } catch (IOException e) {
                    System.out.println("! " + e);
                }
                input.add(END);
            }
        };
        reader.setDaemon(true);
        reader.start();
        for (String line = "launch"; line != END; line = nextLine(input)) {
            List<String> words = split(line);
            if (words.isEmpty()) { System.out.print("> "); System.out.flush(); continue; }
            String command = words.get(0);
            if (command.equals("quit") || command.equals("exit")) break;
            try {
                boolean print = command(command, words.subList(1, words.size()));
                settle();
                if (print) printScreen();
            } catch (Throwable e) {
                report(e);
            }
            System.out.print("> ");
            System.out.flush();
        }
        System.out.println();
        for (Running r : services.values()) r.controller.destroy();
        backend("stop", new ArrayList<String>());
    }

    /**
     * The next command line. While none has come, the phone goes on as a phone does: its clock keeps real time and
     * its main thread runs and draws (as with `wait`, unprinted).
     */
    private String nextLine(BlockingQueue<String> input) throws InterruptedException {
        long last = System.currentTimeMillis();
        while (true) {
            String line = input.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) return line;
            long now = System.currentTimeMillis();
            try {
                ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
                runMainLooper();
                draw();
            } catch (Throwable e) {
                report(e);
            }
            last = now;
        }
    }

    /** Prints what went wrong, down to the console's own frames. */
    private static void report(Throwable e) {
        if (e instanceof InvocationTargetException) e = e.getCause();
        System.out.println("! " + e);
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith(PhoneConsole.class.getName())) break;
            System.out.println("    at " + frame);
        }
        if (e.getCause() != null && e.getCause() != e) {
            System.out.print("  caused by ");
            report(e.getCause());
        }
    }

    /** Runs one command; returns whether the screen is to be printed after it. */
    private boolean command(String command, List<String> args) throws Exception {
        switch (command) {
            case "help":
                System.out.println(HELP);
                return false;
            case "screen":
                return true;
            case "launch":
                launch();
                return true;
            case "tap": {
                View view = find(args.get(0));
                View target = view;
                while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView))
                    target = target.getParent() instanceof View ? (View) target.getParent() : null;
                if (target == null) target = view;
                if (!target.isEnabled()) System.out.println("(" + args.get(0) + " is disabled: nothing happens)");
                else if (target.getParent() instanceof AdapterView && !target.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else if (!(target.isFocusable() && target.isFocusableInTouchMode() && !target.isFocused() && target.requestFocus()))
                    // As a touch does, a tap on a field takes the focus to it; the tap that moves the focus clicks nothing.
                    target.performClick();
                return true;
            }
            case "type": {
                View view = find(args.get(0));
                String text = String.join(" ", args.subList(1, args.size()));
                if (view instanceof DatePicker) {
                    String[] ymd = text.split("-");
                    ((DatePicker) view).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                } else if (view instanceof EditText) {
                    // Typed key by key, so the field's text watchers see each change as they would on a phone.
                    EditText field = (EditText) view;
                    field.requestFocus();
                    field.setText("");
                    for (char c : text.toCharArray()) {
                        Editable editable = field.getText();
                        editable.insert(Math.max(field.getSelectionEnd(), 0), String.valueOf(c));
                    }
                } else throw new IllegalArgumentException(args.get(0) + " is not a text field");
                return true;
            }
            case "back":
                back();
                return true;
            case "swipe": {
                // A finger drags across the view, or the list or scroll view it is in that can scroll that way,
                // from 80% to 20% of it (up: the list scrolls down).
                float[] from = {.5f, .5f}, to = {.5f, .5f};
                int axis = args.get(1).equals("up") || args.get(1).equals("down") ? 1 : 0;
                boolean back = args.get(1).equals("up") || args.get(1).equals("left");
                from[axis] = back ? .8f : .2f;
                to[axis] = back ? .2f : .8f;
                View view = find(args.get(0)), area = view;
                for (View v = view; v != null && area == view; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                    if (axis == 1 ? v.canScrollVertically(back ? 1 : -1) : v.canScrollHorizontally(back ? 1 : -1)) area = v;
                // Where nothing scrolls that way, the finger goes across the whole row of the list (sideways: a swipe that
                // dismisses it) or down the list it is in (at its top: a pull to refresh).
                View at = view;
                for (View v = view; v != null && (axis == 1 || at == view); v = v.getParent() instanceof View ? (View) v.getParent() : null)
                    if (axis == 0 ? v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView
                            : v instanceof RecyclerView || v instanceof AdapterView || v instanceof android.widget.ScrollView) at = v;
                if (area == view) area = at;
                touch(area, from, to, 0);
                return true;
            }
            case "hold":
                touch(find(args.get(0)), new float[]{.5f, .5f}, new float[]{.5f, .5f}, ViewConfiguration.getLongPressTimeout() + 100);
                return true;
            case "enter": {
                // The keyboard's action key (Done, Next, ...), sent as a keyboard sends it: through the field's input connection.
                View field = find(args.get(0));
                field.requestFocus();
                EditorInfo info = new EditorInfo();
                InputConnection connection = field.onCreateInputConnection(info);
                if (connection == null) throw new IllegalArgumentException(args.get(0) + " takes no typing");
                if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                    connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                } else connection.performEditorAction(info.actionLabel != null ? info.actionId : info.imeOptions & EditorInfo.IME_MASK_ACTION);
                return true;
            }
            case "wait": {
                long left = Long.parseLong(args.get(0));
                while (left > 0) {
                    long step = Math.min(50, left);
                    Thread.sleep(step);
                    ShadowSystemClock.advanceBy(Duration.ofMillis(step));
                    runMainLooper();
                    draw();
                    left -= step;
                }
                return true;
            }
            case "grant":
            case "deny":
                answerPermissions(command.equals("grant"));
                return true;
            case "gps":
                if (args.get(0).equals("on") || args.get(0).equals("off")) gpsSetting(args.get(0).equals("on"));
                else deliverLocation(args);
                return true;
            case "token":
                // Instance ID asks the app for new push tokens, through its InstanceIDListenerService.
                app.startService(new Intent(InstanceIDListenerService.ACTION).setPackage(app.getPackageName()));
                return true;
            case "push":
                deliverPush(args);
                return true;
            case "picture": {
                File file = args.isEmpty() ? plainPicture() : new File(args.get(0)).getAbsoluteFile();
                answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                return true;
            }
            case "place": {
                LatLng position = new LatLng(Double.parseDouble(args.get(0)), Double.parseDouble(args.get(1)));
                Place place = new Place(String.join(" ", args.subList(2, args.size())), position);
                answer(Activity.RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE, place));
                return true;
            }
            case "cancel":
                answer(Activity.RESULT_CANCELED, null);
                return true;
            case "facebook":
                facebookLogin(args.get(0));
                return true;
            case "open":
                openNotification(Integer.parseInt(args.get(0)), args.size() > 1 ? Integer.parseInt(args.get(1)) : 0);
                return true;
            case "server": {
                System.out.println(backend(args.get(0), args.subList(1, args.size())));
                return false;
            }
            case "shot":
                screenshot(new File(args.get(0)));
                return false;
            default:
                System.out.println("unknown command: " + command + " (help lists them)");
                return false;
        }
    }

    // ---------------------------------------------------------------- the host's part

    /**
     * The other apps of a phone, each an activity of its own package with the intent filters that its app has:
     * "package: ACTION scheme-or-type, ...". What they show is "another app's screen" (back leaves it).
     */
    static final String[] PHONE_APPS = {
            "com.android.dialer: DIAL tel, VIEW tel",
            "com.android.messaging: VIEW sms, SENDTO smsto, SEND text/plain",
            "com.android.email: SENDTO mailto, SEND text/plain",
            "com.android.chrome: VIEW http, VIEW https",
            "com.google.android.apps.maps: VIEW google.navigation, VIEW geo",
            "com.waze: VIEW waze",
            "com.android.vending: VIEW market",
            "com.android.intentresolver: CHOOSER -"};

    private void installPhoneApps() throws Exception {
        for (String line : PHONE_APPS) {
            String packageName = line.substring(0, line.indexOf(':'));
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName activity = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
            for (String filter : line.substring(line.indexOf(':') + 1).split(",")) {
                String[] words = filter.trim().split(" ");
                IntentFilter intentFilter = new IntentFilter("android.intent.action." + words[0]);
                intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
                intentFilter.addCategory(Intent.CATEGORY_BROWSABLE);
                if (words[1].contains("/")) intentFilter.addDataType(words[1]);
                else if (!words[1].equals("-")) intentFilter.addDataScheme(words[1]);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, intentFilter);
            }
        }
    }

    /** As a phone does at install, the manifest's normal permissions (INTERNET, ...) are granted; the platform's manifest tells which. */
    private void grantInstallPermissions() throws Exception {
        List<String> requested = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String android = "http://schemas.android.com/apk/res/android";
        XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int event; (event = platform.next()) != XmlPullParser.END_DOCUMENT; ) {
            if (event != XmlPullParser.START_TAG || !platform.getName().equals("permission")) continue;
            String name = platform.getAttributeValue(android, "name");
            int level = platform.getAttributeIntValue(android, "protectionLevel", PermissionInfo.PROTECTION_NORMAL);
            if (requested.contains(name) && (level & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) host.grantPermissions(name);
        }
    }

    /** Starts the launcher activity named in the manifest, as the home screen does. */
    private void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(new ShadowActivity.IntentForResult(intent, -1, null));
    }

    /**
     * Runs what is due on the main thread, the services and activities that the app starts, and waits until
     * the app's background threads have been quiet for QUIET_MS.
     */
    private void settle() throws Exception {
        long start = System.currentTimeMillis(), quietSince = start;
        int frames = 0;
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            // An IntentService at work (it stops itself when done) keeps the app busy, for up to 30 s.
            boolean working = false;
            for (Running running : services.values()) working |= running.controller.get() instanceof IntentService;
            boolean busy = runMainLooper();
            // The screen shows each frame; an animation goes on for up to MAX_FRAMES after the command.
            if (frames < MAX_FRAMES && draw()) {
                frames++;
                busy = true;
            }
            if (busy || working && System.currentTimeMillis() - start < 30000) quietSince = System.currentTimeMillis();
            Thread.sleep(10);
        }
    }

    /**
     * Draws the windows in front that changed, as the phone's screen does each frame (Robolectric's windows have no
     * screen to draw on): views scroll and animate as they draw, and ask for the next frame (each moves the clock on
     * by Robolectric's frame delay). Returns whether one drew.
     */
    private boolean draw() {
        boolean drew = false;
        for (View window : windows()) {
            if (!window.isDirty() || window.getWidth() <= 0 || window.getHeight() <= 0) continue;
            if (frameBuffer == null || frameBuffer.getWidth() < window.getWidth() || frameBuffer.getHeight() < window.getHeight())
                frameBuffer = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // The frame's time, as ViewRootImpl sets it before it draws: view animations (Animation) step by it.
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(new Canvas(frameBuffer));
            drew = true;
        }
        return drew;
    }

    /** Runs the main looper's due tasks one at a time, doing the host's part after each. */
    private boolean runMainLooper() throws Exception {
        boolean busy = hostWork();
        while (!mainLooper.isIdle()) {
            mainLooper.runOneTask();
            hostWork();
            busy = true;
        }
        return busy;
    }

    /** What Android does for the app between tasks: runs started services and activities, closes finished ones. */
    private boolean hostWork() throws Exception {
        boolean busy = false;
        for (Intent intent; (intent = host.getNextStoppedService()) != null; busy = true) {
            Running running = services.remove(serviceComponent(intent));
            if (running != null) running.controller.destroy();
        }
        for (Intent intent; (intent = host.getNextStartedService()) != null; busy = true) startService(intent);
        for (Iterator<Running> it = services.values().iterator(); it.hasNext(); ) {
            Running running = it.next();
            Service service = running.controller.get();
            int stopId = Math.max(shadowOf(service).getStopSelfId(), shadowOf(service).getStopSelfResultId());
            if (shadowOf(service).isStoppedBySelf() && (stopId == 0 || stopId >= running.lastStartId)) {
                it.remove();
                running.controller.destroy();
                busy = true;
            }
        }
        for (ShadowActivity.IntentForResult started; (started = host.getNextStartedActivityForResult()) != null; busy = true)
            startActivity(started);
        return closeFinished() || busy;
    }

    private ComponentName serviceComponent(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private void startService(Intent intent) throws Exception {
        ComponentName component = serviceComponent(intent);
        if (component == null) {
            // Another app's service (Play services) is not on this phone.
            if (intent.getPackage() == null || intent.getPackage().equals(app.getPackageName()))
                System.out.println("(no service here for " + intent + ")");
            return;
        }
        Running running = services.get(component);
        if (running == null) {
            running = new Running();
            Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
            running.controller = Robolectric.buildService(type, intent).create();
            services.put(component, running);
        }
        running.lastStartId = ++startId;
        running.controller.withIntent(intent).startCommand(0, startId);
    }

    private void startActivity(ShadowActivity.IntentForResult started) throws Exception {
        Intent intent = started.intent;
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Screen from = top();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // The permission prompt covers the activity until it is answered (grant or deny).
            permissionRequest = started;
            permissionFor = from == null ? null : from.activity();
            if (from != null) pause(from);
            return;
        }
        // Facebook's login (FacebookActivity) is a sign-in service, and its screen is another app's too.
        if (component == null || !component.getPackageName().equals(app.getPackageName()) || component.getClassName().equals(FACEBOOK)) {
            // Another app's screen comes to the front; the app waits behind it.
            if (from != null) stop(from);
            outside = started;
            outsideFor = from == null ? null : from.activity();
            return;
        }
        // The app's screen comes to the front of another app's (a notification's action): that app stays behind.
        outside = null;
        outsideFor = null;
        List<Screen> cleared = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) cleared.addAll(stack);
        if (from != null) pause(from);
        Screen screen = new Screen();
        screen.parent = from == null ? null : from.activity();
        screen.intent = intent;
        screen.requestCode = started.requestCode;
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        screen.controller = Robolectric.buildActivity(type, intent);
        stack.add(screen);
        screen.controller.setup();
        if (from != null) stop(from);
        for (Screen old : cleared) {
            stack.remove(old);
            destroy(old);
        }
    }

    /** Closes the activities that finished; a result goes back to the one that asked for it. */
    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity().isFinishing()) continue;
            closed = true;
            pause(screen);
            stack.remove(i);
            if (screen.requestCode >= 0 && screen.parent != null && !screen.parent.isDestroyed()) {
                ShadowActivity finished = shadowOf(screen.activity());
                shadowOf(screen.parent).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (i == stack.size() && outside == null && top() != null) resume(top());
            destroy(screen);
        }
        return closed;
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void pause(Screen screen) {
        if (screen.resumed) screen.controller.pause();
        screen.resumed = false;
    }

    private void stop(Screen screen) {
        pause(screen);
        if (!screen.stopped) screen.controller.stop();
        screen.stopped = true;
    }

    private void destroy(Screen screen) {
        stop(screen);
        View decor = screen.activity().getWindow().peekDecorView();
        screen.controller.destroy();
        // As Android does when an activity is destroyed, the windows it leaves open (its dialogs) close with it.
        if (decor != null && decor.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) decor.getLayoutParams()).token != null)
            android.view.WindowManagerGlobal.getInstance().closeAll(((WindowManager.LayoutParams) decor.getLayoutParams()).token, screen.activity().getClass().getName(), "Activity");
    }

    private void resume(Screen screen) {
        if (screen.stopped) screen.controller.restart();
        screen.stopped = false;
        if (!screen.resumed) screen.controller.resume().visible();
        screen.resumed = true;
    }

    /** The back key goes to what is in front: another app, a dialog or popup, or the top activity. */
    private void back() {
        if (outside != null) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        if (pendingPermissions() != null) {
            answerPermissions(false);
            return;
        }
        // It goes to the front window that takes keys (a popup such as a field's error does not).
        View front = null;
        for (View window : windows())
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) front = window;
        if (front == null) return;
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Facebook's login hands back the SDK's result: the user (by Facebook user id) signed in with their token. */
    private void facebookLogin(String userId) throws Exception {
        if (outside != null && FacebookDialogFragment.TAG.equals(outside.intent.getAction())) {
            // Facebook's share dialog: the user posts it, and it hands back the post, as its web dialog does.
            Bundle post = new Bundle();
            post.putString("post_id", userId + "_1");
            answer(Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(outside.intent, post, null));
            return;
        }
        Bundle asked = outside == null ? null : outside.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        if (asked == null) throw new IllegalStateException("Facebook's login or share was not asked for");
        Parcelable request = asked.getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        answer(Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    /**
     * A finger on the view (from and to: where, as fractions of its width and height): down, held for holdMs,
     * moved there over ten frames and up, lifted while it moves (a quick swipe flings, as a finger does).
     */
    private void touch(View view, float[] from, float[] to, long holdMs) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int step = -1; step <= 11; step++) {
            float f = Math.max(0, Math.min(step, 10)) / 10f;
            float x = at[0] + view.getWidth() * (from[0] + (to[0] - from[0]) * f), y = at[1] + view.getHeight() * (from[1] + (to[1] - from[1]) * f);
            int action = step < 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            for (long left = step < 0 ? holdMs : 16; left > 0; left -= 16) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                runMainLooper();
                draw();
            }
        }
    }

    /** Another app hands back its answer, and the app comes to the front again. */
    private void answer(int resultCode, Intent data) {
        if (outside == null) throw new IllegalStateException("no other app was asked for anything");
        ShadowActivity.IntentForResult request = outside;
        Activity asker = outsideFor;
        outside = null;
        outsideFor = null;
        if (request.requestCode >= 0 && asker != null && !asker.isDestroyed())
            shadowOf(asker).receiveResult(request.intent, resultCode, data);
        if (top() != null) resume(top());
    }

    /** The prompt hands its answer back as Android's does: as the result of the request, which ends it. */
    private void answerPermissions(boolean grant) {
        String[] permissions = pendingPermissions();
        if (permissions == null) throw new IllegalStateException("no permission prompt");
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) host.grantPermissions(permissions);
        else host.denyPermissions(permissions);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ShadowActivity.IntentForResult request = permissionRequest;
        permissionRequest = null;
        if (permissionFor != null && !permissionFor.isDestroyed())
            shadowOf(permissionFor).receiveResult(request.intent, Activity.RESULT_OK, answer);
        if (top() != null) resume(top());
    }

    private String[] pendingPermissions() {
        return permissionRequest == null ? null : permissionRequest.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** The phone's GPS setting goes on or off, and Play services tells the running GPSService that it connected. */
    private void gpsSetting(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        int told = 0;
        for (Running running : new ArrayList<>(services.values())) {
            if (running.controller.get() instanceof GoogleApiClient.ConnectionCallbacks) {
                ((GoogleApiClient.ConnectionCallbacks) running.controller.get()).onConnected(null);
                told++;
            }
        }
        if (told == 0) System.out.println("(no location service is running: nothing hears of it)");
    }

    /** A GPS fix reaches the app through its own location listener, as Play services would call it. */
    private void deliverLocation(List<String> args) {
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(args.get(0)));
        location.setLongitude(Double.parseDouble(args.get(1)));
        location.setAccuracy(args.size() > 2 ? Float.parseFloat(args.get(2)) : 5f);
        if (args.size() > 3) location.setSpeed(Float.parseFloat(args.get(3)));
        if (args.size() > 4) location.setBearing(Float.parseFloat(args.get(4)));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        int listeners = 0;
        for (Running running : new ArrayList<>(services.values())) {
            if (running.controller.get() instanceof com.google.android.gms.location.LocationListener) {
                ((com.google.android.gms.location.LocationListener) running.controller.get()).onLocationChanged(location);
                listeners++;
            }
        }
        if (listeners == 0) System.out.println("(no location listener is running: the fix is lost)");
    }

    /** A push message reaches the app's GCM listener service as GCM delivers it: an intent with the data as extras. */
    private void deliverPush(List<String> args) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            for (Class<?> type = Class.forName(service.name); type != null; type = type.getSuperclass())
                if (type.getName().equals("com.google.android.gms.gcm.GcmListenerService"))
                    intent.setComponent(new ComponentName(app.getPackageName(), service.name));
        }
        if (intent.getComponent() == null) throw new IllegalStateException("the manifest declares no GcmListenerService");
        int senderId = app.getResources().getIdentifier("gcm_sender_id", "string", app.getPackageName());
        intent.putExtra("from", senderId == 0 ? "console" : app.getString(senderId));
        if (args.size() == 2 && !args.get(0).contains("=")) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) backend("push", args)).entrySet())
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        } else for (String pair : args) {
            int eq = pair.indexOf('=');
            intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        app.startService(intent);
    }

    private void openNotification(int id, int action) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        if (notification == null) throw new IllegalArgumentException("no notification " + id);
        PendingIntent pending = action == 0 ? notification.contentIntent : notification.actions[action - 1].actionIntent;
        pending.send();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(id);
    }

    /** A plain picture, as a camera app would save one. */
    private File plainPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 140, 200));
        File file = new File(app.getCacheDir(), "console-picture-" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Calls a public static method of the backend stand-in, the words turned into its parameter types. */
    private static Object backend(String method, List<String> args) throws Exception {
        Class<?> server;
        try {
            server = Class.forName(BACKEND);
        } catch (ClassNotFoundException e) {
            return "not there (" + BACKEND + ")";
        }
        for (Method m : server.getMethods()) {
            if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != args.size())
                continue;
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                Class<?> type = m.getParameterTypes()[i];
                String word = args.get(i);
                values[i] = type == int.class ? Integer.valueOf(word) : type == long.class ? Long.valueOf(word)
                        : type == double.class ? Double.valueOf(word) : type == boolean.class ? Boolean.valueOf(word) : word;
            }
            return m.invoke(null, values);
        }
        throw new IllegalArgumentException("the backend stand-in has no method " + method + " taking " + args.size() + " values");
    }

    // ---------------------------------------------------------------- what the screen shows

    /** The windows in front, bottom first: the top activity's, then its dialogs and popups. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (outside != null || top() == null) return windows;
        Activity activity = top().activity();
        windows.add(activity.getWindow().getDecorView());
        List<View> views = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : views) {
            if (root.getVisibility() != View.VISIBLE) continue;
            Screen owner = ownerOf(root);
            if (owner == null || (owner == top() && root != activity.getWindow().getDecorView())) windows.add(root);
        }
        return windows;
    }

    /** The activity whose window is this one, or that the window (a dialog, a popup) belongs to. */
    private Screen ownerOf(View root) {
        Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        for (Screen screen : stack) {
            View decor = screen.activity().getWindow().peekDecorView();
            if (decor == null) continue;
            if (root == decor || token != null && (token == decor.getWindowToken()
                    || token == ((WindowManager.LayoutParams) decor.getLayoutParams()).token)) return screen;
        }
        return null;
    }

    private void printScreen() {
        StringBuilder out = new StringBuilder();
        if (outside != null) {
            Intent intent = outside.intent;
            out.append("[another app: ").append(intent.getAction());
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (intent != outside.intent) out.append(": ").append(intent.getAction());
            if (intent.getType() != null) out.append(' ').append(intent.getType());
            if (intent.getData() != null) out.append(' ').append(intent.getData());
            // Facebook's share dialog shows what is shared.
            Bundle shared = FacebookDialogFragment.TAG.equals(intent.getAction()) ? NativeProtocol.getMethodArgumentsFromIntent(intent) : null;
            if (shared != null && shared.getBundle(NativeProtocol.WEB_DIALOG_PARAMS) != null) {
                Bundle params = shared.getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
                out.append(' ').append(shared.getString(NativeProtocol.WEB_DIALOG_ACTION));
                for (String key : new java.util.TreeSet<>(params.keySet())) out.append(' ').append(key).append("=\"").append(params.get(key)).append('"');
            }
            out.append(outside.requestCode >= 0 ? "]  (answer with picture, place, facebook or cancel)\n" : "]  (back returns)\n");
        } else if (top() == null) {
            out.append("[no activity: the app is closed]  (launch starts it)\n");
        } else {
            boolean first = true;
            for (View window : windows()) {
                out.append(first ? "[" + top().activity().getClass().getSimpleName() + "]\n" : "  -- window --\n");
                first = false;
                printView(window, 1, out);
            }
        }
        String[] permissions = pendingPermissions();
        if (permissions != null)
            out.append("permission prompt: ").append(String.join(", ", permissions)).append("  (grant or deny)\n");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) out.append("toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        lastToast = toast;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            out.append("notification ").append(posted.getId()).append(": ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" - ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (n.actions != null) for (int i = 0; i < n.actions.length; i++) out.append("  [").append(i + 1).append(' ').append(n.actions[i].title).append(']');
            out.append('\n');
        }
        System.out.print(out);
    }

    /** Prints each view that shows on screen and has an id or a text, indented under the printed ones it sits in. */
    private void printView(View view, int depth, StringBuilder out) {
        if (!shows(view)) return;
        String line = describe(view);
        if (line != null) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(line).append('\n');
            depth++;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printView(((ViewGroup) view).getChildAt(i), depth, out);
    }

    private static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static String describe(View view) {
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence description = view.getContentDescription();
        boolean field = view instanceof EditText;
        // Layouts show only where they can be tapped or hold a list.
        boolean layout = view instanceof ViewGroup && !view.isClickable() && !(view instanceof AdapterView)
                && !(view instanceof RecyclerView) && !(view instanceof ViewPager);
        if ((id == null || layout) && (text == null || text.length() == 0) && !field && (description == null || !view.isClickable()))
            return null;
        StringBuilder line = new StringBuilder(id == null ? "-" : id).append(" (").append(view.getClass().getSimpleName()).append(')');
        if (text != null && (text.length() > 0 || field)) line.append(" \"").append(text).append('"');
        if (field && text.length() == 0 && ((TextView) view).getHint() != null) line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        if ((text == null || text.length() == 0) && description != null) line.append(" desc \"").append(description).append('"');
        if (view instanceof CompoundButton) {
            // A fixed icon in place of the box (the checklist's steps) shows no checked state, but itself: its name.
            android.graphics.drawable.Drawable button = ((CompoundButton) view).getButtonDrawable();
            int icon = button == null || button.isStateful() ? 0 : shadowOf(button).getCreatedFromResId();
            line.append(icon > 0 ? " [" + view.getResources().getResourceEntryName(icon) + "]" : ((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        if (view instanceof DatePicker) {
            DatePicker date = (DatePicker) view;
            line.append(String.format(" %04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
        }
        if (!view.isEnabled()) line.append(" disabled");
        return line.toString();
    }

    private static String idName(View view) {
        // 0 names no resource (Robolectric's resources print "Invalid ID" for it): the preference screen's views have it.
        if (view.getId() == View.NO_ID || view.getId() == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view named by id name, text or description (ID#N: the Nth such) in the front window. */
    private View find(String name) {
        int n = 1;
        int hash = name.lastIndexOf('#');
        if (hash > 0) {
            n = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        List<View> windows = windows();
        List<View> found = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0 && found.isEmpty(); i--) {
            collect(windows.get(i), name, found);
            // A window in front takes the touches: every one if it is modal (a dialog), else those on it (a popup).
            if (found.size() >= n && !reachable(found.get(n - 1), windows.subList(i + 1, windows.size()), windows.get(0)))
                throw new IllegalArgumentException(name + " is behind a window");
        }
        if (found.size() < n) throw new IllegalArgumentException("no view " + name + (n > 1 ? "#" + n : "") + " on the screen");
        return found.get(n - 1);
    }

    /** Whether a finger can touch the view: some point of it (a 5x5 grid over it) lies outside each window in front. */
    private static boolean reachable(View view, List<View> fronts, View screen) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect own = frame(view.getRootView(), screen);
        for (int i = 0; i < 25; i++) {
            int x = own.left + at[0] + view.getWidth() * (2 * (i % 5) + 1) / 10, y = own.top + at[1] + view.getHeight() * (2 * (i / 5) + 1) / 10;
            boolean covered = false;
            for (View front : fronts) covered |= covers(front, x, y, screen);
            if (!covered) return true;
        }
        return false;
    }

    private static boolean covers(View front, int x, int y, View screen) {
        int flags = ((WindowManager.LayoutParams) front.getLayoutParams()).flags;
        if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) return false;
        if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) return true;
        return frame(front, screen).contains(x, y);
    }

    /** Where the window manager puts a window on the screen. */
    private static Rect frame(View window, View screen) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect frame = new Rect();
        int gravity = params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity;
        Gravity.apply(gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, frame);
        return frame;
    }

    private static void collect(View view, String name, List<View> found) {
        if (!shows(view)) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (name.equals(idName(view)) || (text != null && name.contentEquals(text))
                || (view.getContentDescription() != null && name.contentEquals(view.getContentDescription())))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), name, found);
    }

    /** Draws the windows in front, each where the window manager puts it, into a PNG. */
    private void screenshot(File file) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IllegalStateException("no window of the app is in front");
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != screen && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            Rect frame = frame(window, screen);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Splits a command line into words; '...' or "..." keep spaces inside a word. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        char quote = 0;
        for (char c : line.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else word.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                if (word == null) word = new StringBuilder();
            } else if (Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }
}
