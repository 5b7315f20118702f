/*
 * Shows LockAuthBean entries in an expandable list grouped under string keys, with one checkbox
 * per child and a listener that reports whether every child is checked. updateData groups the list
 * with ChineseToFirstCharUtil, and sort then builds a sorted key array and a new all-false check
 * array for each group, so every data update clears all checks. Group position i maps to keys[i],
 * and child position j maps to index j of that group's list and of its boolean array. getChild,
 * getCheckedIds, checkAll and the row listener all depend on those two staying the same length.
 */
package com.bl.locker2019.activity.lock.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockAuthBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.utils.ChineseToFirstCharUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LockAuthBatchListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Sorted group keys, where the array index is the group position; it stays empty until
     * updateData supplies data.
     */
    private String[] keys = new String[0];
    // 存储checkbox的状态
    private Map<String, boolean[]> isCheckeds = new HashMap<String, boolean[]>();
    // 用于给每个item元素添加数据
    Map<String, List<LockAuthBean>> friends;
    private LayoutInflater inflater;
    /**
     * 将字母列表按A-Z顺序排列
     */
    private void sort() {
        // With a null or empty map, keys becomes empty and getGroupCount returns 0; isCheckeds is
        // left as it was, but nothing reads it while keys is empty.
        if (friends == null || friends.keySet().size() <= 0) {
            keys = new String[0];
            return;
        }
        // A new map is made on every call, so all check states reset to false whenever the data
        // changes.
        isCheckeds = new HashMap<String, boolean[]>();
        keys = new String[friends.keySet().size()];
        Iterator<String> it = friends.keySet().iterator();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = it.next();
            // Each array has the same length as its group's list, and Java boolean arrays start
            // out false.
            isCheckeds.put(keys[i], new boolean[friends.get(keys[i]).size()]);
        }
        // The keys are sorted only after the arrays are stored by key name, so the lookups still
        // match; for example, keys {"W","B"} become {"B","W"}.
        Arrays.sort(keys);
    }
    public LockAuthBatchListAdapter(Context mContext) {
        this.mContext = mContext;
        friends = new HashMap<>();
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public LockAuthBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Row views are inflated once and then reused through the ViewHolder kept in the tag;
            // setData rebinds every field for the new position.
            convertView = inflater.inflate(R.layout.item_lock_auth_batch_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(groupPosition,childPosition);
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).size();
    }
    @Override
    public List<LockAuthBean> getGroup(int groupPosition) {
        return friends.get(keys[groupPosition]);
    }
    @Override
    public int getGroupCount() {
        return keys.length;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
    /* 遍历字母表用 */
    public String[] getKeys() {
        return keys;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View item = convertView;
        if (convertView == null) {
            // A reused group header is kept as it is, and only its title text is replaced with the
            // key.
            item = inflater.inflate(R.layout.iten_auth_group_item, null);
        }
        ((TextView) item.findViewById(R.id.main_top_money_income))
                .setText(keys[groupPosition]);
        return item;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * 分组的好友转换成字母然后插入
     */
    public void updateData(List<LockAuthBean> list) {
        // The groups become whatever map the utility returns; its keys are the strings shown as
        // group headers and used for sorting.
        friends = new ChineseToFirstCharUtil<LockAuthBean>().convertToMap(list);
        sort();
        notifyDataSetChanged();
    }
    /**
     * Walks the groups in sorted order and the children in list order, adding each checked child's
     * id followed by a comma; for example, two checks give "12,40,", and no checks give an empty
     * string.
     */
    public String getCheckedIds(){
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<keys.length;i++){
            for (int j=0;j<isCheckeds.get(keys[i]).length;j++){
                if (isCheckeds.get(keys[i])[j]){
                    sb.append(getChild(i,j).getId()+",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 更新全选的值
     */
    public void checkAll(boolean isChecked){
        for (int i=0;i<keys.length;i++){
            for (int j=0;j<isCheckeds.get(keys[i]).length;j++){
                isCheckeds.get(keys[i])[j] = isChecked;
            }
        }
        notifyDataSetChanged();
        if (onItemCheckChangeListener != null) {
            onItemCheckChangeListener.onItemCheckChange(isChecked);
        }
    }

    class ViewHolder {
        TextView tvDeviceName;
        ImageView ftIconHead;
        CheckBox chk_auth;
        public ViewHolder(View view) {
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            ftIconHead = (ImageView) view.findViewById(R.id.ft_icon_head);
            chk_auth = (CheckBox) view.findViewById(R.id.chk_auth);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        public void setData(final int groupPosition, final int childPosition){
            LockAuthBean lockAuthBean = getChild(groupPosition,childPosition);
            tvDeviceName.setText(lockAuthBean.getChinese());
            GlideUtils.loadImg(mContext,R.mipmap.icon_avatar,ftIconHead,lockAuthBean.getPicUrl());
            // 复用的view先移除旧监听，避免改写上一个位置的选中状态
            chk_auth.setOnCheckedChangeListener(null);
            chk_auth.setChecked(isCheckeds.get(keys[groupPosition])[childPosition]);
            chk_auth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Writes through the positions captured when this row was bound; a rebind
                    // replaces the listener, so a reused row never writes to its old position.
                    isCheckeds.get(keys[groupPosition])[childPosition] = b;
                    // The flag ends true only if no child in any group is false; for example,
                    // checking the last unchecked child reports true, and unchecking any child
                    // reports false.
                    boolean flag = true;
                    for (String key : keys) {
                        boolean[] group = isCheckeds.get(key);
                        for (boolean shopCheck : group) {
                            if (!shopCheck) {
                                flag = false;
                            }
                        }
                    }
                    if (onItemCheckChangeListener != null){
                        onItemCheckChangeListener.onItemCheckChange(flag);
                    }
                }
            });
        }
    }
    /**
     * 元素全选监听
     */
    OnItemCheckChangeListener onItemCheckChangeListener;
    public void setOnItemCheckChangeListener(OnItemCheckChangeListener onItemCheckChangeListener){
        this.onItemCheckChangeListener = onItemCheckChangeListener;
    }
    /**
     * Receives true when all children are checked and false otherwise, after each row toggle and
     * after checkAll.
     */
    public static abstract class OnItemCheckChangeListener{
        public abstract void onItemCheckChange(boolean isAllCheck);
    }
}
