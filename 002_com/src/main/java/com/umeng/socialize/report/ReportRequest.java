package com.umeng.socialize.report;

import com.umeng.common.net.HttpClient;
import com.umeng.socialize.common.SocializeConstants;

public class ReportRequest extends HttpClient {

    /**
     * log服务url
     */
    public static final String LOG_URL = "http://collector.example/";

    /**
     * 发送请求到log服务并返回应答
     */
    public ReportResult send(ReportInfo reportInfo) {

        // While DISABLED_FLAG_B is set, the caller blocks about 3 s first. An interrupt ends the
        // wait early, and the request is still sent.
        if (SocializeConstants.DISABLED_FLAG_B) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        }

        reportInfo.setUrl(LOG_URL);

        return super.execute(reportInfo, reportInfo.body);
    }
}
