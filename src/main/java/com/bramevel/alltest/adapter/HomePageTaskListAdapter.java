/*
 * Backs a grid of tasks with the list passed to the constructor, kept by reference, so every
 * change here also changes the caller's list. changeData edits that list and then calls the
 * overridden notifyDataSetChanged, which appends default entries until the size is a multiple of
 * three before the grid is told to redraw. getView picks a drawable and status label from each
 * entry's user task status. For status 16, which changeData treats as a placeholder when
 * appending, it also hides the name and amount.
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
import com.bramevel.alltest.entity.HomePageTaskListEntity;

import java.util.List;

public class HomePageTaskListAdapter extends BaseAdapter {
    private List<HomePageTaskListEntity> dataList;
    private Context mContext;

    public HomePageTaskListAdapter(Context context, List<HomePageTaskListEntity> data) {
        mContext = context;
        dataList = data;
    }

    /**
     * With append false the list is cleared first, placeholders included; with append true the
     * trailing placeholders are dropped first. The overridden notifyDataSetChanged then pads the
     * new contents again.
     */
    public void changeData(List<HomePageTaskListEntity> data, boolean append) {
        if (!append)
            dataList.clear();
        else
            while (!dataList.isEmpty() && dataList.get(dataList.size() - 1).getUser_task_status() == 16)
                dataList.remove(dataList.size() - 1);
        // If data is the same object as dataList and append is false, the clear above has already
        // emptied it, so nothing is added.
        dataList.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Includes the padding entries, so the grid draws them as cells too.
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
     * Child views looked up once per inflated cell and kept on the cell's tag, so recycled cells
     * skip findViewById.
     */
    public class ViewHolder {
        ImageView redpacketImage;
        TextView taskStatus;
        TextView taskName;
        TextView taskMoney;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_gridview, parent, false);
            holder = new ViewHolder();
            holder.redpacketImage = convertView.findViewById(R.id.home_page_redpacket_image);
            holder.taskStatus = convertView.findViewById(R.id.home_page_redpacket_task_status);
            holder.taskName = convertView.findViewById(R.id.home_page_redpacket_task_name);
            holder.taskMoney = convertView.findViewById(R.id.home_page_redpacket_task_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // recycled views may have been hidden by a placeholder item
        holder.taskName.setVisibility(View.VISIBLE);
        holder.taskMoney.setVisibility(View.VISIBLE);
        if (-1 == dataList.get(position).getUser_task_status()) {
            holder.redpacketImage.setImageResource(R.drawable.home_redpacket_able);
            holder.taskStatus.setText("未开始");
        } else if (0 == dataList.get(position).getUser_task_status()) {
            holder.redpacketImage.setImageResource(R.drawable.home_redpacket_running);
            holder.taskStatus.setText("进行中");
        } else if (1 == dataList.get(position).getUser_task_status()) {
            holder.redpacketImage.setImageResource(R.drawable.home_redpacket_complete);
            holder.taskStatus.setText("已完成");
        } else if (16 == dataList.get(position).getUser_task_status()) {
            holder.redpacketImage.setImageResource(R.drawable.home_redpacket_looking_forward);
            holder.taskStatus.setText("期待中...");
            holder.taskName.setVisibility(View.INVISIBLE);
            holder.taskMoney.setVisibility(View.INVISIBLE);
        }
        // Names longer than four characters are cut to their first four plus an ellipsis, so
        // "ABCDEFG" becomes "ABCD..."; four or fewer are shown whole.
        if (dataList.get(position).getName().length() > 4)
            holder.taskName.setText(dataList.get(position).getName().substring(0, 4) + "...");
        else
            holder.taskName.setText(dataList.get(position).getName());
        // point is in hundredths: it is divided by 100 as a float and printed with two decimals in
        // the default locale, so 250 becomes "2.50".
        String money = String.format("%.2f", ((float) dataList.get(position).getPoint()) / 100);
        holder.taskMoney.setText("¥ " + money);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // This is how many entries are missing up to a multiple of three: size 7 gives (3 - 1) % 3
        // = 2, size 6 gives (3 - 0) % 3 = 0, and an empty list stays empty. Calling again adds
        // nothing, because the size is already a multiple.
        int deltaFullRow = (3 - (dataList.size() % 3)) % 3;
        while (deltaFullRow > 0) {
            deltaFullRow--;
            dataList.add(HomePageTaskListEntity.makeDefaultEntity());
        }
        super.notifyDataSetChanged();
    }
}
