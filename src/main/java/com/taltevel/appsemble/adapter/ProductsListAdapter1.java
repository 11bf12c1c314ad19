/*
 * Lists ProductsVo entries in rows built from one layout resource, showing each product's title
 * and description. Icons are read from the shared DataModel.productsDraws array by row position.
 * Recycled rows are reused through a holder that keeps the four views found by the to array ids,
 * so findViewById runs only when a row is first inflated.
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

import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.DataModel;

import java.util.List;

public class ProductsListAdapter1 extends BaseAdapter{
	  private List<ProductsVo> productsList;
      private Typeface listFace;
      private LayoutInflater mInflater ;
      private int mViewResourceId;
      private int mTo[];
      
    /**
     * The to array must list the view ids in this order: shadow, icon, title, description.
     * nonpromoObj must be a List of ProductsVo, or null.
     */
    public ProductsListAdapter1(Context context,int viewResourceId,Object nonpromoObj,int to[],
    		 Typeface listFace){
	  mInflater = LayoutInflater.from(context);
	  mViewResourceId = viewResourceId;
	  mTo =to;
	  // The unchecked cast accepts any object; a null list gives zero rows, while a list of
	  // another element type only fails when getView reads an item.
	  productsList=(List<ProductsVo>)nonpromoObj;
	  this.listFace=listFace;
    }
    
    public int getCount(){
    	return productsList==null?0:productsList.size();
    }
    public Object getItem(int position){
    	// Returns the Integer position rather than the product; callers look the product up in the
    	// list.
    	return position;
    }
    
    public long getItemId(int position){
    	return position;
    }
    
    public View getView(int position,View convertView,ViewGroup parent){
    	  ProductsViewHolder1 holder;
    	  
    	  // The typefaces are applied only while the row is created, since the holder and its
    	  // styled views are reused for later positions.
    	  if(convertView==null){
    		  
    		  convertView=mInflater.inflate(mViewResourceId, null);
    		  holder= new ProductsViewHolder1();
    		  
  			holder.eShadow=(ImageView) convertView.findViewById(mTo[0]);
  			holder.eIcon=(ImageView) convertView.findViewById(mTo[1]);

  			holder.eTitle=(TextView) convertView.findViewById(mTo[2]);
  			holder.eTitle.setTypeface(listFace);
  			
  			holder.eDesc=(TextView) convertView.findViewById(mTo[3]);
  			holder.eDesc.setTypeface(listFace);
  			
  			convertView.setTag(holder);
    		  
    	  }else{
    		  holder=(ProductsViewHolder1)convertView.getTag();
    	  }

    	  // The length check keeps a shorter drawable array from being indexed past its end. For
    	  // example, with productsDraws of length 3, position 5 hides the shadow and icon instead
    	  // of reading the array. The else branch resets visibility on recycled rows.
    	  if(DataModel.productsDraws!=null && position<DataModel.productsDraws.length && DataModel.productsDraws[position]!=null){
    		  
    		  holder.eIcon.setBackgroundDrawable(DataModel.productsDraws[position]);
    		  holder.eShadow.setVisibility(View.VISIBLE);
    		  holder.eIcon.setVisibility(View.VISIBLE);
    	  }else{
    		  
    		  holder.eShadow.setVisibility(View.GONE);
    		  holder.eIcon.setVisibility(View.GONE);
    	  }
    	  
    	  // toString is called on the title and description, so both must be non-null for every
    	  // product that is displayed.
    	  holder.eTitle.setText(productsList.get(position).getTitle().toString());
    	  holder.eDesc.setText(productsList.get(position).getDescr().toString());
    	  
    	
		return convertView;
    	
    }
    
    private class ProductsViewHolder1{
    	TextView eTitle;
        TextView eDesc;
        ImageView eIcon;
        ImageView eShadow;
    }
}
