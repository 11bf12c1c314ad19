/*
 * Shows each VideoVo's title, duration and uploader in rows built from one layout resource, with
 * icons taken from the shared DataModel.videoDraws array by position. A private holder keeps the
 * five views found by the to array ids, and typefaces are applied to them once when each row is
 * first inflated.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.DataModel;

import java.util.List;

public class VideoListAdapter1 extends BaseAdapter{
	  private List<VideoVo> videoList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
    /**
     * The to array must list the view ids in this order: shadow, icon, title, duration,
     * uploader. items must be a List of VideoVo, or null.
     */
    public VideoListAdapter1(Context context,int viewResourceId,Object items,int to[],
    		 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  // A null list gives zero rows; with the unchecked cast, a wrong element type only fails when
	  // an item is read.
	  videoList=(List<VideoVo>)items;
	  this.listFace=listFace;
    }
    
    public int getCount(){
    	return videoList==null?0:videoList.size();
    }
    public Object getItem(int position){
    	return position;
    }
    
    public long getItemId(int position){
    	return position;
    }
    
    public View getView(int position,View convertView,ViewGroup parent){
    	  VideoViewHolder1 holder;
    	  
    	  // Only newly inflated rows have their views looked up and styled; recycled rows take the
    	  // holder from the tag.
    	  if(convertView==null){
    		  
    		  convertView=mInflater.inflate(mViewResourceId, null);
    		  holder= new VideoViewHolder1();
    		  
  			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
  			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);

  			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
  			holder.eTitle.setTypeface(listFace);
  			
  			holder.eDuration=(TextView) convertView.findViewById(mTo[3]);
  			holder.eDuration.setTypeface(listFace);
  			
  			holder.ePeople=(TextView) convertView.findViewById(mTo[4]);
  			holder.ePeople.setTypeface(listFace);
  			
  			convertView.setTag(holder);
    		  
    	  }else{
    		  holder=(VideoViewHolder1)convertView.getTag();
    	  }

    	  // videoDraws is read at the row position, so its entries must line up with videoList. A
    	  // null array or a null entry hides the shadow and icon, and the else branch resets
    	  // visibility on recycled rows.
    	  if(DataModel.videoDraws!=null && DataModel.videoDraws[position]!=null){
    		  
    		  holder.eIcon.setBackgroundDrawable(DataModel.videoDraws[position]);
    		  holder.eShadow.setVisibility(View.VISIBLE);
    		  holder.eIcon.setVisibility(View.VISIBLE);
    	  }else{
    		  
    		  holder.eShadow.setVisibility(View.GONE);
    		  holder.eIcon.setVisibility(View.GONE);
    	  }
    	  
    	  // toString is called on the title, so every video shown needs a non-null title.
    	  holder.eTitle.setText(videoList.get(position).getTitle().toString());
    	  holder.eDuration.setText(videoList.get(position).getDurationTime());
    	  // The uploader text is prefixed with " By ", so an uploader value "team" is shown as "
    	  // By team".
    	  holder.ePeople.setText(" By "+videoList.get(position).getUploadPeople());
    	  
		return convertView;
    	
    }
    
    private class VideoViewHolder1{
    	TextView eTitle;
    	TextView eDuration;
    	TextView ePeople;
        ImageView eIcon;
        ImageView eShadow;
    }
}
