/*
 * Checks the message center. MessageActivity lists every message, and MessageListActivity, opened
 * with "data_type" 1 or 2, lists only platform or only system messages. rows() waits for the
 * RecyclerView and keys each laid-out row by its content text, so the two served texts PLATFORM
 * and SYSTEM are how rows are found. Each test logs in first. One test builds both screens while
 * the service is down and pulls to refresh once it is back. The other taps the two entries on
 * MessageActivity and builds each list screen from the intent that tap started.
 */
package com.book.whalecloud.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.AppRig;
import com.book.whalecloud.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Job 43: all messages, then the platform and the system ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesTest {

    /**
     * These texts must match the served messages exactly, because rows() uses the content text as
     * its map key.
     */
    private static final String PLATFORM = "新书《长安夜雨》上架，欢迎追读。";
    private static final String SYSTEM = "你已成功订阅《星海拾光》第4章、第5章。";

    @Before
    public void setUp() throws Exception {
        AppRig.startServer();
        AppRig.login(AppRig.PHONE, AppRig.PASSWORD);
    }

    /** Each row's content and the row. */
    private static Map<String, View> rows(Activity activity) {
        // Only rows attached to the RecyclerView are read: getChildCount counts laid-out children,
        // not the adapter's items.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        AppRig.waitUntil("the messages", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // A LinkedHashMap keeps the on-screen order. If two rows share a text, the later view
        // replaces the earlier one under the key's first position.
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString(), list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Returns the resource id the drawable was created from, using Robolectric's shadow, so it can
     * be compared with R.drawable ids. It returns 0 when there is no drawable, and 0 never equals
     * a real resource id.
     */
    private static int icon(View row, int id) {
        ImageView view = row.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** A first page that fails says so; a pull then fills each message list. */
    @Test
    public void aPullAfterAFailedLoadFillsTheMessages() {
        // The screens are declared outside the try so the lambda below can use them. Each is
        // assigned once, so it is effectively final.
        Activity all;
        Activity platform;
        // The finally block brings the service back up even if building or waiting fails, so the
        // pulls below and later tests see it up.
        AppRig.down(true);
        try {
            // Toasts are cleared before each screen is built, so any error toast seen afterwards
            // comes from that screen's first load.
            ShadowToast.reset();
            all = Robolectric.buildActivity(MessageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
            AppRig.waitForNetworkError();
            ShadowToast.reset();
            platform = Robolectric.buildActivity(MessageListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("data_type", 1)).setup().get();
            AppRig.waitForNetworkError();
        } finally {
            AppRig.down(false);
        }
        AppRig.withoutRxFailures(() -> {
            ((RefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
            // rows() waits until the list has children, so this check runs only after the refresh
            // has filled the list.
            assertTrue(rows(all).containsKey(PLATFORM));
            ((RefreshLayout) platform.findViewById(R.id.refreshLayout)).autoRefresh();
            assertTrue(rows(platform).containsKey(PLATFORM));
        });
    }

    @Test
    public void readMessages() {
        MessageActivity all = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        Map<String, View> rows = rows(all);
        // The key set is the failure message, so a failing run shows what was actually listed.
        assertTrue(rows.keySet().toString(), rows.containsKey(PLATFORM) && rows.containsKey(SYSTEM));
        assertEquals("2025-04-01 09:00:00", ((TextView) rows.get(PLATFORM).findViewById(R.id.tv_time)).getText().toString());
        // Each kind of message has its own icon: the notice drawable for platform messages and the
        // pt drawable for system messages.
        assertEquals(R.drawable.ic_mes_notice, icon(rows.get(PLATFORM), R.id.iv_logo));
        assertEquals(R.drawable.ic_mes_pt, icon(rows.get(SYSTEM), R.id.iv_logo));

        AppRig.tap(all.findViewById(R.id.ll_plat));
        Intent next = shadowOf(all).getNextStartedActivity();
        // The default of 0 in getIntExtra makes a missing extra fail the check instead of passing
        // by chance.
        assertEquals(1, next.getIntExtra("data_type", 0));
        // The list screen is built from a copy of the intent the tap started, so it gets exactly
        // the extras MessageActivity sent.
        Activity platform = Robolectric.buildActivity(MessageListActivity.class, new Intent(next)).setup().get();
        assertEquals("平台通知", ((TextView) platform.findViewById(R.id.tv_title)).getText().toString());
        Map<String, View> platformRows = rows(platform);
        assertTrue(platformRows.containsKey(PLATFORM));
        // The platform list must filter out the system message, not just include the platform one.
        assertFalse(platformRows.containsKey(SYSTEM));

        AppRig.tap(all.findViewById(R.id.ll_system));
        next = shadowOf(all).getNextStartedActivity();
        // The system entry must send 2, the value that selects system messages.
        assertEquals(2, next.getIntExtra("data_type", 0));
        Activity system = Robolectric.buildActivity(MessageListActivity.class, new Intent(next)).setup().get();
        assertEquals("系统消息", ((TextView) system.findViewById(R.id.tv_title)).getText().toString());
        Map<String, View> systemRows = rows(system);
        assertTrue(systemRows.containsKey(SYSTEM));
        assertFalse(systemRows.containsKey(PLATFORM));
    }
}
