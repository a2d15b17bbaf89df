/*
 * Sends a POST whose body is "param=" followed by the Gson JSON of a request object, and returns
 * the reply body as a String. The request asks for gzip, and the reply is unzipped when the server
 * marks it as gzip. A non-200 status or any exception becomes a small JSON status object instead.
 * Callers therefore get a string in every case rather than an exception.
 */
package com.dalvezo.client17954.uitl;

import android.util.Log;

import com.kting.base.vo.client.base.CBaseParam;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class UtilHttp {
    public static String postData(String urlAddress, CBaseParam param)  
    {  
    	String jsonParam = null, result = null;  
        try  
        {  
            URL url = new URL(urlAddress);  
            HttpURLConnection urlConn =  (HttpURLConnection)url.openConnection();
            urlConn.setDoInput(true);  
            // Six seconds (6000 ms) for connecting and the same for each read.
            urlConn.setConnectTimeout(6000);  
            urlConn.setReadTimeout(6000);  
            urlConn.setRequestMethod("POST");  
            urlConn.setRequestProperty("Accept-Encoding", "gzip"); 
            urlConn.setDoOutput(true);  
            OutputStream outputStream = urlConn.getOutputStream();
        	jsonParam = UtilGsonTransform.toJson(param); 
        	// A param that serializes to {"a":1} gives the body param={"a":1}, and a null param
        	// gives param=null.
        	jsonParam = "param=" + jsonParam;
            outputStream.write(jsonParam.getBytes());
            // the parameters may carry credentials, so only the address is logged
            Log.i("TEST", "param="+urlAddress);  

            // Blocks until the status line arrives or a timeout throws into the catch below.
            int code = urlConn.getResponseCode();
            Log.i("TEST", "code="+code);             
            if(code == 200) {
		    	String contentEncoding = urlConn.getContentEncoding();  
		    	InputStream in=urlConn.getInputStream();  
		    	// getContentEncoding may return null, so the constant is compared first.
		    	if ("gzip".equals(contentEncoding)) {  
		    		BufferedInputStream bfIn = new BufferedInputStream(in);
		    		GZIPInputStream gzipStream = new GZIPInputStream( bfIn ); 
		    		in = gzipStream;
		    	}  
		    	result=changeInputStream2String(in);
		    	Log.i("TEST", "result="+result);             
		    	
            } else {
            	// A 500 reply yields
            	// {"statusCode":"systemerror","statusCodeInfo":500,"systemTime":0}, with the code
            	// as a bare number.
            	result="{\"statusCode\":\"systemerror\",\"statusCodeInfo\":" +code+",\"systemTime\":0}";
            }             
        }catch (Exception e)  
        {  
	    	// Timeouts, bad addresses, gzip errors and any other exception all map to a neterror
	    	// status with a fixed message about a poor network.
	    	result="{\"statusCode\":\"neterror\",\"statusCodeInfo\":\"网络不给力\",\"systemTime\":0}";
        }  
        return result;  
	}

		/**
		 * Copies the stream into memory in 1024-byte chunks until end of stream, closes it and
		 * decodes the bytes with the platform default charset. A read error is printed, and the
		 * bytes read so far are still returned.
		 */
		private static String changeInputStream2String(InputStream is) {
	    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	
    		try {
    			byte[] buffer = new byte[1024];
    			
    			int len = 0;
    			
				while((len = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}  
			}catch (IOException e) {
				e.printStackTrace();
			}finally {
    			if(is != null) {
					try {
						is.close();
					}catch(IOException e) {
						e.printStackTrace();
					}
    			}
			}
			
			return new String(outputStream.toByteArray());
		} 	
}
