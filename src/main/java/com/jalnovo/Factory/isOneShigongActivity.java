/*
 * Shows a worker detail screen and lets the user confirm that worker for a demand through a yes/no
 * dialog. onCreate registers the activity with MyApplication and binds two buttons, but only
 * queren_baojia has a case in onClick, which opens dialog_baojia. Confirming reads credentials and
 * the demand data from the local store, builds a signed request, posts it with xUtils, and shows a
 * progress dialog until the reply ends. When an entry of the reply has a name other than "1", it
 * opens MenuActivity with the role and closes both the dialog and this screen.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class isOneShigongActivity extends Activity implements View.OnClickListener{
	Button send_me;
	Button queren_baojia;
	/**
	 * These are filled only when the user confirms in the dialog; role is later handed on to
	 * MenuActivity.
	 */
	private String token = "";
	private String uuid = "";
	private String role = "";
	ProgressDialog pd;
	List<Map<String, String>> list ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.yezhu_gongren_detail2);
		
		send_me = (Button) findViewById(R.id.send_me);
		queren_baojia = (Button) findViewById(R.id.queren_baojia);
		
		send_me.setOnClickListener(this);
		queren_baojia.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queren_baojia:
			dialog_baojia();
			break;

		default:
			break;
		}
	}

	private void dialog_baojia() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_one_queren, null);
		// The dialog is shown before its window content is set, because the AlertDialog builds its
		// own content when shown and the custom layout must replace it afterwards.
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(view);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the input method work with views in the custom
		// layout.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.setCanceledOnTouchOutside(true);
		Button is_false = (Button) view.findViewById(R.id.is_false);
		Button is_true = (Button) view.findViewById(R.id.is_true);
		is_false.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		is_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// islogin equal to 1 selects the credentials saved under the Login_ keys; any
				// other value uses the Re_ keys. Token, uuid and role therefore always come from
				// one set.
				if (JalnovoUtils.islogin == 1) {
					token = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Login_token");
					uuid  = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Login_uuid");
					role = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Login_role");
				}else {
					token = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Re_token");
					uuid  = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Re_uuid");
					role = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("Re_role");
				}

				// The demand, occupation and worker to confirm come from keys an earlier screen
				// stored.
				String demand_id = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("is_demand_id");
				String occupation = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("is_occupation");
				String worker_uuid = JalnovoLocalUserInfo.getInstance(isOneShigongActivity.this).getUserInfo("is_worker_uuid");
			
				// The signature takes two hash passes: stringToMD5(token + appKey), then
				// stringToMD5(ts + that hash + lower-cased endpoint name). For example, with token
				// "t1", appKey "k", ts "100" and endpoint name "X", the inputs are "t1k" and then
				// "100" + hash("t1k") + "x". The same ts is sent as a parameter, so both must come
				// from this one Time() call.
				StringBuffer tokenBuff1 = new StringBuffer();
				tokenBuff1.append(token);
				tokenBuff1.append(JalnovoUtils.appKey);
				String lv_token = JalnovoUtils.stringToMD5(tokenBuff1.toString());
				StringBuffer tokenBuff = new StringBuffer();
				String ts = JalnovoUtils.Time();
				tokenBuff.append(ts);
				tokenBuff.append(lv_token);
				tokenBuff.append(JalnovoUtils.affirmSuccessful.toLowerCase());
				String signToken = JalnovoUtils.stringToMD5(tokenBuff.toString());
				Log.e("jalnovo", "第二次报价id"+demand_id);
				Log.e("jalnovo", "第二次报价职业"+occupation);
				// The endpoint name appended to the base address is the same string that was
				// lower-cased into the signature.
				RequestParams params = new RequestParams("https://www.decoration-app.example/" + JalnovoUtils.affirmSuccessful);
				params.addBodyParameter("demand_id", demand_id);
				params.addBodyParameter("occupation", occupation);
				params.addBodyParameter("worker_uuid", worker_uuid);
				params.addBodyParameter("uuid", uuid);
				params.addBodyParameter("token", signToken);
				params.addBodyParameter("ts", ts);
				pd = new ProgressDialog(isOneShigongActivity.this);
				pd.setTitle("请稍等.......");
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				
				x.http().post(params, new Callback.CommonCallback<String>() {
					
					@Override
					public void onSuccess(String result) {
						 // Each map in the parsed reply carries name and msg and is handled in
						 // turn. Name "1" shows the server's msg. Anything else counts as
						 // confirmed and leaves for MenuActivity. An empty list changes nothing
						 // except the progress dialog closing.
						 list = Json.getBack(result);
						 List<Map<String,String>> list = Json.getBack(result);
						 for (Map<String, String> map : list) {
							 String name = map.get("name");
							 String msg = map.get("msg");
							 if (name.equals("1")) {
								 Toast.makeText(isOneShigongActivity.this, msg, Toast.LENGTH_SHORT).show();
							 }else {
								 Toast.makeText(isOneShigongActivity.this, "确认接单人员完成，请等待接单人员第二次报价", Toast.LENGTH_SHORT).show();
								 Intent intent = new Intent();
								intent.putExtra("role", role);
								intent.setClass(isOneShigongActivity.this, MenuActivity.class);
								startActivity(intent); 
								dialog.dismiss();
								finish();
							 }
							
						}
					}
					@Override
					public void onFinished() {
						// xUtils calls this after success or error, so the progress dialog closes
						// in either case.
						pd.dismiss();
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						
					}
				});
			}
		});
	}
	
	
}
