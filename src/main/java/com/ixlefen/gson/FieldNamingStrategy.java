/*
 * Declares one method that maps a reflected Field to a translated name.
 */
package com.ixlefen.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    public String translateName(Field f);
}
