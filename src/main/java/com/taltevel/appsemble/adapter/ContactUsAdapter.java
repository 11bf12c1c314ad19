/*
 * Adapts a list of item strings to rows bound by a contacts view holder chosen by reflection, with
 * one string-to-string map of contact details shared by every row. getView builds the holder class
 * name from a fixed prefix and LayoutManager.getCurrentLayout(), instantiates it, inflates its
 * layout id and stores it as the view's tag. It then calls loadInfo with the whole map, the whole
 * item list and the position, leaving the holder to pick what each row shows.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.ContactsViewHolder;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactUsAdapter extends AbstractAdapter  {
	
	/**
	 * Not read by getCount; only itemList sets the number of rows.
	 */
	private HashMap<String,String> infoList;
	private ArrayList<String> itemList;
	private LayoutInflater mInflater;
	
	public ContactUsAdapter(Context context,Object infoMap,Object items){
		super();
		infoList=(HashMap<String,String>)infoMap;
		itemList=(ArrayList<String>)items;
		ctx=context;
		mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			try {
				// the view holder class is picked by the current layout number
				Class<?> theClass=Class.forName("com.taltevel.appsemble.adapter.viewholder.ContactsViewHolder"+LayoutManager.getCurrentLayout());
				// If getCurrentLayout gives 2, ContactsViewHolder2 is loaded; the class needs an
				// accessible no-argument constructor and must extend ContactsViewHolder.
				ContactsViewHolder holder=(ContactsViewHolder)theClass.newInstance();
				convertView=mInflater.inflate(holder.getResourceid(),null);
				
				holder.initializeView(convertView);
				convertView.setTag(holder);
		
				if(position<itemList.size()){
					holder.loadInfo(this.ctx,infoList, itemList,getImageloader(),getDisplayImageOptions(), position);
				}
				
			} catch (ClassNotFoundException e) {
				Log.d("Contact", "Failed");
				e.printStackTrace();
			} catch (InstantiationException e) {
				Log.d("Contact", "Failed");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.d("Contact", "Failed");
				e.printStackTrace();
			}
			
			
		}else {
			ContactsViewHolder holder=(ContactsViewHolder) convertView.getTag();
			if(position<itemList.size()){
				holder.loadInfo(this.ctx,infoList, itemList,getImageloader(),getDisplayImageOptions(), position);
			}
		}	
		
		return convertView;
	}

	@Override
	public int getCount() {
		return itemList==null?0:itemList.size();
		
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
