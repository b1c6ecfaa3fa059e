/*
 * Shows one project's share of all recorded time. onCreateView first looks up the views, then
 * fills the name and time labels through setText. It then gives a pie graph a coloured slice for
 * the project at ConstUtil.WORK_POSITION and a grey slice for the other projects' time, and writes
 * the share as a whole percentage. The labels and the slices both read the shared static list
 * NoteAppUtil.MAINLISTADAPTER; when that list is empty, a lone grey slice of 10 is drawn instead.
 * The list below the graph is filled with the numbers 0 to 9.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelrovio.itime.model.PieSliceEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.PieGraphUtil;
import com.pelrovio.itime.utils.WidgetUtil;
import com.pelrovio.itime.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class MainTab01 extends Fragment {
    int Height, Width;
    private ListView tab1list;
    private PieGraphUtil pg;
    private WidgetUtil wu;
    private int all_time = 0, rest;
    private TextView scale;
    private int strsca;
    private TextView tab1_Task, use_time;
    /**
     * Total time of the project at ConstUtil.WORK_POSITION, used as the value of the coloured
     * slice and in the percentage.
     */
    private int local;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_01, null);

        // initView must run first because setText and the slice code below write into the views it
        // looks up.
        initView(view);
        setText();

        // 创建一个PieSliceEntity对象，并设置相关的时间、颜色等值
        PieSliceEntity slice = new PieSliceEntity();
        pg.setThickness(20);
        if (NoteAppUtil.MAINLISTADAPTER.size() != 0) {
            local = NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.WORK_POSITION)
                    .getProject_totle_time();
            slice = new PieSliceEntity();
            slice.setColor(NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.WORK_POSITION).getProject_color());
            slice.setValue(local);
            // 将PieSliceEntity实例对象添加到PieGraphUtil中
            pg.addSlice(slice);

            // Sum of every project's total time, including the selected one, so rest below is the
            // time of all the others.
            int all = 0;
            for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
                all = all
                        + NoteAppUtil.MAINLISTADAPTER.get(i)
                        .getProject_totle_time();
            }
            rest = all - local;
            slice = new PieSliceEntity();
            slice.setColor(Color.parseColor("#cacaca"));
            slice.setValue(rest);
            pg.addSlice(slice);

            // With no time on the selected project, a further grey slice of 10 is added next to
            // the two already present, and the label reads 0% without dividing.
            if (local == 0) {
                rest = 10;
                slice = new PieSliceEntity();
                slice.setColor(Color.parseColor("#cacaca"));
                slice.setValue(rest);
                pg.addSlice(slice);
                scale.setText("0%");
            } else {
                // Integer share of the total, truncated: local 30 and rest 90 give 3000 / 120 =
                // 25.
                strsca = local * 100 / (local + rest);
                scale.setText(strsca + "%");
            }
        } else {
            // Empty list: a single grey slice of 10 is drawn, and scale keeps the text setText
            // already gave it.
            rest = 10;
            slice = new PieSliceEntity();
            slice.setColor(Color.parseColor("#cacaca"));
            slice.setValue(rest);
            pg.addSlice(slice);
        }

        ArrayList<Map<String, Object>> listItem1 = new ArrayList<Map<String, Object>>();
        // Ten rows whose only value is the index 0 to 9, shown in tab1_sub_task through
        // SimpleAdapter's key-to-view mapping.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tab1_list", i);
            listItem1.add(map);
        }
        SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), listItem1,
                R.layout.tab1_list, new String[]{"tab1_list"},
                new int[]{R.id.tab1_sub_task});
        tab1list.setAdapter(listAdapter);
        return view;
    }

    /**
     * 设置所设定时间的显示
     **/
    private void setText() {
        // Reads the project at ConstUtil.WORK_POSITION, so that index must lie inside the list
        // whenever the list is non-empty; its time is shown as plain seconds.
        if (NoteAppUtil.MAINLISTADAPTER.size() != 0) {
            tab1_Task.setText(NoteAppUtil.MAINLISTADAPTER
                    .get(ConstUtil.WORK_POSITION).getProject_name());
            tab1_Task.setTextColor(NoteAppUtil.MAINLISTADAPTER.get(ConstUtil.WORK_POSITION).getProject_color());
            use_time.setText(NoteAppUtil.MAINLISTADAPTER.get(
                    ConstUtil.WORK_POSITION).getProject_totle_time()
                    + "秒");
        } else {
            tab1_Task.setText("暂无事件");
            use_time.setText("没有");
            // Shows "0" without a percent sign; onCreateView does not overwrite it in the empty
            // case.
            scale.setText("0");
        }

    }

    private void initView(View view) {
        scale = (TextView) view.findViewById(R.id.scale);
        pg = (PieGraphUtil) view.findViewById(R.id.piegraph);
        tab1list = (ListView) view.findViewById(R.id.tab1_list);
        tab1_Task = (TextView) view.findViewById(R.id.tab1_task);
        use_time = (TextView) view.findViewById(R.id.use_time);
    }
}
