package com.ixlefen.gson;

/**
 * The field that an {@link ExclusionStrategy} is asked about.
 */
public final class FieldAttributes {
}
