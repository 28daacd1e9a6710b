/*
 * Lists promotions for gift-course selection, one GiftCourseView per PromotionData, after setData
 * drops promotions that need zero chosen products. Each row receives its promotion, a last-row
 * flag, the set of presents already chosen for that promotion and the selected number. The present
 * map is keyed by promotionNumber and is replaced wholesale through notifySelectMap, which redraws
 * the rows.
 */
package com.callaria.superclass.order.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.callback.OnSelectClazzListener;
import com.callaria.superclass.order.cart.callback.OnSelectPresentListener;
import com.callaria.superclass.order.cart.ui.view.GiftCourseView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GiftCourseListAdapter extends ModelBaseAdapter<GiftCourseSelectData.PromotionData> {
	
	private List<GiftCourseSelectData.PromotionData> promotionList;
	
	private HashMap<String, HashSet<GiftCourseSelectData.PresentData>> presentMap;
	
	private Context context;
	
	private String selectedNumber;
	
	private OnSelectPresentListener presentListener;
	
	private OnSelectClazzListener clazzListener;
	
	public GiftCourseListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return promotionList == null ? 0 : promotionList.size();
	}
	
	@Override
	public GiftCourseSelectData.PromotionData getItem(int position) {
		return promotionList == null || promotionList.size() <= position ? null : promotionList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftCourseView view;
		
		if (convertView != null) {
			view = (GiftCourseView) convertView;
		} else {
			view = (GiftCourseView) View.inflate(context, R.layout.gift_course_view, null);
		}
		
		// Listeners are reassigned on every bind because convertView can be a recycled row.
		view.setOnSelectPresentListener(presentListener);
		view.setOnSelectClazzListener(clazzListener);
		view.setData(promotionList.get(position),
				position == promotionList.size() - 1,
				presentMap == null ? null : presentMap.get(promotionList.get(position).promotionNumber),
				selectedNumber
		);
		return view;
	}
	
	public void notifySelectMap(HashMap<String, HashSet<GiftCourseSelectData.PresentData>> presentMap) {
		this.presentMap = presentMap;
		notifyDataSetChanged();
	}
	
	public void setData(List<GiftCourseSelectData.PromotionData> promotionList, String selectedNumber) {
		// Filters the caller's own list in place through the iterator, which avoids
		// ConcurrentModificationException. The list passed in must therefore support remove, and
		// the caller sees the shorter list afterwards.
		if (promotionList != null && promotionList.size() > 0) {
			Iterator<GiftCourseSelectData.PromotionData> iterator = promotionList.iterator();
			GiftCourseSelectData.PromotionData data;
			
			while (iterator.hasNext()) {
				data = iterator.next();
				
				// Example: counts 2, 0 and 1 leave two promotions, the first and the third.
				if (data.needChoiceProductCount == 0) {
					iterator.remove();
				}
			}
		}
		
		// A null or empty list is stored as is and gives a count of zero.
		this.promotionList = promotionList;
		this.selectedNumber = selectedNumber;
		notifyDataSetChanged();
	}
	
	public void setOnSelectClazzListener(OnSelectClazzListener listener) {
		this.clazzListener = listener;
	}
	
	public void setOnSelectPresentListener(OnSelectPresentListener listener) {
		this.presentListener = listener;
	}
	
}
