/*
 * Shows the signed-in user's profile and menu by filling views from the login cache in
 * NetDataCache and handling taps on them. Each tappable view is registered with this fragment, and
 * click dispatches on the view id: it toggles nickname edit mode, opens the other screens, or
 * starts a version check. A finished nickname edit is sent through App.getNetDataManager() with
 * this fragment as receiver, and the reply in asyncData copies the nickname into the cache.
 * onPause and onResume share the isPaused flag so initData refills the views only when the
 * fragment comes back after being paused.
 */
package com.bramevel.alltest.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.fish.coreui.BaseFragment;
import cc.fish.coreui.util.DisplayUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.AppVersionActivity;
import com.bramevel.alltest.activity.ApplyWithdrawalsActivity;
import com.bramevel.alltest.activity.BindPhoneActivity;
import com.bramevel.alltest.activity.BindWechatActivity;
import com.bramevel.alltest.activity.FeedBackActivity;
import com.bramevel.alltest.activity.InvitationCodeActivity;
import com.bramevel.alltest.activity.InviteFriendsActivity;
import com.bramevel.alltest.activity.SettingActivity;
import com.bramevel.alltest.entity.UpateAppVersionEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.util.AppUtil;
import com.bramevel.alltest.util.MobclickAgentUtils;
import com.bramevel.alltest.util.UpdateDialogUtils;

/**
 * 个人中心
 */
public class PersonCenterFragment extends BaseFragment implements IAsyncFresher<String> {
    /**
     * 个人中心整体布局
     */
    private FrameLayout personLayout;
    /**
     * 用户头像
     */
    private ImageView userHeadPortrait;

    /**
     * 用户ID显示
     */
    private TextView userIdDes;

    /**
     * 编辑用户图标
     */
    private ImageView editUserInfo;
    /**
     * 完成/取消编辑按钮布局
     */
    private LinearLayout userInfoSwitchLayout;
    /**
     * 用户昵称内容布局
     */
    private LinearLayout userNicknameLayout;
    /**
     *用户完成编辑按钮
     */
    private Button userInfoComplete;
    /**
     * 用户取消编辑按钮
     */
    private Button userInfoCancel;
    /**
     * 用户昵称显示
     */
    private EditText nicknameDes;

    /**
     * 用户账户余额显示
     */
    private TextView userAccountBalanceDes;

    /**
     * 用户提现显示
     */
    private TextView userWithdrawalsDes;

    /**
     * 用户好友显示
     */
    private TextView userFriendsDes;

    /**
     * 用户申请提现
     */
    private LinearLayout userApplyWithdrawalsLayout;

    /**
     * 用户绑定手机
     */
    private LinearLayout userPhoneBindLayout;

    /**
     * 用户绑定微信
     */
    private LinearLayout userWecahtBindLayout;

    /**
     *用户邀请好友
     */
    private LinearLayout userInvitaFriendsLayout;

    /**
     * 邀请码
     */
    private LinearLayout userInvitaCodeLayout;

    /**
     * 用户意见反馈
     */
    private LinearLayout userFeedbackLayout;

    /**
     * 用户检查更新
     */
    private LinearLayout userIcheckUpdateLayout;

    /**
     * 用户设置
     */
    private LinearLayout userSettingLayout;

    /**
     * 关于我们
     */
    private LinearLayout aboutOurAppLayout;

    /**
     * Set in onPause and cleared in onResume, so a resume refills the views only after a pause and
     * not on the first resume, when the flag is still false.
     */
    private boolean isPaused;

    /**
     * Field name passed with the new value to loadBindUserInfo, telling the request which user
     * attribute is being changed.
     */
    private static final String NICKNAME = "NICKNAME";

    /**
     * Shared by every navigation case in click; each case overwrites it before starting its
     * activity.
     */
    private Intent intent;

    /**
     * 告诉activity进行初始化视图操作
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the root layout's own layout params are not applied here.
        View v = inflater.inflate(R.layout.fragment_person_center, null);
        personLayout = v.findViewById(R.id.person_layout);
        userHeadPortrait = v.findViewById(R.id.user_head_portrait);

        userIdDes = v.findViewById(R.id.user_id_des);

        nicknameDes = v.findViewById(R.id.nickname_des);

        editUserInfo = v.findViewById(R.id.edit_user_info);
        userInfoSwitchLayout = v.findViewById(R.id.user_info_switch_layout);
        userNicknameLayout= v.findViewById(R.id.user_nickname_layout);
        userInfoComplete = v.findViewById(R.id.user_info_complete);
        userInfoCancel = v.findViewById(R.id.user_info_cancel);

        userAccountBalanceDes = v.findViewById(R.id.user_account_balance_des);
        userWithdrawalsDes = v.findViewById(R.id.user_withdrawals_des);
        userFriendsDes = v.findViewById(R.id.user_friends_des);

        userApplyWithdrawalsLayout = v.findViewById(R.id.user_apply_withdrawals_layout);
        userPhoneBindLayout = v.findViewById(R.id.user_phone_bind_layout);
        userWecahtBindLayout = v.findViewById(R.id.user_wecaht_bind_layout);
        userInvitaFriendsLayout = v.findViewById(R.id.user_invita_friends_layout);
        userInvitaCodeLayout = v.findViewById(R.id.user_invita_code_layout);
        userFeedbackLayout = v.findViewById(R.id.user_feedback_layout);
        userIcheckUpdateLayout = v.findViewById(R.id.user_icheck_update_layout);
        userSettingLayout = v.findViewById(R.id.user_setting_layout);
        aboutOurAppLayout = v.findViewById(R.id.about_our_app_layout);

        // The edit, complete and cancel controls all route to click, which tells them apart by
        // view id.
        editUserInfo.setOnClickListener(this);
        userInfoComplete.setOnClickListener(this);
        userInfoCancel.setOnClickListener(this);

        userApplyWithdrawalsLayout.setOnClickListener(this);
        userPhoneBindLayout.setOnClickListener(this);
        userWecahtBindLayout.setOnClickListener(this);
        userInvitaFriendsLayout.setOnClickListener(this);
        userInvitaCodeLayout.setOnClickListener(this);
        userFeedbackLayout.setOnClickListener(this);
        userIcheckUpdateLayout.setOnClickListener(this);
        userSettingLayout.setOnClickListener(this);
        aboutOurAppLayout.setOnClickListener(this);
        return v;
    }

    @Override
    protected void initData() {
        // With no login cache every view keeps its layout default and nothing else in this method
        // runs.
        if(NetDataCache.getLoginCache() != null){
            // The avatar is requested only for a non-empty URL; otherwise the image view keeps
            // what the layout gives it.
            if(!TextUtils.isEmpty(NetDataCache.getLoginCache().getHeadimgurl())){
                ImageLoader.getInstance().displayImage(NetDataCache.getLoginCache().getHeadimgurl(),
                        userHeadPortrait, DisplayUtil.getDefaultDispImgOpt(R.drawable.user_logo_default,R.drawable.user_logo_default));
            }
            userIdDes.setText(NetDataCache.getLoginCache().getUid());

            if(!TextUtils.isEmpty(NetDataCache.getLoginCache().getNickname())){
                nicknameDes.setText(NetDataCache.getLoginCache().getNickname());
            }

            // Point values are divided by 100 and printed with two decimals, e.g. a point of 1234
            // becomes 12.34 and shows as "12.34元"; 5 becomes "0.05元".
            String point = String.format("%.2f",NetDataCache.getLoginCache().getPoint()/100f);
            String cashoutPoint = String.format("%.2f",NetDataCache.getLoginCache().getCashout_point()/100f);

            userAccountBalanceDes.setText(point+"元");
            userWithdrawalsDes.setText(cashoutPoint+"元");
            // The friend count is shown as an integer followed by "人", with no formatting.
            userFriendsDes.setText(NetDataCache.getLoginCache().getChildren_num()+"人");


        }
    }

    @Override
    protected void click(View v) {
        switch(v.getId()){
            // Enter edit mode: swap the edit icon for the complete/cancel pair, give the nickname
            // row its edit background, then make the field focusable, focus it and put the cursor
            // after the last character so typing appends.
            case R.id.edit_user_info:
                editUserInfo.setVisibility(View.GONE);
                userInfoSwitchLayout.setVisibility(View.VISIBLE);
                userNicknameLayout.setBackgroundResource(R.drawable.nickname_edit);
                nicknameDes.setFocusable(true);
                nicknameDes.setFocusableInTouchMode(true);
                nicknameDes.requestFocus();
                nicknameDes.setSelection(nicknameDes.length());
                break;
            // Leaving edit mode turns focus off before the buttons are swapped back, the same
            // steps setFocus uses when the fragment is hidden.
            case R.id.user_info_complete:
                nicknameDes.setFocusable(false);
                nicknameDes.setFocusableInTouchMode(false);
                editUserInfo.setVisibility(View.VISIBLE);
                userInfoSwitchLayout.setVisibility(View.GONE);
                userNicknameLayout.setBackgroundResource(R.color.white);
                // An empty nickname is replaced by the placeholder "未设置" and nothing is sent; the
                // placeholder itself is also never sent and only prompts the user with a toast.
                if(TextUtils.isEmpty(nicknameDes.getText().toString())){
                    nicknameDes.setText("未设置");
                }else{
                    String nickname = nicknameDes.getText().toString();
                    nicknameDes.setText(nickname);
                    if(!(nickname.equals("未设置"))){
                        // The reply comes back to this fragment's asyncData/asyncFailed and is
                        // shown as a toast. On success asyncData puts the nickname in the cache.
                        App.getNetDataManager().loadBindUserInfo(PersonCenterFragment.this, NICKNAME, nickname);
                    }else{
                        Toast.makeText(getActivity(),"请用户修改昵称",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Cancel leaves edit mode and sends nothing, but the text typed so far stays in the
            // field; only an empty field is reset to the placeholder.
            case R.id.user_info_cancel:
                nicknameDes.setFocusable(false);
                nicknameDes.setFocusableInTouchMode(false);
                editUserInfo.setVisibility(View.VISIBLE);
                userInfoSwitchLayout.setVisibility(View.GONE);
                userNicknameLayout.setBackgroundResource(R.color.white);
                if(TextUtils.isEmpty(nicknameDes.getText().toString())){
                    nicknameDes.setText("未设置");
                }else{
                    nicknameDes.setText(nicknameDes.getText().toString());
                }
                break;
            // Request codes 100 to 105 tell apart the screens started for a result; the
            // invitation-code and about screens are started without one.
            case R.id.user_apply_withdrawals_layout: // 申请提现
                // Each analytics call passes a fixed event name before the screen opens.
                MobclickAgentUtils.setUmengMobclickAgent("MINE_APPLY_MONEY");
                intent = new Intent(getActivity(), ApplyWithdrawalsActivity.class);
                startActivityForResult(intent,100);
                break;
            case R.id.user_phone_bind_layout:  // 绑定手机
                intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivityForResult(intent,101);
                break;
            case R.id.user_wecaht_bind_layout: // 绑定微信
                intent = new Intent(getActivity(), BindWechatActivity.class);
                startActivityForResult(intent,102);
                break;
            case R.id.user_invita_friends_layout: // 邀请好友
                MobclickAgentUtils.setUmengMobclickAgent("MINE_INVITE_FRIENDS");
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivityForResult(intent,103);
                break;
            case R.id.user_invita_code_layout: // 邀请码
                MobclickAgentUtils.setUmengMobclickAgent("MINE_INVITE_CODE");
                intent = new Intent(getActivity(), InvitationCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.about_our_app_layout:   // 关于本程序
                intent = new Intent(getActivity(), AppVersionActivity.class);
                startActivity(intent);
                break;
            case R.id.user_feedback_layout:    // 意见反馈
                intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivityForResult(intent,104);
                break;
            case R.id.user_icheck_update_layout: // 检查更新
                // The installed version code is sent as a decimal string, and the reply goes to
                // mUpdateEventReceiver instead of this fragment's own callbacks.
                App.getNetDataManager().loadUpdateAppVersion(mUpdateEventReceiver,AppUtil.getAppVersionCode(getActivity()) + "");
                break;
            case R.id.user_setting_layout:  // 设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent,105);
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新信息回来后的处理
     */
    private IAsyncFresher<UpateAppVersionEntity> mUpdateEventReceiver = new IAsyncFresher<UpateAppVersionEntity>() {
        @Override
        public void asyncData(UpateAppVersionEntity upateAppVersionEntity) {
            // A null reply shows nothing; a reply without a URL means no update and shows a toast;
            // with a URL the dialog gets mode 1 when getForce() is 1 and mode 0 for any other
            // value.
            if (upateAppVersionEntity!=null){
                if (!TextUtils.isEmpty(upateAppVersionEntity.getUrl())){
                    if (upateAppVersionEntity.getForce()==1){
                        //强制更新
                        UpdateDialogUtils.showDialog(getActivity(),1,upateAppVersionEntity.getUrl());
                    }else{
                        UpdateDialogUtils.showDialog(getActivity(),0,upateAppVersionEntity.getUrl());
                    }

                }else{
                    Toast.makeText(getActivity(), "暂无更新", Toast.LENGTH_SHORT).show();;
                }
            }
        }

        @Override
        public void asyncFailed(String errorMsg) {
            // Failures from the version check are shown as the raw error message.
            Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment drops edit mode so the nickname field is not left editable when the
        // fragment is shown again; showing it changes nothing.
        if(hidden){
            setFocus(hidden);
        }
    }

    /**
     * 对个人中心的布局进行操作
     */
    public void setFocus(boolean hidden){
        // Called with false this method does nothing, so it only ever exits edit mode.
        if(hidden){
            nicknameDes.setFocusable(false);
            nicknameDes.setFocusableInTouchMode(false);
            editUserInfo.setVisibility(View.VISIBLE);
            userInfoSwitchLayout.setVisibility(View.GONE);
            userNicknameLayout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void asyncData(String s) {
        // The cache receives the field text as it is when the reply arrives, not the string that
        // was sent; the two differ only if the field changed while the request was pending.
        NetDataCache.getLoginCache().setNickname(nicknameDes.getText().toString());
        Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling here shows values another screen may have changed in the login cache, such as
        // the balance after a withdrawal.
        if(isPaused){
            initData();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }
}
