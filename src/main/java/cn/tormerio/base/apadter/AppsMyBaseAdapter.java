package cn.tormerio.base.apadter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器
 * 
 */
public abstract class AppsMyBaseAdapter<T> extends BaseAdapter {
	protected List<T> listObject;
	protected Context mContext;
	protected ListView listView;
	protected GridView mGridView;

	public AppsMyBaseAdapter(List<T> listObject, Context mContext) {
		super();
		this.listObject = listObject;
		this.mContext = mContext;
	}

	/**
	 * ListView
	 * 
	 * @param listObject
	 * @param mContext
	 * @param mListView
	 */
	public AppsMyBaseAdapter(List<T> listObject, Context mContext, ListView mListView) {
		super();
		this.listObject = listObject;
		this.mContext = mContext;
		this.listView = mListView;
	}

	public AppsMyBaseAdapter(List<T> listObject, Context mContext, GridView mGridView) {
		super();
		this.listObject = listObject;
		this.mContext = mContext;
		this.mGridView = mGridView;
	}

	/**
	 * Passes a null context; subclasses using this constructor must not rely on mContext.
	 */
	public AppsMyBaseAdapter(ArrayList<T> arrayList) {
		this(arrayList, null);
	}

	public List<T> getList() {
		return listObject;
	}

	@Override
	public int getCount() {
		// Throws if the list is null, for example after release.
		return listObject.size();
	}

	@Override
	public T getItem(int position) {
		return listObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * 清除适配器 防止内存泄漏
	 */
	public void release() {
		// After release the list is null, so getCount would throw until setList supplies a new
		// list; the clear and notify run first so an attached view empties before the reference is
		// dropped.
		if (listObject != null) {
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}

		mContext = null;
	}

	public void setList(ArrayList<T> data) {
		listObject = data;
		notifyDataSetChanged();
	}

}
