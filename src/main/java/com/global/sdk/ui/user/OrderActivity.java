/*
 * Fills a plain text list with the account's orders from GmHttpManager.getOrderList and offers a
 * repair button and an optional close button. The adapter field is shared with the request
 * callback, which rebuilds the rows when the response arrives.
 */
package com.global.sdk.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.OrderInfo;
import com.gm88.gmutils.ToastHelper;

import java.util.ArrayList;

/**
 * The account's orders (game.get_order_list) and order repair, which hands unfinished purchases
 * to the server again (GMSDK.checkOrderRepair). "goback" "1" shows the close button.
 */
public class OrderActivity extends Activity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_order);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.gm_order_list)).setAdapter(adapter);
        // The toast is shown at once, without waiting for the repair to finish.
        findViewById(R.id.gm_order_repair).setOnClickListener(v -> {
            GMSDK.checkOrderRepair();
            ToastHelper.toast(this, getString(R.string.gm_order_repair_started));
        });
        View close = findViewById(R.id.gm_order_close);
        // Only the exact string "1" shows the button; a missing extra hides it.
        close.setVisibility("1".equals(getIntent().getStringExtra("goback")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        GmHttpManager.getOrderList(0, 50, new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object data) {
                // Cleared first so the rows are exactly this response's orders.
                adapter.clear();
                if (((OrderInfo) data).getList() != null) {
                    for (OrderInfo.Order order : ((OrderInfo) data).getList()) {
                        // Each row is time, product, price and status separated by two spaces,
                        // with the order id on a second line.
                        adapter.add(order.getCreate_time() + "  " + order.getProduct_name() + "  " + order.getPrice()
                                + "  " + order.getStatus() + "\n" + order.getOrder_id());
                    }
                }
                // An empty or null list leaves one placeholder row saying there are no orders.
                if (adapter.isEmpty()) {
                    adapter.add(getString(R.string.gm_order_empty));
                }
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.toast(OrderActivity.this, msg);
            }
        });
    }
}
