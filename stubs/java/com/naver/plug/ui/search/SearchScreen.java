package com.naver.plug.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.CafeActivity;
import com.naver.glink.android.sdk.R;
import com.naver.plug.core.api.PlugError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Stand-in of the Naver Cafe SDK: what its two search screens share. A bar with back, the search box
 * and clear; a row with the menu or board label and the sort label; the list of what was found.
 * The screens wire the project's listeners to these views.
 */
public abstract class SearchScreen extends LinearLayout {

    private final CafeActivity host;
    public final TextView back;
    public final EditText box;
    public final TextView clear;
    public final TextView place;
    public final TextView sort;
    public final ListView list;
    /** Gives the search box the focus; run a moment after the screen shows. */
    protected Runnable focus;

    protected SearchScreen(CafeActivity host, String place) {
        super(host);
        this.host = host;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(host);
        addView(bar);
        back = host.label(bar, "<", null);
        box = new EditText(host);
        box.setSingleLine();
        box.setHint("Search");
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(box, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4));
        clear = host.label(bar, "x", null);
        LinearLayout options = new LinearLayout(host);
        addView(options);
        this.place = host.label(options, place, null);
        sort = host.label(options, host.c(R.string.search_recent), null);
        list = new ListView(host);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(focus, 300);
    }

    protected void back() {
        host.finish();
    }

    protected void clear() {
        box.setText("");
    }

    protected void focus(EditText editText) {
        editText.requestFocus();
        inputs().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Searches the box's word on a search action (the search key or Enter); other actions are not handled. */
    protected boolean search(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean enter = keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
            return false;
        }
        inputs().hideSoftInputFromWindow(textView.getWindowToken(), 0);
        search(textView.getText().toString());
        return true;
    }

    /** Keeps the word as the one last searched and searches it. */
    protected abstract void search(String word);

    protected void error(PlugError plugError) {
        Toast.makeText(host, plugError.message, Toast.LENGTH_SHORT).show();
    }

    /** Opens a chooser of null ("all") and the items; the one chosen goes to chosen. */
    protected <T> void choose(String title, List<T> items, Function<T, String> name, Consumer<T> chosen) {
        List<T> all = new ArrayList<>();
        all.add(null);
        all.addAll(items);
        List<Pair<String, Runnable>> entries = new ArrayList<>();
        for (T item : all) {
            entries.add(new Pair<>(name.apply(item), () -> chosen.accept(item)));
        }
        host.a(title, entries);
    }

    private InputMethodManager inputs() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
