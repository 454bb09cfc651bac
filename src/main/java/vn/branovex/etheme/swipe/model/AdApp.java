package vn.branovex.etheme.swipe.model;

import org.json.JSONObject;

/**
 * One ad campaign from the ad server: the app it promotes (appID in the underscore form, so
 * "a.b.c" is "a_b_c"), its link, icon and banner.
 */
public class AdApp {

	private String name;
	private String urlIcon;
	private String urlDownload;
	private String appID;
	private String bannerImage;

	/**
	 * Reads the fields that AdIcon.parse reads; the banner is the campaign icon.
	 */
	public static AdApp parse(JSONObject object) {
		AdApp app = new AdApp();
		app.name = object.optString("title");
		app.urlDownload = object.optString("link");
		app.urlIcon = object.optString("icon");
		app.bannerImage = app.urlIcon;
		app.appID = object.optString("appid").replace(".", "_");
		return app;
	}

	public String getName() {
		return name;
	}

	public String getUrlIcon() {
		return urlIcon;
	}

	public String getUrlDownload() {
		return urlDownload;
	}

	public String getAppID() {
		return appID;
	}

	public String getBannerImage() {
		return bannerImage;
	}
}
