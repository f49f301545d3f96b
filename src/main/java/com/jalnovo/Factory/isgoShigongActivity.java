/*
 * Confirms construction for a demand. One button only shows a not-implemented toast. The other
 * opens a yes/no dialog, and its yes button posts a signed request to the affirmBuilding endpoint.
 * The click handler fills the token, uuid and role fields from locally stored user info. The reply
 * callback later reads role, so these fields carry state from the click into the asynchronous
 * response. When a reply entry's name is not "1", the activity opens MenuActivity and finishes;
 * otherwise it shows the server's message and stays open.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class isgoShigongActivity extends Activity implements View.OnClickListener {

	List<Map<String, String>> list;
	/**
	 * Created anew for each confirm request and dismissed in onFinished, which xUtils calls after
	 * both success and error.
	 */
	ProgressDialog pd;
	Button shigong_send_me,shigong_querenshigong;

	/** 本地登录后存储的token和uuid */
	private String token = "", uuid = "", role = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yezhu_gongren_details_shigong);
		initview();
	}

	private void initview() {
		shigong_send_me = (Button) findViewById(R.id.shigong_send_me);
		shigong_querenshigong = (Button) findViewById(R.id.shigong_querenshigong);
		shigong_send_me.setOnClickListener(this);
		shigong_querenshigong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shigong_send_me:  //发送给我
			Toast.makeText(isgoShigongActivity.this, "功能未实现", Toast.LENGTH_SHORT).show();
			break;
		case R.id.shigong_querenshigong: //确认施工
			yaoqingshigong();		
			break;
		default:
			break;
		}
	}
	
	private void yaoqingshigong() {
	        View  view = LayoutInflater.from(this).inflate(R.layout.dialog_yaoqing,null);
			final Dialog dialog = new AlertDialog.Builder(this).create();
			// The dialog is shown before its window content is replaced because AlertDialog
			// installs its own content when first shown, which would overwrite the custom layout.
			dialog.show();
			dialog.getWindow().setContentView(view);
			// Clearing this flag lets input fields in the custom layout bring up the soft
			// keyboard.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.setCanceledOnTouchOutside(true);
			Button is_false = (Button) view.findViewById(R.id.yaoqing_is_false);
			Button is_true = (Button) view.findViewById(R.id.yaoqing_is_true);
			is_false.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			is_true.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Credentials come from the "Login_" keys when JalnovoUtils.islogin is 1 and
					// from the "Re_" keys for any other value.
					if (JalnovoUtils.islogin == 1) {
						token = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Login_token");
						uuid = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Login_uuid");
						role = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Login_role");

					} else {
						token = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Re_token");
						uuid = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Re_uuid");
						role = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
								"Re_role");
					}

					
					
					// occupation is whatever DemandFrament_2 last stored under "xuqiu_occupation"
					// when it requested its list.
					String demand_id =JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo("Owner_id");
					String occupation = JalnovoLocalUserInfo.getInstance(isgoShigongActivity.this).getUserInfo(
							"xuqiu_occupation");
					// Two-step signature: token1 = MD5(token + appKey), then the sent token =
					// MD5(ts + token1 + lower-cased endpoint name), so the same ts must go into
					// both the hash and the "ts" parameter.
					StringBuffer s1 = new StringBuffer();
					s1.append(token);
					s1.append(JalnovoUtils.appKey);
					String token1 = JalnovoUtils.stringToMD5(s1.toString());
					StringBuffer s2 = new StringBuffer();
					String ts = JalnovoUtils.Time();
					s2.append(ts);
					s2.append(token1);
					s2.append(JalnovoUtils.affirmBuilding.toLowerCase());
					String token2 = JalnovoUtils.stringToMD5(s2.toString());
					// The URL uses the endpoint name as-is, while the signature above uses its
					// lower-case form.
					String url = "https://www.server.example/" + JalnovoUtils.affirmBuilding;
					RequestParams params = new RequestParams(url);
					params.addBodyParameter("demand_id", demand_id);
					params.addBodyParameter("occupation", occupation);
					params.addBodyParameter("uuid", uuid);
					params.addBodyParameter("token", token2);
					params.addBodyParameter("ts", ts);
					pd = new ProgressDialog(isgoShigongActivity.this);
					pd.setTitle("请稍等.......");
					pd.setCanceledOnTouchOutside(false);
					pd.show();
					x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFinished() {
							pd.dismiss();
						}

						@Override
						public void onSuccess(String arg0) {
							list = Json.getBack(arg0);
							List<Map<String, String>> back = Json.getBack(arg0);
							// Each map in the parsed reply is handled in turn, so every entry
							// shows its own toast.
							for (Map<String, String> map : back) {
								String name = map.get("name");
								String msg = map.get("msg");
								if (name.equals("1")) {
									Toast.makeText(isgoShigongActivity.this, msg, Toast.LENGTH_SHORT).show();

								} else {
									Toast.makeText(isgoShigongActivity.this, "已通知对方开工", Toast.LENGTH_SHORT).show();
									Intent intent  = new Intent();
									// role is passed on so MenuActivity receives the role read at
									// click time.
									intent.putExtra("role", role);
									intent.setClass(isgoShigongActivity.this, MenuActivity.class);
									startActivity(intent);
									// The dialog is dismissed before finish so its window is not
									// left attached to a finished activity.
									dialog.dismiss();
									finish(); 
								}

							}
						}
					});

				}
			});
	}

}
