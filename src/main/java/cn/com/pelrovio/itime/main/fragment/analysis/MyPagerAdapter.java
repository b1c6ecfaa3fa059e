/*
 * Holds the analysis pages shown by a ViewPager. reLoad does nothing itself but call the
 * registered OnReloadListener, if one is set. setPagerItems swaps the list and calls
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE for every page, the
 * pager drops the pages it holds and asks getItem for each position again.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 分析页的 ViewPager 适配器；reLoad 时由监听者换上新建的页面，页面按当前数据重新生成。
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private OnReloadListener mListener;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public interface OnReloadListener {
		void onReload();
	}

	public void setOnReloadListener(OnReloadListener listener) {
		this.mListener = listener;
	}

	/**
	 * With no listener set, a reload request is silently dropped.
	 */
	public void reLoad() {
		if (mListener != null) {
			mListener.onReload();
		}
	}

	public void setPagerItems(List<Fragment> items) {
		fragments = items;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// 旧页面全部作废，ViewPager 向 getItem 取新页面
		return POSITION_NONE;
	}
}
