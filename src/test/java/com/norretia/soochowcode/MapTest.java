/*
 * Tests the full map screen, the outlet search and the activities tab against the test server and
 * the Baidu map SDK. openMap() signs in, grants location and opens MapActivity. list() and shown()
 * find the right RecyclerView or the visible view among panels that reuse ids, and row() scrolls
 * to a row and clicks it, settling after each step. Results are read from the map's overlays,
 * location data and camera target, from the list adapters, and from the intents captured in
 * external. farActivities() and assertAFailedPageLoadsAgain() add a second page of data and check
 * that paging recovers after a failed request.
 */
package com.norretia.soochowcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.norretia.soochowcode.activity.ActivitiesDetailActivity;
import com.norretia.soochowcode.activity.MapActivity;
import com.norretia.soochowcode.activity.NetworkDetailActivity;
import com.norretia.soochowcode.activity.SearchActivity;
import com.norretia.soochowcode.adapter.fragment.IconAdapter;
import com.norretia.soochowcode.fragment.ActivitiesFragment;

import org.junit.Test;

import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.State;


/** J35-J37: the full map, the outlet search and the activities on the map. */
public class MapTest extends AppTestSupport {

    private void openMap() {
        signIn("13800000001");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(R.id.show_full_map);
        assertTrue(top() instanceof MapActivity);
    }

    private BaiduMap map() {
        return ((MapView) view(R.id.bmapView)).getMap();
    }

    private RecyclerView list(int id) {
        View v = view(id);
        // Some ids name a wrapper whose first child is the list; any other layout fails the cast.
        return v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) ((ViewGroup) v).getChildAt(0);
    }

    /** The shown view of an id that hidden panels share. */
    private View shown(View v, int id) {
        // A hidden view ends the search of its subtree, so a matching view inside a hidden panel
        // is never returned. Children are searched depth first, in order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's pause: the screens drop a second start of the same screen within 500 ms. */
    private void row(int listId, int position) {
        // Scrolling first lays the row out; findViewHolderForAdapterPosition returns null for rows
        // that have no view yet.
        RecyclerView rv = list(listId);
        rv.scrollToPosition(position);
        settle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void fullMapShowsLocationServerMarkersAndNearbyPlaces() {
        openMap();
        // A tolerance of 1e-9 means the user's latitude and longitude must match exactly.
        assertEquals(31.2990, map().getLocationData().latitude, 1e-9);
        assertEquals(120.5853, map().getLocationData().longitude, 1e-9);
        // Three markers are shown on opening, and the first one's icon must already hold a
        // downloaded bitmap.
        assertEquals(3, map().getOverlays().size());
        assertTrue(((Marker) map().getOverlays().get(0)).getIcon().getBitmap() != null);

        // Picking the second icon shows six bicycle markers among seven overlays and moves the
        // camera away from the user's latitude.
        row(R.id.recycler_view_icon, 1);
        int bikes = 0;
        for (Overlay o : map().getOverlays()) {
            bikes += ((Marker) o).getIcon().getResourceId() == R.drawable.bicycle_map ? 1 : 0;
        }
        assertEquals(6, bikes);
        assertEquals(7, map().getOverlays().size());
        assertTrue(map().getMapStatus().target.latitude != 31.2990);

        // The centre button brings the camera back to the user's latitude.
        tap(R.id.btn_edit_address_center);
        assertEquals(31.2990, map().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void withoutPermissionAndFarFromPlacesTheMapSaysSo() {
        // The "stub.location.lat" property changes the reported latitude. The finally block clears
        // it so later tests get the default again.
        System.setProperty("stub.location.lat", "39.9");
        try {
            signIn("13800000001");
            // This route reaches the map with no location permission. Picking the first icon then
            // gives the permission toast, and centring goes to a fixed latitude instead of the
            // user's.
            tap(R.id.tv_name);
            row(R.id.recycler_view_icon, 0);
            assertEquals("未找到结果,请打开定位权限!", toast());
            tap(R.id.btn_edit_address_center);
            assertEquals(31.317987, map().getMapStatus().target.latitude, 1e-9);
        } finally {
            System.clearProperty("stub.location.lat");
        }
    }

    @Test
    public void outletSearchListsPagesAndOpensThePlace() {
        openMap();
        // There are five hot tags. The first one yields four outlets, each with its own marker.
        assertEquals(5, list(R.id.rv_hot_tag).getAdapter().getItemCount());
        row(R.id.rv_hot_tag, 0);
        assertTrue(texts().contains("检索到以下网点可办理“社保”业务"));
        assertEquals(4, list(R.id.rv_content).getAdapter().getItemCount());
        assertEquals(4, map().getOverlays().size());
        row(R.id.rv_content, 0);
        assertTrue(texts().contains("市政务服务中心"));
        // Two backs close the detail and then the result list, which removes every marker.
        back();
        back();
        assertEquals(0, map().getOverlays().size());

        tap(R.id.tv_search);
        assertTrue(top() instanceof SearchActivity);
        assertEquals(5, list(R.id.rv_hot_tag).getAdapter().getItemCount());
        assertEquals(8, list(R.id.rv_all_network).getAdapter().getItemCount());
        // tv_more grows the full outlet list from 8 to 12 entries, so position 8 exists only after
        // the tap; picking it searches by its business.
        tap(R.id.tv_more);
        assertEquals(12, list(R.id.rv_all_network).getAdapter().getItemCount());
        row(R.id.rv_all_network, 8);
        assertTrue(texts().contains("检索到以下网点可办理“驾驶证”业务"));
        back();
        tap(R.id.tv_search);
        // An empty search only shows a toast, while a term with no match opens the no-result
        // panel, whose button returns to the search screen.
        assertEquals("请输入业务、网点", toast());
        type(R.id.et_search, "养老");
        tap(R.id.tv_search);
        assertTrue(texts().contains("没有搜索到关于“养老”的业务办理网点"));
        tap(R.id.tv_search_other_network);
        assertTrue(top() instanceof SearchActivity);
        // A search matching many outlets returns to the map with a first page of 10. Scrolling to
        // the end loads the remaining two, and each row has a marker.
        type(R.id.et_search, "区");
        tap(R.id.tv_search);
        assertTrue(top() instanceof MapActivity);
        RecyclerView rows = list(R.id.rv_content);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals(12, map().getOverlays().size());

        // Selecting the last row shows its name and distance in the place card. The detail screen
        // repeats the name, and tapping its phone sends a dial intent with a tel: URI.
        row(R.id.rv_content, 11);
        View last = rows.findViewHolderForAdapterPosition(11).itemView;
        String name = ((TextView) last.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(texts().contains(name));
        assertTrue(texts().contains("距您 " + ((TextView) last.findViewById(R.id.tv_distance)).getText()));
        tap(R.id.btn_show_detail);
        assertTrue(top() instanceof NetworkDetailActivity);
        assertEquals(name, ((TextView) view(R.id.tv_top)).getText().toString());
        String phone = ((TextView) view(R.id.tv_phone)).getText().toString();
        tap(R.id.tv_phone);
        assertEquals(Intent.ACTION_DIAL, external.get(external.size() - 1).getAction());
        assertEquals("tel:" + phone, external.get(external.size() - 1).getDataString());
        back();

        // Registers an app that handles geo: VIEW intents in the default category, so the
        // other-map chooser lists it. Picking the first entry sends a geo: intent aimed at that
        // package.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Nav");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(maps, geo);
        tap(R.id.tv_use_other_map);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        settle();
        Intent nav = external.get(external.size() - 1);
        assertEquals("com.example.maps", nav.getPackage());
        assertTrue(nav.getData().toString().startsWith("geo:"));
        // opened with no position, the detail screen dials nothing
        start(new Intent(app(), NetworkDetailActivity.class), -1);
        // The last recorded intent is still the navigation one, so the tap sent nothing new.
        tap(R.id.tv_phone);
        assertEquals(nav, external.get(external.size() - 1));
    }

    /** Farther activities: a second page. */
    private void farActivities() {
        // Adds ten activities with ids 200 to 209, at latitudes 32.00 to 32.09 and longitude 121.
        // With the five already in the server list they make 15, which is more than one page of
        // 10.
        for (int i = 0; i < 10; i++) {
            State.Activity far = new State.Activity();
            far.actId = 200 + i;
            far.title = "远郊活动" + i;
            far.latitude = 32 + i / 100.0;
            far.longitude = 121;
            server.state.activities.add(far);
        }
    }

    /** The user scrolls the list up a little and then to its end, which loads the next page. */
    private void loadMore(RecyclerView rows) {
        // The small upward scroll takes the list off its end, so the next scroll reaches the end
        // afresh even when a previous call left it there.
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        settle();
    }

    /** A first page of 10 rows; a load-more that fails, then one that works, shows all rows. */
    private void assertAFailedPageLoadsAgain(RecyclerView rows, int all) {
        assertEquals(10, rows.getAdapter().getItemCount());
        // The first load-more fails on purpose, and the second must still bring the adapter up to
        // all rows.
        failRequests(true);
        loadMore(rows);
        failRequests(false);
        loadMore(rows);
        assertEquals(all, rows.getAdapter().getItemCount());
    }

    @Test
    public void iconRowCountsTheIconsItIsGiven() {
        IconAdapter icons = new IconAdapter();
        // Beans with a null first argument still count as rows.
        icons.setData(app(), Arrays.asList(new IconAdapter.Bean(null, "公共卫生间"), new IconAdapter.Bean(null, "停车场")));
        assertEquals(2, icons.getItemCount());
    }

    @Test
    public void closedMapLetsGoOfItsSensorAndLateIcons() {
        signIn("13800000001");
        TestScheduler io = new TestScheduler();
        // With the io scheduler replaced, io work runs only on triggerActions. The test thus
        // decides when the marker list and then the icon downloads complete.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        tap(R.id.show_full_map);
        io.triggerActions(); // the marker list comes; its icons start downloading
        settle();
        BaiduMap map = map();
        Fragment mapFragment = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // While shown, the map fragment is registered as a sensor listener.
        assertTrue(shadowOf(sensors).hasListener((SensorEventListener) mapFragment));
        back();
        // Icon downloads that finish after the screen has closed must add no markers to the map it
        // released, and the sensor listener must be gone.
        io.triggerActions();
        settle();
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) mapFragment));
        assertEquals(0, map.getOverlays().size());
    }

    @Test
    public void outletListLoadsAFailedPageAgain() {
        // Giving every outlet the keyword makes the first hot tag match all 12, more than one
        // page.
        for (State.Outlet o : server.state.outlets) o.keywords.add("社保");
        openMap();
        row(R.id.rv_hot_tag, 0);
        RecyclerView rows = list(R.id.rv_content);
        assertAFailedPageLoadsAgain(rows, 12);
    }

    @Test
    public void activitiesListStartsAgainInANewViewAndLoadsAFailedPageAgain() {
        farActivities();
        openMap();
        tap(R.id.tv_activities);
        FragmentManager fm = ((FragmentActivity) top()).getSupportFragmentManager();
        Fragment activities = fm.getFragments().stream().filter(f -> f instanceof ActivitiesFragment).findFirst().get();
        // Detaching and reattaching the fragment rebuilds its view. The list in the new view must
        // start from the first page and still page correctly after a failure.
        fm.beginTransaction().detach(activities).commitNow();
        fm.beginTransaction().attach(activities).commitNow();
        settle();
        RecyclerView rows = list(R.id.rl_activities);
        assertAFailedPageLoadsAgain(rows, 15);
    }

    @Test
    public void activitiesTabListsJoinedFlagAndMarkers() {
        farActivities();
        openMap();
        tap(R.id.tv_activities);
        // The map is closed and opened again, and the activities list must restart from its first
        // page of 10.
        back();
        // a map opened again lists the first page again
        tap(R.id.show_full_map);
        tap(R.id.tv_activities);
        // This user has joined activities, so the joined flag shows, with ten rows and ten
        // markers.
        assertEquals(View.VISIBLE, view(R.id.ll_joined_activities).getVisibility());
        assertEquals(10, list(R.id.rl_activities).getAdapter().getItemCount());
        assertEquals(10, map().getOverlays().size());
        assertTrue(((Marker) map().getOverlays().get(0)).getIcon().getBitmap() != null);
        // Selecting the first row moves the camera to that activity and shows its card, and the
        // detail button opens a URL ending in its actId.
        row(R.id.rl_activities, 0);
        assertTrue(texts().contains("图书馆阅读推广志愿者"));
        assertTrue(texts().contains(app().getString(R.string.get_activities_detail)));
        assertEquals(31.3089, map().getMapStatus().target.latitude, 1e-9);
        tap(R.id.btn_show_detail);
        assertTrue(top().getIntent().getStringExtra("url").endsWith("actId=104"));
        back();
        back();
        tap(R.id.ll_joined_activities);
        assertTrue(top().getIntent().getStringExtra("url").endsWith("/page/joined"));
        back();
        // Several views share the tv_network id; shown() picks the visible one starting from the
        // decor view.
        shown(top().getWindow().getDecorView(), R.id.tv_network).performClick();
        settle();
        assertTrue(texts().contains("热门搜索"));

        start(new Intent(app(), ActivitiesDetailActivity.class), -1);
        assertTrue(texts().contains("活动详情"));
    }

    @Test
    public void noResultInPlaceGoesBackAndNotJoinedHidesTheFlag() {
        openMap();
        // With no outlets the hot tag search finds nothing. The back-to-search button, reached
        // from the map, keeps the map on top showing the hot searches.
        server.state.outlets.clear();
        row(R.id.rv_hot_tag, 0);
        assertTrue(texts().contains("没有搜索到关于“社保”的业务办理网点"));
        tap(R.id.tv_search_other_network);
        assertTrue(top() instanceof MapActivity);
        assertTrue(texts().contains("热门搜索"));

        // Setting joined to 0 on the first user hides the joined flag.
        server.state.users.get(0).joined = 0;
        tap(R.id.tv_activities);
        assertEquals(View.GONE, view(R.id.ll_joined_activities).getVisibility());
    }
}
