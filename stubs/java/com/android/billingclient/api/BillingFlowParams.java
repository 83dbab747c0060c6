package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's purchase flow parameters (see BillingClient). */
public class BillingFlowParams {
    final ProductDetails productDetails;

    private BillingFlowParams(ProductDetails details) {
        productDetails = details;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ProductDetails details;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            // Only the first entry's details are kept, whereas Play Billing keeps every entry of
            // the list.
            details = list.get(0).details;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(details);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails details;

        private ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails d) {
                details = d;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(details);
            }
        }
    }
}
