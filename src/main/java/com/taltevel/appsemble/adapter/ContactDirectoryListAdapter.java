/*
 * Adapts a list of ContactDirectoryVo entries to list rows whose layout and binding come from a
 * view holder chosen by reflection. For a new row view, getView builds the holder class name from
 * a fixed prefix and LayoutManager.getCurrentLayout(), instantiates it, inflates the layout id it
 * reports, lets it find its views and stores it as the view's tag. A recycled view reuses that
 * tag. Either way, loadInfo binds the entry, using the image loader, display options and context
 * held by AbstractAdapter.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.DirectoryViewHolder;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

public class ContactDirectoryListAdapter extends AbstractAdapter{

	private LayoutInflater mInflater;
	private List<ContactDirectoryVo> directoryList;
	
	public ContactDirectoryListAdapter(Context context,Object items){
		super();
		mInflater=LayoutInflater.from(context);
		directoryList=(List<ContactDirectoryVo>)items;
		// ctx is inherited and is passed to every loadInfo call.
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
				// If getCurrentLayout gives 2, DirectoryViewHolder2 is loaded. The class needs an
				// accessible no-argument constructor for newInstance, and it must extend
				// DirectoryViewHolder or this cast throws a ClassCastException that is not caught
				// here.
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
			DirectoryViewHolder holder=(DirectoryViewHolder) convertView.getTag();
			if(position<directoryList.size()){
					ContactDirectoryVo directoryVo=directoryList.get(position);
					holder.loadInfo(directoryVo, getImageloader(),getDisplayImageOptions(),ctx);
			}
			
			
		}
		
		return convertView;
		
	}

}
