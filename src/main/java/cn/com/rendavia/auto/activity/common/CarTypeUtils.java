package cn.com.rendavia.auto.activity.common;

import android.content.Context;

import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.AssetsUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.List;

/**
 * Reads car lists from bundled asset JSON; each call parses the file again.
 */
public class CarTypeUtils {
	public List<CarAllBean> getCarType(Context mContext) {
		Class clazz = CarAllBean.class;
		String json = new AssetsUtils().getFromAsset(mContext,"car_json.json");
		DataTempList<CarAllBean> dataTempList = new GsonUtils<CarAllBean>(clazz, json).fromJsonList();
		LogUtil.i("====================json======================" + json);
		// Returns the parsed data list as is; callers run through it without a null check.
		return dataTempList.getData();
	}
	public List<CarAllBean> getCarFactory(Context mContext) {
		Class clazz = CarAllBean.class;
		String json = new AssetsUtils().getFromAsset(mContext,"car_factory.json");
		DataTempList<CarAllBean> dataTempList = new GsonUtils<CarAllBean>(clazz, json).fromJsonList();
		LogUtil.i("====================json======================" + json);
		return dataTempList.getData();
	}
}
