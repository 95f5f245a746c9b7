/*
 * Robolectric tests for the personal page that MainActivity shows. Each test stores a signed-in
 * user in preferences, puts the MockWebServer address in chat.server, and starts the activity; the
 * dispatcher records every request and answers from the replies map. Helpers click views, wait in
 * settle until HTTP calls and the main looper are done, and check views, preferences, toasts,
 * dialogs and started activities. Replies must be in the map before start or load fires the
 * request that reads them.
 */
package com.obtenex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtenex.chat.activity.*;
import com.obtenex.chat.bean.UserInfoBean;
import com.obtenex.chat.d.SharedPreferenceHelper;
import com.obtenex.chat.dialog.ApplyCompanyDialog;
import com.obtenex.chat.dialog.CompanyTipDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.robinhood.ticker.TickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 我的页面：MainActivity 显示 MineFragment，请求经 chat.server 到 MockWebServer
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own server, replies
     * and request log.
     */
    private final MockWebServer server = new MockWebServer();
    /** 接口名 -> 返回的 JSON，没有的返回 404 */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** 收到的请求：接口名 + " " + param */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Kept so load can pause and resume the running activity to refetch, instead of starting a
     * second one.
     */
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().replaceAll(".*/|\\.html", "");
                try {
                    // Bodies arrive as param= followed by URL-encoded JSON; stripping the prefix
                    // and decoding leaves the JSON that lastParam reads.
                    requests.add(name + " " + URLDecoder.decode(request.getBody().readUtf8().replace("param=", ""), "UTF-8"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                String body = replies.get(name);
                // A name with no reply gets 404, which the tests use as a failed or absent answer.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("chat.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        settle();
        server.shutdown();
        System.clearProperty("chat.server");
    }

    /** index.html 的用户，more 追加或覆盖字段 */
    private static final String USER = "{nickName:'小红',t_role:1,t_age:22,t_autograph:'',t_idcard:'88',"
            + "t_is_vip:1,t_is_svip:1,amount:100,extractGold:40,browerCount:2,isGuild:2,isApplyGuild:1,guildName:'星光'";

    /** 登录用户：id 7，sex 1 男，vip 0 有效 */
    private void signIn(int sex, int vip) {
        // commit writes at once, so the values are there when AppManager first reads the file;
        // t_is_svip is not set, so it reads as 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("t_id", 7).putInt("t_sex", sex).putInt("t_is_vip", vip).putString("nickName", "小美").commit();
    }

    private void start() {
        // setup runs create, start, postCreate, resume and visible, so the page is on screen
        // before settle waits for its requests.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** 用户信息换成 USER + more，启动或重新 onResume 去取 */
    private void load(String more) {
        // USER lacks its closing brace, so more is appended before it; fastjson parses the loose
        // single-quoted text, and the JSONObject prints back as standard JSON inside an envelope
        // with m_istatus 1.
        replies.put("index", "{m_istatus:1,m_object:" + JSON.parseObject(USER + more + "}") + "}");
        if (controller == null) {
            start();
        } else {
            // The tests use a pause and resume to make the page fetch index again.
            controller.pause().resume();
            settle();
        }
    }

    /** 等请求都回来、主线程都处理完 */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Idle first so work posted by the last action runs and can start its calls before the
        // loop checks.
        looper.idle();
        // Both conditions are checked each round: a reply posts main-thread work, and that work
        // may start another call.
        while (com.zhy.a.a.a_2.client.dispatcher().runningCallsCount() > 0 || !looper.isIdle()) {
            try {
                // The sleep gives background threads time to deliver replies; the idle below then
                // runs whatever they posted.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            looper.idle();
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Settles after every click so that requests the click starts are answered and applied
        // before any assertion.
        settle();
    }

    private int calls(String name) {
        int count = 0;
        for (String request : requests) {
            // The trailing space stops a name from matching a longer name that begins with it.
            count += request.startsWith(name + " ") ? 1 : 0;
        }
        return count;
    }

    private JSONObject lastParam() {
        // Needs at least one recorded request; the JSON is everything after the first space.
        String last = requests.get(requests.size() - 1);
        return JSON.parseObject(last.substring(last.indexOf(' ') + 1));
    }

    private Intent next() {
        // Removes and returns the oldest intent not yet taken, or null when none is left, so each
        // call consumes one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    private void assertToast(String text) {
        // Only the newest toast is checked, so each assertion must follow the action that shows
        // it.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsStoredUser() {
        // Woman with VIP flag 0; index has no reply, so the screen shows only stored data.
        signIn(0, 0);
        start();
        assertEquals("小美", text(R.id.nick_name_tv));
        assertEquals(View.VISIBLE, view(R.id.vip_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.verify_btn).getVisibility());
        // age_tv is selected for a man and not for a woman, as the next test checks.
        assertFalse(view(R.id.age_tv).isSelected());
    }

    @Test
    public void startHidesVerifyForMan() {
        signIn(1, 1);
        start();
        assertEquals(View.GONE, view(R.id.verify_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.vip_iv).getVisibility());
        assertTrue(view(R.id.age_tv).isSelected());
    }

    @Test
    public void userInfoFillsScreenAndStoresUser() {
        signIn(0, 1);
        // On top of USER: VIP active, an avatar URL on the mock server, and isApplyGuild 0.
        load(",t_is_vip:0,handImg:'" + server.url("/h.png") + "',isApplyGuild:0");
        assertEquals("22", text(R.id.age_tv));
        assertEquals(activity.getString(R.string.lazy), text(R.id.sign_tv));
        assertEquals("ID: 88", text(R.id.id_tv));
        // phoneIdentity is absent, so it reads 0 and shows as unverified.
        assertEquals("手机未认证", text(R.id.verify_phone_tv));
        // Index 2 is the end drawable: present for browerCount 2, absent for the missing
        // likeMeCount.
        assertTrue(((TextView) view(R.id.brown_me_btn)).getCompoundDrawablesRelative()[2] != null);
        assertNull(((TextView) view(R.id.like_me_btn)).getCompoundDrawablesRelative()[2]);
        assertEquals("100", ((TickerView) view(R.id.gold_tv)).getText());
        assertEquals("40", ((TickerView) view(R.id.gold_get_tv)).getText());
        assertEquals(activity.getString(R.string.my_company), text(R.id.company_tv));
        assertEquals("小红", text(R.id.nick_name_tv));
        assertEquals(View.VISIBLE, view(R.id.vip_iv).getVisibility());
        // The reply is written back to preferences, with headUrl taken from handImg.
        UserInfoBean stored = SharedPreferenceHelper.getUserInfo(activity);
        assertEquals("小红", stored.nickName);
        assertEquals(server.url("/h.png").toString(), stored.headUrl);
        assertEquals(1, stored.t_role);
        assertEquals(0, stored.t_is_vip);
        // isApplyGuild 0 hides company_iv and opens the no-guild tip.
        assertEquals(View.GONE, view(R.id.company_iv).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompanyTipDialog);
    }

    @Test
    public void verifyButtonWaitsForStateThenOpensItsScreen() {
        signIn(0, 1);
        start();
        click(R.id.verify_btn);
        assertToast("获取数据中");
        // One request comes from start and one from the click, both answered with 404, so nothing
        // opens.
        assertEquals(2, calls("getUserIsIdentification"));
        assertNull(next());
        replies.put("getUserIsIdentification", "{m_istatus:1,m_object:{t_certification_type:0}}");
        click(R.id.verify_btn);
        // Once the state is known, the button shows the review-pending label, and the next click
        // opens that screen.
        assertEquals(activity.getString(R.string.actor_ing), text(R.id.verify_btn));
        click(R.id.verify_btn);
        assertOpened(ActorVerifyingActivity.class);
    }

    @Test
    public void verifyButtonToastsForMan() {
        signIn(1, 1);
        start();
        click(R.id.verify_btn);
        assertToast(activity.getString(R.string.male_not));
        assertEquals(0, calls("getUserIsIdentification"));
        assertNull(next());
    }

    @Test
    public void redPacketIsClaimedThenInfoReloads() {
        signIn(0, 1);
        // With five waiting, start makes one claim and two index requests.
        replies.put("getRedPacketCount", "{m_istatus:1,m_object:{total:5}}");
        replies.put("receiveRedPacket", "{m_istatus:1}");
        start();
        assertEquals(1, calls("receiveRedPacket"));
        assertEquals(2, calls("index"));
        // With zero waiting, a resume triggers no further claim.
        replies.put("getRedPacketCount", "{m_istatus:1,m_object:{total:0}}");
        controller.pause().resume();
        settle();
        assertEquals(1, calls("receiveRedPacket"));
    }

    @Test
    public void chatSwitchFlipsOnlyOnSuccess() {
        signIn(0, 1);
        start();
        View video = view(R.id.video_chat_iv);
        // Status 0 counts as failure: the switch keeps its state and an error toast shows.
        replies.put("setUpChatSwitch", "{m_istatus:0}");
        click(R.id.video_chat_iv);
        // chatType 1 belongs to this video switch; switchType 1 asks to turn it on.
        assertEquals(1, lastParam().getIntValue("chatType"));
        assertEquals(1, lastParam().getIntValue("switchType"));
        assertFalse(video.isSelected());
        assertToast(activity.getString(R.string.system_error));
        replies.put("setUpChatSwitch", "{m_istatus:1}");
        click(R.id.video_chat_iv);
        assertTrue(video.isSelected());
        click(R.id.video_chat_iv);
        // Turning it off sends switchType 0 and shows the video-off notice.
        assertEquals(0, lastParam().getIntValue("switchType"));
        assertFalse(video.isSelected());
        assertToast(activity.getString(R.string.swtich_off_alert_video));
        // With no reply the call gets 404, and the latest dialog must be closed afterwards.
        replies.remove("setUpChatSwitch");
        click(R.id.video_chat_iv);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn(0, 1);
        // phoneIdentity 1 marks the phone as verified, so its label later opens nothing.
        load(",phoneIdentity:1");
        // View ids and expected screens in pairs, walked two at a time; each click must start that
        // screen next.
        Object[] entries = {R.id.modify_btn, ModifyUserInfoActivity.class, R.id.gold_ll, AccountBalanceActivity.class,
                R.id.beauty_rl, SetBeautyActivity.class, R.id.set_rl, SettingActivity.class, R.id.user_help, HelpCenterActivity.class,
                R.id.android_help, PhoneNaviActivity.class, R.id.with_draw_btn, WithDrawActivity.class,
                R.id.gold_get_ll, WithDrawActivity.class, R.id.rank_tv, RankActivity.class, R.id.charge_vip_btn, VipCenterActivity.class,
                R.id.charge_btn, ChargeActivity.class, R.id.invite_btn, InviteEarnActivity.class, R.id.share_rl, InviteEarnActivity.class,
                R.id.active_tv, UserSelfActiveActivity.class, R.id.young_mode_rl, YoungModeActivity.class,
                R.id.verify_id_tv, VerifyIdentityActivity.class, R.id.verify_video_tv, ApplyUploadVideoActivity.class,
                R.id.i_like_btn, MyFollowActivity.class, R.id.album_tv, UserAlbumListActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            click((Integer) entries[i]);
            assertOpened((Class<?>) entries[i + 1]);
        }
        click(R.id.verify_phone_tv);
        assertNull(next());
        click(R.id.each_like_btn);
        Intent follow = next();
        assertEquals("相互喜欢", follow.getStringExtra("title"));
        assertEquals(2, follow.getIntExtra("type", -1));
        click(R.id.video_tv);
        assertEquals(1, next().getIntExtra("type", -1));
        // Without SVIP, the visitor list opens with count 2 from browerCount; with t_is_svip 0 the
        // viewer screen opens instead.
        click(R.id.brown_me_btn);
        assertEquals(2, next().getIntExtra("count", -1));
        load(",t_is_svip:0");
        click(R.id.brown_me_btn);
        assertOpened(WhoSawTaActivity.class);
    }

    @Test
    public void companyFollowsGuildState() {
        signIn(0, 1);
        // isGuild 0 shows the apply label, and a tap opens the apply dialog.
        load(",isGuild:0");
        assertEquals(activity.getString(R.string.apply_company), text(R.id.company_tv));
        click(R.id.company_rl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApplyCompanyDialog);
        // isGuild 1 and 3 answer with different toasts; USER's 2 opens the member list.
        load(",isGuild:1");
        click(R.id.company_rl);
        assertToast(activity.getString(R.string.apply_company_ing_des));
        load(",isGuild:3");
        click(R.id.company_rl);
        assertToast(activity.getString(R.string.company_down));
        load("");
        click(R.id.company_rl);
        assertOpened(MyActorActivity.class);
        click(R.id.company_iv);
        assertToast("所属公会：星光");
    }

    @Test
    public void entryBeforeDataToastsAndReloads() {
        signIn(0, 1);
        // index has no reply, so no data is loaded: the tap toasts, fetches index again and opens
        // nothing.
        start();
        click(R.id.company_rl);
        assertToast("获取数据中");
        assertEquals(2, calls("index"));
        assertNull(next());
    }

    @Test
    public void vipTextFollowsFlags() {
        signIn(0, 1);
        load("");
        assertEquals("", text(R.id.vip_time_tv));
        assertTrue(view(R.id.vip_time_tv).getBackground() != null);
        // Active SVIP shows its end time and drops the background.
        load(",t_is_svip:0,svipEndTime:'2027-02-02'");
        assertEquals("SVIP将于 2027-02-02 到期", text(R.id.vip_time_tv));
        assertNull(view(R.id.vip_time_tv).getBackground());
        // Each load starts again from USER, so here only VIP is active and its end time shows.
        load(",t_is_vip:0,endTime:'2027-03-03'");
        assertEquals("VIP将于 2027-03-03 到期", text(R.id.vip_time_tv));
    }

    @Test
    public void verifyLabelsFollowState() {
        signIn(0, 1);
        // 1 is verified, 0 unverified and 2 under review, as the labels below show.
        load(",phoneIdentity:1,idcardIdentity:0,videoIdentity:2");
        TextView phone = (TextView) view(R.id.verify_phone_tv);
        TextView id = (TextView) view(R.id.verify_id_tv);
        TextView video = (TextView) view(R.id.verify_video_tv);
        assertEquals("身份未认证", id.getText().toString());
        assertEquals("视频认证中", video.getText().toString());
        // The verified label has one color; the other two share another.
        assertEquals(0xFF868686, phone.getCurrentTextColor());
        assertEquals(0xFFFA0825, id.getCurrentTextColor());
        assertEquals(0xFFFA0825, video.getCurrentTextColor());
        assertFalse(phone.isClickable());
        assertTrue(id.isClickable());
        assertFalse(video.isClickable());
    }

    @Test
    public void replyAfterFinishChangesNothing() {
        signIn(0, 1);
        start();
        // The reply is queued, the refetch starts, and the activity finishes before settle lets
        // the reply be answered.
        replies.put("index", "{m_istatus:1,m_object:" + USER + "}}");
        controller.pause().resume();
        activity.finish();
        settle();
        // The late reply reaches neither preferences nor views: the stored nickname and the empty
        // signature are unchanged.
        assertEquals("小美", SharedPreferenceHelper.getUserInfo(activity).nickName);
        assertEquals("", text(R.id.sign_tv));
    }
}
