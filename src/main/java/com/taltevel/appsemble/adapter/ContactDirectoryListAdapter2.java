/*
 * Adapts a list of ContactDirectoryVo entries to list rows whose layout and binding come from a
 * view holder picked by reflection. getView loads the holder class named by a fixed prefix plus
 * LayoutManager.getCurrentLayout() and instantiates it. It inflates the layout id the holder
 * reports, lets the holder find its views and keeps it as the view's tag. Each call then hands the
 * entry, the inherited image loader, the display options and ctx to loadInfo.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.DirectoryViewHolder;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

public class ContactDirectoryListAdapter2 extends AbstractAdapter{

	private LayoutInflater mInflater;
	private List<ContactDirectoryVo> directoryList;
	private Typeface listFace;
	
	public ContactDirectoryListAdapter2(Context context,Object items){
		super();
		mInflater=LayoutInflater.from(context);
		directoryList=(List<ContactDirectoryVo>)items;
		ctx=context;
	}
	
	@Override
	public int getCount() {
		return directoryList==null?0:directoryList.size();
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
		
		
		if(convertView==null){
			try {
				// the view holder class is picked by the current layout number
				Class<?> theClass=Class.forName("com.taltevel.appsemble.adapter.viewholder.DirectoryViewHolder"+LayoutManager.getCurrentLayout());
				// newInstance needs an accessible no-argument constructor. A loaded class that
				// does not extend DirectoryViewHolder fails this cast with a ClassCastException
				// that none of the catch blocks handles.
				DirectoryViewHolder holder=(DirectoryViewHolder)theClass.newInstance();
				convertView=mInflater.inflate(holder.getResourceid(),null);
				
				holder.initializeView(convertView);
				convertView.setTag(holder);
		
				if(position<directoryList.size()){
					ContactDirectoryVo directoryVo=directoryList.get(position);
					holder.loadInfo(directoryVo, getImageloader(),getDisplayImageOptions(),ctx);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			
		}else {
			// A recycled view carries the holder stored as its tag when it was created, so no
			// reflection is repeated here.
			DirectoryViewHolder holder=(DirectoryViewHolder) convertView.getTag();
			if(position<directoryList.size()){
					ContactDirectoryVo directoryVo=directoryList.get(position);
					holder.loadInfo(directoryVo, getImageloader(),getDisplayImageOptions(),ctx);
			}
			
			
		}
		
		return convertView;
		
	}

}
