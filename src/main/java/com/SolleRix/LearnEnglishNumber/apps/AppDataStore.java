package com.SolleRix.LearnEnglishNumber.apps;

import android.util.Log;

import java.util.ArrayList;

public class AppDataStore {
    public ArrayList<AppItem> items = new ArrayList<AppItem>(); //list of items in ads list

    public ArrayList<AppItem> parseAppList(String info) {

        // Number of apps between <AppNumbers> and </AppNumbers>
        int AppNumbers = Integer.parseInt(info.substring(info.indexOf("<AppNumbers>") + 12, info.indexOf("</AppNumbers>")).trim());

        Log.d("AppNumbers", AppNumbers+"");
        // Each call replaces the list rather than adding to it.
        items = new ArrayList<AppItem>();


        // Reads entries 1 to AppNumbers-1. Entry i ends where "(i+1)-" starts, so AppNumbers 3
        // parses entries 1 and 2.
        for (int i = 1; i < AppNumbers; i++) {

            String infos = info.substring(info.indexOf(i + "-") + 2, info.indexOf((i + 1) + "-")).trim();
            // قيمة الاى دهذ
            String AppId = infos.substring(infos.indexOf("Id:") + 3, infos.indexOf("Name"));
            // قيمة اسم البرنامج
            String AppName = infos.substring(infos.indexOf("Name:") + 5, infos.indexOf("ImagePath"));
            // قيمة صورة البرنامج
            String ImagePath = infos.substring(infos.indexOf("ImagePath:") + 10);

            items.add(new AppItem(AppId, AppName, ImagePath));
        }
        return items;
    }
}
