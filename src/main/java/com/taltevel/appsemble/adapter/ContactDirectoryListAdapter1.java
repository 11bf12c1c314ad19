/*
 * Adapts a list of ContactDirectoryVo entries to rows of a layout chosen by the caller, filling a
 * title view and an address view when that layout contains them. A new view is probed for the
 * fixed ids itemTitle and itemDesc; each one found is cached in a holder, given the typeface and
 * filled, and the holder goes into the view's tag. A recycled view refills only the views its
 * holder has, so a layout without one of the ids leaves that field null.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;

import java.util.List;

public class ContactDirectoryListAdapter1 extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mViewResourceId;
	private List<ContactDirectoryVo> branchesList;
	private Typeface listFace;
	
	public ContactDirectoryListAdapter1(Context context,int viewResourceId,Object items,Typeface typeface){
		super();
		mInflater=LayoutInflater.from(context);
		mViewResourceId=viewResourceId;
		branchesList=(List<ContactDirectoryVo>)items;
		listFace=typeface;
	}
	
	@Override
	public int getCount() {
		return branchesList==null?0:branchesList.size();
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
		ContactDirectoryViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(mViewResourceId, null);
			holder=new ContactDirectoryViewHolder();
			
			// A layout may omit this id; then eTitle stays null and the recycled branch skips it.
			if(convertView.findViewById(R.id.itemTitle)!=null){
				Log.d("ContactAdapterDebug","Have Title");
				holder.eTitle=(TextView)convertView.findViewById(R.id.itemTitle);
				holder.eTitle.setTypeface(listFace);
				holder.eTitle.setText(branchesList.get(position).getTitle().toString());
			}
				
			if(convertView.findViewById(R.id.itemDesc)!=null){
				Log.d("ContactAdapterDebug","Have Desc");
				holder.eDesc=(TextView)convertView.findViewById(R.id.itemDesc);
				holder.eDesc.setTypeface(listFace);
				// The address lines are joined by one space: 'Unit 4' and 'Park Road' give 'Unit 4
				// Park Road'.
				holder.eDesc.setText(branchesList.get(position).getAddress1()+" "+branchesList.get(position).getAddress2());
			}
			
			
			
			Log.d("ContactAdapterDebug","Fin");
		
			
			// The tag is set even when neither view was found, so a view built here always carries
			// a holder when it comes back recycled.
			convertView.setTag(holder);
		}else{
			holder=(ContactDirectoryViewHolder) convertView.getTag();
			// a recycled row must show the item at its new position
			if(holder.eTitle!=null){
				holder.eTitle.setText(branchesList.get(position).getTitle().toString());
			}
			if(holder.eDesc!=null){
				holder.eDesc.setText(branchesList.get(position).getAddress1()+" "+branchesList.get(position).getAddress2());
			}
		}
		
		

		return convertView;
	}
	
	private class ContactDirectoryViewHolder {
		TextView eTitle;
		TextView eDesc;
	}

}
