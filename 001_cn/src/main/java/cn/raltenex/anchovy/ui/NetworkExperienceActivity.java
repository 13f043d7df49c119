/*
 * Shows a network-experience screen: a header star rating, a list with one star row per service
 * category, and two local HTML pages in WebViews that pull their data back from this activity
 * through JavaScript. The newest score sets come from the app object and fill the list, the header
 * stars and the trend series. A background request turns the latest score into per-operator
 * percentages, which feed the pie data and the share text. initViews must run before the loaders,
 * because they fill the list and WebViews it looks up.
 */
package cn.raltenex.anchovy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.ui.expratio.ExpRatioParser;
import cn.raltenex.anchovy.ui.expratio.ExpRatioRequest;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class NetworkExperienceActivity extends Activity {
	// Webview
	private WebView trendWebView;
	private WebView compareWebView;
	// Window Params
	private int screenWidth;
	private float density;
	// Data
	private List<List<Double>> netDatas = new ArrayList<List<Double>>();
	/**
	 * Set by buildRatingItems from the newest set's index 5. The header stars and the share text
	 * both read it.
	 */
	private double starScore = 0;
	// Adapter
	private RatingAdapter ratingAdapter;
	private CustomListView listView;
	
	private PieDataProvider dataProvider;
	/**
	 * The three operator percentages stay 0 until the background request in loadComparisonData
	 * finishes.
	 */
	private double telecomPercent = 0;
	private double unicomPercent = 0;
	private double mobilePercent = 0;
	/**
	 * Sent with the comparison request, so it must be set before loadComparisonData runs.
	 */
	private double latestScore = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_experience_layout);
		dataProvider = new PieDataProvider();
		obtainScreenStats();
		initViews();
	}
	private void obtainScreenStats() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度(Pixel)
		screenWidth = dm.widthPixels;
		// 屏幕密度
		density = dm.density;
	}

	/**
	 * Called from initViews after listView and both WebViews are assigned. It must run before
	 * loadComparisonData, which reads latestScore.
	 */
	private void loadExperienceData() {
		NetDataUploader.uploadLatestData();
		List<List<Double>> netDatas6 = TheApp1.getApricot().obtainNetDatas();
		if (!netDatas6.isEmpty()) {
			List<Double> latest = netDatas6.get(netDatas6.size()-1);
			// Takes the last element of the newest set as the latest score, stored as an int in
			// the personal-center table.
			latestScore = latest.get(latest.size()-1);
			// Add to Score table
			TheApp1.getApricot().addPersonalCenterScore((int) latestScore);
			netDatas.addAll(netDatas6);
		}
		// Build Listview
		ratingAdapter = new RatingAdapter(NetworkExperienceActivity.this,
				buildRatingItems());
		listView.setAdapter(ratingAdapter);
		trendWebView.loadUrl("file:///android_asset/network_experience_trend.html");
		compareWebView.loadUrl("file:///android_asset/network_experience_compare.html");
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		listView = (CustomListView) findViewById(R.id.listView);
		trendWebView = (WebView) findViewById(R.id.changeTrend);
		trendWebView.getSettings().setJavaScriptEnabled(true);
		// Both pages reach this activity in script under the class's simple name, as the object
		// that serves getWindowWidth, getNetTrendDatas and getMobileDatas.
		trendWebView.addJavascriptInterface(this, NetworkExperienceActivity.class.getSimpleName());
		compareWebView = (WebView) findViewById(R.id.expCompare);
		compareWebView.getSettings().setJavaScriptEnabled(true);
		compareWebView.addJavascriptInterface(this, NetworkExperienceActivity.class.getSimpleName());
		// Shared
		ImageView btnShare = (ImageView) findViewById(R.id.btnShared);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bitmap bmp = ShareHelper.captureScreen(NetworkExperienceActivity.this);
				final int operatorType = ShareHelper.getOperatorType(NetworkExperienceActivity.this);
				String content = "我正在使用网络随行软件，您也试试吧！下载地址: ";
				// The operator code picks which percentage goes in the text. Any code other than
				// 1, 2 or 3 keeps the plain invitation text.
				if (operatorType == 1) {
					content = "我的移动网络体验" + computeStarRating() + "星, 超过" + mobilePercent+ "%用户\n.  数据来源: 无线网络智能感知系统  " + "下载链接: ";
				} else if (operatorType == 2) {
					content = "我的联通网络体验" + computeStarRating() + "星, 超过" + unicomPercent+ "%用户\n.  数据来源: 无线网络智能感知系统  " + "下载链接: ";
				} else if (operatorType == 3) {
					content = "我的电信网络体验" + computeStarRating() + "星, 超过" + telecomPercent+ "%用户\n.  数据来源: 无线网络智能感知系统  " + "下载链接: ";
				}
				ShareHelper.shareContent(
						NetworkExperienceActivity.this,
						content,
						"http://203.0.113.1/Network.apk", 
						bmp);
			}
			
			// Turns any score strictly between two whole numbers into that interval's half-star,
			// so 3.2 becomes 3.5. Whole numbers pass through unchanged.
			private double computeStarRating() {
				if (starScore > 0 && starScore < 1) {return 0.5;}
				if (starScore > 1 && starScore < 2) {return 1.5;}
				if (starScore > 2 && starScore < 3) {return 2.5;}
				if (starScore > 3 && starScore < 4) {return 3.5;}
				if (starScore > 4 && starScore < 5) {return 4.5;}
				return starScore;
			}
		});
		loadExperienceData();
		loadComparisonData();
	}
	private void loadComparisonData() {
		new AsyncTask<Void, Void, Integer> () {

			@Override
			protected Integer doInBackground(Void... params) {
	    		// Runs off the UI thread. A null reply, a null parse result or a parse exception
	    		// leaves all three percentages at their previous values.
	    		String xml = ExpRatioRequest.requestExpRatio(latestScore);
	    		if (xml != null) {
	    			try {
						ExpRatioParser parser = ExpRatioParser.create();
						SparseArray<String> ratios = parser.parse(xml);
						if (ratios != null) {
							// A ratio missing for key 1, 2 or 3 defaults to "0". Each ratio is
							// scaled to a percent and then rounded to two decimals. For example,
							// 0.12345 becomes 12.345, then round(1234.5) = 1235, giving 12.35.
							mobilePercent = Double.parseDouble(ratios.get(1, "0")) * 100;
							unicomPercent = Double.parseDouble(ratios.get(2, "0")) * 100;
							telecomPercent= Double.parseDouble(ratios.get(3, "0")) * 100;
							mobilePercent= Math.round(mobilePercent * 100) / 100.0;
							unicomPercent= Math.round(unicomPercent * 100) / 100.0;
							telecomPercent= Math.round(telecomPercent * 100) / 100.0;
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    		}
				return 0;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Runs on the UI thread once the fields are set. Reloading the compare page makes
				// its script fetch getMobileDatas again, now with the new percentages.
				reloadCompareWebView(result);
			}

			protected void reloadCompareWebView(Integer result) {
				compareWebView.loadUrl("file:///android_asset/network_experience_compare.html");
			}
		}.execute((Void)null, (Void)null);
	}

	/***************************************************************************
	 * ListView Adapter.
	 **************************************************************************/
	private List<RatingItem> buildRatingItems() {
		// The titles and icons are parallel arrays in the same order as score indexes 0 to 4.
		String[] ratingItems = { getString(R.string.str_signal_experience),
				getString(R.string.str_voice_experience),
				getString(R.string.str_sms_experience),
				getString(R.string.str_mms_experience),
				getString(R.string.str_data_experience) };
		int[] ratingDrawables = { R.drawable.signal, R.drawable.call,
				R.drawable.sms, R.drawable.mms, R.drawable.data };
		// 专门展示状态的评分
		ImageView[] starStates = new ImageView[5];
		starStates[0] = (ImageView) this.findViewById(R.id.ratingStar6);
		starStates[1] = (ImageView) this.findViewById(R.id.ratingStar7);
		starStates[2] = (ImageView) this.findViewById(R.id.ratingStar8);
		starStates[3] = (ImageView) this.findViewById(R.id.ratingStar9);
		starStates[4] = (ImageView) this.findViewById(R.id.ratingStar10);
		double[] values = null;
		if (!netDatas.isEmpty()) {
			List<Double> netData = netDatas.get(netDatas.size() - 1);
			values = new double[5];
			values[0] = netData.get(0);
			values[1] = netData.get(1);
			values[2] = netData.get(2);
			values[3] = netData.get(3);
			values[4] = netData.get(4);
			// Also sets the shared starScore that the share button later rounds. With no data it
			// keeps its previous value.
			starScore = netData.get(5);
		} else {
			values = new double[] { 0, 0, 0, 0, 0 };
		}
		// 填充专门展示状态的评分
		showRatingStars(starStates, starScore);
		// build ret
		List<RatingItem> ret = new ArrayList<RatingItem>();
		for (int i = 0, cnt = ratingItems.length; i < cnt; i++) {
			RatingItem item = new RatingItem();
			item.iconRes = ratingDrawables[i];
			item.title = ratingItems[i];
			item.value = String.valueOf(values[i]);
			ret.add(item);
		}
		return ret;
	}

	/**
	 * The whole part of the score gives the number of full stars, and any fraction adds one half
	 * star after them. For example, 3.5 fills stars 0 to 2 and puts a half star at index 3. A
	 * score of 0.4 puts the half star at index 0, because idx stays 0 when no full star is drawn.
	 */
	private void showRatingStars(ImageView[] stars, double dScore) {
		int idx = 0;
		int score = (int) dScore;
		double remain = dScore - score;
		for (int i = 0; i < score; ++i) {
			stars[i].setImageResource(R.drawable.rating_star_full);
			idx = i;
		}
		if (remain > 0) {
			stars[score != 0 ? idx + 1 : idx]
					.setImageResource(R.drawable.rating_star_half);
		}
	}

	/**
	 * value holds the score as text. getView parses it back into a double to draw the stars.
	 */
	private static class RatingItem {
		int iconRes;
		String title;
		String value;

		@Override
		public String toString() {
			return value;
		}
	}

	private static class RatingAdapter extends BaseAdapter {
		private List<RatingItem> items;
		private LayoutInflater inflater;

		public RatingAdapter(Context context, List<RatingItem> items) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Returning false makes every row non-clickable and non-selectable, so the list is
			// display-only.
			return false;
		}

		/**
		 * Inflated rows are reused through the view-holder tag, so the five star views are looked
		 * up only once per row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			RatingViewHolder holder;
			if (convertView == null) {
				holder = new RatingViewHolder();
				convertView = inflater.inflate(
						R.layout.scoring_rubic_list_item, null);
				convertView.setTag(holder);
				holder.icon = (ImageView) convertView.findViewById(R.id.expIcon);
				holder.label = (TextView) convertView
						.findViewById(R.id.scoringRebics);
				holder.stars = new ImageView[5];
				holder.stars[0] = (ImageView) convertView
						.findViewById(R.id.ratingStar1);
				holder.stars[1] = (ImageView) convertView
						.findViewById(R.id.ratingStar2);
				holder.stars[2] = (ImageView) convertView
						.findViewById(R.id.ratingStar3);
				holder.stars[3] = (ImageView) convertView
						.findViewById(R.id.ratingStar4);
				holder.stars[4] = (ImageView) convertView
						.findViewById(R.id.ratingStar5);
			} else {
				holder = (RatingViewHolder) convertView.getTag();
			}
			// 重置状态
			for (ImageView star : holder.stars) {
				// A reused row still shows the previous item's stars, so every star is cleared to
				// empty before filling.
				star.setImageResource(R.drawable.rating_star_empty);
			}
			// 绑定数据
			RatingItem item = items.get(position);
			holder.icon.setImageResource(item.iconRes);
			holder.label.setText(item.title);
			fillStars(holder.stars, Double.parseDouble(item.value));
			return convertView;
		}

		private void fillStars(ImageView[] stars, double dScore) {
			int idx = 0;
			int score = (int) dScore;
			double remain = dScore - score;
			for (int i = 0; i < score; ++i) {
				stars[i].setImageResource(R.drawable.rating_star_full);
				idx = i;
			}
			if (remain > 0) {
				stars[score != 0 ? idx + 1 : idx]
						.setImageResource(R.drawable.rating_star_half);
			}
		}

		private static class RatingViewHolder {
			ImageView icon;
			TextView label;
			ImageView[] stars;
		}
	}

	/***************************************************************************
	 * JavaScript Script(App to JavaScript)
	 **************************************************************************/
	@JavascriptInterface
	public double getWindowWidth() {
		// Gives the page the screen width in density-independent units, for example 1080 px / 3.0
		// = 360.
		return screenWidth / density;
	}

	/**
	 * Returns the overall score (index 5) of every set as comma-separated text, oldest first. With
	 * no data it returns "0".
	 */
	@JavascriptInterface
	public String getNetTrendDatas() {
		StringBuffer sb = new StringBuffer();
		if (!netDatas.isEmpty()) {
			int size = netDatas.size();
			int diff = 4;
			// Pads with leading zeros when there are fewer than four sets. For example, two sets
			// give i = 4 and 3, so two zeros, then two scores, four values in all.
			for (int i = diff; i > size; --i) {
				sb.append(0).append(",");
			}
			for (List<Double> netData : netDatas) {
				sb.append(netData.get(5)).append(",");
			}
			// Removes the trailing comma left by the last append.
			sb.deleteCharAt(sb.length() - 1);
		} else {
			sb.append("0");
		}
		return sb.toString();
	}
	
	
	/***************************************************************************
	 * Local JSON Data
	 **************************************************************************/
	public class PieDataProvider {
		
		public PieDataProvider() {
			
		}
		/**
		 * Builds a new list on each call from the activity's current percentages, so it reflects
		 * whatever the background request has set by then.
		 */
		public List<PieSlice> getPieEntries() {
			List<PieSlice> data = new ArrayList<PieSlice>();
			data.add(new PieSlice("电信用户", telecomPercent, "#a5c2d5"));
			data.add(new PieSlice("联通用户", unicomPercent, "#cbab4f"));
			data.add(new PieSlice("移动用户", mobilePercent, "#76a871"));
			return data;
		}
	}
	private static class PieSlice {
		private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");
		private String name;
		private double percent;
		private String color;
		public PieSlice(String name, double percent, String color) {
			this.name = name;
			this.percent = percent;
			this.color = color;
		}
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		/**
		 * @return the percent
		 */
		public double getPercent() {
			// Folds a value above 100 back below it, for example 120 becomes 80. It also
			// overwrites the stored field.
			if (percent > 100) {
				percent = 100 - (percent - 100);
			}
			return percent;
		}
		/**
		 * @return the color
		 */
		public String getColor() {
			return color;
		}
	}
	
	/**
	 * Serializes the three slices as a JSON array of name, value and color objects, in the order
	 * telecom, unicom, mobile. It returns null if building the JSON throws.
	 */
	@JavascriptInterface
	public String getMobileDatas() {
		List<PieSlice> datas = dataProvider.getPieEntries();
		String dataJson = null;
		try {
			JSONArray ret =  new JSONArray();
			JSONObject jsonObj = null;
			for (PieSlice data : datas) {
				jsonObj = new JSONObject();
				jsonObj.put("name", data.getName());
				jsonObj.put("value", data.getPercent());
				jsonObj.put("color", data.getColor());
				
				ret.put(jsonObj);
			}
			dataJson = ret.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataJson;
	}
}
