/*
 * Abstract base holding a native pointer value in nPtr, with a destroy method that each subclass
 * implements.
 */
package vendor.jni.core;

public abstract class NativeHandle {

    public long nPtr;

    public abstract void destroy();
}
