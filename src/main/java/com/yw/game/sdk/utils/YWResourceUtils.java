/*
 * Looks up resources in the host app's package by name at runtime and turns them into ids,
 * inflated views, drawables or dimension values. A lookup that finds nothing gives id 0. The
 * layout and drawable helpers log that case, and their view and drawable variants then return
 * null. The dimen, style and id lookups return 0 without logging it.
 */
package com.yw.game.sdk.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Des:资源工具类.
 **/
public class YWResourceUtils {
    private static final String TAG = YWResourceUtils.class.getSimpleName();

    /**
     * Resource type names passed to getIdentifier.
     */
    private static final String RES_TYPE_LAYOUT = "layout";
    private static final String RES_TYPE_DRAWABLE = "drawable";

    /**
     * getIdentifier returns 0 for an unknown name, so any positive value is a real id.
     */
    public static int getLayoutResId(Activity context, String name) {
        int layoutId = context.getResources().getIdentifier(name,
                RES_TYPE_LAYOUT, context.getPackageName());
        if (layoutId > 0) {
            return layoutId;
        } else {
            L.e(TAG, "Cannot get " + name + ",please check it.");
            return 0;
        }
    }

    /**
     * On failure the name is logged twice, once here and once inside getLayoutResId.
     */
    public static View getLayoutView(Activity context, String name) {
        int layoutId = getLayoutResId(context, name);
        View layoutView = null;
        if (layoutId > 0) {
            // Inflated with no parent, so the root view gets no layout params from its XML
            // attributes.
            layoutView = LayoutInflater.from(context).inflate(layoutId, null);
        } else {
            L.e(TAG, "Cannot get " + name + ",please check it.");
        }
        return layoutView;
    }

    public static int getDrawableResId(Activity context, String name) {
        int drawableId = context.getResources().getIdentifier(name,
                RES_TYPE_DRAWABLE, context.getPackageName());
        if (drawableId > 0) {
            return drawableId;
        } else {
            L.e(TAG, "Cannot get " + name + ",please check it.");
            return 0;
        }
    }

    /**
     * Returns null for an unknown name, since only a positive id is passed to getDrawable.
     */
    public static Drawable getDrawableRes(Activity contex, String name) {
        int resId = getDrawableResId(contex, name);
        Drawable draw = null;
        if (resId > 0) {
            draw = contex.getResources().getDrawable(resId);
        }
        return draw;
    }

    /**
     * An unknown name returns 0 here without any log; the log only covers a context with no
     * Resources.
     */
    public static int getDimenForId(Activity context,String Id) {
        if (context.getResources() != null) {
            return context.getResources().getIdentifier(Id, "dimen",
                    context.getPackageName());
        } else {
            L.e(TAG,"The specified resource '" + Id + "' not found");
            return 0;
        }
    }
    public static float getDimenById( Activity context,String Id) {
        float value = 0;
        if (context.getResources() != null) {
            int dimenId = getDimenForId(context,Id);
            // With id 0 from an unknown name, getDimension throws Resources.NotFoundException
            // instead of leaving value at 0.
            value = context.getResources().getDimension(dimenId);
        }
        return value;
    }

    public static int getDimensionPixelSize( Activity context,String Id) {
        if (context.getResources() != null) {
            int dimenId = getDimenForId(context,Id);
            // getDimensionPixelSize rounds the dimension to whole pixels and, like getDimension,
            // throws for id 0.
            int value = context.getResources().getDimensionPixelSize(dimenId);
            return value;
        } else {
            L.e(TAG,"The specified resource '" + Id + "' not found");
            return 0;
        }
    }

    public static int getStyleForId( Activity context,String Id) {
        if (context.getResources() != null) {
            return context.getResources().getIdentifier(Id, "style",
                    context.getPackageName());
        } else {
            L.e(TAG,"The specified resource '" + Id + "' not found");
            return 0;
        }
    }
    /**
     * Same lookup as getStyleForId but for the id resource type, returning 0 for an unknown name.
     */
    public static int getIdForId( Activity context,String Id) {
        if (context.getResources() != null) {
            return context.getResources().getIdentifier(Id, "id",
                    context.getPackageName());
        } else {
            L.e(TAG,"The specified resource '" + Id + "' not found");
            return 0;
        }
    }
}
