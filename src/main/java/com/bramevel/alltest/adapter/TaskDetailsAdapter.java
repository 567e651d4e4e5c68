/*
 * Lists the steps of one task, highlighting the row whose seq_num equals the current step set
 * through setTaskStep and greying the rest. Each row's amount and badge depend on the step's user
 * task status together with that current step. With status 0, rows before the current step get an
 * overdue badge; with status 1, they get a complete badge. The step list is the caller's own, kept
 * by reference.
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
import com.bramevel.alltest.entity.TaskDetailsEntity;

import java.util.List;

public class TaskDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskDetailsEntity> dataList;
    /**
     * Current step number. It stays 0 until setTaskStep runs, so no row is highlighted unless a
     * seq_num is 0.
     */
    private int mTaskStep;

    public TaskDetailsAdapter(Context mContext, List<TaskDetailsEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Only stores the value. Rows already on screen keep their colours until notifyDataSetChanged
     * or scrolling makes getView run again.
     */
    public void setTaskStep(int taskStep) {
        this.mTaskStep = taskStep;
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

    public class ViewHolder {
        TextView taskNum;
        TextView taskPoint;
        TextView taskDes;
        TextView taskMoney;
        ImageView taskComplete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_try_play_task_details_list, parent, false);
            holder = new ViewHolder();
            holder.taskNum = convertView.findViewById(R.id.task_num);
            holder.taskPoint = convertView.findViewById(R.id.point);
            holder.taskDes = convertView.findViewById(R.id.task_des);
            holder.taskMoney = convertView.findViewById(R.id.get_task_money);
            holder.taskComplete = convertView.findViewById(R.id.task_details_complete);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Concatenating with an empty string makes the number a String, so setText does not take
        // it as a resource id.
        holder.taskNum.setText("" + dataList.get(position).getSeq_num());
        holder.taskDes.setText(dataList.get(position).getRegular());
        //当前步骤高亮显示，其余步骤置灰
        if (dataList.get(position).getSeq_num() == mTaskStep) {
            // Every colour is set in both branches, so a recycled row never keeps the other
            // state's colours.
            holder.taskNum.setTextColor(0xff666666);
            holder.taskPoint.setTextColor(0xff666666);
            holder.taskDes.setTextColor(0xff666666);
            holder.taskMoney.setTextColor(0xFFFE5900);
        } else {
            holder.taskNum.setTextColor(0xffc2c2c2);
            holder.taskPoint.setTextColor(0xffc2c2c2);
            holder.taskDes.setTextColor(0xffc2c2c2);
            holder.taskMoney.setTextColor(0xffc2c2c2);
        }
        // The amount is in hundredths, shown with two decimals: point 50 gives "0.50".
        String money = String.format("%.2f", ((float) dataList.get(position).getPoint()) / 100);
        if (dataList.get(position).getUser_task_status() == -1) {
            holder.taskMoney.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            holder.taskComplete.setVisibility(View.INVISIBLE);
            holder.taskMoney.setText("+" + money + "元");
        } else if (dataList.get(position).getUser_task_status() == 0) {
            holder.taskMoney.setVisibility(View.VISIBLE);
            holder.taskMoney.setText("+" + money + "元");
            // At step 3, rows with seq_num 1 and 2 get the overdue badge and rows 3 and up get
            // none. At step 0 or 1, no row gets one.
            if (mTaskStep > 1) {
                if (dataList.get(position).getSeq_num() < mTaskStep) {
                    holder.taskComplete.setVisibility(View.VISIBLE);
                    holder.taskComplete.setBackgroundResource(R.drawable.task_step_overdue);
                } else {
                    holder.taskComplete.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.taskComplete.setVisibility(View.INVISIBLE);
            }
        } else if (dataList.get(position).getUser_task_status() == 1) {
            holder.taskMoney.setVisibility(View.VISIBLE);
            holder.taskComplete.setVisibility(View.VISIBLE);
            // The badge image is set as the background, as in the overdue case.
            holder.taskComplete.setBackgroundResource(R.drawable.task_step_complete);
            holder.taskMoney.setText("+" + money + "元");
        }

        return convertView;
    }
}
