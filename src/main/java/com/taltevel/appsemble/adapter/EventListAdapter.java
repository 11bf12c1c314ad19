package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.adapter.viewholder.EventViewHolder;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

/**
 * Event list that can append one extra "load more" row after the events.
 */
public class EventListAdapter extends AbstractAdapter{

	/**
	 * View type values. Each must stay below what getViewTypeCount returns.
	 */
	private final static int TYPE_NORMAL=0;
	private final static int TYPE_LOADMORE=1;
	private LayoutInflater mInflater;
	private List<EventVo> eventList;
	private boolean gotLoadMore;
	
	public EventListAdapter(Context context,Object items, boolean loadmore){
		super();
		mInflater=LayoutInflater.from(context);
		ctx=context;
		eventList=(List<EventVo>)items;	
		gotLoadMore=loadmore;
	}
	
	/**
	 * Only the fields are replaced here. The list redraws only after notifyDataSetChanged is
	 * called.
	 */
	public void updateAdapter(Object items,boolean loadmore){
		eventList=(List<EventVo>)items;	
		gotLoadMore=loadmore;
	}
	
	@Override
	public int getCount() {
		// 10 events with load more give 11 rows, and the extra row is at position 10. A null list
		// gives 0 even with load more on.
		return eventList==null?0:(gotLoadMore?eventList.size()+1:eventList.size());
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Always two types: the list reads this once, when the adapter is set, and the load-more
		// row may be turned on later, so a recycled view of one type is never handed to the other.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// the row after the last event is the "load more" row
		return gotLoadMore&&position==eventList.size()?TYPE_LOADMORE:TYPE_NORMAL;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type=getItemViewType(position);
		
		if(convertView==null){
			// Event row built by a holder class picked at run time. If that fails, null is
			// returned.
			if(type==TYPE_NORMAL){
			try {
				// the view holder class is picked by the current layout number
				Class<?> theClass=Class.forName("com.taltevel.appsemble.adapter.viewholder.EventViewHolder"+LayoutManager.getCurrentLayout());
				EventViewHolder holder=(EventViewHolder)theClass.newInstance();
				convertView=mInflater.inflate(holder.getResourceid(),null);
				
				holder.initializeView(convertView);
				convertView.setTag(holder);
		
				if(position<eventList.size()){
					holder.loadInfo(eventList.get(position), getImageloader(),getDisplayImageOptions(),ctx);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			}else {
				// The load-more row has no holder or data, so a recycled one is returned
				// unchanged.
				convertView=mInflater.inflate(R.layout.layout001_listmore, null);
			}
		}else{
			if(type==TYPE_NORMAL){
				EventViewHolder holder=(EventViewHolder) convertView.getTag();
				if(position<eventList.size()){
					holder.loadInfo(eventList.get(position), getImageloader(),getDisplayImageOptions(),ctx);
				}
			}

		}	
		
		return convertView;
		
	}



}
