/*
 * Builds an a on a fresh CafeActivity and drives it as a player would. It searches a word through
 * the editor action, then uses the sort and place choosers, checking each step by the listed
 * titles in order.
 */
package com.naver.plug.ui.search.a;

import static com.naver.plug.ui.search.Screens.choose;
import static com.naver.plug.ui.search.Screens.search;
import static com.naver.plug.ui.search.Screens.titles;
import static org.junit.Assert.assertEquals;

import com.naver.glink.android.sdk.CafeActivity;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CafeSearchTest {

    private a screen;

    @Before
    public void open() {
        // A new activity and screen for each test, so choices made in one test never carry into
        // another.
        screen = new a(Robolectric.setupActivity(CafeActivity.class));
    }

    @Test
    public void searchByEditorActionListsTheArticlesHoldingTheWordNewestFirst() {
        search(screen, "guild");
        assertEquals("guild", screen.query);
        assertEquals(List.of("Looking for a guild", "Update notes 1.5.8", "Guild raid guide"), titles(screen));
    }

    @Test
    public void sortChooserSetsTheLabelAndOrderAndSearchesAgain() {
        search(screen, "guild");
        // Entry 1 of the sort chooser is Accuracy; it reorders the same three titles and puts
        // "Guild raid guide" first.
        choose(screen.sort, 1);
        assertEquals("Accuracy", screen.sort.getText().toString());
        assertEquals(ArticlesAdapter.SORT_BY.ACC, screen.sortBy);
        assertEquals(List.of("Guild raid guide", "Looking for a guild", "Update notes 1.5.8"), titles(screen));
        // Entry 0 brings back Recent and the newest-first order of the first search.
        choose(screen.sort, 0);
        assertEquals("Recent", screen.sort.getText().toString());
        assertEquals(ArticlesAdapter.SORT_BY.NEWEST, screen.sortBy);
        assertEquals(List.of("Looking for a guild", "Update notes 1.5.8", "Guild raid guide"), titles(screen));
    }

    @Test
    public void menuChoiceSearchesThatMenuOnly() {
        search(screen, "guild");
        // Entry 2 of the place chooser, "Free talk", narrows the three results to one.
        choose(screen.place, 2);
        assertEquals("Free talk", screen.place.getText().toString());
        assertEquals(List.of("Looking for a guild"), titles(screen));
    }
}
