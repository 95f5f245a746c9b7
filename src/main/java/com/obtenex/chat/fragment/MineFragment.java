/*
 * Shows the signed-in user's own profile page: cached user info from AppManager first, then server
 * data from getInfo, which refreshUser draws. The chain is: onActivityCreated calls refreshUser
 * with local data only. Each onResume then calls getInfo, getVerifyStatus and receiveRedPacket,
 * and their callbacks fill userCenterBean and actorVerifyState and call refreshUser again. The
 * userCenterBean field is shared by every click branch: while it is null, checkInvalidBean blocks
 * the branch and starts a reload. Click handling routes each control to its screen, and
 * refreshSwitch turns the three chat toggles into server requests.
 */
package com.obtenex.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import okhttp3.Call;

import com.robinhood.ticker.TickerView;
import com.obtenex.chat.R;
import com.obtenex.chat.activity.AccountBalanceActivity;
import com.obtenex.chat.activity.ActorVerifyingActivity;
import com.obtenex.chat.activity.ApplyUploadVideoActivity;
import com.obtenex.chat.activity.ApplyVerifyHandActivity;
import com.obtenex.chat.activity.ChargeActivity;
import com.obtenex.chat.activity.HelpCenterActivity;
import com.obtenex.chat.activity.InviteEarnActivity;
import com.obtenex.chat.activity.ModifyUserInfoActivity;
import com.obtenex.chat.activity.MyActorActivity;
import com.obtenex.chat.activity.MyFollowActivity;
import com.obtenex.chat.activity.MyVisitorActivity;
import com.obtenex.chat.activity.PhoneNaviActivity;
import com.obtenex.chat.activity.PhoneVerifyActivity;
import com.obtenex.chat.activity.RankActivity;
import com.obtenex.chat.activity.SetBeautyActivity;
import com.obtenex.chat.activity.SetChargeActivity;
import com.obtenex.chat.activity.SettingActivity;
import com.obtenex.chat.activity.UserAlbumListActivity;
import com.obtenex.chat.activity.UserSelfActiveActivity;
import com.obtenex.chat.activity.VerifyIdentityActivity;
import com.obtenex.chat.activity.VipCenterActivity;
import com.obtenex.chat.activity.WhoSawTaActivity;
import com.obtenex.chat.activity.WithDrawActivity;
import com.obtenex.chat.activity.YoungModeActivity;
import com.obtenex.chat.base.AppManager;
import com.obtenex.chat.base.BaseFragment;
import com.obtenex.chat.base.BaseResponse;
import com.obtenex.chat.bean.ReceiveRedBean;
import com.obtenex.chat.bean.RedCountBean;
import com.obtenex.chat.bean.UserCenterBean;
import com.obtenex.chat.bean.VerifyBean;
import com.obtenex.chat.c.GlideCircleTransform;
import com.obtenex.chat.d.ChatSelfInfo;
import com.obtenex.chat.d.SharedPreferenceHelper;
import com.obtenex.chat.dialog.ApplyCompanyDialog;
import com.obtenex.chat.dialog.CompanyTipDialog;
import com.obtenex.chat.g.ResponseCallback;
import com.obtenex.chat.util.ParamUtil;
import com.obtenex.chat.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Every server callback checks getActivity() and getView() before it touches views, because
 * replies can arrive after the view is destroyed.
 */
public class MineFragment extends BaseFragment {
    private Unbinder  unbinder;
    /**
     * Stays null until getInfo gets a reply with m_istatus 1 and a non-null m_object. Until then,
     * branches that read it go through checkInvalidBean.
     */
    private UserCenterBean userCenterBean;
    /**
     * Holds the server's t_certification_type. The default -1 means no certification, which the
     * verify_btn click treats the same as 2.
     */
    private int actorVerifyState = -1;
    /**
     * Becomes true after the first getVerifyStatus reply, even a null one. Until then, verify_btn
     * only shows a toast and asks again.
     */
    private boolean isGetState;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here is what makes the @OnClick method receive clicks. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the view references, so no click is dispatched to a
        // destroyed layout.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Men cannot apply for actor certification, so their verify button is hidden. The click
        // branch and getVerifyStatus repeat the same check.
        if (AppManager.getInstance().getUserInfo().isSexMan()) {
            getView().findViewById(R.id.verify_btn).setVisibility(View.GONE);
        }
        getView().findViewById(R.id.beauty_rl).setVisibility(View.VISIBLE);    //美颜开关开放（安卓）
        // Runs before any server data exists, so only the locally cached name, VIP flag, sex and
        // head image are drawn. The userCenterBean block is skipped.
        refreshUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // t_role may have been changed by refreshUser from the server's value during an earlier
        // getInfo, so visibility is decided again on every resume.
        if (AppManager.getInstance().getUserInfo().t_role == 1) {
            getView().findViewById(R.id.active_tv).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.active_tv).setVisibility(View.GONE);
        }
        // Three independent requests. Their callbacks can finish in any order, and getInfo may
        // also run a second time when receiveRedPacket claims packets.
        getInfo();
        getVerifyStatus();
        receiveRedPacket();
    }

    /**
     * One handler covers all listed ids. Branches that need server data first call
     * checkInvalidBean, which breaks out of the switch and starts getInfo when no data has arrived
     * yet.
     */
    @OnClick({R.id.modify_btn, R.id.gold_ll, R.id.beauty_rl, R.id.set_rl, R.id.user_help, R.id.android_help,
            R.id.brown_me_btn, R.id.like_me_btn, R.id.i_like_btn, R.id.each_like_btn, R.id.with_draw_btn,
            R.id.gold_get_ll, R.id.rank_tv, R.id.charge_vip_btn, R.id.verify_id_tv, R.id.verify_phone_tv,
            R.id.verify_video_tv, R.id.charge_btn, R.id.verify_btn, R.id.invite_btn, R.id.share_rl,
            R.id.company_rl, R.id.company_iv, R.id.active_tv, R.id.album_tv, R.id.video_tv,
            R.id.young_mode_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_btn:
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.gold_ll:
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class));
                break;
            case R.id.beauty_rl:
                startActivity(new Intent(getContext(), SetBeautyActivity.class));
                break;
            case R.id.set_rl:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.user_help:
                startActivity(new Intent(getContext(), HelpCenterActivity.class));
                break;
            case R.id.android_help:
                startActivity(new Intent(getContext(), PhoneNaviActivity.class));
                break;
            case R.id.brown_me_btn:
                if (checkInvalidBean()) {
                    break;
                }
                // SVIP members get the full visitor screen. Others get the plain visitor list,
                // seeded with the browse count from the last getInfo.
                if (AppManager.getInstance().getUserInfo().isSVip()) {
                    WhoSawTaActivity.start(getActivity());
                } else {
                    MyVisitorActivity.start(getActivity(), userCenterBean.browerCount);
                }
                break;
            case R.id.like_me_btn:
                MyFollowActivity.start(getActivity(), "谁喜欢我", 0);
                break;
            case R.id.i_like_btn:
                MyFollowActivity.start(getActivity(), "我喜欢谁", 1);
                break;
            case R.id.each_like_btn:
                MyFollowActivity.start(getActivity(), "相互喜欢", 2);
                break;
            case R.id.with_draw_btn:
            case R.id.gold_get_ll:
                startActivity(new Intent(getActivity(), WithDrawActivity.class));
                break;
            case R.id.rank_tv:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.charge_vip_btn:
                startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.verify_id_tv:
                if (checkInvalidBean()) {
                    break;
                }
                // Only state 0 (not certified) opens the flow. States 1 and 2 match the text set
                // in setVerifyState, which also makes those views unclickable.
                if (userCenterBean.idcardIdentity == 0) {
                    startActivity(new Intent(getContext(), VerifyIdentityActivity.class));
                }
                break;
            case R.id.verify_phone_tv:
                if (checkInvalidBean()) {
                    break;
                }
                if (userCenterBean.phoneIdentity == 0) {
                    startActivity(new Intent(getActivity(), PhoneVerifyActivity.class));
                }
                break;
            case R.id.verify_video_tv:
                if (checkInvalidBean()) {
                    break;
                }
                if (userCenterBean.videoIdentity == 0) {
                    startActivity(new Intent(getActivity(), ApplyUploadVideoActivity.class));
                }
                break;
            case R.id.charge_btn:
                startActivity(new Intent(getContext(), ChargeActivity.class));
                break;
            case R.id.verify_btn:
                if (AppManager.getInstance().getUserInfo().isSexMan()) {
                    ToastUtil.showToast(getContext(), R.string.male_not);
                    return;
                }
                // Until the first getVerifyStatus reply, actorVerifyState still holds its default,
                // so acting on it could open the wrong screen.
                if (!isGetState) {
                    ToastUtil.showToast("获取数据中");
                    getVerifyStatus();
                    return;
                }
                // Follows the same mapping as the button label in getVerifyStatus. For example, 0
                // (label actor_ing) opens the verifying screen, 1 (label set_money) opens price
                // settings, and -1 or 2 open the application again. Any other value does nothing.
                switch (actorVerifyState) {
                    case -1:
                    case 2:
                        startActivity(new Intent(getContext(), ApplyVerifyHandActivity.class));
                        break;
                    case 0:
                        startActivity(new Intent(getContext(), ActorVerifyingActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), SetChargeActivity.class));
                        break;
                }
                break;
            case R.id.invite_btn:
            case R.id.share_rl:
                startActivity(new Intent(getContext(), InviteEarnActivity.class));
                break;
            case R.id.company_rl:
                if (checkInvalidBean()) {
                    break;
                }
                // isGuild 0 opens the apply dialog, 1 means the application is pending, and 3
                // shows the company_down toast. Every other value opens the member list, and
                // refreshUser labels those values my_company.
                if (userCenterBean.isGuild == 0) {
                    new ApplyCompanyDialog(getActivity()).show();
                } else if (userCenterBean.isGuild == 1) {
                    ToastUtil.showToast(mContext, R.string.apply_company_ing_des);
                } else if (userCenterBean.isGuild == 3) {
                    ToastUtil.showToast(getContext(), R.string.company_down);
                } else {
                    startActivity(new Intent(getContext(), MyActorActivity.class));
                }
                break;
            case R.id.company_iv:
                if (checkInvalidBean()) {
                    break;
                }
                // The icon is only visible when isApplyGuild is not 0 (set in getInfo). With no
                // guild name, the click does nothing.
                if (!TextUtils.isEmpty(userCenterBean.guildName)) {
                    ToastUtil.showToast(getContext(), String.format(getString(R.string.belong_company), userCenterBean.guildName));
                }
                break;
            case R.id.active_tv:
                startActivity(new Intent(getContext(), UserSelfActiveActivity.class));
                break;
            case R.id.album_tv:
                UserAlbumListActivity.start(getContext(), "相册", 0);
                break;
            case R.id.video_tv:
                UserAlbumListActivity.start(getContext(), "视频", 1);
                break;
            case R.id.young_mode_rl:
                startActivity(new Intent(mContext, YoungModeActivity.class));
                break;
        }
    }

    /**
     * 设置开关控件
     */
    private void refreshSwitch() {
        // Called from refreshUser, which already checks the view. This guard also covers callers
        // that run after onDestroyView.
        if (getView() == null) return;
        //免打扰
        final View videoChatIv = getView().findViewById(R.id.video_chat_iv);
        final View audioChatIv = getView().findViewById(R.id.audio_chat_iv);
        final View privateChatIv = getView().findViewById(R.id.private_chat_iv);

        // With no server data yet, the toggles keep their current selected state, but the listener
        // is still attached below.
        if (userCenterBean != null) {
            audioChatIv.setSelected(userCenterBean.t_voice_switch == 1);
            privateChatIv.setSelected(userCenterBean.t_text_switch == 1);
            videoChatIv.setSelected(userCenterBean.t_is_not_disturb == 1);
        }

        // The tag is the chatType sent to the server: 1 video, 2 voice, 3 private text. It also
        // indexes the switch-off toast array below.
        videoChatIv.setTag(1);
        audioChatIv.setTag(2);
        privateChatIv.setTag(3);

        // A single listener serves all three toggles and reads the chat type from the clicked
        // view's tag. It is re-created and re-attached each time refreshUser runs.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mContext.showLoadingDialog();
                final int  chatType      = Integer.parseInt(v.getTag().toString());
                // The toggle is not flipped here. It changes only after the server confirms, so a
                // failed request leaves the old state visible.
                final boolean targetSelected = !v.isSelected();

                Map<String, Object> map = new HashMap<>();
                map.put("userId", mContext.getLoginUserId());
                map.put("chatType", chatType);                      //聊天类型   1 视频通聊  2 语音通聊   3私聊
                map.put("switchType", targetSelected ? 1 : 0); //聊天开关   1 开启   0 关闭


                com.zhy.a.a.a_2.e()
                        .a("https://api.chat.example/app/setUpChatSwitch.html")
                        .a("param", ParamUtil.getParam(map))
                        .a()
                        .b(new ResponseCallback() {

                            public void handleResponse(BaseResponse response, int id) {

                                // If the activity is gone, the method returns before dismissing
                                // the loading dialog, because the dialog belongs to that activity.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                mContext.dismissLoadingDialog();
                                if (response == null || response.m_istatus != 1) {
                                    ToastUtil.showToast(mContext, R.string.system_error);
                                    return;
                                }

                                // Only a reply with m_istatus 1 changes the toggle. Any other
                                // status keeps the old selection and shows system_error.
                                v.setSelected(targetSelected);
                                if (!targetSelected) {
                                    // chatType - 1 turns tags 1 to 3 into indexes 0 to 2. For
                                    // example, turning off the voice toggle (tag 2) shows
                                    // swtich_off_alert_audio.
                                    ToastUtil.showToast(mContext, new int[]{R.string.swtich_off_alert_video, R.string.swtich_off_alert_audio, R.string.swtich_off_alert_private}[chatType - 1]);
                                }
                            }

                            // On a network error the toggle is left unchanged. Only the loading
                            // dialog is closed.
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                mContext.dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(Object data, int id) {
                                handleResponse((BaseResponse) data, id);
                            }
                        });

            }
        };

        videoChatIv.setOnClickListener(listener);
        audioChatIv.setOnClickListener(listener);
        privateChatIv.setOnClickListener(listener);
    }

    /**
     * 获取演员认证状态
     */
    private void getVerifyStatus() {
        // Skipped for men, so isGetState stays false for them. That is harmless, because their
        // verify click returns before checking it.
        if (AppManager.getInstance().getUserInfo().isSexMan()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mContext.getLoginUserId());
        com.zhy.a.a.a_2.e()
                .a("https://api.chat.example/app/getUserIsIdentification.html")
                .a("param", ParamUtil.getParam(map))
                .a()
                .b(new ResponseCallback() {

                    public void handleResponse(BaseResponse<VerifyBean> response, int id) {
                        // getView is checked too, because the button label is written through the
                        // fragment's view.
                        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                            return;
                        }
                        if (response != null) {
                            // A reply without m_object is treated as -1. That maps to apply_actor
                            // at index 0 and to the apply screen on click.
                            int t_certification_type = -1;
                            if (response.m_object != null) {
                                t_certification_type = response.m_object.t_certification_type;
                            }
                            // The label is indexed with t_certification_type + 1, so valid states
                            // are -1 to 2. For example, state 1 uses index 2 (set_money). The
                            // label is only rewritten when the state changes.
                            if (t_certification_type != actorVerifyState) {
                                actorVerifyState = t_certification_type;
                                ((TextView) getView().findViewById(R.id.verify_btn)).setText(new int[]{R.string.apply_actor, R.string.actor_ing, R.string.set_money, R.string.apply_actor}[t_certification_type + 1]);
                            }
                        }
                        // Set after any non-finishing reply, including a null one, so the verify
                        // click then acts on whatever state is stored.
                        isGetState = true;
                    }

                    @Override
                    public void onResponse(Object data, int id) {
                        handleResponse((BaseResponse<VerifyBean>) data, id);
                    }
                });
    }

    /**
     * Draws everything on the profile page. Cached user info is drawn unconditionally, and the
     * server-dependent part only runs once getInfo has stored userCenterBean. getInfo calls it
     * again on every successful load.
     */
    private void refreshUser() {
        if (getView() == null) {
            return;
        }
        refreshSwitch();

        ((TextView) getView().findViewById(R.id.nick_name_tv)).setText(AppManager.getInstance().getUserInfo().nickName);
        // Reads the in-memory user info. getInfo writes the server's flags with saveVip before
        // calling this method.
        boolean isVip = AppManager.getInstance().getUserInfo().isVipOrSVip();
        getView().findViewById(R.id.vip_iv).setVisibility(isVip ? View.VISIBLE : View.GONE);

        TextView ageTv = getView().findViewById(R.id.age_tv);
        // The selected state marks the user as male, so the age label can show a different look
        // for men.
        ageTv.setSelected(AppManager.getInstance().getUserInfo().isSexMan());

        // Uses headUrl from AppManager. getInfo updates that field only when the server returns a
        // non-empty head image, so an empty reply keeps the old picture.
        com.bumptech.glide.Glide.with(mContext)
                .load(AppManager.getInstance().getUserInfo().headUrl)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) getView().findViewById(R.id.head_iv));

        if (userCenterBean != null) {
            // The server role wins. It is copied into memory and saved through saveRole so other
            // screens see the same role. onResume uses t_role == 1 to show active_tv.
            if (AppManager.getInstance().getUserInfo().t_role != userCenterBean.t_role) {
                AppManager.getInstance().getUserInfo().t_role = userCenterBean.t_role;
                SharedPreferenceHelper.saveRole(mContext, userCenterBean.t_role);
            }
            ageTv.setText(String.valueOf(userCenterBean.t_age));

            // Falls back to the lazy string when the signature is empty or null, so the label is
            // never blank.
            String sign = TextUtils.isEmpty(userCenterBean.t_autograph) ? getString(R.string.lazy) : userCenterBean.t_autograph;
            ((TextView) getView().findViewById(R.id.sign_tv)).setText(sign);
            ((TextView) getView().findViewById(R.id.id_tv)).setText(String.format("ID: %s", userCenterBean.t_idcard));

            // setVerifyState and the red-point calls read userCenterBean directly, so they must
            // stay inside this non-null block.
            setVerifyState();
            setRedPoint(getView().findViewById(R.id.brown_me_btn), userCenterBean.browerCount);
            setRedPoint(getView().findViewById(R.id.like_me_btn), userCenterBean.likeMeCount);
            setRedPoint(getView().findViewById(R.id.i_like_btn), userCenterBean.myLikeCount);
            setRedPoint(getView().findViewById(R.id.each_like_btn), userCenterBean.eachLikeCount);

            // setTicker compares each value with the number already shown, so an unchanged balance
            // does not animate again on each resume.
            setTicker(getView().findViewById(R.id.gold_tv), userCenterBean.amount);
            setTicker(getView().findViewById(R.id.gold_get_tv), userCenterBean.extractGold);

            TextView vipTv = getView().findViewById(R.id.vip_time_tv);
            // The text and background are cleared first because the branches below set only one of
            // them. Otherwise a value from the previous refresh could remain.
            vipTv.setText(null);
            vipTv.setBackgroundResource(0);
            // When t_is_svip is 0 the SVIP expiry is shown, and the VIP expiry is shown when
            // t_is_vip is 0. When both are non-zero, the label only shows the mine_charge_vip2
            // background.
            if (userCenterBean.t_is_svip == 0) {
                vipTv.setText(String.format("SVIP将于 %s 到期", userCenterBean.svipEndTime));
            } else {
                if (userCenterBean.t_is_vip == 0) {
                    vipTv.setText(String.format("VIP将于 %s 到期", userCenterBean.endTime));
                } else {
                    vipTv.setBackgroundResource(R.drawable.mine_charge_vip2);
                }
            }

            TextView companyTv = getView().findViewById(R.id.company_tv);
            // Any isGuild value other than 0 or 1, including 3, gets the my_company label,
            // although the click branch treats 3 separately.
            if (userCenterBean.isGuild == 0) {
                companyTv.setText(R.string.apply_company);
            } else if (userCenterBean.isGuild == 1) {
                companyTv.setText(R.string.apply_company_ing);
            } else {
                companyTv.setText(R.string.my_company);
            }

            // Sends the server's nickname and head image to ChatSelfInfo.
            ChatSelfInfo.update(userCenterBean.nickName, userCenterBean.handImg);
        }
    }

    /**
     * 设置验证状态和是否可以点击
     */
    private void setVerifyState() {
        // Indexed by each verification state: 0 (not certified) and 2 (in progress) are red, 1
        // (certified) is grey. States outside 0 to 2 would index past the arrays and throw
        // ArrayIndexOutOfBoundsException.
        int[] colors = new int[]{0xFFFA0825, 0xFF868686, 0xFFFA0825};

        boolean isPhoneCertified = userCenterBean.phoneIdentity == 1;
        TextView phoneTv = getView().findViewById(R.id.verify_phone_tv);
        phoneTv.setText(isPhoneCertified ? "手机已认证" : "手机未认证");
        // The phone text only tells 1 apart from the rest. A state of 2 reads as not certified but
        // is coloured by index 2 and not clickable.
        phoneTv.setTextColor(colors[userCenterBean.phoneIdentity]);
        // Only state 0 stays clickable, matching the == 0 checks in the click branches.
        phoneTv.setClickable(userCenterBean.phoneIdentity == 0);

        String[] idCardText = new String[]{"身份未认证", "身份已认证", "身份认证中"};
        TextView idTv = getView().findViewById(R.id.verify_id_tv);
        idTv.setText(idCardText[userCenterBean.idcardIdentity]);
        idTv.setTextColor(colors[userCenterBean.idcardIdentity]);
        idTv.setClickable(userCenterBean.idcardIdentity == 0);

        String[] videoIdText = new String[]{"视频未认证", "视频已认证", "视频认证中"};
        TextView videoIdTv = getView().findViewById(R.id.verify_video_tv);
        videoIdTv.setText(videoIdText[userCenterBean.videoIdentity]);
        videoIdTv.setTextColor(colors[userCenterBean.videoIdentity]);
        videoIdTv.setClickable(userCenterBean.videoIdentity == 0);
    }

    /**
     * 设置红点
     */
    private void setRedPoint(TextView textView, int count) {
        // Keeps the existing start drawable and replaces the end drawable with the dot when count
        // is above 0, or removes it when count is 0 or negative.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(textView.getCompoundDrawables()[0], null, count > 0 ? getResources().getDrawable(R.drawable.point_mine) : null, null);
    }

    /**
     * 领取抢到的红包
     */
    private void receiveRedPacket() {
        // Runs in two steps. First it asks how many red packets are waiting, and only if the total
        // is above zero does it send the claim request.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        com.zhy.a.a.a_2.e()
                .a("https://api.chat.example/app/getRedPacketCount.html")
                .a("param", ParamUtil.getParam(map))
                .a()
                .b(new ResponseCallback() {

                    public void handleResponse(BaseResponse<RedCountBean> response, int id) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Stops when the count reply failed, has no object, or reports zero or
                        // fewer packets, so no claim is sent in that case.
                        if (response == null || response.m_istatus != 1 || response.m_object == null || response.m_object.total <= 0) {
                            return;
                        }
                        // This inner map shadows the outer one and uses getLoginUserId, while the
                        // count request used the cached t_id.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", mContext.getLoginUserId());
                        com.zhy.a.a.a_2.e()
                                .a("https://api.chat.example/app/receiveRedPacket.html")
                                .a("param", ParamUtil.getParam(map))
                                .a()
                                .b(new ResponseCallback() {

                                    public void handleResponse(BaseResponse<ReceiveRedBean> response, int id) {
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }
                                        // After a successful claim, getInfo reloads the page so
                                        // the balance tickers show the new amount.
                                        if (response == null || response.m_istatus != 1) {
                                            return;
                                        }
                                        //刷新用户信息
                                        getInfo();
                                    }

                                    @Override
                                    public void onResponse(Object data, int id) {
                                        handleResponse((BaseResponse<ReceiveRedBean>) data, id);
                                    }
                                });
                    }

                    @Override
                    public void onResponse(Object data, int id) {
                        handleResponse((BaseResponse<RedCountBean>) data, id);
                    }
                });
    }

    /**
     * Animates a balance label from its current number to value: up when it grows, down when it
     * shrinks. For example, text 120 and value 80 scroll DOWN.
     */
    private void setTicker(TickerView tickerView, int value) {
        int oldValue = 0;
        try {
            // Text that is empty or not a plain integer counts as 0, so the first real value, or
            // one after a parse failure, scrolls UP from 0.
            if (!TextUtils.isEmpty(tickerView.getText())) {
                oldValue = Integer.parseInt(tickerView.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning on equality skips setText, so a refresh with the same amount does not replay
        // the animation.
        if (value == oldValue) return;
        if (value > oldValue) {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        } else {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
        tickerView.setText(value + "");
    }

    /**
     * Returns true while userCenterBean is null and starts getInfo. The caller must then break
     * without reading the bean, and the user clicks again once the data has loaded.
     */
    private boolean checkInvalidBean() {
        boolean invalid = userCenterBean == null;
        if (invalid) {
            ToastUtil.showToast("获取数据中");
            getInfo();
        }
        return invalid;
    }

    /**
     * 获取个人信息
     */
    private void getInfo() {
        // Loads the user centre data. A successful reply is stored in userCenterBean, copied into
        // the saved and in-memory user info, and then drawn through refreshUser.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        com.zhy.a.a.a_2.e()
                .a("https://api.chat.example/app/index.html")
                .a("param", ParamUtil.getParam(map))
                .a()
                .b(new ResponseCallback() {

                    public void handleResponse(BaseResponse<UserCenterBean> response, int id) {

                        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                            return;
                        }

                        // A failed status leaves the previous userCenterBean in place, so the page
                        // keeps showing the last loaded data.
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }

                        // The field is assigned even when m_object is null. That sends later
                        // clicks back through checkInvalidBean.
                        UserCenterBean bean = userCenterBean = response.m_object;
                        if (bean != null) {

                            // Saved before refreshUser so the VIP badge there, which reads
                            // AppManager, can show the new flags.
                            SharedPreferenceHelper.saveVip(mContext, bean.t_is_vip, bean.t_is_svip);

                            // The saved head URL is rewritten whenever it differs, even to an
                            // empty value. The in-memory copy changes only for a non-empty image,
                            // so Glide keeps showing the last known picture.
                            String handUrl = SharedPreferenceHelper.getUserInfo(mContext).headUrl;
                            if (TextUtils.isEmpty(handUrl) || !handUrl.equals(bean.handImg)) {
                                SharedPreferenceHelper.saveHeadUrl(mContext, bean.handImg);
                                if (!TextUtils.isEmpty(bean.handImg)) {
                                    AppManager.getInstance().getUserInfo().headUrl = bean.handImg;
                                }
                            }

                            String nickName = bean.nickName;
                            String userName = SharedPreferenceHelper.getUserInfo(mContext).nickName;
                            // Unlike the head image, the nickname goes to both the saved and the
                            // in-memory copy even when the server value is empty.
                            if (TextUtils.isEmpty(userName) || !userName.equals(nickName)) {
                                SharedPreferenceHelper.saveNickName(mContext, nickName);
                                AppManager.getInstance().getUserInfo().nickName = nickName;
                            }

                            // This is the only place that sets company_iv visibility, so before
                            // the first successful load it keeps its layout default.
                            View companyIv = getView().findViewById(R.id.company_iv);
                            // When isApplyGuild is 0, the company icon is hidden and CompanyTipDialog is
                            // shown with the activity.
                            companyIv.setVisibility(bean.isApplyGuild == 0 ? View.GONE : View.VISIBLE);
                            if (bean.isApplyGuild == 0) {
                                CompanyTipDialog.show(getActivity());
                            }

                            //刷新uI
                            refreshUser();
                        }
                    }

                    @Override
                    public void onResponse(Object data, int id) {
                        handleResponse((BaseResponse<UserCenterBean>) data, id);
                    }
                });
    }


}
