/*
 * Feeds an ExpandableListView with lock users grouped under string keys. updateData turns a flat
 * list into a key-to-beans map through ChineseToFirstCharUtil, sort copies the map's keys into an
 * array in ascending string order, and every group position is an index into that array. Group
 * rows show the key; child rows, bound through a ViewHolder cached in the view tag, show the
 * user's name, avatar, authorization period or state, switch state and a limit text. A tap on a
 * child row goes to the listener from setOnItemClickListener, which must be registered before rows
 * are built.
 */
package com.bl.locker2019.activity.lock.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockAuthBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.valtalia.library.utils.ChineseToFirstCharUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LockAuthAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Key-to-beans map; updateData replaces it as a whole and it is read only through keys, so
     * keys must be rebuilt whenever it changes.
     */
    Map<String, List<LockAuthBean>> friends;
    /**
     * Starts empty so the group count is 0 before the first updateData.
     */
    private String[] keys = {};
    private OnItemClickListener onItemClickListener;

    public LockAuthAdapter(Context context) {
        mContext = context;
        friends = new HashMap<>();
        this.inflater = LayoutInflater.from(mContext);

    }


    private void sort() {

        // A null or empty map leaves zero groups instead of iterating.
        if (friends == null || friends.keySet().size() <= 0) {
            keys = new String[0];
            return;
        }

        keys = new String[friends.keySet().size()];
        Iterator<String> iterator = friends.keySet().iterator();
        for (int index = 0; index < keys.length; index++) {
            keys[index] = iterator.next();//保存能够构成此花名册的所有首字母

        }
        // Natural String order, so group positions follow the keys' character order: keys "C",
        // "A", "B" become "A", "B", "C", and group 0 is "A".
        Arrays.sort(keys);//列表进行排序（名册目录）


    }

    @Override
    public int getGroupCount() {
        return keys.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // Group position i resolves through keys[i] into the map, so a position past the end of
        // keys throws ArrayIndexOutOfBoundsException.
        return getGroup(i).size();
    }

    @Override
    public List<LockAuthBean> getGroup(int i) {
        return friends.get(keys[i]);
    }

    @Override
    public LockAuthBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, so a group's id changes when the keys are sorted again after
        // new data.
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent; a recycled group view is reused and only its text
            // replaced.
            view = inflater.inflate(R.layout.iten_auth_group_item, null);
        }
        TextView textView = view.findViewById(R.id.main_top_money_income);
        textView.setText(keys[i]);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lock_auth_list, null);
            // The holder keeps the listener that is current at creation, so a listener set later
            // reaches only rows inflated afterwards.
            viewHolder = new ViewHolder(convertView, onItemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows are rebound with the bean at this position, and the holder saves repeating
        // the findViewById calls.
        viewHolder.setData(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class ViewHolder {
        TextView tvDeviceName;
        TextView tvDeviceMac;
        TextView tv_auth_content;
        ImageView ftIconHead;
        View mItemView;
        OnItemClickListener onItemClick;
        SwitchButton swt_auth;


        public ViewHolder(View itemView, OnItemClickListener onItemClick) {
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceMac = itemView.findViewById(R.id.tv_device_mac);
            tv_auth_content = itemView.findViewById(R.id.tv_auth_content);
            ftIconHead = itemView.findViewById(R.id.ft_icon_head);
            swt_auth = itemView.findViewById(R.id.swt_auth);
            // Gives the row match-parent width and wrap-content height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            mItemView = itemView;
            this.onItemClick = onItemClick;
        }

        public void setData(final LockAuthBean resultEntity) {
            // 有授权时间时显示时间段，否则按授权状态显示
            if (resultEntity.getStartTime() > 0 || resultEntity.getEndTime() > 0) {
                // An authorized row with a start or end time shows the period; an unauthorized row
                // shows the unauthorized text even when times exist.
                if (resultEntity.getIsAuth() == 1) {
                    tvDeviceMac.setVisibility(View.VISIBLE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    tvDeviceMac.setText(TimeUtils.milliseconds2String(resultEntity.getStartTime(), format) + "至" + TimeUtils.milliseconds2String(resultEntity.getEndTime(), format));
                } else {
                    tvDeviceMac.setText(R.string.unauthorized);
                    tvDeviceMac.setVisibility(View.VISIBLE);
                }
            } else {
                if (resultEntity.getIsAuth() == 0) {
                    tvDeviceMac.setText(R.string.unauthorized);
                    tvDeviceMac.setVisibility(View.VISIBLE);
                } else {
                    // Without times, an authorized row hides the second line entirely.
                    tvDeviceMac.setVisibility(View.GONE);
                }
            }
            // Text is set only for type 2, or for authorized type 1. The
            // visibility block below hides it for unauthorized rows and for type 0.
            if (resultEntity.getType() == 2) {
                // Type 2 shows the open count followed by 次, so openCount 3 gives "3次".
                tv_auth_content.setText(resultEntity.getOpenCount() + "次");
            }
            if (resultEntity.getType() == 1 && resultEntity.getIsAuth() == 1) {
                tv_auth_content.setText(mContext.getString(R.string.eternal));  //永久
            }
            if (resultEntity.getIsAuth() == 1) {
                if (resultEntity.getType() == 0) {
                    tv_auth_content.setVisibility(View.GONE);
                } else {
                    tv_auth_content.setVisibility(View.VISIBLE);
                }
            } else {
                tv_auth_content.setVisibility(View.GONE);
            }
            tvDeviceName.setText(resultEntity.getChinese());
            GlideUtils.loadImg(mContext, R.mipmap.icon_avatar, ftIconHead, resultEntity.getPicUrl());

            // The switch mirrors isAuth and is set without raising a check event, so binding a row
            // is not reported as a user change.
            if (resultEntity.getIsAuth() == 0) {
                swt_auth.setCheckedImmediatelyNoEvent(false);
            } else {
                swt_auth.setCheckedImmediatelyNoEvent(true);
            }
            // A new listener is attached on each bind so it captures the bean now shown in this
            // row; isChecked is always passed as true.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null)
                        onItemClick.onItemClick(v, resultEntity, true);
                }
            });

        }

    }

    /**
     * Returns the live array, not a copy; the activities index into it, and updateData replaces it
     * instead of changing it.
     */
    public String[] getKeys() {
        return keys;
    }


    /**
     * Rebuilds the map, then the sorted keys, then notifies; notifying before sort would let the
     * list read old keys against the new map.
     */
    public void updateData(List<LockAuthBean> lockAuthBeanList) {
        ChineseToFirstCharUtil<LockAuthBean> chineseToFirstCharUtil = new ChineseToFirstCharUtil<>();
        friends = chineseToFirstCharUtil.convertToMap(lockAuthBeanList);
        sort();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object object, LockAuthBean bean, boolean isChecked);
    }
}
