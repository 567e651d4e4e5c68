package com.bramevel.alltest.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.entity.NewsAndShareFriendsUrlEntity;
import com.bramevel.alltest.listener.KouLingShareListener;
import com.bramevel.alltest.listener.ShareButtonClickListener;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.util.PopWindowDisplayUtil;

/**
 * 邀请好友：显示邀请码（用户ID）和邀请链接，并分享出去
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_invite_friends)
@title("邀请好友")
public class InviteFriendsActivity extends BaseActivity implements IAsyncFresher<NewsAndShareFriendsUrlEntity> {
    private TextView inviteCode;
    private TextView shareUrlTv;
    private Button shareButton;
    private String mShareUrl;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        inviteCode = v.findViewById(R.id.invite_friends_code);
        shareUrlTv = v.findViewById(R.id.invite_friends_url);
        shareButton = v.findViewById(R.id.invite_friends_share);
        shareButton.setOnClickListener(this);
        // With no cached login, the code view stays blank and the shared text shows an empty code.
        if (NetDataCache.getLoginCache() != null) {
            inviteCode.setText(NetDataCache.getLoginCache().getUid());
        }
        // The link is requested on every view setup; mShareUrl stays null until asyncData runs.
        App.getNetDataManager().loadNewSAndShareFriendsUrl(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.invite_friends_share:
                // Sharing is blocked until a link arrives. After a failed load, every tap shows
                // this toast.
                if (TextUtils.isEmpty(mShareUrl)) {
                    Toast.makeText(this, "邀请链接获取中，请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // The shared text uses whatever the code view currently shows.
                    PopWindowDisplayUtil.showSharePopWindow(this, "邀请好友", "我的邀请码：" + inviteCode.getText(), mShareUrl,
                            new ShareButtonClickListener(this, "INVITE_FRIENDS_SHARE"),
                            new KouLingShareListener(this, "INVITE_FRIENDS_SHARE_COMPLETE", new KouLingShareListener.ShareCompleteListener() {
                                @Override
                                public void shareComplete() {
                                    Toast.makeText(InviteFriendsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                                }
                            }));
                }
                break;
        }
    }

    @Override
    public void asyncData(NewsAndShareFriendsUrlEntity entity) {
        // A null or empty link here keeps sharing blocked.
        mShareUrl = entity.getShare_friends_url();
        shareUrlTv.setText(mShareUrl);
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
