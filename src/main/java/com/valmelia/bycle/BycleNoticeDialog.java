/*
 * Confirmation dialog for arming or disarming one vehicle, created by the activity when the list
 * posts a message. On confirm it closes itself, shows the shared loading dialog and POSTs the
 * flipped status with appid and the vehicle's RFID number. Every server reply, whether success, a
 * failure code or an unreadable body, sends message 3005 through the handler so the activity
 * reloads the list; failure codes and unreadable bodies also show a short toast.
 */
package com.valmelia.bycle;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import org.json.JSONObject;

/**
 * 显示确认或取消设防对话框
 *
 */
public class BycleNoticeDialog implements View.OnClickListener{
	Dialog dialog;
	Context mContext;
	TextView txtContent,txtBtnCancel,txtBtnYes;
	Handler mHandler;
	CarsInfo carsInfo;//当前要操作的车辆

	String appid = "";//用户登陆身份
	
	/**
	 * 根据传入的内容和功能确定对话框的显示内容
	 * @param context 上下文
	 * @param content 对话框内容
	 * @param appid 用户登陆身份
	 * @param handler 消息传递
	 * @param carsInfo 当前要操作的车辆
	 */
	public BycleNoticeDialog(Context context, String content,String appid,Handler handler,CarsInfo carsInfo){
		this.mContext = context;
		this.appid = appid;
		this.mHandler = handler;
		this.carsInfo = carsInfo;
		// The layout is set before the findViewById calls below, which would otherwise find
		// nothing.
		dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
		dialog.setContentView(R.layout.bycle_layout_dialog_bycle);
		txtContent = (TextView)dialog.findViewById(R.id.txtContent);
		txtContent.setText(content);
		txtBtnCancel = (TextView)dialog.findViewById(R.id.txtBtnCancel);
		txtBtnYes = (TextView)dialog.findViewById(R.id.txtBtnYes);
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager m = (WindowManager) context.getSystemService("window");
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();// 获取对话框当前的参数值

		// Makes the dialog as wide as the whole display.
		p.width = d.getWidth();
		dialog.getWindow().setAttributes(p);
		
		txtBtnYes.setOnClickListener(this);
		txtBtnCancel.setOnClickListener(this);
	}
	
	//显示对话框
	public void show(){
		dialog.show();
	}
	
	//关闭对话框
	public void dismiss(){
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txtBtnCancel:
			dismiss();
			break;
		case R.id.txtBtnYes:
			dismiss();
			//弹出加载提示框
			QCZLHandle.getLoadingDialogHandle().show();
			// A state of "0" is sent as "1". Any other value, including "1" or an alarm state, is
			// sent as "0", so confirming on an alarming vehicle requests "0".
			if(carsInfo.getState().equals("0")){
				changeStatus(carsInfo.getRfidNo(),"1");
			}else{
				changeStatus(carsInfo.getRfidNo(),"0");
			}
			break;
		default:
			break;
		}
	}
	
	/*
	 * 修改自行车状态
	 * @param rfidNo 车的rfid
	 * @param status 车的状态
	 */
	private void changeStatus(String rfidNo,String status){
		QCZLHandle.getLoadingDialogHandle().show();
		String url = SharedUtils.getElectrombileIP(mContext)+Myurl.HTTP_CHANGE_CAR_STATUS;
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("appid", appid);
		params.addBodyParameter("rfidNo", rfidNo);
		params.addBodyParameter("status", status);
		utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure only hides the loading dialog; no 3005 is sent, so the list
				// keeps its old contents.
				QCZLHandle.getLoadingDialogHandle().hide();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseObj) {
				QCZLHandle.getLoadingDialogHandle().hide();
				try {
					JSONObject oobject = new JSONObject(responseObj.result);
					String resCode = "";
					if(oobject.has("resCode")){
						resCode = oobject.optString("resCode");
					}
					if (resCode != null && resCode.equals("200")){
						if(oobject.has("status")){
							oobject.optString("status");
							
						}
						//通知页面刷新车辆列表
						mHandler.sendEmptyMessage(3005);
						
					} else {
						// A failure code still triggers a reload, so the row is redrawn from the
						// server's current data.
						Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
						mHandler.sendEmptyMessage(3005);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessage(3005);
				}
			}
		});
	}
}
