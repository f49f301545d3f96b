/*
 * Shows a strip of ten bundled pictures in a horizontal scroller and lets the user replace the
 * avatar. Tapping the avatar image opens the gallery picker; onActivityResult reads the chosen
 * picture into memory, shows it in that same ImageView and passes the bytes to upload. upload
 * posts them Base64-encoded along with a signed token. The avatar ImageView field is set in
 * onCreateView and read again when the picker result arrives. JalnovoUtils.islogin decides whether
 * the Login_ or Re_ stored keys supply the token and uuid.
 */
package com.jalnovo.Frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.HorizontalScrollViewAdapter;
import com.jalnovo.texiao.MyHorizontalScrollView;
import com.jalnovo.utils.JalnovoFinal;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.utils.Json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Zhuangxiu_my extends Fragment implements View.OnClickListener {

	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	/**
	 * Drawable ids for the scroller, copied into an ArrayList so the list can be resized, unlike
	 * the fixed-size list Arrays.asList returns.
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(
			R.drawable.image_1, R.drawable.image_2, R.drawable.image_3, R.drawable.image_4, R.drawable.image_5,
			R.drawable.image_6, R.drawable.image_7, R.drawable.image_8, R.drawable.image_9, R.drawable.image_10));
	private ImageView shangchuangtouxiang;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.zhuangxiu_my1, null);
		// 初始化数据
		mHorizontalScrollView=(MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);
		mAdapter=new HorizontalScrollViewAdapter(getActivity(), mDatas);
		//添加滚动回调
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
		{
			// Changes of the current picture arrive here but are ignored.
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator)
			{
			}
		});
		//添加点击回调
		mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
		{

			@Override
			public void onClick(View view, int pos)
			{
				// Every tap shows the same toast, whatever pos is.
				Toast.makeText(getActivity(), "点击事件", Toast.LENGTH_SHORT).show();
			}
		});
		// 设置适配器
		mHorizontalScrollView.initDatas(mAdapter);
		shangchuangtouxiang=(ImageView)view.findViewById(R.id.shangchuangtouxiang);
		shangchuangtouxiang.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shangchuangtouxiang://上传头像
			MorePhoto();
			break;
		default:
			break;
		}
	}
	/** Picks a picture from the gallery for the avatar; onActivityResult shows and uploads it. */
	private void MorePhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, JalnovoFinal.PHOTO_REQUEST_GALLERY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from other request codes, a cancelled picker or a missing Intent are ignored;
		// going on without an Intent would fail at data.getData().
		if (requestCode != JalnovoFinal.PHOTO_REQUEST_GALLERY || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		byte[] picture;
		// The picked content is copied into memory in 8192-byte chunks until read returns -1.
		// Try-with-resources closes the stream on both paths, and a read error shows a toast and
		// stops before anything is shown or sent.
		try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) != -1;) {
				out.write(chunk, 0, n);
			}
			picture = out.toByteArray();
		} catch (IOException e) {
			Toast.makeText(getActivity(), "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which leaves the
		// ImageView without a bitmap, but the same bytes are still uploaded.
		shangchuangtouxiang.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
		upload(picture);
	}

	/** Sends the avatar; the address the backend keeps it at is stored under "header". */
	private void upload(byte[] picture) {
		// islogin == 1 picks the Login_ stored keys; any other value picks the Re_ keys.
		String prefix = JalnovoUtils.islogin == 1 ? "Login_" : "Re_";
		String token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(prefix + "token");
		String uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(prefix + "uuid");
		String md = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
		String ts = JalnovoUtils.Time();
		// The sent token is MD5 over ts, then MD5(token + appKey), then the lower-cased endpoint
		// name; the stored token itself is never put in the body.
		String md2 = JalnovoUtils.stringToMD5(ts + md + JalnovoUtils.header.toLowerCase());
		RequestParams params = new RequestParams("https://www.app-server.example/" + JalnovoUtils.header);
		// NO_WRAP keeps the Base64 text on a single line with no breaks inside the form field.
		params.addBodyParameter("header", Base64.encodeToString(picture, Base64.NO_WRAP));
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("token", md2);
		params.addBodyParameter("ts", ts);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// Each status map from Json.getBack is checked. Name "1" shows the server's msg;
				// any other name stores every header value from Json.getUrl and reports success,
				// so several maps give several toasts.
				for (Map<String, String> map : Json.getBack(result)) {
					if (map.get("name").equals("1")) {
						Toast.makeText(getActivity(), map.get("msg"), Toast.LENGTH_SHORT).show();
					} else {
						for (Map<String, String> url : Json.getUrl(result)) {
							JalnovoLocalUserInfo.getInstance(getActivity()).setUserInfo("header", url.get("header"));
						}
						Toast.makeText(getActivity(), "上传头像成功", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
