/*
 * Shows the project list of a time tracker, lets the user start and stop a per-project stopwatch
 * by tapping rows, and hosts a three-page ViewPager of analysis tabs. Project rows are read
 * through the ORMLite project DAO into the static NoteAppUtil.MAINLISTADAPTER list, and both the
 * list adapter and the click handlers index that list by position. Timing state lives in static
 * ConstUtil fields (FIRSTPOSITION, begin, time, Click_Num and the begin and finish date strings),
 * so a tap here and a "SynchronousMain" broadcast handled by ReceiveBroadCast drive the same state
 * machine. Stopping a timer adds its seconds to the project total in the database at once, while
 * the per-session NewTimeEntity records are buffered and written in onPause. onCreate must run
 * before onCreateView, because the views are bound to the adapter and DAOs it creates.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.PopupWindowUtil;
import com.pelrovio.itime.utils.WidgetUtil;
import com.pelrovio.itime.view.AppsEmptyView;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener for the header controls and its own item listener for the
 * project list, so every tap arrives at onClick or onItemClick below.
 */
public class ItimeMainFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private FragmentPagerAdapter mAdapter;
    /**
     * The first three tab fragments given to MyPagerAdapter; the reload listener sets this to null
     * and gives the adapter a fresh list instead.
     */
    private List<Fragment> mFragments = null;
    private MyPagerAdapter adapter = null;
    private TextView change, taskchange;
    private Context mContext;
    private ViewPager viewPager;
    /**
     * view is the inflated root; view1 holds the row view of a project other than the tapped one,
     * fetched from MainItemAdapter.rowview by position.
     */
    private View view, view1;
    private ListView list;
    private ImageView tab1, tab2, tab3;
    private ImageButton add;
    private MainItemAdapter mMainItemAdapter;
    private final int HANDLER_SEARCH_NOTE = 0;
    private ReceiveBroadCast receiveBroadCast;
    private Chronometer timer;
    private TextView total_time, task_work;
    private WidgetUtil wu;
    private AppsEmptyView mAppsEmptyView;
    private Dao<ProjectEntity, Integer> mEntityDao = null;
    private Dao<NewTimeEntity, Integer> ntEntityDao = null;
    /**
     * Session records waiting to be written: addTimeEntity appends to it, and onPause stores every
     * entry and then empties it.
     */
    private List<NewTimeEntity> newtimeentity;
    private ImageView imageView2;
    private LinearLayout main_linear1;
    /**
     * The most recently opened popup; itemsOnClick dismisses whichever popup this currently points
     * at.
     */
    private PopupWindowUtil popupWindow;
    private Intent intent;
    /**
     * Static flags that only the timer task at the end of the class sets to true.
     */
    private static Boolean isExit = false;
    private static Boolean hasTask = false;
    @Override
    public void onAttach(Activity activity) {
        // Registered against the activity here and unregistered in onDetach.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach ReceiveBroadCast, which replays the last tap
        // recorded in ConstUtil.Click_Num.
        filter.addAction("SynchronousMain");
        activity.registerReceiver(receiveBroadCast, filter);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_frist_main, container, false);
        initView(view);
        // Uses the theme number stored in ConstUtil; a value outside 1 to 5 leaves the background
        // from the layout.
        change_theme(ConstUtil.theme_color);// 获取主题颜色
        updateMainReceiver = new UpdateMainReceiver();
        // Listens for "AMF" broadcasts until onDestroyView; only an extra "broadcast" equal to
        // "main" reloads the list.
        mContext.registerReceiver(updateMainReceiver, new IntentFilter(ConstUtil.ACTION_MAIN_FRAGMENT));
        initData();
        getAdapter().reLoad();// 重新刷新数据

        return view;

    }// onCreateView

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance in a static field so that other classes can reach its public
        // methods.
        ConstUtil.coclick = this;
        mContext = getActivity();
        // The adapter is built on the same static project list that initData clears and refills.
        mMainItemAdapter = new MainItemAdapter(NoteAppUtil.MAINLISTADAPTER,
                mContext);
        newtimeentity = new ArrayList<NewTimeEntity>();
        DataHelper dataHelper = new DataHelper(mContext);
        // The DAOs must be ready before onCreateView, because initView ends by calling initData,
        // which queries mEntityDao.
        try {
            mEntityDao = dataHelper.getProjectDao();
            ntEntityDao = dataHelper.getTimeDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initCreate();
    }// Oncreate

    /**
     * Replaces the contents of the static project list with every row of the project table, then
     * shows either the list or the empty view. Because the list is rebuilt from the database,
     * entities read from it before a call are not the ones it holds afterwards; callers such as
     * clickListItem therefore read totals from the list again after update_project_total_time.
     */
    public void initData() {
        try {
            NoteAppUtil.MAINLISTADAPTER.clear();
            List<ProjectEntity> mProEntity = mEntityDao
                    .queryForAll();
            // A null or empty query result leaves the list empty, which selects the empty view
            // below.
            if (mProEntity != null && mProEntity.size() > 0) {
                NoteAppUtil.MAINLISTADAPTER.addAll(mProEntity);
            }
            if (NoteAppUtil.MAINLISTADAPTER != null
                    && NoteAppUtil.MAINLISTADAPTER.size() > 0) {
                mMainItemAdapter.setList(NoteAppUtil.MAINLISTADAPTER);
                list.setVisibility(View.VISIBLE);
                mAppsEmptyView.setVisibility(View.GONE);
            } else {
                list.setVisibility(View.GONE);
                mAppsEmptyView.setVisibility(View.VISIBLE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change:
                clickChange();
                break;
            // The work filter also shows imageView2, the same view that page 0 of the pager shows.
            case R.id.task_change:
                clickTaskChange();
                imageView2.setVisibility(View.VISIBLE);
                break;
            case R.id.add_task:
                clickAddTask();
                break;// 增加项目内容
            // The holder_update and holder_delete views are not registered in initView; these
            // cases act on ConstUtil.LISTVIEW_POSITION, not on the clicked view.
            case R.id.holder_update:
                clickUpdate();
                break;// 更新项目
            case R.id.holder_delete:
                clickDelete();
                break;// 删除项目
            default:
                break;
        }
    }// OnClickListener


    /**
     * Every row tap is passed, together with the row's own view, to the timer state machine in
     * clickListItem.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        clickListItem(view, position);
    }// ListView条目点击监听事件

    /**
     * Pairs with the registration in onCreateView, so each new view registers its own receiver
     * without leaving the previous one registered.
     */
    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(updateMainReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach and uses the activity that is still attached at
        // this point.
        getActivity().unregisterReceiver(receiveBroadCast);
        // Cancels the Timer's thread; a cancelled Timer cannot schedule tasks again.
        tExit.cancel();
        super.onDetach();
        // Clears the support Fragment's private child manager field by reflection, so that
        // getChildFragmentManager builds a new manager on a later attach; if the field does not
        // exist, the RuntimeException ends the detach.
        try {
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

    /**
     * Binds the list, the header controls and the tab indicators, then builds the three-page
     * pager. It must run after onCreate, since it sets mMainItemAdapter on the list and ends with
     * initData.
     */
    private void initView(View view) {
        mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
        main_linear1 = (LinearLayout) view.findViewById(R.id.main_linear1);
        imageView2 = (ImageView) view.findViewById(R.id.imageView2);
        list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(mMainItemAdapter);
        list.setOnItemClickListener(this);
        add = (ImageButton) view.findViewById(R.id.add_task);
        add.setOnClickListener(this);
        tab1 = (ImageView) view.findViewById(R.id.tab1);
        tab2 = (ImageView) view.findViewById(R.id.tab2);
        tab3 = (ImageView) view.findViewById(R.id.tab3);

        MainTab01 tab01 = new MainTab01();
        MainTab02 tab02 = new MainTab02();
        MainTab03 tab03 = new MainTab03();

        change = (TextView) view.findViewById(R.id.change);
        change.setOnClickListener(this);


        taskchange = (TextView) view.findViewById(R.id.task_change);
        taskchange.setOnClickListener(this);

        mFragments = new ArrayList<Fragment>();
        mFragments.clear();
        mFragments.add(tab01);
        mFragments.add(tab02);
        mFragments.add(tab03);
        viewPager = (ViewPager) view.findViewById(R.id.id_viewpager);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        adapter.setOnReloadListener(new MyPagerAdapter.OnReloadListener() {
            // Gives the adapter three new tab instances on each reload, so the pages are rebuilt
            // rather than reused.
            public void onReload() {
                mFragments = null;
                List<Fragment> fragments = new ArrayList<Fragment>();
                fragments.add(new MainTab01());
                fragments.add(new MainTab02());
                fragments.add(new MainTab03());
                adapter.setPagerItems(fragments);
            }
        });
        viewPager.setAdapter(adapter);
        // Starts on the middle page. The page listener is added after this call, so onPageSelected
        // does not run for this page and the header keeps the visibility set in the layout.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the only page that shows the work filter and imageView2, and the
                // change control is hidden on every page. Each case marks its own tab with
                // note_viewpager_item1 and the other two with note_viewpager_item2.
                switch (position) {
                    case 0:
                        taskchange.setVisibility(View.VISIBLE);
                        change.setVisibility(View.GONE);
                        imageView2.setVisibility(View.VISIBLE);
                        tab1.setBackgroundResource(R.drawable.note_viewpager_item1);
                        tab2.setBackgroundResource(R.drawable.note_viewpager_item2);
                        tab3.setBackgroundResource(R.drawable.note_viewpager_item2);

                        break;
                    case 1:

                        imageView2.setVisibility(View.GONE);
                        taskchange.setVisibility(View.GONE);
                        change.setVisibility(View.GONE);
                        tab2.setBackgroundResource(R.drawable.note_viewpager_item1);
                        tab1.setBackgroundResource(R.drawable.note_viewpager_item2);
                        tab3.setBackgroundResource(R.drawable.note_viewpager_item2);

                        break;
                    case 2:

                        taskchange.setVisibility(View.GONE);
                        change.setVisibility(View.GONE);
                        imageView2.setVisibility(View.GONE);
                        tab3.setBackgroundResource(R.drawable.note_viewpager_item1);
                        tab2.setBackgroundResource(R.drawable.note_viewpager_item2);
                        tab1.setBackgroundResource(R.drawable.note_viewpager_item2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initData();

    }

    /**
     * Adds an elapsed time in milliseconds to the project's stored total in seconds, writes the
     * project back and reloads the list. The cast truncates, so 95,400 ms gives 95 s, and a stored
     * total of 120 becomes 215. position must be a valid index into MAINLISTADAPTER.
     */
    public void update_project_total_time(int position, long total_time) {// 更新项目总时间

        int s = (int) (total_time / 1000);

        ProjectEntity note = NoteAppUtil.MAINLISTADAPTER.get(position);

        s = s + note.getProject_totle_time();

        note.setProject_totle_time(s);

        try {

            mEntityDao.update(note);
            mEntityDao.queryForAll();
            // After this the list holds fresh entities, so callers read the new total from the
            // list again rather than from note.
            initData();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }



    /**
     * Buffers one session record for the project at position. ConstUtil.time must already hold the
     * elapsed milliseconds, not the start instant, when this runs. The list position, not the
     * entity's id, is what is stored as the project id.
     */
    public void addTimeEntity(int position) {// 添加当日时间实体
        NewTimeEntity te = new NewTimeEntity();
        int s = (int) (ConstUtil.time / 1000);
        te.setProject_id(position);
        te.setProject_begin_date(ConstUtil.project_begin_date);
        te.setProject_end_date(ConstUtil.project_finish_date);
        // Stored as a string of whole seconds; for example, 95,400 ms becomes "95".
        te.setProject_today_time(String.valueOf(s));
        newtimeentity.add(te);

    }

    /**
     * Writes the buffered session records, then refills the static time list from the table, so
     * that readers of NoteAppUtil.TIMEENTITYLIST see this session's records once the fragment has
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        for (int i = 0; i < newtimeentity.size(); i++) {
            // Each record is created separately; if one fails, the error is logged and the loop
            // goes on with the next record.
            try {
                ntEntityDao.create(newtimeentity.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // 已保存的记录不再重复写入
        newtimeentity.clear();
        try {
            NoteAppUtil.TIMEENTITYLIST.clear();
            List<NewTimeEntity> ntProEntity = ntEntityDao
                    .queryForAll();
            if (ntProEntity != null && ntProEntity.size() > 0) {
                NoteAppUtil.TIMEENTITYLIST.addAll(ntProEntity);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps theme numbers 1 to 5 onto the theme colors for the header layout; any other number
     * changes nothing.
     */
    public void change_theme(int theme_color) {
        switch (theme_color) {
            case 1:
                main_linear1.setBackgroundColor(getResources()
                        .getColor(R.color.theme1));
                break;
            case 2:
                main_linear1.setBackgroundColor(getResources()
                        .getColor(R.color.theme2));
                break;
            case 3:
                main_linear1.setBackgroundColor(getResources()
                        .getColor(R.color.theme3));
                break;
            case 4:
                main_linear1.setBackgroundColor(getResources()
                        .getColor(R.color.theme4));
                break;
            case 5:
                main_linear1.setBackgroundColor(getResources()
                        .getColor(R.color.theme5));
                break;
        }
    }// 获取主题



    /**
     * Opens AddTask without an extra, which is what separates adding a project from clickUpdate,
     * which passes an "update" extra.
     */
    public void clickAddTask() {
        Intent intent = new Intent();
        intent.setClass(mContext, AddTask.class);
        startActivity(intent);
    }// 跳到增加项目Activity

    /**
     * Shared by both popups. Only the week, month and year ids are handled, and each of them only
     * changes the text of the change label before dismissing the current popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.list_textView_week:
                    change.setText("周");
                    popupWindow.dismiss();
                    break;
                case R.id.list_textViewId_month:
                    change.setText("月");
                    popupWindow.dismiss();

                    break;
                case R.id.list_textViewId_year:
                    change.setText("年");
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    }; // 周月年点击监听事件


    /**
     * Opens the work filter popup below the header, shifted 20 px to the right and filled by
     * WorkListAdapter. Picking an entry stores its index in ConstUtil.WORK_POSITION and asks the
     * pager adapter to reload its tabs.
     */
    public void clickTaskChange() {
        // A new popup is built on every call, and popupWindow then points at it so that
        // itemsOnClick can dismiss it.
        popupWindow = new PopupWindowUtil((Activity) mContext, ConstUtil.NOTEPAD_WORK_POPUPWINDOW,
                itemsOnClick, null);
        ListView list = (ListView) popupWindow.getContentView().findViewById(
                R.id.list_work);
        WorkListAdapter work = new WorkListAdapter(mContext);
        list.setAdapter(work);

        popupWindow.showAsDropDown(main_linear1, 20, 0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ConstUtil.WORK_POSITION = position;
                getAdapter().reLoad();
            }
        });


    }// 筛选工作


    /**
     * Opens the week, month and year chooser; clicks on its entries go to itemsOnClick.
     */
    public void clickChange() {
        popupWindow = new PopupWindowUtil((Activity) mContext, ConstUtil.NOTEPAD_DATE_POPUPWINDOW,
                itemsOnClick, null);
        popupWindow.showAsDropDown(main_linear1, 20, 0);

    }// 月周年变化

    /**
     * Runs the single-timer state machine shared through ConstUtil. FIRSTPOSITION is the row that
     * owns the timer and is -1 before the first tap; begin is 1 while the timer runs; time holds a
     * start instant while running and the elapsed milliseconds right after a stop. Click_Num
     * records which of the five cases ran (1 first start, 2 stop on the same row, 3 restart on the
     * same row, 4 switch a running timer to another row, 5 start another row while stopped), so
     * that ReceiveBroadCast can replay it.
     */
    public void clickListItem(View view, int position) {

        // First tap: this row becomes the timer owner and starts. This case sets CURRENT to 2 and
        // leaves begin as it was.
        if (ConstUtil.FIRSTPOSITION == -1) {
            ConstUtil.Click_Num = 1;
            ConstUtil.FIRSTPOSITION = position;
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd-HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            ConstUtil.project_begin_date = formatter.format(curDate);
            ConstUtil.time = System.currentTimeMillis();
            timer = (Chronometer) view.findViewById(R.id.chronometer);
            total_time = (TextView) view.findViewById(R.id.total_time);
            task_work = (TextView) view.findViewById(R.id.task);
            timer.setVisibility(View.VISIBLE);
            // Setting the base to the current time after starting makes the chronometer show zero
            // and count up from this tap.
            timer.start();
            timer.setBase(SystemClock.elapsedRealtime());
            task_work.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position)
                    .getProject_color());
            timer.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position)
                    .getProject_color());
            ConstUtil.CURRENT = 2;


        } else {
            // The owner row was tapped again: the timer stops if it is running and starts
            // otherwise.
            if (ConstUtil.FIRSTPOSITION == position) {
                if (ConstUtil.begin == 1) {// 暂停
                    // Stops the timer on the owner row. The label below is filled only after
                    // update_project_total_time has reloaded the list.
                    ConstUtil.Click_Num = 2;

                    // Same conversion as elsewhere: start millis become elapsed millis, which
                    // addTimeEntity and update_project_total_time then both read from
                    // ConstUtil.time.
                    ConstUtil.time = System.currentTimeMillis()
                            - ConstUtil.time;// 计时
                    SimpleDateFormat formatter1 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_finish_date = formatter1.format(curDate1);
                    // Buffered here and written to the database in onPause.
                    addTimeEntity(position);
                    timer = (Chronometer) view.findViewById(R.id.chronometer);
                    task_work = (TextView) view.findViewById(R.id.task);
                    task_work.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    total_time = (TextView) view.findViewById(R.id.total_time);
                    timer.setVisibility(View.INVISIBLE);
                    update_project_total_time(position, ConstUtil.time);
                    // Reads the total from the reloaded list, so the label includes this session;
                    // for example, 215 seconds after the trace in update_project_total_time.
                    total_time
                            .setText(wu.change_total_time(NoteAppUtil.MAINLISTADAPTER
                                    .get(position).getProject_totle_time()));
                    timer.stop();
                    timer.setBase(SystemClock.elapsedRealtime());
                    ConstUtil.begin = 0;
                    getAdapter().reLoad();



                } else {// 开始
                    // Restarts the timer on the owner row with a new start instant; FIRSTPOSITION
                    // stays the same.
                    ConstUtil.Click_Num = 3;
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter.format(curDate);
                    ConstUtil.time = System.currentTimeMillis();
                    timer = (Chronometer) view.findViewById(R.id.chronometer);
                    total_time = (TextView) view.findViewById(R.id.total_time);
                    task_work = (TextView) view.findViewById(R.id.task);
                    task_work.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(position).getProject_color());
                    timer.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position)
                            .getProject_color());
                    timer.setVisibility(View.VISIBLE);
                    timer.start();
                    timer.setBase(SystemClock.elapsedRealtime());
                    ConstUtil.begin = 1;


                }
            } else {
                // Another row was tapped while the timer runs: the old owner's session is closed,
                // then the tapped row starts timing.
                if (ConstUtil.begin == 1) {// 暂停
                    ConstUtil.Click_Num = 4;
                    // Remembers the old owner so that case 4 in ReceiveBroadCast can stop that
                    // row.
                    ConstUtil.widget_new_num = ConstUtil.FIRSTPOSITION;
                    // Elapsed time of the old owner's session; a tap 10,000 ms after its start
                    // gives 10,000 ms, which is saved below as 10 s.
                    ConstUtil.time = System.currentTimeMillis()
                            - ConstUtil.time;
                    SimpleDateFormat formatter1 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_finish_date = formatter1.format(curDate1);
                    addTimeEntity(ConstUtil.FIRSTPOSITION);
                    update_project_total_time(ConstUtil.FIRSTPOSITION,
                            ConstUtil.time);
                    // The old owner's row view is looked up by position in
                    // MainItemAdapter.rowview, because the tapped view belongs to the new row.
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer1 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time1 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work1 = (TextView) view1
                            .findViewById(R.id.task);
                    task_work1.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer1.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    String aa = wu
                            .change_total_time(NoteAppUtil.MAINLISTADAPTER
                                    .get(ConstUtil.FIRSTPOSITION)
                                    .getProject_totle_time());
                    total_time1.setText(aa);
                    timer1.setVisibility(View.INVISIBLE);
                    timer1.stop();
                    timer1.setBase(SystemClock.elapsedRealtime());
                    SimpleDateFormat formatter2 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate2 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter2.format(curDate2);
                    // Start instant of the new session, taken only after the old duration has been
                    // saved.
                    ConstUtil.time = System.currentTimeMillis();
                    timer = (Chronometer) view.findViewById(R.id.chronometer);
                    total_time = (TextView) view.findViewById(R.id.total_time);
                    task_work = (TextView) view.findViewById(R.id.task);
                    task_work.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(position).getProject_color());
                    timer.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position)
                            .getProject_color());
                    timer.setVisibility(View.VISIBLE);
                    timer.start();
                    timer.setBase(SystemClock.elapsedRealtime());
                    // The tapped row becomes the owner only after the old session has been saved
                    // under the previous FIRSTPOSITION.
                    ConstUtil.FIRSTPOSITION = position;
                    ConstUtil.begin = 1;


                } else {// 开始
                    // Nothing is running and another row was tapped: that row becomes the owner
                    // and starts, and no record is saved.
                    ConstUtil.Click_Num = 5;
                    ConstUtil.FIRSTPOSITION = position;
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter.format(curDate);
                    ConstUtil.time = System.currentTimeMillis();
                    timer = (Chronometer) view.findViewById(R.id.chronometer);
                    total_time = (TextView) view.findViewById(R.id.total_time);
                    task_work = (TextView) view.findViewById(R.id.task);
                    task_work.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(position).getProject_color());
                    timer.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(position)
                            .getProject_color());
                    timer.setVisibility(View.VISIBLE);
                    timer.start();
                    timer.setBase(SystemClock.elapsedRealtime());
                    ConstUtil.begin = 1;

                }
                // Both cases for a different row reload the pager; the first tap and a restart on
                // the same row do not.
                getAdapter().reLoad();

            }
        }
        // Runs after all five cases and notifies the widget side only when ConstUtil.chuangjian is
        // set.
        sendClick();
    }// ListView条目点击监听事件

    /**
     * Deletes the project at ConstUtil.LISTVIEW_POSITION by its database id; a negative position
     * does nothing.
     */
    public void clickDelete() {
        if (ConstUtil.LISTVIEW_POSITION >= 0) {
            // The id is read before initData rebuilds the list, because afterwards the same
            // position points at a different project or past the end of the list.
            int id = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.LISTVIEW_POSITION)
                    .getId();

            // The work filter goes back to the first project, so it stays in the shorter list.
            ConstUtil.WORK_POSITION = 0;
            try {
                mEntityDao.deleteById(id);
                mEntityDao.queryForAll();
                initData();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            mMainItemAdapter.notifyDataSetChanged();
            getAdapter().reLoad();

        }

    }//删除项目

    /**
     * Copies every field of the selected project into a new entity and passes it to AddTask under
     * the "update" extra, with ConstUtil.UPDATE_PROJECT set to 1. A negative position does
     * nothing.
     */
    public void clickUpdate() {
        if (ConstUtil.LISTVIEW_POSITION >= 0) {
            ConstUtil.UPDATE_PROJECT = 1;
            ProjectEntity selected = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.LISTVIEW_POSITION);
            int id = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.LISTVIEW_POSITION)
                    .getId();
            String project = NoteAppUtil.MAINLISTADAPTER
                    .get(ConstUtil.LISTVIEW_POSITION).getProject_name();
            int color = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.LISTVIEW_POSITION)
                    .getProject_color();
            int totle_time = NoteAppUtil.MAINLISTADAPTER
                    .get(ConstUtil.LISTVIEW_POSITION).getProject_totle_time();
            String content = NoteAppUtil.MAINLISTADAPTER
                    .get(ConstUtil.LISTVIEW_POSITION).getProject_content();
            ProjectEntity note = new ProjectEntity();
            note.setId(id);
            note.setProject_name(project);
            note.setProject_color(color);
            note.setProject_totle_time(totle_time);
            note.setProject_content(content);
            note.setProject_color_num(selected.getProject_color_num());
            note.setProject_create_date(selected.getProject_create_date());
            note.setProject_begin_date(selected.getProject_begin_date());
            note.setProject_end_date(selected.getProject_end_date());
            note.setProject_mention(selected.getProject_mention());
            Intent intent = new Intent(mContext, AddTask.class);
            intent.putExtra("update", note);
            startActivity(intent);
        }

    } // 更新项目


    /**
     * Stores the activity in ConstUtil.queryActivity and creates the WidgetUtil that formats
     * totals. clickListItem and ReceiveBroadCast both use wu, so this must run in onCreate before
     * any tap.
     */
    public void initCreate() {

        mContext = getActivity();

        ConstUtil.queryActivity = (Activity) mContext;// 将主界面的的Activity传递给全局变量
        wu = new WidgetUtil();

    }

    public MyPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs each time the fragment becomes visible, so projects changed in AddTask appear when the
     * user returns to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();//更新数据
        getAdapter().reLoad();// 重新刷新数据
        // Sends "record_Accept" only when ConstUtil.chuangjian is true.
        sendSwitch();
    }


    /**
     * Broadcasts "SynchronousWidget" with no extras when ConstUtil.chuangjian is true; the log
     * entry shows which Click_Num case the tap produced.
     */
    public void sendClick() {
        if (ConstUtil.chuangjian) {
            Intent intent = new Intent();
            intent.setAction("SynchronousWidget");
            mContext.sendBroadcast(intent);
            Log.d("发送成功", String.valueOf(ConstUtil.Click_Num));
        }

    }

    public void sendSwitch() {

        if (ConstUtil.chuangjian) {
            Intent intent = new Intent();
            intent.setAction("record_Accept");
            mContext.sendBroadcast(intent);
            Log.d("record发送成功", String.valueOf(ConstUtil.Click_Num));
        }
    }

    /**
     * Replays on this list the case stored in ConstUtil.Click_Num and updates the row views from
     * MainItemAdapter.rowview instead of a tapped view. Cases 1, 3 and 5 restart the FIRSTPOSITION
     * row from the current time; case 2 stops that row and saves its session; case 4 stops and
     * saves the widget_new_num row, then starts the FIRSTPOSITION row. Any other value does
     * nothing.
     */
    class ReceiveBroadCast extends BroadcastReceiver {// 接收同步广播

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads only ConstUtil state; the contents of the intent are not used.
            switch (ConstUtil.Click_Num) {
                case 1: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter.format(curDate);
                    ConstUtil.time = System.currentTimeMillis();
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer1 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time1 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work1 = (TextView) view1
                            .findViewById(R.id.task);
                    // The plain text color is set first and then replaced by the project color, so
                    // the row ends up in the project color.
                    task_work1.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer1.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    task_work1.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(ConstUtil.FIRSTPOSITION).getProject_color());
                    timer1.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(
                            ConstUtil.FIRSTPOSITION).getProject_color());
                    timer1.setVisibility(View.VISIBLE);
                    timer1.start();
                    timer1.setBase(SystemClock.elapsedRealtime());

                }
                break;
                case 2: {
                    // ConstUtil.time must hold a start instant here; this line turns it into the
                    // elapsed milliseconds that addTimeEntity and update_project_total_time read.
                    ConstUtil.time = System.currentTimeMillis()
                            - ConstUtil.time;
                    SimpleDateFormat formatter1 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_finish_date = formatter1.format(curDate1);
                    addTimeEntity(ConstUtil.FIRSTPOSITION);
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer1 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time1 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work1 = (TextView) view1
                            .findViewById(R.id.task);
                    task_work1.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer1.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    timer1.setVisibility(View.INVISIBLE);
                    timer1.stop();
                    timer1.setBase(SystemClock.elapsedRealtime());
                    // The total label below is filled after this call, from the list that initData
                    // has just reloaded.
                    update_project_total_time(ConstUtil.FIRSTPOSITION,
                            ConstUtil.time);
                    total_time1
                            .setText(wu.change_total_time(NoteAppUtil.MAINLISTADAPTER
                                    .get(ConstUtil.FIRSTPOSITION)
                                    .getProject_totle_time()));

                }
                break;
                case 3: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter.format(curDate);
                    ConstUtil.time = System.currentTimeMillis();
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer1 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time1 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work1 = (TextView) view1
                            .findViewById(R.id.task);
                    task_work1.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer1.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    task_work1.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(ConstUtil.FIRSTPOSITION).getProject_color());
                    timer1.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(
                            ConstUtil.FIRSTPOSITION).getProject_color());
                    timer1.setVisibility(View.VISIBLE);
                    timer1.start();
                    timer1.setBase(SystemClock.elapsedRealtime());


                }
                break;
                case 4: {
                    Log.d("num", String.valueOf(ConstUtil.widget_new_num));
                    ConstUtil.time = System.currentTimeMillis()
                            - ConstUtil.time;
                    SimpleDateFormat formatter4 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate4 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_finish_date = formatter4.format(curDate4);
                    // widget_new_num is the row that owned the timer before the switch, while
                    // FIRSTPOSITION already names the new owner.
                    addTimeEntity(ConstUtil.widget_new_num);
                    update_project_total_time(ConstUtil.widget_new_num,
                            ConstUtil.time);
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.widget_new_num);
                    Chronometer timer4 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time4 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work4 = (TextView) view1
                            .findViewById(R.id.task);
                    task_work4.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer4.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    timer4.setVisibility(View.INVISIBLE);
                    timer4.stop();
                    timer4.setBase(SystemClock.elapsedRealtime());
                    String aa = wu
                            .change_total_time(NoteAppUtil.MAINLISTADAPTER
                                    .get(ConstUtil.widget_new_num)
                                    .getProject_totle_time());
                    total_time4.setText(aa);
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer5 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time5 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work5 = (TextView) view1
                            .findViewById(R.id.task);
                    SimpleDateFormat formatter5 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate5 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter5.format(curDate5);
                    // The start time is reset only after the previous duration was stored by
                    // update_project_total_time, so reordering these lines would save a wrong
                    // duration.
                    ConstUtil.time = System.currentTimeMillis();
                    task_work5.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer5.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    task_work5.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(ConstUtil.FIRSTPOSITION).getProject_color());
                    timer5.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(
                            ConstUtil.FIRSTPOSITION).getProject_color());
                    timer5.setVisibility(View.VISIBLE);
                    timer5.start();
                    timer5.setBase(SystemClock.elapsedRealtime());

                }
                break;
                // Same steps as case 3: the FIRSTPOSITION row gets a new start instant and its
                // chronometer counts from zero.
                case 5: {
                    SimpleDateFormat formatter5 = new SimpleDateFormat(
                            "yyyy-MM-dd-HH:mm:ss");
                    Date curDate5 = new Date(System.currentTimeMillis());// 获取当前时间
                    ConstUtil.project_begin_date = formatter5.format(curDate5);
                    ConstUtil.time = System.currentTimeMillis();
                    view1 = MainItemAdapter.rowview
                            .get(ConstUtil.FIRSTPOSITION);
                    Chronometer timer6 = (Chronometer) view1
                            .findViewById(R.id.chronometer);
                    TextView total_time6 = (TextView) view1
                            .findViewById(R.id.total_time);
                    TextView task_work6 = (TextView) view1
                            .findViewById(R.id.task);
                    task_work6.setTextColor(getResources().getColor(
                            R.color.main_text));
                    timer6.setTextColor(getResources()
                            .getColor(R.color.main_text));
                    task_work6.setTextColor(NoteAppUtil.MAINLISTADAPTER
                            .get(ConstUtil.FIRSTPOSITION).getProject_color());
                    timer6.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(
                            ConstUtil.FIRSTPOSITION).getProject_color());
                    timer6.setVisibility(View.VISIBLE);
                    timer6.start();
                    timer6.setBase(SystemClock.elapsedRealtime());


                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Created in onCreateView and unregistered in onDestroyView.
     */
    UpdateMainReceiver updateMainReceiver;

    /**
     * Reloads the project list when a broadcast with the main fragment action arrives.
     */
    class UpdateMainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing "broadcast" extra makes equals throw a NullPointerException, which the
                // empty catch swallows, so that broadcast is ignored.
                if (intent.getStringExtra("broadcast").equals("main")) {
                    initData();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The timer task only sets the two static flags; nothing here schedules it. The timer's
     * thread is cancelled on detach.
     */
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = true;
            hasTask = true;

        }
    };


}
