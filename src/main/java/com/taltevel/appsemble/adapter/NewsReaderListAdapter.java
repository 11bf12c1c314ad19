/*
 * Adapts a list of RssVo entries to rows bound by a news view holder chosen by reflection. For a
 * new row view, getView builds the holder class name from a fixed prefix and
 * LayoutManager.getCurrentLayout(), instantiates it, inflates the layout id it reports and keeps
 * the holder as the view's tag. A recycled view reuses that tag. Either way, loadInfo gets the
 * entry at the position plus the image loader, display options and context from AbstractAdapter.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.NewsViewHolder;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

public class NewsReaderListAdapter extends AbstractAdapter {

	private LayoutInflater mInflater;
	private List<RssVo> rssList;
	private Typeface listFace;

	
	public NewsReaderListAdapter(Context context,Object items){
		super();
		mInflater=LayoutInflater.from(context);
		ctx=context;
		rssList=(List<RssVo>)items;
	}
	
	@Override
	public int getCount() {
		return rssList==null?0:rssList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the RssVo; callers look the entry up in the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		if(convertView==null){
			try {
				// the view holder class is picked by the current layout number
				Class<?> theClass=Class.forName("com.taltevel.appsemble.adapter.viewholder.NewsViewHolder"+LayoutManager.getCurrentLayout());
				NewsViewHolder holder=(NewsViewHolder)theClass.newInstance();
				convertView=mInflater.inflate(holder.getResourceid(),null);
				
				holder.initializeView(convertView);
				convertView.setTag(holder);
		
				if(position<rssList.size()){
					holder.loadInfo(rssList.get(position), getImageloader(),getDisplayImageOptions(),ctx);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			
		}else {
			NewsViewHolder holder=(NewsViewHolder) convertView.getTag();
			if(position<rssList.size()){
					holder.loadInfo(rssList.get(position), getImageloader(),getDisplayImageOptions(),ctx);
			}
			
			
		}
		
		return convertView;
		
	}

}
