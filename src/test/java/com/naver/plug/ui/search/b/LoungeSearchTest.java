/*
 * Builds an a on a fresh CafeActivity and takes it through the same steps as the cafe search
 * tests, with its own titles and places. Sorting is checked by label and order only.
 */
package com.naver.plug.ui.search.b;

import static com.naver.plug.ui.search.Screens.choose;
import static com.naver.plug.ui.search.Screens.search;
import static com.naver.plug.ui.search.Screens.titles;
import static org.junit.Assert.assertEquals;

import com.naver.glink.android.sdk.CafeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoungeSearchTest {

    private a screen;

    @Before
    public void open() {
        // A fresh activity and screen for each test.
        screen = new a(Robolectric.setupActivity(CafeActivity.class));
    }

    @Test
    public void resultsAreListedAndAnErrorIsShown() {
        search(screen, "event");
        assertEquals(List.of("My castle at night", "Spring event", "Event shop picks"), titles(screen));
        // A word made only of a space is refused with a toast rather than searched.
        search(screen, " ");
        assertEquals("Enter a word to search.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortChooserSetsTheLabelAndOrderAndSearchesAgain() {
        search(screen, "event");
        // Accuracy reverses the three titles of the newest-first list.
        choose(screen.sort, 1);
        assertEquals("Accuracy", screen.sort.getText().toString());
        assertEquals(List.of("Event shop picks", "Spring event", "My castle at night"), titles(screen));
        choose(screen.sort, 0);
        assertEquals("Recent", screen.sort.getText().toString());
        assertEquals(List.of("My castle at night", "Spring event", "Event shop picks"), titles(screen));
    }

    @Test
    public void boardChoiceSearchesThatBoardOnly() {
        search(screen, "event");
        // Entry 2, "Tips", keeps only "Event shop picks" of the three.
        choose(screen.place, 2);
        assertEquals("Tips", screen.place.getText().toString());
        assertEquals(List.of("Event shop picks"), titles(screen));
    }
}
