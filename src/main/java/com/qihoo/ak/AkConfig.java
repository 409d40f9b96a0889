/*
 * Holds the SDK's start-up settings as an immutable object built through the nested Builder.
 * Builder fields start at fixed defaults, setters overwrite them, and build() copies every value
 * into the private constructor, so the resulting config no longer changes with the builder.
 * Getters only read those copies. One setter is the exception: setTorchCustomUI writes a static
 * value straight into UiConfig instead of storing it on the builder.
 */
package com.qihoo.ak;

import android.text.TextUtils;

import com.qihoo.ak.click.dialog.AbstractDownloadDialogUi;
import com.qihoo.ak.click.inner.InnerUrlAdapter;
import com.qihoo.ak.constants.CustomUi;
import com.qihoo.ak.constants.UiConfig;
import com.qihoo.ak.factory.leave.LeaveAppListener;
import com.qihoo.ak.factory.permission.IPermissionAdapter;
import com.qihoo.ak.factory.provider.FileProviderAdapter;

/**
 * SDK 初始化的时候，可以指定部分配置项
 */
public final class AkConfig {

	//SDK 是否设置成调试模式，默认为false
	private final boolean isDebug;
	//SDK 是否设置成测试广告模式
	private final boolean isTestAd;
	//m2id
	private String m2Id = "";
	//渠道ID
	private final int channelId;
	//锁屏时是否展示 Activity
	private final boolean isShowActivityWhenLocked;
	//FileProvider 适配
	private final FileProviderAdapter fileProviderAdapter;
	//AK内部打开urlinner，urljump
	private final InnerUrlAdapter innerUrlListener;
	//AK内部权限申请
	private final IPermissionAdapter permissionAdapter;
	//离开应用监听
	private final LeaveAppListener leaveAppListener;

	//是否支持小程序跳转，根据wxAppId是否为空判断
	private final boolean isSupportWxMiniProgram;
	//小程序 wxAppId
	private final String wxAppId;

	//通知栏开关，默认: true
	private final boolean isOpenNotify;

	//默认为 true
	private final boolean isCheckSpec;

	/**
	 * Custom UI for the download dialog; it stays null unless the builder set one, and init copies
	 * it into the SDK configuration as is.
	 */
	private final AbstractDownloadDialogUi downloadDialogUi;

	/**
	 * Each call returns a new Builder at its defaults: debug and test ads off, channel 7,
	 * notifications and spec check on, and no adapters, listener or dialog UI.
	 */
	public static AkConfig.Builder builder() {
		return new AkConfig.Builder();
	}

	/**
	 * Copies each builder field once, so setter calls made on the builder after build() do not
	 * change this instance; adapter and listener objects are shared by reference.
	 */
	private AkConfig(Builder builder) {
		this.isDebug = builder.isDebug;
		this.isTestAd = builder.isTestAd;
		this.m2Id = builder.m2Id;
		this.channelId = builder.channelId;
		this.isShowActivityWhenLocked = builder.isShowActivityWhenLocked;
		this.fileProviderAdapter = builder.fileProviderAdapter;
		this.innerUrlListener = builder.innerUrlListener;
		this.permissionAdapter = builder.permissionAdapter;
		this.leaveAppListener = builder.leaveAppListener;
		this.isSupportWxMiniProgram = builder.isSupportWxMiniProgram;
		this.wxAppId = builder.wxAppId;
		this.isOpenNotify = builder.isOpenNotify;
		this.isCheckSpec = builder.isCheckSpec;
		this.downloadDialogUi = builder.downloadDialogUi;
	}

	/**
	 * Each setter overwrites only its own field, except setSupportWxMiniProgram, which sets two,
	 * and setTorchCustomUI, which sets none here.
	 */
	public static class Builder {
		//SDK 是否设置成调试模式
		private boolean isDebug = false;
		//SDK 是否设置成测试广告模式
		private boolean isTestAd = false;
		//m2id
		private String m2Id = "";
		//渠道ID，默认为 7
		private int channelId = 7;
		//锁屏时是否展示 Activity
		private boolean isShowActivityWhenLocked = false;
		//FileProvider 适配
		private FileProviderAdapter fileProviderAdapter;
		//AK内部打开urlinner，urljump
		private InnerUrlAdapter innerUrlListener;
		//AK内部权限申请
		private IPermissionAdapter permissionAdapter;
		//离开应用监听
		private LeaveAppListener leaveAppListener;

		//是否支持小程序跳转，根据wxAppId是否为空判断
		private boolean isSupportWxMiniProgram;
		//小程序 wxAppId
		private String wxAppId;

		//通知栏开关，默认: true
		private boolean isOpenNotify = true;

		//默认为 true
		private boolean isCheckSpec = true;

		private AbstractDownloadDialogUi downloadDialogUi;


		public AkConfig build() {
			return new AkConfig(this);
		}

		/**
		 * Returns void, unlike most setters, so it cannot sit inside a call chain and has to be
		 * its own statement before build().
		 */
		public void setChannelId(int channelId) {
			this.channelId = channelId;
		}

		public Builder setDebug(boolean debug) {
			isDebug = debug;
			return this;
		}

		public Builder setDownloadDialogUi(AbstractDownloadDialogUi downloadDialogUi) {
			this.downloadDialogUi = downloadDialogUi;
			return this;
		}

		public Builder setFileProviderAdapter(FileProviderAdapter fileProviderAdapter) {
			this.fileProviderAdapter = fileProviderAdapter;
			return this;
		}

		public Builder setInnerUrlListener(InnerUrlAdapter innerUrlListener) {
			this.innerUrlListener = innerUrlListener;
			return this;
		}

		public Builder setLeaveAppListener(LeaveAppListener listener) {
			this.leaveAppListener = listener;
			return this;
		}

		/**
		 * Also returns void, so it cannot be chained; a null passed here replaces the empty
		 * default and is copied into the config as is.
		 */
		public void setM2Id(String m2Id) {
			this.m2Id = m2Id;
		}

		//默认: true
		public Builder setOpenNotify(boolean openNotify) {
			isOpenNotify = openNotify;
			return this;
		}

		public Builder setPermissionAdapter(IPermissionAdapter permissionAdapter) {
			this.permissionAdapter = permissionAdapter;
			return this;
		}

		public Builder setShowActivityWhenLocked(boolean show) {
			isShowActivityWhenLocked = show;
			return this;
		}

		/**
		 * The value is read back through isCheckSpec(); init copies it, and AkSDK.setSpecification
		 * can replace it later.
		 */
		public Builder setSpecification(boolean specification) {
			this.isCheckSpec = specification;
			return this;
		}

		/**
		 * wxAppId 非空时开启小程序跳转，否则关闭
		 */
		public Builder setSupportWxMiniProgram(String wxappid) {
			// For "wx123" both the flag and the id are set. For null or "" only the flag is
			// cleared, and wxAppId keeps whatever it held before (null by default).
			if (wxappid != null && !TextUtils.isEmpty(wxappid)) {
				this.isSupportWxMiniProgram = true;
				this.wxAppId = wxappid;
			} else {
				this.isSupportWxMiniProgram = false;
			}
			return this;
		}

		public Builder setTestAd(boolean flag) {
			this.isTestAd = flag;
			return this;
		}

		/**
		 * Writes UiConfig.customUi immediately, so it takes effect even if build() is never called
		 * and is shared by every config.
		 */
		public Builder setTorchCustomUI(CustomUi customUI) {
			UiConfig.customUi = customUI;
			return this;
		}
	}

	public final int getChannelId() {
		return channelId;
	}


	public final AbstractDownloadDialogUi getDownloadDialogUi() {
		return downloadDialogUi;
	}

	public final FileProviderAdapter getFileProviderAdapter() {
		return fileProviderAdapter;
	}

	public final InnerUrlAdapter getInnerUrlListener() {
		return innerUrlListener;
	}

	public final LeaveAppListener getLeaveAppListener() {
		return leaveAppListener;
	}

	/**
	 * Returns "" when setM2Id was never called on the builder.
	 */
	public final String getM2Id() {
		return m2Id;
	}

	public final IPermissionAdapter getPermissionAdapter() {
		return permissionAdapter;
	}

	/**
	 * Null unless setSupportWxMiniProgram was given a non-empty id.
	 */
	public final String getWxAppId() {
		return wxAppId;
	}

	public final boolean isCheckSpec() {
		return isCheckSpec;
	}

	public final boolean isDebug() {
		return isDebug;
	}

	public final boolean isOpenNotify() {
		return isOpenNotify;
	}

	public final boolean isShowActivityWhenLocked() {
		return isShowActivityWhenLocked;
	}

	public final boolean isSupportWxMiniProgram() {
		return isSupportWxMiniProgram;
	}

	public final boolean isTestAd() {
		return isTestAd;
	}
}
