/*
 * Shows two leaderboards, a network-rate board and a marks board, in a ListView whose header holds
 * the current user's icon, nickname, rank summary and controls. onCreate wires the views, then
 * loadData fetches both lists in the background through ApiClient and RankParser. It takes the
 * last row of each list as the user's own entry and binds the rest to one RankListAdapter per
 * board, and the radio buttons switch which adapter the list shows. Changing the icon goes pick,
 * crop, save a JPEG to PEOPLE_ICON_DIR, upload, then update the matching rows in both adapters.
 * Row icons come from local files or are downloaded into that same directory.
 */
package cn.raltenex.anchovy.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenex.anchovy.R;
import cn.raltenex.anchovy.session.DeviceUtils;
import cn.raltenex.anchovy.ui.ranking.ApiClient;
import cn.raltenex.anchovy.ui.ranking.MultipartResponse;
import cn.raltenex.anchovy.ui.ranking.RankItem;
import cn.raltenex.anchovy.ui.ranking.RankParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PersonalCenterActivity extends Activity {
    private static final String TAG = "PersonalCenterActivity";
    private LinearLayout loadFailedLayout;
    private ImageView userIcon;
    /**
     * Total entry count reported by the marks parser, shown in the header's marks summary;
     * networkRank plays the same role for the network board.
     */
    private int marksRank;
    private int networkRank;
    private TextView nickname;
    private Button joinButton;
    private Button changeIconButton;
    private TextView billboardDesc;
    private RadioButton marksRadioButton;
    private RadioButton networkRadioButton;
    /**
     * The user's own marks row, taken off the end of the fetched list. showMarksRank and the icon
     * upload read it, so it stays null until a load succeeds.
     */
    private RankItem marksEntry;
    private RankItem networkEntry;
    private RankListAdapter marksAdapter;
    private RankListAdapter networkAdapter;
    private ListView listView;

    /**
     * Request codes that onActivityResult uses to tell a gallery pick result from a crop result.
     */
    private static final int PICK_REQUEST_CODE = 1000;
    private static final int CROP_REQUEST_CODE = 1001;
    /**
     * Empty string means no icon has been cropped yet; uploadUserIcon sends null in that case.
     */
    private String pendingIconPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_layout);

        // initViews must run first, because the load task's onPreExecute already touches
        // loadFailedLayout and listView.
        initViews();
        loadData();
    }

    private void initViews() {
        loadFailedLayout = (LinearLayout) findViewById(R.id.dataLoadFailed);
        Button refresh = (Button) findViewById(R.id.btnRefresh);
        refresh.setOnClickListener(clickListener);

        // The header is added before any adapter is set, which older ListView versions require for
        // addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.list_header_layout, null);
        listView = (ListView) findViewById(R.id.listView);
        listView.addHeaderView(headerView);

        billboardDesc = (TextView) headerView.findViewById(R.id.billboardDesc);
        userIcon = (ImageView) headerView.findViewById(R.id.userIcon);
        changeIconButton = (Button) headerView.findViewById(R.id.changeUserIcon);
        changeIconButton.setOnClickListener(clickListener);
        // Stays hidden until bindNetworkRank finds a non-blank nickname for the user.
        changeIconButton.setVisibility(View.GONE);
        nickname = (TextView) headerView.findViewById(R.id.nickname);

        marksRadioButton = (RadioButton) headerView.findViewById(R.id.marksBillboard);
        marksRadioButton.setOnClickListener(clickListener);

        networkRadioButton = (RadioButton) headerView.findViewById(R.id.netBillboard);
        // Network is the default board, which matches bindNetworkRank attaching networkAdapter on
        // every load.
        networkRadioButton.setChecked(true);
        networkRadioButton.setOnClickListener(clickListener);

        joinButton = (Button) headerView.findViewById(R.id.btnJoinBillboard);
        joinButton.setOnClickListener(clickListener);
    }

    private void loadData() {
        // The result maps key 1 to the marks list and key 2 to the network list. A null result
        // tells onPostExecute that the load failed.
        new AsyncTask<Void, Void, SparseArray<List<RankItem>>>() {
            private ProgressDialog progressDialog;

            @Override
            protected SparseArray<List<RankItem>> doInBackground(Void... params) {
                String marksRankUrl = ApiClient.getScoreUrl();
                String networkRankUrl = ApiClient.getRateUrl();

                // If either URL is null, nothing is fetched and the failure layout is shown.
                if(marksRankUrl != null && networkRankUrl != null) {
                    try {
                        RankParser markParser = RankParser.create();
                        List<RankItem> marksRankList = markParser.parseScoreList(marksRankUrl);
                        // The count is read from the same parser instance after parsing, so
                        // parseScoreList must run first; getRateCount follows the same order
                        // below.
                        marksRank = markParser.getScoreCount();

                        RankParser networkParser = RankParser.create();
                        List<RankItem> networkRankList = networkParser.parseRateList(networkRankUrl);
                        networkRank = networkParser.getRateCount();

                        SparseArray<List<RankItem>> rankResult = new SparseArray<List<RankItem>>();
                        rankResult.put(1, marksRankList);
                        rankResult.put(2, networkRankList);

                        return rankResult;
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                // Both the list and the failure view are hidden while loading, and onPostExecute
                // reveals exactly one of them.
                loadFailedLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

                // The dialog can be cancelled, and cancelling it closes the whole screen rather
                // than just hiding the dialog.
                progressDialog = ProgressDialog.show(PersonalCenterActivity.this,
                        null, getString(R.string.str_loading_data), true, true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }

            private void bindNetworkRank(List<RankItem> networkRankList) {
                // the last item of the list is the current user's own entry
                int pos = networkRankList.size() - 1;

                // The list must hold at least the user's row. With 11 items, pos is 10, so the
                // user's entry is removed and 10 rows are left for the adapter.
                networkEntry = networkRankList.remove(pos);

                // The format arguments are the user's rate, the board's total count and the user's
                // rank number.
                billboardDesc.setText(getString(R.string.str_network_rank_info,
                        networkEntry.getRate(), networkRank, networkEntry.getNumber()));

                // A blank nickname means the user has not joined the board, so the join button is
                // offered instead of the icon change.
                if(!networkEntry.getNickname().trim().equals("")) {
                    joinButton.setVisibility(View.GONE);
                    changeIconButton.setVisibility(View.VISIBLE);

                    // The icon is chosen in this order: a previously cropped local file at the
                    // fixed path, then iconUrl read as a local file path, then the default
                    // drawable. With an empty iconUrl the ImageView is left unchanged.
                    if(networkEntry.getIconUrl() != null && !networkEntry.getIconUrl().equals("")) {
                        String iconPath = MultipartResponse.PEOPLE_ICON_DIR + "/personal_center_user_icon.jpg";
                        File iconFile = new File(iconPath);
                        if(iconFile.exists()) {
                            userIcon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
                        }
                        else {
                            iconFile = new File(networkEntry.getIconUrl());
                            if(iconFile.exists())
                                userIcon.setImageBitmap(BitmapFactory.decodeFile(networkEntry.getIconUrl()));
                            else
                                userIcon.setImageResource(R.drawable.default_user_icon);
                        }
                    }

                    // The nickname is appended in color, so any text already in the view stays in
                    // front of it.
                    appendColoredText(nickname, networkEntry.getNickname());
                }
                else {
                    joinButton.setVisibility(View.VISIBLE);
                    changeIconButton.setVisibility(View.GONE);
                }

                // The first load creates the adapter; later loads reuse it through setItems.
                if(networkAdapter == null) {
                    networkAdapter = new RankListAdapter(PersonalCenterActivity.this, networkRankList,
                            RankListAdapter.TYPE_NETWORK);
                    listView.setAdapter(networkAdapter);
                }
                else {
                    // On reload the network board is checked again, its items are swapped and its
                    // adapter is attached to the list again.
                    networkRadioButton.setChecked(true);
                    networkAdapter.setItems(networkRankList);
                    listView.setAdapter(networkAdapter);
                }
            }

            @Override
            protected void onPostExecute(SparseArray<List<RankItem>> rankResult) {
                progressDialog.dismiss();

                if(rankResult != null) {
                    listView.setVisibility(View.VISIBLE);

                    // The network board is bound first because it is the board attached and
                    // checked after every load.
                    List<RankItem> networkRankList = rankResult.get(2);
                    bindNetworkRank(networkRankList);

                    // The marks adapter is only built or refilled here. It is attached to the list
                    // later, by showMarksRank, when its radio button is clicked.
                    if(marksAdapter == null) {
                        List<RankItem> marksRankList = rankResult.get(1);
                        int pos = marksRankList.size() - 1;

                        marksEntry = marksRankList.remove(pos);
                        marksAdapter = new RankListAdapter(PersonalCenterActivity.this, marksRankList,
                                RankListAdapter.TYPE_MARKS);
                    }
                    else {
                        List<RankItem> marksRankList = rankResult.get(1);
                        int pos = marksRankList.size() - 1;

                        marksEntry = marksRankList.remove(pos);
                        marksAdapter.setItems(marksRankList);
                    }
                }
                else {
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }
            }
        }.execute(null, null);
    }

    /**
     * Wraps the text in an HTML font tag and renders it through Html.fromHtml, so only the
     * appended part is colored.
     */
    private void appendColoredText(TextView view, String text) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#FF5C30'>");
        sb.append(text);
        sb.append("</font>");

        view.append(Html.fromHtml(sb.toString()));
    }

    private void pickImage() {
        // Asks for an image from external media; the chosen URI comes back to onActivityResult
        // under PICK_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        Uri extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        intent.setDataAndType(extUri, "image/*");
        startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    private void refresh() {
        loadData();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Login is started with request code 10000, and onActivityResult reloads both boards when
        // it returns result code 3000.
        startActivityForResult(intent, 10000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check comes before the null-data return, so a login result with no intent still
        // triggers a reload.
        if(requestCode == 10000 && resultCode == 3000) {
            loadData();
        }

        // A cancelled pick or crop returns null data, and nothing further happens.
        if(data == null)
            return;

        if(requestCode == PICK_REQUEST_CODE) {
            Uri uri = data.getData();
            // The picked image goes straight to cropping, whose result comes back under
            // CROP_REQUEST_CODE.
            cropImage(uri);
        }
        else if(requestCode == CROP_REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                // The cropped bitmap is in the "data" extra because cropImage set return-data to
                // true.
                Bitmap bitmap = bundle.getParcelable("data");
                // This is the same fixed path bindNetworkRank checks first, so the cropped icon
                // wins over the server's icon on later loads.
                pendingIconPath = MultipartResponse.PEOPLE_ICON_DIR + "/personal_center_user_icon.jpg";

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(pendingIconPath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                    // The upload sends the nickname from marksEntry with an empty level, so it
                    // depends on a load having completed.
                    uploadUserIcon(marksEntry.getNickname(), "");
                    // Rows whose IMEI matches the user's entry get the local file path, so the
                    // next redraw reads the new icon from disk in both boards.
                    if(networkAdapter != null)
                        networkAdapter.updateEntryIcon(networkEntry.getImei(), pendingIconPath);
                    if(marksAdapter != null)
                        marksAdapter.updateEntryIcon(marksEntry.getImei(), pendingIconPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if(fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the pending icon, level and nickname through ApiClient in the background. Success
     * means the response text contains a StatusCode element of 200.
     */
    private void uploadUserIcon(final String nickName, final String level) {
        new AsyncTask<Void, Void, Boolean>() {
            private ProgressDialog progressDialog;

            @Override
            protected Boolean doInBackground(Void... params) {
                String iconPath = (pendingIconPath.equals("") ? null : pendingIconPath);
                String response = ApiClient.uploadIcon(iconPath, level, nickName);

                if(response != null && response.trim().contains("<StatusCode>200</StatusCode>"))
                    return Boolean.TRUE;
                else
                    return Boolean.FALSE;
            }

            @Override
            protected void onPreExecute() {
                // The dialog is shown as not cancelable, so back presses do not reach the cancel
                // listener below.
                progressDialog = ProgressDialog.show(PersonalCenterActivity.this,
                        null, getString(R.string.str_processinging_data), true, false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressDialog.dismiss();

                // On success the header icon is reloaded from the saved JPEG. Result code 3000 is
                // the same code this screen treats as a login success, so a caller can react to
                // it.
                if(result.equals(Boolean.TRUE)) {
                    userIcon.setImageBitmap(BitmapFactory.decodeFile(pendingIconPath));
                    changeIconButton.setVisibility(View.VISIBLE);

                    showToast(R.string.str_update_user_success);

                    setResult(3000);
                }
                else
                    showToast(R.string.str_update_user_failed);
            }
        }.execute();
    }

    private void showToast(int resId) {
        Toast.makeText(PersonalCenterActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    public void cropImage(Uri uri) {
        // Requests a 1:1 crop scaled to 64 by 64 pixels. return-data makes the crop activity send
        // the bitmap back in the result extras rather than writing a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Relies on marksEntry and marksAdapter, both set by a completed load, and swaps the header
     * text and adapter together.
     */
    private void showMarksRank() {
        billboardDesc.setText(getString(R.string.str_marks_rank_info, marksEntry.getRate(),
                marksRank, marksEntry.getNumber()));
        listView.setAdapter(marksAdapter);
    }

    private void showNetworkRank() {
        billboardDesc.setText(getString(R.string.str_network_rank_info, networkEntry.getRate(),
                networkRank, networkEntry.getNumber()));
        listView.setAdapter(networkAdapter);
    }

    /**
     * One listener serves all header controls and the refresh button, dispatching by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.changeUserIcon:
                    pickImage();
                    break;
                case R.id.btnJoinBillboard:
                    openLogin();
                    break;
                case R.id.netBillboard:
                    showNetworkRank();
                    break;
                case R.id.marksBillboard:
                    showMarksRank();
                    break;
                case R.id.btnRefresh:
                    refresh();
                    break;
            }
        }
    };

    /**
     * Renders one board. The type chooses the row layout and whether the network-type column is
     * filled, and rows are display-only.
     */
    private static class RankListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<RankItem> items;
        private int type;

        public static final int TYPE_NETWORK = 0;
        public static final int TYPE_MARKS = 1;

        public RankListAdapter(Context context, List<RankItem> items, int type) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.type = type;
        }

        /**
         * Replaces the list reference and redraws; the marks and network adapters each keep their
         * own list.
         */
        public void setItems(List<RankItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Only the first row with a matching IMEI is changed before returning. When no row
         * matches, nothing is redrawn.
         */
        public void updateEntryIcon(String imei, String localIconPath) {
            if(items != null) {
                for(RankItem rankItem:items) {
                    if(rankItem.getImei().equals(imei)) {
                        rankItem.setIconUrl(localIconPath);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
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
        public boolean isEnabled(int position) {
            // Every row is disabled, so tapping a row does nothing.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A holder is built only for a fresh view and stored in its tag. Each adapter has a
            // single type, so a recycled view always has the matching layout.
            if(convertView == null) {
                holder = new ViewHolder();

                if(type == TYPE_MARKS)
                    convertView = inflater.inflate(R.layout.billboard_list_item, null);
                else if(type == TYPE_NETWORK)
                    convertView = inflater.inflate(R.layout.network_billboard_list_item, null);

                convertView.setTag(holder);

                holder.icon = (ImageView) convertView.findViewById(R.id.userIcon);
                holder.rank = (TextView) convertView.findViewById(R.id.billboard);
                holder.userName = (TextView) convertView.findViewById(R.id.userName);
                holder.scores = (TextView) convertView.findViewById(R.id.userScores);

                // netType exists only in the network layout, so it stays null in holders for marks
                // rows.
                if(type == TYPE_NETWORK)
                    holder.netType = (TextView) convertView.findViewById(R.id.netType);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            RankItem rankItem = items.get(position);

            holder.rank.setText(rankItem.getNumber());
            holder.userName.setText(rankItem.getNickname());
            holder.scores.setText(rankItem.getRate());
            String userIcon = rankItem.getIconUrl();

            if(type == TYPE_NETWORK)
                holder.netType.setText(rankItem.getNetwork());

            // Resetting to the default first keeps a recycled view from showing the previous row's
            // icon. The tag records which URL this view now wants, and downloadIcon compares
            // against it.
            holder.icon.setImageResource(R.drawable.default_user_icon);
            holder.icon.setTag(userIcon);
            if(userIcon != null && !userIcon.trim().equals("")) {
                loadIcon(holder.icon, userIcon);
            }

            return convertView;
        }

        /**
         * A value that names an existing file is decoded directly. Otherwise only its last path
         * segment is used as the download name, so "icons/a.jpg" becomes "a.jpg".
         */
        private void loadIcon(ImageView imageView, String iconUrl) {
            if(fileExists(iconUrl))
                imageView.setImageBitmap(BitmapFactory.decodeFile(iconUrl));
            else
                downloadIcon(imageView, iconUrl.substring(iconUrl.lastIndexOf('/') + 1));
        }

        private void downloadIcon(final ImageView imageView, final String fileName) {
            // The tag is captured before downloading. If the view has since been recycled to
            // another row, its tag differs and the finished download is not applied to it.
            final Object tag = imageView.getTag();
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return downloadFile(fileName);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if(result == Boolean.TRUE && tag != null && tag.equals(imageView.getTag())) {
                        // The file is read back from the directory downloadFile wrote it to, using
                        // the same name.
                        Uri imageUri = Uri.parse(MultipartResponse.PEOPLE_ICON_DIR + "/" + fileName);
                        imageView.setImageURI(imageUri);
                    }
                }

                private boolean downloadFile(String fileName) {
                    HttpURLConnection connection = null;
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;

                    try {
                        URL iconURL = null;
                        // The icon URL is built from the config URL: "hmu" is replaced by
                        // "pictures/" when present, then the file name is appended. A base ending
                        // in "hmu" plus "a.jpg" gives a base ending in "pictures/a.jpg".
                        String configUrl = DeviceUtils.getConfigUrl();

                        if(configUrl.contains("hmu")) {
                            configUrl = configUrl.replace("hmu", "pictures/");
                        }

                        StringBuffer buffer = new StringBuffer();
                        buffer.append(configUrl).append(fileName);
                        String url = buffer.toString();
                        Log.i(TAG, url.toLowerCase());

                        iconURL = new URL(url);
                        connection = (HttpURLConnection) iconURL.openConnection();
                        inputStream = connection.getInputStream();

                        // Creates the icon directory if it is missing; the result of mkdirs is not
                        // checked.
                        File dir = new File(MultipartResponse.PEOPLE_ICON_DIR);
                        dir.mkdirs();
                        fileOutputStream = new FileOutputStream(MultipartResponse.PEOPLE_ICON_DIR + "/" + fileName);

                        // Copies the response in 2048-byte chunks until read returns -1 at end of
                        // stream.
                        int read = 0;
                        byte[] buffer2 = new byte[2048];
                        while((read = inputStream.read(buffer2)) != -1) {
                            fileOutputStream.write(buffer2, 0, read);
                        }

                        // Returning from inside try still runs the finally block, so the
                        // connection and both streams are closed on success too.
                        return true;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null)
                            connection.disconnect();

                        try {
                            if (inputStream != null)
                                inputStream.close();
                            if (fileOutputStream != null)
                                fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached only after one of the caught exceptions, so onPostExecute leaves the
                    // default icon in place.
                    return false;
                }
            }.execute();
        }

        private boolean fileExists(String filePath){
            File file = new File(filePath);
            return file.exists();
        }

        /**
         * Caches the row's child views. netType is filled only for network rows.
         */
        private static class ViewHolder {
            ImageView icon;
            TextView rank;
            TextView userName;
            TextView scores;
            TextView netType;
        }
    }
}
