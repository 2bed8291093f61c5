/*
 * Full-screen map on top with a swappable panel below. initView builds the MapFragment and picks
 * the first panel from the intent extras, committing both in one transaction. While the activity
 * is started it listens on EventBus: tab events swap the bottom panel, list events redraw markers
 * from the lists kept in MemoryCache, and ClearMarkerEvent empties the map. Markers go to
 * MapFragment.showMarkers as points with a normal and a focused icon plus the index to focus.
 */
package com.norretia.soochowcode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.norretia.soochowcode.GlobalHandler;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.Const;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.event.ActivityEvent;
import com.norretia.soochowcode.event.ClearMarkerEvent;
import com.norretia.soochowcode.event.NetWorkTabEvent;
import com.norretia.soochowcode.event.NetworkEvent;
import com.norretia.soochowcode.event.RefreshActivitiesMarkerEvent;
import com.norretia.soochowcode.event.RefreshMarkerEvent;
import com.norretia.soochowcode.fragment.ActivitiesFragment;
import com.norretia.soochowcode.fragment.MapFragment;
import com.norretia.soochowcode.fragment.NetworkFragment;
import com.norretia.soochowcode.fragment.NoNetworkFragment;
import com.norretia.soochowcode.fragment.SearchFragment;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;
import com.norretia.soochowcode.utils.CommonUtils;
import com.norretia.soochowcode.utils.ImageUtils;
import com.norretia.soochowcode.utils.MemoryCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 全屏地图：上方地图，下方为搜索、网点结果、活动、地点卡片
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    private MapFragment mapFragment;
    /**
     * Set only when the activity opens without search extras; switchTab shows it for any mode
     * other than 2.
     */
    private SearchFragment searchFragment;
    /**
     * Created on the first switch to mode 2 and reused afterwards, so its state survives tab
     * switches.
     */
    private ActivitiesFragment activitiesFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_map;
    }

    /**
     * 下方第一屏由SearchActivity的参数决定：无结果、结果列表，或没有参数时的搜索页
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mapFragment = new MapFragment();
        mapFragment.setMainpage(false);
        mapFragment.setPermissonGranted(EasyPermissions.hasPermissions(this, Const.LOCATION_PERMISSIONS));
        String searchContent = getIntent().getStringExtra("searchContent");
        // dataList arrives as a Serializable extra, so the cast is unchecked; it is null when the
        // caller passed no list.
        List<MapNetworkEntity.Bean> dataList = (List<MapNetworkEntity.Bean>) getIntent().getSerializableExtra("dataList");
        Fragment bottom;
        // noSearchResult is checked first, so it wins even when a dataList is also present.
        if (getIntent().getBooleanExtra("noSearchResult", false)) {
            bottom = NoNetworkFragment.newInstance(searchContent);
        } else if (dataList != null) {
            NetworkFragment networkFragment = NetworkFragment.newInstance(searchContent);
            bottom = networkFragment;
            // 等列表的view创建后再填入第1页
            GlobalHandler.getInstance().post(() -> {
                // The passed list is page 1, so the fragment's page index is advanced to 2.
                networkFragment.setPageIndex(2);
                networkFragment.setDataList(dataList);
                // NetworkEvent is also received by showNetworkMarkers in this activity, which
                // draws markers from MemoryCache's network list rather than from dataList.
                EventBus.getDefault().post(new NetworkEvent());
            });
        } else {
            bottom = searchFragment = SearchFragment.getInstance();
        }
        // The map replaces whatever is in frame_layout while the panel is added to
        // frame_layout_bottom; both land in one commit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, mapFragment)
                .add(R.id.frame_layout_bottom, bottom)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the activity is
        // stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 网点、活动标签切换：1网点（搜索页），2活动
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void switchTab(NetWorkTabEvent event) {
        if (event.getMode() == 2 && activitiesFragment == null) {
            activitiesFragment = new ActivitiesFragment();
        }
        Fragment to = event.getMode() == 2 ? activitiesFragment : searchFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every other fragment in the bottom container is hidden, including the first panel
            // chosen in initView.
            if (fragment != to && fragment.getId() == R.id.frame_layout_bottom) {
                transaction.hide(fragment);
            }
        }
        (to.isAdded() ? transaction.show(to) : transaction.add(R.id.frame_layout_bottom, to)).commit();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showNetworkMarkers(NetworkEvent event) {
        // -1 is passed as the focus index because this event carries no position.
        drawNetworkMarkers(-1);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void focusNetworkMarker(RefreshMarkerEvent event) {
        drawNetworkMarkers(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showActivityMarkers(ActivityEvent event) {
        drawActivityMarkers(-1);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void focusActivityMarker(RefreshActivitiesMarkerEvent event) {
        drawActivityMarkers(event.getPosition());
    }

    /**
     * 清除网点、活动的marker，定位回到自己的位置
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void clearMarkers(ClearMarkerEvent event) {
        mapFragment.showMarkers(new ArrayList<>(), null, null, -1);
        mapFragment.moveToCenter();
    }

    private void drawNetworkMarkers(int focus) {
        List<LatLng> points = new ArrayList<>();
        // One point per cached network, in list order, so a focus position indexes the same list.
        for (MapNetworkEntity.Bean bean : MemoryCache.getInstance().getNetworkList()) {
            points.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
        }
        mapFragment.showMarkers(points, BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_network),
                BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_network_focus), focus);
    }

    /**
     * 活动marker用服务器下发的图标（ActivitiesFragment下载），还没下载好时用网点的图标
     */
    private void drawActivityMarkers(int focus) {
        List<LatLng> points = new ArrayList<>();
        for (MapActivityEntity.Bean bean : MemoryCache.getInstance().getActivityList()) {
            // Activity coordinates come out of the bean's map value through CommonUtils rather
            // than from separate fields.
            points.add(new LatLng(CommonUtils.getLatitude(bean.getMap()), CommonUtils.getLongitude(bean.getMap())));
        }
        mapFragment.showMarkers(points, icon("icon_ldzyz_small.png", R.drawable.icon_marker_network),
                icon("icon_ldzyz_big.png", R.drawable.icon_marker_network_focus), focus);
    }

    private BitmapDescriptor icon(String fileName, int defaultId) {
        // Looks up a downloaded image by file name and falls back to the given drawable when none
        // is returned.
        Bitmap bitmap = ImageUtils.getInstance().getBitmap(fileName);
        return bitmap != null ? BitmapDescriptorFactory.fromBitmap(bitmap) : BitmapDescriptorFactory.fromResource(defaultId);
    }
}
