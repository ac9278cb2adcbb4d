/*
 * Email registration form: a consent checkbox enables the submit button, the protocol link opens
 * the agreement screen, and submit validates email, password and its repeat before passing them to
 * a RegisterWebController tied to the hosting RegisterActivity.
 */
package com.cyvavel.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyvavel.utils.StringUtils;

public class RegisterEmailFragment extends Fragment implements View.OnClickListener{

	private AutoCompleteTextView mEmal;
	private EditText mPassword;
	private EditText mRePassword;
	private TextView mProtocolView;
	private Button mCommitView;
	private String email;
	private String password;
	private String rePassword;
	private CheckBox cb;
	
	private RegisterWebController controller;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_layout, null);
		mEmal = (AutoCompleteTextView)view.findViewById(R.id.register_email);
		mPassword = (EditText) view.findViewById(R.id.register_password);
		mRePassword = (EditText) view.findViewById(R.id.register_repassword);
		
		mProtocolView = (TextView)view.findViewById(R.id.register_protocol);
		mCommitView = (Button)view.findViewById(R.id.register_commit);
		cb = (CheckBox)view.findViewById(R.id.register_cb);
		
		mCommitView.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
		
        // The commit button is enabled and clickable only while the agreement box is checked; its
        // state before the first change comes from the layout.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mCommitView.setEnabled(true);
					mCommitView.setClickable(true);
				}else{
					mCommitView.setEnabled(false);
					mCommitView.setClickable(false);
				}
			}
		});
		
		return view;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.register_protocol:
			Intent intent = new Intent(getActivity(),ProtocolActivity.class);
			// Passes "register" under "intent_name" and slides the new screen in from the right.
			intent.putExtra("intent_name", "register");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			break;
		case R.id.register_commit:
			email = mEmal.getText().toString();
			password = mPassword.getText().toString();
			rePassword = mRePassword.getText().toString();
			// All three checks must pass; any failure shows the same format toast and nothing is
			// sent, so the user is not told which field is wrong.
			if(StringUtils.isEmailRight(email)&&StringUtils.isPasswordRight(password)&&StringUtils.isRePasswordRight(password,rePassword)){
				doCommit();
			}else{
				Toast.makeText(getActivity(), "格式不正确", Toast.LENGTH_SHORT).show();
				
			}
			
			break;
		}
	}
	private void doCommit(){
		// Made on first submit and reused; the cast requires the host activity to be a
		// RegisterActivity.
		if(controller == null){
			controller = new RegisterWebController((RegisterActivity)getActivity());
		}
		
		// Only the email and password carry input; the two middle arguments are empty strings.
		controller.register(22,email, "", "", password);
	}
}
