/*
 * Collects a phone number, an SMS code and a password entered twice, and registers the account
 * through a web controller bound to the hosting RegisterActivity. The code-request button and the
 * submit button each read the fields when clicked and check them with the string validators before
 * calling the controller; a failed check only shows a toast. The checkbox listener turns the
 * submit button on and off as the box is ticked. After a code request, a two-minute countdown
 * relabels and locks the request button, and a click filter built with the same two-minute window
 * also gates repeat requests.
 */
package com.cyvavel.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.controller.RegisterWebController;
import com.cyvavel.activity.ui.ProtocolActivity;
import com.cyvavel.activity.ui.RegisterActivity;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ClickFilter;
import com.cyvavel.utils.StringUtils;

public class RegisterPhoneFragment extends Fragment implements View.OnClickListener{
    private Button mMessage;
    private EditText mCode;
    private EditText mPassword;
    private EditText mRePassword;
    private TextView mProtocolView;
    private Button mCommitView;
    private AutoCompleteTextView mPhone;
    private String phone;
    private String code;
    private String password;
    private String rePassword;
    private RegisterWebController controller;
    private CheckBox cb;

    /**
     * Built with the same 120000 ms as the countdown; a code request is only sent when isClickable
     * allows it, on top of the countdown's own lock on the button.
     */
    private ClickFilter mClickFilter;
    private TimeCount time;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.register_phone_layout, null);
        mPhone = (AutoCompleteTextView) view.findViewById(R.id.register_phone);
        mMessage = (Button) view.findViewById(R.id.register_message);
        mCode = (EditText) view.findViewById(R.id.register_phone_message);
        mPassword = (EditText) view.findViewById(R.id.register_phone_password);
        mRePassword = (EditText) view.findViewById(R.id.register_phone_repassword);
        mProtocolView = (TextView) view.findViewById(R.id.register_phone_protocol);
        mCommitView = (Button) view.findViewById(R.id.register_phone_commit);
        cb = (CheckBox) view.findViewById(R.id.register_phone_cb);
        // 2*60*1000 = 120000 ms, or two minutes; the timer below ticks every 1000 ms, so the
        // button can show whole seconds remaining.
        mClickFilter = new ClickFilter(2*60*1000);
        time = new TimeCount(2*60*1000,1000);
        mCommitView.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        // Only the submit button follows the checkbox: enabled and clickable while checked,
        // disabled and unclickable otherwise.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCommitView.setEnabled(true);
                    mCommitView.setClickable(true);
                } else {
                    mCommitView.setEnabled(false);
                    mCommitView.setClickable(false);
                }
            }
        });
        // The cast requires the fragment to be attached to a RegisterActivity; any other host
        // throws ClassCastException here.
        controller = new RegisterWebController((RegisterActivity) getActivity());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_message:
                phone = mPhone.getText().toString();
                if(StringUtils.isPhoneRight(phone)){
                    if(mClickFilter.isClickable()){
                        // The countdown starts before the request is issued, so the button is
                        // locked whether or not the request succeeds.
                        time.start();
                        doSendMessage();
                    }
                }else{
                    Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_phone_protocol:
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("intent_name", "register");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                break;
            case R.id.register_phone_commit:
                phone = mPhone.getText().toString();
                code = mCode.getText().toString();
                password = mPassword.getText().toString();
                rePassword = mRePassword.getText().toString();
                // All four checks must pass: phone format, password format, password matching its
                // confirmation, and a non-empty code. Any failure shows the same toast without
                // naming the field.
                if(StringUtils.isPhoneRight(phone)&&StringUtils.isPasswordRight(password)
                        &&StringUtils.isRePasswordRight(password,rePassword)&& CheckUtils.isNoEmptyStr(code)){
                    doCommit();
                }else{
                    Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void doCommit() {
        // Passes a fixed 23 and an empty string ahead of the form values; their meaning is defined
        // by the controller.
        controller.register(23,"", phone,code, password);
    }

    private void doSendMessage() {
        controller.postMessage(phone);
    }

    /**
     * Drives the request button's label and lock state. As a non-static inner class it writes
     * straight to the fragment's mMessage.
     */
    class TimeCount extends  CountDownTimer{

        /**
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the two minutes have elapsed, restores the original label and background and
            // makes the button clickable again.
            mMessage.setText(R.string.user_message);
            mMessage.setBackgroundResource(R.drawable.register_bg);
            mMessage.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about once a second. It keeps the button locked and shows whole seconds left
            // through integer division; for example, 119500 ms remaining shows 119.
            mMessage.setClickable(false);
            mMessage.setBackgroundResource(R.drawable.register_bg_p);
            mMessage.setText(millisUntilFinished / 1000+"秒");
        }
    }
}
