/*
 * Fills one event row with an optional icon, a title, a description and a date, all in the list
 * font. mTo holds four ids that initializeView resolves by index, and loadInfo fills the resulting
 * fields after that.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventViewHolder2 extends EventViewHolder {

	ImageView eIcon;
	TextView eTitle, eDesc, eDate;

	public EventViewHolder2() {
		super();
		mTo = new int[] { R.id.eventIcon, R.id.eventTitle, R.id.eventDesc,
				R.id.eventDate };
	}

	@Override
	public void initializeView(View itemView) {
		eIcon = (ImageView) itemView.findViewById(mTo[0]);
		eTitle = (TextView) itemView.findViewById(mTo[1]);
		eDesc = (TextView) itemView.findViewById(mTo[2]);
		eDate = (TextView) itemView.findViewById(mTo[3]);
	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, Context context) {

		
		eTitle.setTypeface(ThemeManager.getListFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		eDate.setTypeface(ThemeManager.getListFont(context));

		eTitle.setText(event.getTitle());
		eDesc.setText(event.getDescrBr());

		eDate.setText(DateUtil.getUIDateTime(event.getEventDate()));

		// The empty-URI call resets the recycled icon before any new request.
		imageLoader.displayImage("", eIcon);

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eIcon, options);

			// Visibility is set as soon as the request is queued, not in a callback, so the icon
			// stays visible even if the download later fails.
			eIcon.setVisibility(View.VISIBLE);
		} else {
			// With no image path the icon is removed from the layout.
			eIcon.setVisibility(View.GONE);
		}

	}

	@Override
	public int getResourceid() {
		return R.layout.layout002_eventslist_item;
	}

}
