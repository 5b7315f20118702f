/*
 * Stand-in for jdaddressselector's AddressSelector (com.chingtech.jdaddressselector), a JD-style
 * province/city/county/street picker that is not served on Maven Central with its region database.
 * This one works over the small region list below: a line showing the path picked so far (tap it to go
 * up a level) over a list of the current level. Picking a county without streets, or a street, ends
 * the selection and calls the listener.
 */
package com.chingtech.jdaddressselector;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chingtech.jdaddressselector.model.City;
import com.chingtech.jdaddressselector.model.County;
import com.chingtech.jdaddressselector.model.Province;
import com.chingtech.jdaddressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector {

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }

    /** Province, city, then its counties; a county's streets follow '|', separated by '/'. */
    private static final String[][] REGIONS = {
            {"北京市", "北京市", "东城区|东华门街道/景山街道", "西城区", "朝阳区", "海淀区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "浦东新区"},
            {"广东省", "广州市", "天河区", "越秀区", "海珠区"},
            {"广东省", "深圳市", "南山区|粤海街道/南头街道", "福田区", "宝安区"},
            {"浙江省", "杭州市", "西湖区", "上城区"},
            {"浙江省", "宁波市", "海曙区", "鄞州区"},
    };

    private final LinearLayout view;
    private final TextView path;
    private final ArrayAdapter<String> adapter;
    private OnAddressSelectedListener listener;
    /** The names picked so far: province, city, county. */
    private final List<String> picked = new ArrayList<>();

    public AddressSelector(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        path.setPadding(pad, pad, pad, pad);
        path.setOnClickListener(v -> {
            if (!picked.isEmpty()) {
                picked.remove(picked.size() - 1);
                show();
            }
        });
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> pick(adapter.getItem(position)));
        view.addView(path);
        view.addView(list);
        show();
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void pick(String name) {
        if (picked.size() == 3) {
            finish(name);
            return;
        }
        picked.add(name);
        if (picked.size() == 3 && items().isEmpty()) {
            finish(null);
            return;
        }
        show();
    }

    private void finish(String street) {
        if (listener != null) {
            listener.onAddressSelected(new Province(picked.get(0)), new City(picked.get(1)), new County(picked.get(2)),
                    street != null ? new Street(street) : null);
        }
        picked.clear();
        show();
    }

    private void show() {
        path.setText(String.join(" / ", picked));
        adapter.clear();
        adapter.addAll(items());
    }

    /** The names of the level after the picked ones. */
    private List<String> items() {
        List<String> items = new ArrayList<>();
        for (String[] row : REGIONS) {
            if (picked.isEmpty()) {
                if (!items.contains(row[0])) {
                    items.add(row[0]);
                }
            } else if (row[0].equals(picked.get(0))) {
                if (picked.size() == 1) {
                    items.add(row[1]);
                } else if (row[1].equals(picked.get(1))) {
                    for (int i = 2; i < row.length; i++) {
                        String[] county = row[i].split("\\|");
                        if (picked.size() == 2) {
                            items.add(county[0]);
                        } else if (county[0].equals(picked.get(2)) && county.length > 1) {
                            for (String street : county[1].split("/")) {
                                items.add(street);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }
}
