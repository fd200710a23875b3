/*
 * Bottom sheet for choosing a region: it walks from provinces to cities to districts loaded from
 * CityDao, then lets the user tick several districts, which are kept in a map from city id to
 * name. A single list, cityBenList, backs the adapter and is cleared and refilled in place
 * whenever the level changes. The visibility of the province, city and multi-choice labels,
 * together with the choiceType counter, records which level is shown. Tapping the province or city
 * label steps back up and clears the ticks. Closing or confirming hands the label texts and the
 * map to onSelect, which is empty here, so a subclass overrides it to receive the result.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.dalreria.broker.app.base.citydb.CityBen;
import com.dalreria.broker.app.base.citydb.CityDao;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wcy.android.utils.RxDataTool;

public class BottomPopup extends BottomPopupView {
    /**
     * Shared with the adapter by reference, so every level change edits this list and then
     * notifies the adapter rather than replacing the list.
     */
    private List<CityBen> cityBenList = new ArrayList<>();
    private CommonRecyclerAdapter<CityBen> commonAdapter;
    private RecyclerView recyclerView;
    private TextView tv_province, tv_city, tv_determine, tv_choice, tv_many_cho;
    private ImageView img_clone_pop;
    private int choiceType = 1;
    private String province, city;
    private CityDao cityDao;
    /**
     * Ticked districts, keyed by city id with the name as value.
     */
    private Map<Integer, String> map = new HashMap<>();

    public BottomPopup(@NonNull Context context, String province, String city, Map<Integer, String> map) {
        super(context);
        this.province = province;
        this.city = city;
        if (map != null && !map.isEmpty()) {
            // The caller's map itself is kept, not copied, so later ticks and clears show up in
            // it; a null or empty argument leaves the fresh empty map in place.
            this.map = map;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_choice_region;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, for example 1700 px of a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_determine = findViewById(R.id.tv_determine);
        tv_choice = findViewById(R.id.tv_choice);
        tv_many_cho = findViewById(R.id.tv_many_cho);
        img_clone_pop = findViewById(R.id.img_clone_pop);
        img_clone_pop.setOnClickListener(view -> {
            // With nothing ticked the result carries empty names; otherwise the current label
            // texts go out together with the ticks.
            if (map.isEmpty()) {
                onSelect("", "", map);
            } else {
                onSelect(tv_province.getText().toString(), tv_city.getText().toString(), map);
            }
            dismiss();
        });
        cityDao = CityDao.getInstance();
        // Both preset names must be non-empty to open straight at the district list of the preset
        // city with both labels shown; otherwise the sheet starts at the province list.
        if (!RxDataTool.isNullString(province) && !RxDataTool.isNullString(city)) {
            tv_province.setVisibility(View.VISIBLE);
            tv_province.setText(province);
            tv_city.setVisibility(View.VISIBLE);
            tv_city.setText(city);
            tv_many_cho.setVisibility(View.VISIBLE);
            tv_determine.setVisibility(View.VISIBLE);
            // Confirm is drawn grey when no preset ticks exist and orange when some do.
            if (map.isEmpty()) {
                tv_determine.setTextColor(Color.parseColor("#b0b0b0"));
                tv_determine.setClickable(false);
            } else {
                tv_determine.setTextColor(Color.parseColor("#ff9600"));
                tv_determine.setClickable(true);
            }
            cityBenList.addAll(cityDao.selectDistric(city));
        } else {
            cityBenList.addAll(cityDao.selectProvince(null));
        }
        commonAdapter = new CommonRecyclerAdapter<CityBen>(getContext(), cityBenList, R.layout.item_pop_choice) {
            @Override
            public void convert(ViewRecyclerHolder holder, CityBen cityBen) {
                TextView distric_name = (TextView) holder.getView(R.id.tv_region_name);
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);
                distric_name.setText(cityBen.getCityName());
                ImageView addView = (ImageView) holder.getView(R.id.img_add);
                // Hidden first so a recycled row never keeps another row's mark; only ids found in
                // the map show it again.
                addView.setVisibility(View.GONE);
                if (!map.isEmpty()) {
                    //如果查询到区域 则添加对号标记
                    if (map.containsKey(cityBen.getCityId())) {
                        addView.setVisibility(View.VISIBLE);
                    } else {
                        addView.setVisibility(View.GONE);
                    }
                }
                // Taps are taken by the inner layout, so any listener left on the recycled row
                // view is removed.
                holder.getConvertView().setOnClickListener(null);
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trace from the province list: choiceType 1 becomes 2 while the province
                        // label is hidden, so the tapped province's cities load; the next tap
                        // makes 3 with the city label hidden, so districts load; the tap after
                        // makes 4 and falls through to toggling a district.
                        choiceType += 1;
                        if (choiceType % 2 == 0 && tv_province.getVisibility() == View.GONE) {
                            cityBenList.clear();
                            cityBenList.addAll(cityDao.selectCity(cityBen.getCityName()));
                            tv_province.setVisibility(View.VISIBLE);
                            tv_province.setText(cityBen.getCityName());
                            tv_province.setTag(cityBen.getCityName());
                            commonAdapter.adaperNotifyDataSetChanged();
                        } else if (choiceType % 2 != 0 && tv_city.getVisibility() == View.GONE || tv_many_cho.getVisibility() == View.GONE) {
                            cityBenList.clear();
                            cityBenList.addAll(cityDao.selectDistric(cityBen.getCityName()));
                            tv_city.setVisibility(View.VISIBLE);
                            tv_city.setText(cityBen.getCityName());
                            tv_city.setTag(cityBen.getCityName());
                            tv_many_cho.setVisibility(View.VISIBLE);
                            tv_determine.setVisibility(View.VISIBLE);
                            // After districts load, confirm stays grey and unclickable until a
                            // district is ticked.
                            tv_determine.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
                            tv_determine.setClickable(false);
                            commonAdapter.adaperNotifyDataSetChanged();
                        } else if (tv_province.getVisibility() == View.VISIBLE && tv_city.getVisibility() == View.VISIBLE) {
                            tv_determine.setVisibility(View.VISIBLE);
                            tv_determine.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            tv_determine.setClickable(true);
                            if (map.isEmpty()) {
                                map.put(cityBen.getCityId(), cityBen.getCityName());
                                addView.setVisibility(View.VISIBLE);
                            } else {
                                if (map.containsKey(cityBen.getCityId())) {
                                    map.remove(cityBen.getCityId());
                                    addView.setVisibility(View.GONE);
                                } else {
                                    map.put(cityBen.getCityId(), cityBen.getCityName());
                                    addView.setVisibility(View.VISIBLE);
                                }
                            }
                            // Removing the last tick turns confirm grey again.
                            if (map.isEmpty()) {
                                tv_determine.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
                                tv_determine.setClickable(false);
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.adaperNotifyDataSetChanged();
        // Going back to provinces drops every tick, hides both labels, the multi-choice label and
        // confirm, and resets choiceType to 1 so the next two row taps load cities, then
        // districts.
        tv_province.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceType = 1;
                cityBenList.clear();
                map.clear();
                tv_city.setVisibility(View.GONE);
                tv_province.setVisibility(View.GONE);
                tv_many_cho.setVisibility(View.GONE);
                tv_choice.setVisibility(View.VISIBLE);
                tv_determine.setVisibility(View.GONE);
                cityBenList.addAll(cityDao.selectProvince(null));
                commonAdapter.adaperNotifyDataSetChanged();
            }
        });
        tv_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set to 3 so the next row tap makes it even; that tap loads districts through the
                // hidden multi-choice label. Ticks are cleared and confirm is hidden as well.
                choiceType = 3;
                cityBenList.clear();
                map.clear();
                tv_determine.setVisibility(View.GONE);
                tv_many_cho.setVisibility(View.GONE);
                // Uses the name stored as the label's tag once a province row was tapped.
                // Otherwise it uses the preset province.
                if (tv_province.getTag() != null) {
                    cityBenList.addAll(cityDao.selectCity(tv_province.getTag().toString()));
                } else {
                    cityBenList.addAll(cityDao.selectCity(province));
                }
                commonAdapter.adaperNotifyDataSetChanged();
            }
        });
        tv_determine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the result only when at least one district is ticked, then closes the
                // sheet.
                if (!map.isEmpty()) {
                    onSelect(tv_province.getText().toString(), tv_city.getText().toString(), map);
                    dismiss();
                }
            }
        });
    }

    //回调处理
    public void onSelect(String province, String city, Map<Integer, String> map) {

    }

}
