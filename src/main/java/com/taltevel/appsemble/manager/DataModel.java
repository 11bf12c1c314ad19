package com.taltevel.appsemble.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taltevel.appsemble.data.mo.AppInfoVo;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.data.mo.PostJson;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.data.mo.XmlMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The data the pages share: screen size, the item a list hands to its detail page, each page's
 * list and images, the app info.
 */
public class DataModel {

	public static int ScreenWidth;
	public static int ScreenHeight;

	// the current plugin's headline, shown in the title bar
	public static String tempTitle;
	public static String tempRssContent;
	public static ContactDirectoryVo tempContactDirectoryVo;
	public static ProductsVo tempProductsVo;
	public static EventVo tempEventVo;
	public static XmlMessage tempXmlMessage;
	public static Drawable tempImage;
	public static Drawable tempDrawable;
	public static Drawable contactDraw;

	// images of each list, by row
	public static Drawable[] rssDraws;
	public static Drawable[] productsDraws;
	public static Drawable[] contactDirctoryDraws;
	public static Drawable[] videoDraws;
	public static Drawable[] photoDraws;
	public static List<Drawable[]> galleryListDraws;
	public static List<Drawable> newsDraws;

	// comments
	public static List<PostJson> XmlPostJson = new ArrayList<PostJson>();

	private static List<RssVo> rssData;
	private static List<EventVo> eventData;
	private static List<ProductsVo> productsData;
	private static List<ContactDirectoryVo> branchesData;
	private static AppInfoVo tempAppInfoVo;
	private static int requestID;
	private static int requestImageID;

	public static List<RssVo> getRssData() {
		return rssData;
	}

	public static void setRssData(List<RssVo> data) {
		rssData = data;
	}

	public static List<EventVo> getEventData() {
		return eventData;
	}

	public static void setEventData(List<EventVo> data) {
		eventData = data;
	}

	public static List<ProductsVo> getProductsData() {
		return productsData;
	}

	public static void setProductsData(List<ProductsVo> data) {
		productsData = data;
	}

	public static List<ContactDirectoryVo> getBranchesData() {
		return branchesData;
	}

	public static void setBranchesData(List<ContactDirectoryVo> data) {
		branchesData = data;
	}

	public static void setTempAppInfoVo(AppInfoVo appInfoVo) {
		tempAppInfoVo = appInfoVo;
	}

	/**
	 * The app info of the last launch; after a restart of the process, the stored plugins.
	 */
	public static AppInfoVo getTempAppInfoVo(Context context) {
		if (tempAppInfoVo == null) {
			AppInfoVo appInfoVo = new AppInfoVo();
			appInfoVo.setSubs(ProjDbAdapter.getInstance(context).getPlugins());
			tempAppInfoVo = appInfoVo;
		}
		return tempAppInfoVo;
	}

	public static void setRequestID(int id) {
		requestID = id;
	}

	public static void setRequestImageID(int id) {
		requestImageID = id;
	}

	// the link a share appends to the item's title
	public static String getShortUrl() {
		return "";
	}
}
