/*
 * Builds a single-line row under the app theme and checks that its description view is the one
 * found by the pinned resource id. The description starts hidden and follows setDescriptionText:
 * visible for text, gone for the empty string.
 */
package com.jaltatia.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;

/** The settings screens' rows build from the resource table's pinned ids and show a description only when it has text. */
@RunWith(RobolectricTestRunner.class)
public class ListItemRowTest {

    @Test
    public void singleLineRowFindsItsDescriptionAndHidesItWhenEmpty() {
        TPSingleLineItemView row = new TPSingleLineItemView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // assertSame requires getDescription to return the very view registered under
        // ResourceIds.IdsPrimary.idUpperI1.
        assertSame(row.getDescription(), row.findViewById(ResourceIds.IdsPrimary.idUpperI1));
        assertEquals(View.GONE, row.getDescription().getVisibility());

        row.setDescriptionText("Motion detection");
        assertEquals(View.VISIBLE, row.getDescription().getVisibility());
        row.setDescriptionText("");
        assertEquals(View.GONE, row.getDescription().getVisibility());
    }
}
