/*
 * Binds a list of string maps, one map per row, to rows inflated from zhuangxiu_zhuyeshuju, and
 * reuses each row's child views through a ViewHolder stored in the row's tag. Coded fields go
 * through JalnovoGetRo before they are shown. The other fields are shown as they appear in the
 * map. Tapping a row writes that row's values into JalnovoLocalUserInfo under "Onclick_view_" keys
 * and then calls JalnovoUtils.ActivityIntent with Zhuangxiu_qiang_one. Rows come from setList or
 * addList, and the caller must call notifyDataSetChanged afterwards for the list to redraw.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.Zhuangxiu_qiang_one;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Zhuangxiu_zhuyeAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    Context context;
    /**
     * Starts as an empty ArrayList, so getCount returns 0 and no row is built until data is
     * supplied.
     */
    public List<Map<String, String>> list;

    String occupation = "";
    String style = "";
    String level = "";
    String kind = "";
    String startingTime = "";

    public Zhuangxiu_zhuyeAdapter(Context con) {
        context = con;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<Map<String, String>>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list change
     * what the adapter shows.
     */
    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }

    /**
     * Appends into whichever list is current, which after setList is the caller's own list.
     */
    public void addList(List<Map<String,String>> list){
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order and change when rows are
        // inserted or removed.
        return i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A view is inflated and its children are looked up only when the list view has no
        // recycled row to pass in. A recycled row brings its holder back through getTag.
        if (v == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.zhuangxiu_zhuyeshuju, null);
            viewHolder.occupationView = (TextView) v.findViewById(R.id.zhiye);//职业
            viewHolder.levelView = (TextView) v.findViewById(R.id.zhuanxiu_dangci);//等级
            viewHolder.styleView = (TextView) v.findViewById(R.id.shigong_style);//风格
            viewHolder.kindView = (TextView) v.findViewById(R.id.zhuangxiu_leixing);//类型
            viewHolder.startingTimeView = (TextView) v.findViewById(R.id.shigong_date2);//时间
            viewHolder.areaView = (TextView) v.findViewById(R.id.zhuangxiu_mianji_text);//面积
            viewHolder.roomView = (TextView) v.findViewById(R.id.zhuangxiu_shi);//室
            viewHolder.hallView = (TextView) v.findViewById(R.id.zhuangxiu_ting);//厅
            viewHolder.kitchenView = (TextView) v.findViewById(R.id.zhuangxiu_chu);//厨
            viewHolder.toiletView = (TextView) v.findViewById(R.id.zhuangxiu_wei);//卫
            viewHolder.cityView = (TextView) v.findViewById(R.id.zhuangxiu_addr);//市
            viewHolder.regionView = (TextView) v.findViewById(R.id.zhuangxiu_addr_2);//区
            viewHolder.addressView = (TextView) v.findViewById(R.id.zhuangxiu_addr_3);//详细地址
            viewHolder.didsCountView = (TextView) v.findViewById(R.id.zhong);
            viewHolder.nicknameView = (TextView) v.findViewById(R.id.touxiang_text);//昵称
            viewHolder.avatarView = (ImageView) v.findViewById(R.id.touxiang_text_image);//头像
            // Attaching the holder here is what lets the else branch recover it by casting getTag.
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // A worked case: "0" selects image_xuanzhong_nv and "1" selects image_xuanzhong_nan. Any
        // other value leaves whatever drawable the recycled row already shows.
        String sex = list.get(position).get("gender");//0是女、1是男
        if (sex.equals("0")) {
            viewHolder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.image_xuanzhong_nv));
        } else if (sex.equals("1")) {
            viewHolder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.image_xuanzhong_nan));
        }
        // Coded fields are mapped to display text through JalnovoGetRo; these final copies are what
        // the click handler stores.
        final String occupationName = JalnovoGetRo.getZhiye(list.get(position).get("occupation"));//职业
        final String styleName = JalnovoGetRo.getStyle(list.get(position).get("style"));//风格
        final String levelName = JalnovoGetRo.getLevel(list.get(position).get("level"));//等级
        final String kindName = JalnovoGetRo.getKind(list.get(position).get("kind"));//类型
        final String startingTimeText = JalnovoGetRo.getTime(list.get(position).get("expect_starting_time"));//时间
        viewHolder.occupationView.setText(occupationName);  //职业
        viewHolder.levelView.setText(levelName);//等级
        viewHolder.styleView.setText(styleName);//风格
        viewHolder.kindView.setText(kindName);//类型
        viewHolder.startingTimeView.setText(startingTimeText);//时间
        // From here on the raw map values are shown unconverted. A missing key yields null, which
        // setText receives as is.
        viewHolder.areaView.setText(list.get(position).get("area"));//面积
        viewHolder.roomView.setText(list.get(position).get("ht_room"));//室
        viewHolder.hallView.setText(list.get(position).get("ht_hall"));//厅
        viewHolder.kitchenView.setText(list.get(position).get("ht_kitchen"));//厨
        viewHolder.toiletView.setText(list.get(position).get("ht_toilet"));//卫
        viewHolder.cityView.setText(list.get(position).get("city"));//市
        viewHolder.regionView.setText(list.get(position).get("region"));//区
        viewHolder.addressView.setText(list.get(position).get("addr"));//详细地址
        // dids_count is shown as it appears in the map, with no conversion.
        viewHolder.didsCountView.setText(list.get(position).get("dids_count"));
        viewHolder.nicknameView.setText(list.get(position).get("nickname"));//昵称
        //点击item时执行的功能
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw occupation code is stored alongside its converted name, which goes under
                // "Onclick_view_z" on the next line.
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_zhi", list.get(position).get("occupation"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_z", occupationName);
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_d", levelName);
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_f", styleName);
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_l", kindName);
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_t", startingTimeText);


                // These values are written exactly as they appear in the row's map, with no
                // JalnovoGetRo conversion.
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_id", list.get(position).get("id"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_area", list.get(position).get("area"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_ht_room", list.get(position).get("ht_room"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_ht_hall", list.get(position).get("ht_hall"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_ht_kitchen", list.get(position).get("ht_kitchen"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_ht_toilet", list.get(position).get("ht_toilet"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_city", list.get(position).get("city"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_region", list.get(position).get("region"));
                JalnovoLocalUserInfo.getInstance(context).setUserInfo("Onclick_view_addr", list.get(position).get("addr"));
                // Runs only after every value above has been written.
                JalnovoUtils.ActivityIntent(context, Zhuangxiu_qiang_one.class);
            }
        });

        return v;
    }

    /**
     * Holds the sixteen child views of one inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        TextView occupationView;
        TextView levelView;
        TextView styleView;
        TextView kindView;
        TextView startingTimeView;
        TextView areaView;
        TextView roomView;
        TextView hallView;
        TextView kitchenView;
        TextView toiletView;
        TextView cityView;
        TextView regionView;
        TextView addressView;
        TextView didsCountView;
        TextView nicknameView;
        ImageView avatarView;
    }

}
