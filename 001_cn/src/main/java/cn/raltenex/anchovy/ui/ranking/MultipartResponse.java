package cn.raltenex.anchovy.ui.ranking;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 用于解析Multipart Related Coding
 *
 */
public class MultipartResponse {

	/**
	 * 头像文件目录
	 */
	public static final String PEOPLE_ICON_DIR = Environment.getExternalStorageDirectory() + File.separator + "Anchovy" + File.separator + "PeopleIcon";
	
	/**
	 * BusiMsg报文Content-Type对应的mime-type
	 */
	public static final String MIME_BUSI_MSG = "application/X-aims-BusiMsg";
	
	/**
	 * 文件内容Content-Type对应的mime-type
	 */
	public static final String MIME_OCTET_FILE = "application/X-aims-OctetFile";
	
	/**
	 * NaMsg报文Content-Type对应的mime-type
	 */
	public static final String MIME_NA_MSG = "application/X-aims-NaMsg";
	
	/**
	 * 多附件Content-Type对应的mime-type
	 */
	public static final String MIME_MULTIPART = "multipart/mixed";

	public static int MAX_PART_SIZE = 65000;
	
    private int	contentLength;
    private int	position;
    protected byte[] data;
    private int	partStart;
    private int	partEnd;
    private String boundary;
    private String body;

    private HttpURLConnection connection;
    
    /**
     * Creates the icon directory up front so that attachment parts can be written into it.
     */
    public MultipartResponse(HttpURLConnection connect){
        connection = connect;
        contentLength = 0;
        position = 0;
        partStart = 0;
        partEnd = 0;
        boundary = new String();
        
        File dir = new File(PEOPLE_ICON_DIR);
        if (!dir.exists()) {
        	dir.mkdirs();
        }
    }

    /**
     * Method to decode the multipart response. The method will continue to read data from input stream
     * for the defined number of characters and will process those bytes.
     */    
    public void read() throws Exception{
        String	fileName;
        String	contentType;
        String	mimeType;
        String	header;

        fileName = new String();
        contentType = new String();
        mimeType = new String();
        //   Get length of the file attachment
        //  note. it returns -1 when the length is unknown.
        
        contentLength = connection.getContentLength();
        
        // Initialize storage variables
        InputStream in;
        try{
            in = connection.getInputStream();
        }catch(Exception e1){
            throw new Exception("Cannot read input data stream. " + e1.toString());
        }
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int numbytes = 0;

        // A content length of -1 means read until end of stream. Otherwise exactly contentLength
        // bytes are read, and an early end throws.
        while (contentLength < 0 || numbytes < contentLength) {
            int n;
            try{
                // Never requests more than the remaining bytes, so nothing past contentLength is
                // read.
                int max = contentLength < 0 ? buffer.length : Math.min(buffer.length, contentLength - numbytes);
                n = in.read(buffer, 0, max);
            }catch(Exception e1){
                throw new Exception("Cannot read input data stream. " + e1.toString());
            }
            if (n < 0) {
                if (contentLength < 0) {
                    break;
                }
                throw new Exception("Cannot read input data stream. Unexpected end of stream.");
            }
            received.write(buffer, 0, n);
            numbytes += n;
        }
        data = received.toByteArray();
        // From here on, contentLength is the number of bytes actually held in data.
        contentLength = data.length;
        
        // 检查返回内容是否为完整的BusiMsg报文。如果是则直接作为返回体，而不是分包报文。
        String respStr = new String(data);
        // A reply that is already a complete BusiMsg document becomes the body directly. It is
        // decoded with the platform default charset.
        if (respStr.trim().endsWith("</BusiMsg>")) {
        	body = respStr;
        } else {
        	// locate boundary and advance position
        	boolean markerFound = false;
	        // The boundary is the whole first line up to its CR, including any leading dashes.
	        while(!markerFound && (position < contentLength)) {
	            if(data[position] == (byte)'\r') {
	                markerFound = true;
	            } else {
	            	boundary = boundary + (char)data[position];
	            }
	            position++;
	        }
	        // Position 1 means the first byte was CR, so there is no boundary and body stays null.
	        if (position == 1) {
	        	return;
	        }
	        // Skips the LF after the boundary line.
	        position++;
	        
	        // Loop through file attachments until all data are separated.
	        while(position < contentLength){
	
	            header = new String();
	            //  First retrieve the header
	            //  The header included content type of the file attachment
	            //  charset can also be present in the header if the read
	            //  string is to be decoded.
	            try {
	            	// readHeader leaves position on the second CR of CR LF CR LF; adding 2 puts it
	            	// on the first data byte.
	            	header = readHeader();
	            }catch(Exception e) {
	                throw new Exception("Cannot read data header. " + e.toString());
	            }
	            
	            //  Advance the position to that when header start (CR read)
	            position += 2;
	
	            //  Find the location of the next boundary. Function also sets the
	            //  partStart and partEnd values;
	            locateBoundary();
	            // partEnd stays 0 when no boundary is found, which fails this test. partEnd ==
	            // partStart - 1 is an empty part. position+1 must lie inside data because the
	            // end-marker test below reads it.
	            if (partEnd < partStart - 1 || position + 1 >= contentLength) {
	                throw new Exception("Malformed multipart data.");
	            }
	            
	            // Only octet-file parts set fileName and contentType; any other part clears
	            // contentType.
	            if(MIME_OCTET_FILE.equalsIgnoreCase(getContentType(header))){
	            	fileName = stripPath(extractParam(header,"filename"));
	            	contentType = getSubtype(getContentType(header));
	            }else{
	            	contentType = new String();
	            }
	            
	            //  Attachment can be a file, or a string. Depending on which one it is,
	            //  it is processed in different fashions.
	            //  A file is saved to the icon directory, otherwise the part is
	            //  kept as the message body.
	            if(contentType.equals(MIME_OCTET_FILE.substring(MIME_OCTET_FILE.indexOf("/") + 1))){
	            	// An existing icon file is kept and never overwritten. The length adds 1
	            	// because partEnd is inclusive.
	            	if (!new File(PEOPLE_ICON_DIR + File.separator + fileName).exists()) {
		                FileOutputStream fosf = new FileOutputStream(PEOPLE_ICON_DIR + File.separator + fileName);
		                fosf.write(data, partStart, partEnd - partStart + 1);
		                fosf.close();
	            	}
	            }else if (contentType.trim().equals("")) {
	            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            	baos.write(data, partStart, partEnd - partStart + 1);
	            	body = new String(baos.toString());
	            	baos.close();
	            }
	            // After the boundary, "--" marks the closing delimiter; otherwise CR LF precedes
	            // the next part's header.
	            if(data[position + 1] == '-'){
	                //  This is the last attachment in the response
	                return;
	            }else{
	                // start the read from the next section
	                position += 2;
	            }
	        }
        }
    }
    
    /**
     * Method returns message body (xml)
     *
     */    
    public String getBody(){
        return body;
    }
    
    /**
     * Method extracts parameteres from params
     */
    private String extractParam(String params, String param){
        // Returns the text between the quotes of param="...", or "" when the parameter is absent.
        String ret = new String();
        String str = param + "=\"";
        int start = params.indexOf(str);
        int stop;

        if(start > 0){
            start += str.length();
            stop = params.indexOf("\"", start);
            if(start > 0 && stop > 0)
               ret = params.substring(start, stop);
        }
        return ret;
    }

    /**
     * When both ';' and CRLF follow, the value ends at whichever comes first; with neither, it
     * runs to the header end. Returns "" if there is no Content-Type.
     */
    private String getContentType(String params){
        String ret = new String();
        int start = params.indexOf("Content-Type:");
        if(start != -1){
            start += "Content-Type:".length();
            int stop = params.indexOf(";", start);
            int stop1 = params.indexOf("\r\n", start);            
            if(stop1 > 0 && (stop < 0 || stop1 < stop)){
                ret = params.substring(start, stop1);
            }else if(stop > 0){
                ret = params.substring(start, stop);
            }else{
                ret = params.substring(start, params.length());
            }
        } 
        return ret.trim();
    }
    
    /**
     * E.g. "application/X-aims-OctetFile" gives "X-aims-OctetFile". With no '/', the whole string
     * comes back.
     */
    private String getSubtype(String contentType){
        int i = contentType.indexOf("/") + 1;
        if(i != -1){
            return contentType.substring(i, contentType.length());
        }else{
            return contentType;
        }
    }

    /**
     * Locate the boundary in message and set the positions
     */
    private void locateBoundary(){
        // Each boundary char is cast to a byte, so the boundary is matched as single-byte
        // characters.
        int posx = position;
        int boundaryLength = boundary.length();
        partStart = position;
        partEnd = 0;
        int match = 0;
        while(posx < contentLength){
            if(data[posx] != (byte)boundary.charAt(match)){
                //reset and move
                posx++;
                match = 0;
            }else{
                if(match == boundaryLength - 1){
                    //found the boundary
                    partEnd = posx - boundaryLength + 1;
                    partEnd -= 3;
                    break;
                }else{
                    posx++;
                    match++;
                }
            }            
        }
        //advance the position
        position = partEnd + boundaryLength + 3;
    }
    
    /**
     * Read header into the buffer
     */
    private String readHeader(){

        String headerStr;
        int headerStart = position;
        int headerEnd = 0;
        boolean markerFound = false;

        while(!markerFound && (position < contentLength)){
            // The header ends at a CR that has another CR two bytes later, i.e. the CR LF CR LF
            // blank line. The position+2 check keeps that read in range.
            if((position + 2 < contentLength) && (data[position] == (byte)'\r') && (data[position+2] == (byte)'\r')){
                markerFound = true;
                headerEnd = position - 1;
                position += 2;
            }else{
                position++;
            }
        }
        // read wraps this exception in its own "Cannot read data header" message.
        if(!markerFound || headerEnd < headerStart - 1){
            throw new IllegalStateException("Header end not found.");
        }
        headerStr = new String(data, headerStart, headerEnd - headerStart + 1);
        return headerStr;
    }
        
    /**
     * Keeps only the text after the last '/', or after the last '\' when there is no '/'. E.g.
     * "a/b/c.png" gives "c.png".
     */
    private String stripPath(String filePath){
        String temp = filePath;
        int pos = temp.lastIndexOf('/');
        if(pos != -1)
            temp = temp.substring(pos + 1, temp.length());
        else{
            pos = temp.lastIndexOf('\\');
            if(pos != -1)
                temp = temp.substring(pos + 1, temp.length());
        }
        return temp;
    }
}
