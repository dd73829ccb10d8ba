/*
 * Covers Thought of the Day. The list shows the api's thoughts, and a row opens
 * ThoughtFullScreenActivity at its position. There, arrows move the pager and toast at either end,
 * share sends the image with the thought as text, and imgFont saves the image. A launch naming a
 * thought opens its page once, with positions taken from the list's tId order.
 */
package com.veltetix.smartsukhadia;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veltetix.smartsukhadia.main.MainActivity;
import com.veltetix.smartsukhadia.menu_thought.ThoughtActivity;
import com.veltetix.smartsukhadia.menu_thought.ThoughtFullScreenActivity;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The thought list, its full-screen pager with arrows, share and save. */
public class ThoughtTest extends AppTestBase {

    /**
     * Thought texts in list order; arrow() looks up the shown text by pager position.
     */
    static final String[] THOUGHTS = {"Learn something every day.", "Honesty is the best policy.", "Work is worship."};

    /** Opens Thought of the Day from the menu as MainActivity starts it, and waits for its list. */
    ThoughtActivity openThoughts(MainActivity main) {
        // Takes the intent MainActivity queued for ThoughtActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThoughtActivity.class.getName(), next.getComponent().getClassName());
        ThoughtActivity thoughts = Robolectric.buildActivity(ThoughtActivity.class, next).setup().get();
        // The adapter is set only after the list loads.
        waitUntil(() -> ((ListView) thoughts.findViewById(R.id.listView)).getAdapter() != null);
        return thoughts;
    }

    /** Clicks an arrow on the page the pager shows. */
    static void arrow(ViewPager pager, int id) {
        // The pager keeps neighbouring pages as children as well, so the shown page is found by
        // its title and not by child index.
        String shown = THOUGHTS[pager.getCurrentItem()];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (shown.equals(((TextView) page.findViewById(R.id.tvTitle)).getText().toString()))
                page.findViewById(id).performClick();
        }
        // Idles so the page change has landed before the next arrow or assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowOpensPagerWithArrowsShareAndSave() throws Exception {
        MainActivity main = startApp();
        main.selectMenu(9);
        ThoughtActivity thoughts = openThoughts(main);
        ListView list = (ListView) thoughts.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(THOUGHTS[0], ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText());
        // Row 1 must carry POS 1 to the full-screen pager.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(thoughts).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("POS", -1));

        ThoughtFullScreenActivity full = Robolectric.buildActivity(ThoughtFullScreenActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // From page 1, the first left reaches 0; the second left stays on 0 and toasts.
        arrow(pager, R.id.imgLeft);
        arrow(pager, R.id.imgLeft);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("It,s First Thought !", ShadowToast.getTextOfLatestToast());
        // Three rights go 0 to 1 to 2, and the third stays on 2 and toasts.
        arrow(pager, R.id.imgRight);
        arrow(pager, R.id.imgRight);
        arrow(pager, R.id.imgRight);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("It,s Last Thought !", ShadowToast.getTextOfLatestToast());

        // The shown thought's image goes out with the thought itself as its text.
        Intent send = IconTest.share(full, "green.png");
        assertEquals(THOUGHTS[2], send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(THOUGHTS[2] + "\n"));

        full.findViewById(R.id.imgFont).performClick();
        waitUntil(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FullScreenImageTest.pictures("green.png").length() > 0);
    }

    @Test
    public void notificationOpensItsThoughtOnceInIdNumberOrder() {
        // A copy of the first thought with tId 10 is listed first though added last, so tIds
        // compare as numbers: 10 before 3, 2, 1.
        JSONObject tenth = addCopy("thought", 0);
        tenth.put("tId", "10");
        tenth.put("thought", "Thought ten.");
        MainActivity main = startApp(launcherIntent().putExtra("launch", "thought").putExtra("id", "2"));
        ThoughtActivity thoughts = openThoughts(main);
        ListView list = (ListView) thoughts.findViewById(R.id.listView);
        assertEquals("Thought ten.", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText());

        Intent next = shadowOf(thoughts).getNextStartedActivity();
        // In the order 10, 3, 2, 1, thought 2 sits at position 2.
        assertEquals(2, next.getIntExtra("POS", -1));
        // FRAG_ID is emptied after use, so the launch opens its thought only once.
        assertEquals("", Utils.getStringProperty(context, "FRAG_ID"));
        Robolectric.buildActivity(ThoughtFullScreenActivity.class, next).setup();
        // The full-screen page records the title of the thought it shows.
        assertEquals(THOUGHTS[1], Constants.CURRENT_THOUGHT_VIEW_PAGER_IMAGE_TITLE);
    }
}
