/*
 * Fills the int fields of an R-style class by reflection. Each nested class name, such as layout,
 * is used as the resource type, and each field name as the resource name; the id found in the
 * activity's package is written back into that field.
 */
package com.yw.game.sdk.utils;

import android.app.Activity;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Des:反射工具.
 **/
public class RefUtils {
    public static void RefR(Activity activity, Class rClass) {
        Class typeClasses[] = rClass.getDeclaredClasses();
        Resources resources = activity.getResources();
        for (Class typeClass : typeClasses) {
            String resName = typeClass.getSimpleName();
            Field fieldAll[] = typeClass.getDeclaredFields();
            for (Field field : fieldAll) {
                if (field.getType() == int.class) {
                    String name = field.getName();
                    // getIdentifier returns 0 when nothing matches, so such fields end up set to
                    // 0.
                    int resId = resources.getIdentifier(name, resName, activity.getPackageName());
                    refSetValue(name, resId, typeClass);
                }
            }
        }
    }

    private static void refSetValue(String fieldName, Object value, Class objClass) {
        try {
            Field field = objClass.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                // The class is passed as the target, which reflection ignores for a static field,
                // and the boxed Integer is unboxed into the int field; a missing field or refused
                // access is printed and skipped.
                field.set(objClass, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
