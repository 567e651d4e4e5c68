/*
 * Task details come from the launching intent in initData, and initView writes them into the
 * views, so initData must run before initView. The share button fills ShareSDK parameters from the
 * name and description, hands them to the WechatMoments platform, and shows a toast when
 * KouLingShareListener reports completion.
 */
package com.bramevel.alltest.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.listener.KouLingShareListener;

/**
 * Details of the share task that ShareSoftTaskFragment hands on: its name, money and state. The
 * share button shares its name and description to WeChat Moments.
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_share_task_details)
@title("任务详情")
public class ShareTaskDetailsActivity extends BaseActivity {

	private ImageView shareTaskDetailsImage;
	private TextView shareTaskDetailsTitle;
	private TextView shareTaskDetailsMoney;
	private TextView share_task_state;
	private TextView wechatPublicNum;
	private TextView replyContentIntroduced;
	private TextView wechatID;
	private LinearLayout focusPublicNumLayout;
	private LinearLayout shareFriendsCircleLayout;
	private TextView pcArticle;
	private ImageView shareTaskFriendsCircle;
	private Button shareFriendsCircleButton;
	private String mTaskName, mTaskDes, mTaskMoney, mTaskState;

	@Override
	public void initData() {
		// Each extra is null when the caller did not put it.
		mTaskName = getIntent().getStringExtra("TASK_NAME");
		mTaskDes = getIntent().getStringExtra("TASK_DES");
		mTaskMoney = getIntent().getStringExtra("TASK_MONEY");
		mTaskState = getIntent().getStringExtra("TASK_STATE");
	}

	/**
	 * Each lookup assumes the widget type in activity_share_task_details. Changing a view's type in
	 * the layout throws ClassCastException here.
	 */
	@Override
	public void initView(View v) {
		shareTaskDetailsImage = v
				.findViewById(R.id.share_task_details_image);
		shareTaskDetailsTitle = v
				.findViewById(R.id.share_task_details_title);
		shareTaskDetailsMoney = v
				.findViewById(R.id.share_task_details_money);
		share_task_state = v.findViewById(R.id.share_task_state);
		wechatPublicNum = v.findViewById(R.id.wechat_public_num);
		replyContentIntroduced = v
				.findViewById(R.id.reply_content_introduced);
		wechatID = v.findViewById(R.id.wechat_id);
		focusPublicNumLayout = v
				.findViewById(R.id.focus_public_num_layout);
		shareFriendsCircleLayout = v
				.findViewById(R.id.share_friends_circle_layout);
		pcArticle = v.findViewById(R.id.pc_article);
		shareTaskFriendsCircle = v
				.findViewById(R.id.share_task_friends_circle);
		shareFriendsCircleButton = v
				.findViewById(R.id.share_friends_circle_button);

		shareFriendsCircleButton.setOnClickListener(this);

		shareTaskDetailsTitle.setText(mTaskName);
		// Throws NullPointerException when TASK_MONEY is missing and NumberFormatException when it
		// is not a number. For example, "1.5" shows as "+1.50元".
		shareTaskDetailsMoney.setText("+" + String.format("%.2f", Double.parseDouble(mTaskMoney)) + "元");
		// Only the exact string "1" counts as done; null or any other value shows the not-joined
		// text.
		share_task_state.setText("1".equals(mTaskState) ? "已完成" : "未参与");
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.share_friends_circle_button:
			Platform.ShareParams params = new Platform.ShareParams();
			// Only a title and text are set, with no image or link.
			params.setTitle(mTaskName);
			params.setText(mTaskDes);
			Platform platform = ShareSDK.getPlatform("WechatMoments");
			// The key "SHARE_TASK_SHARE_COMPLETE" and the callback go to KouLingShareListener,
			// which decides when shareComplete runs.
			platform.setPlatformActionListener(new KouLingShareListener(this, "SHARE_TASK_SHARE_COMPLETE",
					new KouLingShareListener.ShareCompleteListener() {
						@Override
						public void shareComplete() {
							Toast.makeText(ShareTaskDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
						}
					}));
			platform.share(params);
			break;
		}
	}
}
