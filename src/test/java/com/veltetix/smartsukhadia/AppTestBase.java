package com.veltetix.smartsukhadia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.RuntimeEnvironment;

import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.main.SplashActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API stand-in: each test gets a fresh stand-in, a fresh
 * database and Constants pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiStandIn api;
    protected Context context;
    protected ActivityController<SplashActivity> splash;

    @Before
    public void startApi() throws Exception {
        api = new ApiStandIn(0);
        Constants.WEB_URL = api.webUrl();
        Constants.WEB_URL_RESOURCE = api.resourceUrl();
        // Statics that a former test may have changed, as a first start has them.
        Constants.doesUpdateShown = false;
        Constants.savedFontSize = 20;
        Constants.savedProgress = 2;
        Constants.IS_DEBUG = false;
        context = RuntimeEnvironment.getApplication();
        freshCacheDir();
    }

    /** Glide and FileProvider keep a former test's cache dir in static fields; each test has its own. */
    private static void freshCacheDir() throws Exception {
        field(Glide.class, "glide").set(null, null);
        field(DiskLruCacheWrapper.class, "wrapper").set(null, null);
        field(RequestManagerRetriever.class, "applicationManager").set(RequestManagerRetriever.get(), null);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 20 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts SplashActivity as the launcher does and returns the intent it starts next. */
    protected Intent launch(Intent intent) {
        intent.setClass(context, SplashActivity.class);
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return nextStarted(splash.get());
    }

    /** Waits for the activity to start its next activity and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Sets a field of the stand-in row of action whose key field has the value. */
    protected void setRow(String action, String key, String value, String field, String newValue) {
        for (JSONObject row : api.rows(action))
            if (value.equals(row.getString(key)))
                row.put(field, newValue);
    }

    /** Adds a copy of the stand-in row of action at that index, and returns the copy to change. */
    protected JSONObject addCopy(String action, int index) {
        JSONObject copy = (JSONObject) api.rows(action).get(index).clone();
        api.rows(action).add(copy);
        return copy;
    }

    /** Each tap on a row's main part opens its detail, and the next one closes it again. */
    protected static void assertRowToggles(View row) {
        View detail = row.findViewById(R.id.llDetail);
        assertEquals(View.GONE, detail.getVisibility());
        row.findViewById(R.id.llMain).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        row.findViewById(R.id.llMain).performClick();
        assertEquals(View.GONE, detail.getVisibility());
    }

    /** Starts the app from its launcher intent through to a shown MainActivity. */
    protected MainActivity startApp() {
        return startApp(launcherIntent());
    }

    protected MainActivity startApp(Intent intent) {
        Intent next = launch(intent);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
