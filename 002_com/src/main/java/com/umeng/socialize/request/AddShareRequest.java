/*
 * Builds the POST request that publishes a share message for the entity identified by its
 * resultCode. fillParams packs the recipient, user id, app key and the optional content, weibo id
 * and location into a JSON object. It passes that object through the base class's putJsonBody and
 * buildParams, and adds media parameters when the attached media reports itself valid.
 * getFileParams takes the opposite branch: media that is present but not valid is sent as a
 * multipart file part, built from the image file on disk or the rich-media bytes.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.core.net.upload.FilePart;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.DialogHelper;
import com.umeng.socialize.common.ImageTypeDetector;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.request.RequestParamKeys;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShareRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 9;
    private static final String PATH_PREFIX = "/share/add/";

    private ShareEntity info;
    private String to;
    private String userId;
    private UMShareMsg shareMsg;

    public AddShareRequest(Context context, ShareEntity info, String to,
                           String userId, UMShareMsg shareMsg) {
        super(context, "", BaseResponse.class, info, REQUEST_TYPE,
                Method.POST);
        this.context = context;
        this.info = info;
        this.to = to;
        this.userId = userId;
        this.shareMsg = shareMsg;
    }

    @Override
    protected String getPath() {
        // With app key "abc" and resultCode "r1" the path is "/share/add/abc/r1/"; a null
        // resultCode would be concatenated as the text "null".
        return PATH_PREFIX + DialogHelper.getAppKey(context)
                + "/" + info.resultCode + "/";
    }

    @Override
    protected Map<String, Object> fillParams(Map<String, Object> params) {

        JSONObject json = new JSONObject();
        try {
            json.put("to", to);
            // Content and weibo id are added only when non-empty, so an empty string is left out
            // rather than sent as "".
            if (!TextUtils.isEmpty(shareMsg.content)) {
                json.put(RequestParamKeys.CONTENT, shareMsg.content);
            }
            // JSONObject.put with a null value removes the mapping, so a null userId leaves "usid"
            // out of the body.
            json.put("usid", userId);
            json.put("ak", DialogHelper.getAppKey(context));
            if (!TextUtils.isEmpty(shareMsg.weiboId)) {
                json.put("wid", shareMsg.weiboId);
            }
            if (shareMsg.location != null) {
                json.put(RequestParamKeys.LOCATION, shareMsg.location
                        .toString());
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the object built so far is still sent.
            e.printStackTrace();
        }
        // The object returned by putJsonBody replaces the local one, so whatever the base class
        // adds from params ends up in the serialized body.
        json = putJsonBody(json, params);
        Map<String, Object> postParam = buildParams(tag, json.toString());

        // Media is handled here only when it is valid; media that is not valid goes through
        // getFileParams as an upload instead.
        if (shareMsg.getMedia() != null && shareMsg.getMedia().isValid()) {
            putMediaParams(shareMsg.getMedia(), postParam);
        }
        return postParam;
    }

    @Override
    public Map<String, FilePart> getFileParams() {
        Map<String, FilePart> fileParam = null;
        // This is the mirror of the test in fillParams, so each piece of media lands either in the
        // post params or in the file params, never both.
        if (shareMsg != null && shareMsg.getMedia() != null
                && !shareMsg.getMedia().isValid()) {
            fileParam = super.getFileParams();
            if (shareMsg.getMedia() instanceof UMImage) {
                String mImagePath = ((UMImage) shareMsg.getMedia()).getImagePath();
                byte[] buffer = readFileBytes(mImagePath);
                String fileFormat = ImageTypeDetector.detectFormat(buffer);
                // When format detection yields nothing, the upload falls back to a ".png"
                // extension.
                if (TextUtils.isEmpty(fileFormat)) {
                    fileFormat = "png";
                }
                // The file name is the current time in milliseconds plus the detected extension,
                // for example "12345.jpg".
                String fileName = System.currentTimeMillis() + "";
                FilePart file = new FilePart(fileName + "." + fileFormat, buffer);
                fileParam.put(RequestParamKeys.FILE, file);
            } else if (shareMsg.getMedia() instanceof UMRichMedia) {
                byte[] bytes = ((UMRichMedia) shareMsg.getMedia()).getBytes();
                String fileFormat = ImageTypeDetector.detectFormat(bytes);
                if (TextUtils.isEmpty(fileFormat)) {
                    fileFormat = "png";
                }
                String fileName = System.currentTimeMillis() + "";
                FilePart file = new FilePart(fileName + "." + fileFormat, bytes);
                fileParam.put(RequestParamKeys.FILE, file);
            }
        } else {
            // With no message, no media or valid media, the base class's file params are returned
            // unchanged.
            fileParam = super.getFileParams();
        }
        return fileParam;
    }

    /**
     * Reads the whole file in 1024-byte chunks into a buffer presized with available(). Any
     * exception, such as a missing file, is logged and null is returned.
     */
    private byte[] readFileBytes(String fileName) {
        byte[] buffer = null;
        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(
                    inputStream.available());
            byte[] b = new byte[1024];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                outStream.write(b, 0, n);
            }
            buffer = outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
