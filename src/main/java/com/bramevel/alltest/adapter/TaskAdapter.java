/*
 * Binds try-play tasks to rows of item_try_play_task_list and lets the owner replace the whole
 * list through changeData. The list given to the constructor is kept by reference, so changeData
 * rewrites the caller's list in place. getView loads each logo through Universal Image Loader and
 * fills in the name, intro and stock. It then uses the user task status to show either the reward
 * amount or a running or completed icon.
 */
package com.bramevel.alltest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fish.coreui.util.DisplayUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevel.alltest.R;
import com.bramevel.alltest.entity.TaskListEntity;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskListEntity> dataList;

    public TaskAdapter(Context mContext, List<TaskListEntity> dataList) {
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
     * One row's child views, stored as the row's tag so later getView calls for that row reuse
     * them.
     */
    public class ViewHolder {
        ImageView taskIcon;
        TextView taskName;
        TextView taskDes;
        TextView taskBalance;
        TextView taskMoney;
        ImageView taskState;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_try_play_task_list, parent, false);
            holder = new ViewHolder();
            holder.taskIcon = convertView.findViewById(R.id.task_icon);
            holder.taskName = convertView.findViewById(R.id.task_name);
            holder.taskBalance = convertView.findViewById(R.id.task_balance);
            holder.taskDes = convertView.findViewById(R.id.task_is_first_paly);
            holder.taskMoney = convertView.findViewById(R.id.task_money);
            holder.taskState = convertView.findViewById(R.id.is_complete_image);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The loader binds the logo URL to this row's ImageView, with display options built by
        // DisplayUtil from the default logo drawable.
        ImageLoader.getInstance().displayImage(dataList.get(position).getLogo(), holder.taskIcon, DisplayUtil.getDefaultDispImgOpt(R.drawable.loading_default_logo, R.drawable.loading_default_logo));
        // Only the name is trimmed of leading and trailing whitespace.
        holder.taskName.setText(dataList.get(position).getName().trim());
        holder.taskDes.setText(dataList.get(position).getIntro());
        holder.taskBalance.setText("剩余" + dataList.get(position).getStore());
        // point divided by 100 with two decimals: 1234 becomes "12.34". It is formatted even when
        // the amount ends up hidden.
        String money = String.format("%.2f", ((float) dataList.get(position).getPoint()) / 100);
        // Status -1 shows the amount; 0 and 1 hide it and show the running or completed icon in
        // its place.
        if (-1 == dataList.get(position).getUser_task_status()) {
            holder.taskMoney.setVisibility(View.VISIBLE);
            holder.taskState.setVisibility(View.GONE);
            holder.taskMoney.setText("+" + money + "元");
        } else if (0 == dataList.get(position).getUser_task_status()){
            holder.taskMoney.setVisibility(View.GONE);
            holder.taskState.setVisibility(View.VISIBLE);
            holder.taskState.setImageResource(R.drawable.running_icon);
        }else if (1 == dataList.get(position).getUser_task_status()){
            holder.taskMoney.setVisibility(View.GONE);
            holder.taskState.setVisibility(View.VISIBLE);
            holder.taskState.setImageResource(R.drawable.complete_icon);
        }

        return convertView;
    }
    /**
     * Clears and then copies, so passing the adapter's own list would leave it empty. The notify
     * makes the list view ask for its rows again.
     */
    public void changeData(List<TaskListEntity> data){
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
}
