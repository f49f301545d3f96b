/*
 * Shows one saved demand and a paged list of bids on it, fetched from a remote endpoint. onCreate
 * connects the XListView to the adapter. initView fills the header fields from locally stored user
 * info and reads the demand id and occupation. getDemandBids then posts a signed request and
 * passes the parsed rows to the adapter. The sort, page and pageSize fields are shared state: the
 * sort sheet and the pull-to-refresh and load-more callbacks change them and then call
 * getDemandBids again, with delayed pulls queued on mHandler, which onDestroy clears.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.Demand_detailAdapter;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.TimeUtils;

public class Demand_detailActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener
{
	private TextView  xunzhao_details_zhiye,xunzhao_details_jiage_1,xunzhao_details_jiage_2,
	xunzhao_details_mianji,xunzhao_details_shi,xunzhao_details_ting,xunzhao_details_chu,xunzhao_details_wei,
	xunzhao_details_fg,xunzhao_details_dc,xunzhao_details_kgtime,xunzhao_details_zl,xunzhao_details_xiangqing,
	xunzhao_details_add_1,xunzhao_details_add_2,baojiarenshu,px;
	LinearLayout baojia_shunxu;
	/**
	 * sort is sent unchanged, and the two sheet items in paixu set it to "1" or "2". id and Owner
	 * stay empty until initView reads them, so initView must run before the first request.
	 */
	private String sort="1",id="",Owner="";
	private Handler mHandler;  
    List<Map<String, String>> list;
    private XListView mListView;  
	Demand_detailAdapter adapter;
	
	private String token="",uuid="";
    /**
     * Epoch milliseconds of the last finished refresh, shown as the list's refresh time; it stays
     * zero until the first pull-to-refresh.
     */
    long lastUpdate=0;
    /**
     * Both are sent as request parameters; onRefresh resets them to 1 and 5, and each call to
     * getData raises pageSize by 5.
     */
    int page=1,pageSize=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this); // 在销毁所有activity时使用
		setContentView(R.layout.detail_1);
		mListView=(XListView) findViewById(R.id.zListView);  
        adapter=new Demand_detailAdapter(this);  
		mListView.setAdapter(adapter);
        // 设置，可以刷新  
        mListView.setPullLoadEnable(true);  
        mListView.setPullRefreshEnable(true);  
        // 设置监听器  
        mListView.setXListViewListener(this);  
        mHandler = new Handler();  
		
		 // Order matters: initView sets id and Owner, which getDemandBids puts into the request
		 // body.
		 initView();
		 getDemandBids();
	}
	
	private void getDemandBids()
	{
		// islogin picks which stored credential pair is used: the Login_ pair when it equals 1,
		// otherwise the Re_ pair.
		if(JalnovoUtils.islogin==1)
		{
			 token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
			 uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");		
		}
		else
		{
			 token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
			 uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");		
		}
		
		  // 签名: md5(时间戳 + md5(token + appKey) + 接口名小写)
		  String md = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
		  // With stored token T and key K, md = md5(T+K) and md2 = md5(ts + md + lower-cased
		  // endpoint name); md2 goes in the token field, and the raw token is not sent.
		  String ts = JalnovoUtils.Time();
		  String md2 = JalnovoUtils.stringToMD5(ts + md + JalnovoUtils.demandBids.toLowerCase());

	      Log.e("jalnovo", "获取业主和工人信息"+id);
	      Log.e("jalnovo", "获取业主和工人信息"+Owner);

	      RequestParams params = new RequestParams("https://www.factory-api.example/" + JalnovoUtils.demandBids);
		  params.addBodyParameter("demand_id", id);
		  params.addBodyParameter("sort", sort);
		  params.addBodyParameter("occupation", Owner);
		  params.addBodyParameter("page", page+"");
		  params.addBodyParameter("pageSize", pageSize+"");
		  params.addBodyParameter("uuid", uuid);
		  params.addBodyParameter("token",md2);
		  params.addBodyParameter("ts", ts);
		  // A new dialog is shown for each call and is dismissed in onFinished, which runs after
		  // either success or error.
		  final ProgressDialog pd = new ProgressDialog(this);
		  pd.setTitle("请稍等.......");
		  pd.setCanceledOnTouchOutside(false);
		  pd.show();
		  
		  
		  x.http().post(params,new Callback.CommonCallback<String>() {
				
			@Override
			public void onSuccess(String result)
			{
				// Each row from Json.getBack has a name and a msg; name "1" shows msg as a toast,
				// and any other name triggers the detailed parse below.
				list = Json.getBack(result);
				for(Map<String, String> map : list)
				{
					String name=map.get("name");
					String msg=map.get("msg");
				    if(name.equals("1"))
				    {
				     Toast.makeText(Demand_detailActivity.this, msg, Toast.LENGTH_SHORT).show();
				    }
				    else
				    {
				    	// The field is replaced with the detailed rows, but the enclosing for-each
				    	// keeps iterating the list object it started with.
				    	list = Json.getOwnerdetails(result);
				    	 for(Map<String, String> map1:list)
						  {
						    	String bids_count=map1.get("bids_count");
						    	// An empty bids_count is shown as 0; each row overwrites the
						    	// label, so the last row's count is what stays visible.
						    	if("".equals(bids_count))
						    	{
						    		baojiarenshu.setText("0");
						    	}
						    	else
						    	{
						    		baojiarenshu.setText(bids_count);
						    	}
						  }
				    	adapter.setList(list);
				    	adapter.notifyDataSetChanged();
				    	 // Only the side effect of getData is used here: pageSize grows by 5, and
				    	 // the returned list is discarded.
				    	 getData();
				     
				    }
				   
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				Toast.makeText(Demand_detailActivity.this.getApplicationContext(), "网络连接失败",Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex){}
			
			@Override
			public void onFinished()
			{
				pd.dismiss();
			}
		});
	}

	private void initView()
	{
		xunzhao_details_zhiye = (TextView) findViewById(R.id.xunzhao_details_zhiye);
		xunzhao_details_jiage_1 = (TextView) findViewById(R.id.xunzhao_details_jiage_1);
		xunzhao_details_jiage_2 = (TextView) findViewById(R.id.xunzhao_details_jiage_2);
		xunzhao_details_mianji = (TextView) findViewById(R.id.xunzhao_details_mianji);
		xunzhao_details_shi = (TextView) findViewById(R.id.xunzhao_details_shi);
		xunzhao_details_ting = (TextView) findViewById(R.id.xunzhao_details_ting);
		xunzhao_details_chu = (TextView) findViewById(R.id.xunzhao_details_chu);
		xunzhao_details_wei = (TextView) findViewById(R.id.xunzhao_details_wei);
		xunzhao_details_fg = (TextView) findViewById(R.id.xunzhao_details_fg);
		xunzhao_details_dc = (TextView) findViewById(R.id.xunzhao_details_dc);
		xunzhao_details_kgtime = (TextView) findViewById(R.id.xunzhao_details_kgtime);
		xunzhao_details_zl = (TextView) findViewById(R.id.xunzhao_details_zl);
	    xunzhao_details_add_1 = (TextView) findViewById(R.id.xunzhao_details_add_1);
		xunzhao_details_add_2 = (TextView) findViewById(R.id.xunzhao_details_add_2);
		xunzhao_details_xiangqing = (TextView) findViewById(R.id.xunzhao_details_xiangqing);
		baojiarenshu= (TextView) findViewById(R.id.baojiarenshu);
		
		 // Owner keeps the raw occupation code, which is sent as occupation in the request;
		 // getZhiye turns it into the displayed text.
		 Owner = JalnovoLocalUserInfo.getInstance(this).getUserInfo("xuqiu_occupation");
		 String ow=JalnovoGetRo.getZhiye(Owner);
		xunzhao_details_zhiye.setText(ow);
		xunzhao_details_jiage_1.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_budget_start"));
		xunzhao_details_jiage_2.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_budget_end"));
		xunzhao_details_mianji.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_area"));
		xunzhao_details_shi.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_ht_room"));
		xunzhao_details_ting.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_ht_hall"));
		xunzhao_details_chu.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_ht_kitchen"));
	    xunzhao_details_wei.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_ht_toilet"));
		xunzhao_details_fg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_f"));
		xunzhao_details_dc.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_d"));
		xunzhao_details_kgtime.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_t"));
		xunzhao_details_zl.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_l"));
		xunzhao_details_add_1.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_city"));
		xunzhao_details_add_2.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_region"));
		xunzhao_details_xiangqing.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_addr"));
		// Same empty-to-zero rule as for the server's bid count; this stored value is shown until
		// a response overwrites it.
		String count=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_dids_count");
    	if("".equals(count))
    	{
    		baojiarenshu.setText("0");
    	}
    	else
    	{
    		baojiarenshu.setText(count);
    	}
		// id is sent as demand_id in every request from this screen.
		id=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_id");
		
		 px=(TextView) findViewById(R.id.px);
		
		 baojia_shunxu=(LinearLayout) findViewById(R.id.baojia_shunxu);
		 baojia_shunxu.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.baojia_shunxu:
			paixu();
			break;
		default:
			break;
		}
	}

	/**
	 * Offers two bid orders in a bottom sheet; picking one updates the px label, stores the
	 * matching sort code and requests the bids again with the current page and pageSize.
	 */
	private void paixu()
	{
		ActionSheetDialog high=new ActionSheetDialog(this);
		high.builder();
		high.setTitle("请选择报价排序");
		high.setCancelable(false);
		high.setCanceledOnTouchOutside(true);
		high.addSheetItem("报价由低到高", ActionSheetDialog.SheetItemColor.ASH, new ActionSheetDialog.OnSheetItemClickListener()
		{
			
			@Override
			public void onClick(int which)
			{
				px.setText("报价由低到高");
				 sort="1";
				 getDemandBids();
			}
		});
		high.addSheetItem("报价由高到低", ActionSheetDialog.SheetItemColor.ASH, new ActionSheetDialog.OnSheetItemClickListener()
		{
			
			@Override
			public void onClick(int which)
			{
				px.setText("报价由高到低");
				 sort="2";
				 getDemandBids();
			}
		});
		
		high.show();
	}

	
	
	

	/**
	 * Both stop calls run whichever gesture started the load, so one helper ends either spinner.
	 */
	private void onLoadComplete() {  
        mListView.stopRefresh();  
        mListView.stopLoadMore();  
        //加载完成时，更新显示数据的时间  
        mListView.setRefreshTime(TimeUtils.getTime(lastUpdate));  
    }  
      
    @Override
    protected void onDestroy() {
        // a pull put off for two seconds must not outlive the screen
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override  
    public void onRefresh() {  
        // The work runs 2000 ms later on the main thread's handler, which is why onDestroy removes
        // pending callbacks.
        mHandler.postDelayed(new Runnable() {  
  
            @Override  
            public void run() 
            {  
              	// Trace: pageSize is set to 5, getDemandBids puts 5 in the request body when it
              	// builds it, then getData raises the field to 10 before the response arrives.
              	page=1;pageSize=5;
            	getDemandBids();
            	getData();  
                adapter.notifyDataSetChanged(); 
                // lastUpdate is set before onLoadComplete so that the header shows this refresh's
                // time.
                lastUpdate=System.currentTimeMillis();  
                onLoadComplete();  
            }  
        }, 2000);  
    }  
  
    @Override  
    public void onLoadMore() {  
        mHandler.postDelayed(new Runnable() {  
            @Override  
            public void run() {  
            	// page is not advanced here, so the request repeats the current page and pageSize.
            	// The list returned by getData is appended to the adapter, and that call also
            	// raises pageSize by 5.
            	getDemandBids();
            	adapter.addList(getData());  
                adapter.notifyDataSetChanged();  
                onLoadComplete();  
            }  
        }, 2000);  
    }  
	
	
	
	
	/**
	 * Starts from a new empty list and adds it to itself three times, so the returned list stays
	 * empty; its lasting effect is raising pageSize by 5, for example from 10 to 15.
	 */
	public List<Map<String, String>> getData()  
    {  
        List<Map<String, String>> list = new ArrayList<>(); 
        for(int i=pageSize;i<pageSize+3;i++) 
        {  
            list.addAll(list);  
        }
        pageSize+=5;
  
        return list;  
    }  
	
	
}
