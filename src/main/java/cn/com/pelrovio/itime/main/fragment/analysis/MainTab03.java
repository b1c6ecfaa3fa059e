/*
 * Charts the hours recorded on each day of the current week as seven bars. onCreate stores the
 * screen size in static fields, which initView uses to size the empty-state image. onCreateView
 * builds the renderer, then builds the dataset from getNum, which reads all time records from the
 * database and sums them per day. Only after that does it call initNames, which writes the weekday
 * labels into the renderer field and so needs that field set. The chart is added to the layout,
 * and a click listener reports the tapped bar in a toast.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.NewTimeEntity;
import com.pelrovio.itime.view.AppsPxUtil;
import com.pelrovio.itime.view.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Bar chart tab with one bar per weekday: the hours recorded on each day of the current week.
 */
@SuppressLint("ResourceAsColor")
public class MainTab03 extends Fragment {
    public static int screenWidth, screenHeight;
    private Context mContext;
    private ImageView tab03_view_null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        screenWidth = ((Activity) mContext).getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = ((Activity) mContext).getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_03, null);
        initView(view);

        // Assigned to the field before initNames runs, because initNames adds its labels to this
        // renderer.
        renderer = getBarRenderer();
        dataset = getBarDataset(getNum());

        initNames();

        mChartView = ChartFactory.getBarChartView(getActivity(), dataset,
                renderer, BarChart.Type.DEFAULT);
        layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        mChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the bar under the last touch, or null when the touch missed every bar;
                // clicks arrive here because getBarRenderer enables click handling.
                SeriesSelection seriesSelection = mChartView
                        .getCurrentSeriesAndPoint();
                if (seriesSelection == null) {
                    Toast.makeText(MainTab03.this.getActivity(), "没有点击在柱上", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // getPointIndex is zero-based, hence the + 1: tapping the third bar reports 3.
                    Toast.makeText(
                            MainTab03.this.getActivity(),
                            " 点击了第 " + (seriesSelection.getPointIndex() + 1)
                                    + "个柱子 ，X轴是" + seriesSelection.getXValue()
                                    + ", Y轴是" + seriesSelection.getValue(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        return view;
    }

    private RelativeLayout layout;
    private GraphicalView mChartView;
    private XYMultipleSeriesRenderer renderer;
    private XYMultipleSeriesDataset dataset;

    private void initView(View view) {
        layout = (RelativeLayout) view.findViewById(R.id.histogram);
        tab03_view_null = (ImageView) view.findViewById(R.id.tab03_view_null);

        // Height is width times 155 / 320, truncated: a 720 px wide screen gives 348.
        int width = screenWidth - AppsPxUtil.dip2px(mContext, 0);
        int height = (int) (width * 155.0 / 320.0);
        tab03_view_null.getLayoutParams().width = width;
        tab03_view_null.getLayoutParams().height = height;
    }

    private double[] getNum() {
        // Seven values, Sunday first, matching the order of names in initNames: the saved time
        // records (begin date yyyy-MM-dd-..., seconds) of each day of this week, in hours.
        double nums[] = new double[7];
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so moving back DAY_OF_WEEK - 1 days
        // lands on this week's Sunday: on a Wednesday (4) it moves back 3 days.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // All records are loaded once and scanned again for each of the seven days. If the
            // query throws SQLException, nothing is added and all seven values stay 0.
            List<NewTimeEntity> records = new DataHelper(mContext).getTimeDao().queryForAll();
            for (int i = 0; i < nums.length; i++) {
                String date = formatter.format(day.getTime());
                for (NewTimeEntity record : records) {
                    // Matches on the date prefix only, so a record counts toward its date whatever
                    // its time of day.
                    if (record.getProject_begin_date().startsWith(date)) {
                        // Seconds become hours, so "5400" adds 1.5; a value that is not an integer
                        // throws NumberFormatException, which this catch does not handle.
                        nums[i] += Integer.parseInt(record.getProject_today_time()) / 3600.0;
                    }
                }
                // Advancing after the scan makes index i fall on Sunday plus i days.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nums;
    }

    private void initNames() {
        String names[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六",};
        for (int i = 0; i < names.length; i++) {
            // Labels sit at x = 1 to 7, where toXYSeries places the seven values, so each weekday
            // name falls under its bar.
            renderer.addTextLabel(i + 1, names[i]);
        }
    }

    /**
     *获得柱状图形的Dataset对象
     * @param num
     * @return XYMultipleSeriesDataset对象
     */
    public XYMultipleSeriesDataset getBarDataset(double[] num) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        CategorySeries series = new CategorySeries("");
        for (int i = 0; i < num.length; i++) {
            series.add(num[i]);
        }
        dataset.addSeries(series.toXYSeries());
        return dataset;
    }

    public XYMultipleSeriesRenderer getBarRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
        simpleRenderer.setColor(getResources().getColor(R.color.emeraldgreen));
        renderer.addSeriesRenderer(simpleRenderer);
        renderer.setXAxisMin(0.5);// 第一个柱距离左边边距的距离，值越大，所有柱子都往右移，反之往左移
        renderer.setXAxisMax(7.5);// 设置X轴的最大值。将其设置成7表示表示最右边的柱子距离左边距的宽度，值越大，柱子宽度越小
        renderer.setShowLabels(true);
        renderer.setLabelsColor(getResources().getColor(R.color.yellow));
        renderer.setAxesColor(Color.WHITE);
        renderer.setMarginsColor(Color.WHITE);
        renderer.setBarSpacing(1);
        renderer.setYAxisMin(0.0);
        // The y axis is fixed at 0 to 24, a full day in hours, whatever the data.
        renderer.setYAxisMax(24.0);
        renderer.setAntialiasing(true);
        renderer.setMargins(new int[]{20, 20, 20, 20});
        // With panning off on both axes, the chart stays on the fixed 0.5 to 7.5 by 0 to 24
        // window.
        renderer.setPanEnabled(false, false);
        // With no numeric x labels, only the weekday text labels from initNames are drawn.
        renderer.setXLabels(0);
        renderer.setClickEnabled(true);
        return renderer;
    }
}
