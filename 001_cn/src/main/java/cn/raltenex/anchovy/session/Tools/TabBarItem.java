/*
 * A tab button: inflates the tab_bar_item layout, shows an icon and a white name, and forwards
 * clicks to TabSelectListener with itself as argument. setSelect swaps to the selected icon and a
 * darker background; the selectable flag is only stored and read back here.
 */
package cn.raltenex.anchovy.session.Tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenex.anchovy.R;

public class TabBarItem extends LinearLayout {

    public interface TabSelectListener {
        void onTabClick(TabBarItem tab);
    }

    private TabSelectListener listener;

    /**
     * Both colors are translucent black; the selected one has alpha 0x7f, the normal one 0x4f.
     */
    private final int selectedColor = 0x7f000000;

    private final int normalColor = 0x4f000000;

    int selectedIconRes;

    int iconRes;

    private boolean selectable = true;

    /**
     * The listener is called without a null check on every click, so it must not be null.
     */
    public TabBarItem(Context context, String tabName, int iconRes, int selectedIconRes, TabSelectListener listener) {
        super(context);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.listener = listener;
        LayoutInflater in = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        in.inflate(R.layout.tab_bar_item, this);
        setBackgroundColor(normalColor);

        ImageView imageView = (ImageView) findViewById(R.id.icon);
        imageView.setImageResource(this.iconRes);

        TextView textView = (TextView) findViewById(R.id.name);
        textView.setText(tabName);
        textView.setTextSize(13);
        textView.setTextColor(Color.WHITE);
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TabBarItem.this.listener.onTabClick(TabBarItem.this);
            }
        });
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Returns the unselected icon resource, not the one currently shown.
     */
    public int getResId() {
        return iconRes;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Does not consult selectable; the caller decides whether a tab may be selected.
     */
    public void setSelect(boolean select) {
        ImageView imageView = (ImageView) findViewById(R.id.icon);
        imageView.setImageResource(select ? selectedIconRes : iconRes);
        setBackgroundColor(select ? selectedColor : normalColor);
    }
}
