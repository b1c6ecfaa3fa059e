/*
 * Draws every project's total time as one doughnut chart. onCreate stores the screen size in
 * static fields. onCreateView then builds three arrays in list order from
 * NoteAppUtil.MAINLISTADAPTER (colours, names and times), so index i in each array refers to the
 * same project. buildCategoryRenderer turns the colours into one series renderer per project, and
 * buildMultipleCategoryDataset wraps the names and times into a single-category series. When all
 * times add up to zero, no chart is built and a background placeholder sized from the screen width
 * is shown instead.
 */
package cn.com.pelrovio.itime.main.fragment.analysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.chart.MyChartFactory;
import com.pelrovio.itime.view.AppsPxUtil;
import com.pelrovio.itime.view.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

@SuppressLint("InflateParams")
public class MainTab02 extends Fragment {
    private FrameLayout layout;
    private GraphicalView mChartView;
    int k;
    public static int screenWidth, screenHeight;
    private Context mContext;
    private TextView gone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Static, so each onCreate overwrites the values for every instance; onCreateView reads
        // the width to size the placeholder.
        screenWidth = ((Activity) mContext).getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = ((Activity) mContext).getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_02, null);

        initView(view);

        int[] colors = new int[NoteAppUtil.MAINLISTADAPTER.size()];
        for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
            colors[i] = NoteAppUtil.MAINLISTADAPTER.get(i).getProject_color();
        }

        // titles and values1 each hold exactly one array, which gives the dataset a single
        // category ring.
        List<String[]> titles = new ArrayList<String[]>();
        String[] stra = new String[NoteAppUtil.MAINLISTADAPTER.size()];
        for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
            stra[i] = NoteAppUtil.MAINLISTADAPTER.get(i).getProject_name();
        }

        double[] values = new double[NoteAppUtil.MAINLISTADAPTER.size()];
        for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
            values[i] = NoteAppUtil.MAINLISTADAPTER.get(i)
                    .getProject_totle_time();
        }
        titles.add(stra);

        List<double[]> values1 = new ArrayList<double[]>();
        values1.add(values);

        DefaultRenderer mRenderer = buildCategoryRenderer(colors);
        mRenderer.setAntialiasing(true);
        mRenderer.setLegendTextSize(0);

        // Sums the times as an int; a zero sum leaves nothing to split, so the chart path is
        // skipped.
        int iszero = 0;
        for (int i = 0; i < NoteAppUtil.MAINLISTADAPTER.size(); i++) {
            iszero += NoteAppUtil.MAINLISTADAPTER.get(i).getProject_totle_time();
        }

        if (iszero != 0) {
            MultipleCategorySeries mSeries = buildMultipleCategoryDataset(null,
                    titles, values1);
            mChartView = MyChartFactory.getMyDoughnutChartView(
                    getActivity().getApplicationContext(), mSeries, mRenderer);
            layout.addView(mChartView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // The placeholder keeps a 155:320 height-to-width ratio: a 1080 px wide screen gives
            // 1080 * 155 / 320 = 523.125, truncated to 523 px.
            gone.setVisibility(View.VISIBLE);
            gone.setBackgroundDrawable(getResources().getDrawable(R.drawable.analyse_bg_a));
            int width = screenWidth
                    - AppsPxUtil.dip2px(mContext, 0);
            int height = (int) (width * 155.0 / 320.0);
            gone.getLayoutParams().width = width;
            gone.getLayoutParams().height = height;
        }

        return view;
    }

    private void initView(View view) {
        layout = (FrameLayout) view.findViewById(R.id.line_report);
        gone = (TextView) view.findViewById(R.id.gone);
    }

    /**
     * Builds a category renderer to use the provided colors.
     *
     * @param colors the colors
     * @return the category renderer
     */
    @SuppressLint("ResourceAsColor")
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        // The label size comes from item_height, so it grows with the screen height; the start
        // angle and scale are fixed.
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(this.item_height());
        renderer.setClickEnabled(true);
        renderer.setStartAngle(270);
        renderer.setScale(1.2f);

        // One renderer per colour, in array order, so segment i of the chart takes the colour of
        // project i.
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    protected MultipleCategorySeries buildMultipleCategoryDataset(String title,
                                                                  List<String[]> titles, List<double[]> values) {
        MultipleCategorySeries series = new MultipleCategorySeries(title);

        // k is a field that is reset on each call. Each array in values becomes one category named
        // 2007 + k, added numerically before becoming text, so the first is "2007"; titles.get(k)
        // supplies its segment names.
        k = 0;
        for (double[] value : values) {
            series.add(2007 + k + "", titles.get(k), value);
            k++;
        }
        return series;
    }

    private int item_height() {
        float scale = getResources().getDisplayMetrics().density;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        // The label size is 0.0234375 of the screen height in pixels, truncated: a height of 1920
        // gives 45.
        int mLeft = (int) (h * 0.0234375);

        return mLeft;
    }

}
