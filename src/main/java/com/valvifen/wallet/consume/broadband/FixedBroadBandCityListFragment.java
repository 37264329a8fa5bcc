/*
 * Lets the user pick a city for fixed-line or broadband payment from a searchable list with an
 * alphabet side bar and a "located city" header row. onActivityCreated builds the views, shows the
 * located city passed in or otherwise asks LocationReporter for one, then shows loading and starts
 * CityLoadRunnable on a new thread. initCityList hands cityList to the adapter and attaches the
 * side-bar, item-click and search listeners, so it belongs after the list is set. filterCities
 * rebuilds filteredCities from cityList on each keyword and posts message 200 to the handler.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.consume.broadband.citylist.CityItem;
import com.valvifen.wallet.consume.broadband.citylist.CityListAdapter;
import com.valvifen.wallet.consume.broadband.citylist.CityListManager;
import com.valvifen.wallet.consume.broadband.citylist.CitySideBar;
import com.valvifen.wallet.consume.promo.LocationReporter;
import com.valvifen.wallet.view.LabelEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 固话/宽带缴费城市选择页面
 */
public class FixedBroadBandCityListFragment extends BaseFragment {
    ListView cityListView;
    ImageView emptyView;
    private TextView dialogText;
    private CitySideBar sideBar;
    private LabelEditText searchEdit;
    /**
     * filterCities posts message 200 here after each filtering pass.
     */
    Handler handler = new CityListHandler(this);
    CityListManager pinyinUtil;
    /**
     * Raw list of CityItem; filterCities casts it when iterating.
     */
    List cityList;
    CityListAdapter cityAdapter;
    List filteredCities;
    CityItem locatedCity;
    private View headerView;
    LinearLayout locateLayout;
    TextView locateText;

    public static Bundle newArguments(CityItem item) {
        Bundle args = new Bundle();
        args.putSerializable("citymodel", item);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 隐藏软键盘并平移窗口
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_citylist_fragment);
        setTitle("城市列表");
        searchEdit = (LabelEditText) findView(
                WalletIds.city_et_search);
        searchEdit.setLabelVisibility(false);
        searchEdit.setHint("请输入你所在的城市");
        cityListView = (ListView) findView(
                WalletIds.city_lv);
        emptyView = (ImageView) findView(
                WalletIds.city_empty);
        dialogText = (TextView) findView(
                WalletIds.city_dialog);
        sideBar = (CitySideBar) findView(
                WalletIds.city_sidebar);
        sideBar.setTextView(dialogText);
        headerView = LayoutInflater.from(getActivity()).inflate(
                WalletLayoutIds.qp_wallet_life_service_citylist_head, null);
        locateLayout = (LinearLayout) headerView
                .findViewById(WalletIds.city_ly_locat);
        locateText = (TextView) headerView
                .findViewById(WalletIds.city_tv_locat);
        // The header is added here, before initCityList sets the adapter, which older ListView
        // versions require.
        cityListView.addHeaderView(headerView);
        locatedCity = (CityItem) getArguments().getSerializable(
                "citymodel");
        // A city passed in the arguments shows the header at once; otherwise the location lookup
        // for the broadband category is started with its pay-type value and hint.
        if (locatedCity != null) {
            locateLayout.setVisibility(View.VISIBLE);
            locateText.setText(locatedCity.getName());
        } else {
            LocationReporter.reportLocation(getActivity(),
                    new LocationCallback(this), BroadbandApi.category,
                    ConsumeConstants.getPayTypeValue(BroadbandApi.category),
                    ConsumeConstants.getPayTypeHint(BroadbandApi.category));
        }

        pinyinUtil = CityListManager.getInstance();
        showLoading();
        new Thread(new CityLoadRunnable(this)).start();
    }

    public final void initCityList() {

        cityAdapter = new CityListAdapter(getActivity(),
                cityList);
        cityListView.setAdapter(cityAdapter);
        // 设置右侧滑动监听
        sideBar.setOnTouchingLetterChangedListener(new
                                                           CitySectionListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        // 设置搜索框监听事件
        searchEdit.getEditText().addTextChangedListener(new CitySearchWatcher(this));
    }

    /**
     * An empty keyword reuses cityList itself and restores the location header when a located city
     * exists. Otherwise the header is hidden, and a city is kept if its name contains the keyword
     * or its pinyin starts with it: "bei" matches by pinyin prefix, and a single character matches
     * anywhere in the name.
     */
    static void filterCities(FixedBroadBandCityListFragment fragment, String keyword) {
        fragment.filteredCities = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            fragment.filteredCities = fragment.cityList;
            if (fragment.locatedCity != null) {
                fragment.locateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.locateLayout.setVisibility(View.GONE);
            fragment.filteredCities.clear();
            for (CityItem item : (List<CityItem>) fragment.cityList) {
                String name = item.getName();
                if (name.indexOf(keyword.toString()) == -1
                        && !fragment.pinyinUtil.getPinyin(name).startsWith(keyword.toString())) {
                    continue;
                }
                fragment.filteredCities.add(item);
            }
        }
        fragment.handler.sendEmptyMessage(200);
        // No matches show the empty image in place of an empty list.
        if (fragment.filteredCities.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
