/*
 * Stand-in for the GLWallpaperService library and for the GPU behind it, so that the wallpaper
 * runs where no OpenGL surface exists (under Robolectric). It is not the library: it holds only
 * what this project calls. Each GLEngine runs its renderer on one thread of its own: once the host
 * has given it a surface and a size and has resumed it, that thread calls onSurfaceCreated once,
 * onSurfaceChanged with the size, then onDrawFrame at most every 16 ms (a 60 Hz display) while the
 * mode is RENDERMODE_CONTINUOUSLY; in RENDERMODE_WHEN_DIRTY it draws no further frame. Paused
 * engines draw nothing. The GL10 it hands over has no pixels: every call does nothing and returns
 * its type's default, except that glGenTextures fills in fresh texture names.
 */
package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		public static final int RENDERMODE_WHEN_DIRTY = 0;
		public static final int RENDERMODE_CONTINUOUSLY = 1;

		private final Object lock = new Object();
		private Renderer renderer = null;
		private int renderMode = RENDERMODE_CONTINUOUSLY;
		private boolean paused = true;
		private boolean done = false;
		private int width = 0, height = 0;
		private boolean sizeChanged = false;
		private Thread thread = null;
		private int nextTexture = 1;

		private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
						for (int i = 0; i < (Integer) args[0]; i++)
							((int[]) args[1])[(Integer) args[2] + i] = nextTexture++;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type.isPrimitive() && type != void.class) return 0;
					return null;
				});

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			synchronized (lock) {
				this.renderMode = renderMode;
				lock.notifyAll();
			}
		}

		public void onPause() {
			synchronized (lock) {
				paused = true;
			}
		}

		public void onResume() {
			synchronized (lock) {
				paused = false;
				lock.notifyAll();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) onResume();
			else onPause();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			synchronized (lock) {
				if (thread != null) return;
				done = false;
				thread = new Thread(this::run, "GLThread");
				thread.start();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			synchronized (lock) {
				this.width = width;
				this.height = height;
				sizeChanged = true;
				lock.notifyAll();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			endThread();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			endThread();
		}

		private void endThread() {
			Thread t;
			synchronized (lock) {
				done = true;
				lock.notifyAll();
				t = thread;
				thread = null;
			}
			if (t != null && t != Thread.currentThread()) {
				try {
					t.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		private void run() {
			boolean created = false;
			try {
				while (true) {
					boolean resize;
					int w, h;
					synchronized (lock) {
						while (!done && (paused || width == 0
								|| (!sizeChanged && renderMode == RENDERMODE_WHEN_DIRTY)))
							lock.wait();
						if (done) return;
						resize = sizeChanged;
						sizeChanged = false;
						w = width;
						h = height;
					}
					if (!created) {
						renderer.onSurfaceCreated(gl, null);
						created = true;
					}
					if (resize) renderer.onSurfaceChanged(gl, w, h);
					renderer.onDrawFrame(gl);
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
