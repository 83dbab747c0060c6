/*
 * Helpers the search tests share to act on a SearchScreen and read back the titles of the listed
 * posts. Each action idles the main looper, so posted work has run before the test asserts.
 */
package com.naver.plug.ui.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.naver.plug.core.api.Search;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** What the search screens' tests do as a player: type and search, choose in a chooser, read the list. */
public final class Screens {

    private Screens() {
    }

    public static void search(SearchScreen screen, String word) {
        screen.box.setText(word);
        screen.box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void choose(TextView label, int entry) {
        label.performClick();
        // Picks the entry by index in the dialog the click just opened, which is the latest alert
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> titles(SearchScreen screen) {
        ListAdapter adapter = screen.list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int n = 0; n < adapter.getCount(); n++) {
            // Every adapter item is cast to Search.Post, so the list must hold only posts.
            titles.add(((Search.Post) adapter.getItem(n)).title);
        }
        return titles;
    }
}
