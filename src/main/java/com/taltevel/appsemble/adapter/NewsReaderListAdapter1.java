/*
 * Adapts a list of RssVo entries to rows with a title, a description and an optional icon with a
 * shadow image. Views are found once through the id array and cached in a holder kept as the
 * view's tag. Each call then sets both texts, and shows or hides the icon depending on whether
 * DataModel.rssDraws holds a drawable for that position.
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

public class NewsReaderListAdapter1 extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mViewResourceId;
	/**
	 * Four view ids in this order: shadow image, icon image, title text, description text.
	 */
	private int[] mTo;
	private List<RssVo> rssList;
	private Typeface listFace;

	
	public NewsReaderListAdapter1(Context context,int viewResourceId,Object items,int[] to,Typeface typeface){
		super();
		mInflater=LayoutInflater.from(context);
		mViewResourceId=viewResourceId;
		mTo=to;
		rssList=(List<RssVo>)items;
		listFace=typeface;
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
		NewsViewHolder1 holder;
		if(convertView==null){
			convertView=mInflater.inflate(mViewResourceId, null);
			holder=new NewsViewHolder1();
			
			holder.eShadow=(ImageView)convertView.findViewById(mTo[0]);
			holder.eIcon=(ImageView)convertView.findViewById(mTo[1]);
			holder.eTitle=(TextView)convertView.findViewById(mTo[2]);
			holder.eTitle.setTypeface(listFace);
			holder.eDesc=(TextView)convertView.findViewById(mTo[3]);
			holder.eDesc.setTypeface(listFace);
			convertView.setTag(holder);
		}else{
			holder=(NewsViewHolder1) convertView.getTag();
		}
		
		// rssDraws is static shared state indexed by list position, so when it is non-null it
		// needs at least getCount() slots. A null slot hides the icon for that row only.
		if(DataModel.rssDraws!=null && DataModel.rssDraws[position]!=null) {
			holder.eIcon.setBackgroundDrawable(DataModel.rssDraws[position]);
			holder.eShadow.setVisibility(View.VISIBLE);
			holder.eIcon.setVisibility(View.VISIBLE);
		}
		else{
			// Both branches set visibility, so a recycled row never shows the icon of the entry it
			// held before; GONE also frees the space the two images took.
			holder.eShadow.setVisibility(View.GONE);
			holder.eIcon.setVisibility(View.GONE);
		}
		
		holder.eTitle.setText(rssList.get(position).getTitle());
		holder.eDesc.setText(rssList.get(position).getDescription());
		
		

		return convertView;
	}
	
	private class NewsViewHolder1 {
		ImageView eShadow;
		ImageView eIcon;
		TextView eTitle;
		TextView eDesc;
	}


}
