package com.naver.plug.ui.search.b;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.util.ab;

import java.util.ArrayList;
import java.util.List;

class a$6 extends ab {

    final /* synthetic */ a this$0;
    final /* synthetic */ TextView val$a;

    a$6(a outer, TextView textView) {
        this.this$0 = outer;
        val$a = textView;
    }

    @Override
    public void a(View view) {
        List data = new ArrayList();
        // Entry order here is the order the pairs are handed over with the "Sort" label.
        data.add(new Pair(this$0.h_3.c(R.string.search_recent), (Runnable) () -> {
            val$a.setText(this$0.h_3.c(R.string.search_recent));
            // Both entries update the label and then make the same call with the current i_3; no
            // other state changes here.
            a.access$18300(this$0, this$0.i_3);
        }));
        data.add(new Pair(this$0.h_3.c(R.string.search_correct), (Runnable) () -> {
            val$a.setText(this$0.h_3.c(R.string.search_correct));
            a.access$18300(this$0, this$0.i_3);
        }));
        this$0.h_3.a("Sort", data);
    }
}
