/*
 * Converts a Baidu coordinate, builds a geo: intent for it and lets the user pick one of the
 * installed apps that can open it.
 */
package com.norretia.soochowcode.utils.openMap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.norretia.soochowcode.utils.ToastUtil;

import java.util.List;

/**
 * 用已安装的地图应用导航
 */
public class OpenMapUtil {

    /**
     * 列出能打开geo:地点的地图应用，选中的应用打开该地点。坐标为百度bd09ll，geo:里用转换后的国测局坐标
     */
    public static void openMapPopupWindow(Activity activity, String name, double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        // The geo: point is latitude then longitude, so z * sin(theta) comes first.
        String point = z * Math.sin(theta) + "," + z * Math.cos(theta);
        // The place name is URI-encoded into the q= label after the repeated point.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(name) + ")"));
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        // When no app matches the intent, a toast says so and no dialog opens.
        if (apps.isEmpty()) {
            ToastUtil.toast("未安装地图应用");
            return;
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm).toString();
        }
        // The labels follow the order of apps, so which indexes both; the chosen app gets a copy
        // of the intent pinned to its package.
        new AlertDialog.Builder(activity)
                .setTitle("选择地图导航")
                .setItems(names, (dialog, which) -> activity.startActivity(new Intent(intent).setPackage(apps.get(which).activityInfo.packageName)))
                .setNegativeButton("取消", null)
                .show();
    }
}
