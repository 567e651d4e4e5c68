package com.bramevel.alltest.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;

/**
 * Screen of detail views for a share task. They are looked up here and not filled in.
 */
@HeaderFlag(4)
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

	@Override
	public void initData() {

	}

	/**
	 * Each cast assumes the widget type in activity_share_task_details. Changing a view's type in
	 * the layout throws ClassCastException here.
	 */
	@Override
	public void initView(View v) {
		shareTaskDetailsImage = (ImageView) v
				.findViewById(R.id.share_task_details_image);
		shareTaskDetailsTitle = (TextView) v
				.findViewById(R.id.share_task_details_title);
		shareTaskDetailsMoney = (TextView) v
				.findViewById(R.id.share_task_details_money);
		share_task_state = (TextView) v.findViewById(R.id.share_task_state);
		wechatPublicNum = (TextView) v.findViewById(R.id.wechat_public_num);
		replyContentIntroduced = (TextView) v
				.findViewById(R.id.reply_content_introduced);
		wechatID = (TextView) v.findViewById(R.id.wechat_id);
		focusPublicNumLayout = (LinearLayout) v
				.findViewById(R.id.focus_public_num_layout);
		shareFriendsCircleLayout = (LinearLayout) v
				.findViewById(R.id.share_friends_circle_layout);
		pcArticle = (TextView) v.findViewById(R.id.pc_article);
		shareTaskFriendsCircle = (ImageView) v
				.findViewById(R.id.share_task_friends_circle);
		shareFriendsCircleButton = (Button) v
				.findViewById(R.id.share_friends_circle_button);

		// Button clicks are routed to click(v) and dispatched by view id.
		shareFriendsCircleButton.setOnClickListener(this);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		
		}
	}
}
