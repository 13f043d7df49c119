/*
 * Decides whether to open BsMapActivity, based on a feature flag and a network check, and uses the
 * supplied Context for dialogs and activity launches. When Config.featureThirteen is off, show()
 * only reports that there is no map data. Otherwise showDataPrompt starts the activity if the
 * network is available. If it is not, showDataPrompt dismisses any progress dialog and offers a
 * confirm dialog whose button opens the system settings.
 */
package cn.raltenex.anchovy.ui.BsMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.apricot.TheApp1;
import cn.raltenex.anchovy.settings.Config;
import cn.raltenex.anchovy.ui.NetworkHelper;

public class BsMapDialog {
    private static final boolean DEBUG = false;

    private Context context = null;
    private ProgressDialog progressDialog = null;

    public BsMapDialog(Context context) {
        this.context = context;
    }

    /**
     * After detach the context is null, so show and openSettings must not be called again on this
     * instance.
     */
    public void detach() {
        this.context = null;
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public void show() {
        if (!Config.featureThirteen) {
            NetworkHelper.showMessageDialog(context, R.string.str_dialog_hint, R.string.str_bs_map_no_map_data);
        } else {
            showDataPrompt();
        }
    }

    private void showDataPrompt() {// 提示是否打开数据连接
        if (!NetworkHelper.isNetworkAvailable()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            NetworkHelper.showConfirmDialog(context, R.string.str_dialog_hint, R.string.str_dialog_data_hint, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openSettings();
                }
            }, null);
        } else {
            context.startActivity(new Intent(context, BsMapActivity.class));
        }
    }

    /**
     * True when apricot reports a nonzero map data count, and false for zero.
     */
    private boolean hasMapData() {
        return (TheApp1.getApricot().GetBSMapDataCount() == 0) ? false : true;
    }

}
