/*
 * Fixed expansion-file settings: a boolean flag, a version code, and byte sizes for the main and
 * patch files.
 */
package cc.dorleno.jsfb.obb;

public class ObbConstant {
	public static final boolean IS_OBB_PKG = true;

	public static final int OBB_VERSION_CODE = 58;
	public static final long OBB_FILE_SIZE_MAIN = 1293290540L;
	public static final long OBB_FILE_SIZE_PATCH = 567488507L;
}
