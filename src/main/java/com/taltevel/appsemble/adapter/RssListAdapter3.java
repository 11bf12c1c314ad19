/*
 * Shows only the title and an icon for each RssVo in rows built from one layout resource, taking
 * icons from the shared DataModel.rssDraws array by position. Recycled rows reuse a two-view
 * holder stored in the row's tag.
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

import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.DataModel;

import java.util.List;

public class RssListAdapter3 extends BaseAdapter{
	  private List<RssVo> rssList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
    /**
     * The to array here holds only two ids: the icon first, then the title.
     */
    public RssListAdapter3(Context context,int viewResourceId,Object items,int to[],
    		 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  // A null list gives zero rows, and an unchecked cast means a wrong element type fails only
	  // when getView reads an item.
	  rssList=(List<RssVo>)items;
	  this.listFace=listFace;
    }
    
    public int getCount(){
    	return rssList==null?0:rssList.size();
    }
    public Object getItem(int position){
    	return position;
    }
    
    public long getItemId(int position){
    	return position;
    }
    
    public View getView(int position,View convertView,ViewGroup parent){
    	  RssViewHolder3 holder;
    	  
    	  if(convertView==null){
    		  
    		  convertView=mInflater.inflate(mViewResourceId, null);
    		  holder= new RssViewHolder3();
    		  
  			// Unlike the other adapters, the to array here starts with the icon id at index 0 and
  			// the title id at index 1.
  			holder.eIcon=(ImageView) convertView.findViewById(mTo[0]);

  			holder.eTitle=(TextView) convertView.findViewById(mTo[1]);
  			holder.eTitle.setTypeface(listFace);
  			
  			convertView.setTag(holder);
    		  
    	  }else{
    		  holder=(RssViewHolder3)convertView.getTag();
    	  }

    	  // The length check keeps a shorter drawable array from being indexed past its end. For
    	  // example, with rssDraws of length 2, position 4 makes the icon invisible instead of
    	  // reading the array.
    	  if(DataModel.rssDraws!=null && position<DataModel.rssDraws.length && DataModel.rssDraws[position]!=null){
    		  
    		  // The drawable is set as the image content of the icon, not as its background.
    		  holder.eIcon.setImageDrawable(DataModel.rssDraws[position]);
    		  
    		  holder.eIcon.setVisibility(View.VISIBLE);
    	  }else{
    		  
    		  // INVISIBLE keeps the icon's space in the layout, so titles stay in the same place
    		  // whether or not a row has an icon.
    		  holder.eIcon.setVisibility(View.INVISIBLE);
    	  }
    	  
    	  // toString is called on the title, so every RssVo shown needs a non-null title.
    	  holder.eTitle.setText(rssList.get(position).getTitle().toString());
    	  
    	
		return convertView;
    	
    }
    
    private class RssViewHolder3{
    	TextView eTitle;
        ImageView eIcon;
    }
}
