/*
 * Lists VideoVo entries with title, view count and a thumbnail loaded from each item's URL through
 * Universal Image Loader. The constructor configures the library's shared loader. getView reuses
 * recycled rows through a holder of five views found by the to array ids, then shows the shadow,
 * icon and arrow and starts an asynchronous load only when a thumbnail URL is present.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class VideoListAdapter2 extends BaseAdapter{
	  private List<VideoVo> videoList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
      
      private ImageLoader imageLoader;
  	  private DisplayImageOptions options;
  	  private Context ctx;
    /**
     * The to array must list the view ids in this order: shadow, icon, title, view count, arrow.
     * items must be a List of VideoVo, or null.
     */
    public VideoListAdapter2(Context context,int viewResourceId,Object items,int to[],
    		 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  videoList=(List<VideoVo>)items;
	  this.listFace=listFace;
	  this.ctx=context;
	  
	  
      // The configuration sets the memory and disk cache sizes in bytes and allows ten loader
      // threads.
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
              .memoryCacheSize(41943040)
              .discCacheSize(104857600)
              .threadPoolSize(10).build();

      // Initialize ImageLoader with configuration.
      imageLoader= ImageLoader.getInstance();
    
      // getInstance returns the library's single shared loader, so this init applies to that
      // shared instance rather than to one owned by this adapter.
      imageLoader.init(config);
	  // Loaded thumbnails are kept in the memory cache, so rows scrolled back into view can reuse
	  // the decoded bitmap.
	  options=new DisplayImageOptions.Builder().cacheInMemory().build();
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
    	  VideoViewHolder2 holder;
    	  
    	  // Typefaces are set only on a newly inflated row; its holder, stored in the tag, carries
    	  // the styled views to later positions.
    	  if(convertView==null){
    		  
    		  convertView=mInflater.inflate(mViewResourceId, null);
    		  holder= new VideoViewHolder2();
    		  
  			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
  			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);

  			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
  			holder.eTitle.setTypeface(listFace);
  			
  			holder.eViews=(TextView) convertView.findViewById(mTo[3]);
  			holder.eViews.setTypeface(listFace);

  			holder.eArrow=(ImageView) convertView.findViewById(mTo[4]);
  			
  			convertView.setTag(holder);
    		  
    	  }else{
    		  holder=(VideoViewHolder2)convertView.getTag();
    	  }

    	  // A null URL and an empty URL both count as no thumbnail. Visibility is set in both
    	  // branches because a recycled row may still show the previous video's icon and arrow.
    	  if(videoList.get(position).getThumbnailUrl()!=null && !videoList.get(position).getThumbnailUrl().equals("")){
    		  
    		  holder.eShadow.setVisibility(View.VISIBLE);
  			  holder.eIcon.setVisibility(View.VISIBLE);
  			  holder.eArrow.setVisibility(View.VISIBLE);
    		  
    		  // The load runs asynchronously, and the icon is made visible before the image
    		  // arrives.
    		  imageLoader.displayImage(videoList.get(position).getThumbnailUrl(), holder.eIcon,options);
    	  }else{
    		  
    		  holder.eShadow.setVisibility(View.GONE);
  			  holder.eIcon.setVisibility(View.GONE);
  			  holder.eArrow.setVisibility(View.GONE);
    		  
    	  }
    	  
    	  holder.eTitle.setText(videoList.get(position).getTitle());
    	  // The view count is followed by " views ", so a count of 12 is shown as "12 views ".
    	  holder.eViews.setText(videoList.get(position).getContViews()+" views ");
    	  
		return convertView;
    	
    }
    
    private class VideoViewHolder2{
    	TextView eTitle;
    	TextView eViews;
        ImageView eIcon;
        ImageView eShadow;
        ImageView eArrow;
    }
}
