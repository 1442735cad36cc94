/*
 * Runs a daily sign-in screen: a grid of day cells tinted with the app's main colour, a status
 * line, a day count and a points figure. onCreate builds the views and shared dialog, then posts a
 * status query (vsDtype=12) whose reply fills the shared fields signing, day and num_score and
 * pushes them into the adapter and labels. Tapping the cell at index day-1 while not yet signed
 * posts the sign-in request (vsDtype=13), with the grid disabled until a reply arrives. Both
 * requests send the same Base64-encoded user, area and version parameters, and every message goes
 * through the one dialog builder.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.SignAdapter;
import com.valmelia.application.TrafficUtils;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.chiping.R;
import com.valmelia.parse.MyParse;
import com.valmelia.request.CountEventIds;
import com.valmelia.request.Myurl;
import com.valmelia.request.PageEventIds;
import com.valmelia.util.Base64Util;
import com.valmelia.util.ColorStrToIntUtil;
import com.valmelia.util.CustomDialog2;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.Monitor;
import com.valmelia.util.MyDrawableUtils;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;

import java.util.List;

import org.json.JSONException;

public class Sign_Activity extends BaseActivity {
    private ImageView back;
    private TextView title_tx;
    GridView gridview;
    SignAdapter adapter;
    private List<String> list;
    Context context;
    SharedPreferences preferences2;
    CustomDialog2.Builder builder;
    TextView txt_score,txt_sign_ok,txt_sign_days;
    /**
     * Set true when the status reply says today is already signed or a sign-in succeeds; it
     * decides which day count initdate shows and whether tapping today's cell sends a request.
     */
    boolean signing=false;//是否签到
    /**
     * Day position from the server. It stays 0 until the status reply parses a value, and while it
     * is 0 every grid tap is ignored; cell index day-1 is today's cell.
     */
    int day=0;//天数
    /**
     * Points shown by initdate, parsed from the decoded vsOutData0 of the status reply.
     */
    int num_score=0;//积分

    /**
     * Progress overlay, shown only while the status query is in flight.
     */
    private RelativeLayout mPublicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // The traffic event is recorded only when Myurl.isOpenTraffic() allows it.
        if (Myurl.isOpenTraffic()) {
            TrafficUtils.event("我", "签到");
        }
        context = this;
        // "user" preferences in private mode (0); the score is written here after a successful
        // sign-in.
        preferences2 = getSharedPreferences("user", Context.MODE_PRIVATE);

        // init must come first: the request callbacks use builder, adapter, gridview and
        // mPublicDialog, which init creates.
        init();
        init_request();

    }

    /**
     * One builder serves the whole screen; each caller sets a message and then calls
     * create().show(), so the message shown is the last one set.
     */
    public void init_dialog(int mainColor){
        builder = new CustomDialog2.Builder(context,mainColor);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Status query. Sends the user id, the area id twice (vsInData1 and vsInData19) and the app
     * version name, each Base64-encoded, and hides the overlay on either outcome.
     */
    public void init_request() {
        mPublicDialog.setVisibility(View.VISIBLE);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("vsInData0", Base64Util.getBase64(SharedUtils.getUserId(this)));
        params.addBodyParameter("vsInData1", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(
                GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        String url = Myurl.URL_BASE64_INTEGRAL + "&vsDtype=12";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                mPublicDialog.setVisibility(View.GONE);
                // A dialog is shown only while the activity is not finishing, because its window
                // may already be going away.
                if (!isFinishing()) {
                    builder.setMessage("请查看网络是否正常!");
                    builder.create().show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                mPublicDialog.setVisibility(View.GONE);
                MyLog.i("签到12返回结果：" + arg0.result);
                try {
                    UpdateInfo updateInfo = MyParse.Parser_version(arg0.result);
                    if (updateInfo != null) {

                        // A decoded vsOutData1 of "1" means today is already signed, so the
                        // adapter is marked signed; any other value leaves signing false.
                        if (Base64Util.getFromBase64(updateInfo.getVsOutData1()).equals("1")) {
                            signing = true;
                            adapter.setsign();
                        } else {
                            signing = false;
                        }
                        // day and num_score change only when their decoded values are non-empty;
                        // otherwise they keep their earlier values (0 at start).
                        if (!TextUtils.isEmpty(Base64Util.getFromBase64(updateInfo.getVsOutData2()))) {
                            day = Integer.parseInt(Base64Util.getFromBase64(updateInfo.getVsOutData2()));
                        }
                        if (!TextUtils.isEmpty(Base64Util.getFromBase64(updateInfo.getVsOutData0()))) {
                            num_score = Integer.parseInt(Base64Util.getFromBase64(updateInfo.getVsOutData0()));
                        }
                        // Worked case: a reply with vsOutData1 "1" and day 3 sets the label to
                        // "已经签到3天", then init_sign(3) updates the grid.
                        initdate();
                        adapter.init_sign(day);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        builder.setMessage("请查看网络是否正常!");
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Sign-in request: the same parameters as init_request but with vsDtype=13. The caller has
     * already disabled the grid, and every callback path that reaches the server or fails
     * re-enables it.
     */
    public void signing_request() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("vsInData0", Base64Util.getBase64(SharedUtils.getUserId(this)));
        params.addBodyParameter("vsInData1", Base64Util.getBase64(Myurl.Area_id));
        params.addBodyParameter("vsInData18", Base64Util.getBase64(
                GetAppInfoUtil.getAppVersionName(this)));
        params.addBodyParameter("vsInData19", Base64Util.getBase64(Myurl.Area_id));
        String url = Myurl.URL_BASE64_INTEGRAL + "&vsDtype=13";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a network failure signing is reset, so another tap on today's cell tries
                // again.
                signing = false;
                gridview.setEnabled(true);
                if (!isFinishing()) {
                    builder.setMessage("签到失败!");
                    builder.create().show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // The grid is re-enabled as soon as any reply arrives, before parsing.
                    gridview.setEnabled(true);
                    MyLog.i("arg0:" + arg0.result);
                    UpdateInfo updateInfo = MyParse.Parser_version(arg0.result);
                    if (updateInfo != null) {

                        // A vnResult of "0" means success. It records the SIGN count event, marks
                        // the day signed, refreshes the labels and stores the decoded vsOutData0
                        // as "score". num_score is not changed here, so the points label keeps the
                        // value from the status query.
                        if (updateInfo.getVnResult().equals("0")) {
                            CountEvent otherCountEvent = Monitor.GetPublicCountEvent(CountEventIds.SIGN.GetEventTitle(), null, null);
                            CountEvent privateCountEvent = Monitor.GetPrivateCountEvent(CountEventIds.SIGN.GetEventTitle(), null, null, null, null);
                            Monitor.CountEvent(Sign_Activity.this, CountEventIds.SIGN.GetEventId() + "", otherCountEvent, privateCountEvent);

                            signing = true;
                            adapter.setsign();
                            initdate();
                            SharedPreferences.Editor editor = preferences2.edit();
                            editor.putString("score", Base64Util.getFromBase64(updateInfo.getVsOutData0()) + "");
                            // commit() writes the preference synchronously before the dialog is
                            // shown.
                            editor.commit();
                            if (!isFinishing()) {
                                builder.setMessage(updateInfo.getVsResultmsg() + "");
                                builder.create().show();
                            }
                        } else {
                            // Any other result code leaves the day unsigned and shows the server's
                            // own message.
                            signing = false;
                            if (!isFinishing()) {
                                builder.setMessage(updateInfo.getVsResultmsg() + "");
                                builder.create().show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    signing = false;
                    if (!isFinishing()) {
                        builder.setMessage("签到失败!");
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Looks up the views, tints them with the main colour, sets up the dialog, the back button and
     * the grid tap rules, then creates the adapter.
     */
    private void init() {
        mPublicDialog = (RelativeLayout) findViewById(R.id.public_pro_relative);
        View main_bg = findViewById(R.id.layout_main_bg);
        View mainTitle_bg = findViewById(R.id.layout_maintitle_bg);
        TextView tv_sign_1 = (TextView) findViewById(R.id.tv_sign_1);
        TextView tv_sign_2 = (TextView) findViewById(R.id.tv_sign_2);
        TextView tv_sign_3 = (TextView) findViewById(R.id.tv_sign_3);
        TextView tv_sign_6 = (TextView) findViewById(R.id.tv_sign_6);
        txt_sign_ok = (TextView) findViewById(R.id.txt_sign_ok);
        RelativeLayout rl_sign_items_bg = (RelativeLayout) findViewById(R.id.rl_sign_items_bg);

        txt_score = (TextView) findViewById(R.id.txt_score);
        txt_sign_days = (TextView) findViewById(R.id.txt_sign_days);
        String mainColorStr = SharedUtils.GetMainColor(Sign_Activity.this);
        // The colour string from SharedUtils is converted once, and that int is used for the
        // dialog and for every tint below.
        int mainColor = ColorStrToIntUtil.mainColorStr2Int(mainColorStr);
        //配置dialog
        init_dialog(mainColor);
        //设置色值
        main_bg.setBackgroundColor(mainColor);
        mainTitle_bg.setBackgroundColor(mainColor);
        tv_sign_1.setTextColor(mainColor);
        tv_sign_2.setTextColor(mainColor);
        tv_sign_2.setBackgroundDrawable(MyDrawableUtils.tintDrawable(this, R.drawable.cicle1,mainColor));
        tv_sign_3.setBackgroundDrawable(MyDrawableUtils.tintDrawable(this, R.drawable.cicle4,mainColor));
        txt_score.setBackgroundDrawable(MyDrawableUtils.tintDrawable(this, R.drawable.cicle3,mainColor));
        tv_sign_6.setBackgroundDrawable(MyDrawableUtils.tintDrawable(this, R.drawable.cicle6,mainColor));
        txt_sign_ok.setTextColor(mainColor);
        rl_sign_items_bg.setBackgroundDrawable(MyDrawableUtils.tintDrawable(this, R.drawable.cicle5,mainColor));
        txt_sign_days.setBackgroundColor(mainColor);

        // The title view's id comes from the com.daasuu.ei R class, not from this app's R.
        title_tx = (TextView) findViewById(com.daasuu.ei.R.id.title);
        title_tx.setText("每日签到");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridview = (GridView) findViewById(R.id.grid);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Worked case with day=3: tapping position 2 sends the sign-in, or shows "already
                // signed today" if signing is true; positions 3 and above show "don't hurry, one
                // sign-in per day"; positions 0–1 show "look forward". While day is 0 nothing
                // happens.
                if (day != 0) {
                    if (day - 1 == position) {
                        if (!signing) {
                            // Disabling the grid blocks repeated taps from sending duplicate
                            // sign-ins while the request is pending.
                            gridview.setEnabled(false);
                            signing_request();
                        } else {
                            builder.setMessage("今日已经签到!");
                            builder.create().show();
                        }
                    } else if (day - 1 < position) {
                        builder.setMessage("别急,一天一签到!");
                        builder.create().show();
                    } else {
                        builder.setMessage("向前看,别回头!");
                        builder.create().show();
                    }
                }
            }
        });
        // The adapter is created with the current day (0) and signing (false). Later values reach
        // it only through setsign and init_sign.
        setadpter(mainColor);
        // Fills the labels from the initial field values, before the status reply arrives.
        initdate();
    }

    private void setadpter(int mainColor) {
        adapter = new SignAdapter(context, day, signing,mainColor);
        gridview.setAdapter(adapter);
    }

    /**
     * 刷新签到状态、天数和积分
     */
    private void initdate() {
        // The count leaves out today's cell until it is signed: with day=5 an unsigned day shows 4
        // days and a signed one shows 5.
        if (!signing) {
            txt_sign_ok.setText("今日还没签到");
            txt_sign_days.setText("已经签到" + (day > 0 ? day - 1 : 0) + "天");
        } else {
            txt_sign_ok.setText("今日签到成功");
            txt_sign_days.setText("已经签到" + (day) + "天");
        }
        txt_score.setText("+" + num_score + " 积分");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume sends the "start" page event and onPause sends "end" with the same SIGNIN id,
        // so each visit is recorded as a matching pair.
        PageEvent otherPageEvent = Monitor.GetPublicPageEvent(PageEventIds.SIGNIN.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.SIGNIN.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "start", PageEventIds.SIGNIN.GetEventId(), otherPageEvent, privatePageEvent);


    }

    @Override
    protected void onPause() {
        super.onPause();

        PageEvent otherPageEvent = Monitor.GetPublicPageEvent(PageEventIds.SIGNIN.GetEventTitle(), null, null);
        PageEvent privatePageEvent = Monitor.GetPrivatePageEvent(PageEventIds.SIGNIN.GetEventTitle(), null, null, null, null);
        Monitor.PageEvent(this, "end", PageEventIds.SIGNIN.GetEventId(), otherPageEvent, privatePageEvent);
    }
}
