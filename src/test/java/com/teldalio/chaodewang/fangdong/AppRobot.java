package com.teldalio.chaodewang.fangdong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.module.main.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Backend;

/**
 * Test helper: drives the app as a person would, against the replacement server. It launches
 * SplashActivity as the launcher does, follows the activities the app starts, and reads, types and
 * taps on the screen that is on top.
 */
public class AppRobot {

    public final Backend backend;
    public FragmentActivity activity;
    /** With it set, taps go through touch(View), as a finger's do. */
    public boolean byTouch;

    public AppRobot(Backend backend) {
        this.backend = backend;
        freshProcess();
    }

    /**
     * Robolectric keeps the app's static state from one test to the next, where a phone would start
     * a new process: the cached SharedPreferences of SPUtils, the logged-in user, the activity stack,
     * the screens still subscribed to RxBus.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field map = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            map.setAccessible(true);
            ((java.util.Map<?, ?>) map.get(null)).clear();
            java.lang.reflect.Field owners = com.teldalio.chaodewang.fangdong.rxbus.RxBus.class.getDeclaredField("mSubscriptions");
            owners.setAccessible(true);
            for (Object owner : new ArrayList<>(((java.util.Map<?, ?>) owners.get(com.teldalio.chaodewang.fangdong.rxbus.RxBus.getDefault())).keySet())) {
                com.teldalio.chaodewang.fangdong.rxbus.RxBus.getDefault().unregister(owner);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo.getInstance().setUserInfo(null);
        com.teldalio.chaodewang.fangdong.util.AppManagerUtil manager =
                com.teldalio.chaodewang.fangdong.util.AppManagerUtil.getAppManager();
        while (manager.currentActivity() != null) {
            manager.finishActivity(manager.currentActivity());
        }
    }

    /** Idles the main looper until the condition holds, letting network threads answer. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending work and page animations finish. */
    public void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher's start: SplashActivity, the agreement on a first run, then MainActivity. */
    public MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.teldalio.chaodewang.fangdong", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        activity = splash;
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            tap(R.id.tv_agree);
        }
        return (MainActivity) follow(splash);
    }

    /**
     * Logs in from the Mine tab with an SMS code, as a landlord does; the account is made on the
     * first login. Ends on the new MainActivity.
     */
    public MainActivity login(String phone) {
        tap("我的");
        tap("点击注册/登录");
        follow(activity);
        type(R.id.et_phone, phone);
        tap(R.id.tv_get_code);
        waitFor("the SMS code", () -> backend.accounts.smsCode(phone) != null);
        type(R.id.et_code, backend.accounts.smsCode(phone));
        Activity login = activity;
        tap(R.id.btn_login);
        return (MainActivity) follow(login);
    }

    /** A call to the server as the app's screens make it, with the logged-in token; it must answer "ok". */
    public String post(String path, String fields) throws IOException {
        String body = "{\"token\":\"" + com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo.getInstance().getToken()
                + "\"," + fields + "}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("fangdong.server") + path)
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String answer = response.body().string();
            org.junit.Assert.assertTrue(answer, answer.contains("\"ok\""));
            return answer;
        }
    }

    /** The activity that the given one started next, created and shown. */
    public Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next[0]).setup().get();
            if (started instanceof FragmentActivity) {
                activity = (FragmentActivity) started;
            }
            settle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public boolean shows(String text) {
        for (String shown : texts(root())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screen on top shows the text. */
    public void see(String text) {
        waitFor("\"" + text + "\" on screen", () -> shows(text));
    }

    /** Waits until the app toasts the text (ToastUtils shows it in its own view). */
    public void toast(String text) {
        waitFor("toast " + text, () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(toast -> toast.getView() != null && texts(toast.getView()).contains(text)));
    }

    /** The visible view with this id in the screen on top. */
    public View view(int id) {
        View found = find(root(), id);
        assertNotNull("no visible view " + activity.getResources().getResourceEntryName(id), found);
        return found;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void tap(int id) {
        press(view(id));
    }

    private void press(View view) {
        if (byTouch) {
            touch(view);
        } else {
            view.performClick();
            settle();
        }
    }

    /** Taps the visible view showing exactly this text. */
    public void tap(String text) {
        View view = withText(root(), text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        press(view);
    }

    /** The view with this id in the row (or tile) of the screen on top that shows exactly this text. */
    public View inRow(String text, int id) {
        View view = withText(root(), text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches the middle of the view through its window, as a finger does. Fails where the view is
     * 0 px, off the screen, or under another view that takes the touch.
     */
    private void touch(View view) {
        String name = view.getId() == View.NO_ID ? texts(view).toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        android.util.DisplayMetrics display = view.getResources().getDisplayMetrics();
        assertTrue(name + " is off the screen", screen[0] >= 0 && screen[1] >= 0
                && screen[0] + view.getWidth() <= display.widthPixels && screen[1] + view.getHeight() <= display.heightPixels);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean reached = view.isPressed();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(name + " is not reached by a touch", reached);
        settle();
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        settle();
    }

    /** The fragment on top of the activity's own stack. */
    public Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Draws the screen on top to a PNG file. */
    public void screenshot(File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
