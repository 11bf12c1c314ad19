/*
 * Adapts a list of ContactDirectoryVo entries to list rows that show each entry's title and its
 * two address lines in one typeface. getView inflates the given layout only when it gets no
 * recycled view. It caches the two text views in a private holder kept as the view's tag, and
 * refills their text on every call.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevel.appsemble.data.mo.ContactDirectoryVo;

import java.util.List;

public class ContactDirectoryDetailAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private int mViewResourceId;
	/**
	 * Two view ids: index 0 is the title view and index 1 the address view; an array shorter than
	 * two throws on the first inflation.
	 */
	private int[] mTo;
	private List<ContactDirectoryVo> branchesList;
	private Typeface listFace;
	
	public ContactDirectoryDetailAdapter(Context context,int viewResourceId,Object items,int[] to,Typeface typeface){
		super();
		mInflater=LayoutInflater.from(context);
		mViewResourceId=viewResourceId;
		mTo=to;
		branchesList=(List<ContactDirectoryVo>)items;
		listFace=typeface;
	}
	
	@Override
	public int getCount() {
		return branchesList==null?0:branchesList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the entry, so callers must look the ContactDirectoryVo up in the
		// list they passed in.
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
			
			holder.eTitle=(TextView)convertView.findViewById(mTo[0]);
			// The typeface is applied only when a view is first built; recycled views keep it, so
			// later calls refresh only the text.
			holder.eTitle.setTypeface(listFace);
			holder.eDesc=(TextView)convertView.findViewById(mTo[1]);
			holder.eDesc.setTypeface(listFace);
			convertView.setTag(holder);
		}else{
			holder=(ContactDirectoryViewHolder) convertView.getTag();
		}
		
		holder.eTitle.setText(branchesList.get(position).getTitle().toString());
		// The address lines are joined by one space, so 'Unit 4' and 'Park Road' give 'Unit 4 Park
		// Road'.
		holder.eDesc.setText(branchesList.get(position).getAddress1()+" "+branchesList.get(position).getAddress2());

		return convertView;
	}
	
	private class ContactDirectoryViewHolder {
		TextView eTitle;
		TextView eDesc;
	}

}
