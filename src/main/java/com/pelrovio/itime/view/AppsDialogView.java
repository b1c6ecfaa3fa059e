/*
 * Builds a full-screen prompt dialog whose button row is one of three layouts, chosen by the type
 * passed to the constructor. Every button click and the back key are forwarded to a single
 * DialogBtClickinterfaceListen. Views are looked up in onCreate, so the text setters work only
 * after the dialog has been created, typically by show(); before that the view fields are null.
 * Clicks are ignored while no listener is set.
 */
package com.pelrovio.itime.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppsDialogView extends Dialog implements android.view.View.OnClickListener {

    Button butLeft, butRight, butSumit; // 左右按钮，确定按钮

    DialogBtClickinterfaceListen mDialogBtClickinterfaceListen;
    Button butOne, butTwo, butThree;

    LinearLayout linearBut1, linearBut2, linearBut3; // 确定一个、两个按钮、三个选择
    Context context;
    /**
     * Selects the button row: 1 keeps the single-button row, 2 keeps the two-button row, and any
     * other value, including the default 0, keeps the three-button row.
     */
    int type = 0;
    TextView txtTitle, txtMessage;

    public AppsDialogView(Context context, int type) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);
        initView();
    }

    private void initView() {
        // dialog_bg is the parent from which the unused button rows are removed below.
        LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_bg);
        txtTitle = (TextView) findViewById(R.id.txt_dialog_title);
        // The title defaults to the str_tips string; setDialogTitle can replace it afterwards.
        txtTitle.setText(R.string.str_tips);
        txtMessage = (TextView) findViewById(R.id.txt_dialog_message);
        butLeft = (Button) findViewById(R.id.dialog_butOk);
        butLeft.setOnClickListener(this);
        butRight = (Button) findViewById(R.id.dialog_butCancel);
        butRight.setOnClickListener(this);
        butSumit = (Button) findViewById(R.id.dialog_butSumit);
        butSumit.setOnClickListener(this);

        butOne = (Button) findViewById(R.id.dialog_one_but);
        butTwo = (Button) findViewById(R.id.dialog_two_but);
        butThree = (Button) findViewById(R.id.dialog_three_but);

        butOne.setOnClickListener(this);
        butTwo.setOnClickListener(this);
        butThree.setOnClickListener(this);

        linearBut1 = (LinearLayout) findViewById(R.id.linear_dialog_oneBut);
        linearBut2 = (LinearLayout) findViewById(R.id.linear_dialog_twoBut);
        linearBut3 = (LinearLayout) findViewById(R.id.linear_dialog_threeBut);

        // Exactly one row stays attached; for example, type 2 removes rows 1 and 3, leaving the
        // left/right pair. Click listeners are still set on the buttons of removed rows, but those
        // rows are no longer in the layout.
        if (type == 1) { // 1个按钮
            ll.removeView(linearBut2);
            ll.removeView(linearBut3);
        } else if (type == 2) { // 2个按钮
            ll.removeView(linearBut1);
            ll.removeView(linearBut3);
        } else { // 3个按钮
            ll.removeView(linearBut1);
            ll.removeView(linearBut2);
        }

    }

    public void setDialogBtClickinterfaceListen(DialogBtClickinterfaceListen dialogBtClickinterfaceListen) {
        this.mDialogBtClickinterfaceListen = dialogBtClickinterfaceListen;
    }

    /**
     * Buttons in different rows share callbacks. The confirm button and the second of the three
     * both fire DialogOneButton. The left button and the first of the three fire
     * DialogLeftBTOnClick. The right button and the third of the three fire DialogRightBTOnClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_butSumit:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogOneButton();
                }
                break;
            case R.id.dialog_butOk:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogLeftBTOnClick();
                }
                break;
            case R.id.dialog_butCancel:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogRightBTOnClick();
                }
                break;
            case R.id.dialog_one_but:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogLeftBTOnClick();
                }
                break;

            case R.id.dialog_two_but:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogOneButton();
                }
                break;
            case R.id.dialog_three_but:
                if (null != mDialogBtClickinterfaceListen) {
                    mDialogBtClickinterfaceListen.DialogRightBTOnClick();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener's callBack runs before the key is passed on to Dialog's default handling,
        // so it sees every back press while a listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != mDialogBtClickinterfaceListen) {
            mDialogBtClickinterfaceListen.callBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One interface covers all three layouts; which methods fire depends on the row shown, as
     * mapped in onClick.
     */
    public interface DialogBtClickinterfaceListen {

        public void DialogLeftBTOnClick();

        public void DialogRightBTOnClick();

        public void DialogOneButton();

        public void callBack();

    }

    /**
     * title内容
     */
    public void setDialogTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * message内容
     */
    public void setDialogMessage(String message) {
        txtMessage.setText(message);
    }

    /**
     * Takes a string resource id rather than text; the other int overloads below follow the same
     * rule.
     */
    public void setDialogTitle(int title) {
        txtTitle.setText(title);
    }

    public void setDialogMessage(int message) {
        txtMessage.setText(message);
    }

    /**
     * 左右按钮名称
     */
    public void setDialogLeftButText(int text) {
        butLeft.setText(text);
    }

    public void setDialogRightButText(int text) {
        butRight.setText(text);
    }

    public void setDialogLeftButText(String text) {
        butLeft.setText(text);
    }

    public void setDialogRightButText(String text) {
        butRight.setText(text);
    }

    /**
     * 确定按钮按钮名称
     */
    public void setDialogSumitButText(String text) {
        butSumit.setText(text);
    }

    public void setDialogSumitButText(int text) {
        butSumit.setText(text);
    }

    /**
     * Texts for the three-button row; calling them on a dialog of another type changes buttons
     * that are not displayed.
     */
    public void setDialogOneButText(String text) {
        butOne.setText(text);
    }

    public void setDialogOneButText(int text) {
        butOne.setText(text);
    }

    public void setDialogTwoButText(String text) {
        butTwo.setText(text);
    }

    public void setDialogTwoButText(int text) {
        butTwo.setText(text);
    }

    public void setDialogThreeButText(String text) {
        butThree.setText(text);
    }

    public void setDialogThreeButText(int text) {
        butThree.setText(text);
    }

    /**
     * Uses cancel(), so any cancel listener set on the dialog runs as well as the dismissal.
     */
    public void DialogCancel(){
        this.cancel();
    }
}
