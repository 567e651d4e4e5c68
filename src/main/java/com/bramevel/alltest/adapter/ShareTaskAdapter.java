/*
 * Binds share tasks to rows of item_share_task_list, reusing inflated rows through a ViewHolder
 * stored in each row's tag. The list passed to the constructor is used as is, so the caller's
 * later edits appear on the next refresh. getView fills the text fields from the entity and
 * switches between a reward amount and a completion image based on the entity's string task state.
 */
package com.bramevel.alltest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.entity.ShareTaskListEntity;

import java.util.List;

public class ShareTaskAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareTaskListEntity> dataList;

    public ShareTaskAdapter(Context mContext, List<ShareTaskListEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One row's child views, found once when the row is inflated and reused afterwards.
     */
    public class ViewHolder {
        ImageView taskIcon;
        TextView taskName;
        TextView taskDes;
        TextView taskLastDate;
        TextView taskBalance;
        TextView taskMoney;
        ImageView taskState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_task_list, parent, false);
            holder = new ViewHolder();
            holder.taskIcon = convertView.findViewById(R.id.share_task_icon);
            holder.taskName = convertView.findViewById(R.id.share_task_name);
            holder.taskDes = convertView.findViewById(R.id.share_task_is_first_paly);
            holder.taskLastDate = convertView.findViewById(R.id.last_date);
            holder.taskBalance = convertView.findViewById(R.id.remain_num);
            holder.taskMoney = convertView.findViewById(R.id.share_task_money);
            holder.taskState = convertView.findViewById(R.id.share_complete_image);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The text fields are set on every call, so a recycled row never keeps the previous item's
        // values.
        holder.taskName.setText(dataList.get(position).getTaskname());
        holder.taskDes.setText(dataList.get(position).getTaskdes());
        holder.taskLastDate.setText(dataList.get(position).getTasklastdate());
        // The remaining count is appended straight after the label, with no separator.
        holder.taskBalance.setText("剩余次数" + dataList.get(position).getTasknum());
        // State "0" shows the amount with a plus sign and removes the image from the layout; "1"
        // does the reverse and shows the completion icon. Comparing from the literal side means a
        // null state matches neither branch instead of throwing.
        if ("0".equals(dataList.get(position).getTaskstate())){
            holder.taskMoney.setVisibility(View.VISIBLE);
            holder.taskState.setVisibility(View.GONE);
            holder.taskMoney.setText("+" + dataList.get(position).getTaskmoney());
        }else if ("1".equals(dataList.get(position).getTaskstate())){
            holder.taskMoney.setVisibility(View.GONE);
            holder.taskState.setVisibility(View.VISIBLE);
            holder.taskState.setImageResource(R.drawable.complete_icon);
        }
        return convertView;
    }
}
