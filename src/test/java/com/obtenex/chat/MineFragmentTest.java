package com.obtenex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtenex.chat.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
    private final MockWebServer server = new MockWebServer();
    /** 接口名 -> 返回的 JSON，没有的返回 404 */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** 收到的请求：接口名 + " " + param */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().replaceAll(".*/|\\.html", "");
                try {
                    requests.add(name + " " + URLDecoder.decode(request.getBody().readUtf8().replace("param=", ""), "UTF-8"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                String body = replies.get(name);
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

    /** 登录用户：id 7，sex 1 男，vip 0 有效 */
    private void signIn(int sex, int vip) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putInt("t_id", 7).putInt("t_sex", sex).putInt("t_is_vip", vip).putString("nickName", "小美").commit();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** 等请求都回来、主线程都处理完 */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        while (com.zhy.a.a.a_2.client.dispatcher().runningCallsCount() > 0 || !looper.isIdle()) {
            try {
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

    @Test
    public void startShowsStoredUser() {
        signIn(0, 0);
        start();
        assertEquals("小美", text(R.id.nick_name_tv));
        assertEquals(View.VISIBLE, view(R.id.vip_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.verify_btn).getVisibility());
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
}
