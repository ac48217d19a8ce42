/*
 * Parses JSON reply text with Gson into DataTemplant or DataTempList wrappers, building a
 * parameterized type from the class given to the constructor so that the payload is typed as that
 * class. The constructor stores both values, so every parse method reads the same json and class.
 * Parse exceptions are caught and turned into a null result, so callers must check for null. When
 * a parsed reply has an accepted code and a non-empty session id, the id is copied into the shared
 * static NetUtils.sissionID. Static helpers also build JSON array or object strings by hand from
 * upload and service beans.
 */
package cn.com.rendavia.auto.data;

import android.text.TextUtils;

import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.GarageServicesBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils<T> {

	/**
	 * The class is held as a raw Class so it can be passed straight to commonFromJson,
	 * CommonListFromJson and type().
	 */
	private Class cls;
	private String json;

	public GsonUtils(Class<T> cls, String json) {
		this.cls = cls;
		this.json = json;
	}

	/**
	 * 只返回基本信息 不包括数据部分的类
	 */
	public DataTemplant baseFromJson() {

		// Parses with the raw DataTemplant class, so only the wrapper fields are typed; unlike the
		// other parsers, this one never updates the session id.
		DataTemplant dataTemplant = null;
		try {
			Gson gson = new Gson();
			dataTemplant = gson.fromJson(json, DataTemplant.class);
			LogUtil.i("/////////////////////////////////////////////////////////////////");

			LogUtil.i(dataTemplant);
			if (dataTemplant != null) {
				dataTemplant.getError_code();

			}
		} catch (Exception e) {
			dataTemplant = null;
			e.printStackTrace();
		}
		return dataTemplant;
	}


	/**
	 * Tries the typed parse first. Only when that returns null (an exception was caught, or Gson
	 * returned null for empty input) does it retry with the raw DataTemplant class, so a reply
	 * whose payload does not fit the class can still give its code and session id.
	 */
	public DataTemplant<T> testFromJson(){
		LogUtil.i("=========开始解析==== ======");
		DataTemplant<T> dataTemplant = testFromJsonData();
		LogUtil.i("=========开始解析====result 1 ======"+dataTemplant);
		if(dataTemplant == null) {
			LogUtil.i("=========开始解析====result 2 ======" + dataTemplant);
			try {
				Gson gson = new Gson();
				dataTemplant = gson.fromJson(json, DataTemplant.class);
				LogUtil.i("=========result====result 2 ======" + dataTemplant);
				if (dataTemplant != null) {
					int code = dataTemplant.getError_code();
					// Codes 200, 204 and 400 all count as accepted for storing the session id; any
					// other code leaves NetUtils.sissionID as it was.
					if (ERROR_CODE.SUCCESS == code ||ERROR_CODE.NO_DATA ==  dataTemplant.getError_code() ||ERROR_CODE.ERROR_OPERATE == dataTemplant.getError_code() ) {
						String session_id = dataTemplant.getSession_id();
						if (!TextUtils.isEmpty(session_id))
							NetUtils.sissionID = session_id;
					}
				}
			} catch (Exception e) {
				dataTemplant = null;
				e.printStackTrace();
				LogUtil.i("=========解析哦====result======" + dataTemplant);
			}

		}
		return dataTemplant;
	}
	private DataTemplant<T> testFromJsonData(){

		DataTemplant<T> dataTemplant = null;
		try {
			// Asks Gson for DataTemplant<cls>, so the payload is built as an instance of cls
			// rather than a map; a payload that does not fit throws and ends in the catch below,
			// which returns null.
			dataTemplant = commonFromJson(json, cls);
			if (dataTemplant != null) {
				int code = dataTemplant.getError_code();
				if (ERROR_CODE.SUCCESS == code ||ERROR_CODE.NO_DATA ==  dataTemplant.getError_code() ||ERROR_CODE.ERROR_OPERATE == dataTemplant.getError_code() ) {
					String session_id = dataTemplant.getSession_id();
					if (!TextUtils.isEmpty(session_id))
						NetUtils.sissionID = session_id;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataTemplant = null;
		}
		return dataTemplant;
	}

	/**
	 * Gives the same result as testFromJson, with log lines before and after.
	 */
	public DataTemplant<T> fromJson() {
		LogUtil.i("==========开始解析===========");
		DataTemplant<T> dataTemplant = testFromJson();
		LogUtil.i("==========result===========" + dataTemplant);

		return dataTemplant;
	}


	/**
	 * First parses with the raw class only to read the code: 902 returns that untyped result at
	 * once, while 200 and every other code fall through to the typed parse.
	 */
	public DataTemplant<T> fromLogin(){
		DataTemplant dataTemplant = null;

		try {
			dataTemplant = commonFromJsonNoClass(json);
			if (dataTemplant != null) {
				int code = dataTemplant.getError_code();
				switch (code){
					case ERROR_CODE.SUCCESS:
						LogUtil.i("跳过");
						break;
					case 902:
						return dataTemplant;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			// This second parse replaces the first result, and here only code 200 stores the
			// session id. If it throws, null is returned even when the first parse succeeded.
			dataTemplant = commonFromJson(json, cls);
			if (dataTemplant != null) {
				int code = dataTemplant.getError_code();
				if (ERROR_CODE.SUCCESS == code) {
					String session_id = dataTemplant.getSession_id();
					if (!TextUtils.isEmpty(session_id))
						NetUtils.sissionID = session_id;
				}
			}
		} catch (Exception e) {
			dataTemplant = null;
			e.printStackTrace();
		}
		return dataTemplant;
	}



	/**
	 * Parses the list wrapper with cls as its type argument and does no session-id handling; any
	 * exception gives null.
	 */
	public DataTempList<T> fromJsonList(){
		DataTempList<T> dataTemplant = null;
		try {
			dataTemplant = CommonListFromJson(json, cls);
		} catch (Exception e) {
			dataTemplant = null;
			e.printStackTrace();
		}
		return dataTemplant;
	}

	/**
	 * 指定解析策略
	 *
	 * @param json
	 * @param listClazz
	 * @return
	 */
	static DataTempList CommonListFromJson(String json, Class listClazz) {
		// The ParameterizedType from type() tells Gson the element class, which erasure would
		// otherwise hide; exceptions go up to the caller.
		Gson gson = new Gson();
		// 生成带有泛型的类型
		Type objectType = type(DataTempList.class, listClazz);
		// 解析该类型的对象
		DataTempList<?> restResult = gson.fromJson(json, objectType);

		return restResult;
	}

	static DataTemplant commonFromJson(String json, Class listClazz) {
		Gson gson = new Gson();
		// 生成带有泛型的类型
		Type objectType = type(DataTemplant.class, listClazz);
		// 解析该类型的对象
		DataTemplant<?> restResult = gson.fromJson(json, objectType);

		return restResult;
	}

	static DataTemplant commonFromJsonNoClass(String json) {
		Gson gson = new Gson();

		// With no type argument, Gson fills the generic payload with its own default objects, such
		// as maps for JSON objects.
		DataTemplant restResult = gson.fromJson(json, DataTemplant.class);

		return restResult;
	}


	/**
	 * 指定返回泛型
	 *
	 * @param raw
	 * @param args
	 * @return
	 */
	static ParameterizedType type(final Class raw, final Type... args) {
		// A minimal ParameterizedType with no owner type, enough for Gson to resolve
		// DataTemplant<cls> or DataTempList<cls>; each call to getActualTypeArguments returns the
		// same args array.
		return new ParameterizedType() {
			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type[] getActualTypeArguments() {
				return args;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}
		};
	}

	/**
	 * Delegates to Gson.toJson, which handles quoting and nesting by itself, unlike the hand-built
	 * helpers below.
	 */
	public static String objectToJson11(Object o) {
		Gson gson = new Gson();
		String s = gson.toJson(o);

		return s;
	}

	/**
	 * Builds JSON array text by joining strings and skipping null items; for example, beans with
	 * ids 3 and 4 and paths a and b give [{"f_id":3,"f_path":"a"},{"f_id":4,"f_path":"b"}], with
	 * f_id written unquoted.
	 */
	public static String objectToJson(List<UploadPicBean> list){
		String s = "";
		String img = "";

		if(list!= null) {
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i)!= null){
					if(i==0){
						img+="{\"f_id\":" + list.get(i).getF_id()+",\"f_path\":\""+list.get(i).getPath()+"\"}";
					}else{
						img+=",{\"f_id\":" + list.get(i).getF_id()+",\"f_path\":\""+list.get(i).getPath()+"\"}";
					}
				}
			}
			// A null list, or one with nothing appended, gives an empty string rather than [].
			if(!TextUtils.isEmpty(img)){
				s="["+img+"]";
			}
		}

		return s;
	}

	/**
	 * Follows the same pattern as objectToJson but writes each id as a quoted string: ids 5 and 7
	 * give ["5","7"], and a null or empty list gives an empty string.
	 */
	public static String garageJson(List<GarageServicesBean> list){
		String s = "";
		String img = "";

		if(list!= null) {
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i)!= null){
					if(i==0){
						img+="\""+ list.get(i).getId()+"\"";
					}else{
						img+=",\"" + list.get(i).getId()+"\"";
					}
				}
			}
			if(!TextUtils.isEmpty(img)){
				s="["+img+"]";
			}
		}
		return s;
	}
	/**
	 * Builds the single-bean form of the object written by objectToJson; a null bean gives an
	 * empty string.
	 */
	public static String singleToJson(UploadPicBean bean){
		String s = "";
		if(bean!=null){
			s="{\"f_id\":" + bean.getF_id()+",\"f_path\":\""+bean.getPath()+"\"}";
		}
		return s;
	}
}
