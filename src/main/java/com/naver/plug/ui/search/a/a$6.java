package com.naver.plug.ui.search.a;

import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.ui.articles.ArticlesAdapter;
import com.naver.plug.cafe.util.ab;

import java.util.ArrayList;
import java.util.List;

class a$6 extends ab {

    final /* synthetic */ a this$0;
    final /* synthetic */ TextView val$a;

    /**
     * Both captured values are fixed at construction and shared by the two entries built on each
     * click.
     */
    a$6(a outer, TextView textView) {
        this.this$0 = outer;
        val$a = textView;
    }

    @Override
    public void a(View view) {
        List data = new ArrayList();
        // Entry order here is the order the pairs are handed over with the "Sort" label.
        data.add(new Pair(this$0.a_4.c(R.string.search_recent), (Runnable) () -> {
            val$a.setText(this$0.a_4.c(R.string.search_recent));
            // h_3 is assigned before the call, so the call and any later reads see the chosen
            // order.
            this$0.h_3 = ArticlesAdapter.SORT_BY.NEWEST;
            a.access$16900(this$0, this$0.c_3, this$0.h_3);
        }));
        data.add(new Pair(this$0.a_4.c(R.string.search_correct), (Runnable) () -> {
            val$a.setText(this$0.a_4.c(R.string.search_correct));
            this$0.h_3 = ArticlesAdapter.SORT_BY.ACC;
            a.access$16900(this$0, this$0.c_3, this$0.h_3);
        }));
        this$0.a_4.a("Sort", data);
    }
}
