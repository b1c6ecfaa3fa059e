/*
 * Shows a single message inside a BaseView, picking between an empty-content message and a
 * no-connection message. Both constructors inflate the layout at once, so emptyTextView is ready
 * for the setters right after construction.
 */
package com.pelrovio.itime.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppsEmptyView extends BaseView {

    private Context mContext;
    private Resources mResource;
    private View view;
    public TextView emptyTextView;

    public AppsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mResource = mContext.getResources();
        init();

    }
    public AppsEmptyView(Context context) {
        super(context);
        this.mContext = context;
        mResource = mContext.getResources();
        init();

    }

    public void init() {
        // Inflated with no parent, so the layout's own root params are not applied; wrap-content
        // params are supplied when adding it.
        view = LayoutInflater.from(mContext).inflate(R.layout.base_empty_view, null);
        emptyTextView = (TextView) view.findViewById(R.id.mybase_emtyView_text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(view, params);
    }

    public void setEmptyShow() {
        // MainTools.isConnected chooses the message. Only the connected branch sets the
        // item_nocontent colour, so the no-connection text keeps whatever colour it had.
        if (MainTools.isConnected(mContext)) {
            emptyTextView.setText(mResource.getString(R.string.content_empty));
            emptyTextView.setTextColor(mContext.getResources().getColor(R.color.item_nocontent));
        } else {
            emptyTextView.setText(mResource.getString(R.string.no_connect));
        }
    }
    public void setOnlyEmptyShow() {
        emptyTextView.setText(mResource.getString(R.string.content_empty));
    }
    /**
     * Shows the same text as setOnlyEmptyShow; the String overload below replaces it with caller
     * text.
     */
    public void setEmptyContentShow() {
        emptyTextView.setText(mResource.getString(R.string.content_empty));
    }
    public void setEmptyContentShow(String text) {
        emptyTextView.setText(text);
    }

    public void setNotNetShow() {
        emptyTextView.setText(mResource.getString(R.string.no_connect));
    }
}
