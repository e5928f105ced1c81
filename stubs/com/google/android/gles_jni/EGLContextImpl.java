// Plain stand-in for the device's EGL (com.google.android.gles_jni.EGLContextImpl): EGL10.EGL_NO_CONTEXT
// is built from it, and the real one creates a native GLImpl. This one needs no native GL, so the
// activity can be created; the game's GL thread then waits for a surface that never comes.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	/** No GL here. */
	@Override
	public GL getGL() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		return mEGLContext == ((EGLContextImpl) o).mEGLContext;
	}

	@Override
	public int hashCode() {
		return (int) (mEGLContext ^ (mEGLContext >>> 32));
	}
}
