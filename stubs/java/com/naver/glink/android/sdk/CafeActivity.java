package com.naver.glink.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Stand-in of the Naver Cafe SDK: the screen {@link Glink#startHome} opens, holding the cafe's
 * search and the lounge's search behind two tabs, and the choosers those screens open.
 */
public class CafeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Cafe " + Glink.cafeId);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        page.addView(tabs);
        FrameLayout shown = new FrameLayout(this);
        page.addView(shown, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View cafe = new com.naver.plug.ui.search.a.a(this);
        View lounge = new com.naver.plug.ui.search.b.a(this);
        for (View screen : List.of(cafe, lounge)) {
            label(tabs, screen == cafe ? "Cafe" : "Lounge", tab -> {
                shown.removeAllViews();
                shown.addView(screen);
            });
        }
        shown.addView(cafe);
        setContentView(page);
    }

    /** A clickable label added to the row, sharing its width with the others. */
    public TextView label(ViewGroup row, CharSequence text, View.OnClickListener click) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 24, 16, 24);
        label.setOnClickListener(click);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return label;
    }

    public String c(int resId) {
        return getString(resId);
    }

    /** Shows a chooser with a title; choosing an entry runs its runnable. */
    public void a(String title, List<Pair<String, Runnable>> entries) {
        String[] names = new String[entries.size()];
        for (int n = 0; n < names.length; n++) {
            names[n] = entries.get(n).first;
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(names, (dialog, which) -> entries.get(which).second.run()).show();
    }
}
