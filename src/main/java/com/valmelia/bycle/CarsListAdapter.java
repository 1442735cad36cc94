/*
 * List adapter that draws each vehicle row from the list it shares with the activity, reusing
 * inflated rows through a view holder. Text and colors follow each item's electricity and state
 * strings, and photos load through BitmapUtils when a URL is present. Tapping the status icon of a
 * disarmed or armed row posts 2000 or 2001 with that CarsInfo to the activity's handler, which
 * opens the confirmation dialog. It also has its own status-change request that sends 3005 on a
 * successful reply.
 */
package com.valmelia.bycle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.chiping.R;
import com.valmelia.request.Myurl;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarsListAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder{
		ImageView imgCarPic,imgCarChangeStatus;
		TextView txtCarStyle,txtCarNickName,txtCarLastPlace,txtCarLastTime,txtCarStatus,txtRfitElec;
	}

	private LayoutInflater mInflater;
	/**
	 * Read directly by getCount and getView, so changes the activity makes show only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CarsInfo> mCarsList ;
	static final int STATUS_NORMAL = Color.parseColor("#00ba00");//电量正常或设防时的文本颜色
	static final int STATUS_LOW_POLICE = Color.parseColor("#ff001e");//低电量、撤防或报警时的文本颜色
	BitmapUtils bitmapUtils;
	String appid = "";
	Handler mHandler;
	private Context mContext;

	//初始化数据
	public CarsListAdapter(ArrayList<CarsInfo> mCarsList, Context mContext,String appid,Handler mHandler) {

		this.mCarsList = mCarsList;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		this.appid = appid;
		this.mHandler = mHandler;
		this.mContext = mContext;
	
	}
	
	
	@Override
	public int getCount() {
		return mCarsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCarsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids stay the same only while the list order does.
		return position;
	}

	//显示自行车信息
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		if(convertView == null){
			 holder = new ViewHolder();
			 // Passing parent with false takes layout params from the ListView without attaching
			 // the row, since the ListView attaches it.
			 convertView = mInflater.inflate(R.layout.bycle_list_item_main_car_list,parent, false);
			 holder.imgCarPic = (ImageView) convertView.findViewById(R.id.imgCarPic);
			 holder.imgCarChangeStatus = (ImageView) convertView.findViewById(R.id.imgCarChangeStatus);
			 holder.txtCarStyle = (TextView) convertView.findViewById(R.id.txtCarStyle);
			 holder.txtCarNickName = (TextView) convertView.findViewById(R.id.txtCarNickName);
			 holder.txtCarLastPlace = (TextView) convertView.findViewById(R.id.txtCarLastPlace);
			 holder.txtCarLastTime = (TextView) convertView.findViewById(R.id.txtCarLastTime);
			 holder.txtCarStatus = (TextView) convertView.findViewById(R.id.txtCarStatus);
			 holder.txtRfitElec = (TextView) convertView.findViewById(R.id.txtRfitElec);
			 convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below captures this row's own item.
		final CarsInfo carsInfo = mCarsList.get(position);

		holder.txtCarStyle.setText(carsInfo.getCarNumber());
		holder.txtCarNickName.setText(carsInfo.getRfidNo());
		holder.txtCarLastPlace.setText("上次出现地点："+carsInfo.getLastLocation());
		holder.txtCarLastTime.setText("上次出现时间："+carsInfo.getLastTime());

/*电量显示*/
		if(carsInfo.getElectricity().equals("0")){
			holder.txtRfitElec.setText("正常");
			holder.txtRfitElec.setTextColor(STATUS_NORMAL);
		}else{
			holder.txtRfitElec.setText("低电量");
			holder.txtRfitElec.setTextColor(STATUS_LOW_POLICE);
		}

/*车辆照片显示*/		
		if(carsInfo.getCarPhoto() != null && carsInfo.getCarPhoto().length() > 0){
			bitmapUtils.display(holder.imgCarPic, carsInfo.getCarPhoto());
		}else{
			holder.imgCarPic.setImageResource(R.drawable.icon_bycle_default);
		}

/*车辆状态显示*/		
		//判断当前状态是否为撤防，1是设防，0是撤防
		if(carsInfo.getState().equals("0")){
			holder.imgCarChangeStatus.setImageResource(R.drawable.icon_bycle_unlock);
			holder.txtCarStatus.setText("撤防");
			holder.txtCarStatus.setTextColor(STATUS_LOW_POLICE);
		}else if(carsInfo.getState().equals("1")){
			holder.imgCarChangeStatus.setImageResource(R.drawable.icon_bycle_lock);
			holder.txtCarStatus.setText("设防");
			holder.txtCarStatus.setTextColor(STATUS_NORMAL);
		}else{  //其它状态按报警中显示
			holder.imgCarChangeStatus.setImageResource(R.drawable.icon_bycle_baojing);
			holder.txtCarStatus.setText("报警中");
			holder.txtCarStatus.setTextColor(STATUS_LOW_POLICE);
		}
		// A new listener replaces the earlier one on each bind, so a recycled row acts on its
		// current item.
		holder.imgCarChangeStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断当前状态是否为撤防，1是设防，0是撤防；2000 弹出设防框，2001 弹出取消设防框
				if(carsInfo.getState().equals("0")){
					MessageHandle.sendMessageToUpdateUI(mHandler,2000,carsInfo);
				}else if(carsInfo.getState().equals("1")){
					MessageHandle.sendMessageToUpdateUI(mHandler,2001,carsInfo);
				}
			}
		});

		return convertView;
	}

	public void refresh(){
		// Equivalent to calling notifyDataSetChanged directly.
		notifyDataSetChanged();
	}

	/**
	 * 修改自行车状态
	 * @param rfidNo 车的rfid
	 * @param status 车的状态
	 */
	private void changeStatus(String rfidNo,String status){
		// Posts the new status. On a "200" reply it sends 3005 so the activity reloads the list.
		// Other codes and parse errors only print a stack trace, and a network failure redraws the
		// current rows.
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
				QCZLHandle.getLoadingDialogHandle().hide();
				notifyDataSetChanged();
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
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
