package com.google.android.play.core.review;

/**
 * Stand-in of Play Core's ReviewInfo: the store's permission to show one review flow.
 */
public class ReviewInfo {
    final long requestedAt;

    ReviewInfo(long requestedAt) {
        this.requestedAt = requestedAt;
    }
}
