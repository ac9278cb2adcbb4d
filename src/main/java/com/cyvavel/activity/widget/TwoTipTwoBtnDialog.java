/*
 * Dialog with a title, a message and left and right buttons, all inflated in the constructor. It
 * sets no text or listeners itself, so callers fill the views and attach the button actions,
 * including any dismiss, through the four getters.
 */
package com.cyvavel.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavel.activity.R;

public class TwoTipTwoBtnDialog extends Dialog {

    private Button btnLeft, btnRight;
    private TextView tvTitle, tvMsg;
    private Context context;

    public TwoTipTwoBtnDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.two_tip_two_btn_dialog);
        tvTitle = (TextView) findViewById(R.id.two_tip_two_btn_dialog_title);
        tvMsg = (TextView) findViewById(R.id.two_tip_two_btn_dialog_msg);
        btnLeft = (Button) findViewById(R.id.two_tip_two_btn_dialog_btn_left);
        btnRight = (Button) findViewById(R.id.two_tip_two_btn_dialog_btn_right);
    }

    public TextView getTitleView() {
        return tvTitle;
    }
    
    public TextView getMagView(){
    	return tvMsg;
    }

    public Button getLeftBtn() {
        return btnLeft;
    }

    public Button getRightBtn() {
        return btnRight;
    }
}
