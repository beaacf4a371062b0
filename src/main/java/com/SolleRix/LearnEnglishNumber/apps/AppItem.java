/*
 * Plain holder for one listed app's id, name and image path.
 */
package com.SolleRix.LearnEnglishNumber.apps;

public class AppItem {

    public String id, name, imagePath;

    public AppItem(String AppId, String AppName, String AppImagePath) {
        this.id = AppId;
        this.name = AppName;
        this.imagePath = AppImagePath;
    }
}
