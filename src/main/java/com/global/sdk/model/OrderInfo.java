/*
 * Gson fills these fields by name, so each field name must stay equal to its JSON key, or that
 * field stays at its default.
 */
package com.global.sdk.model;

import java.util.List;

/** A page of the account's orders (game.get_order_list). */
public class OrderInfo {
    /**
     * Read as an int and left at 0 when the key is absent; the server sends it apart from the
     * list, so it need not equal the list's size.
     */
    private int total;
    private List<Order> list;

    public int getTotal() { return total; }
    public List<Order> getList() { return list; }

    /**
     * Every value, price and status included, is kept as the text the server sent.
     */
    public static class Order {
        private String order_id, product_id, product_name, price, status, create_time;

        public String getOrder_id() { return order_id; }
        public String getProduct_id() { return product_id; }
        public String getProduct_name() { return product_name; }
        public String getPrice() { return price; }
        public String getStatus() { return status; }
        public String getCreate_time() { return create_time; }
    }
}
