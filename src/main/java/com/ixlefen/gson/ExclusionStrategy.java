/*
 * Declares two predicates for skipping fields, by their attributes, and whole classes.
 */
package com.ixlefen.gson;

public interface ExclusionStrategy {
    public boolean shouldSkipField(FieldAttributes f);
    public boolean shouldSkipClass(Class<?> clazz);
}
