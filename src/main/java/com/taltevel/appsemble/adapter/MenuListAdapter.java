/*
 * Adapts a list of AppSubVo entries to single-text rows showing each headline in a given typeface.
 * The text view is cached in a holder kept as the row view's tag, so recycled rows skip the
 * lookup.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevel.appsemble.data.mo.AppSubVo;

import java.util.List;

public class MenuListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private int mViewResourceId;
	/**
	 * Only index 0 is read: the id of the headline text view.
	 */
	private int[] mTo;
	private List<AppSubVo> menuList;
	Typeface fontType;
	public MenuListAdapter(Context context,int viewResourceId,Object items,int[] to,Typeface fonts){
		super();
		mInflater=LayoutInflater.from(context);
		mViewResourceId=viewResourceId;
		mTo=to;
		menuList=(List<AppSubVo>)items;
		fontType = fonts;
	}
	
	@Override
	public int getCount() {
		return menuList==null?0:menuList.size();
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
		MenuViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(mViewResourceId, null);
			holder=new MenuViewHolder();
			
			holder.menuItem=(TextView)convertView.findViewById(mTo[0]);
			// The typeface is set only when the view is built; recycled rows keep it, so later
			// calls refresh only the text.
			holder.menuItem.setTypeface(fontType);
			convertView.setTag(holder);
		}else{
			holder=(MenuViewHolder) convertView.getTag();
		}
		
		holder.menuItem.setText(menuList.get(position).getHeadline());

		return convertView;
	}
	
	private class MenuViewHolder {
		TextView menuItem;
	}

}
