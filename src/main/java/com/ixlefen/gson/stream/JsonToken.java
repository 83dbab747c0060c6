package com.ixlefen.gson.stream;

/**
 * A structure, name, or value type in a JSON-encoded string.
 */
public enum JsonToken {

    /**
     *  An opening array. Contents will be terminated with an {@link #END_ARRAY}.
     */
    BEGIN_ARRAY,

    /**
     * A closing array. Closes a prior {@link #BEGIN_ARRAY}.
     */
    END_ARRAY,

    /**
     * An opening object. Contents will be terminated with an {@link #END_OBJECT}.
     */
    BEGIN_OBJECT,

    /**
     * A closing object. Closes a prior {@link #BEGIN_OBJECT}.
     */
    END_OBJECT,
    /**
     * The member name token type. Because commas and colons are implicit, this
     * token represents the name of an {@link #BEGIN_OBJECT object property}.
     */
    NAME,

    /**
     * A literal string value.
     */
    STRING,

    /**
     * A literal number value.
     */
    NUMBER,

    /**
     * A literal true or false value.
     */
    BOOLEAN,

    /**
     * A literal null.
     */
    NULL,

    /**
     * The end of the JSON stream. This sentinel value is returned by {@link
     * JsonReader#peek()} to signal that the JSON-encoded value has no more
     * tokens.
     */
    END_DOCUMENT
}
