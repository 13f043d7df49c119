/*
 * Compares the current HTTP speed with other values. onCreate fills the operator and network
 * panels from the launching intent, then starts a city lookup and a rate lookup. Both callbacks
 * only store their result and post a message to handler. handler then either updates the city
 * panel or builds the items in shares, draws one row per item with a rating, and loads a local
 * HTML chart. The chart page reads shares and the window size back through the methods exposed to
 * JavaScript under the class's simple name, and shares is filled only from handler.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.ShakeShake.SpeedTestUtil.SpeedItem;
import cn.raltenex.anchovy.session.Tools.InfoPanel;
import cn.raltenex.anchovy.session.interface_.model.CommonResponse;
import cn.raltenex.anchovy.session.interface_.model.ShakeLocalRate;
import cn.raltenex.anchovy.session.interface_.rate.ShakeRateComparer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeCompareActivity extends Activity {

    private static final String LOG_TAG = "ShakeCompareActivity";
    /**
     * Message codes that the lookup callbacks post and handler switches on.
     */
    private final int msgCityLoaded = 1;
    private final int msgCityFailed = 2;
    private final int msgSpeedLoaded = 3;
    private final int msgSpeedFailed = 4;
    private WebView webView;

    private BrowserShareSource dataSource;

    private int screenWidthPixels;

    private float density;

    private InfoPanel operatorPanel;
    private InfoPanel networkTypePanel;
    private InfoPanel cityPanel;

    private RatingBar ratingBar;

    private LinearLayout listLayout;
    private double httpSpeed = 0;
    private String city = "";

    private final int[] widthThresholds = {480, 540, 720, 1080};
    /**
     * Items shown in the list and the chart. loadContacts appends to it; renderBars,
     * getContactInfoJson and the calibration methods read it, and the calibration methods use the
     * item at index 0 as the reference.
     */
    private ArrayList<SpeedItem> shares = new ArrayList<SpeedItem>();
    private ShakeLocalRate location;
    /**
     * Network type code taken from the intent; stays 0 when the extra is missing.
     */
    private int netType = 0;

    @Override
    @JavascriptInterface
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_compare_ui);

        listLayout = (LinearLayout) findViewById(R.id.http_info_list);
        ratingBar = (RatingBar) findViewById(R.id.http_info_ratingBar);

        setupWindowMetrics();

        // 运营商
        operatorPanel = (InfoPanel) findViewById(R.id.operator);
        operatorPanel.reset();
        operatorPanel.setValue(SpeedTestUtil.getCarrierName(this));

        Intent intent = getIntent();
        // The speed is rounded to one decimal on arrival, so the built items and the chart all use
        // the rounded value; a missing extra gives 0.
        httpSpeed = SpeedTestUtil.roundToOneDecimal(intent
                .getDoubleExtra("httpCurrentSpeed", 0));
        netType = intent.getIntExtra("currentNetType",
                0);

        // 网络类型
        networkTypePanel = (InfoPanel) findViewById(R.id.networkType);
        networkTypePanel.reset();
        networkTypePanel.setValue(SpeedTestUtil.getNetworkLabel(netType));

        // 城市
        cityPanel = (InfoPanel) findViewById(R.id.city_address);
        cityPanel.reset();
        cityPanel.setValue("正在获取城市");

        dataSource = new BrowserShareSource();

        webView = (WebView) findViewById(R.id.webView1);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to the chart page under the name ShakeCompareActivity, and the
        // page calls the annotated methods through that name.
        webView.addJavascriptInterface(this, ShakeCompareActivity.class
                .getSimpleName());

        // look up the city
        NumberBelong.start(new CityQueryCallback());

        // Both lookups run at the same time and report through callbacks. The order they arrive in
        // does not matter, because each one only posts its own message to handler.
        ShakeRateComparer.start(new LocationResultCallback());

    }

    private void loadChart() {
        // Loaded after renderBars, so when the page asks for getContactInfoJson and the
        // calibration values, shares is already filled.
        webView.loadUrl("file:///android_asset/3dchart.html");
    }

    private void loadContacts(boolean IsLocated) {

        // With a located result, the items come from buildResultItems using location. Otherwise,
        // including when location is null, only the network type and local speed build them. Items
        // are appended, so each call adds to the existing list.
        if ((location != null) && IsLocated)
            shares.addAll(SpeedTestUtil.buildResultItems(
                    getApplicationContext(), httpSpeed, netType, location));
        else
            shares.addAll(SpeedTestUtil.buildSpeedItems(netType, httpSpeed));

    }

    @JavascriptInterface
    private void renderBars() {

        // Rows are numbered from 1 in list order, and each row shows the item's name and its value
        // followed by the unit.
        for (int i = 0; i < shares.size(); i++) {
            SpeedItem speedItem = shares.get(i);
            CompareItemView itemView = new CompareItemView(
                    getApplicationContext());
            itemView.setUrl(i + 1 + "");
            itemView.setDelay(speedItem.getName());
            itemView.setSpeed(speedItem.getValue() + speedItem.getUnit());
            listLayout.addView(itemView);

            // When the item named carrierNames[3] is found, its position sets the rating: first
            // gives 5 stars, second 4, third 3, fourth 1, and any later position 5.
            if (speedItem.getName().equals(SpeedTestUtil.carrierNames[3])) {
                switch (i) {
                    case 0:
                        ratingBar.setRating(5);
                        break;
                    case 1:
                        ratingBar.setRating(4);
                        break;
                    case 2:
                        ratingBar.setRating(3);
                        break;
                    case 3:
                        ratingBar.setRating(1);
                        break;
                    default:
                        ratingBar.setRating(5);
                        break;
                }

            }

        }
    }

    private void setupWindowMetrics() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidthPixels = dm.widthPixels;
        density = dm.density;
    }

    // window width in dp
    @JavascriptInterface
    public double getWindowWidth() {
        // Converts pixels to dp and subtracts 20. For example, 1080 px at density 3.0 gives 360 -
        // 20 = 340.
        return (screenWidthPixels / density) - 20;
    }

    @JavascriptInterface
    public int getWindowHeight() {
        int size = 300;
        // Only an exact width of 480 px gives 250; every other width, listed or not, keeps 300.
        switch (getWindowManager().getDefaultDisplay().getWidth()) {
            case 480:
                size = 250;
                break;
            case 720:
            case 540:
            case 1080:
                size = 300;
                break;
        }
        return size;
    }

    @JavascriptInterface
    public String getContactInfoJson() {
        // Builds one JSON object with name, value and color per item in shares. If putting a value
        // fails, the items added so far are still returned.
        JSONArray array = new JSONArray();

        try {
            for (SpeedItem speedItem : shares) {
                JSONObject item = new JSONObject();
                item.put("name", speedItem.getName());
                item.put("value", speedItem.getValue());
                item.put("color", speedItem.getColor());
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();

    }

    @JavascriptInterface
    public int maxCalibration() {
        // Uses the first item's value, together with netType, as the reference and returns index 0
        // of the limits; avgCalibration returns index 1. Throws if shares is still empty.
        return SpeedTestUtil.getRateLimits(shares.get(0).getValue(), netType)[0];
    }

    @JavascriptInterface
    public int avgCalibration() {
        return SpeedTestUtil.getRateLimits(shares.get(0).getValue(), netType)[1];
    }

    public String browserSharesJson() {

        // Serialises the fixed list from dataSource and logs it. The result stays null only if
        // building the JSON fails.
        List<BrowserShare> shares = dataSource.getBrowserShares();
        String result = null;
        try {
            JSONArray array = new JSONArray();
            for (BrowserShare visitStat : shares) {
                JSONObject item = new JSONObject();
                item.put("name", visitStat.getName());
                item.put("value", visitStat.getValue());
                item.put("color", visitStat.getColor());
                array.put(item);
            }
            result = array.toString();
            Log.i(LOG_TAG, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public class BrowserShareSource {

        /**
         * Builds a new list of four fixed entries on each call.
         */
        public List<BrowserShare> getBrowserShares() {
            List<BrowserShare> browserShares = new ArrayList<BrowserShare>();

            browserShares.add(new BrowserShare("IE", 32.85, "#a5c2d5"));
            browserShares.add(new BrowserShare("Chrome", 33.59, "#cbab4f"));
            browserShares.add(new BrowserShare("Firefox", 22.85, "#76a871"));
            browserShares.add(new BrowserShare("Safari", 75.39, "#9f7961"));

            return browserShares;
        }
    }

    public class BrowserShare {

        private String name;
        private double value;
        private String color;

        public BrowserShare(String name, double value, String color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // handler is created with the activity, so it runs on the activity's thread. Callbacks
            // may arrive on any thread, while every view change happens here.
            switch (msg.what) {

                case msgCityLoaded:
                    // A blank or whitespace-only city shows the unknown label; otherwise the
                    // trimmed name is shown.
                    if (city.trim().equals("")) {
                        cityPanel.setValue("未知");
                    } else {
                        cityPanel.setValue(city.trim());
                    }
                    break;
                case msgCityFailed:
                    Toast.makeText(getApplicationContext(), "城市获取失败!",
                            Toast.LENGTH_LONG).show();
                    cityPanel.setValue("未知");

                    break;
                case msgSpeedLoaded:
                    // Success and failure both build the list, draw the rows and load the chart.
                    // They differ only in whether located data is used, plus a toast on failure.
                    loadContacts(true);
                    renderBars();
                    loadChart();
                    break;
                case msgSpeedFailed:
                    Toast.makeText(getApplicationContext(), "平均网速获取失败!",
                            Toast.LENGTH_LONG).show();
                    loadContacts(false);
                    renderBars();
                    loadChart();
                    break;

                default:
                    break;

            }
        }

    };

    class CityQueryCallback implements NumberBelong.ResultCallback {

        @Override
        public void onResult(boolean ok, String provinceName, String cityName,
                             int isp) {
            if (ok) {
                // city is written before the message is sent, so handler reads the new value.
                city = cityName;
                handler.sendEmptyMessage(msgCityLoaded);
            } else {
                handler.sendEmptyMessage(msgCityFailed);
            }
        }

    }

    class LocationResultCallback implements
            ShakeRateComparer.ResultCallback {

        @Override
        public void onResult(CommonResponse<ShakeLocalRate> result) {
            if (result.isSuccess()) {
                // location is set before the message is posted, so loadContacts(true) sees it. A
                // successful result with null data still falls back inside loadContacts.
                location = result.getData();
                handler.sendEmptyMessage(msgSpeedLoaded);
            } else {
                handler.sendEmptyMessage(msgSpeedFailed);
            }

        }

    }
}
