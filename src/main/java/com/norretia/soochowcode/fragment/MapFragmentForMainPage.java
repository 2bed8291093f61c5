/*
 * Shows a Baidu map with a custom style copied from assets, zoomed to 17 and in FOLLOWING mode.
 * initViews builds the fixed locationSuzhou point, enables the style, hides one child of the map
 * view, then creates the LocationClient (GPS on, bd09ll coordinates, 1 s interval). The listener
 * is registered and started in onResume and removed in onPause and onDestroy. Each fix is stored,
 * but it is drawn only after setPermissonGranted(true), while moveToSuzhou puts the marker on the
 * fixed point instead.
 */
package com.norretia.soochowcode.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 主页地图页
 */
public class MapFragmentForMainPage extends BaseFragment {
    private static final String TAG = "MapFragmentForMainPage";
    /**
     * Name of the asset under customConfigdir that is copied to internal storage and used as the
     * map style.
     */
    private static final String CUSTOM_FILE_NAME_GRAY = "map_style_formal.sty";
    @BindView(R.id.bmapView)
    MapView mMapView;
    private final int zoom = 17;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    /**
     * False until setPermissonGranted(true); while false, fixes are stored but not drawn.
     */
    private boolean permissionGranted;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Still 0 when initSuzhouLocation reads it, since that runs before any fix arrives.
     */
    private float mCurrentAccracy;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Never changed here, so every location built here has direction 0.
     */
    private int mCurrentDirection = 0;
    private final double latitude_suzhou = 31.317987;
    private final double longitude_suzhou = 120.619907;
    private MyLocationData locationSuzhou;
    private MyLocationData myLocationData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_for_main_page;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initSuzhouLocation();
        //加载个性底图文件
        String customStyleFilePath = getCustomStyleFilePath(getContext(), CUSTOM_FILE_NAME_GRAY);
        mMapView.setMapCustomStylePath(customStyleFilePath);
        mMapView.setMapCustomStyleEnable(true);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        removeExtra();
        initLocation();
        setFollowType();
    }

    private void initSuzhouLocation() {
        locationSuzhou = new MyLocationData
                .Builder()
                .accuracy(mCurrentAccracy)
                .direction(mCurrentDirection)
                .latitude(latitude_suzhou)
                .longitude(longitude_suzhou)
                .build();
    }

    public void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
        mBaiduMap.setMapStatus(msu);
        // 定位初始化
        mLocationClient = new LocationClient(getContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 1000 ms once onResume starts the client.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        // 定位监听器
        myLocationListener = new MyLocationListener();
    }

    /**
     * 隐藏logo
     */
    private void removeExtra() {
        // Only the child at index 1 is checked, and it is hidden only if it is an ImageView or
        // ZoomControls; INVISIBLE keeps its layout space.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    public void setPermissonGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    /**
     * 以跟随状态定位
     */
    public void setFollowType() {
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // FOLLOWING mode with direction shown and the SDK's default marker, since the custom
        // marker is null.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        MapStatus.Builder builder = new MapStatus.Builder();
        // Overlook 0 animates the map back to an untilted view.
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void moveToSuzhou(){
        // The next fix replaces this point again while permissionGranted is true.
        mBaiduMap.setMyLocationData(locationSuzhou);
    }

    /**
     * 返回自定义地图样式文件的完整路径
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        // Stays null if the asset cannot be opened, so a failed copy returns a path that begins
        // with "null/".
        String parentPath = null;
        FileOutputStream out = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("customConfigdir/" + customStyleFileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            parentPath = context.getFilesDir().getAbsolutePath();
            File file = new File(parentPath + "/" + customStyleFileName);
            // Any older copy is deleted, so each call rewrites the file from the asset.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            LogUtil.e(TAG, "Copy custom style file failed");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "Close stream failed");
                // A close failure returns null even if the copy itself worked.
                return null;
            }
        }
        return parentPath + "/" + customStyleFileName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fixes arrive only between onResume and onPause, because the listener is registered here
        // and removed there.
        mMapView.onResume();
        LogUtil.e(TAG, "onResume");
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        LogUtil.e(TAG, "onPause");
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        // Repeats the onPause teardown, then destroys the map view and nulls mMapView, which the
        // listener checks.
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores null fixes and fixes that arrive after onDestroy has nulled mMapView.
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LogUtil.e(TAG, "la=" + mCurrentLat + "lo=" + mCurrentLon);
            mCurrentAccracy = location.getRadius();
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Without permission the fix is kept in myLocationData and the fields above but not
            // drawn.
            if (permissionGranted)
                mBaiduMap.setMyLocationData(myLocationData);
        }
    }
}
