/*
 * Renders NoteAppUtil.MAP_ONLY_CONTENT as swipeable SlideView rows, each with update and delete
 * holders, and keeps only one row slid open at a time. Clicks act on the entry at the static
 * ConstUtil.LISTVIEW_POSITION. Update opens NewNoteActivity with a partial copy of the entity.
 * Delete writes the cleared note through the ORMLite Dao, cancels its alarm, and broadcasts so
 * NoteActivity refilters. Rows are inflated through ConstUtil.queryActivity, so
 * NoteActivity.onCreate must set it first.
 */
package cn.com.pelrovio.itime.main.fragment.record;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.apadter.AppsMyBaseAdapter;
import cn.tormerio.base.database.DataHelper;

import com.pelrovio.itime.model.ProjectEntity;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.utils.NoteAppUtil;
import com.pelrovio.itime.utils.slideview.ListViewCompat;
import com.pelrovio.itime.utils.slideview.SlideView;
import com.pelrovio.itime.view.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class NoteListViewAdapter extends AppsMyBaseAdapter<ProjectEntity>
        implements  SlideView.OnSlideListener,View.OnClickListener {

    /*
     * 布局加载器
     */
    LayoutInflater inflater;

    /**
     * This holds the row currently slid open, so onSlide can close it when another row opens.
     */
    private SlideView mLastSlideViewWithStatusOn;
    SlideView slideView = null;
    DataHelper dataHelper;
    private Dao<ProjectEntity, Integer> projectDao = null;
    private Context mContext;


    /**
     * listObject goes to the base class, while getView and onClick read
     * NoteAppUtil.MAP_ONLY_CONTENT directly.
     */
    public NoteListViewAdapter(List<ProjectEntity> listObject, Context mContext) {
        super(listObject, mContext);
        this.mContext = mContext;
        slideView = new SlideView(mContext);
        dataHelper = new DataHelper(mContext);
        try {
            // If getProjectDao throws SQLException, projectDao stays null.
            projectDao = dataHelper.getProjectDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 布局加载器
        if (inflater == null) {
            // The inflater comes from the static ConstUtil.queryActivity; it is created on the
            // first call and reused after that.
            inflater = (LayoutInflater) ConstUtil.queryActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // This method only returns SlideView instances, so a recycled convertView can be cast back
        // to one.
        SlideView slideView = (SlideView) convertView;
        ViewHolder viewHolder = null;
        // 如果没有缓存对象
        if (convertView == null) {        	
            // 加载note_listview_item布局
            View item = inflater.inflate(R.layout.note_listview_item, null);
            slideView = new SlideView(ConstUtil.queryActivity);
            slideView.setContentView(item);

            viewHolder = new ViewHolder();
            viewHolder.content = (TextView) slideView
                    .findViewById(R.id.tv_listview_content);
            viewHolder.project = (TextView) slideView
                    .findViewById(R.id.tv_listview_project);
            viewHolder.createDate = (TextView) slideView
                    .findViewById(R.id.tv_listview_createdate);
            // id is looked up in the inner item layout rather than through the SlideView; its text
            // is the entity id converted to a string.
            viewHolder.id = (TextView) item.findViewById(R.id.tv_note_id);
            viewHolder.imageColor = (ImageView) slideView.findViewById(R.id.ivcolor);
            viewHolder.deleteHolder = (ViewGroup) slideView
                    .findViewById(R.id.holder_delete);
            viewHolder.updateHolder = (ViewGroup) slideView
                    .findViewById(R.id.holder_update);
            slideView.setOnSlideListener(this);
            slideView.setTag(viewHolder);

        } else { // 有了ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entity keeps the row view it is bound to, and shrink closes that row, so a recycled
        // row that was slid open shows closed for its new entity.
        NoteAppUtil.MAP_ONLY_CONTENT.get(position).setSlideView(slideView);
        NoteAppUtil.MAP_ONLY_CONTENT.get(position).getSlideView().shrink();
        viewHolder.id.setText(""+NoteAppUtil.MAP_ONLY_CONTENT.get(position).getId());
        viewHolder.content.setText(NoteAppUtil.MAP_ONLY_CONTENT.get(position).getProject_content());
        viewHolder.project.setText(NoteAppUtil.MAP_ONLY_CONTENT.get(position).getProject_name());
        viewHolder.project.setTextColor(NoteAppUtil.MAP_ONLY_CONTENT.get(position).getProject_color());
        viewHolder.createDate.setText(NoteAppUtil.MAP_ONLY_CONTENT.get(position).getProject_create_date());
        viewHolder.imageColor.setBackgroundColor(NoteAppUtil.MAP_ONLY_CONTENT.get(position).getProject_color());
        // Both holders share this adapter as their listener; onClick tells them apart by view id,
        // not by row.
        viewHolder.updateHolder.setOnClickListener(this);
        viewHolder.deleteHolder.setOnClickListener(this);
        return slideView;
    }

    private class ViewHolder {
        TextView content;
        TextView project;
        TextView createDate;
        TextView id;
        ImageView imageColor;
        ViewGroup deleteHolder;
        ViewGroup updateHolder;
        CheckBox checkNote;
        ListViewCompat listSub;
    }

    @Override
    public void onSlide(View view, int status) {
        // A slide event from any other view closes the row that was open, and only a fully opened
        // view is recorded, so at most one row stays open.
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }
        // 2: the item has been slid fully open
        if (status == SlideView.SLIDE_STATUS_ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;

        }
    }


    @Override
    public void onClick(View arg0) {
        int v_id = arg0.getId();
        // The row comes from the static ConstUtil.LISTVIEW_POSITION, not from the clicked view. If
        // that index is out of range, project_id stays null.
        String project_id = null;
        try{
            project_id = ""+NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getId();
        }catch(Exception e){}
        switch (v_id) {
            case R.id.holder_update:
                // project_id is non-null only when the same get succeeded, so together with the
                // non-negative check the get calls below cannot fail.
                if(ConstUtil.LISTVIEW_POSITION>=0 && project_id!=null){
                    int id = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getId();
                    String project = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_name();
                    String content = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_content();
                    String begintime = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_begin_date();
                    int mention = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_mention();
                    // Only id, name, content, begin date and mention are copied into a fresh
                    // entity, which is sent as the "update" extra; putExtra therefore needs
                    // ProjectEntity to be Serializable or Parcelable.
                    ProjectEntity note=new ProjectEntity();
                    note.setId(id);
                    note.setProject_name(project);
                    note.setProject_content(content);
                    note.setProject_begin_date(begintime);
                    note.setProject_mention(mention);
                    Intent intent = new Intent(mContext, NewNoteActivity.class);
                    intent.putExtra("update", note);
                    mContext.startActivity(intent);
                }
                break;
            // Delete keeps the project row and clears only its note fields: mention becomes 0,
            // begin date becomes "" and content becomes null. The entry is then removed from the
            // shown list, and its shared project loses its content, even if the database update
            // failed. The note's alarm is cancelled, and the notes screen reloads, showing its
            // empty view once the last note is gone.
            case R.id.holder_delete:
                if(ConstUtil.LISTVIEW_POSITION>=0){
                    int id = NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getId();
                    ProjectEntity note=new ProjectEntity();
                    note.setId(id);
                    note.setProject_name(NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_name());
                    note.setProject_color(NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_color());
                    note.setProject_color_num(NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_color_num());
                    note.setProject_create_date(NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_create_date());
                    note.setProject_totle_time(NoteAppUtil.MAP_ONLY_CONTENT.get(ConstUtil.LISTVIEW_POSITION).getProject_totle_time());
                    note.setProject_mention(0);
                    note.setProject_begin_date("");
                    note.setProject_content(null);
                    try {
						// ORMLite's update finds the row by its id and writes every field, which
						// is why name, colour, colour number, create date and total time are
						// copied across unchanged.
						projectDao.update(note);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(NewNoteActivity.alarm(mContext, id));
					NoteAppUtil.MAP_ONLY_CONTENT.remove(ConstUtil.LISTVIEW_POSITION).setProject_content(null);
					notifyDataSetChanged();
					mContext.sendBroadcast(new Intent(ConstUtil.ACTION_NOTE_FRAGMENT).putExtra("broadcast", "newnote"));
                }
                break;
            default:
                break;
        }
    }



}
