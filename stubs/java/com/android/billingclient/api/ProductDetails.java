package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's product details. The store stand-in holds no catalogue: each product
 * asked for is titled by its id and priced 0 USD.
 */
public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    /**
     * Package-private here; public in Play Billing.
     */
    String getProductId() {
        return productId;
    }

    public String getTitle() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public static class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "$0.00";
        }

        public long getPriceAmountMicros() {
            return 0;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
