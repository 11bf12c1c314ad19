/*
 * Serializable holder for an app's settings: name, id, icon, theme, build and force-upgrade
 * versions, home icon, start screen, and its list of AppSubVo entries. It only stores values and
 * checks or derives nothing.
 */
package com.taltevel.appsemble.data.mo;

import java.io.Serializable;
import java.util.List;

public class AppInfoVo implements Serializable{

	/**
	 * Kept fixed so serialized instances stay readable while the class shape stays compatible.
	 */
	private static final long serialVersionUID = -9131863549282880529L;
	
	private String name;
	/**
	 * Boxed, so an unset id is null rather than zero.
	 */
	private Long id;
	private List<AppSubVo> subs;
	private String iconImg;
	private String theme;
	private String buildVersion;
	private String homeIcon;
	private String startScreen;
	private String forceUpgradeVersion;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list object itself, so a caller's changes to it show up here.
	 */
	public List<AppSubVo> getSubs() {
		return subs;
	}

	public void setSubs(List<AppSubVo> subs) {
		this.subs = subs;
	}

	public String getIconImg() {
		return iconImg;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public String getHomeIcon() {
		return homeIcon;
	}

	public void setHomeIcon(String homeIcon) {
		this.homeIcon = homeIcon;
	}

	public String getStartScreen() {
		return startScreen;
	}

	public void setStartScreen(String startScreen) {
		this.startScreen = startScreen;
	}

	public String getForceUpgradeVersion() {
		return forceUpgradeVersion;
	}

	public void setForceUpgradeVersion(String forceUpgradeVersion) {
		this.forceUpgradeVersion = forceUpgradeVersion;
	}
}
