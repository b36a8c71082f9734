/*
 * Base ListView adapter over a List of items, which by default is a synchronized LinkedList. Each
 * row is drawn by a BaseController. For a new row, getView makes one through getItemController;
 * for a recycled row, it takes the controller back from the view's tag that BaseView set, then
 * calls update with the current item. setData, addData and sort change the list and call
 * notifyDataSetChanged so the list view redraws.
 */
package com.ixlerix.market.global.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {
	/** 列表项 */
	protected List<T> datas;
	/** 上下文引用 */
	protected Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public BasicAdapter(Context context) {
		this(context, Collections.synchronizedList(new LinkedList<T>()));
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param array
	 *            列表项
	 */
	public BasicAdapter(Context context, List<T> array) {
		this.context = context;
		if (null == array) {
			this.datas = Collections.synchronizedList(new LinkedList<T>());
		} else {
			// The given list is kept, not copied, so later changes the caller makes to it show in
			// the adapter.
			this.datas = array;
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param array
	 *            列表项
	 */
	public BasicAdapter(Context context, T[] array) {
		this.context = context;
		if (null == array) {
			this.datas = Collections.synchronizedList(new LinkedList<T>());
		} else {
			this.datas = Collections.synchronizedList(new LinkedList<T>());
			for (T t : array) {
				this.datas.add(t);
			}
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		// get on a LinkedList walks from the nearer end, so rows deep in a long list cost more to
		// fetch.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}

	/**
	 * 修改整个数据列表
	 * 
	 * @param array
	 */
	public void setData(List<T> array) {
		// A null list is ignored and the current data is kept.
		if (null != array) {
			this.datas = array;
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加数据项
	 * 
	 * @param array
	 */
	public void addData(List<T> array) {
		if (array != null) {
			if (datas == null) {
				// With no list yet, the given list itself is adopted rather than copied.
				datas = array;
			} else {
				datas.addAll(array);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加 数据项
	 * 
	 * @param t
	 */
	public void addData(T t) {
		if (t != null) {
			if (datas == null) {
				datas = Collections.synchronizedList(new LinkedList<T>());
				datas.add(t);
			} else {
				datas.add(t);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 排序
	 * 
	 * @param comparator
	 */
	public void sort(Comparator<? super T> comparator) {
		// Sorts in place, so a list that was passed in from outside is reordered too.
		Collections.sort(datas, comparator);
		notifyDataSetChanged();
	}

	/**
	 * 获取item控制器
	 * 
	 * @param t
	 */
	public abstract BaseController<T> getItemController(T t);

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseController<T> controller;
		if (null == convertView) {
			controller = getItemController(getItem(position));
			convertView = controller.getView();
		} else {
			// The tag holds the controller that BaseView stored on the root view when this row was
			// first built.
			controller = (BaseController<T>) convertView.getTag();
		}
		controller.update(getItem(position));
		return convertView;
	}
}
