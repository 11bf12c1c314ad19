/*
 * Shows RssVo titles and descriptions in rows built from one layout resource, with icons taken
 * from the shared DataModel.rssDraws array rather than loaded from URLs. getView reuses recycled
 * rows through a holder of four views found by the to array ids, and then shows or hides the icon
 * depending on whether a drawable exists for that position.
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

public class NewsReaderListAdapter3 extends BaseAdapter{

	  private List<RssVo> rssList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
      
	  /**
	   * The to array must list the view ids in this order: shadow, icon, title, description.
	   * items must be a List of RssVo, or null.
	   */
	  public NewsReaderListAdapter3(Context context,int viewResourceId,Object items,int to[],
			 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  // The cast is unchecked, so a list holding another element type only fails later, when
	  // getView reads an element as an RssVo.
	  rssList=(List<RssVo>)items;
	  this.listFace=listFace;
	  
  }
	
	

	@Override
	public int getCount() {
		return rssList==null?0:rssList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		 return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NewsViewHolder3 holder;
		
		// Only a newly inflated row has its views looked up and its typefaces applied; the holder
		// stored in the tag carries them into every later reuse.
		if(convertView==null){
			
			convertView=mInflater.inflate(mViewResourceId, null);
			holder= new NewsViewHolder3();
			
			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);
			
			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
			holder.eTitle.setTypeface(listFace);
			
			holder.eDesc=(TextView) convertView.findViewById(mTo[3]);
			holder.eDesc.setTypeface(listFace);
			
			convertView.setTag(holder);
			
			
			  
		}else{
			holder=(NewsViewHolder3)convertView.getTag();
		}

	  // rssDraws is read by list position, so its entries must line up with rssList. A null array
	  // or a null entry hides the shadow and icon, and both branches set visibility because a
	  // recycled row may still show the previous item's state.
	  if(DataModel.rssDraws!=null && DataModel.rssDraws[position]!=null){
		  
		  holder.eIcon.setBackgroundDrawable(DataModel.rssDraws[position]);
		  holder.eShadow.setVisibility(View.VISIBLE);
		  holder.eIcon.setVisibility(View.VISIBLE);
	  }else{
		  
		  holder.eShadow.setVisibility(View.GONE);
		  holder.eIcon.setVisibility(View.GONE);
	  }
	  // The title comes from getTitle, and the description is set as returned by the item.
	  holder.eTitle.setText(rssList.get(position).getTitle());
	  holder.eDesc.setText(rssList.get(position).getDescription());
	  
	 return convertView;
	}
	
	private class NewsViewHolder3{	
    	
    	TextView eTitle;
    TextView eDesc;
    
    ImageView eIcon;
    ImageView eShadow;
}
}
