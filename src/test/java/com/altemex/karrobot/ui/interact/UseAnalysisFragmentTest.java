/*
 * Opens the first seeded message, a usage message, and checks that the usage report fragment loads
 * the server's stats page. It then checks that the day's report is passed as JSON to the page's
 * getDataByAndroid function, with its date, interaction count and requests under "result".
 */
package com.altemex.karrobot.ui.interact;

import static org.junit.Assert.assertEquals;

import com.altemex.kar.client.KarConstants;
import com.altemex.karrobot.ShadowServedWebView;
import com.fenlator.karrobot.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** H3: a usage message opens the usage report page, which gets the report of the message's day. */
public class UseAnalysisFragmentTest extends MessageCentreTest {

    @Test
    public void theUsageReportPageGetsTheDaysReport() {
        openMessageCentre();
        openMessage(0);
        assertEquals(UseAnalysisFragment.class, app.fragment().getClass());
        assertEquals(KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html",
                ShadowServedWebView.of(app.view(R.id.webView)).getPageUrl());
        // pageCallArgument strips the javascript: call around the argument, leaving a JSON object
        // whose "result" object holds the report.
        JsonObject report = JsonParser.parseString(pageCallArgument("getDataByAndroid")).getAsJsonObject()
                .getAsJsonObject("result");
        assertEquals("2024-05-10", report.get("indicatorDate").getAsString());
        assertEquals(3, report.get("interactCount").getAsInt());
        assertEquals("唱一首小星星", report.getAsJsonArray("requests").get(2).getAsString());
    }
}
