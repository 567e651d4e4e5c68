/*
 * Lets the user bind an invitation code, choosing what to show from the cached login. initView
 * picks a layout by reading the cached parent id. The commit button sends the typed code through
 * the net data manager. If the bind succeeds, a second request reloads login data, and the screen
 * closes once a non-null entity arrives. A failed bind shows its message in a toast; a failed
 * reload does nothing.
 */
package com.bramevel.alltest.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;

@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_invitation_code)
@title("填写邀请码")
public class InvitationCodeActivity extends BaseActivity {

	private LinearLayout inviteSuccessLayout;
	private LinearLayout invateFailureLayout;
	private EditText invitationCodeEd;
	private Button commitBtn;
	private TextView parentID;
	private String inviteCode;
	private static final String PARENT = "PARENT";

	@Override
	public void initData() {

	}

	@Override
	public void initView(View v) {
		inviteSuccessLayout = v.findViewById(R.id.invite_success_layout);
		invateFailureLayout = v.findViewById(R.id.invate_failure_layout);
		invitationCodeEd = v.findViewById(R.id.invitation_code);
		commitBtn = v.findViewById(R.id.commit_btn);
		parentID = v.findViewById(R.id.parent_id);
		commitBtn.setOnClickListener(this);
		showLayout();
	}

	private void showLayout() {
		// A parent id counts as bound only when it is non-empty and not "0". So a cache holding
		// "0" still shows inviteSuccessLayout (the entry form) and hides the bound layout. The
		// three getLoginCache calls assume the same object comes back each time.
		if (NetDataCache.getLoginCache() != null && (!TextUtils.isEmpty(NetDataCache.getLoginCache().getParent_id()) && !"0".equals(NetDataCache.getLoginCache().getParent_id()))) {
			inviteSuccessLayout.setVisibility(View.GONE);
			invateFailureLayout.setVisibility(View.VISIBLE);
			parentID.setText("邀请人 : " + NetDataCache.getLoginCache().getParent_id());
		} else {
			inviteSuccessLayout.setVisibility(View.VISIBLE);
			invateFailureLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			// The text is taken as typed, without trimming, so a code of only spaces passes the
			// empty check and is sent.
			inviteCode = invitationCodeEd.getText().toString();
			if (TextUtils.isEmpty(inviteCode)) {
				Toast.makeText(this, "请输入邀请码!", Toast.LENGTH_SHORT).show();
			} else {
				// PARENT goes as the first string argument alongside the code; the outcome arrives
				// on mInviteCodeIAsyncFresher.
				App.getNetDataManager().loadBindUserInfo(mInviteCodeIAsyncFresher, PARENT, inviteCode);
			}
			break;
		}
	}

	IAsyncFresher<String> mInviteCodeIAsyncFresher = new IAsyncFresher<String>() {

		@Override
		public void asyncData(String result) {
			Toast.makeText(InvitationCodeActivity.this, "邀请码绑定成功，奖励已到账！", Toast.LENGTH_SHORT).show();
			// Reloads login data so the cache holds the new parent id; the screen stays open until
			// this reload answers.
			App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
		}

		@Override
		public void asyncFailed(String errorMsg) {
			Toast.makeText(InvitationCodeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	private IAsyncFresher<LoginEntity> refreshDataIAsyncFresher = new IAsyncFresher<LoginEntity>() {

		@Override
		public void asyncData(LoginEntity loginEntity) {
			// A null entity leaves the activity open, with the success toast already shown.
			if (loginEntity != null) {
				finish();
			}
		}

		@Override
		public void asyncFailed(String errorMsg) {
		}
	};
}
