/*
 * Uploads a file as a multipart/mixed POST to the URL from DeviceUtils.getConfigUrl(). The first
 * part is an XML BusiMsg carrying the device id. The second part is the file's bytes, copied
 * unchanged. Success is decided by parsing each response line as XML and finding a StatusCode
 * element whose text is 200. Exception text or a non-200 status is kept in errorMessage, which the
 * caller reads through getErrorMessage after upload returns false.
 */
package cn.raltenex.anchovy.session.report;

import android.util.Xml;

import cn.raltenex.anchovy.session.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

public class LogUploader {
	
	/**
	 * Set only on failure paths and never cleared by upload, so after a later success it can still
	 * hold an earlier call's text.
	 */
	private String errorMessage = null;
	
	/**
	 * 获取失败错误信息
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 日志上载
	 * @param filepath 上载文件的完整路径
	 * @param gzip 是否压缩上载
	 */
	public boolean upload(String filepath, boolean gzip) {
		
		boolean result = false;
		
		HttpURLConnection conn = null;
		// The boundary is 30 to 40 random characters and is reused for every part delimiter and
		// for the Content-Type header below.
		String boundary = new String(randomBoundary());
		String prefix = "--";
		String end = "\r\n";
		// The closing delimiter is "--", the boundary, "--" and then CRLF, which ends the
		// multipart body.
		String endBoundary = prefix + boundary + prefix + end;
		
		try {
			URL url = new URL(DeviceUtils.getConfigUrl());
			conn = (HttpURLConnection) url.openConnection();  
			// Timeouts are 30 s to connect and 100 s per read.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(100000);
			
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "close");
			if (gzip)
				conn.setRequestProperty("Encoding", "gzip");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/mixed; boundary=" + boundary);
			
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			// The write order builds the body: message part header, XML, file part header, raw
			// file bytes, CRLF, then the closing delimiter.
			wr.write(messagePartHeader(boundary).getBytes());
			wr.write(xmlBusiMessage().getBytes());
			wr.write(filePartHeader(filepath, boundary).getBytes());
			
			FileInputStream fInputStream = new FileInputStream(new File(filepath));
			if(fInputStream != null)
			{
				int bytesRead = 0;
				byte[] buffer = new byte[1024];
				while ((bytesRead = fInputStream.read(buffer, 0, 1024)) != -1) {
					wr.write(buffer, 0, bytesRead);
				}
				fInputStream.close();
			}
			// This CRLF ends the file content before the closing delimiter.
			wr.write(end.getBytes());
			wr.write(endBoundary.getBytes());
			wr.flush();
			wr.close();
			
			// The input stream is opened before the status is read. For error statuses
			// HttpURLConnection throws here, so the outer catch records the exception text rather
			// than the RespCode message.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));  
            int code = conn.getResponseCode();
            if(code == 200){
            	String line;
                while ((line = reader.readLine()) != null) {  
                	
                	// Every line is parsed as a separate XML document, so StatusCode and its text
                	// must sit on one line. A line that fails to parse only records errorMessage,
                	// and the loop goes on. Once any line sets result true, it stays true.
                	ByteArrayInputStream ins = new  ByteArrayInputStream(line.getBytes());
                    
                    try{
                    	XmlPullParser parser = Xml.newPullParser();
                    	parser.setInput(ins, "utf-8"); 
                    	int type=parser.getEventType();
    					while(type!=XmlPullParser.END_DOCUMENT){
    						switch(type){
    						case XmlPullParser.START_DOCUMENT:
    							break;
    						case XmlPullParser.START_TAG:
    							String name=parser.getName();
    							if("StatusCode".equalsIgnoreCase(name))
    							{
    								// The text is trimmed and compared case-insensitively, so "
    								// 200 " also counts as success.
    								String text = parser.nextText().trim();
    								if(text.equalsIgnoreCase("200"))
    								{
    									result = true;
    								}
    							}
    							break;
    						case XmlPullParser.END_TAG:
    							break;
    						}
    						type=parser.next();
    					}
                    }catch(Exception ex){
                    	ex.printStackTrace();
                    	errorMessage = ex.toString();
                    }
                    finally
                    {
                    	if(ins != null)
                        	ins.close();
                    }
                    
                } 
            }
            else
            {
            	errorMessage = "RespCode:"+code+" ResponseMsg:"+conn.getResponseMessage();
            }
            reader.close();  
		}catch(Exception ex){
			ex.printStackTrace();
			errorMessage = ex.toString();
		}
		finally{
			if (conn != null) 
				conn.disconnect();
		}
		return result;
	}
	
	private String messagePartHeader(String boundary)
	{	
		String prefix = "--";
		String end = "\r\n";
		// The part begins with "--" plus the boundary, then its Content-Type header and a blank
		// line, after which the XML follows directly.
		return prefix + boundary + end + "Content-Type: application/X-aims-BusiMsg; charset=\"UTF-8\"" + end + end;
	}
	
	private byte[] randomBoundary()
	{
		Random rand = new Random();   
		byte[] characters = EncodingUtils.getAsciiBytes("-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		// Length is 30 plus nextInt(11), so between 30 and 40. Each byte is drawn uniformly from
		// the 64-character set above.
		byte[] yard = new byte[30+rand.nextInt(11)];  
		
		for(int i=0;i<yard.length;i++)  
		{  
			yard[i]=characters[rand.nextInt(characters.length)];  
		}  
		return yard;  
	}
	
	private String xmlBusiMessage()
	{
		String end = "\r\n";
		// PlanName, LogClass and LogSn are fixed. Only the device id in Auth varies between calls.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+end+
		"<BusiMsg>"+end+
		"<Auth>0000="+DeviceUtils.getDeviceId()+"</Auth>"+end+
		"<LogUploadRequest>"+end+
		"<PlanName>SPS_LOG</PlanName>"+end+
		"<LogClass>bob</LogClass>"+end+
		"<LogSn>1</LogSn>"+end+
		"</LogUploadRequest>"+end+
		"</BusiMsg>"+end;
	}
	
	private String filePartHeader(String filepath, String boundary)
	{	
		String prefix = "--";
		String end = "\r\n";
		
		// The full path, not just the file name, goes into the filename parameter, followed by the
		// blank line that starts the file content.
		return prefix + boundary + end + "Content-Type: application/X-aims-OctetFile" + end+
				"Content-disposition: attachment; "+"filename=\""+filepath+"\"" + end+ end;
	}
}
