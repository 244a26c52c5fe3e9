/*
 * Wraps a natively allocated scorer, built from a Config's native handle, in a Java object;
 * release frees the native memory once if this object owns it, and finalize calls release as a
 * fallback, with Config following the same pattern.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripScorer {
	public transient boolean memOwned;
	public transient long nativeHandle;

	public CTripScorer(Config config) {
		// A null config is passed on as handle 0 together with the null reference.
		long cPtr = cdetectorlibJNI.new_s300530c(config == null ? 0L : config.nativeHandle, config);
		this.memOwned = true;
		this.nativeHandle = cPtr;
	}

	public synchronized void release() {
		if (this.nativeHandle != 0) {
			if (this.memOwned) {
				// Ownership is cleared before the delete, and the handle zeroed after, so repeated
				// release or a later finalize never frees twice.
				this.memOwned = false;
				cdetectorlibJNI.delete_s300530c(this.nativeHandle);
			}
			this.nativeHandle = 0;
		}
	}

	@Override
	public void finalize() {
		release();
	}

	public static class Config {

		public transient boolean memOwned;
		public transient long nativeHandle;

		public Config() {
			long cPtr = cdetectorlibJNI.new_s300530c_Config();
			this.memOwned = true;
			this.nativeHandle = cPtr;
		}

		public synchronized void release() {
			if (this.nativeHandle != 0) {
				if (this.memOwned) {
					this.memOwned = false;
					cdetectorlibJNI.delete_s300530c_Config(this.nativeHandle);
				}
				this.nativeHandle = 0;
			}
		}

		@Override
		public void finalize() {
			release();
		}

	}

}
