/*
 * Demo screen that drives an analytics SDK by hand: each button hides every result panel, shows
 * its own panel, then makes one SDK call (init, resume, pause, page begin/end or one of several
 * event variants). onCreate first requests any missing runtime permissions, then looks up all
 * views, then reads the launching Intent, and only then attaches the click listeners. A launch or
 * new Intent whose action starts with "aio_push_action" shows its title and content in the push
 * panel, both at creation and in onNewIntent. A permission denial opens a dialog that either
 * finishes the activity or opens this app's system settings page.
 */
package evdenix.android.ainsightdemo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenia.analytics.AIOAnalytics;
import com.ralbenia.analytics.data.header.HeaderInstance;
import com.ralbenia.analytics.data.message.CountEvent;
import com.ralbenia.analytics.data.message.PageEvent;
import com.ralbenia.common.ConsoleLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends the framework Activity, so onRequestPermissionsResult and the lifecycle callbacks below
 * are the plain Activity ones.
 */
public class InsightMainTestActivity extends Activity {

    /*************************************************************************
     * 测试例widget变量
     *************************************************************************/
    Button buttonInit;              //初始化按钮
    /**
     * Each test case pairs a button with a panel; the panels are the only views hideAllLayouts
     * toggles, so a new panel must be added there too or it will stay visible beside the others.
     */
    RelativeLayout layoutInit;      //初始化布局

    Button buttonFront;             //resume按钮
    RelativeLayout layoutFront;     //resume布局

    Button buttonBack;              //pause按钮
    RelativeLayout layoutBack;      //pause布局

    Button buttonPageB;              //pageBegin按钮
    RelativeLayout layoutPageB;      //pageBegin布局

    Button buttonPageE;              //pageEnd按钮
    RelativeLayout layoutPageE;      //pageEnd布局

    Button buttonEevent1;            //event1按钮
    RelativeLayout layoutEvent1;    //event1布局

    Button buttonEevent2;            //event2按钮
    RelativeLayout layoutEvent2;    //event2布局

    Button buttonEevent3;            //event3按钮
    RelativeLayout layoutEvent3;    //event3布局

    Button buttonPushStart;            //推送Start按钮
    RelativeLayout layoutPushStart;    //推送Start布局

    Button buttonPushStop;            //推送Stop按钮
    RelativeLayout layoutPushStop;    //推送Stop布局

    /**
     * Shown only by showAIOPutMsg; the two TextViews below it hold the title and content taken
     * from the push Intent extras.
     */
    RelativeLayout layoutPushShow;    //推送信息布局
    TextView textPushTitle;
    TextView textPushContent;
    /*************************************************************************
     * 权限
     *************************************************************************/
    // 需要的权限
    private String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.WAKE_LOCK,
            };

    // 请求权限返回码，处理回调时使用
    private final int PERMISSON_REQUESTCODE = 0;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; an id not
     * in that layout leaves the field null, and hideAllLayouts would then throw on the first
     * click.
     */
    private void initAllWidget(){
        buttonInit  = (Button)this.findViewById(R.id.button_init);
        layoutInit  = (RelativeLayout)this.findViewById(R.id.relativeLayout_init);

        buttonFront = (Button)this.findViewById(R.id.button_front);
        layoutFront = (RelativeLayout)this.findViewById(R.id.relativeLayout_front);

        buttonBack = (Button)this.findViewById(R.id.button_back);
        layoutBack = (RelativeLayout)this.findViewById(R.id.relativeLayout_back);

        buttonPageB = (Button)this.findViewById(R.id.button_page_begin);
        layoutPageB = (RelativeLayout)this.findViewById(R.id.relativeLayout_pageBegin);

        buttonPageE = (Button)this.findViewById(R.id.button_page_end);
        layoutPageE = (RelativeLayout)this.findViewById(R.id.relativeLayout_pageEnd);

        buttonEevent1 = (Button)this.findViewById(R.id.button_event1);
        layoutEvent1 = (RelativeLayout)this.findViewById(R.id.relativeLayout_event1);

        buttonEevent2 = (Button)this.findViewById(R.id.button_event2);
        layoutEvent2 = (RelativeLayout)this.findViewById(R.id.relativeLayout_event2);

        buttonEevent3 = (Button)this.findViewById(R.id.button_event3);
        layoutEvent3 = (RelativeLayout)this.findViewById(R.id.relativeLayout_event3);

        buttonPushStart = (Button)this.findViewById(R.id.button_push_start);
        layoutPushStart = (RelativeLayout)this.findViewById(R.id.relativeLayout_push_start);

        buttonPushStop = (Button)this.findViewById(R.id.button_push_stop);
        layoutPushStop = (RelativeLayout)this.findViewById(R.id.relativeLayout_push_stop);

        layoutPushShow = (RelativeLayout)this.findViewById(R.id.relativeLayout_push_show);
        textPushTitle=(TextView)this.findViewById(R.id.textView19);
        textPushContent=(TextView)this.findViewById(R.id.textView20);
    }

    /**
     * Called first by every button handler and by showAIOPutMsg, so exactly one panel is visible
     * afterwards; it reads the fields set by initAllWidget and throws if that has not run.
     */
    private void hideAllLayouts(){
        layoutInit.setVisibility(View.GONE);
        layoutFront.setVisibility(View.GONE);
        layoutBack.setVisibility(View.GONE);
        layoutPageB.setVisibility(View.GONE);
        layoutPageE.setVisibility(View.GONE);
        layoutEvent1.setVisibility(View.GONE);
        layoutEvent2.setVisibility(View.GONE);
        layoutEvent3.setVisibility(View.GONE);

        layoutPushStart.setVisibility(View.GONE);
        layoutPushStop.setVisibility(View.GONE);

        layoutPushShow.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_main);

        // The one try covers permission checking, view lookup, Intent processing and every
        // listener registration, so an exception at any step is only logged and all listeners
        // after that point stay unattached.
        try {
            // The order below matters: processExtraData may call showAIOPutMsg, which uses the
            // view fields, so initAllWidget must run before it; checkPermissions only sends an
            // asynchronous request and does not wait for the answer.
            ConsoleLog.debug("=================================================================");
            ConsoleLog.debug("******************************************* onCreate");
            //检查权限
            checkPermissions();
            //初始化所有测试用控件
            initAllWidget();
            //处理推送跳转参数
            processExtraData();

            /*************************************************************************
             * 测试例初始化按钮的设定
             *   (init)
             *************************************************************************/
            buttonInit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutInit.setVisibility(View.VISIBLE);
                    //onInit
                    AIOAnalytics.onInit(InsightMainTestActivity.this.getApplicationContext(), "测试", "1.0.0", "红色联盟测试", "11111", "测试", "ceshiid", "ceshiphone", "ceshiimg");
                    // Stays null if building the packet throws, and then the log line below prints
                    // "null".
                    JSONObject m_objData=null;
                    try{
                        JSONObject m_objPacket = new JSONObject();
                        // Built after the onInit call above, so the logged header is read once
                        // initialization has been requested.
                        m_objPacket.put("header", HeaderInstance.getHeader().toJson());
                        m_objData=m_objPacket;
                    }catch(Exception e){
                        ConsoleLog.error("run error: " + e.getMessage());
                        ConsoleLog.error("run error: " + e.getStackTrace());
                    }
                    // String.valueOf gives the packet's JSON text, or "null" when building it
                    // failed.
                    Log.i("allyes_sdk", String.valueOf(m_objData));
                }
            });

            /*************************************************************************
             * 测试例onResume按钮的设定
             *   (onResume)
             *************************************************************************/
            buttonFront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutFront.setVisibility(View.VISIBLE);
                    //onResume
                    AIOAnalytics.onResume();
                }
            });

            /*************************************************************************
             * 测试例onPause按钮的设定
             *  (onPause)
             * ************************************************************************/
            buttonBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutBack.setVisibility(View.VISIBLE);
                    //onPause
                    AIOAnalytics.onPause();
                }
            });

            /*************************************************************************
             * 测试例pageBegin按钮的设定
             *   (pageBegin)
             *************************************************************************/
            buttonPageB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutPageB.setVisibility(View.VISIBLE);
                    // Uses page name "login", the same name the pageEnd button passes, so pressing
                    // Begin then End sends one matching begin/end pair.
                    AIOAnalytics.onPageBegin("login");
                }
            });

            /*************************************************************************
             * 测试例pageEnd按钮的设定
             *   (pageEnd)
             *************************************************************************/
            buttonPageE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutPageE.setVisibility(View.VISIBLE);
                    // The PageEvent carries descriptive fields for the page; its id repeats the
                    // page name passed as the first argument of onPageEnd.
                    PageEvent pageEvent=new PageEvent();
                    pageEvent.setId("login");
                    pageEvent.setType("1");
                    pageEvent.setName("页面名称");
                    pageEvent.setPath("路径");
                    pageEvent.setUrl("http:wangyedizhi");
                    pageEvent.setRemarks("备注");
                    AIOAnalytics.onPageEnd("login", pageEvent);
                }
            });

            /*************************************************************************
             * 测试例event1按钮的设定
             *   (event1($id))
             *************************************************************************/
            buttonEevent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutEvent1.setVisibility(View.VISIBLE);
                    // A view keeps only one click listener, so the registration that follows
                    // replaces this one; clicks on the event1 button never reach this handler.
                    AIOAnalytics.onEvent("Vehicle_360_View");
                }
            });

            /*************************************************************************
             * 测试例event1按钮的设定
             *   (event1($id,$countevent))
             ************************************************************************/
            buttonEevent1.setOnClickListener(new View.OnClickListener() {
                // This is the handler that actually runs for the event1 button: same event id,
                // with the count-event argument passed as null.
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutEvent1.setVisibility(View.VISIBLE);
                    AIOAnalytics.onEvent("Vehicle_360_View",null);
                }
            });

            /*************************************************************************
             * 测试例event2按钮的设定
             *   (event2($id,$countevent,$desc))
             *************************************************************************/
            buttonEevent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutEvent2.setVisibility(View.VISIBLE);
                    // Single attribute entry (Model=CC) sent with the event; the count-event
                    // argument is again null.
                    Map<String,String> mapAttr=new HashMap<String,String>();
                    mapAttr.put("Model","CC");
                    AIOAnalytics.onEvent("Test_Drive_Apply",null,mapAttr);
                }
            });

            /*************************************************************************
             * 测试例event3按钮的设定
             *   (event3($id,$countevent,$desc,$count))
             *************************************************************************/
            buttonEevent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllLayouts();
                    layoutEvent3.setVisibility(View.VISIBLE);
                    // Two attribute entries go with this event; HashMap does not keep insertion
                    // order, so the order the SDK sees them in is not fixed.
                    Map<String,String> mapAttr=new HashMap<String,String>();
                    mapAttr.put("data1","GTI");
                    mapAttr.put("data2","GIF");
                    CountEvent countEvent=new CountEvent();
                    countEvent.setId("10001");
                    countEvent.setType("0");
                    countEvent.setName("计数名称");
                    countEvent.setPath("路径");
                    countEvent.setUrl("http:rrr");
                    countEvent.setRemarks("备注");
                    // The event id "10001" matches the CountEvent's own id; 123 is the value
                    // passed as the fourth argument.
                    AIOAnalytics.onEvent("10001",countEvent,mapAttr,123);
                }
            });

        } catch (Exception e) {
            // Logging is the only handling; the activity stays open, possibly with views unset or
            // listeners missing.
            ConsoleLog.error("run error: " + e.getMessage());
            ConsoleLog.error("run error: " + e.getStackTrace());
        }

    }

    /**
     * 保存新的跳转Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when a new Intent is delivered to this already running instance instead of a
        // fresh onCreate.
        super.onNewIntent(intent);
        ConsoleLog.debug("******************************************* onNewIntent");
        // getIntent otherwise keeps returning the original launch Intent, so without this
        // processExtraData would read the old extras and miss the new push.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 获取跳转参数
     */
    private void processExtraData(){
        // getIntent returns the Intent set last, either the launch Intent or the one stored in
        // onNewIntent.
        Intent intent = getIntent();
        String action = intent.getAction();
        ConsoleLog.debug("----------- processExtraData(): action=" + action);
        // A null action, which an Intent that never had one set will return, means there is
        // nothing to show.
        if( action == null ){
            return;
        }
        // Prefix match: any action beginning with "aio_push_action" counts as a push, whatever
        // follows it.
        if( action.startsWith("aio_push_action") ){
            // getStringExtra returns null for a missing key, so absent extras are logged as "null"
            // and passed on as null.
            String msgID = intent.getStringExtra("aio_push_msgid");
            String title = intent.getStringExtra("aio_push_title");
            String content = intent.getStringExtra("aio_push_content");
            ConsoleLog.debug("----------- processExtraData(): msgId=" + msgID + " title=" + title + " content=" + content);
            showAIOPutMsg(title, content);
        }
    }
    /**
     * Replaces whatever panel is showing with the push panel; it needs initAllWidget to have run,
     * because it reads the panel and text fields.
     */
    private void showAIOPutMsg(String title, String content){
        hideAllLayouts();
        layoutPushShow.setVisibility(View.VISIBLE);
        textPushTitle.setText(title);
        textPushContent.setText(content);
    }

    /**
     * These lifecycle overrides only log; the SDK's onResume and onPause are called from the Front
     * and Back buttons, not from these callbacks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ConsoleLog.debug("******************************************* onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConsoleLog.debug("******************************************* onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConsoleLog.debug("******************************************* onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConsoleLog.debug("******************************************* onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConsoleLog.debug("******************************************* onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConsoleLog.debug("******************************************* onDestroy");
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        //创建需要请求的权限数组
        List<String> needRequestPermissonList = new ArrayList<>();
        // for循环遍历需要的权限并将没有授权的权限保存到一个数组中
        for (String perm : needPermissions) {
            // Each permission is tested separately; granted ones are only logged, so the request
            // below holds just the missing ones.
            if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                ConsoleLog.debug("check permission [" + perm + "]: PERMISSION_GRANTED");
            }
            else {
                ConsoleLog.debug("check permission [" + perm + "]: PERMISSION_DENIED");
                // The rationale result is not acted on; a denied permission is added to the
                // request list either way.
                if(true == ActivityCompat.shouldShowRequestPermissionRationale(this, perm)){
                }
                //添加至请求列表中
                needRequestPermissonList.add(perm);
            }
        }
        //如果存在需要授权的权限，则请求权限
        if (needRequestPermissonList.size() > 0) {
            // Asynchronous: the answer arrives later in onRequestPermissionsResult with request
            // code 0. For example, if only the two location permissions are missing, the array has
            // length 2 and the callback gets those two entries in the same order.
            ActivityCompat.requestPermissions(this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 权限请求回调，判断是否授权通过
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //是否都授权成功
        boolean isAllGranted = true;
        // The superclass call runs before the code below, and only code 0, the code used by
        // checkPermissions, is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // 如果请求被取消，Result数组为空
            for (int i = 0; i < permissions.length; i++) {
                // permissions and grantResults are parallel arrays; if the request was cancelled
                // both are empty, the loop does nothing and isAllGranted stays true, so no dialog
                // appears.
                String perm = permissions[i];
                int req = grantResults[i];
                if (req == PackageManager.PERMISSION_GRANTED) {
                    ConsoleLog.debug("onRequestPermissionsResult [" + perm + "]: PERMISSION_GRANTED");
                }
                else {
                    ConsoleLog.debug("onRequestPermissionsResult [" + perm + "]: PERMISSION_DENIED");
                }
                // Stops at the first denial, so later results are not logged. For example, results
                // [granted, denied, granted] log two lines, set isAllGranted to false and end the
                // loop.
                if (req == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            //如果有权限未授权，则提示
            if (!isAllGranted) {
                // Shown once per callback, whatever the number of denials.
                showMissingPermissionDialog();
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // This support-library AlertDialog needs an AppCompat theme on this activity to be shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");
        // 取消按钮，结束当前界面
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes this screen; permissions are checked again only when onCreate runs.
                finish();
            }
        });
        // 设置按钮，引导用户到设置中去进行设置
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system settings page and keeps this activity open; nothing here checks
                // the permissions again on return.
                startAppSettings();
            }
        });
        // Back-key presses and touches outside the dialog do not dismiss it, so the user has to
        // pick Cancel or Settings.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * 启动应用设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen reads the target app from a "package:" URI, here built from this
        // app's own package name, so it opens this app's permission settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
