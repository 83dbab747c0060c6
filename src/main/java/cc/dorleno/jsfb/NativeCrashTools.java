package cc.dorleno.jsfb;

/**
 * Native side of crash reporting: installs the engine's crash handlers. The library "game" is
 * loaded by Wow's static block before this is called.
 */
public class NativeCrashTools {

    /**
     * Must be called only after the "game" library is loaded, or the JNI call throws
     * UnsatisfiedLinkError.
     */
    public static native void nativeInitCrashCallbacks();
}
