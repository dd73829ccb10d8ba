/*
 * Turns on the debug flag, starts the app, and expects a debug-level line tagged "Logger" that
 * reports a null notification launch among Robolectric's captured log entries.
 */
package com.veltetix.smartsukhadia;

import android.util.Log;

import com.veltetix.smartsukhadia.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** With Constants.IS_DEBUG on, the app's Logger.init and Logger.d write to the Android log. */
public class DebugLogTest extends AppTestBase {

    @Test
    public void debugStartWritesTheAppsLinesToTheAndroidLog() {
        Constants.IS_DEBUG = true;
        startApp();

        List<String> lines = new ArrayList<>();
        // Only DEBUG entries count, and the collected lines become the assertion message so a
        // failure shows every debug line seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger"))
            if (item.type == Log.DEBUG)
                lines.add(item.msg);
        assertTrue(lines.toString(), lines.contains("notification data launch in main activity => null"));
    }
}
