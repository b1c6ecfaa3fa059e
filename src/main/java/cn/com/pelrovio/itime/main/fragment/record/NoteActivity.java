/*
 * Shows the note list. The fragment filters the shared NoteAppUtil.MAINLISTADAPTER into
 * NoteAppUtil.MAP_ONLY_CONTENT, binds that list to a NoteListViewAdapter, and swaps between the
 * list and an empty view. A child area holds a week or month tab, which the user picks from a
 * popup opened by the date label. onCreate must run before onCreateView, because it sets mContext,
 * the static ConstUtil hooks and the adapter that initView installs. For each created view, a
 * receiver reloads the list when a "newnote" broadcast arrives, such as the one
 * NoteListViewAdapter sends after a delete.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.PopupWindowUtil;
import com.pelrovio.itime.utils.slideview.ListViewCompat;
import com.pelrovio.itime.view.AppsEmptyView;
import com.pelrovio.itime.view.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NoteActivity extends Fragment implements View.OnClickListener {
	private RelativeLayout ll,note_linear1;
	private ImageButton btnNewnote, btnYear;
	private FragmentManager fm;
	private TextView tv, tvYear;
	@SuppressWarnings("unused")
	private Context iContext;
	private Context mContext;
	private NoteTabWeek noteWeek;
	private NoteTabMonth noteMonth;
	private AppsEmptyView mAppsEmptyView;
	private NoteListViewAdapter noteListViewAdapter;
	private ListViewCompat noteListview;
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private PopupWindowUtil popdate;
	ArrayList<ProjectEntity> pro_content;
	/*
	 * 广播接收者
	 */
	UpdateReceiver updateReceiver;
	private View view;
	private ImageView line;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so its root layout parameters are not
		// resolved against container.
		view = inflater.inflate(R.layout.activity_first_note, null);
		fm = getChildFragmentManager();
		// The week tab is the default child fragment each time the view is created;
		// setDefaultFragment does the same replace.
		fm.beginTransaction()
				.replace(R.id.note_fragment_content, new NoteTabWeek()).commit();
        // initView must come first, because change_theme and addListener use the views it looks
        // up; in another order they would hit null fields.
        initView(view);
        //切换主题
        change_theme(ConstUtil.theme_color);
        addListener();
        // 接收发送的广播
        updateReceiver = new UpdateReceiver();
        // Registered on the host activity context for the "ANF" action. Each onCreateView
        // registers a new receiver instance, and onDestroyView unregisters it.
        mContext.registerReceiver(updateReceiver, new IntentFilter(ConstUtil.ACTION_NOTE_FRAGMENT));
        // Filtering runs again here, now that the views exist, so the list and empty-view
        // visibility are applied to real views.
        initData();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is also stored in static ConstUtil fields; NoteListViewAdapter
		// inflates its rows through ConstUtil.queryActivity, so this has to happen before any
		// getView call.
		mContext = getActivity();
		ConstUtil.coclick = this;
        ConstUtil.queryActivity = (Activity) mContext;
		// The adapter is created once per fragment instance, over the same MAP_ONLY_CONTENT list
		// object that initData clears and refills.
		noteListViewAdapter = new NoteListViewAdapter(
				NoteAppUtil.MAP_ONLY_CONTENT, mContext);
		// onCreateView has not run yet, so noteListview and mAppsEmptyView are still null. The
		// filtering, and setList when there are entries, take effect; the first visibility call
		// then throws, and initData catches it.
		initData();
	}

	@Override
	public void onDestroyView() {
		// This pairs with the registerReceiver in onCreateView, so each created view leaves at
		// most one receiver registered.
		mContext.unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detaching, this clears the support Fragment's private mChildFragmentManager
			// field through reflection. If the field cannot be found or set, the checked exception
			// is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void addListener() {
		btnNewnote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The editor opens without an "update" extra, unlike the edit path in
				// NoteListViewAdapter, which passes the entity under that key.
				Intent intent = new Intent(mContext, NewNoteActivity.class);
				startActivity(intent);
			}
		});
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A new popup is built on every tap, and itemsOnClick receives its row clicks;
				// popdate always holds the latest popup, which those handlers dismiss.
				popdate = new PopupWindowUtil((Activity) mContext, ConstUtil.NOTEPAD_DATE_POPUPWINDOW,
						itemsOnClick, null);
				Log.e("cx", "popdate--" + popdate);
				// The popup is shown below ll, shifted 20 pixels to the right.
				popdate.showAsDropDown(ll, 20, 0);
				tvYear = (TextView) popdate.getContentView().findViewById(
						R.id.list_textViewId_year);
				// The popup's year row is hidden so it cannot be chosen here; itemsOnClick has no
				// case for it either.
				tvYear.setVisibility(View.GONE);
			}
		});
	}

	private void initView(View view) {
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		ll = (RelativeLayout) view.findViewById(R.id.l1);
		tv = (TextView) view.findViewById(R.id.tv_chose_date);
		btnNewnote = (ImageButton) view.findViewById(R.id.btn_note_newnote);
		noteMonth = new NoteTabMonth();
		noteWeek = new NoteTabWeek();
		searchNoteList();
		noteListview = (ListViewCompat) view.findViewById(R.id.note_listView);
		noteListview.setAdapter(noteListViewAdapter);
		queryContent();
		// This is the same check as at the end of initData: a non-empty MAP_ONLY_CONTENT shows the
		// list, and a null or empty one shows the empty view.
		if (NoteAppUtil.MAP_ONLY_CONTENT != null
				&& NoteAppUtil.MAP_ONLY_CONTENT.size() > 0) {
			noteListview.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		} else {
			noteListview.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
		}
		// 得到主题背景颜色部分
		note_linear1=(RelativeLayout) view.findViewById(R.id.note_linear1);
		line=(ImageView) view.findViewById(R.id.line);
	}

	public void initData() {
		// 查询所有显示在列表的对象，标题和日期
		try {
			// pro_content is the MAINLISTADAPTER list object itself, and entries whose project
			// content is null are skipped. For example, three projects with content on only one
			// give a one-item MAP_ONLY_CONTENT. If MAINLISTADAPTER is null, the size call throws
			// after the clear, which leaves MAP_ONLY_CONTENT empty and the visibility unchanged.
			pro_content = NoteAppUtil.MAINLISTADAPTER;
			NoteAppUtil.MAP_ONLY_CONTENT.clear();
			for (int i = 0; i < pro_content.size(); i++) {
				if (pro_content.get(i).getProject_content() != null) {
					NoteAppUtil.MAP_ONLY_CONTENT.add(pro_content.get(i));
				}
			}
			// When the list is empty, setList is skipped and only the empty view is shown.
			if (NoteAppUtil.MAP_ONLY_CONTENT != null
					&& NoteAppUtil.MAP_ONLY_CONTENT.size() > 0) {
				// 如果有数据则更新适配器数据并显示机刷新界面
				noteListViewAdapter.setList(NoteAppUtil.MAP_ONLY_CONTENT);
				noteListview.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
			} else {
				noteListview.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void queryContent() {
		
	}

	private void setDefaultFragment() {
		fm = getChildFragmentManager();
		fm.beginTransaction()
				.replace(R.id.note_fragment_content, new NoteTabWeek()).commit();
	}
	
	/**
	 * The Handler is built without a Looper argument, so messages run on the Looper of the thread
	 * that constructs this fragment; the HANDLER_SEARCH_NOTE case takes no action.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SEARCH_NOTE:
				break;
			default:
				break;
			}
		}
	};

	private void searchNoteList() {
		new Thread() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_NOTE;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private final int HANDLER_SEARCH_NOTE = 0;
	/**
	 * This handles the popup's month and week rows. Each one sets the label, puts a new tab
	 * instance into note_fragment_content through fm (set in onCreateView), and dismisses popdate.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_textViewId_month:
				tv.setText("月");
				fm.beginTransaction()
						.replace(R.id.note_fragment_content, new NoteTabMonth())
						.commit();
				popdate.dismiss();
				break;
			case R.id.list_textView_week: {
				tv.setText("周");
				fm.beginTransaction()
						.replace(R.id.note_fragment_content, new NoteTabWeek())
						.commit();
				popdate.dismiss();
			}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		
	}
	 
	 /**
	  * The lint suppression covers View.setBackground, which needs API level 16.
	  */
	 @SuppressLint("NewApi")
	public void change_theme(int theme_color){
		switch(theme_color){
		case 1:
			note_linear1.setBackgroundColor(getResources().getColor(R.color.theme1));
			line.setBackground(getResources().getDrawable(R.drawable.bg_location_line_red));
			break;
		case 2:
			note_linear1.setBackgroundColor(getResources().getColor(R.color.theme2));
			line.setBackground(getResources().getDrawable(R.drawable.bg_location_line_purple));
			break;
		case 3:
			note_linear1.setBackgroundColor(getResources().getColor(R.color.theme3));
			line.setBackground(getResources().getDrawable(R.drawable.bg_location_line_blue));
			break;
		case 4:
			note_linear1.setBackgroundColor(getResources().getColor(R.color.theme4));
			line.setBackground(getResources().getDrawable(R.drawable.bg_location_line_green));
			break;
		case 5:
			note_linear1.setBackgroundColor(getResources().getColor(R.color.theme5));
			line.setBackground(getResources().getDrawable(R.drawable.bg_location_line_black));
			break;
		}
	}
	 
	 class UpdateReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// If the "broadcast" extra is missing, getStringExtra returns null and the
					// resulting exception is swallowed by the empty catch, so such broadcasts are
					// ignored. For "newnote", initData filters MAINLISTADAPTER again.
					if (intent.getStringExtra("broadcast").equals("newnote")) {
						searchNoteList();
						initData();
					}
				} catch (Exception e) {
				}
			}
		}
}
