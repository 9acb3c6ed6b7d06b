/*
 * Holds one listed app's display name, package name and icon URL, set in the constructor and read
 * back through getters.
 */
package com.ixroTo.top100.adm;

public class AppInfo {

    String name, packageName, iconUrl;

    public AppInfo(String name, String packageName, String iconUrl) {
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
