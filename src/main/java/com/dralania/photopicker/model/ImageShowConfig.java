/*
 * Holds display options for an image viewer plus an optional long-click save listener. The
 * listener is not a field: setLongClickToSaveListener registers it in a static map under a random
 * UUID and keeps only that id, and getLongClickToSaveListener looks it up again. As a result, the
 * serialized state is two booleans and a String. Setting a new listener, or passing null,
 * unregisters the previous id first.
 */
package com.dralania.photopicker.model;

import android.content.Context;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片展示配置
 * <p>
 * 长按事件CallbackManager
 */
public class ImageShowConfig implements Serializable {

	public static class CallbackManager {

		/**
		 * Static and concurrent, so entries outlive any one config. Each listener stays strongly
		 * held until setLongClickToSaveListener replaces or clears it, or unregisterCallback is
		 * called.
		 */
		private static final ConcurrentHashMap<String, OnPhotoViewLongClickSaveListener> callbacks = new ConcurrentHashMap<String, OnPhotoViewLongClickSaveListener>();

		public static OnPhotoViewLongClickSaveListener getCallback(String id) {
			OnPhotoViewLongClickSaveListener callback = callbacks.get(id);
			if (callback != null) {
				return callback;
			} else {
				// Removing an absent key has no effect, so this branch just returns null for an
				// unknown id.
				callbacks.remove(id);
				return null;
			}
		}

		public static String registerCallback(OnPhotoViewLongClickSaveListener listener) {
			String callbackId = UUID.randomUUID().toString();
			callbacks.put(callbackId, listener);
			return callbackId;
		}

		public static void unregisterCallback(String callbackId) {
			callbacks.remove(callbackId);
		}
	}

	public interface OnPhotoViewLongClickSaveListener {

		public interface ActionCallback {

			/**
			 * 点击确认
			 *
			 */
			public void onConfirm();

			/**
			 * 点击取消
			 *
			 */
			public void onCancel();

		}

		public void onLongClick(Context context, ActionCallback callback);

	}

	private boolean  longImageWidthAutoMatchParent = false;// 超长图是否宽度匹配父级
	private boolean  showSaveBtn                   = true;
	private String   callbackId                    = null;

	public OnPhotoViewLongClickSaveListener getLongClickToSaveListener() {
		return callbackId != null ? CallbackManager.getCallback(callbackId) : null;
	}

	public boolean isLongImageWidthAutoMatchParent() {
		return longImageWidthAutoMatchParent;
	}

	/**
	 * True while an id is stored, even if its map entry was removed directly through
	 * CallbackManager.
	 */
	public boolean isLongClickToSave() {
		return callbackId != null;
	}

	public boolean isShowSaveBtn() {
		return showSaveBtn;
	}

	public void setLongClickToSaveListener(OnPhotoViewLongClickSaveListener longClickListener) {
		if (longClickListener != null) {
			if (callbackId != null) {
				CallbackManager.unregisterCallback(callbackId);
			}
			this.callbackId = CallbackManager.registerCallback(longClickListener);
		} else {
			// 关闭长按确权时候需要取消注册
			if (callbackId != null) {
				CallbackManager.unregisterCallback(callbackId);
				this.callbackId = null;
			}
		}
	}

	public ImageShowConfig setLongImageWidthAutoMatchParent(boolean longImageWidthAutoMatchParent) {
		this.longImageWidthAutoMatchParent = longImageWidthAutoMatchParent;
		return this;
	}

	public void setShowSaveBtn(boolean showSaveBtn) {
		this.showSaveBtn = showSaveBtn;
	}
}
