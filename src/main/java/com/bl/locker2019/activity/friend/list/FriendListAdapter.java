/*
 * Groups friend records under sorted heading keys for an ExpandableListView. updateData turns a
 * flat list into a map from key to friends through ChineseToFirstCharUtil. sort copies the map's
 * keys into an array in ascending order, and every group index the list uses is an index into that
 * array. Child rows reuse a ViewHolder that fills name, avatar and an extra label and forwards
 * taps, with the friend and avatar bitmap, to the registered listener.
 */
package com.bl.locker2019.activity.friend.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.valtalia.library.utils.ChineseToFirstCharUtil;
import com.valtalia.library.widget.CircleImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 组 Adapter
 */

public class FriendListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;


    /**
     * Sorted group keys: group i in the list is keys[i], and getGroupCount is its length. Starts
     * empty so no groups show before data arrives.
     */
    private String[] keys = new String[0];
    //按首字母分组的好友
    Map<String, List<FriendBean>> friends;

    public FriendListAdapter(Context mContext) {
        this.mContext = mContext;
        friends = new HashMap<>();
        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * 排序
     */
    private void sort() {
        // No groups yields an empty key array, so getGroupCount returns 0 and nothing is drawn.
        if (null == friends || friends.keySet().size() <= 0) {
            keys = new String[0];
            return;
        }
        keys = new String[friends.keySet().size()];
        // Map key order is not fixed, hence the sort: keys {M, A, C} become [A, C, M], and '#'
        // sorts before letters.
        Iterator<String> s = friends.keySet().iterator();
        //定义一个数组，数组长度为Map的Key的长度，记录每组的名称
        for (int i = 0; i < keys.length; ++i) {
            keys[i] = s.next();
        }
        //将每组的名称排序
        Arrays.sort(keys);
    }

    /**
     * 获取子项
     */
    @Override
    public FriendBean getChild(int groupPosition, int childPosition) {
        // Both indexes go through getGroup, so childPosition must be below the size of that key's
        // list.
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, while group ids are key hashes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the view tag; new rows get one built with the
        // listener current at that moment.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friend_list, null); // 调用布局文件
            viewHolder = new ViewHolder(convertView, onItemClickListener); // 将布局中组件实体化，调用本适配器中的ViewHolder内部类
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * 获取二级组的数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return getGroup(groupPosition).size();
    }

    /**
     * 获取一级组
     */
    @Override
    public List<FriendBean> getGroup(int groupPosition) {
        // Looks up by key, so keys and friends must come from the same updateData call.
        return friends.get(keys[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return keys.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the key text rather than the position, as hasStableIds promises: group 'M'
        // keeps its id when a new 'C' group moves it down.
        return keys[groupPosition].hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group rows are reused, and only the key text is rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.iten_auth_group_item, null); // 调用布局文件
        }
        TextView group_name = convertView.findViewById(R.id.main_top_money_income);
        group_name.setText(keys[groupPosition]);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public String[] getKeys() {
        return keys;
    }

    public void updateData(List<FriendBean> list) {
        ChineseToFirstCharUtil<FriendBean> chineseToFirstCharUtil = new ChineseToFirstCharUtil<>();
        // The whole map is rebuilt on each call; sort must run before notifyDataSetChanged so the
        // list reads keys that match the new map.
        friends = chineseToFirstCharUtil.convertToMap(list);
        sort();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object v, FriendBean friendBean, Bitmap bitmap);
    }

    class ViewHolder {
        View layoutView;
        TextView tvDeviceName;
        TextView tvDeviceMac;
        CircleImageView ftIconHead;

        /**
         * Fixed when the holder is built, so a listener set later reaches only rows inflated
         * afterwards.
         */
        OnItemClickListener onItemClick;
        public ViewHolder(View convertView, OnItemClickListener onItemClick) {
            layoutView = convertView;
            tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            tvDeviceMac = convertView.findViewById(R.id.tv_device_mac);
            ftIconHead = convertView.findViewById(R.id.ft_icon_head);
            convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
        }

        public void setData(final FriendBean resultEntity) {
            // The second label shows only for a friend whose nickname equals this fixed string,
            // ignoring case; every other row hides it.
            if (resultEntity.getNickName().equalsIgnoreCase("#每开小助手")) {
                tvDeviceMac.setVisibility(View.VISIBLE);
            } else {
                tvDeviceMac.setVisibility(View.GONE);
            }
            tvDeviceName.setText(resultEntity.getChinese());
            // An empty picture URL falls back to a fixed default image address.
            if (StringUtils.isEmpty(resultEntity.getPicUrl())){
                GlideUtils.loadImg(mContext, R.mipmap.ic_launcher, ftIconHead,
                        "http://images.example/icon_user_df.png");
            }else {
                GlideUtils.loadImg(mContext, R.mipmap.ic_launcher, ftIconHead,
                        resultEntity.getPicUrl());
            }
            // Each bind installs a new listener, so a recycled row reports the friend it shows
            // now, and the avatar bitmap is read at tap time.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null)
                        onItemClick.onItemClick(v, resultEntity, ftIconHead.getBitmap());
                }
            });

        }
    }
}
