/*
 * Lists VideoVo entries with a row layout chosen at run time: for each new row it loads a
 * VideoViewHolder subclass whose name ends with the current layout from LayoutManager. The holder
 * supplies the layout resource, binds its own views and fills them through loadInfo, using the
 * image loader and display options from the AbstractAdapter base class. Recycled rows reuse the
 * holder stored in their tag and are refilled the same way.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.VideoViewHolder;
import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

public class VideoListAdapter extends AbstractAdapter{
	  private List<VideoVo> videoList;
      private LayoutInflater mInflater ;
      
    public VideoListAdapter(Context context,Object items){
      super();
	  mInflater = LayoutInflater.from(context);
	  // The unchecked cast accepts any object; a null list gives zero rows through getCount.
	  videoList=(List<VideoVo>)items;
	  // ctx is inherited from AbstractAdapter and is passed to each holder's loadInfo.
	  ctx=context;
    }
    
   
	@Override
    public int getCount(){
    	return videoList==null?0:videoList.size();
    }
    @Override
    public Object getItem(int position){
    	return position;
    }
    
   @Override
    public long getItemId(int position){
    	return position;
    }
   
   
   

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
    	VideoViewHolder holder;
	  
	  if(convertView==null){
		  // we must create a new view and bind it; the holder class depends on the current layout
		  
		  Class<?> c;
		try {
			// The class name is the VideoViewHolder name plus the current layout. For example,
			// layout "2" loads com.taltevel.appsemble.adapter.viewholder.VideoViewHolder2, which
			// needs a public no-argument constructor.
			c = Class.forName("com.taltevel.appsemble.adapter.viewholder.VideoViewHolder"+LayoutManager.getCurrentLayout());
			
			holder =(VideoViewHolder)c.newInstance();
			// The holder must be created before inflation, because its getResourceid supplies the
			// layout resource for the row.
			convertView=mInflater.inflate(holder.getResourceid(), null);
			  
			  holder.initializeView(convertView);
			  convertView.setTag(holder);
			  
			  // Positions not below the list size are left unfilled, so the new row shows only
			  // what its layout defines.
			  if(position<videoList.size()){
				
				  VideoVo videoVo=videoList.get(position);
				  holder.loadInfo(ctx, videoVo, getImageloader(), getDisplayImageOptions());
				
			}
		} catch (ClassNotFoundException e) {
			// For any of the three reflection failures, a message is logged under the tag
			// "Contact" and convertView is returned as it was, still null.
			Log.d("Contact", "Failed");
			e.printStackTrace();
		} catch (InstantiationException e) {
			Log.d("Contact", "Failed");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.d("Contact", "Failed");
			e.printStackTrace();
		}

		  
		  
	  }else{
		  // The reused holder is of the class chosen when this row was first inflated, which may
		  // come from an earlier layout than the current one.
		  holder=(VideoViewHolder)convertView.getTag();
		  
		  if(position<videoList.size()){
			  VideoVo videoVo=videoList.get(position);
			  holder.loadInfo(ctx, videoVo, getImageloader(), getDisplayImageOptions());
		  }
	  }
	return convertView;
	}
    
  
    
   
}
