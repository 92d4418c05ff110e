/*
 * Seeds the local web server's account with twelve coin payments, opens the payment history and
 * pages through it with the page keys. At ten to a page, 12 records make two pages, the second
 * holding 2 rows; PAGE_DOWN on the last page shows a toast and loads nothing.
 */
package cn.tellanor.client.activities;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tellanor.client.LoggedInTest;
import cn.tellanor.dangbei12.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: the coin history pages by ten with the page keys; past the last page is refused. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPayTest extends LoggedInTest {

    @Test
    public void twelvePaymentsOnTwoPages() {
        JSONArray coin = new JSONArray();
        for (int i = 0; i < 12; i++) {
            // The payments share a time and description and differ only in amounts 1 to 12, so
            // only their count matters here.
            coin.add(JSONObject.parseObject("{\"time\":1765800000,\"amount\":" + (i + 1) + ",\"desc\":\"Star Racer 1 day\"}"));
        }
        JSONObject records = new JSONObject();
        records.put("coin", coin);
        server.account("test-device").put("records", records);
        HistoryPayActivity history = d.launch(HistoryPayActivity.class);
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("12 records, page 1/2"));
        d.key("PAGE_DOWN");
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("12 records, page 2/2"));
        assertEquals(2, ((ListView) history.findViewById(R.id.history_listview)).getAdapter().getCount());
        d.key("PAGE_DOWN");
        // The refusal is checked right after the key press, with no wait.
        assertTrue(String.join("|", d.screenTexts()).contains("[toast] This is the last page."));
        d.key("PAGE_UP");
        d.waitMs(500);
        assertTrue(String.join("|", d.screenTexts()).contains("12 records, page 1/2"));
    }
}
