package com.jalnovo.Frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.HorizontalScrollViewAdapter;
import com.jalnovo.texiao.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zhuangxiu_my extends Fragment implements View.OnClickListener {

	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	/**
	 * Copied into an ArrayList because Arrays.asList alone is fixed-size. The scroller shows these
	 * ten drawable ids in this order.
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(
			R.drawable.image_1, R.drawable.image_2, R.drawable.image_3, R.drawable.image_4, R.drawable.image_5,
			R.drawable.image_6, R.drawable.image_7, R.drawable.image_8, R.drawable.image_9, R.drawable.image_10));
	private ImageView shangchuangtouxiang;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout parameters set on the root element of zhuangxiu_my1
		// are not applied.
		View view=inflater.inflate(R.layout.zhuangxiu_my1, null);
		// 初始化数据
		mHorizontalScrollView=(MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);
		mAdapter=new HorizontalScrollViewAdapter(getActivity(), mDatas);
		//添加滚动回调
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
		{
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
		// Only the avatar view is registered with this listener. Any other id falls through to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.shangchuangtouxiang://上传头像
			MorePhoto();
			break;
		default:
			break;
		}
	}
	private void MorePhoto() {
	}
}
