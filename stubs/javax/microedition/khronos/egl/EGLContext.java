// Plain stand-in for the device's EGL (javax.microedition.khronos.egl.EGLContext), answering the one
// question libGDX asks before the activity can be created (is there a GL20 config? yes, one).
// The game's GL thread then waits for a surface that never comes. No native code.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Gives every caller of getEGL one shared EGL10 object: its config query always reports one
 * config, its other boolean calls report success, and its object calls return null.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = new StandInEgl();

	public EGLContext() {
	}

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	/** eglChooseConfig answers exactly one config; other booleans are true, objects null. */
	private static final class StandInEgl implements EGL10 {
		private static final class StandInConfig extends EGLConfig {
		}

		@Override
		public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs,
				int configSize, int[] numConfig) {
			// Unlike real EGL, attribList and configSize are ignored, so one config is reported
			// even when configSize is 0 or configs is null.
			if (configs != null && configs.length > 0) {
				configs[0] = new StandInConfig();
			}
			if (numConfig != null && numConfig.length > 0) {
				numConfig[0] = 1;
			}
			return true;
		}

		@Override
		public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
			return true;
		}

		@Override
		public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config,
				EGLContext shareContext, int[] attribList) {
			return null;
		}

		@Override
		public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config,
				int[] attribList) {
			return null;
		}

		@Override
		public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config,
				Object nativePixmap, int[] attribList) {
			return null;
		}

		@Override
		public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config,
				Object nativeWindow, int[] attribList) {
			return null;
		}

		@Override
		public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
			return true;
		}

		@Override
		public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
			return true;
		}

		@Override
		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute,
				int[] value) {
			return true;
		}

		@Override
		public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize,
				int[] numConfig) {
			return true;
		}

		@Override
		public EGLContext eglGetCurrentContext() {
			return null;
		}

		@Override
		public EGLDisplay eglGetCurrentDisplay() {
			return null;
		}

		@Override
		public EGLSurface eglGetCurrentSurface(int readdraw) {
			return null;
		}

		@Override
		public EGLDisplay eglGetDisplay(Object nativeDisplay) {
			return null;
		}

		@Override
		public int eglGetError() {
			return EGL_SUCCESS;
		}

		@Override
		public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
			return true;
		}

		@Override
		public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
				EGLContext context) {
			return true;
		}

		@Override
		public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute,
				int[] value) {
			return true;
		}

		@Override
		public String eglQueryString(EGLDisplay display, int name) {
			return null;
		}

		@Override
		public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute,
				int[] value) {
			return true;
		}

		@Override
		public boolean eglReleaseThread() {
			return true;
		}

		@Override
		public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
			return true;
		}

		@Override
		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}

		@Override
		public boolean eglWaitGL() {
			return true;
		}

		@Override
		public boolean eglWaitNative(int engine, Object bindTarget) {
			return true;
		}
	}
}
