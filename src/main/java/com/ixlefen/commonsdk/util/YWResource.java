/*
 * Looks up the app's own resources by name. Each lookup passes the name and a fixed type string,
 * such as color, string or layout, to Resources.getIdentifier under the context's package. It then
 * returns the id or loads the value, drawable, bitmap, XML parser or inflated view. One shared
 * instance, built from the first context given to getInstance, holds the Resources and
 * LayoutInflater that every lookup uses. Styleable arrays and indexes are read by reflection from
 * the package's generated R$styleable class.
 */
package com.ixlefen.commonsdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class YWResource {

	private static volatile YWResource mInstance = null;
	private static final String TAG = YWResource.class.getSimpleName();

	private Context mContext = null;
	private Resources mResources = null;
	private Configuration mConfiguration = new Configuration();

	private LayoutInflater mInflater = null;

	private YWResource(Context ctx){
		LogUtil.i(TAG, "Initiate YWResource.");
		mContext = ctx;
		mResources = ctx.getResources();
		mInflater= LayoutInflater.from(mContext);
	}

	/**
	 * Double-checked locking with the volatile field. The outer check keeps later calls lock-free.
	 * The inner check stops two threads that both saw null from each building an instance. Only
	 * the first ctx is kept, and contexts passed on later calls are ignored.
	 */
	public static YWResource  getInstance(Context ctx){
		if(mInstance == null) {
			synchronized (YWResource.class) {
				if(mInstance == null){
					mInstance = new YWResource(ctx);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Returned by the int lookups only when mResources is null. getIdentifier itself yields 0 for
	 * an unknown name, so the ...ForId methods return 0 for a missing resource and -1 only when no
	 * Resources exist.
	 */
	private int ErrorCode = -1;
	/**
	 *获取Color资源id
	 */
	public int getColorForId(String name){
		String type = "color";
		if ( mResources != null ){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found ");
		return ErrorCode;
	}

	/**
	 *获取Color值
	 */
	public int getColor(String name){
		String type = "color";
		if ( mResources != null ){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			// A zero id means no color by that name, so control falls through to the log and
			// returns ErrorCode.
			if (id != 0) return mResources.getColor(id);
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found ");
		return ErrorCode;
	}

	/**
	 *获取Color值
	 */
	public int getColorById(int id){
		if ( mResources != null ){
			// The id is passed straight to Resources.getColor with no zero check, unlike the
			// name-based lookups.
			return mResources.getColor(id);
		}
		LogUtil.e(TAG, "The specified color resource '" + id + "' not found ");
		return ErrorCode;
	}

	/**
	 * 获取String字符串
	 */
	public String getString(String name){
		String type = "string";
		if (mResources != null ){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			if(id == 0){
				LogUtil.e(TAG, "The specified resource '" + name + "' not found");
				return null;
			}else{
				return mResources.getString(id);
			}
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return null;
	}

	/**
	 * 获取String字符串
	 */
	public String getString(String name, Object... formatArgs){
		// Reuses the name lookup, so a missing string returns null before any formatting is tried.
		String value = getString(name);
		if (value == null) return null;
		// Formats with the locale of mConfiguration. That Configuration is created with this
		// object and is never filled from the context.
		String result = String.format(mConfiguration.locale, value, formatArgs);
		return result;
	}

	/**
	* 获取String字符串id
	*/
    public int getStringForId(String name){
        String type = "string";
        if (mResources != null ){
            int id = mResources.getIdentifier(name, type, mContext.getPackageName());
            return id;
        }
        LogUtil.e(TAG, "The specified resource '" + name + "' not found");
        return ErrorCode;
    }

	/**
	 * 获取Drawable资源
	 */
	public Drawable getDrawable(String name){
		String type = "drawable";
		if (mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			if(id == 0){
				LogUtil.e(TAG, "The specified resource '" + name + "' not found");
				return null;
			}else{
				return mResources.getDrawable(id);
			}
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return null;
	}

	/**
	 * 获取Drawable资源id
	 */
	public int getDrawableForId(String name){
		String type = "drawable";
		if (mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

	/**
	 * 获取布局资源id
	 */
	public int getLayoutForId(String name){
		String type = "layout";
		if ( mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "LayoutInflater does not init");
		return ErrorCode;
	}

	/**
	 * 获取布局资源
	 */
	public View getLayoutForId(int id){
		if ( mResources != null){
			// Id 0 is refused because getLayoutForId(String) returns 0 for an unknown layout.
			// Inflating with a null parent returns a detached root view.
			if( mInflater != null && id != 0 )
				return mInflater.inflate(id, null);
			LogUtil.e(TAG, "The specified resource '" + id + "' does not init");
			return null;
		}
		LogUtil.e(TAG, "The specified resource '" + id + "' not found");
		return null;
	}
        
        /**
	 * 获取布局资源
	 */
	public View getLayoutForView(String name){
		String type = "layout";
		if ( mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
                        // Same guard as the int overload: the name is resolved first, and a zero
                        // id or a missing inflater gives null.
                        if( mInflater != null && id != 0 )
                            return mInflater.inflate(id, null);
			LogUtil.e(TAG, "The specified resource '" + name + "' does not init");
			return null;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return null;
	}
    

	/**
	 * 获取id资源id
	 */
	public int getIdForId(String name){
		String type = "id";
		if (mResources != null ){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

	public int getRawForId(String name){
		String raw = "raw";
		if (mResources != null ){
			int id = mResources.getIdentifier(name, raw, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

	/**
	 * 获取Bitmap
	 */
	public Bitmap getBitmap(String name){
		String type = "drawable";
		if (mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			if(id == 0){
				LogUtil.e(TAG, "The specified resource '" + name + "' not found");
				return null;
			}else{
				// BitmapFactory decodes a new Bitmap from the drawable's data. It returns null
				// when the resource is not a decodable image, such as an XML drawable.
				return BitmapFactory.decodeResource(mResources, id);
			}
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return null;
	}

	//style
	public int getStyleForId(String name){
		String sty = "style";
		if (mResources != null ){
			int id = mResources.getIdentifier(name, sty, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return  ErrorCode;
	}

	//anim
	public int getAnimForId(String name){
		String anim = "anim";
		if(mResources != null){
			int id = mResources.getIdentifier(name, anim, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

	/* xml */
	public XmlResourceParser getXmlForParser(String name){
		String type = "xml";
		if (mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			if(id == 0){
				LogUtil.e(TAG, "The specified resource '" + name + "' not found");
				return null;
			}else{
				// Opens an XmlResourceParser over the compiled XML resource.
				return mResources.getXml(id);
			}
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return null;
	}

	public int getXmlForId(String name){
		String type = "xml";
		if(mResources != null){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

	/**
	 * 获取dimen资源id
	 */
	public int getDimenForId(String name){
		String type = "dimen";
		if ( mResources != null ){
			int id = mResources.getIdentifier(name, type, mContext.getPackageName());
			return id;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}
	/**
	 * 获取尺寸资源
	 */
	public float getDimenById(String name){
		if ( mResources != null ){
			int id = getDimenForId(name);
			// A missing dimen (id 0) yields 0, not ErrorCode. getDimension scales to pixels, so
			// 8dp on a density-2.0 screen gives 16.0.
			float size = id == 0 ? 0 : mResources.getDimension(id);
			return size;
		}
		return 0;
	}

	public int getDimensionPixelSize(String name){
		if ( mResources != null ){
			int id = getDimenForId(name);
			// A missing name gives ErrorCode (-1) here, unlike the 0 from getDimenById.
			// getDimensionPixelSize rounds the scaled size to whole pixels, so 8dp at density 1.5
			// gives 12.
			int size = id == 0 ? ErrorCode : mResources.getDimensionPixelSize(id);
			return size;
		}
		LogUtil.e(TAG, "The specified resource '" + name + "' not found");
		return ErrorCode;
	}

        /**
         * get resources declare styleable.
         *
         * @param viewName --- 自定义控件在app中的名称。
         */
        public final int [] getResourceDeclareStyleableIntArray(Context context, String viewName){
            int[] ret = null;
            try {
                // Loads the generated R$styleable class for the given context's package and scans
                // its public fields for an exact match on viewName. Static fields are read with
                // get(null). Any failure, such as no such class, is caught and logged. Both a
                // failure and a name with no matching field leave ret null.
                Field field[] = Class.forName(context.getPackageName() + ".R$styleable").getFields();
                for (int i = 0; i < field.length; i++) {
                    if (field[i].getName().equals(viewName)) {
                        // A matching field that is an int index rather than an int[] makes this
                        // cast throw. The catch below handles it and the method returns null.
                        ret = (int[])field[i].get(null);
                        break;
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                LogUtil.e(TAG, "getResourceDeclareStyleableIntArray() error. " + ex.toString());
            }
             return ret;
        }

	/**
	 * 通过 attr 获取 key 的 index。
	 */
	public int getStyleableForIndex(String key) {
		// Accepts the field's value only when it is a boxed Integer, as for an index field. An
		// int[] array field, a missing name or a reflection failure gives -1.
		Object object = getSytleableResIndex(key);
		if(object instanceof Integer){
			int index = (Integer)object;
			LogUtil.i("Styleable Res", key + "  " + index);
			return index;
		}
		return -1;
	}

	/**
	 * 通过 attr 获取 key 的 index。
	 */
	public Object getSytleableResIndex(String key) {
		try {
			// Uses the stored mContext's package, while getResourceDeclareStyleableIntArray takes
			// a context argument. Field.get boxes int fields to Integer and returns int[] fields
			// unchanged. Exceptions are printed and the method returns null.
			Field field[] = Class.forName(mContext.getPackageName()
					+ ".R$styleable").getFields();
			for (int i = 0; i < field.length; i++) {
				if (field[i].getName().equals(key)) {
					return field[i].get(null);
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
