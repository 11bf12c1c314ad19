/*
 * Maps a file extension to an image MIME type, pulls a quoted URL from HTML after one of three
 * fixed markers, downloads a bitmap over HTTP, and groups a message list's images into rows of
 * four. The methods are independent static helpers with no shared state.
 */
package com.taltevel.frame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.taltevel.appsemble.data.mo.XmlMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureUtil {
	
	public static String getMimeType(String fileName)
    {
        String mimeType = null;
        if (fileName != null)
        {
            int extLen = fileName.lastIndexOf(".");
            // Requiring the dot at index 1 or later means ".png" gives null while "a.png" gives
            // image/png; unlisted extensions also give null.
            if (extLen >= 1)
            {
                String ext = fileName.substring(extLen + 1);
                if (ext.equalsIgnoreCase("PNG"))
                {
                    mimeType = "image/png";
                } else if (ext.equalsIgnoreCase("BMP"))
                {
                    mimeType = "image/bmp";
                } else if ((ext.equalsIgnoreCase("JPEG")) || (ext.equalsIgnoreCase("JPE"))
                        || (ext.equalsIgnoreCase("JPG")))
                {
                    mimeType = "image/jpeg";
                } else if (ext.equalsIgnoreCase("GIF"))
                {
                    mimeType = "image/gif";
                } else if ((ext.equalsIgnoreCase("TIFF")) || (ext.equalsIgnoreCase("TIF")))
                {
                    mimeType = "image/tiff";
                }
            }
        }
        return mimeType;
    }
	public static String getImgUrl(String html){
		int i=html.indexOf("<img class=\"aligncenter\" src=\"");
		if(i!=-1){
			// 30 is the length of the marker, so temp starts at the URL itself; marker followed by
			// x.jpg" returns "x.jpg".
			String temp=html.substring(i+30);
			int j=temp.indexOf("\"");
			if(j!=-1){
				return temp.substring(0,j);
			}
		}
		return null;
	}
	
	public static String getPhotoUrl(String html){
		int i=html.indexOf("<img src=\"");
		if(i!=-1){
			// 10 is the length of the marker, so the search for the closing quote starts inside
			// the URL.
			String temp=html.substring(i+10);
			int j=temp.indexOf("\"");
			if(j!=-1){
				return temp.substring(0,j);
			}
		}
		return null;
		
	}
	
	public static String getComingEventUrl(String html){
		int i=html.indexOf("<a href=\"");
		if(i!=-1){
			// 9 is the length of the marker, so temp begins at the link target.
			String temp=html.substring(i+9);
			int j=temp.indexOf("\"");
			if(j!=-1){
				return temp.substring(0,j);
			}
		}
		return null;
	}
	
	public static Bitmap getBitMap(URL imgUrl){
		Bitmap bm=null;
		HttpURLConnection hc=null;
		try {
			hc=(HttpURLConnection)imgUrl.openConnection();
			hc.connect();
			// Any failure leaves bm null, so callers get null instead of an exception; the finally
			// block still disconnects.
			bm=BitmapFactory.decodeStream(hc.getInputStream());
			hc.getInputStream().close();
		}catch (Exception e) {
			
		}finally {
			if(hc!=null){
				hc.disconnect();
			}
		}
		return bm;
	}
	
	public static List<Drawable[]> getDrawable(List<XmlMessage> list){
		List<Drawable[]> li=new ArrayList<Drawable[]>();
		Drawable [] dr=new Drawable[list.size()];
		Drawable[] dra=new Drawable[4];
		Iterator<XmlMessage> iter=list.iterator();
		int i=0,n=0;
		while(iter.hasNext()){
			XmlMessage xm=iter.next();
			dr[i]=xm.getImage();
			i++;
		}
		// group the images in rows of four
		for(int k=0;k<dr.length;k++){
			dra[n]=dr[k];
			n++;
			// A row is complete once four slots are filled. With six images, one full row is added
			// here, and the last two go in a row whose other two slots are null.
			if(n>3){
				li.add(dra);
				dra=new Drawable[4];
				n=0;
			}
		}
		if(n>0){
			li.add(dra);
		}
		return li;
	}
}
