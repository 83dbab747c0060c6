package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's product query parameters (see BillingClient). */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> list) {
            products = list;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static class Product {
        final String id;

        private Product(String id) {
            this.id = id;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String id;

            public Builder setProductId(String productId) {
                id = productId;
                return this;
            }

            /**
             * This stub ignores the type, whereas Play Billing keeps it and its build() throws
             * when the product id or type is missing.
             */
            public Builder setProductType(String type) {
                return this;
            }

            public Product build() {
                return new Product(id);
            }
        }
    }
}
