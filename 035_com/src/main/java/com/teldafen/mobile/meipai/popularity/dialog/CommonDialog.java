/*
 * Shows a centered cancel/confirm dialog and reports the pressed button to an optional
 * DialogCallBack; onCreate inflates the layout, finds both buttons and then wires their clicks to
 * this class.
 */
package com.teldafen.mobile.meipai.popularity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
	private TextView mCancel, mSure;
	private DialogCallBack mCallBack;

	public CommonDialog(Context context) {
		super(context, R.style.meipai_dialog_full);
	}


	@Override
	protected void onStart() {
		super.onStart();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.meipai_live_pk_common_dialog);
		// initView must run before setListner, because setListner uses the two button fields that
		// initView assigns.
		initView();
		setListner();
	}

	public void setDialogCallBack(DialogCallBack callBack){
		this.mCallBack = callBack;
	}

	private void initView() {
		mCancel = (TextView) findViewById(R.id.tv_pk_cancel);
		mSure = (TextView) findViewById(R.id.tv_pk_sure);
		View view = findViewById(R.id.dialog_root);
		// A tap on the root area only dismisses; neither callback method is called.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void setListner(){
		mCancel.setOnClickListener(this);
		mSure.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each button dismisses first and then calls the callback if one is set; the callback is
		// read at click time, so it can be set after the dialog is shown.
		if (id == R.id.tv_pk_cancel) {
			dismiss();
			if(mCallBack != null){
				mCallBack.onCancle();
			}
		} else if (id == R.id.tv_pk_sure) {
			dismiss();
			if(mCallBack != null){
				mCallBack.onSure();
			}
		}
	}

	public interface DialogCallBack{
		void onSure();
		void onCancle();
	}
}
