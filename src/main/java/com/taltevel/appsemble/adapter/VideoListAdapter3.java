/*
 * Turns a list of VideoVo rows into list-item views. The constructor takes a row layout id and
 * five child view ids. getView inflates that layout only when no view is offered for reuse, caches
 * the five children in a private holder stored as the view's tag, and reuses them on later calls.
 * Each row gets its title, duration and uploader from the list, and a thumbnail from the shared
 * DataModel.videoDraws array at the same position.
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

import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.DataModel;

import java.util.List;

public class VideoListAdapter3 extends BaseAdapter {

    private LayoutInflater mInflater;
    private Typeface listFace;
    private int mViewResourceId;
    /**
     * Child view ids in fixed order: shadow, icon, title, duration, uploader. getView reads
     * indexes 0 to 4, so the array needs at least five entries.
     */
    private int[] mTo;
    private List<VideoVo> videoList;

    public VideoListAdapter3(Context context, int resource, Object rows, int[] to, Typeface listFace) {
        mInflater = LayoutInflater.from(context);
        mViewResourceId = resource;
        mTo = to;
        // Unchecked cast: rows must be a List of VideoVo. A null list makes getCount return 0.
        videoList = (List<VideoVo>) rows;
        this.listFace = listFace;
    }

    public int getCount() {
        return (videoList == null) ? 0 : videoList.size();
    }

    /**
     * Returns the position itself, not the VideoVo stored at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        VideoViewHolder3 holder;

        if (convertView == null) {
            convertView = mInflater.inflate(mViewResourceId, null);
            // Creates a ViewHolder and stores references to the child views
            holder = new VideoViewHolder3();
            holder.eShadow = (ImageView) convertView.findViewById(mTo[0]);
        	holder.eIcon = (ImageView) convertView.findViewById(mTo[1]);
        	holder.eTitle = (TextView) convertView.findViewById(mTo[2]);
        	// The typeface is applied once, when the row is first inflated, and a reused view
        	// keeps it.
        	holder.eTitle.setTypeface(listFace);
        	holder.eDuration = (TextView) convertView.findViewById(mTo[3]);
        	holder.eDuration.setTypeface(listFace);
        	holder.ePeople = (TextView) convertView.findViewById(mTo[4]);
        	holder.ePeople.setTypeface(listFace);

            convertView.setTag(holder);

        } else {
            // Get the ViewHolder back to get fast access to the child views
            holder = (VideoViewHolder3) convertView.getTag();
        }
        
       // videoDraws is indexed by the same position as videoList, so it needs at least as many
       // slots. A null slot hides both the icon and its shadow.
       if (DataModel.videoDraws != null && DataModel.videoDraws[position] != null) {
  			holder.eIcon.setBackgroundDrawable(DataModel.videoDraws[position]);
  			holder.eShadow.setVisibility(View.VISIBLE);
  			holder.eIcon.setVisibility(View.VISIBLE);
  		} else {
  			holder.eShadow.setVisibility(View.GONE);
  			holder.eIcon.setVisibility(View.GONE);
  		}
         
        holder.eTitle.setText(videoList.get(position).getTitle().toString());
        holder.eDuration.setText(videoList.get(position).getDurationTime());
        // The uploader name is shown after a " By " prefix.
        holder.ePeople.setText(" By "+videoList.get(position).getUploadPeople());

        return convertView;
    }

    private class VideoViewHolder3 {
    	ImageView eShadow;
        ImageView eIcon;
        TextView eTitle;
        TextView eDuration;
        TextView ePeople;
    }
}
