/*
 * On creation the application initialises xUtils, then reads the "mete" flag from the "m"
 * preferences to choose between a first-run metadata download and a version check. Both paths post
 * the same request, parse the reply with Json.getMetadataJson, and keep per-category values in the
 * "Metadata" preferences. The first run fetches all seven categories through
 * JalnovoUtils.getDeadShuju and then sets the flag to "1". Later runs fetch only the categories
 * whose stored value differs. It also collects activities so exit can finish them before ending
 * the process.
 */
package com.jalnovo.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate to the object the framework creates, which getInstance then returns.
     */
    public static MyApplication instance;
    /**
     * Activities are only ever added, by addActivity, and read by exit. The list never shrinks in
     * this class.
     */
    public List<Activity> mList = new LinkedList<Activity>();
    /**
     * Replaced by each request method before its post.
     */
    RequestParams params;
    /**
     * Points at the "m" file after initShuju. It is left on either "Metadata" or "m" after
     * getMetadata's callback, depending on the last assignment that ran.
     */
    public SharedPreferences mySharedPreferences;
    public File dir;
    public static Context applicationContext;
    /**
     * Holds "1" once a first download has succeeded. Any other value sends initShuju to
     * getMetadata.
     */
    public String mete = "";

    // 单例模式中获取唯一的MyApplication实例
    public static synchronized MyApplication getInstance() {
        if (instance == null) {

            instance = new MyApplication();
        }
        return instance;
    }


    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    /**
     * Each non-null activity is finished, and an exception thrown during the loop is only printed.
     * The finally block ends the process with status 0 either way.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a request to the runtime; the collection is not guaranteed to happen.
        System.gc();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils must be initialised before initShuju, since both request paths call x.http().
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
        initShuju();
    }

    public void initShuju() {
        mySharedPreferences = getSharedPreferences("m",MODE_PRIVATE);
        // A worked trace: on a first launch the key is absent, so the default "mete" is returned.
        // That value is non-empty, so the field becomes "mete", which is not "1", and getMetadata
        // runs. After a successful download "1" is stored, so later launches take BolleanMetadata.
        String metesave = mySharedPreferences.getString("mete","mete");
        if(!metesave.equals("")){
            mete = metesave;
        }
        if(mete.equals("1")){
            BolleanMetadata();
        }else {
            getMetadata();
        }
    }
    /**
     * Each entry's versions are compared with those saved in "Metadata"; the preference defaults
     * are the key names themselves. Every key must be present in each entry because equals is
     * called on it. Each category that differs is refreshed, and the entry's versions are saved
     * as getMetadata saves them.
     */
    private void BolleanMetadata(){
        params = new RequestParams("http://www.app-backend.example/" + JalnovoUtils.diff);
        // Posts to the same address as getMetadata. Only the handling of the reply differs.
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached body, so the network reply
                // is the one that reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                List<Map<String, String>> list = Json.getMetadataJson(result);
                for (Map<String, String> map : list) {
                    String expect_region = map.get("region");
                    String expect_kind = map.get("kind");
                    String expect_level = map.get("level");
                    String expect_occupation = map.get("occupation");
                    String expect_startingTime = map.get("startingTime");
                    String expect_style = map.get("style");
                    String expect_workAge = map.get("workAge");
                    // Read inside the loop, so when the reply holds several entries each is
                    // compared against what the previous entry just saved. For example, a stored
                    // level of "3" against an incoming "4" calls getlevel and then saves "4", so
                    // the next launch does not fetch it again.
                    SharedPreferences metadatasharedPreferences = getSharedPreferences("Metadata", MODE_PRIVATE);
                    String region = metadatasharedPreferences.getString("region", "region");//地区
                    String kind = metadatasharedPreferences.getString("kind", "kind");
                    String level = metadatasharedPreferences.getString("level", "level");
                    String occupation = metadatasharedPreferences.getString("occupation", "occupation");
                    String startingTime = metadatasharedPreferences.getString("startingTime", "startingTime");
                    String style = metadatasharedPreferences.getString("style", "style");
                    String workAge = metadatasharedPreferences.getString("workAge", "workAge");
                    if(!expect_region.equals(region)){
                        getRegion();
                    }
                    if(!expect_kind.equals(kind)){
                        getkind();
                    }
                    if(!expect_level.equals(level)){
                        getlevel();
                    }
                    if(!expect_occupation.equals(occupation)){
                        getoccupation();
                    }
                    if(!expect_startingTime.equals(startingTime)){
                        getstartingTime();
                    }
                    if(!expect_style.equals(style)){
                        getstyle();
                    }
                    if(!expect_workAge.equals(workAge)){
                        getworkAge();
                    }
                    // commit writes synchronously, so the new values are on disk before the next
                    // entry is compared.
                    metadatasharedPreferences.edit().putString("region", expect_region).putString("kind", expect_kind)
                            .putString("level", expect_level).putString("occupation", expect_occupation)
                            .putString("startingTime", expect_startingTime).putString("style", expect_style)
                            .putString("workAge", expect_workAge).commit();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Appending "" turns a null exception message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(getApplicationContext(), ex.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores the incoming category values unconditionally, downloads every category, and then
     * marks the first run as done.
     */
    private void getMetadata(){//第一次调用方法
        params = new RequestParams("http://www.app-backend.example/" + JalnovoUtils.diff);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                List<Map<String, String>> list = Json.getMetadataJson(result);
                for (Map<String, String> map : list) {
                    String region = map.get("region");
                    String kind = map.get("kind");
                    String level = map.get("level");
                    String occupation = map.get("occupation");
                    String startingTime = map.get("startingTime");
                    String style = map.get("style");
                    String workAge = map.get("workAge");
                    // The field is switched to the "Metadata" file here and back to "m" below.
                    // Code reading mySharedPreferences therefore sees different files depending on
                    // timing.
                    mySharedPreferences = getSharedPreferences("Metadata", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("region", region);//地区
                    editor.putString("kind", kind);
                    editor.putString("level", level);
                    editor.putString("occupation", occupation);
                    editor.putString("startingTime", startingTime);
                    editor.putString("style", style);
                    editor.putString("workAge", workAge);
                    editor.commit();
                    // The save directory is created before the getXxx calls, because each of them
                    // passes PATH_SAV_JUKU as its save location.
                    dir = new File(JalnovoUtils.PATH_SAV_JUKU);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    getRegion();//地区
                    getkind();
                    getlevel();
                    getoccupation();
                    getstartingTime();
                    getstyle();
                    getworkAge();
                    // The flag is set only inside the loop. An empty reply or an error therefore
                    // leaves it unset, and the next launch runs getMetadata again.
                    mete = "1";
                    mySharedPreferences = getSharedPreferences("m",MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = mySharedPreferences.edit();
                    editor2.putString("mete",mete);
                    editor2.commit();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), ex.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each of these seven helpers passes the matching JalnovoUtils key and file-name constant to
     * getDeadShuju. They differ only in those two arguments.
     */
    private void getRegion() {// 1.地区

        JalnovoUtils.getDeadShuju(JalnovoUtils.region, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_REGION);
    }

    private void getkind() {// 2.类型
        JalnovoUtils.getDeadShuju(JalnovoUtils.kind, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_KIND);
    }

    private void getlevel() {// 3.等级
        JalnovoUtils.getDeadShuju(JalnovoUtils.level, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_LEVEL);
    }

    private void getoccupation() {// 4.职业
        JalnovoUtils.getDeadShuju(JalnovoUtils.occupation, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_OCCUPATION);
    }

    private void getstartingTime() {// 5.预计开工时间
        JalnovoUtils.getDeadShuju(JalnovoUtils.startingTime, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_STARTTIME);
    }

    private void getstyle() {// 6.风格
        JalnovoUtils.getDeadShuju(JalnovoUtils.style, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_STYLE);
    }

    private void getworkAge() {// 7.工作年限
        JalnovoUtils.getDeadShuju(JalnovoUtils.workAge, this, JalnovoUtils.PATH_SAV_JUKU, JalnovoUtils.FILENAME_WOKRAGE);
    }

}
