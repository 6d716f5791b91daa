/*
 * Drives the Me tab and its sub-screens from a freshly launched app signed in as a returning user.
 * It covers the profile header, editing nickname, gender, birthday and avatar, and the children's
 * profiles with tags. It also covers the feedback, help and about web pages and the child-mode
 * dialog on the home page. start() seeds the account, writes its phone and id into preferences and
 * launches, keeping the account in a field so profile() can read what the cloud saved. Web page
 * tests call finishPage(), which fetches the page over HTTP, makes the web view report content and
 * fires onPageFinished, so the screen pushes its data into the page.
 */
package com.altemex.karrobot.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.altemex.kar.client.KarConstants;
import com.altemex.karrobot.AppTest;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.fenlator.karrobot.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cloud.CloudState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** G1 to G6: the Me tab, the profile, the children's profiles, feedback, help and about. */
public class MeTest extends AppTest {

    /**
     * Set by start(); every test goes through start, directly or through openMeTab, before reading
     * it.
     */
    private CloudState.Account account;

    @Test
    public void g1TheMePageShowsTheProfile() {
        openMeTab("小明爸爸");
        assertEquals("小明爸爸", app.text(R.id.tv_me_name));
        // The account number is masked, showing only its first three and last three characters.
        assertEquals("账号：138*****001", app.text(R.id.tv_me_account));
        assertEquals(View.VISIBLE, app.view(R.id.rl_me_already_by).getVisibility());
    }

    @Test
    public void g2TheUserEditsNicknameGenderBirthdayAndAvatar() throws Exception {
        openMeTab("小明爸爸");
        app.click(R.id.rl_user_info);
        assertEquals("小明爸爸", app.text(R.id.tv_user_name));
        rename(R.id.rl_user_name, "小明妈妈");
        app.click(R.id.rb_girl);
        // The birthday picker is confirmed without changes, so its default date is kept and
        // captured below.
        app.click(R.id.rl_birthday);
        app.click(R.id.tv_finish);
        String birthday = app.text(R.id.tv_birthday);
        byte[] photo = pickPhoto(R.id.iv_choose_pic);
        // The toast is read right after the photo is picked, before the final confirm.
        assertEquals("修改用户信息成功", toastText());
        app.click(R.id.tv_confirm);

        // Only the yyyy-MM-dd form is checked, since the date is the picker's default; it must
        // then equal what the cloud stored.
        assertTrue(birthday.matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("小明妈妈", profile("nickName"));
        assertEquals("女", profile("gender"));
        assertEquals(birthday, profile("birthday"));
        // The avatar reaches the cloud as a PNG data URI of exactly the bytes written to the
        // picked file.
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(photo), profile("avatarURL"));
        assertEquals("小明妈妈", app.text(R.id.tv_me_name));
    }

    @Test
    public void aNicknameWithAnEmojiIsRefused() {
        openMeTab("小明爸爸");
        app.click(R.id.rl_user_info);
        // The escape is one surrogate pair forming a single emoji. Confirming with it shows the
        // unsupported-character toast, leaves the cloud nickname unchanged and keeps the edit
        // screen open.
        rename(R.id.rl_user_name, "小明\uD83D\uDE00");
        app.click(R.id.tv_confirm);
        assertEquals(app.top().getString(R.string.unsupport_special_word), toastText());
        assertEquals("小明爸爸", profile("nickName"));
        assertEquals(MeEditUserInfoFragment.class, app.fragment().getClass());
    }

    @Test
    public void g3TheManagerAddsEditsAndDeletesAChildWithTags() {
        openMeTab("小明爸爸");
        app.click(R.id.rl_me_setting);
        app.click(R.id.rl_me_baby);
        app.click(R.id.tvMeBabyAdd);
        rename(R.id.rlMeBabyName, "小明");
        app.click(R.id.rb_boy);
        app.click(R.id.rlMeBabyAge);
        app.click(R.id.tv_finish);
        app.click(R.id.rlMeBabyFlag);
        ViewGroup tags = app.view(R.id.fblMeBabyChooseFlag);
        // The tag panel holds ten tags; the refresh row is tapped before child 2 is picked.
        assertEquals(10, tags.getChildCount());
        app.click(R.id.rlMeBabyFlagFlush);
        tags.getChildAt(2).findViewById(R.id.llMeBabyFlagItem).performClick();
        app.click(R.id.tv_confirm);
        assertEquals("独立", app.text(R.id.tvMeBabyFlag));
        app.click(R.id.tv_confirm);

        assertEquals("小明", app.text(R.id.tvMeBabyInfoName));
        // The item row shows a gender-dependent title rather than the name, and it changes with
        // the gender edit below.
        assertEquals("小王子", app.text(R.id.tvMeBabyItemName));
        assertEquals("独立", app.text(R.id.tvMeBabyItemTag));
        // Saving the child gives the seed robot a childID in the cloud state, and deleting clears
        // it again.
        assertNotNull(cloud.state.robots.get("KR7C1E52A0B3D9").childID);

        // A click on the swipe layout opens the child for editing; a long click there opens the
        // popup with delete.
        app.view(R.id.swipe_layout).performClick();
        app.settle();
        rename(R.id.rlMeBabyName, "小红");
        app.click(R.id.rb_girl);
        app.click(R.id.tv_confirm);
        assertEquals("小红", app.text(R.id.tvMeBabyInfoName));
        assertEquals("小公主", app.text(R.id.tvMeBabyItemName));

        app.view(R.id.swipe_layout).performLongClick();
        popupView(R.id.tv_delete).performClick();
        app.settle();
        assertEquals(View.VISIBLE, app.view(R.id.tvMeBabyAdd).getVisibility());
        assertNull(cloud.state.robots.get("KR7C1E52A0B3D9").childID);
    }

    @Test
    public void g4TheUserSendsFeedbackThroughThePage() throws Exception {
        openMeTab("小明爸爸");
        app.click(R.id.rl_me_feedback);
        // Once the page is finished, the screen calls the page's getDataByApp with the user's and
        // the robots' JSON.
        ShadowWebView page = finishPage();
        String call = page.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:getDataByApp("));
        // The argument runs from just after the first '(' to just before the last character, the
        // closing ')'.
        JsonObject param = JsonParser.parseString(call.substring(call.indexOf('(') + 1, call.length() - 1)).getAsJsonObject();
        assertEquals(String.valueOf(account.karAccount), param.get("userId").getAsString());
        assertEquals("小明爸爸", param.get("userName").getAsString());
        JsonArray devices = param.getAsJsonArray("dbList");
        assertEquals("KR7C1E52A0B3D9", devices.get(0).getAsJsonObject().get("udid").getAsString());

        // the page's send(): its form, posted to the page's "submit"
        String answer = http(new URL(new URL(KarConstants.SERVER_HOST + "/feedback/index.html"), "submit").toString(),
                "userId=" + param.get("userId").getAsString() + "&userName=" + URLEncoder.encode("小明爸爸", "UTF-8")
                        + "&udid=KR7C1E52A0B3D9&content=" + URLEncoder.encode("希望多一些英语儿歌", "UTF-8"));
        // The answer is raw JSON, and the check needs errorCode 0 and the message as one exact
        // substring, so field order and spacing matter.
        assertTrue(answer, answer.contains("\"errorCode\":0,\"message\":\"感谢您的反馈\""));
    }

    @Test
    public void aLinkOnTheFeedbackPageToAnotherSiteOpensInTheBrowser() throws Exception {
        openMeTab("小明爸爸");
        app.click(R.id.rl_me_feedback);
        ShadowWebView page = finishPage();
        String call = page.getLastLoadedUrl();
        // This address shares the server's host but uses port 1 and another path; the client opens
        // it outside the app, so the web view's last URL stays the same.
        String elsewhere = "http://" + Uri.parse(KarConstants.SERVER_HOST).getHost() + ":1/page.html";
        // The client is called directly with the inner WebView, the container's child 0, the way a
        // link tap would call it.
        page.getWebViewClient().shouldOverrideUrlLoading((WebView) ((ViewGroup) app.view(R.id.webView)).getChildAt(0), elsewhere);
        app.settle();
        assertEquals(call, page.getLastLoadedUrl());
        // The last intent in app.outside is a VIEW intent carrying that address.
        assertEquals(Intent.ACTION_VIEW, app.outside.get(app.outside.size() - 1).getAction());
        assertEquals(elsewhere, app.outside.get(app.outside.size() - 1).getDataString());
    }

    @Test
    public void g5TheUserOpensHelpAndOneFeature() throws Exception {
        openMeTab("小明爸爸");
        app.click(R.id.rl_me_help);
        ShadowWebView page = finishPage();
        // The help page's first render call lists the features, starting with feature id 1.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:$RenderSkills([{\"featureID\":1,\"name\":\"讲故事\"}"));

        // the page's tap on the third feature
        Object bridge = page.getJavascriptInterface("versionWeb");
        // The bridge is invoked by reflection with the feature id as a string, the way the page's
        // JavaScript calls it.
        java.lang.reflect.Method tap = bridge.getClass().getMethod("onClickHelpTag", String.class);
        tap.setAccessible(true);
        tap.invoke(bridge, "3");
        app.settle();
        // Feature 3 renders its introduction, starting with its first example phrase.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:$RenderSkillIntroduce([{\"title\":\"“小卡，明天早上七点叫我起床”\""));
    }

    @Test
    public void g6TheUserOpensAboutAndTheVersionIntroduction() throws Exception {
        openMeTab("小明爸爸");
        app.click(R.id.rl_me_about);
        assertTrue(app.text(R.id.tv_about_version).startsWith("版本 V"));
        app.click(R.id.tv_version_introduce);
        assertEquals(VersionIntroduceFragment.class, app.fragment().getClass());
        ShadowWebView page = finishPage();
        // The version introduction page ends on a plain page URL under the server host, not on a
        // javascript: call.
        assertEquals(KarConstants.SERVER_HOST + "/haha.html", page.getLastLoadedUrl());
    }

    @Test
    public void withNoCachedUserTheEditScreenLoadsTheProfile() {
        openMeTab("小明爸爸");
        // With the cached user cleared, the edit screen fetches the profile itself and still shows
        // the nickname set by start().
        UserInfoUtils.setUserInfo(null);
        app.click(R.id.rl_user_info);
        assertEquals("小明爸爸", app.text(R.id.tv_user_name));
    }

    @Test
    public void theHomePagesChildModeDialogOpensTheChildrensPage() {
        // Only start() runs, so the home tab is on top with the child-mode dialog showing; its
        // set-up button leads to the children's page with the add button visible.
        start("小明爸爸");
        childModeDialog().findViewById(R.id.tv_baby_to_set).performClick();
        app.settle();
        assertEquals(MeBabyInfoFragment.class, app.fragment().getClass());
        assertEquals(View.VISIBLE, app.view(R.id.tvMeBabyAdd).getVisibility());
    }

    /** Starts the app as a user who logged in before (with the seed robot) and opens the Me tab. */
    private void openMeTab(String nickName) {
        start(nickName);
        app.click(R.id.tv_tab_me);
    }

    private void start(String nickName) {
        // signIn(true) gives the seeded account, whose profile JSON is edited before launch so the
        // app loads that nickname.
        account = signIn(true);
        account.profile.addProperty("nickName", nickName);
        // The phone and the account id are written to preferences before launch, so the app starts
        // as a returning user.
        SharedPreferencesUtils.setUserPhoneNumber(RuntimeEnvironment.getApplication(), account.phone);
        SharedPreferencesUtils.setAccountId(RuntimeEnvironment.getApplication(), String.valueOf(account.karAccount));
        app.launch();
        app.waitFor(7000);
    }

    private String profile(String key) {
        // Reads the account's profile JsonObject, which changes when the app saves to the cloud;
        // get returns null for an absent key, and this then throws NullPointerException.
        return account.profile.get(key).getAsString();
    }

    /** Opens the rename dialog with the row and confirms the name. */
    private void rename(int row, String name) {
        app.click(row);
        // The rename dialog is the top fragment's view, not a Dialog, so its fields are found
        // through app.fragment().
        View dialog = app.fragment().getView();
        ((EditText) dialog.findViewById(R.id.et_group_rename)).setText(name);
        dialog.findViewById(R.id.tv_group_rename_confirm).performClick();
        app.settle();
    }

    /** Picks a new PNG from the gallery through the photo popup opened by the view; returns its bytes. */
    private byte[] pickPhoto(int id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted first; the picked file is a 4×4 opaque PNG in the cache
        // directory whose bytes are compared later with the uploaded avatar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(context.getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF11BBFF);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.click(id);
        popupView(R.id.tv_from_album).performClick();
        // The album entry starts an ACTION_PICK for a result, and the test answers it with
        // RESULT_OK and the file's Uri, as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(app.top()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle();
        // The file is read back after the app has handled the result, so the bytes are exactly the
        // ones offered.
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /**
     * Reads the text_result view of the app's custom toast layout when there is one, else the
     * plain toast text; returns null when no toast has been shown.
     */
    private String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        android.widget.TextView text = toast.getView() == null ? null : (android.widget.TextView) toast.getView().findViewById(R.id.text_result);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Robolectric's WebView loads and runs no page: this plays the browser for the screen's X5
     * WebView, fetching the page it was given from the stand-in and finishing it with content.
     */
    private ShadowWebView finishPage() throws Exception {
        // The webView id is a container, and its child 0 is the android WebView that Robolectric
        // shadows.
        WebView web = (WebView) ((ViewGroup) app.view(R.id.webView)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // Fetches the page the screen loaded and checks it is an HTML document before the page is
        // treated as loaded.
        assertTrue(http(shadow.getLastLoadedUrl(), null).startsWith("<!DOCTYPE html>"));
        // Wraps the WebView's provider in a proxy that answers getContentHeight with 1 and passes
        // every other call through to the real provider, so the page counts as having content.
        Object provider = ReflectionHelpers.getField(web, "mProvider");
        Class<?> type = provider.getClass().getInterfaces()[0];
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("getContentHeight") ? 1 : method.invoke(provider, args)));
        // Calling onPageFinished by hand makes the screen push its javascript: call, which the
        // tests then read from getLastLoadedUrl.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        app.settle();
        return shadow;
    }

    /** GETs the address, or POSTs the form to it. */
    private static String http(String address, String form) throws Exception {
        // With form null this is a GET; otherwise setDoOutput turns it into a POST of the UTF-8
        // form body.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failed request fails the
        // test.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read returns -1, then decodes the whole body as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
