/*
 * Chains several child ListAdapters into one list so that a ListView shows them back to back, in
 * the order of pieces. Each positional call walks pieces in order, subtracting each child's count
 * until the position falls inside one child, then forwards the local position to it. setData
 * clears the pieces and rebuilds them from NewsGroups: an optional channel title, then for each
 * group a header adapter and an item adapter chosen by group_style. updateMoreData appends pieces
 * for a further page, without a title.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 保存所有的adapter
	private ArrayList<ListAdapter> pieces;

	/**
	 * setData replaces this list, and updateMoreData appends to it in place.
	 */
	private ArrayList<NewsGroup> groups;

	public MergeAdapter(Context context) {
		super();
		this.context = context;
		this.pieces = new ArrayList<ListAdapter>();
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
	}
	
	/**
	 * For example, with pieces of sizes 1, 3 and 2, position 5 becomes 4 after the first piece and
	 * 1 after the second, so the third piece returns its item 1. A position at or past the total
	 * yields null.
	 */
	@Override
	public Object getItem(int position) {
		int size = 0;
		Object item = null;
		for (ListAdapter a : this.pieces) {
			size = a.getCount();
			if (position < size) {
				item = a.getItem(position);
				return item;
			}
			position -= size;
		}
		return item;
	}

	// 所有adapter的数据量总和
	@Override
	public int getCount() {
		int total = 0;
		for (ListAdapter adapter : pieces) {
			total += adapter.getCount();
		}
		return total;
	}
	
    @Override
    public int getViewTypeCount() {
        // ListView needs every type from getItemViewType to be below this count. Child types are
        // passed through without an offset, so each child must report types under 35, and children
        // that return the same number share one pool of recycled views.
        return 7 * 5;
    }
	
	// 必须覆写getViewTypeCount和getItemViewType方法，否则在ListView中无效
	 @Override
	 public int getItemViewType(int position) { 
		 // BaseAdapter's default of 0 is kept for a position past the end.
		 int type = super.getItemViewType(position);
		 int size = 0;
	      for (ListAdapter a : this.pieces) {
	          size = a.getCount();      
	          
	          if (position < size) {
	        	  type = a.getItemViewType(position);
	        	  break;
	          }
	
	          position -= size;
	      } 
	      return type;
    }

	 @Override
	 public boolean isEnabled(int position) {
	     boolean enable = false;
	     int size = 0;
		 for (ListAdapter a : this.pieces) { 
	          size = a.getCount();   
	           
	          if (position < size) {
	        	  enable = a.isEnabled(position);
	        	  break;
	          }
	          
	          position -= size;
	     } 
	     return enable;
    }
	  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = 0;
		for (ListAdapter adapter : this.pieces) {
			size = adapter.getCount();
			if (position < size) {
				return adapter.getView(position, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		int size = 0;
		// A position past the end yields -1.
		long id = -1;
		for (ListAdapter a : this.pieces) {
			size = a.getCount();
			if (position < size) {
				id = a.getItemId(position);
				return id;
			}
			position -= size;
		}
		return id;
	}

	public ArrayList<ListAdapter> getPieces() {
		return pieces;
	}

	/**
	 * The list is replaced by reference, and later setData calls clear and refill that same list
	 * object.
	 */
	public void setPieces(ArrayList<ListAdapter> pieces) {
		this.pieces = pieces;
	}

	public int getPiecesCount() {
		return pieces.size();
	}

	// 设置数据
	public void setData(ArrayList<NewsGroup> groups) {
		// 保存数据
		this.groups = groups;
		// 清空之前的数据
		this.pieces.clear();
		// 对数据进行预处理，根据不同的分组类型进行添加不同风格的Adapter
		initData();
		// 提示更新UI
		notifyDataSetChanged();
	}

	// 获取整个新闻列表实体
	public ArrayList<NewsGroup> getData() {
		return groups;
	}

	// 添加NewsGroup list里每个NewsGroup的风格模板
	public void initData() {
		// Each group is passed with page 0, so only the first group of a first page can add the
		// channel title.
		if (!CheckUtils.isEmptyList(groups)) {
			int size = groups.size();
			NewsGroup group = null;
			for (int i = 0; i < size; i++) {
				group = groups.get(i);
				selectStyle(group, i, 0);
			}
		}
	}

	// 添加更多的列表
	public void updateMoreData(ArrayList<NewsGroup> newGroups) {
		// 将新数据追加到原来的数据中
		groups.addAll(newGroups);
		// The append above needs groups from an earlier setData call. The new groups are numbered
		// from 0 again, but page 1 keeps selectStyle from adding a title.
		int size = newGroups.size();
		NewsGroup group = null;
		for (int i = 0; i < size; i++) {
			group = newGroups.get(i);
			selectStyle(group, i, 1);
		}
		// 提示更新UI
		notifyDataSetChanged();
	}

	private void selectStyle(NewsGroup group, int listGroupPosition, int pageNum) {
		if (null != group) {
			String style = group.getGroup_style();
			List<Items> items_list = group.getItems();
			
			// 添加NewsList 顶部的 频道Title
			if (listGroupPosition == 0 && pageNum == 0) {
				String title = group.getTitle();
				if (CheckUtils.isNoEmptyStr(title)) {
					NewsTitleAdapter adapter_title = new NewsTitleAdapter(context);
					adapter_title.setTitle(title);
					pieces.add(adapter_title);
				}
			}
			
			// A group whose style is neither empty nor one of the six constants adds no piece, so
			// its items are not shown.
			if (CheckUtils.isEmptyStr(style)) {
				// 无引导模板group_style
				NewsSingleItemAdapter adapter_single = new NewsSingleItemAdapter(context);
				adapter_single.setItemsList(items_list);
				pieces.add(adapter_single);
				
			} else if (NewsGroupAdapter.T_GROUP_STYLE1.equals(style)
						|| NewsGroupAdapter.T_GROUP_STYLE2.equals(style)
						|| NewsGroupAdapter.T_GROUP_STYLE3.equals(style)
						|| NewsGroupAdapter.T_GROUP_STYLE4.equals(style)
						|| NewsGroupAdapter.T_GROUP_STYLE5.equals(style)
						|| NewsGroupAdapter.T_GROUP_STYLE6.equals(style)) {
				// 有引导条类型
				NewsGroupAdapter adapter_group = new NewsGroupAdapter(context);
				adapter_group.setNewsGroup(group);
				pieces.add(adapter_group);
				
				NewsSingleItemAdapter adapter_single = new NewsSingleItemAdapter(
						context);
				adapter_single.setItemsList(items_list);
				pieces.add(adapter_single);
			}
			
		}
	}
	
	public String getMaxId() {
		String id = "";
		// Only the last piece is read; if it is not an item adapter or is empty, the result stays
		// the empty string.
		int size = getCount();
		if (size > 0) {
			ListAdapter adapter = getPieces().get(pieces.size()-1);
			if (adapter instanceof NewsSingleItemAdapter && adapter.getCount() > 0) {
				NewsSingleItemAdapter adapterSingle = (NewsSingleItemAdapter) adapter;
				
				// This reads the last Items of that piece and returns the id of the last NewsItem
				// in its sub-list, which must not be empty.
				Items items = adapterSingle.getItemsList().get(adapterSingle.getCount()-1);
				ArrayList<NewsItem> items_sub = items.getItems_sub();
				id = items_sub.get(items_sub.size()-1).getId();
				
			}
			
		}
		return id;
		
	}


}
