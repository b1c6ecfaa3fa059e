/*
 * A LinearLayout base that gives views empty lifecycle hooks, so a host can forward its own
 * callbacks to them; subclasses override only the ones they need.
 */
package com.pelrovio.itime.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseView extends LinearLayout {
    private Activity mContext;
    public BaseView(Context context){
        super(context, null);
    }
    public  BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor requires an Activity context, because the cast fails otherwise; the
        // one-argument constructor stores no context.
        mContext = (Activity)context;
    }
    public void onCreate(Bundle savedInstanceState) {

    }
    public void onSaveInstanceState(Bundle outState) {

    }
    public void onStart(){
    	
    }
    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }
    public void onDestroy() {
        mContext = null;
    }

}
