/*
 * Builds and shows a popup list that ranks a measured speed against three fixed carrier averages
 * for the current network generation. The constructor only stores the context and the speed in
 * kbps. On the first show call, the current network class from TheApp1.getApricot() picks the
 * averages, and a "my speed" row is inserted at the position its value earns among them. The
 * strings then go to the inner RankAdapter. Later show calls redisplay the same popup and rows.
 */
package cn.raltenex.anchovy.session.ShakeShake;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SpeedRankPopup {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<String> items;
    private double speed;
    /**
     * Each array is ordered from highest to lowest average, and the cut-offs in show repeat these
     * same numbers, so changing a label means changing its threshold too.
     */
    String[] speed2GLabels = {"中国电信2g平均速率:84.6kbps", "中国移动2g平均速率:70.5kbps", "中国联通2g平均速率:64.2kbps"};
    String[] speed3GLabels = {"中国联通3g平均速率:426.8kbps", "中国电信3g平均速率:310.3kbps", "中国移动3g平均速率:252.5kbps"};
    String[] speed4GLabels = {"中国移动4g平均速率:5.7mbps", "中国联通4g平均速率:4.3mbps", "中国电信4g平均速率:3.8mbps"};
    /**
     * Prints at least one integer digit and exactly one decimal, so 75 prints as 75.0.
     */
    private DecimalFormat format = new DecimalFormat("##0.0");
    /**
     * Network classes returned by getCurNetModeDetail; show treats the A, B and C variants of a
     * generation alike, and NET_UNKNOWN or any unlisted value matches no case, leaving only the
     * title row.
     */
    public static final int NET_2G_C = 9;
    public static final int NET_3G_C = 10;
    public static final int NET_4G_C = 11;
    public static final int NET_OTHER_C = 12;
    public static final int NET_OTHER_D = 13;
    /**
     * 网络分类常量
     */
    public static final int NET_UNKNOWN = 0;
    public static final int NET_2G_A = 1;
    public static final int NET_3G_A = 2;
    public static final int NET_4G_A = 3;
    public static final int NET_OTHER_A = 4;
    public static final int NET_2G_B = 5;
    public static final int NET_3G_B = 6;
    public static final int NET_4G_B = 7;
    public static final int NET_OTHER_B = 8;


    /**
     * speed is taken as kbps: it is printed with a kbps suffix, and the 4G branch divides it by
     * 1024 to print mbps.
     */
    public SpeedRankPopup(Context context, double speed) {
        this.context = context;
        this.speed = speed;
    }

    public void show(View v) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Only the first call builds the rows; speed is set once in the constructor and the
        // network class is read only here, so later calls show the rows computed then.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.group_list, null);

            listView = (ListView) contentView.findViewById(R.id.lvGroup);
            items = new ArrayList<String>();
            //其他类型网络直接输出速度
            items.add("网速排名");
            // The title row is already first, so every ranked row follows it.
            switch (TheApp1.getApricot().getCurNetModeDetail()) {
                case NET_2G_A:
                case NET_2G_B:
                case NET_2G_C:
                    // The speed goes before the first average it strictly exceeds, and a tie falls
                    // below that average; 75 kbps exceeds 70.5 but not 84.6, so it becomes the
                    // second of four ranked rows.
                    if (speed > 84.6) {
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed2GLabels[0]);
                        items.add(speed2GLabels[1]);
                        items.add(speed2GLabels[2]);
                    } else if (speed > 70.5) {
                        items.add(speed2GLabels[0]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed2GLabels[1]);
                        items.add(speed2GLabels[2]);
                    } else if (speed > 64.2) {
                        items.add(speed2GLabels[0]);
                        items.add(speed2GLabels[1]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed2GLabels[2]);
                    } else {
                        items.add(speed2GLabels[0]);
                        items.add(speed2GLabels[1]);
                        items.add(speed2GLabels[2]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                    }
                    break;
                case NET_3G_A:
                case NET_3G_B:
                case NET_3G_C:
                    if (speed > 426.8) {
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed3GLabels[0]);
                        items.add(speed3GLabels[1]);
                        items.add(speed3GLabels[2]);
                    } else if (speed > 310.3) {
                        items.add(speed3GLabels[0]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed3GLabels[1]);
                        items.add(speed3GLabels[2]);
                    } else if (speed > 252.5) {
                        items.add(speed3GLabels[0]);
                        items.add(speed3GLabels[1]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                        items.add(speed3GLabels[2]);
                    } else {
                        items.add(speed3GLabels[0]);
                        items.add(speed3GLabels[1]);
                        items.add(speed3GLabels[2]);
                        items.add("我的网速:" + format.format(speed) + "kbps");
                    }
                    break;
                case NET_4G_A:
                case NET_4G_B:
                case NET_4G_C:
                    // The 4G averages are in mbps while speed is in kbps, so each cut-off is the
                    // label value times 1024: 5.7 gives 5836.8, 4.3 gives 4403.2 and 3.8 gives
                    // 3891.2.
                    if (speed > 5836.8) {
                        // Above a 4G cut-off the speed is shown in mbps; 6144 kbps prints as
                        // 6.0mbps.
                        items.add("我的网速:" + format.format(speed / 1024) + "mbps");
                        items.add(speed4GLabels[0]);
                        items.add(speed4GLabels[1]);
                        items.add(speed4GLabels[2]);
                    } else if (speed > 4403.2) {
                        items.add(speed4GLabels[0]);
                        items.add("我的网速:" + format.format(speed / 1024) + "mbps");
                        items.add(speed4GLabels[1]);
                        items.add(speed4GLabels[2]);
                    } else if (speed > 3891.2) {
                        items.add(speed4GLabels[0]);
                        items.add(speed4GLabels[1]);
                        items.add("我的网速:" + format.format(speed / 1024) + "mbps");
                        items.add(speed4GLabels[2]);
                    } else {
                        items.add(speed4GLabels[0]);
                        items.add(speed4GLabels[1]);
                        items.add(speed4GLabels[2]);
                        // Below the lowest 4G average the unit switches at 1024 kbps: 512 prints
                        // as 512.0kbps, 2048 as 2.0mbps.
                        if (speed < 1024) {
                            items.add("我的网速:" + format.format(speed) + "kbps");
                        } else {
                            items.add("我的网速:" + format.format(speed / 1024) + "mbps");
                        }
                    }
                    break;
                case NET_OTHER_A:
                case NET_OTHER_B:
                case NET_OTHER_C:
                    items.add("我的网速:" + format.format(speed) + "kbps");
                    break;
                case NET_OTHER_D:
                    items.add("我的网速:" + format.format(speed) + "kbps");
                    break;
            }

            RankAdapter adapter = new RankAdapter(context, items);
            listView.setAdapter(adapter);
            // Width is five sixths of the screen width and height is 80 pixels per row, so a title
            // plus four rows asks for 400 pixels, and a 1080-pixel-wide screen gives 900.
            popupWindow = new PopupWindow(contentView, dm.widthPixels * 5 / 6, items.size() * 80);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // xPos is half the gap between screen width and popup width, 90 pixels for 1080 and 900;
        // showAsDropDown places the popup below the anchor v, shifted right by that amount.
        int xPos = dm.widthPixels / 2 - popupWindow.getWidth() / 2;
        int yPos = dm.heightPixels / 2 - popupWindow.getHeight() / 2;
        popupWindow.showAsDropDown(v, xPos, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {

            }
        });
    }

    /**
     * Adapter over the row list built in show; an item's id is its position.
     */
    private class RankAdapter extends BaseAdapter {

        private Context context;
        private List<String> items;

        public RankAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder holder;
            // Rows are recycled: a row is inflated only when none is passed in, and its holder,
            // stored as the tag, keeps the text view so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.group_item_view, null);
                holder = new RankViewHolder();
                convertView.setTag(holder);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.groupItem);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }
            // Color and text are both set on every bind because a recycled row keeps whatever its
            // previous position set.
            holder.textView.setTextColor(Color.BLACK);
            holder.textView.setText(items.get(position));
            return convertView;
        }

        class RankViewHolder {
            TextView textView;
        }

    }
}
