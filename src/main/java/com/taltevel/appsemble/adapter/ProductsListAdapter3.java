/*
 * Displays ProductsVo entries with title, description, add date and a server-hosted thumbnail,
 * using the image loader and display options supplied by the AbstractAdapter base class. A holder
 * of five views, found once per inflated row by the to array ids, lets recycled rows skip
 * findViewById. Each getView call cancels any earlier image request bound to the reused icon and
 * then either starts a thumbnail load or hides the icon and shadow.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.util.DateUtil;

import java.util.List;

/**
 * ProductsListAdapter3 used for product item display.
 *
 */
public class ProductsListAdapter3 extends AbstractAdapter{
	  private List<ProductsVo> productsList;
      private Typeface listFace;
      private final LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
 
      	/**
      	 * The to array must list the view ids in this order: shadow, icon, title, description,
      	 * date.
      	 */
      	public ProductsListAdapter3(Context context,int viewResourceId,Object nonpromoObj,
      			int to[],Typeface listFace){
      		super();
    	  mInflater = LayoutInflater.from(context);
    	  
    	  mViewResourceId = viewResourceId;
    	  mTo =to;
    	  
    	  // ctx is not declared here, so it is the field inherited from AbstractAdapter, which the
    	  // base class's image helpers can use.
    	  ctx=context;
    	  // A null list gives zero rows through getCount; the cast is unchecked, so a wrong
    	  // element type only fails when an item is read.
    	  productsList=(List<ProductsVo>)nonpromoObj;
    	  this.listFace=listFace;
      }
      
      @Override
      public int getCount(){
    	return productsList==null?0:productsList.size();
      }
      
    @Override
      public Object getItem(int position){
    	return position;
    }

  @Override    
    public long getItemId(int position){
    	return position;
    }
    
 @Override    
    public View getView(int position,View convertView,ViewGroup parent){
    	  ProductsViewHolder3 holder;
    	  
    	  // A new row gets its views and typefaces set up once, including the date view; recycled
    	  // rows take the same holder from the tag.
    	  if(convertView==null){
    		  
    		  convertView=mInflater.inflate(mViewResourceId, null);
    		  holder= new ProductsViewHolder3();
    		  
  			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
  			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);

  			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
  			holder.eTitle.setTypeface(listFace);
  			
  			holder.eDesc=(TextView) convertView.findViewById(mTo[3]);
  			holder.eDesc.setTypeface(listFace);
  			
  			holder.eDate=(TextView) convertView.findViewById(mTo[4]);
  			holder.eDate.setTypeface(listFace);
  			
  			convertView.setTag(holder);
    		  
    	  }else{
    		  holder=(ProductsViewHolder3)convertView.getTag();
    	  }

    	  // Rows whose position is not below the list size are returned without being refilled, so
    	  // they keep whatever text and image they already showed.
    	  if(position<productsList.size()){
    		  
    		  ProductsVo productVo=productsList.get(position);
    		  
    		  holder.eTitle.setText(productVo.getTitle().toString());
        	  holder.eDesc.setText(productVo.getDescr().toString());
        	  holder.eDate.setText(DateUtil.getUIDateTime(productVo.getAddTime()));
    		  
    		  // Calling displayImage with an empty URI on the recycled icon cancels any load still
    		  // bound to it from an earlier position, so a slow earlier image cannot land in this
    		  // row.
    		  getImageloader().displayImage("", holder.eIcon);
        	  String thumbStr=productVo.getThumbnail();
        	  if(thumbStr!=null && thumbStr.length()>0){
        		  holder.eShadow.setVisibility(View.VISIBLE);
        		  holder.eIcon.setVisibility(View.VISIBLE);
        		  // The thumbnail path is appended to Const.SERVER_URL with nothing inserted
        		  // between them, so the stored path must already fit directly after that prefix.
        		  getImageloader().displayImage(Const.SERVER_URL+productVo.getThumbnail(), holder.eIcon,getDisplayImageOptions());
        	  }else{
        		  holder.eShadow.setVisibility(View.GONE);
        		  holder.eIcon.setVisibility(View.GONE);
        		  holder.eIcon.invalidate();
        	  } 
    	  }

    	  
    	
		return convertView;
    	
    }
    
    private class ProductsViewHolder3{	
    	
    	TextView eTitle;
        TextView eDesc;
        ImageView eIcon;
        ImageView eShadow;
        TextView eDate;
    }



}
