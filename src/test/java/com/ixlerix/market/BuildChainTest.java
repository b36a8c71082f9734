/*
 * Checks that app widgets work with the R class, resources and manifest that aapt generated: a
 * countdown button's texts and colors, the landscape header and footer of a list view, and a
 * layout id named as a literal. Each test uses a bare Activity, built and resumed by Robolectric,
 * as its context.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.view.help.controllers.HelpController;
import com.ixlerix.market.views.TimeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's classes run through the R, resources and manifest that aapt made. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void timeButtonCountsDownThenComesBack() throws Exception {
        Activity activity = activity();
        TimeButton button = new TimeButton(activity);
        // With maxTime 1, an empty top string and the bottom string "s", the first tick should
        // show "1s"; the end string "again" replaces it once the count is over.
        button.setTopString("").setBottomString("s").setEndString("again").setMaxTime(1).start();

        String seen = idleUntilChanged(button, "");
        assertEquals("1s", seen);
        // While counting, the button is not clickable and is gray; afterwards it is clickable
        // again, in the logo color.
        assertFalse(button.isClickable());
        assertEquals(Color.GRAY, button.getCurrentTextColor());

        assertEquals("again", idleUntilChanged(button, seen));
        assertTrue(button.isClickable());
        assertEquals(activity.getResources().getColor(R.color.color_logo), button.getCurrentTextColor());
    }

    private static String idleUntilChanged(TextView view, String old) throws InterruptedException {
        // Waits in real time, up to 100 rounds of 50 ms, idling the main looper each round. It
        // returns the text even if it never changed, so a timeout shows up as a wrong value in the
        // assertion.
        for (int i = 0; i < 100 && old.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getText().toString();
    }

    @Test
    @Config(qualifiers = "land")
    public void loadListViewInLandscapeHasAHeaderAndFooterForEachEye() {
        Activity activity = activity();
        ListView list = new LoadListView(activity);
        // The adapter is empty, so position 0 of the wrapped adapter is the header and position 1
        // is the footer.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        View header = list.getAdapter().getView(0, null, list);
        String left = ((TextView) header.findViewById(R.id.time_text)).getText().toString();
        assertTrue(left.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The header's two time fields hold the same HH:mm:ss text, one for each eye in landscape.
        assertEquals(left, ((TextView) header.findViewById(R.id.time_text_v)).getText().toString());
        View footer = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, footer.findViewById(R.id.loading_calm).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.loading_calm_v).getVisibility());
    }

    @Test
    public void helpControllerInflatesTheLayoutItsLiteralNames() {
        View view = new HelpController<Object>(activity()).getView();
        // Pins the generated id of activity_help to the literal value; any other numbering of the
        // resources fails here.
        assertEquals(2130903047, R.layout.activity_help);
        assertTrue(view instanceof ScrollView);
    }
}
