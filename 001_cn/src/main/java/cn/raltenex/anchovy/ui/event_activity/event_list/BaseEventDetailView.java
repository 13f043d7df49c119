/*
 * Base vertical detail panel that subclasses fill with EventItemView label/value rows for one
 * Apricot record, identified by recordIndex. It uses the same slide-in layout animation as
 * AnimatedListLayout. addNetworkInfo lets subclasses append, after their own rows, the network
 * type and the cell or access-point fields that the record's net mode selects.
 */
package cn.raltenex.anchovy.ui.event_activity.event_list;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.Apricot;

public class BaseEventDetailView extends LinearLayout {
	protected Context context;
	protected Apricot apricot;
	protected int recordIndex;

	/**
	 * recordIndex is kept as given and passed to every Apricot getter in addNetworkInfo; the
	 * margins are in pixels.
	 */
	public BaseEventDetailView(Context context, Apricot apricot, int recordIndex) {
		super(context);
		this.context = context;
		this.apricot = apricot;
		this.recordIndex = recordIndex;
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 1, 0, 1);
		this.setLayoutParams(params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same animation as AnimatedListLayout: a new controller is set before super.onLayout on
		// each pass, so children slide in from an offset equal to the current size, staggered by
		// 100 ms.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new TranslateAnimation(getWidth(), 0, getHeight(),0);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1.0f);
		setLayoutAnimation(controller);
		super.onLayout(changed, l, t, r, b);
	}

	protected void addNetworkInfo() {
		// The network name is shown as reported, except that "TDD-LTE" is displayed as "TD-LTE".
		// Net modes not listed in the switch get only this row.
		addView(new EventItemView(context, getContext().getString(R.string.str_network), apricot.getRecordNetwork(recordIndex).equals("TDD-LTE")?"TD-LTE":apricot.getRecordNetwork(recordIndex)));
		switch (apricot.getRecordNetMode(recordIndex)) {
		case 1:
		case 2:
			addView(new EventItemView(context, "LAC", apricot.getRecordLac(recordIndex) + ""));
			addView(new EventItemView(context, "CI", apricot.getRecordCI(recordIndex) + ""));
			// A level of 0 is treated as missing and its row is skipped.
			if (apricot.getRecordRxlev(recordIndex) != 0) {
				addView(new EventItemView(context, getContext().getString(R.string.str_relev), apricot.getRecordRxlev(recordIndex) + " dBm"));
			}
			break;
		case 6:
			addView(new EventItemView(context, "TAC", apricot.getRecordTAC(recordIndex) + ""));
			addView(new EventItemView(context, "eNB ID", apricot.getRecordeNBID(recordIndex) + ""));
			addView(new EventItemView(context, "CI", apricot.getRecordLTECI(recordIndex) + ""));
			// PCI and TA use -1 for missing. The level row in this branch reads RSRP instead of
			// Rxlev, skips 0, and uses the same label as the other modes.
			int Pci=apricot.getRecordPCI(recordIndex);
			if(Pci!=-1){
				addView(new EventItemView(context, "PCI", Pci + ""));
			}
			int Ta=apricot.getRecordTA(recordIndex);
			if(Ta!=-1){
				addView(new EventItemView(context,"TA", Ta + ""));
			}
			if (apricot.getRecordRsrp(recordIndex) != 0) {
				addView(new EventItemView(context, getContext().getString(R.string.str_relev), apricot.getRecordRsrp(recordIndex) + " dBm"));
			}
			break;
		case 3:
		case 4:
			addView(new EventItemView(context, "SID", apricot.getRecordSID(recordIndex) + ""));
			addView(new EventItemView(context, "NID", apricot.getRecordNID(recordIndex) + ""));
			addView(new EventItemView(context, "BID", apricot.getRecordBID(recordIndex) + ""));
			if (apricot.getRecordRxlev(recordIndex) != 0) {
				addView(new EventItemView(context, getContext().getString(R.string.str_relev), apricot.getRecordRxlev(recordIndex) + " dBm"));
			}
			break;
		case 7:
			addView(new EventItemView(context, "SSID", apricot.getRecordSSID(recordIndex) + ""));
			addView(new EventItemView(context, "BSSID", apricot.getRecordBSSID(recordIndex) + ""));
			if (apricot.getRecordRxlev(recordIndex) != 0) {
				addView(new EventItemView(context, getContext().getString(R.string.str_relev), apricot.getRecordRxlev(recordIndex) + " dBm"));
			}
			break;
		}
	}
}
