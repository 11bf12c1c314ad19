/*
 * Binds a list of RssVo items to rows inflated from one layout resource, reusing recycled rows
 * through a private holder that caches the six child views named by the ids in the to array.
 * ListView asks getCount for the row count and then calls getView for each visible position. Each
 * call fills the title, description and formatted publish date. When the item has a list image
 * URL, the image is loaded asynchronously through the Universal Image Loader set up in the
 * constructor; otherwise the shadow, icon and arrow are hidden.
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
import com.taltevel.frame.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewsReaderListAdapter2 extends BaseAdapter{

	  private List<RssVo> rssList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
      
      private ImageLoader imageLoader;
  	  private DisplayImageOptions options;
  	  private Context ctx;
      
	  /**
	   * The to array must list the view ids in this order: shadow, icon, title, description,
	   * arrow, date. items is cast unchecked and must be a List of RssVo, or null.
	   */
	  public NewsReaderListAdapter2(Context context,int viewResourceId,Object items,int to[],
			 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  rssList=(List<RssVo>)items;
	  this.listFace=listFace;
	  this.ctx=context;
	  
	  
      // The configuration sets the memory and disk cache sizes in bytes and lets up to ten threads
      // load images at once.
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
              .memoryCacheSize(41943040)
              .discCacheSize(104857600)
              .threadPoolSize(10).build();

      // Initialize ImageLoader with configuration.
      imageLoader= ImageLoader.getInstance();
    
      // getInstance returns the library's single shared loader, so this init applies to that
      // shared instance, not to a loader private to this adapter.
      imageLoader.init(config);
	  // Images fetched for rows are kept in the memory cache, so scrolling back to a row can reuse
	  // the decoded bitmap instead of loading it again.
	  options=new DisplayImageOptions.Builder().cacheInMemory().build();
	  
  }

	@Override
	public int getCount() {
		return rssList==null?0:rssList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the RssVo, so callers must read the item from the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		 return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NewsViewHolder2 holder;
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once; later calls read them back from the tag instead of
		// calling findViewById again.
		if(convertView==null){
			
			convertView=mInflater.inflate(mViewResourceId, null);
			holder= new NewsViewHolder2();
			
			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);
			
			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
			holder.eTitle.setTypeface(listFace);
			
			holder.eDesc=(TextView) convertView.findViewById(mTo[3]);
			holder.eDesc.setTypeface(listFace);
			
			
			
			holder.eArrow=(ImageView) convertView.findViewById(mTo[4]);
			
			holder.eDate=(TextView) convertView.findViewById(mTo[5]);
			
			
			convertView.setTag(holder);
			
			holder.eTitle.setTypeface(listFace);
			holder.eDesc.setTypeface(listFace);
			// The date view gets its typeface only here, when the row is first built, and recycled
			// rows keep it.
			holder.eDate.setTypeface(listFace);
			  
		}else{
			holder=(NewsViewHolder2)convertView.getTag();
		}

	  
	// A null URL and an empty URL both count as no image. Visibility is set in both branches
	// because rows are recycled: a row that last showed an item with an image would keep its icon
	// visible for an item without one if the else branch did not hide it.
	if(rssList.get(position).getImg4List()!=null && !rssList.get(position).getImg4List().equals("")){
		
		imageLoader.displayImage(rssList.get(position).getImg4List(), holder.eIcon,options);
		
		holder.eShadow.setVisibility(View.VISIBLE);
		holder.eIcon.setVisibility(View.VISIBLE);
		holder.eArrow.setVisibility(View.VISIBLE);
		
	}else{
		
		holder.eShadow.setVisibility(View.GONE);
		holder.eIcon.setVisibility(View.GONE);
		holder.eArrow.setVisibility(View.GONE);
	}
	  
	  
	  holder.eTitle.setText(rssList.get(position).getTitle2());
	  holder.eDesc.setText(rssList.get(position).getDescription());
	  // The raw publish date is handed to DateUtil, which returns the string shown in the row.
	  holder.eDate.setText(DateUtil.getUIDateTime(rssList.get(position).getPublishDate()));
	  
	 return convertView;
	}
	
	private class NewsViewHolder2{	
    	TextView eTitle;
    TextView eDesc;
    TextView eDate;
    ImageView eIcon;
    ImageView eShadow;
    ImageView eArrow;
}
}
